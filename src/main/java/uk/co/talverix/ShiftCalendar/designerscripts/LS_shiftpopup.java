/*
 * Lays out a popup in which pnlmain covers the whole area and pnlmainentry is inset by 10% of the
 * width and height on each side, so it takes 80% of each. The close panel, title and scroll view
 * are then placed inside pnlmainentry from its measured size, so it must be sized first.
 */
package uk.co.talverix.ShiftCalendar.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_shiftpopup
{

public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, 
		int width, int height, float scale) {
		LayoutBuilder.setScaleRate(0.3);
		 
		views.get("pnlmain").vw.setHeight((int)((1.0*height)));
		views.get("pnlmain").vw.setWidth((int)(1.0*width));
		views.get("pnlmain").vw.setTop((int)((0d / 100) * height));
		views.get("pnlmain").vw.setLeft((int)((0d / 100) * width));
		views.get("pnlmainentry").vw.setHeight((int)(0.8*height));
		views.get("pnlmainentry").vw.setWidth((int)(0.8*width));
		views.get("pnlmainentry").vw.setTop((int)(0.1*height));
		views.get("pnlmainentry").vw.setLeft((int)(0.1*width));
		views.get("pnlclose").vw.setHeight((int)(30.0*scale));
		views.get("pnlclose").vw.setWidth((int)(40.0*scale));
		// The close panel is 40*scale wide and starts 40*scale in from the entry panel's right
		// edge, so it sits flush with that edge. With width 500 and scale 1, the entry panel is
		// 400 wide and the close panel's left is 360.
		views.get("pnlclose").vw.setLeft((int)(views.get("pnlmainentry").vw.getWidth()-40.0*scale));
		views.get("pnlclose").vw.setTop((int)((0d / 100) * height));
		views.get("imvclose").vw.setHeight((int)(20.0*scale));
		views.get("imvclose").vw.setWidth((int)(20.0*scale));
		// The icon sits 5*scale in from the close panel's right edge and 5*scale down from its
		// top.
		views.get("imvclose").vw.setLeft((int)(views.get("pnlclose").vw.getWidth()-5.0*scale-views.get("imvclose").vw.getWidth()));
		views.get("imvclose").vw.setTop((int)(5.0*scale));
		views.get("lbltitle").vw.setHeight((int)(20.0*scale));
		views.get("lbltitle").vw.setWidth((int)(150.0*scale));
		// The title is centred across the entry panel's width.
		views.get("lbltitle").vw.setLeft((int)(views.get("pnlmainentry").vw.getWidth()/2.0-views.get("lbltitle").vw.getWidth()/2));
		views.get("lbltitle").vw.setTop((int)(5.0*scale));
		// The scroll view starts at 30*scale, under the close panel, and is 35*scale shorter than
		// the entry panel, which leaves a 5*scale strip at the bottom.
		views.get("scvmain").vw.setHeight((int)(views.get("pnlmainentry").vw.getHeight()-35.0*scale));
		views.get("scvmain").vw.setWidth(views.get("pnlmainentry").vw.getWidth());
		views.get("scvmain").vw.setTop((int)(30.0*scale));
		views.get("scvmain").vw.setLeft((int)((0d / 100) * height));

	}
}
