// Stand-in for the B4A runtime's EditTextWrapper: wraps an EditText; raises <ev>_textchanged(old, new).
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import anywheresoftware.b4a.keywords.Common;

public class EditTextWrapper extends TextViewWrapper<EditText> {
    @Override
    protected EditText createView(Context context) {
        EditText et = new EditText(context);
        // Designer scripts make fields as low as 30dip: a small vertical padding lets a line of text show whole.
        et.setPadding(et.getPaddingLeft(), Common.DipToCurrent(4), et.getPaddingRight(), Common.DipToCurrent(4));
        return et;
    }

    @Override
    protected void wireEvents() {
        final EditText et = getObject();
        et.addTextChangedListener(new TextWatcher() {
            private String old = "";

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                old = s.toString();
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                ba.raiseEvent(et, eventName + "_textchanged", old, s.toString());
            }
        });
    }

    public void setHint(String hint) {
        getObject().setHint(hint);
    }

    public void setInputType(int type) {
        getObject().setInputType(type);
    }
}
