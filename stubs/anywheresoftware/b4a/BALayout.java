// Stand-in for the B4A runtime's BALayout: an absolute-position ViewGroup (children placed by left/top/width/height).
package anywheresoftware.b4a;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class BALayout extends ViewGroup {
    public BALayout(Context context) {
        super(context);
    }

    // Dip values are scaled by Common.DipToCurrent, so the scale is not kept here.
    public static void setDeviceScale(float scale) {
    }

    public static class LayoutParams extends ViewGroup.LayoutParams {
        public int left, top;

        public LayoutParams(int left, int top, int width, int height) {
            super(width, height);
            this.left = left;
            this.top = top;
        }

        public LayoutParams() {
            this(0, 0, WRAP_CONTENT, WRAP_CONTENT);
        }
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int w = ownSize(widthSpec, true), h = ownSize(heightSpec, false);
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            if (c.getVisibility() == GONE)
                continue;
            LayoutParams lp = (LayoutParams) c.getLayoutParams();
            c.measure(childSpec(lp.width, w - lp.left), childSpec(lp.height, h - lp.top));
        }
        setMeasuredDimension(w, h);
    }

    private static int childSpec(int dim, int avail) {
        if (dim >= 0)
            return MeasureSpec.makeMeasureSpec(dim, MeasureSpec.EXACTLY);
        if (dim == ViewGroup.LayoutParams.MATCH_PARENT)
            return MeasureSpec.makeMeasureSpec(Math.max(avail, 0), MeasureSpec.EXACTLY);
        return MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
    }

    // Own size: the spec when exact, else the own layout-param size, else the children's extent.
    private int ownSize(int spec, boolean horizontal) {
        int mode = MeasureSpec.getMode(spec), size = MeasureSpec.getSize(spec);
        if (mode == MeasureSpec.EXACTLY)
            return size;
        ViewGroup.LayoutParams own = getLayoutParams();
        int want = own == null ? ViewGroup.LayoutParams.WRAP_CONTENT : (horizontal ? own.width : own.height);
        if (want == ViewGroup.LayoutParams.MATCH_PARENT && mode == MeasureSpec.AT_MOST)
            return size;
        if (want < 0)
            want = extent(horizontal);
        return mode == MeasureSpec.AT_MOST ? Math.min(want, size) : want;
    }

    private int extent(boolean horizontal) {
        int max = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            if (c.getVisibility() == GONE)
                continue;
            LayoutParams lp = (LayoutParams) c.getLayoutParams();
            int d = horizontal ? lp.width : lp.height;
            if (d < 0) {
                c.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                d = horizontal ? c.getMeasuredWidth() : c.getMeasuredHeight();
            }
            max = Math.max(max, (horizontal ? lp.left : lp.top) + d);
        }
        return max;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            if (c.getVisibility() == GONE)
                continue;
            LayoutParams lp = (LayoutParams) c.getLayoutParams();
            c.layout(lp.left, lp.top, lp.left + c.getMeasuredWidth(), lp.top + c.getMeasuredHeight());
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams();
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        if (p instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams m = (ViewGroup.MarginLayoutParams) p;
            return new LayoutParams(m.leftMargin, m.topMargin, p.width, p.height);
        }
        return new LayoutParams(0, 0, p.width, p.height);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams();
    }

    @Override
    public boolean shouldDelayChildPressedState() {
        return false;
    }
}
