/*
 * Lays out a list popup in a centred entry panel: a title at the top, a list panel half the screen
 * height, a list view filling that panel and an info label under it. Sizes and positions are read
 * from views set earlier, so the order of statements matters.
 */
package uk.co.talverix.ShiftCalendar.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor;

import java.util.LinkedHashMap;

public class LS_licensemenu{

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
        views.get("lbltitle").vw.setWidth((int) (views.get("pnlmainentry").vw.getWidth()-(((double)(30))*(scale))));
        // Centring a label that is 30*scale narrower than the entry puts its left at 15*scale, in
        // line with pnlassignlist.
        views.get("lbltitle").vw.setLeft((int) ((views.get("pnlmainentry").vw.getWidth())/(double)2-(views.get("lbltitle").vw.getWidth())/2));
        views.get("lbltitle").vw.setTop((int) (((double)(5))*(scale)));

        // Uses half of the screen height passed in, not the entry panel's height; at height 2000
        // and scale 2 it is 1000 tall, starting at top 10 + 80 + 4 = 94.
        views.get("pnlassignlist").vw.setHeight((int) ((1.0)*(0.500*(height))));
        views.get("pnlassignlist").vw.setWidth((int) (views.get("pnlmainentry").vw.getWidth()-(((double)(30))*(scale))));
        views.get("pnlassignlist").vw.setLeft((int) (((double)(15))*(scale)));
        views.get("pnlassignlist").vw.setTop((int) ((views.get("lbltitle").vw.getTop())+(views.get("lbltitle").vw.getHeight())+(((double)(2))*(scale))));

        views.get("lsventries").vw.setHeight((int) (views.get("pnlassignlist").vw.getHeight()));
        views.get("lsventries").vw.setWidth((int) (views.get("pnlassignlist").vw.getWidth()));
        views.get("lsventries").vw.setTop((int) (0d));
        views.get("lsventries").vw.setLeft((int) (0d));

        // Reads lsventries' width, so it must be set after that view; the width equals
        // pnlassignlist's width.
        views.get("lblinfo").vw.setWidth((int) (views.get("lsventries").vw.getWidth()));
        views.get("lblinfo").vw.setHeight((int) (((double)(75))*(scale)));
        views.get("lblinfo").vw.setTop((int) ((views.get("pnlassignlist").vw.getTop())+(views.get("pnlassignlist").vw.getHeight())+(((double)(5))*(scale))));
        // Because it has the same width as the list panel, centring gives the panel's own left,
        // 15*scale. Its top is 94 + 1000 + 10 = 1104 in the example.
        views.get("lblinfo").vw.setLeft((int) ((views.get("pnlassignlist").vw.getLeft()) + (views.get("pnlassignlist").vw.getWidth())/2-(views.get("lblinfo").vw.getWidth())/2));

    }
}
