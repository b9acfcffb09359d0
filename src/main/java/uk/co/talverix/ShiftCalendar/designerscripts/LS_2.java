/*
 * Sets the designer auto-scale rate to 0.3 and scales every view in the map by it, with no
 * per-view positioning.
 */
package uk.co.talverix.ShiftCalendar.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_2 {
    public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int clientWidth, int clientHeight, float scale) {
        LayoutBuilder.setScaleRate(0.3);
        LayoutBuilder.scaleAll(views);
    }
}
