// Stand-in for the B4A runtime's SpinnerWrapper: wraps a Spinner.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.widget.Spinner;

public class SpinnerWrapper extends ViewWrapper<Spinner> {
    @Override
    protected Spinner createView(Context context) {
        return new Spinner(context);
    }

    @Override
    protected void wireEvents() {
    }
}
