/*
 * Lays out a note editor popup: a centred entry panel holds a close area, a title, a text editor,
 * and a button panel with save and delete buttons side by side. There is no scaleAll call, so each
 * view's size comes only from the formulas below, mostly fixed values times scale. Each view reads
 * positions set earlier, so the statements must stay in order.
 */
package uk.co.talverix.ShiftCalendar.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor;

import java.util.LinkedHashMap;

public class LS_note{

    public static void LS_general(LinkedHashMap<String, ViewWrapperAndAnchor> views, int width, int height, float scale) {
        LayoutBuilder.setScaleRate(0.300);

        views.get("pnlmain").vw.setHeight((int) ((1.0)*(height)));
        views.get("pnlmain").vw.setWidth((int) ((1.0)*(width)));
        views.get("pnlmain").vw.setTop((int) (0d));
        views.get("pnlmain").vw.setLeft((int) (0d));

        views.get("pnlmainentry").vw.setHeight((int) (((views.get("pnlmain").vw.getHeight())/100.0* 60.000)));
        views.get("pnlmainentry").vw.setWidth((int) (((views.get("pnlmain").vw.getWidth())/100.0* 80.000)));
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

        // The entry height less 80*scale leaves 30*scale for the title block above and 50*scale
        // for the buttons below; at height 2000 and scale 2 the editor is 1040 tall, starting at
        // 60.
        views.get("edtnote").vw.setHeight((int) ((views.get("pnlmainentry").vw.getHeight())-(((double)(80))*(scale))));
        views.get("edtnote").vw.setWidth((int) (views.get("pnlmainentry").vw.getWidth()-(((double)(10))*(scale))));
        views.get("edtnote").vw.setTop((int) ((views.get("lbltitle").vw.getTop())+(views.get("lbltitle").vw.getHeight())+(((double)(5))*(scale))));
        views.get("edtnote").vw.setLeft((int) (((double)(5))*(scale)));

        // 245*scale fits the two 120*scale buttons plus the 5*scale gap between them.
        views.get("pnlbuttons").vw.setWidth((int) (((double)(245))*(scale)));
        views.get("pnlbuttons").vw.setHeight((int) (((double)(40))*(scale)));
        views.get("pnlbuttons").vw.setTop((int) ((views.get("edtnote").vw.getTop())+(views.get("edtnote").vw.getHeight())+(((double)(5))*(scale))));
        // Centred on the editor: at width 1000 and scale 2 the editor is 780 wide from 10, so the
        // left is 10 + 390 - 245 = 155.
        views.get("pnlbuttons").vw.setLeft((int) ((views.get("edtnote").vw.getLeft()) + (views.get("edtnote").vw.getWidth())/2-(views.get("pnlbuttons").vw.getWidth())/2));

        views.get("btnsave").vw.setHeight((int) (((double)(40))*(scale)));
        views.get("btnsave").vw.setWidth((int) (((double)(120))*(scale)));
        // The buttons sit at 0 and 125*scale inside pnlbuttons, so their coordinates are in that
        // panel's frame.
        views.get("btnsave").vw.setTop((int) (0d));
        views.get("btnsave").vw.setLeft((int) (0d));

        views.get("btndelete").vw.setHeight((int) (((double)(40))*(scale)));
        views.get("btndelete").vw.setWidth((int) (((double)(120))*(scale)));
        views.get("btndelete").vw.setTop((int) (0d));
        // Reads btnsave's final left and width, giving 0 + 240 + 10 = 250 at scale 2; the button
        // then ends at 490, the panel's width.
        views.get("btndelete").vw.setLeft((int) ((views.get("btnsave").vw.getLeft())+(views.get("btnsave").vw.getWidth())+(((double)(5))*(scale))));

    }
}
