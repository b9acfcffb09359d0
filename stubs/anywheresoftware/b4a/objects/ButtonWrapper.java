// Stand-in for the B4A runtime's ButtonWrapper: wraps a Button.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.widget.Button;

public class ButtonWrapper extends TextViewWrapper<Button> {
    @Override
    protected Button createView(Context context) {
        Button b = new Button(context);
        b.setAllCaps(false);
        return b;
    }

    public void setText(Object text) {
        getObject().setText(String.valueOf(text));
    }
}
