/*
 * Lays out a popup on a full-screen base panel with an entry panel covering the middle 80% of the
 * width and 90% of the height, and places the other views inside it from fixed sizes multiplied by
 * scale. Each placement reads sizes or positions already set on earlier views, so the statements
 * must run in this order; moving one above the view it reads gives it that view's old value. A key
 * missing from the map makes get return null, and the following .vw access throws a
 * NullPointerException.
 */
package uk.co.talverix.ShiftCalendar.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor;

import java.util.LinkedHashMap;

public class LS_buildpatternpopup{

    public static void LS_general(LinkedHashMap<String, ViewWrapperAndAnchor> views, int width, int height, float scale) {
        LayoutBuilder.setScaleRate(0.300);

        views.get("pnlmain").vw.setHeight((int) ((1.0)*(height)));
        views.get("pnlmain").vw.setWidth((int) ((1.0)*(width)));
        views.get("pnlmain").vw.setTop((int) (0d));
        views.get("pnlmain").vw.setLeft((int) (0d));

        views.get("pnlmainentry").vw.setHeight((int) (((views.get("pnlmain").vw.getHeight())/100.0* 90.000)));
        views.get("pnlmainentry").vw.setWidth((int) (((views.get("pnlmain").vw.getWidth())/100.0* 80.000)));
        views.get("pnlmainentry").vw.setTop((int) ((views.get("pnlmain").vw.getHeight())/100.0*5.000));
        // A left edge at 10% of the width plus an 80% width leaves equal 10% margins; for width
        // 1000 the panel spans 100 to 900.
        views.get("pnlmainentry").vw.setLeft((int) ((0.1)*(width)));

        views.get("pnlclose").vw.setHeight((int) (((double)(30))*(scale)));
        views.get("pnlclose").vw.setWidth((int) (((double)(40))*(scale)));
        // Anchored to the entry panel's right edge, so the child coordinates are in that panel's
        // frame; with entry width 800 and scale 2 the left is 800 - 80 = 720.
        views.get("pnlclose").vw.setLeft((int) ((views.get("pnlmainentry").vw.getWidth())-(((double)(40))*(scale))));
        views.get("pnlclose").vw.setTop((int) (0d));

        views.get("imvclose").vw.setHeight((int) (((double)(20))*(scale)));
        views.get("imvclose").vw.setWidth((int) (((double)(20))*(scale)));
        // Right-aligned inside pnlclose with a 5*scale margin: 80 - 10 - 40 = 30 at scale 2.
        views.get("imvclose").vw.setLeft((int) ((views.get("pnlclose").vw.getWidth())-(((double)(5))*(scale))-(views.get("imvclose").vw.getWidth())));
        views.get("imvclose").vw.setTop((int) (((double)(5))*(scale)));

        views.get("lbltitle").vw.setHeight((int) (((double)(20))*(scale)));
        views.get("lbltitle").vw.setWidth((int) (((double)(150))*(scale)));
        views.get("lbltitle").vw.setLeft((int) ((views.get("pnlmainentry").vw.getWidth())/(double)2-(views.get("lbltitle").vw.getWidth())/2));
        views.get("lbltitle").vw.setTop((int) (((double)(5))*(scale)));

        views.get("lblsubheading").vw.setHeight((int) (views.get("lbltitle").vw.getHeight()));
        views.get("lblsubheading").vw.setWidth((int) (views.get("pnlmainentry").vw.getWidth()));
        views.get("lblsubheading").vw.setLeft((int) (0d));
        views.get("lblsubheading").vw.setTop((int) ((views.get("lbltitle").vw.getTop())+(views.get("lbltitle").vw.getHeight())+(((double)(5))*(scale))));

        views.get("scvhorizontal").vw.setHeight((int) (((double)(60))*(scale)));
        views.get("scvhorizontal").vw.setWidth((int) (views.get("pnlmainentry").vw.getWidth()));
        views.get("scvhorizontal").vw.setLeft((int) (0d));
        // Pinned 50*scale above the entry bottom to leave room for btnsave; with entry height 1800
        // and scale 2 the top is 1800 - 100 - 120 = 1580.
        views.get("scvhorizontal").vw.setTop((int) ((views.get("pnlmainentry").vw.getHeight())-(((double)(50))*(scale))-(views.get("scvhorizontal").vw.getHeight())));

        views.get("lblshiftheading").vw.setHeight((int) (views.get("lblsubheading").vw.getHeight()));
        views.get("lblshiftheading").vw.setWidth((int) (views.get("lblsubheading").vw.getWidth()));
        views.get("lblshiftheading").vw.setTop((int) ((views.get("scvhorizontal").vw.getTop())-(((double)(2))*(scale))-(views.get("lblshiftheading").vw.getHeight())));
        views.get("lblshiftheading").vw.setLeft((int) (views.get("lblsubheading").vw.getLeft()));

        // Fills the gap from the subheading's bottom to lblshiftheading's top, less 5*scale, so
        // both must be placed first. With the numbers above the title ends at 50, the subheading
        // ends at 100 and the heading starts at 1536, giving 1536 - 100 - 10 = 1426.
        views.get("pnlassignlist").vw.setHeight((int) ((views.get("lblshiftheading").vw.getTop())-((views.get("lblsubheading").vw.getTop()) + (views.get("lblsubheading").vw.getHeight()))-(((double)(5))*(scale))));
        views.get("pnlassignlist").vw.setWidth((int) (views.get("pnlmainentry").vw.getWidth()-(((double)(30))*(scale))));
        views.get("pnlassignlist").vw.setLeft((int) (((double)(15))*(scale)));
        views.get("pnlassignlist").vw.setTop((int) ((views.get("lblsubheading").vw.getTop())+(views.get("lblsubheading").vw.getHeight())+(((double)(2))*(scale))));

        views.get("btnsave").vw.setHeight((int) (((double)(40))*(scale)));
        views.get("btnsave").vw.setWidth((int) (((double)(120))*(scale)));
        views.get("btnsave").vw.setLeft((int) ((views.get("pnlmainentry").vw.getWidth())/(double)2-(views.get("btnsave").vw.getWidth())/2));
        // Bottom-aligned 5*scale above the entry's bottom, inside the 50*scale gap left under
        // scvhorizontal: 1800 - 10 - 80 = 1710.
        views.get("btnsave").vw.setTop((int) ((views.get("pnlmainentry").vw.getHeight())-(((double)(5))*(scale))-(views.get("btnsave").vw.getHeight())));

    }
}
