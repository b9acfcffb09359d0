/*
 * Sets the scale rate, then passes the whole view map to LayoutBuilder.scaleAll in one call, with
 * no placement of single views.
 */
package uk.co.talverix.ShiftCalendar.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_widget
{

public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, 
		int width, int height, float scale) {
		LayoutBuilder.setScaleRate(0.3);
		 
		LayoutBuilder.scaleAll(views);

	}
}
