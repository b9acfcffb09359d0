/*
 * Lays out a pay-code popup: an entry panel centred on the full-size pnlmain, holding a title, a
 * list panel with a list view filling it, and a close button at the top right. Sizes are derived
 * from pnlmain and pnlmainentry, so those two must be placed before the views that read them.
 */
package uk.co.talverix.ShiftCalendar.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_paycodes {

public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
// scaleAll runs before any explicit size is set, so each size set below replaces whatever it
// produced for that view.
LayoutBuilder.scaleAll(views);
views.get("pnlmain").vw.setHeight((int)((1d) * (height)));;
views.get("pnlmain").vw.setWidth((int)((1d) * (width)));;
views.get("pnlmain").vw.setTop((int)((0d)));
views.get("pnlmain").vw.setLeft((int)((0d)));
// The entry panel is 60% of pnlmain's height and 70% of its width. The 20% and 15% offsets below
// centre it.
views.get("pnlmainentry").vw.setHeight((int)(views.get("pnlmain").vw.getHeight()/100d*60d));;
views.get("pnlmainentry").vw.setWidth((int)(views.get("pnlmain").vw.getWidth()/100d*70d));;
views.get("pnlmainentry").vw.setTop((int)(views.get("pnlmain").vw.getHeight()/100d*20d));;
views.get("pnlmainentry").vw.setLeft((int)(views.get("pnlmain").vw.getWidth()/100d*15d));;
views.get("lbltitle").vw.setHeight((int)((40d) * (scale)));;
// The title is 70*scale narrower than the entry panel, which keeps it clear of the 40*scale close
// panel in the corner.
views.get("lbltitle").vw.setWidth((int)(views.get("pnlmainentry").vw.getWidth()-70d * (scale)));;
views.get("lbltitle").vw.setLeft((int)(views.get("pnlmainentry").vw.getWidth()/2d-views.get("lbltitle").vw.getWidth()/2));;
views.get("lbltitle").vw.setTop((int)((5d) * (scale)));;
// The list panel takes the entry panel's height minus the title and a 10*scale margin.
views.get("pnlassignlist").vw.setHeight((int)(views.get("pnlmainentry").vw.getHeight()-views.get("lbltitle").vw.getHeight()-10d * (scale)));;
views.get("pnlassignlist").vw.setWidth((int)(views.get("pnlmainentry").vw.getWidth()-30d * (scale)));;
views.get("pnlassignlist").vw.setLeft((int)((15d) * (scale)));;
// Bottom-aligns the list panel with a 5*scale gap. Given its height, its top lands just under the
// title: with scale 1 and height 1000, the top is 600 - 5 - 550 = 45, which is 5 + 40.
views.get("pnlassignlist").vw.setTop((int)(views.get("pnlmainentry").vw.getHeight()-5d * (scale)-views.get("pnlassignlist").vw.getHeight()));;
// The list view fills the list panel, with coordinates relative to that panel.
views.get("lsventries").vw.setHeight((int)(views.get("pnlassignlist").vw.getHeight()));;
views.get("lsventries").vw.setWidth((int)(views.get("pnlassignlist").vw.getWidth()));;
views.get("lsventries").vw.setTop((int)((0d)));
views.get("lsventries").vw.setLeft((int)((0d)));
views.get("pnlclose").vw.setHeight((int)((30d) * (scale)));;
views.get("pnlclose").vw.setWidth((int)((40d) * (scale)));;
views.get("pnlclose").vw.setLeft((int)(views.get("pnlmainentry").vw.getWidth()-40d * (scale)));;
views.get("pnlclose").vw.setTop((int)((0d)));
views.get("imvclose").vw.setHeight((int)((20d) * (scale)));;
views.get("imvclose").vw.setWidth((int)((20d) * (scale)));;
views.get("imvclose").vw.setLeft((int)(views.get("pnlclose").vw.getWidth()-5d * (scale)-views.get("imvclose").vw.getWidth()));;
views.get("imvclose").vw.setTop((int)((5d) * (scale)));;
}
}
