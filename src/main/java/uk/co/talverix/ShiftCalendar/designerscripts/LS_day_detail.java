/*
 * Lays out one row 40*scale high across the full width: a square label at the left, name and
 * description labels stacked in the middle, and a wage label at the right edge. The two middle
 * labels get fixed text sizes. Positions across the row are chained from left to right.
 */
package uk.co.talverix.ShiftCalendar.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor;

import java.util.LinkedHashMap;

public class LS_day_detail{

    public static void LS_general(LinkedHashMap<String, ViewWrapperAndAnchor> views, int width, int height, float scale) {
        LayoutBuilder.setScaleRate(0.300);

        views.get("pnlmain").vw.setHeight((int) (((double)(40))*(scale)));
        views.get("pnlmain").vw.setWidth((int) ((1.0)*(width)));
        views.get("pnlmain").vw.setTop((int) (0d));
        views.get("pnlmain").vw.setLeft((int) (0d));

        views.get("lblshift2").vw.setWidth((int) (((double)(40))*(scale)));
        views.get("lblshift2").vw.setHeight((int) (((double)(40))*(scale)));
        views.get("lblshift2").vw.setLeft((int) (((double)(2))*(scale)));
        views.get("lblshift2").vw.setTop((int) (((double)(2))*(scale)));

        // 127*scale is the 2 + 40 + 5 taken by the margin, label and gap on the left, plus
        // lblwage's 80 on the right. With width 1000 and scale 2 the name is 746 wide, starting at
        // 94.
        views.get("lblshiftname").vw.setWidth((int) ((views.get("pnlmain").vw.getWidth())-(((double)(127))*(scale))));
        views.get("lblshiftname").vw.setHeight((int) (((double)(20))*(scale)));
        views.get("lblshiftname").vw.setTop((int) (((double)(2))*(scale)));
        views.get("lblshiftname").vw.setLeft((int) ((views.get("lblshift2").vw.getLeft())+(views.get("lblshift2").vw.getWidth())+(((double)(5))*(scale))));
            ((LayoutBuilder.DesignerTextSizeMethod)views.get("lblshiftname").vw).setTextSize(14f);

        views.get("lblshiftdesc").vw.setWidth((int) (views.get("lblshiftname").vw.getWidth()));
        views.get("lblshiftdesc").vw.setHeight((int) (views.get("lblshiftname").vw.getHeight()));
        views.get("lblshiftdesc").vw.setLeft((int) (views.get("lblshiftname").vw.getLeft()));
        // Placed directly under the name at 22*scale, sharing its left and width.
        views.get("lblshiftdesc").vw.setTop((int) ((views.get("lblshiftname").vw.getTop())+(views.get("lblshiftname").vw.getHeight())));
            ((LayoutBuilder.DesignerTextSizeMethod)views.get("lblshiftdesc").vw).setTextSize(12f);

        views.get("lblwage").vw.setWidth((int) (((double)(80))*(scale)));
        views.get("lblwage").vw.setHeight((int) (views.get("pnlmain").vw.getHeight()));
        // Starts at the name's right edge, 94 + 746 = 840 in the example, so its 80*scale width
        // ends exactly at the row's right edge, 1000.
        views.get("lblwage").vw.setLeft((int) ((views.get("lblshiftname").vw.getLeft())+(views.get("lblshiftname").vw.getWidth())));
        views.get("lblwage").vw.setTop((int) (0d));

    }
}
