// Stand-in for the B4A runtime's LayoutBuilder: loads layout files into a container, binds the views to the
// module's fields and runs the layout's designer script (designerscripts.LS_<name>.LS_general).
//
// Layout file format: assets/<name>.bal, UTF-8 text.
//   - One view per line; blank lines and lines starting with '#' are ignored. A file with no view lines is allowed.
//   - A line is:   name type parent event key=value key=value ...
//       name    the view's name (case-insensitive); the designer script and the module field _<name> use it lower-cased.
//       type    Panel | Label | Button | EditText | ImageView | ScrollView | HorizontalScrollView | ListView | Spinner
//       parent  '-' = the container LoadLayout was called on; otherwise the name of an earlier Panel line, or of an
//               earlier ScrollView / HorizontalScrollView line (the view then goes into its inner panel).
//       event   '-' = no events; otherwise the event prefix (btnsave -> btnsave_click / btnsave_longclick,
//               ListView -> <prefix>_itemclick(position, value), EditText -> <prefix>_textchanged(old, new)),
//               raised on the BA passed to LoadLayout.
//   - Properties (all optional; unknown keys are an error, keys that don't apply to the type are ignored):
//       left, top, width, height   position and size in dip (defaults 0, 0, 100, 40); the designer script then
//                                  repositions the views in pixels.
//       text, hint                 text; quote values with spaces: text="Save now" (escapes \" \\ \n inside quotes)
//       tag                        the view's tag (a String, e.g. tag=1)
//       textsize                   text size in sp
//       textcolor, color           #AARRGGBB or #RRGGBB (color = background colour)
//       gravity                    left, right, top, bottom, center, center_vertical, center_horizontal, fill,
//                                  joined with '|' (e.g. gravity=left|center_vertical), or an int
//       typeface                   default | bold | monospace | serif | sans_serif
//       singleline, visible        true | false
//       innerwidth, innerheight    dip size of a scroll view's inner panel (default: the size of its content)
//   Example:
//       pnlmain   Panel  -       -        left=0 top=0 width=320 height=40 color=#FFFFFFFF
//       btnsave   Button pnlmain btnsave  left=10 top=5 width=100 height=30 text="Save it" tag=1 textsize=14
package anywheresoftware.b4a.keywords;

import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.HorizontalScrollViewWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.ListViewWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.objects.SpinnerWrapper;
import anywheresoftware.b4a.objects.TextViewWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.streams.File;

public class LayoutBuilder {
    private static double scaleRate = 0.3;
    private static int layoutWidth, layoutHeight;

    public static class ViewWrapperAndAnchor {
        public ViewWrapper<?> vw;

        public ViewWrapperAndAnchor(ViewWrapper<?> vw) {
            this.vw = vw;
        }
    }

    public interface DesignerTextSizeMethod {
        void setTextSize(float size);
    }

    public static void setScaleRate(double rate) {
        scaleRate = rate;
    }

    // Scales position, size and text size of every view by 1 + rate * ((w + h) / (320 + 430) dip - 1),
    // w and h being the size of the container the layout is being loaded into.
    public static void scaleAll(LinkedHashMap<String, ViewWrapperAndAnchor> views) {
        if (layoutWidth + layoutHeight <= 0)
            return;
        double s = 1 + scaleRate * ((layoutWidth + layoutHeight) / density() / (320 + 430) - 1);
        for (ViewWrapperAndAnchor a : views.values()) {
            ViewWrapper<?> v = a.vw;
            v.setLeft((int) (v.getLeft() * s));
            v.setTop((int) (v.getTop() * s));
            if (v.getObject().getLayoutParams().width >= 0)
                v.setWidth((int) (v.getWidth() * s));
            if (v.getObject().getLayoutParams().height >= 0)
                v.setHeight((int) (v.getHeight() * s));
            if (v instanceof TextViewWrapper) {
                TextViewWrapper<?> t = (TextViewWrapper<?>) v;
                t.setTextSize((float) (t.getTextSize() * s));
            }
        }
    }

    private static float density() {
        float d = Common.Density;
        return d > 0 ? d : BA.applicationContext.getResources().getDisplayMetrics().density;
    }

    // Builds assets/<name>.bal into container; returns the views by lower-case name.
    public static LinkedHashMap<String, ViewWrapperAndAnchor> loadLayout(ViewGroup container, String name, BA ba)
            throws Exception {
        String layout = name.toLowerCase(Locale.ROOT);
        if (layout.endsWith(".bal"))
            layout = layout.substring(0, layout.length() - 4);
        String file = layout + ".bal";
        String text = File.ReadString(File.getDirAssets(), file);
        LinkedHashMap<String, ViewWrapperAndAnchor> views = new LinkedHashMap<String, ViewWrapperAndAnchor>();
        HashMap<String, ViewGroup> containers = new HashMap<String, ViewGroup>();
        String[] lines = text.split("\r?\n");
        for (int n = 0; n < lines.length; n++) {
            String line = lines[n].trim();
            if (line.isEmpty() || line.startsWith("#"))
                continue;
            String where = file + ":" + (n + 1) + ": ";
            List<String> tok = tokens(line, where);
            if (tok.size() < 4)
                throw new IllegalArgumentException(where + "expected: name type parent event [key=value ...]");
            String vname = tok.get(0).toLowerCase(Locale.ROOT);
            ViewWrapper<?> w = newWrapper(tok.get(1), where);
            ViewGroup parent = "-".equals(tok.get(2)) ? container : containers.get(tok.get(2).toLowerCase(Locale.ROOT));
            if (parent == null)
                throw new IllegalArgumentException(where + "unknown parent " + tok.get(2));
            w.build(parent.getContext(), ba, "");
            BALayout.LayoutParams lp = new BALayout.LayoutParams(0, 0, Common.DipToCurrent(100), Common.DipToCurrent(40));
            for (int i = 4; i < tok.size(); i++) {
                String t = tok.get(i);
                int eq = t.indexOf('=');
                if (eq <= 0)
                    throw new IllegalArgumentException(where + "expected key=value: " + t);
                apply(w, lp, t.substring(0, eq).toLowerCase(Locale.ROOT), t.substring(eq + 1), where);
            }
            parent.addView(w.getObject(), lp);
            w.innerInitialize(ba, "-".equals(tok.get(3)) ? "" : tok.get(3));
            PanelWrapper inner = w instanceof PanelWrapper ? (PanelWrapper) w : innerPanel(w);
            if (inner != null)
                containers.put(vname, inner.getObject());
            views.put(vname, new ViewWrapperAndAnchor(w));
            bind(ba, vname, w);
        }
        runScript(layout, views, container, ba);
        return views;
    }

    private static List<String> tokens(String line, String where) {
        List<String> out = new ArrayList<String>();
        StringBuilder cur = null;
        boolean quoted = false;
        for (int i = 0; i < line.length(); i++) {
            char c = line.charAt(i);
            if (quoted) {
                if (c == '\\' && i + 1 < line.length()) {
                    char e = line.charAt(++i);
                    cur.append(e == 'n' ? '\n' : e);
                } else if (c == '"')
                    quoted = false;
                else
                    cur.append(c);
            } else if (Character.isWhitespace(c)) {
                if (cur != null)
                    out.add(cur.toString());
                cur = null;
            } else {
                if (cur == null)
                    cur = new StringBuilder();
                if (c == '"')
                    quoted = true;
                else
                    cur.append(c);
            }
        }
        if (quoted)
            throw new IllegalArgumentException(where + "unterminated quote");
        if (cur != null)
            out.add(cur.toString());
        return out;
    }

    private static ViewWrapper<?> newWrapper(String type, String where) {
        switch (type.toLowerCase(Locale.ROOT)) {
            case "panel": return new PanelWrapper();
            case "label": return new LabelWrapper();
            case "button": return new ButtonWrapper();
            case "edittext": return new EditTextWrapper();
            case "imageview": return new ImageViewWrapper();
            case "scrollview": return new ScrollViewWrapper();
            case "horizontalscrollview": return new HorizontalScrollViewWrapper();
            case "listview": return new ListViewWrapper();
            case "spinner": return new SpinnerWrapper();
            default: throw new IllegalArgumentException(where + "unknown view type " + type);
        }
    }

    // The inner panel of a scroll view, or null for any other view.
    private static PanelWrapper innerPanel(ViewWrapper<?> w) {
        return w instanceof ScrollViewWrapper ? ((ScrollViewWrapper) w).getPanel()
                : w instanceof HorizontalScrollViewWrapper ? ((HorizontalScrollViewWrapper) w).getPanel() : null;
    }

    private static void apply(ViewWrapper<?> w, BALayout.LayoutParams lp, String key, String v, String where) {
        View view = w.getObject();
        TextViewWrapper<?> tv = w instanceof TextViewWrapper ? (TextViewWrapper<?>) w : null;
        switch (key) {
            case "left": lp.left = Common.DipToCurrent(Integer.parseInt(v)); break;
            case "top": lp.top = Common.DipToCurrent(Integer.parseInt(v)); break;
            case "width": lp.width = Common.DipToCurrent(Integer.parseInt(v)); break;
            case "height": lp.height = Common.DipToCurrent(Integer.parseInt(v)); break;
            case "text": if (tv != null) tv.getObject().setText(v); break;
            case "hint": if (w instanceof EditTextWrapper) ((EditTextWrapper) w).setHint(v); break;
            case "tag": view.setTag(v); break;
            case "textsize": if (tv != null) tv.setTextSize(Float.parseFloat(v)); break;
            case "textcolor": if (tv != null) tv.setTextColor(color(v)); break;
            case "color": view.setBackgroundColor(color(v)); break;
            case "gravity": if (tv != null) tv.setGravity(gravity(v, where)); break;
            case "typeface": if (tv != null) tv.setTypeface(typeface(v, where)); break;
            case "singleline": if (tv != null) tv.getObject().setSingleLine(Boolean.parseBoolean(v)); break;
            case "visible": view.setVisibility(Boolean.parseBoolean(v) ? View.VISIBLE : View.GONE); break;
            case "innerwidth":
            case "innerheight":
                PanelWrapper inner = innerPanel(w);
                if (inner != null) {
                    if (key.equals("innerwidth"))
                        inner.setWidth(Common.DipToCurrent(Integer.parseInt(v)));
                    else
                        inner.setHeight(Common.DipToCurrent(Integer.parseInt(v)));
                }
                break;
            default: throw new IllegalArgumentException(where + "unknown property " + key);
        }
    }

    private static int color(String v) {
        if (v.startsWith("#")) {
            long x = Long.parseLong(v.substring(1), 16);
            if (v.length() == 7)
                x |= 0xFF000000L;
            return (int) x;
        }
        return Integer.parseInt(v);
    }

    private static int gravity(String v, String where) {
        int g = 0;
        for (String part : v.toLowerCase(Locale.ROOT).split("\\|")) {
            switch (part) {
                case "left": g |= Gravity.LEFT; break;
                case "right": g |= Gravity.RIGHT; break;
                case "top": g |= Gravity.TOP; break;
                case "bottom": g |= Gravity.BOTTOM; break;
                case "center": g |= Gravity.CENTER; break;
                case "center_vertical": g |= Gravity.CENTER_VERTICAL; break;
                case "center_horizontal": g |= Gravity.CENTER_HORIZONTAL; break;
                case "fill": g |= Gravity.FILL; break;
                default:
                    try {
                        g |= Integer.parseInt(part);
                    } catch (NumberFormatException e) {
                        throw new IllegalArgumentException(where + "unknown gravity " + part);
                    }
            }
        }
        return g;
    }

    private static Typeface typeface(String v, String where) {
        switch (v.toLowerCase(Locale.ROOT)) {
            case "default": return Typeface.DEFAULT;
            case "bold": return Typeface.DEFAULT_BOLD;
            case "monospace": return Typeface.MONOSPACE;
            case "serif": return Typeface.SERIF;
            case "sans_serif": return Typeface.SANS_SERIF;
            default: throw new IllegalArgumentException(where + "unknown typeface " + v);
        }
    }

    // Sets the field _<name> of ba's module (static or on the events target) when its type fits the wrapper.
    private static void bind(BA ba, String name, ViewWrapper<?> w) throws IllegalAccessException {
        Object target = ba.eventsTarget != null ? ba.eventsTarget : ba.activity;
        if (target == null)
            return;
        Class<?> cls = target instanceof Class ? (Class<?>) target : target.getClass();
        Field f = null;
        for (Class<?> c = cls; c != null && f == null; c = c.getSuperclass()) {
            try {
                f = c.getDeclaredField("_" + name);
            } catch (NoSuchFieldException e) {
                // try the superclass
            }
        }
        if (f == null)
            return;
        boolean isStatic = Modifier.isStatic(f.getModifiers());
        if (!isStatic && target instanceof Class)
            return;
        Object value;
        if (f.getType().isAssignableFrom(w.getClass()))
            value = w;
        else if (f.getType() == ConcreteViewWrapper.class) {
            ConcreteViewWrapper c = new ConcreteViewWrapper();
            c.setObject(w.getObject());
            value = c;
        } else
            return;
        f.setAccessible(true);
        f.set(isStatic ? null : target, value);
    }

    // Runs <package>.designerscripts.LS_<layout>.LS_general(views, width, height, scale) when that class exists.
    private static void runScript(String layout, LinkedHashMap<String, ViewWrapperAndAnchor> views,
                                  ViewGroup container, BA ba) throws Exception {
        List<String> packages = new ArrayList<String>();
        if (ba.className != null && ba.className.lastIndexOf('.') > 0)
            packages.add(ba.className.substring(0, ba.className.lastIndexOf('.')));
        if (BA.applicationContext != null)
            packages.add(BA.applicationContext.getPackageName());
        packages.add("uk.co.talverix.ShiftCalendar");
        Class<?> script = null;
        for (String p : packages) {
            try {
                script = Class.forName(p + ".designerscripts.LS_" + layout);
                break;
            } catch (ClassNotFoundException e) {
                // try the next package
            }
        }
        if (script == null)
            return;
        Method m = script.getMethod("LS_general", LinkedHashMap.class, int.class, int.class, float.class);
        layoutWidth = ViewWrapper.sizeOf(container, true);
        layoutHeight = ViewWrapper.sizeOf(container, false);
        try {
            m.invoke(null, views, layoutWidth, layoutHeight, density());
        } catch (InvocationTargetException e) {
            Throwable c = e.getCause();
            if (c instanceof Exception)
                throw (Exception) c;
            throw (Error) c;
        }
    }
}
