/*
 * Auto-scales every view at rate 0.3, then overrides the named views. These are a full-screen
 * pnlmain, a centred card at 60% height and 70% width, and a title at the top of the card. A list
 * panel fills the rest of the card with lsventries stretched to match, and a close panel sits at
 * the card's top-right.
 */
package uk.co.talverix.ShiftCalendar.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_attachments {
    public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int clientWidth, int clientHeight, float scale) {
        LayoutBuilder.setScaleRate(0.3);
        LayoutBuilder.scaleAll(views);
        views.get("pnlmain").vw.setHeight((int)(clientHeight*1.0));
        views.get("pnlmain").vw.setWidth((int)(clientWidth*1.0));
        views.get("pnlmain").vw.setTop((int)(0));
        views.get("pnlmain").vw.setLeft((int)(0));
        views.get("pnlmainentry").vw.setHeight((int)(views.get("pnlmain").vw.getHeight()/100.0*60.0));
        views.get("pnlmainentry").vw.setWidth((int)(views.get("pnlmain").vw.getWidth()/100.0*70.0));
        views.get("pnlmainentry").vw.setTop((int)(views.get("pnlmain").vw.getHeight()/100.0*20.0));
        views.get("pnlmainentry").vw.setLeft((int)(views.get("pnlmain").vw.getWidth()/100.0*15.0));
        views.get("lbltitle").vw.setHeight((int)(40.0*scale));
        views.get("lbltitle").vw.setWidth((int)(views.get("pnlmainentry").vw.getWidth()-(70.0*scale)));
        views.get("lbltitle").vw.setLeft((int)((views.get("pnlmainentry").vw.getWidth()/2.0)-(views.get("lbltitle").vw.getWidth()/2)));
        views.get("lbltitle").vw.setTop((int)(5.0*scale));
        // The height is the card minus the title and 10*scale. The top setter below anchors the
        // panel 5*scale above the card's bottom, so its top equals 5*scale plus the title height,
        // directly under the title.
        views.get("pnlassignlist").vw.setHeight((int)(views.get("pnlmainentry").vw.getHeight()-views.get("lbltitle").vw.getHeight()-(10.0*scale)));
        views.get("pnlassignlist").vw.setWidth((int)(views.get("pnlmainentry").vw.getWidth()-(30.0*scale)));
        views.get("pnlassignlist").vw.setLeft((int)(15.0*scale));
        // With a card height of 480 and a scale of 2: height is 480-80-20=380 and top is
        // 480-10-380=90, which is the title's bottom edge.
        views.get("pnlassignlist").vw.setTop((int)(views.get("pnlmainentry").vw.getHeight()-(5.0*scale)-views.get("pnlassignlist").vw.getHeight()));
        // lsventries fills its parent panel from the origin.
        views.get("lsventries").vw.setHeight((int)(views.get("pnlassignlist").vw.getHeight()));
        views.get("lsventries").vw.setWidth((int)(views.get("pnlassignlist").vw.getWidth()));
        views.get("lsventries").vw.setTop((int)(0));
        views.get("lsventries").vw.setLeft((int)(0));
        // Set after the list, with left at the card width minus 40*scale so the panel touches the
        // right edge.
        views.get("pnlclose").vw.setHeight((int)(30.0*scale));
        views.get("pnlclose").vw.setWidth((int)(40.0*scale));
        views.get("pnlclose").vw.setLeft((int)(views.get("pnlmainentry").vw.getWidth()-(40.0*scale)));
        views.get("pnlclose").vw.setTop((int)(0));
        views.get("imvclose").vw.setHeight((int)(20.0*scale));
        views.get("imvclose").vw.setWidth((int)(20.0*scale));
        views.get("imvclose").vw.setLeft((int)(views.get("pnlclose").vw.getWidth()-(5.0*scale)-views.get("imvclose").vw.getWidth()));
        views.get("imvclose").vw.setTop((int)(5.0*scale));
    }
}
