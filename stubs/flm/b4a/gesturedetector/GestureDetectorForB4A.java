// Stand-in for the GestureDetectorForB4A library: an android.view.GestureDetector fed from a view's touch
// events, raising <eventName>_onSingleTapConfirmed / _onDoubleTap / _onLongPress (x, y, MotionEvent) and
// _onFling (velocityX, velocityY, e1, e2) on the given BA. The detector takes the view's touches, so a view's own
// click / long click is not raised by them as well (a double tap would also give two clicks).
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
		view.setOnTouchListener((v, e) -> detector.onTouchEvent(e));
	}
}
