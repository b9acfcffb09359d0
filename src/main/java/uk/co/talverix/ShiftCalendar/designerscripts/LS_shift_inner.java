/*
 * Lays out the shift entry form inside pnlentry, which first fills the given width and height and
 * holds rows of labels, fields and buttons stacked top to bottom. Each row's top is worked out
 * from the top and height of the view placed just before it, so the statements form one chain that
 * must run in this order. Sizes are fixed amounts times scale, or are copied from lblshiftname,
 * lblstarttime or btnhourlyrate views placed earlier. Buttons sit to the right of their labels and
 * are centred on them vertically. The last step shrinks the panel so that it ends at the save
 * button.
 */
package uk.co.talverix.ShiftCalendar.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_shift_inner
{

/**
 * Each views.get looks a view up by its lower-case name, and a name missing from the map makes get
 * return null, so the .vw access throws a NullPointerException. Each (int) cast truncates toward
 * zero. For example, with scale 1.5, 15.0*scale is 22.5 and becomes 22.
 */
public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, 
		int width, int height, float scale) {
		// The scale rate is set before any view is sized or placed.
		LayoutBuilder.setScaleRate(0.3);
		 
		// This full height only lasts until the final statement, which cuts the panel down to end
		// at the save button. The expression 0d / 100 is 0, so the panel's top and left are 0.
		views.get("pnlentry").vw.setHeight((int)((1.0*height)));
		views.get("pnlentry").vw.setWidth((int)(1.0*width));
		views.get("pnlentry").vw.setTop((int)((0d / 100) * height));
		views.get("pnlentry").vw.setLeft((int)((0d / 100) * width));
		views.get("lblshiftname").vw.setHeight((int)(30.0*scale));
		views.get("lblshiftname").vw.setWidth((int)(200.0*scale));
		views.get("lblshiftname").vw.setLeft((int)(15.0*scale));
		// The first row starts at the panel's top edge, because 0d / 100 * height is 0.
		views.get("lblshiftname").vw.setTop((int)((0d / 100) * height));
		views.get("edtshiftname").vw.setHeight((int)(30.0*scale));
		// A width of panel width minus 30*scale, with a left of 15*scale, leaves equal margins.
		// With width 480 and scale 1, the field spans 15 to 465. The panel's width must already be
		// set when this runs.
		views.get("edtshiftname").vw.setWidth((int)(views.get("pnlentry").vw.getWidth()-30.0*scale));
		views.get("edtshiftname").vw.setLeft((int)(15.0*scale));
		// The field sits directly under its label with no gap. Both values are already ints, so no
		// cast is needed.
		views.get("edtshiftname").vw.setTop(views.get("lblshiftname").vw.getTop()+views.get("lblshiftname").vw.getHeight());
		views.get("lbllocation").vw.setHeight((int)(30.0*scale));
		views.get("lbllocation").vw.setWidth((int)(200.0*scale));
		views.get("lbllocation").vw.setLeft((int)(15.0*scale));
		// A 5*scale gap separates this label from the field above it.
		views.get("lbllocation").vw.setTop((int)(views.get("edtshiftname").vw.getTop()+views.get("edtshiftname").vw.getHeight()+5.0*scale));
		views.get("edtlocation").vw.setHeight((int)(30.0*scale));
		views.get("edtlocation").vw.setWidth((int)(views.get("pnlentry").vw.getWidth()-30.0*scale));
		views.get("edtlocation").vw.setLeft((int)(15.0*scale));
		views.get("edtlocation").vw.setTop(views.get("lbllocation").vw.getTop()+views.get("lbllocation").vw.getHeight());
		// The section headings copy lblshiftname's size and left edge, so all headings line up and
		// resize together.
		views.get("lbltimes").vw.setHeight(views.get("lblshiftname").vw.getHeight());
		views.get("lbltimes").vw.setWidth(views.get("lblshiftname").vw.getWidth());
		views.get("lbltimes").vw.setLeft(views.get("lblshiftname").vw.getLeft());
		views.get("lbltimes").vw.setTop((int)(views.get("edtlocation").vw.getTop()+views.get("edtlocation").vw.getHeight()+5.0*scale));
		views.get("lblstarttime").vw.setHeight(views.get("lblshiftname").vw.getHeight());
		views.get("lblstarttime").vw.setWidth((int)(100.0*scale));
		// Time rows are indented to 30*scale, while headings sit at 15*scale.
		views.get("lblstarttime").vw.setLeft((int)(30.0*scale));
		views.get("lblstarttime").vw.setTop((int)(views.get("lbltimes").vw.getTop()+views.get("lbltimes").vw.getHeight()+5.0*scale));
		views.get("lblendtime").vw.setHeight(views.get("lblshiftname").vw.getHeight());
		views.get("lblendtime").vw.setWidth(views.get("lblstarttime").vw.getWidth());
		views.get("lblendtime").vw.setLeft((int)(30.0*scale));
		// Time rows are 10*scale apart, while the gap after a heading is 5*scale.
		views.get("lblendtime").vw.setTop((int)(views.get("lblstarttime").vw.getTop()+views.get("lblstarttime").vw.getHeight()+10.0*scale));
		views.get("lblalarm").vw.setHeight(views.get("lblshiftname").vw.getHeight());
		views.get("lblalarm").vw.setWidth(views.get("lblstarttime").vw.getWidth());
		views.get("lblalarm").vw.setLeft((int)(30.0*scale));
		views.get("lblalarm").vw.setTop((int)(views.get("lblendtime").vw.getTop()+views.get("lblendtime").vw.getHeight()+10.0*scale));
		views.get("btnstarttime").vw.setHeight((int)(40.0*scale));
		views.get("btnstarttime").vw.setWidth((int)(120.0*scale));
		// The button starts 5*scale past the label's right edge. At scale 1 that is 30 + 100 + 5 =
		// 135.
		views.get("btnstarttime").vw.setLeft((int)(views.get("lblstarttime").vw.getLeft()+views.get("lblstarttime").vw.getWidth()+5.0*scale));
		// This centres the button on the label vertically: label top + label height/2 - button
		// height/2. At scale 1, with the label top at 200, that is 200 + 15 - 20 = 195, so the
		// 40-high button overhangs the 30-high label by 5 above and below. The integer division by
		// 2 drops any odd half pixel.
		views.get("btnstarttime").vw.setTop(views.get("lblstarttime").vw.getTop()+views.get("lblstarttime").vw.getHeight()/2-views.get("btnstarttime").vw.getHeight()/2);
		views.get("btnendtime").vw.setHeight((int)(40.0*scale));
		views.get("btnendtime").vw.setWidth((int)(120.0*scale));
		views.get("btnendtime").vw.setLeft((int)(views.get("lblendtime").vw.getLeft()+views.get("lblendtime").vw.getWidth()+5.0*scale));
		views.get("btnendtime").vw.setTop(views.get("lblendtime").vw.getTop()+views.get("lblendtime").vw.getHeight()/2-views.get("btnendtime").vw.getHeight()/2);
		views.get("btnalarm").vw.setHeight((int)(40.0*scale));
		views.get("btnalarm").vw.setWidth((int)(120.0*scale));
		views.get("btnalarm").vw.setLeft((int)(views.get("lblalarm").vw.getLeft()+views.get("lblalarm").vw.getWidth()+5.0*scale));
		views.get("btnalarm").vw.setTop(views.get("lblalarm").vw.getTop()+views.get("lblalarm").vw.getHeight()/2-views.get("btnalarm").vw.getHeight()/2);
		views.get("lblshifthours").vw.setHeight(views.get("lblshiftname").vw.getHeight());
		views.get("lblshifthours").vw.setWidth(views.get("lblshiftname").vw.getWidth());
		views.get("lblshifthours").vw.setLeft(views.get("lblshiftname").vw.getLeft());
		// The shift hours heading comes 10*scale below the alarm row.
		views.get("lblshifthours").vw.setTop((int)(views.get("lblalarm").vw.getTop()+views.get("lblalarm").vw.getHeight()+10.0*scale));
		// Each of the four hours rows holds a 70*scale label at 20*scale, then the hourly rate and
		// paid hours buttons. They sit edge to edge with no gap, so at scale 1 they start at 20,
		// 90 and 185 and end at 280.
		views.get("lblhours1").vw.setHeight(views.get("lblshiftname").vw.getHeight());
		views.get("lblhours1").vw.setWidth((int)(70.0*scale));
		views.get("lblhours1").vw.setLeft((int)(20.0*scale));
		views.get("lblhours1").vw.setTop((int)(views.get("lblshifthours").vw.getTop()+views.get("lblshifthours").vw.getHeight()+5.0*scale));
		views.get("btnhourlyrate1").vw.setHeight((int)(40.0*scale));
		views.get("btnhourlyrate1").vw.setWidth((int)(95.0*scale));
		views.get("btnhourlyrate1").vw.setLeft(views.get("lblhours1").vw.getLeft()+views.get("lblhours1").vw.getWidth());
		views.get("btnhourlyrate1").vw.setTop(views.get("lblhours1").vw.getTop()+views.get("lblhours1").vw.getHeight()/2-views.get("btnhourlyrate1").vw.getHeight()/2);
		// The paid hours button copies its size from the hourly rate button in the same row, so
		// the two stay equal.
		views.get("btnpaidhours1").vw.setHeight(views.get("btnhourlyrate1").vw.getHeight());
		views.get("btnpaidhours1").vw.setWidth(views.get("btnhourlyrate1").vw.getWidth());
		views.get("btnpaidhours1").vw.setLeft(views.get("btnhourlyrate1").vw.getLeft()+views.get("btnhourlyrate1").vw.getWidth());
		views.get("btnpaidhours1").vw.setTop(views.get("lblhours1").vw.getTop()+views.get("lblhours1").vw.getHeight()/2-views.get("btnpaidhours1").vw.getHeight()/2);
		views.get("lblhours2").vw.setHeight(views.get("lblshiftname").vw.getHeight());
		views.get("lblhours2").vw.setWidth((int)(70.0*scale));
		views.get("lblhours2").vw.setLeft((int)(20.0*scale));
		// Hours rows are 7.5*scale apart. At scale 1 each row moves down 30 + 7.5 = 37.5, and the
		// cast cuts that to 37 from the previous top.
		views.get("lblhours2").vw.setTop((int)(views.get("lblhours1").vw.getTop()+views.get("lblhours1").vw.getHeight()+7.5*scale));
		views.get("btnhourlyrate2").vw.setHeight((int)(40.0*scale));
		views.get("btnhourlyrate2").vw.setWidth((int)(95.0*scale));
		views.get("btnhourlyrate2").vw.setLeft(views.get("lblhours2").vw.getLeft()+views.get("lblhours2").vw.getWidth());
		views.get("btnhourlyrate2").vw.setTop(views.get("lblhours2").vw.getTop()+views.get("lblhours2").vw.getHeight()/2-views.get("btnhourlyrate2").vw.getHeight()/2);
		views.get("btnpaidhours2").vw.setHeight(views.get("btnhourlyrate2").vw.getHeight());
		views.get("btnpaidhours2").vw.setWidth(views.get("btnhourlyrate2").vw.getWidth());
		views.get("btnpaidhours2").vw.setLeft(views.get("btnhourlyrate2").vw.getLeft()+views.get("btnhourlyrate2").vw.getWidth());
		views.get("btnpaidhours2").vw.setTop(views.get("lblhours2").vw.getTop()+views.get("lblhours2").vw.getHeight()/2-views.get("btnpaidhours2").vw.getHeight()/2);
		views.get("lblhours3").vw.setHeight(views.get("lblshiftname").vw.getHeight());
		views.get("lblhours3").vw.setWidth((int)(70.0*scale));
		views.get("lblhours3").vw.setLeft((int)(20.0*scale));
		views.get("lblhours3").vw.setTop((int)(views.get("lblhours2").vw.getTop()+views.get("lblhours2").vw.getHeight()+7.5*scale));
		views.get("btnhourlyrate3").vw.setHeight((int)(40.0*scale));
		views.get("btnhourlyrate3").vw.setWidth((int)(95.0*scale));
		views.get("btnhourlyrate3").vw.setLeft(views.get("lblhours3").vw.getLeft()+views.get("lblhours3").vw.getWidth());
		views.get("btnhourlyrate3").vw.setTop(views.get("lblhours3").vw.getTop()+views.get("lblhours3").vw.getHeight()/2-views.get("btnhourlyrate3").vw.getHeight()/2);
		views.get("btnpaidhours3").vw.setHeight(views.get("btnhourlyrate3").vw.getHeight());
		views.get("btnpaidhours3").vw.setWidth(views.get("btnhourlyrate3").vw.getWidth());
		views.get("btnpaidhours3").vw.setLeft(views.get("btnhourlyrate3").vw.getLeft()+views.get("btnhourlyrate3").vw.getWidth());
		views.get("btnpaidhours3").vw.setTop(views.get("lblhours3").vw.getTop()+views.get("lblhours3").vw.getHeight()/2-views.get("btnpaidhours3").vw.getHeight()/2);
		views.get("lblhours4").vw.setHeight(views.get("lblshiftname").vw.getHeight());
		views.get("lblhours4").vw.setWidth((int)(70.0*scale));
		views.get("lblhours4").vw.setLeft((int)(20.0*scale));
		views.get("lblhours4").vw.setTop((int)(views.get("lblhours3").vw.getTop()+views.get("lblhours3").vw.getHeight()+7.5*scale));
		views.get("btnhourlyrate4").vw.setHeight((int)(40.0*scale));
		views.get("btnhourlyrate4").vw.setWidth((int)(95.0*scale));
		views.get("btnhourlyrate4").vw.setLeft(views.get("lblhours4").vw.getLeft()+views.get("lblhours4").vw.getWidth());
		views.get("btnhourlyrate4").vw.setTop(views.get("lblhours4").vw.getTop()+views.get("lblhours4").vw.getHeight()/2-views.get("btnhourlyrate4").vw.getHeight()/2);
		views.get("btnpaidhours4").vw.setHeight(views.get("btnhourlyrate4").vw.getHeight());
		views.get("btnpaidhours4").vw.setWidth(views.get("btnhourlyrate4").vw.getWidth());
		views.get("btnpaidhours4").vw.setLeft(views.get("btnhourlyrate4").vw.getLeft()+views.get("btnhourlyrate4").vw.getWidth());
		views.get("btnpaidhours4").vw.setTop(views.get("lblhours4").vw.getTop()+views.get("lblhours4").vw.getHeight()/2-views.get("btnpaidhours4").vw.getHeight()/2);
		views.get("lbllabels").vw.setHeight(views.get("lblshiftname").vw.getHeight());
		views.get("lbllabels").vw.setWidth(views.get("lblshiftname").vw.getWidth());
		views.get("lbllabels").vw.setLeft(views.get("lblshiftname").vw.getLeft());
		// The labels heading is placed after the fourth hours row, so adding or removing a row
		// means changing this reference.
		views.get("lbllabels").vw.setTop((int)(views.get("lblhours4").vw.getTop()+views.get("lblhours4").vw.getHeight()+10.0*scale));
		views.get("edtlabel").vw.setHeight(views.get("lblshiftname").vw.getHeight());
		// This width reads lblstarttime's width, set earlier, plus 20*scale, which gives 120 at
		// scale 1.
		views.get("edtlabel").vw.setWidth((int)(views.get("lblstarttime").vw.getWidth()+20.0*scale));
		views.get("edtlabel").vw.setLeft((int)(30.0*scale));
		views.get("edtlabel").vw.setTop((int)(views.get("lbllabels").vw.getTop()+views.get("lbllabels").vw.getHeight()+5.0*scale));
		views.get("lblcolour").vw.setHeight((int)(40.0*scale));
		views.get("lblcolour").vw.setWidth((int)(80.0*scale));
		// The colour box starts 10*scale right of edtlabel. It is then centred on edtlabel
		// vertically with the same half-height rule as the buttons.
		views.get("lblcolour").vw.setLeft((int)(views.get("edtlabel").vw.getLeft()+views.get("edtlabel").vw.getWidth()+10.0*scale));
		views.get("lblcolour").vw.setTop(views.get("edtlabel").vw.getTop()+views.get("edtlabel").vw.getHeight()/2-views.get("lblcolour").vw.getHeight()/2);
		views.get("btnsave").vw.setHeight((int)(40.0*scale));
		views.get("btnsave").vw.setWidth((int)(120.0*scale));
		// The button is centred on the panel: 0 + panel width / 2.0 - button width / 2. With width
		// 480 and scale 2, that gives 240 - 120 = 120.
		views.get("btnsave").vw.setLeft((int)((0d / 100) * width+views.get("pnlentry").vw.getWidth()/2.0-views.get("btnsave").vw.getWidth()/2));
		// The save button follows the colour row, so it is the lowest view and sets where the form
		// ends.
		views.get("btnsave").vw.setTop((int)(views.get("lblcolour").vw.getTop()+views.get("lblcolour").vw.getHeight()+10.0*scale));
		// This must run last, because it reads the save button's final top and height. The panel's
		// height becomes the bottom edge of that button, with no margin below it.
		views.get("pnlentry").vw.setHeight(views.get("btnsave").vw.getTop()+views.get("btnsave").vw.getHeight());

	}
}
