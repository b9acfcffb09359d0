/*
 * Drives the attachments screen from the day menu. A chooser dialog picks a png under external
 * storage, and a second dialog names it "Rota". The test then checks the stored copy, the cell
 * icon, the view intent, and deleting on long press. Each dialog is answered by a runnable queued
 * with later before the click that opens it, so the runnable runs during that click's idle.
 */
package uk.co.talverix.ShiftCalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class AttachmentsTest extends DayMenuTest {
	@Test
	public void fileAttachedListedOpenedAndDeleted() throws Exception {
		File docs = new File(Environment.getExternalStorageDirectory(), "docs");
		docs.mkdirs();
		// Three bytes, so the copy's length can show that the file contents were copied.
		Files.write(new File(docs, "rota.png").toPath(), new byte[] { 1, 2, 3 });
		Files.write(new File(docs, "readme.txt").toPath(), new byte[] { 4 });
		main m = startMain();
		attachments a = open(m, "15", "Attachments", attachments.class);
		assertTrue(texts(a.getWindow().getDecorView()).contains("ATTACHMENTS"));
		boolean[] txtShown = new boolean[1];
		later(() -> {
			View chooser = ShadowDialog.getLatestDialog().getWindow().getDecorView();
			find(chooser, "docs/").performClick();
			// The chooser is expected not to list the .txt file.
			txtShown[0] = find(chooser, "readme.txt") != null;
			find(chooser, "rota.png").performClick();
			// Queued while the chooser is open, so it answers the name dialog that appears once
			// the png is chosen.
			later(() -> {
				((EditText) shadowOf(dialog()).getView()).setText("Rota");
				dialog().getButton(OK).performClick();
			});
			find(chooser, "OK").performClick();
		});
		row(a.getWindow().getDecorView(), "Add attachment").performClick();
		idle();
		assertFalse(txtShown[0]);
		String stored = main._database.ExecQuerySingleResult("SELECT Filename FROM Attachment");
		File copy = new File(main._appdirectory + "/attachments", stored);
		// The stored name differs from the picked one but keeps the .png extension.
		assertTrue(stored.endsWith(".png") && copy.length() == 3);
		assertEquals(1, icons(m, "15"));

		row(a.getWindow().getDecorView(), "Rota").performClick();
		Intent view = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("image/*", view.getType());
		assertEquals(copy.getPath(), view.getData().getPath());

		// Confirms the delete dialog that the long press opens.
		answer(OK);
		row(a.getWindow().getDecorView(), "Rota").performLongClick();
		idle();
		assertEquals("Attachment deleted", ShadowToast.getTextOfLatestToast());
		assertFalse(copy.exists());
		assertNull(find(a.getWindow().getDecorView(), "Rota"));
		// Deleting the attachment also removes its Assignment row.
		assertEquals("0", main._database.ExecQuerySingleResult("SELECT COUNT(*) FROM Assignment"));
		assertEquals(0, icons(m, "15"));
	}
}
