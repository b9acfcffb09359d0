/*
 * Lays out a menu popup in a centred entry panel: a wide title at the top and a horizontal scroll
 * view at the bottom with a heading above it. A list panel fills the space between them, and a
 * list view is stretched over that panel. Each view's size or position is read from views placed
 * earlier, so the order of statements matters.
 */
package uk.co.talverix.ShiftCalendar.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor;

import java.util.LinkedHashMap;

public class LS_contextmenu{

    public static void LS_general(LinkedHashMap<String, ViewWrapperAndAnchor> views, int width, int height, float scale) {
        LayoutBuilder.setScaleRate(0.300);

        views.get("pnlmain").vw.setHeight((int) ((1.0)*(height)));
        views.get("pnlmain").vw.setWidth((int) ((1.0)*(width)));
        views.get("pnlmain").vw.setTop((int) (0d));
        views.get("pnlmain").vw.setLeft((int) (0d));

        views.get("pnlmainentry").vw.setHeight((int) (((views.get("pnlmain").vw.getHeight())/100.0* 90.000)));
        views.get("pnlmainentry").vw.setWidth((int) (((views.get("pnlmain").vw.getWidth())/100.0* 80.000)));
        views.get("pnlmainentry").vw.setTop((int) ((views.get("pnlmain").vw.getHeight())/100.0*5.000));
        views.get("pnlmainentry").vw.setLeft((int) ((0.1)*(width)));

        views.get("lbltitle").vw.setHeight((int) (((double)(40))*(scale)));
        // The width is the entry width less 30*scale and the label is centred, so its left works
        // out to 15*scale, matching pnlassignlist; at width 1000 and scale 2 it is 740 wide from
        // 30.
        views.get("lbltitle").vw.setWidth((int) (views.get("pnlmainentry").vw.getWidth()-(((double)(30))*(scale))));
        views.get("lbltitle").vw.setLeft((int) ((views.get("pnlmainentry").vw.getWidth())/(double)2-(views.get("lbltitle").vw.getWidth())/2));
        views.get("lbltitle").vw.setTop((int) (((double)(5))*(scale)));

        views.get("scvhorizontal").vw.setHeight((int) (((double)(60))*(scale)));
        views.get("scvhorizontal").vw.setWidth((int) (views.get("pnlmainentry").vw.getWidth()));
        views.get("scvhorizontal").vw.setLeft((int) (0d));
        // Leaves only 5*scale under the scroll view; no other view in this layout takes space
        // below it.
        views.get("scvhorizontal").vw.setTop((int) ((views.get("pnlmainentry").vw.getHeight())-(((double)(5))*(scale))-(views.get("scvhorizontal").vw.getHeight())));

        views.get("lblshiftheading").vw.setHeight((int) (((double)(30))*(scale)));
        views.get("lblshiftheading").vw.setWidth((int) (views.get("lbltitle").vw.getWidth()));
        views.get("lblshiftheading").vw.setTop((int) ((views.get("scvhorizontal").vw.getTop())-(((double)(2))*(scale))-(views.get("lblshiftheading").vw.getHeight())));
        // The heading shares the title's left and width, so the two stay aligned.
        views.get("lblshiftheading").vw.setLeft((int) (views.get("lbltitle").vw.getLeft()));

        // Spans from the title's bottom to lblshiftheading's top, less 5*scale. With its top
        // 2*scale under the title, this leaves 3*scale above the heading.
        views.get("pnlassignlist").vw.setHeight((int) ((views.get("lblshiftheading").vw.getTop())-((views.get("lbltitle").vw.getTop()) + (views.get("lbltitle").vw.getHeight()))-(((double)(5))*(scale))));
        views.get("pnlassignlist").vw.setWidth((int) (views.get("pnlmainentry").vw.getWidth()-(((double)(30))*(scale))));
        views.get("pnlassignlist").vw.setLeft((int) (((double)(15))*(scale)));
        views.get("pnlassignlist").vw.setTop((int) ((views.get("lbltitle").vw.getTop())+(views.get("lbltitle").vw.getHeight())+(((double)(2))*(scale))));

        // The same size placed at 0,0, so the list fills pnlassignlist; it reads the panel's final
        // height, so it must follow it.
        views.get("lsventries").vw.setHeight((int) (views.get("pnlassignlist").vw.getHeight()));
        views.get("lsventries").vw.setWidth((int) (views.get("pnlassignlist").vw.getWidth()));
        views.get("lsventries").vw.setTop((int) (0d));
        views.get("lsventries").vw.setLeft((int) (0d));

    }
}
