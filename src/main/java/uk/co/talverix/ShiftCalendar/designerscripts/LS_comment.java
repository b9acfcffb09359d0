/*
 * Lays out a comment editor popup: after scaling the views, a full-screen base panel holds an
 * entry panel covering the middle 80% of the width and 60% of the height. A close area, a title, a
 * text editor and an apply button are stacked inside that panel. Positions chain from view to
 * view, so the statements depend on their order.
 */
package uk.co.talverix.ShiftCalendar.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor;

import java.util.LinkedHashMap;

public class LS_comment{

    public static void LS_general(LinkedHashMap<String, ViewWrapperAndAnchor> views, int width, int height, float scale) {
        LayoutBuilder.setScaleRate(0.300);
        // Runs before the explicit set calls below, so for each view set below, the later values
        // are the ones kept.
        LayoutBuilder.scaleAll(views);

        views.get("pnlmain").vw.setHeight((int) ((1.0)*(height)));
        views.get("pnlmain").vw.setWidth((int) ((1.0)*(width)));
        views.get("pnlmain").vw.setTop((int) (0d));
        views.get("pnlmain").vw.setLeft((int) (0d));

        views.get("pnlmainentry").vw.setHeight((int) (((views.get("pnlmain").vw.getHeight())/100.0* 60.000)));
        views.get("pnlmainentry").vw.setWidth((int) (((views.get("pnlmain").vw.getWidth())/100.0* 80.000)));
        // A top at 20% with a 60% height leaves 20% above and below, which centres the panel
        // vertically.
        views.get("pnlmainentry").vw.setTop((int) ((views.get("pnlmain").vw.getHeight())/100.0*20.000));
        views.get("pnlmainentry").vw.setLeft((int) ((0.1)*(width)));

        views.get("pnlclose").vw.setHeight((int) (((double)(30))*(scale)));
        views.get("pnlclose").vw.setWidth((int) (((double)(40))*(scale)));
        // Close area in the entry panel's top-right corner: 800 - 80 = 720 at width 1000 and scale
        // 2.
        views.get("pnlclose").vw.setLeft((int) ((views.get("pnlmainentry").vw.getWidth())-(((double)(40))*(scale))));
        views.get("pnlclose").vw.setTop((int) (0d));

        views.get("imvclose").vw.setHeight((int) (((double)(20))*(scale)));
        views.get("imvclose").vw.setWidth((int) (((double)(20))*(scale)));
        views.get("imvclose").vw.setLeft((int) ((views.get("pnlclose").vw.getWidth())-(((double)(5))*(scale))-(views.get("imvclose").vw.getWidth())));
        views.get("imvclose").vw.setTop((int) (((double)(5))*(scale)));

        views.get("lbltitle").vw.setHeight((int) (((double)(20))*(scale)));
        views.get("lbltitle").vw.setWidth((int) (((double)(150))*(scale)));
        views.get("lbltitle").vw.setLeft((int) ((views.get("pnlmainentry").vw.getWidth())/(double)2-(views.get("lbltitle").vw.getWidth())/2));
        views.get("lbltitle").vw.setTop((int) (((double)(5))*(scale)));

        // The editor takes the entry height less 80*scale, with 30*scale above it for the title
        // block and 50*scale below it for the button. At height 2000 and scale 2 the entry is 1200
        // tall and the editor is 1040 tall, running from 60 to 1100.
        views.get("edtcomment").vw.setHeight((int) ((views.get("pnlmainentry").vw.getHeight())-(((double)(80))*(scale))));
        views.get("edtcomment").vw.setWidth((int) (views.get("pnlmainentry").vw.getWidth()-(((double)(10))*(scale))));
        views.get("edtcomment").vw.setTop((int) ((views.get("lbltitle").vw.getTop())+(views.get("lbltitle").vw.getHeight())+(((double)(5))*(scale))));
        views.get("edtcomment").vw.setLeft((int) (((double)(5))*(scale)));

        views.get("btnapply").vw.setHeight((int) (((double)(40))*(scale)));
        views.get("btnapply").vw.setWidth((int) (((double)(120))*(scale)));
        // Sits 5*scale under the editor, so it ends 5*scale above the entry's bottom: top 1110 and
        // bottom 1190 with the numbers above.
        views.get("btnapply").vw.setTop((int) ((views.get("edtcomment").vw.getTop())+(views.get("edtcomment").vw.getHeight())+(((double)(5))*(scale))));
        views.get("btnapply").vw.setLeft((int) ((views.get("pnlmainentry").vw.getWidth())/(double)2-(views.get("btnapply").vw.getWidth())/2));

    }
}
