/*
 * Positions the views of one layout on a full-screen panel. pnlmain fills the client area,
 * pnlmainentry is a centred card, and the other views are stacked inside it from top to bottom,
 * each computed from sizes and positions set on earlier lines. Only the scale rate is set here and
 * no scaleAll call runs, so anything not set here keeps its layout-file value. Keep the lines in
 * order, since later getWidth and getTop reads depend on earlier setters, and every named view
 * must be in the map or the .vw access throws.
 */
package uk.co.talverix.ShiftCalendar.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_about {
    public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int clientWidth, int clientHeight, float scale) {
        LayoutBuilder.setScaleRate(0.3);
        views.get("pnlmain").vw.setHeight((int)(clientHeight*1.0));
        views.get("pnlmain").vw.setWidth((int)(clientWidth*1.0));
        views.get("pnlmain").vw.setTop((int)(0));
        views.get("pnlmain").vw.setLeft((int)(0));
        // The card takes 85% of the height and 80% of the width, offset 10% from the top and left;
        // a 400x800 client gives a 320x680 card at (40,80).
        views.get("pnlmainentry").vw.setHeight((int)(clientHeight*0.85));
        views.get("pnlmainentry").vw.setWidth((int)(clientWidth*0.8));
        views.get("pnlmainentry").vw.setTop((int)(clientHeight*0.1));
        views.get("pnlmainentry").vw.setLeft((int)(clientWidth*0.1));
        views.get("pnlclose").vw.setHeight((int)(30.0*scale));
        views.get("pnlclose").vw.setWidth((int)(40.0*scale));
        // Pinned to the card's right edge: with a card width of 320 and a scale of 2, left is
        // 320-80=240.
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
        // The logo width comes from pnlmain, not the card: 45% of 400 is 180, and the next line
        // makes the logo square.
        views.get("imvlogo").vw.setWidth((int)((views.get("pnlmain").vw.getWidth()/100.0)*45.0));
        views.get("imvlogo").vw.setHeight(views.get("imvlogo").vw.getWidth());
        // Centred in the card. getWidth()/2 is integer division, so widths of 320 and 180 give
        // 160-90=70.
        views.get("imvlogo").vw.setLeft((int)((views.get("pnlmainentry").vw.getWidth()/2.0)-(views.get("imvlogo").vw.getWidth()/2)));
        views.get("imvlogo").vw.setTop((int)(views.get("lbltitle").vw.getTop()+views.get("lbltitle").vw.getHeight()+(5.0*scale)));
        // The info label starts directly under the logo with no gap; lblguide then copies its left
        // edge and width.
        views.get("lblinfo").vw.setTop((int)(views.get("imvlogo").vw.getTop()+views.get("imvlogo").vw.getHeight()));
        views.get("lblinfo").vw.setWidth((int)((views.get("pnlmainentry").vw.getWidth()/100.0)*80.0));
        views.get("lblinfo").vw.setHeight((int)(60.0*scale));
        views.get("lblinfo").vw.setLeft((int)((views.get("pnlmainentry").vw.getWidth()/2.0)-(views.get("lblinfo").vw.getWidth()/2)));
        views.get("lblguide").vw.setTop((int)(views.get("lblinfo").vw.getTop()+views.get("lblinfo").vw.getHeight()));
        views.get("lblguide").vw.setLeft((int)(views.get("lblinfo").vw.getLeft()));
        views.get("lblguide").vw.setWidth((int)(views.get("lblinfo").vw.getWidth()));
        views.get("lblguide").vw.setHeight((int)(40.0*scale));
        views.get("lblcredit").vw.setTop((int)(views.get("lblguide").vw.getTop()+views.get("lblguide").vw.getHeight()+(5.0*scale)));
        views.get("lblcredit").vw.setWidth((int)((views.get("pnlmainentry").vw.getWidth()/100.0)*80.0));
        views.get("lblcredit").vw.setHeight((int)(30.0*scale));
        views.get("lblcredit").vw.setLeft((int)((views.get("pnlmainentry").vw.getWidth()/2.0)-(views.get("lblcredit").vw.getWidth()/2)));
        // btnemail's width is not set here, so centring uses whatever width the view already has.
        views.get("btnemail").vw.setLeft((int)((views.get("pnlmainentry").vw.getWidth()/2.0)-(views.get("btnemail").vw.getWidth()/2)));
        views.get("btnemail").vw.setHeight((int)(50.0*scale));
        views.get("btnemail").vw.setTop((int)(views.get("lblcredit").vw.getTop()+views.get("lblcredit").vw.getHeight()+(10.0*scale)));
    }
}
