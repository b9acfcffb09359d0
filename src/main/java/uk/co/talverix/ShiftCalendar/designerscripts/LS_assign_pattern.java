/*
 * Sets only the scale rate and then positions each named view explicitly. pnlmain fills the client
 * area and pnlmainentry is a card inset on all sides. Inside the card are a close panel at the
 * top-right, a centred title and a list panel, then a heading below the list. Below that come two
 * rows, each pairing a label on the left with a button on the right, followed by a centred button.
 * Every position is chained from views set earlier, so moving one block shifts everything placed
 * below it.
 */
package uk.co.talverix.ShiftCalendar.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_assign_pattern {
    public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int clientWidth, int clientHeight, float scale) {
        LayoutBuilder.setScaleRate(0.3);
        views.get("pnlmain").vw.setHeight((int)(clientHeight*1.0));
        views.get("pnlmain").vw.setWidth((int)(clientWidth*1.0));
        views.get("pnlmain").vw.setTop((int)(0));
        views.get("pnlmain").vw.setLeft((int)(0));
        // A 90% height with a 5% top and an 80% width with a 10% left leave equal margins; a
        // 400x800 client gives a 320x720 card at (40,40).
        views.get("pnlmainentry").vw.setHeight((int)(views.get("pnlmain").vw.getHeight()/100.0*90.0));
        views.get("pnlmainentry").vw.setWidth((int)(views.get("pnlmain").vw.getWidth()/100.0*80.0));
        views.get("pnlmainentry").vw.setTop((int)(views.get("pnlmain").vw.getHeight()/100.0*5.0));
        views.get("pnlmainentry").vw.setLeft((int)(clientWidth*0.1));
        views.get("pnlclose").vw.setHeight((int)(30.0*scale));
        views.get("pnlclose").vw.setWidth((int)(40.0*scale));
        views.get("pnlclose").vw.setLeft((int)(views.get("pnlmainentry").vw.getWidth()-(40.0*scale)));
        views.get("pnlclose").vw.setTop((int)(0));
        views.get("imvclose").vw.setHeight((int)(20.0*scale));
        views.get("imvclose").vw.setWidth((int)(20.0*scale));
        views.get("imvclose").vw.setLeft((int)(views.get("pnlclose").vw.getWidth()-(5.0*scale)-views.get("imvclose").vw.getWidth()));
        views.get("imvclose").vw.setTop((int)(5.0*scale));
        views.get("lbltitle").vw.setHeight((int)(20.0*scale));
        views.get("lbltitle").vw.setWidth((int)(150.0*scale));
        views.get("lbltitle").vw.setLeft((int)((views.get("pnlmainentry").vw.getWidth()/2.0)-(views.get("lbltitle").vw.getWidth()/2)));
        views.get("lbltitle").vw.setTop((int)(5.0*scale));
        views.get("pnlpatternlist").vw.setHeight((int)(views.get("pnlmainentry").vw.getHeight()/100.0*50.0));
        // The list spans the card minus 15*scale on each side and half the card's height. With a
        // scale of 2 and the card above, it is 260x360 at (30,64), which is 2*scale below the
        // close panel.
        views.get("pnlpatternlist").vw.setWidth((int)(views.get("pnlmainentry").vw.getWidth()-(30.0*scale)));
        views.get("pnlpatternlist").vw.setLeft((int)(15.0*scale));
        views.get("pnlpatternlist").vw.setTop((int)(views.get("pnlclose").vw.getTop()+views.get("pnlclose").vw.getHeight()+(2.0*scale)));
        views.get("lblshiftheading").vw.setHeight((int)(20.0*scale));
        views.get("lblshiftheading").vw.setWidth((int)(views.get("pnlpatternlist").vw.getWidth()));
        views.get("lblshiftheading").vw.setTop((int)(views.get("pnlpatternlist").vw.getTop()+views.get("pnlpatternlist").vw.getHeight()+(5.0*scale)));
        views.get("lblshiftheading").vw.setLeft((int)(views.get("pnlpatternlist").vw.getLeft()));
        views.get("lblstartdate").vw.setHeight((int)(40.0*scale));
        views.get("lblstartdate").vw.setWidth((int)(75.0*scale));
        views.get("lblstartdate").vw.setTop((int)(views.get("lblshiftheading").vw.getTop()+views.get("lblshiftheading").vw.getHeight()+(5.0*scale)));
        // The labels sit 15*scale in from the heading's left edge; lblenddate below reuses that
        // left edge.
        views.get("lblstartdate").vw.setLeft((int)(views.get("lblshiftheading").vw.getLeft()+(15.0*scale)));
        views.get("lblenddate").vw.setHeight((int)(40.0*scale));
        views.get("lblenddate").vw.setWidth((int)(75.0*scale));
        views.get("lblenddate").vw.setTop((int)(views.get("lblstartdate").vw.getTop()+views.get("lblstartdate").vw.getHeight()+(5.0*scale)));
        views.get("lblenddate").vw.setLeft((int)(views.get("lblstartdate").vw.getLeft()));
        views.get("btnstartdate").vw.setHeight((int)(40.0*scale));
        views.get("btnstartdate").vw.setWidth((int)(120.0*scale));
        views.get("btnstartdate").vw.setTop((int)(views.get("lblshiftheading").vw.getTop()+views.get("lblshiftheading").vw.getHeight()+(5.0*scale)));
        // Right-aligned 15*scale inside the heading's right edge, so the button's width must be
        // set first. With a heading left of 30, a width of 260 and a scale of 2, left is
        // 30+260-30-240=20.
        views.get("btnstartdate").vw.setLeft((int)(views.get("lblshiftheading").vw.getLeft()+views.get("lblshiftheading").vw.getWidth()-(15.0*scale)-views.get("btnstartdate").vw.getWidth()));
        views.get("btnenddate").vw.setHeight((int)(40.0*scale));
        views.get("btnenddate").vw.setWidth((int)(120.0*scale));
        views.get("btnenddate").vw.setTop((int)(views.get("btnstartdate").vw.getTop()+views.get("btnstartdate").vw.getHeight()+(5.0*scale)));
        // Its right edge matches btnstartdate's; both are 120*scale wide, so the two left edges
        // end up equal.
        views.get("btnenddate").vw.setLeft((int)(views.get("btnstartdate").vw.getLeft()+views.get("btnstartdate").vw.getWidth()-views.get("btnenddate").vw.getWidth()));
        views.get("btnapply").vw.setHeight((int)(40.0*scale));
        views.get("btnapply").vw.setWidth((int)(120.0*scale));
        // Placed under the end-date label row and centred in the card using an integer half-width.
        views.get("btnapply").vw.setTop((int)(views.get("lblenddate").vw.getTop()+views.get("lblenddate").vw.getHeight()+(5.0*scale)));
        views.get("btnapply").vw.setLeft((int)((views.get("pnlmainentry").vw.getWidth()/2.0)-(views.get("btnapply").vw.getWidth()/2)));
    }
}
