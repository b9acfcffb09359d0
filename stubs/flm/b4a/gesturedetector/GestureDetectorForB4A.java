// Stand-in for the GestureDetectorForB4A library: an android.view.GestureDetector fed from a view's touch
// events, raising <eventName>_onSingleTapConfirmed / _onDoubleTap / _onLongPress (x, y, MotionEvent) and
// _onFling (velocityX, velocityY, e1, e2) on the given BA. A clickable view keeps its own click handling.
package flm.b4a.gesturedetector;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import anywheresoftware.b4a.BA;

public class GestureDetectorForB4A {

	public void SetOnGestureListener(final BA ba, final View view, final String eventName) {
		final GestureDetector detector = new GestureDetector(view.getContext(), new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				return true;
			}

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				raise("_onSingleTapConfirmed", (double) e.getX(), (double) e.getY(), e);
				return true;
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				raise("_onDoubleTap", (double) e.getX(), (double) e.getY(), e);
				return true;
			}

			@Override
			public void onLongPress(MotionEvent e) {
				raise("_onLongPress", (double) e.getX(), (double) e.getY(), e);
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
				raise("_onFling", (double) vx, (double) vy, e1, e2);
				return true;
			}

			private void raise(String event, Object... args) {
				ba.raiseEvent(view, eventName + event, args); // nothing happens when the sub is missing
			}
		});
		view.setOnTouchListener((v, e) -> {
			boolean handled = detector.onTouchEvent(e);
			// a clickable view goes on to its own click / long click; another one takes the gesture
			return handled && !v.isClickable() && !v.isLongClickable();
		});
	}
}
