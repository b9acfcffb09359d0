// Stand-in for the B4A runtime's ActivityWrapper: the activity's root BALayout (ba.vg) as a panel, plus Finish and menu items.
package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.view.ViewGroup;

import java.util.Locale;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;

public class ActivityWrapper extends PanelWrapper {
    public ActivityWrapper() {
    }

    public ActivityWrapper(BA ba, String name) {
        setObject((ViewGroup) ba.vg);
        this.ba = ba;
        this.eventName = name == null ? "" : name.toLowerCase(Locale.ROOT);
    }

    public void reinitializeForShell(BA ba, String name) {
    }

    private Activity activity() {
        return ba.activity != null ? ba.activity : ba.findActivity();
    }

    public void Finish() {
        activity().finish();
    }

    // Adds an options-menu item; choosing it raises <eventName>_click.
    public void AddMenuItem(String title, String eventName) {
        ((B4AActivity) ba.activity).addMenuItem(new B4AMenuItem(title, null, eventName, false));
    }
}
