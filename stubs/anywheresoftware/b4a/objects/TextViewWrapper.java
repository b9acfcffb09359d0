// Stand-in for the B4A runtime's text view wrapper base (shared by Label, Button and EditText wrappers).
package anywheresoftware.b4a.objects;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.widget.TextView;

import anywheresoftware.b4a.keywords.LayoutBuilder;

public abstract class TextViewWrapper<T extends TextView> extends ViewWrapper<T>
        implements LayoutBuilder.DesignerTextSizeMethod {

    public void setText(CharSequence text) {
        getObject().setText(text);
    }

    public String getText() {
        return getObject().getText().toString();
    }

    public void setTextColor(int color) {
        getObject().setTextColor(color);
    }

    // Size in sp.
    @Override
    public void setTextSize(float size) {
        getObject().setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    public float getTextSize() {
        return TypedValue.deriveDimension(TypedValue.COMPLEX_UNIT_SP, getObject().getTextSize(),
                getObject().getResources().getDisplayMetrics());
    }

    public void setGravity(int gravity) {
        getObject().setGravity(gravity);
    }

    public void setTypeface(Typeface tf) {
        getObject().setTypeface(tf);
    }
}
