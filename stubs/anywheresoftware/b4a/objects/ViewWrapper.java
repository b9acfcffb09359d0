// Stand-in for the B4A runtime's ViewWrapper: base of the view wrappers (creation, click events, position and size).
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.Locale;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

public abstract class ViewWrapper<T extends View> extends AbsObjectWrapper<T> {
    public static int lastId;
    protected BA ba;
    protected String eventName = "";

    // Creates the view on ba's context; events <eventName>_click / _longclick are raised on ba ("" = none).
    public void Initialize(BA ba, String eventName) {
        build(contextOf(ba), ba, eventName);
    }

    // Creates the view on the given context (the layout loader passes its container's context).
    public void build(Context context, BA ba, String eventName) {
        setObject(createView(context));
        innerInitialize(ba, eventName);
    }

    protected abstract T createView(Context context);

    // Sets the BA and event prefix of an existing view and wires its events (the layout loader uses it).
    public void innerInitialize(BA ba, String eventName) {
        this.ba = ba;
        this.eventName = eventName == null ? "" : eventName.toLowerCase(Locale.ROOT);
        if (this.eventName.length() > 0)
            wireEvents();
    }

    protected void wireEvents() {
        getObject().setOnClickListener(v -> ba.raiseEvent(v, eventName + "_click"));
        getObject().setOnLongClickListener(v -> {
            ba.raiseEvent(v, eventName + "_longclick");
            return true;
        });
    }

    static Context contextOf(BA ba) {
        return ba != null && ba.context != null ? ba.context : BA.applicationContext;
    }

    // The view's layout params, created (as BALayout params) when the view has none yet.
    protected ViewGroup.LayoutParams lp() {
        ViewGroup.LayoutParams p = getObject().getLayoutParams();
        if (p == null) {
            p = new BALayout.LayoutParams();
            getObject().setLayoutParams(p);
        }
        return p;
    }

    public int getLeft() {
        ViewGroup.LayoutParams p = lp();
        if (p instanceof BALayout.LayoutParams)
            return ((BALayout.LayoutParams) p).left;
        if (p instanceof ViewGroup.MarginLayoutParams)
            return ((ViewGroup.MarginLayoutParams) p).leftMargin;
        return getObject().getLeft();
    }

    public void setLeft(int v) {
        ViewGroup.LayoutParams p = lp();
        if (p instanceof BALayout.LayoutParams)
            ((BALayout.LayoutParams) p).left = v;
        else if (p instanceof ViewGroup.MarginLayoutParams)
            ((ViewGroup.MarginLayoutParams) p).leftMargin = v;
        getObject().setLayoutParams(p);
    }

    public int getTop() {
        ViewGroup.LayoutParams p = lp();
        if (p instanceof BALayout.LayoutParams)
            return ((BALayout.LayoutParams) p).top;
        if (p instanceof ViewGroup.MarginLayoutParams)
            return ((ViewGroup.MarginLayoutParams) p).topMargin;
        return getObject().getTop();
    }

    public void setTop(int v) {
        ViewGroup.LayoutParams p = lp();
        if (p instanceof BALayout.LayoutParams)
            ((BALayout.LayoutParams) p).top = v;
        else if (p instanceof ViewGroup.MarginLayoutParams)
            ((ViewGroup.MarginLayoutParams) p).topMargin = v;
        getObject().setLayoutParams(p);
    }

    public int getWidth() {
        lp();
        return sizeOf(getObject(), true);
    }

    public void setWidth(int v) {
        ViewGroup.LayoutParams p = lp();
        p.width = v;
        getObject().setLayoutParams(p);
    }

    public int getHeight() {
        lp();
        return sizeOf(getObject(), false);
    }

    public void setHeight(int v) {
        ViewGroup.LayoutParams p = lp();
        p.height = v;
        getObject().setLayoutParams(p);
    }

    // Size from the layout params (valid before any layout pass); MATCH_PARENT follows the parent,
    // WRAP_CONTENT uses the measured size (or the parent's when not measured yet).
    public static int sizeOf(View v, boolean horizontal) {
        ViewGroup.LayoutParams p = v.getLayoutParams();
        int s = p == null ? ViewGroup.LayoutParams.WRAP_CONTENT : (horizontal ? p.width : p.height);
        if (s >= 0)
            return s;
        int measured = horizontal ? v.getWidth() : v.getHeight();
        if (!(v.getParent() instanceof View))
            return measured;
        if (s == ViewGroup.LayoutParams.WRAP_CONTENT && measured > 0)
            return measured;
        View parent = (View) v.getParent();
        int ps = sizeOf(parent, horizontal);
        if (ps <= 0)
            return measured;
        return ps - (horizontal ? parent.getPaddingLeft() + parent.getPaddingRight()
                : parent.getPaddingTop() + parent.getPaddingBottom());
    }

    public void setColor(int color) {
        getObject().setBackgroundColor(color);
    }

    public void setVisible(boolean visible) {
        getObject().setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public Object getTag() {
        return getObject().getTag();
    }

    public void setTag(Object tag) {
        getObject().setTag(tag);
    }

    public boolean RequestFocus() {
        return getObject().requestFocus();
    }

    // Removes the view from its parent (no-op without a parent).
    public void RemoveView() {
        if (getObject().getParent() instanceof ViewGroup)
            ((ViewGroup) getObject().getParent()).removeView(getObject());
    }
}
