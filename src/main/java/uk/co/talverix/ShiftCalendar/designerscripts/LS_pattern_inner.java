/*
 * Lays out a pattern-entry form inside the panel pnlsub, top to bottom: a centred name label and
 * edit box, a week counter, a day counter, a total label and a next button at the bottom right.
 * Each view after pnlsub is sized and placed from values already written to an earlier view, so
 * these statements only work in this order. A view read here must already hold its final size and
 * position when it is read. The last step shrinks pnlsub to just below the next button. With scale
 * 2 and width 720, pnlsub ends 650 pixels tall.
 */
package uk.co.talverix.ShiftCalendar.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_pattern_inner {

public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
// pnlsub first fills the whole area; its width stays and is used later to centre the labels and to
// right-align imvnext. Its height is replaced at the end.
views.get("pnlsub").vw.setHeight((int)((1d) * (height)));;
views.get("pnlsub").vw.setWidth((int)((1d) * (width)));;
views.get("pnlsub").vw.setLeft((int)((0d)));
views.get("pnlsub").vw.setTop((int)((0d)));
views.get("lblpatternname").vw.setHeight((int)((30d) * (scale)));;
views.get("lblpatternname").vw.setWidth((int)((200d) * (scale)));;
// Centres the label in pnlsub: with scale 2 and width 720 the label is 400 wide, so left = 0 + 360
// - 200 = 160.
views.get("lblpatternname").vw.setLeft((int)(views.get("pnlsub").vw.getLeft()+views.get("pnlsub").vw.getWidth()/2-views.get("lblpatternname").vw.getWidth()/2));;
views.get("lblpatternname").vw.setTop((int)((10d) * (scale)));;
views.get("edtpatternname").vw.setHeight((int)(views.get("lblpatternname").vw.getHeight()));;
views.get("edtpatternname").vw.setWidth((int)(views.get("lblpatternname").vw.getWidth()));;
views.get("edtpatternname").vw.setLeft((int)(views.get("lblpatternname").vw.getLeft()));;
views.get("edtpatternname").vw.setTop((int)(views.get("lblpatternname").vw.getTop()+views.get("lblpatternname").vw.getHeight()));;
views.get("lblweek").vw.setHeight((int)(views.get("lblpatternname").vw.getHeight()));;
views.get("lblweek").vw.setWidth((int)(views.get("lblpatternname").vw.getWidth()));;
views.get("lblweek").vw.setLeft((int)(views.get("lblpatternname").vw.getLeft()));;
// Adds a 20*scale gap above the week section; with scale 2 the edit box sits at top 80 and is 60
// high, so lblweek goes at 80 + 60 + 40 = 180.
views.get("lblweek").vw.setTop((int)(views.get("edtpatternname").vw.getTop()+views.get("edtpatternname").vw.getHeight()+20d * (scale)));;
views.get("lblweekqty").vw.setHeight((int)(views.get("lblweek").vw.getHeight()));;
// The counter is 125*scale narrower than its heading, which leaves room on each side for the minus
// and plus images. With scale 2 it is 400 - 250 = 150 wide, and it is centred under lblweek at
// left 160 + 200 - 75 = 285.
views.get("lblweekqty").vw.setWidth((int)(views.get("lblweek").vw.getWidth()-125d * (scale)));;
views.get("lblweekqty").vw.setLeft((int)(views.get("lblweek").vw.getLeft()+views.get("lblweek").vw.getWidth()/2-views.get("lblweekqty").vw.getWidth()/2));;
views.get("lblweekqty").vw.setTop((int)(views.get("lblweek").vw.getTop()+views.get("lblweek").vw.getHeight()+5d * (scale)));;
views.get("imvweekminus").vw.setHeight((int)((32d) * (scale)));;
views.get("imvweekminus").vw.setWidth((int)((32d) * (scale)));;
// The minus image sits flush against the counter's left edge: 285 - 64 = 221 at scale 2.
views.get("imvweekminus").vw.setLeft((int)(views.get("lblweekqty").vw.getLeft()-views.get("imvweekminus").vw.getWidth()));;
// Centres the 32*scale image vertically on the counter: 250 + 30 - 32 = 248 at scale 2.
views.get("imvweekminus").vw.setTop((int)(views.get("lblweekqty").vw.getTop()+views.get("lblweekqty").vw.getHeight()/2-views.get("imvweekminus").vw.getHeight()/2));;
views.get("imvweekplus").vw.setHeight((int)((32d) * (scale)));;
views.get("imvweekplus").vw.setWidth((int)((32d) * (scale)));;
// The plus image starts at the counter's right edge: 285 + 150 = 435 at scale 2.
views.get("imvweekplus").vw.setLeft((int)(views.get("lblweekqty").vw.getLeft()+views.get("lblweekqty").vw.getWidth()));;
views.get("imvweekplus").vw.setTop((int)(views.get("lblweekqty").vw.getTop()+views.get("lblweekqty").vw.getHeight()/2-views.get("imvweekplus").vw.getHeight()/2));;
views.get("lblday").vw.setHeight((int)(views.get("lblweek").vw.getHeight()));;
views.get("lblday").vw.setWidth((int)(views.get("lblweek").vw.getWidth()));;
views.get("lblday").vw.setLeft((int)(views.get("lblweek").vw.getLeft()));;
// The day section uses the same layout as the week section, starting 10*scale below the week
// counter: 250 + 60 + 20 = 330 at scale 2.
views.get("lblday").vw.setTop((int)(views.get("lblweekqty").vw.getTop()+views.get("lblweekqty").vw.getHeight()+10d * (scale)));;
views.get("lbldayqty").vw.setHeight((int)(views.get("lblday").vw.getHeight()));;
views.get("lbldayqty").vw.setWidth((int)(views.get("lblday").vw.getWidth()-125d * (scale)));;
views.get("lbldayqty").vw.setLeft((int)(views.get("lblday").vw.getLeft()+views.get("lblday").vw.getWidth()/2-views.get("lbldayqty").vw.getWidth()/2));;
views.get("lbldayqty").vw.setTop((int)(views.get("lblday").vw.getTop()+views.get("lblday").vw.getHeight()+5d * (scale)));;
views.get("imvdayminus").vw.setHeight((int)((32d) * (scale)));;
views.get("imvdayminus").vw.setWidth((int)((32d) * (scale)));;
views.get("imvdayminus").vw.setLeft((int)(views.get("lbldayqty").vw.getLeft()-views.get("imvdayminus").vw.getWidth()));;
views.get("imvdayminus").vw.setTop((int)(views.get("lbldayqty").vw.getTop()+views.get("lbldayqty").vw.getHeight()/2-views.get("imvdayminus").vw.getHeight()/2));;
views.get("imvdayplus").vw.setHeight((int)((32d) * (scale)));;
views.get("imvdayplus").vw.setWidth((int)((32d) * (scale)));;
views.get("imvdayplus").vw.setLeft((int)(views.get("lbldayqty").vw.getLeft()+views.get("lbldayqty").vw.getWidth()));;
views.get("imvdayplus").vw.setTop((int)(views.get("lbldayqty").vw.getTop()+views.get("lbldayqty").vw.getHeight()/2-views.get("imvdayplus").vw.getHeight()/2));;
views.get("lbltotal").vw.setHeight((int)(views.get("lblweek").vw.getHeight()));;
views.get("lbltotal").vw.setWidth((int)(views.get("lblweek").vw.getWidth()));;
// lbltotal is centred on lbldayqty, not on pnlsub. Both are centred on the same line, so the
// result is the same left of 160.
views.get("lbltotal").vw.setLeft((int)(views.get("lbldayqty").vw.getLeft()+views.get("lbldayqty").vw.getWidth()/2-views.get("lbltotal").vw.getWidth()/2));;
views.get("lbltotal").vw.setTop((int)(views.get("lbldayqty").vw.getTop()+views.get("lbldayqty").vw.getHeight()+10d * (scale)));;
views.get("imvnext").vw.setHeight((int)((40d) * (scale)));;
views.get("imvnext").vw.setWidth((int)((75d) * (scale)));;
views.get("imvnext").vw.setTop((int)(views.get("lbltotal").vw.getTop()+views.get("lbltotal").vw.getHeight()+10d * (scale)));;
// Right-aligns the button against pnlsub's width, which is still the full width set at the start:
// 720 - 150 = 570 at scale 2.
views.get("imvnext").vw.setLeft((int)(views.get("pnlsub").vw.getWidth()-views.get("imvnext").vw.getWidth()));;
// Must come last, because it reads imvnext's final top. This shrinks pnlsub to the button's bottom
// plus 5*scale: 560 + 80 + 10 = 650 at scale 2.
views.get("pnlsub").vw.setHeight((int)(views.get("imvnext").vw.getTop()+views.get("imvnext").vw.getHeight()+5d * (scale)));;
}
}
