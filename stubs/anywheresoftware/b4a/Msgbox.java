// Stand-in for the B4A runtime's modal dialogs: a dialog is shown and the main looper's messages are
// pumped until it is answered, so the caller reads the answer on its next line.
package anywheresoftware.b4a;

import android.app.Dialog;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

public class Msgbox {
	public static boolean isDismissing;
	private static final ArrayList<Dialog> open = new ArrayList<Dialog>();
	private static Method next;

	public static void showModal(final Dialog d) {
		final boolean[] closed = new boolean[1];
		d.setOnDismissListener(di -> closed[0] = true);
		open.add(d);
		d.show();
		try {
			waitUntil(() -> closed[0] || !d.isShowing());
		} finally {
			open.remove(d);
		}
	}

	/** Takes and runs the main looper's messages until done answers true. */
	public static void waitUntil(BooleanSupplier done) {
		MessageQueue q = Looper.getMainLooper().getQueue();
		while (!done.getAsBoolean()) {
			Message m = take(q);
			if (m == null)
				return;
			m.getTarget().dispatchMessage(m);
		}
	}

	/** Runs the messages that are due now, without waiting. */
	public static void pump() {
		MessageQueue q = Looper.getMainLooper().getQueue();
		for (int i = 0; i < 1000 && !q.isIdle(); i++) {
			Message m = take(q);
			if (m == null)
				return;
			m.getTarget().dispatchMessage(m);
		}
	}

	private static Message take(MessageQueue q) {
		try {
			if (next == null) {
				next = MessageQueue.class.getDeclaredMethod("next");
				next.setAccessible(true);
			}
			return (Message) next.invoke(q);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public static void dismiss(boolean onlyIfNotInDialog) {
		for (Dialog d : new ArrayList<Dialog>(open))
			d.dismiss();
	}
}
