/*
 * Lays out one screen by first auto-scaling every view at rate 0.3 and then overriding the
 * position and size of each named view. pnlmain fills the client area and pnlmainentry is a
 * centred card. A title sits at the top of the card, two equal buttons run along its bottom edge
 * with labels filling them, and an image is centred in the space above a bottom strip. Setter
 * order matters, because later lines read sizes set earlier.
 */
package uk.co.talverix.ShiftCalendar.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_alarm {
    public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int clientWidth, int clientHeight, float scale) {
        LayoutBuilder.setScaleRate(0.3);
        LayoutBuilder.scaleAll(views);
        views.get("pnlmain").vw.setHeight((int)(clientHeight*1.0));
        views.get("pnlmain").vw.setWidth((int)(clientWidth*1.0));
        views.get("pnlmain").vw.setTop((int)(0));
        views.get("pnlmain").vw.setLeft((int)(0));
        // The card is 60% by 70% with 20% and 15% offsets, so it is centred; a 400x800 client
        // gives 280x480 at (60,160).
        views.get("pnlmainentry").vw.setHeight((int)(views.get("pnlmain").vw.getHeight()/100.0*60.0));
        views.get("pnlmainentry").vw.setWidth((int)(views.get("pnlmain").vw.getWidth()/100.0*70.0));
        views.get("pnlmainentry").vw.setTop((int)(views.get("pnlmain").vw.getHeight()/100.0*20.0));
        views.get("pnlmainentry").vw.setLeft((int)(views.get("pnlmain").vw.getWidth()/100.0*15.0));
        views.get("lbltitle").vw.setWidth((int)(views.get("pnlmainentry").vw.getWidth()/100.0*90.0));
        views.get("lbltitle").vw.setHeight((int)(30.0*scale));
        views.get("lbltitle").vw.setLeft((int)((views.get("pnlmainentry").vw.getWidth()/2.0)-(views.get("lbltitle").vw.getWidth()/2)));
        views.get("lbltitle").vw.setTop((int)(10.0*scale));
        // Half of 90% of the card width, so 280 gives 126; the two buttons share that 90%, with a
        // 3% inset at each side.
        views.get("pnlsnooze").vw.setWidth((int)((views.get("pnlmainentry").vw.getWidth()/100.0*90.0)/2.0));
        views.get("pnlsnooze").vw.setHeight((int)(50.0*scale));
        views.get("pnlsnooze").vw.setLeft((int)(views.get("pnlmainentry").vw.getWidth()/100.0*3.0));
        views.get("pnlsnooze").vw.setTop((int)(views.get("pnlmainentry").vw.getHeight()-(5.0*scale)-views.get("pnlsnooze").vw.getHeight()));
        views.get("lblsnooze").vw.setWidth((int)(views.get("pnlsnooze").vw.getWidth()));
        views.get("lblsnooze").vw.setHeight((int)(views.get("pnlsnooze").vw.getHeight()));
        views.get("lblsnooze").vw.setTop((int)(0));
        views.get("lblsnooze").vw.setLeft((int)(0));
        views.get("pnldismiss").vw.setWidth((int)(views.get("pnlsnooze").vw.getWidth()));
        views.get("pnldismiss").vw.setHeight((int)(50.0*scale));
        // Right-aligned with a 3% inset: 280-8.4-126 truncates to 145.
        views.get("pnldismiss").vw.setLeft((int)(views.get("pnlmainentry").vw.getWidth()-(views.get("pnlmainentry").vw.getWidth()/100.0*3.0)-views.get("pnldismiss").vw.getWidth()));
        views.get("pnldismiss").vw.setTop((int)(views.get("pnlmainentry").vw.getHeight()-(5.0*scale)-views.get("pnldismiss").vw.getHeight()));
        views.get("lbldismiss").vw.setWidth((int)(views.get("pnldismiss").vw.getWidth()));
        views.get("lbldismiss").vw.setHeight((int)(views.get("pnldismiss").vw.getHeight()));
        views.get("lbldismiss").vw.setTop((int)(0));
        views.get("lbldismiss").vw.setLeft((int)(0));
        views.get("imvalarm").vw.setWidth((int)(views.get("pnlmainentry").vw.getWidth()/100.0*80.0));
        views.get("imvalarm").vw.setHeight((int)(views.get("imvalarm").vw.getWidth()*0.75));
        // Vertically centred in the card minus a 15*scale strip: with a height of 480, a scale of
        // 2 and an image height of 168 (224*0.75), top is 225-84=141.
        views.get("imvalarm").vw.setTop((int)(((views.get("pnlmainentry").vw.getHeight()-(15.0*scale))/2.0)-(views.get("imvalarm").vw.getHeight()/2)));
        views.get("imvalarm").vw.setLeft((int)((views.get("pnlmainentry").vw.getWidth()/2.0)-(views.get("imvalarm").vw.getWidth()/2)));
    }
}
