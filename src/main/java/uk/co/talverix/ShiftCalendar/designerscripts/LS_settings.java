/*
 * Lays out a settings popup: the full-size pnlmain and an entry panel centred in it at 80% of each
 * dimension. The entry panel holds a close panel with its image at the top right and a centred
 * title. The close panel and title are positioned from the entry panel's width only.
 */
package uk.co.talverix.ShiftCalendar.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_settings {

public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
views.get("pnlmain").vw.setHeight((int)((1d) * (height)));;
views.get("pnlmain").vw.setWidth((int)((1d) * (width)));;
views.get("pnlmain").vw.setTop((int)((0d)));
views.get("pnlmain").vw.setLeft((int)((0d)));
views.get("pnlmainentry").vw.setHeight((int)((0.8d) * (height)));;
views.get("pnlmainentry").vw.setWidth((int)((0.8d) * (width)));;
views.get("pnlmainentry").vw.setTop((int)((0.1d) * (height)));;
views.get("pnlmainentry").vw.setLeft((int)((0.1d) * (width)));;
views.get("pnlclose").vw.setHeight((int)((30d) * (scale)));;
views.get("pnlclose").vw.setWidth((int)((40d) * (scale)));;
// Right-aligns the close panel. With width 500 and scale 1, the entry panel is 400 wide, so the
// close panel's left is 360.
views.get("pnlclose").vw.setLeft((int)(views.get("pnlmainentry").vw.getWidth()-40d * (scale)));;
views.get("pnlclose").vw.setTop((int)((0d)));
views.get("imvclose").vw.setHeight((int)((20d) * (scale)));;
views.get("imvclose").vw.setWidth((int)((20d) * (scale)));;
// Keeps 5*scale between the image and the close panel's right edge: 40 - 5 - 20 = 15 at scale 1.
views.get("imvclose").vw.setLeft((int)(views.get("pnlclose").vw.getWidth()-5d * (scale)-views.get("imvclose").vw.getWidth()));;
views.get("imvclose").vw.setTop((int)((5d) * (scale)));;
views.get("lbltitle").vw.setHeight((int)((20d) * (scale)));;
views.get("lbltitle").vw.setWidth((int)((150d) * (scale)));;
// Centres the title in the entry panel: 200 - 75 = 125 at scale 1 and width 500.
views.get("lbltitle").vw.setLeft((int)(views.get("pnlmainentry").vw.getWidth()/2d-views.get("lbltitle").vw.getWidth()/2));;
views.get("lbltitle").vw.setTop((int)((5d) * (scale)));;
}
}
