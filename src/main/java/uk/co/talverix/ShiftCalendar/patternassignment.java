/*
 * Shows every element of the current pattern as a row in a list view and lets the user write a
 * shift onto selected rows or clear it from one row. `_initialize` must run first, then
 * `_treeview_patternassign` builds the view. Item clicks rebuild the list and store the selected
 * row positions in `_assignments`. `_assign_shift`, the only sub reachable through `callSub`,
 * reads those positions, writes the shift ID to each matching element and rebuilds the list with
 * the selection dropped. All reads and writes go through `_main._database`, keyed by
 * `_main._currentpatternid`.
 */
package uk.co.talverix.ShiftCalendar;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Method;
import java.util.HashMap;

// Grid of the selected pattern's days, used to assign shifts to pattern elements
public class patternassignment extends B4AClass.ImplB4AClass implements BA.SubDelegator {
/**
 * Shared by every instance: the sub table is loaded by the first instance that initializes and
 * reused by later ones.
 */
private static HashMap<String, Method> htSubs;
public anywheresoftware.b4a.keywords.Common __c = null;
public flm.b4a.ultimatelistview.UltimateListViewWrapper _treeview = null;
/**
 * Zero-based list positions of the selected rows, captured by `_refresh_treeview` before the list
 * is cleared.
 */
public anywheresoftware.b4a.objects.collections.List _assignments = null;
public int _daycount = 0;
public uk.co.talverix.ShiftCalendar.main _main = null;
public uk.co.talverix.ShiftCalendar.startup _startup = null;
public uk.co.talverix.ShiftCalendar.shiftalarm _shiftalarm = null;
public uk.co.talverix.ShiftCalendar.widget7day _widget7day = null;
public uk.co.talverix.ShiftCalendar.alarm _alarm = null;
public uk.co.talverix.ShiftCalendar.attachments _attachments = null;
public uk.co.talverix.ShiftCalendar.contextmenu _contextmenu = null;
public uk.co.talverix.ShiftCalendar.note _note = null;
public uk.co.talverix.ShiftCalendar.licensemenu _licensemenu = null;
public uk.co.talverix.ShiftCalendar.paycodes _paycodes = null;
public uk.co.talverix.ShiftCalendar.patternselect _patternselect = null;
public uk.co.talverix.ShiftCalendar.buildpattern _buildpattern = null;
public uk.co.talverix.ShiftCalendar.dateutils _dateutils = null;
public uk.co.talverix.ShiftCalendar.about _about = null;
public uk.co.talverix.ShiftCalendar.shift _shift = null;
public uk.co.talverix.ShiftCalendar.statemanager _statemanager = null;
public uk.co.talverix.ShiftCalendar.settingsact _settings = null;
public uk.co.talverix.ShiftCalendar.pattern _pattern = null;

			/**
			 * The BA object is built only once per instance. In shell mode the CREATE event is
			 * raised and the method returns before class_globals runs.
			 */
			private void innerInitialize(BA _ba) throws Exception {
				if (ba == null) {
					ba = new BA(_ba, this, htSubs, "uk.co.talverix.ShiftCalendar.patternassignment");
					if (htSubs == null) {
						ba.loadHtSubs(this.getClass());
						htSubs = ba.htSubs;
					}
					if (BA.isShellModeRuntimeCheck(ba)) {
						ba.raiseEvent2(null, true, "CREATE", true, "uk.co.talverix.ShiftCalendar.patternassignment", ba);
						return;
					}
				}
				// Runs `_class_globals`, which creates new `_treeview` and `_assignments` objects,
				// so any earlier contents are discarded.
				ba.raiseEvent2(null, true, "class_globals", false);
			}

/**
 * `_tag` is the shift row ID to store. When nothing is selected, no update runs, but the list is
 * still rebuilt.
 */
public String _assign_shift(int _tag) throws Exception{
_daycount = (int) (0);
_daycount = (int)(Double.parseDouble(_main._database.ExecQuerySingleResult2("SELECT count(ElementIndex) as DayCount FROM PatternElement WHERE patternID = ? ",new String[]{BA.NumberToString(_main._currentpatternid)})));
if (_assignments.getSize()!=0) { 
{
final int step6 = 1;
final int limit6 = (int) (_assignments.getSize()-1);
for (int i = (int) (0) ; (step6 > 0 && i <= limit6) || (step6 < 0 && i >= limit6); i = ((int)(0 + i + step6)) ) {
// selected positions are zero based, element indexes start at 1
_main._database.ExecNonQuery2("UPDATE PatternELement Set ShiftID = ? WHERE PatternID = ? AND ElementIndex = ?",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{BA.NumberToString(_tag),BA.NumberToString(_main._currentpatternid),BA.NumberToString((BA.ObjectToNumber(_assignments.Get(i))+1))}));
 }
};
 };
// Passing False leaves `_assignments` empty after the rebuild, so the next assignment needs a
// fresh selection.
_refresh_treeview(anywheresoftware.b4a.keywords.Common.False);
return "";
}
public String _class_globals() throws Exception{
_treeview = new flm.b4a.ultimatelistview.UltimateListViewWrapper();
_assignments = new anywheresoftware.b4a.objects.collections.List();
_daycount = 0;
return "";
}
/**
 * Initializing `_assignments` here is needed because `_class_globals` only constructs the List,
 * and `Get`/`getSize` need an initialized one.
 */
public String _initialize(anywheresoftware.b4a.BA ba) throws Exception{
innerInitialize(ba);
_assignments.Initialize();
_daycount = (int)(Double.parseDouble(_main._database.ExecQuerySingleResult2("SELECT count(rowid) as DayCount FROM PatternElement WHERE patternID = ? ",new String[]{BA.NumberToString(_main._currentpatternid)})));
return "";
}
/**
 * Called by the list view for each visible row. `_index` is used as the element index, the same
 * value each item was added with in `_populate_assignments`. `_index2` is the row position checked
 * for selection.
 */
public String _parent_contentfiller(long _index,String _nodeid,anywheresoftware.b4a.objects.PanelWrapper _layout,int _index2) throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _shift = null;
anywheresoftware.b4a.objects.LabelWrapper _shiftname = null;
anywheresoftware.b4a.objects.LabelWrapper _daydetail = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _datacursor = null;
int _temp = 0;
_shift = new anywheresoftware.b4a.objects.LabelWrapper();
// Views 0, 1 and 2 are fetched in the order `_parent_layoutcreator` added them, so that order must
// not change.
_shift.setObject((android.widget.TextView)(_layout.GetView((int) (0)).getObject()));
_shiftname = new anywheresoftware.b4a.objects.LabelWrapper();
_shiftname.setObject((android.widget.TextView)(_layout.GetView((int) (1)).getObject()));
_daydetail = new anywheresoftware.b4a.objects.LabelWrapper();
_daydetail.setObject((android.widget.TextView)(_layout.GetView((int) (2)).getObject()));
_datacursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
if (_treeview.IsSelected(_index2)) { 
_layout.setColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (229),(int) (229),(int) (229)));
 }else {
_layout.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
 };
// The left outer join still returns a row for an element with no shift: the name becomes the
// translated off-day text, the colours 0 and the label empty. `setPosition(0)` then assumes the
// element exists for this pattern.
_datacursor.setObject(_main._database.ExecQuery2("SELECT IFNULL(s.ShiftName,?) as ShiftName, IFNULL(s.StartTime,0) as StartTime, IFNULL(s.EndTime,0) as EndTime, IFNULL(s.BgColour,0) As BgColour, IFNULL(s.TxtColour,0) As TxtColour, IFNULL(s.Label,'') as Label, p.ElementIndex FROM PatternElement p LEFT OUTER JOIN Shift s on s.rowid = p.ShiftID WHERE p.ElementIndex = ? AND p.PatternID = ? ",new String[]{_main._translations._translate("off_day"),BA.NumberToString(_index),BA.NumberToString(_main._currentpatternid)}));
_datacursor.setPosition((int) (0));
_shift.setColor(_datacursor.GetInt("BgColour"));
_shift.setTextColor(_datacursor.GetInt("TxtColour"));
_shift.setText(_datacursor.GetString("Label"));
_shiftname.setText(_datacursor.GetString("ShiftName"));
_temp = _datacursor.GetInt("ElementIndex");
// Turns the 1-based element index into a week and a day of 7-day weeks. Index 5 gives week 1 day
// 5, 7 gives week 1 day 7, 9 gives week floor(9/7)+1 = 2 day 2, and 14 gives week 2 day 7.
if (_temp<=7) { 
_daydetail.setText(_main._translations._translate("week")+" 1 "+_main._translations._translate("day")+" ");
// Within the first week only 7 needs this branch, because 7 % 7 would print day 0.
if (_temp==7) { 
_daydetail.setText(_daydetail.getText()+"7");
 }else {
_daydetail.setText(_daydetail.getText()+BA.NumberToString((_temp%7)));
 };
 }else {
// A multiple of 7 is the last day of week floor(n/7), not the first day of the next week.
if (_temp%7!=0) { 
_daydetail.setText(_main._translations._translate("week")+" "+BA.NumberToString((anywheresoftware.b4a.keywords.Common.Floor((_temp/7.0))+1))+" "+_main._translations._translate("day")+" "+BA.NumberToString((_temp%7)));
 }else {
_daydetail.setText(_main._translations._translate("week")+" "+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Floor((_temp/7.0)))+" "+_main._translations._translate("day")+" 7");
 };
 };
_datacursor.Close();
return "";
}
/**
 * Builds the three child views of a row once: a 50dip colour badge at 5dip, then the name on the
 * top half and the week/day text on the bottom half of the space starting 60dip from the left.
 */
public String _parent_layoutcreator(String _nodeid,anywheresoftware.b4a.objects.PanelWrapper _layout) throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _shift = null;
anywheresoftware.b4a.objects.LabelWrapper _shiftname = null;
anywheresoftware.b4a.objects.LabelWrapper _daydetail = null;
_layout.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
_shift = new anywheresoftware.b4a.objects.LabelWrapper();
_shift.Initialize(ba,"");
_shift.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
// The 50dip badge plus its 5dip offset fits inside the 60dip row height set in
// `_treeview_patternassign`.
_layout.AddView((android.view.View)(_shift.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)));
_shiftname = new anywheresoftware.b4a.objects.LabelWrapper();
_shiftname.Initialize(ba,"");
_shiftname.setColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
_shiftname.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.DarkGray);
_shiftname.setTextSize((float) (20));
_shiftname.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT);
_shiftname.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.BOTTOM);
_layout.AddView((android.view.View)(_shiftname.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (60)),(int) (0),(int) (_layout.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (60))),(int) (_layout.getHeight()/2.0));
_daydetail = new anywheresoftware.b4a.objects.LabelWrapper();
_daydetail.Initialize(ba,"");
_daydetail.setColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
_daydetail.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Gray);
_daydetail.setTextSize((float) (12));
_daydetail.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT);
_daydetail.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.LEFT+anywheresoftware.b4a.keywords.Common.Gravity.TOP);
_layout.AddView((android.view.View)(_daydetail.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (60)),(int) (_layout.getHeight()/2.0),(int) (_layout.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (60))),(int) (_layout.getHeight()/2.0));
return "";
}
/**
 * Adds one item per element in ElementIndex order, so list position p holds element p+1 when
 * indexes run from 1 without gaps.
 */
public String _populate_assignments(anywheresoftware.b4a.objects.collections.List _tempassign) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _datacursor = null;
int _i = 0;
_datacursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_datacursor.setObject(_main._database.ExecQuery2("SELECT ElementIndex FROM PatternElement WHERE patternID = ? ORDER BY ElementIndex",new String[]{BA.NumberToString(_main._currentpatternid)}));
{
final int step4 = 1;
final int limit4 = (int) (_datacursor.getRowCount()-1);
for (int _row = (int) (0) ; (step4 > 0 && _row <= limit4) || (step4 < 0 && _row >= limit4); _row = ((int)(0 + _row + step4)) ) {
_datacursor.setPosition(_row);
// The layout name must match the one registered with `AddLayout`, or the item has no
// creator/filler. The element index becomes the item ID.
_treeview.AddItem(BA.ObjectToString("PARENT_NODE"),(long)(_datacursor.GetInt("ElementIndex")));
 }
};
// reselect the positions that were selected before the refresh
if (_tempassign.IsInitialized()) { 
{
final int step9 = 1;
final int limit9 = (int) (_tempassign.getSize()-1);
for (_i = (int) (0) ; (step9 > 0 && _i <= limit9) || (step9 < 0 && _i >= limit9); _i = ((int)(0 + _i + step9)) ) {
// Entries are positions from `GetPositionForID`, and they are valid again because the rows were
// re-added in the same order.
_treeview.SetSelected((int)(BA.ObjectToNumber(_tempassign.Get(_i))),anywheresoftware.b4a.keywords.Common.True);
 }
};
 };
_datacursor.Close();
return "";
}
/**
 * Rebuilds every row so shift changes from the database show. With `_keepselection` true, the
 * current selection is restored after the rebuild.
 */
public String _refresh_treeview(boolean _keepselection) throws Exception{
int _i = 0;
anywheresoftware.b4a.objects.collections.List _tempassign = null;
if (_assignments.IsInitialized()) { 
_assignments.Clear();
 }else {
_assignments.Initialize();
 };
// The selection must be read before `ClearContent` below, which removes the items the selected IDs
// refer to.
if (_treeview.GetSelectedIDs().IsInitialized() && _treeview.GetSelectedIDs().getSize()!=0) { 
if (_keepselection) { 
{
final int step4 = 1;
final int limit4 = (int) (_treeview.GetSelectedIDs().getSize()-1);
for (_i = (int) (0) ; (step4 > 0 && _i <= limit4) || (step4 < 0 && _i >= limit4); _i = ((int)(0 + _i + step4)) ) {
_assignments.Add((Object)(_treeview.GetPositionForID(BA.ObjectToLongNumber(_treeview.GetSelectedIDs().Get(_i)),anywheresoftware.b4a.keywords.Common.False)));
 }
};
 };
 };
// Closing and reopening the cache drops cached rows, so every row is refilled from the database.
_treeview.ClearContent(ba);
_treeview.CloseCache(anywheresoftware.b4a.keywords.Common.True);
_treeview.ReopenDiskCache(ba);
// An empty `_assignments` is swapped for a new List that was never initialized. That List makes
// `_populate_assignments` skip its reselect loop.
if (_assignments.getSize()>0) { 
_populate_assignments(_assignments);
 }else {
_tempassign = new anywheresoftware.b4a.objects.collections.List();
_populate_assignments(_tempassign);
 };
return "";
}
public String _save_pattern() throws Exception{
// Clearing TempFlag for every element of the pattern is the whole save: the shift IDs were already
// written by `_assign_shift` and the long-click handler.
_main._database.ExecNonQuery2("UPDATE PatternElement SET TempFlag = 0 WHERE PatternID = ?",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{BA.NumberToString(_main._currentpatternid)}));
anywheresoftware.b4a.keywords.Common.ToastMessageShow("Pattern Saved",anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * Returns the list as a plain view for the caller to place in its layout. The "ULV" event prefix
 * routes clicks to the `_ulv_` subs below.
 */
public anywheresoftware.b4a.objects.ConcreteViewWrapper _treeview_patternassign() throws Exception{
int _temp = 0;
anywheresoftware.b4a.objects.collections.List _tempassign = null;
anywheresoftware.b4a.keywords.Common.DateTime.setTimeFormat(_main._timeformat);
_treeview.Initialize(ba,(byte) (0),(int) (0),"","ULV");
_treeview.FastScroller(anywheresoftware.b4a.keywords.Common.True);
_treeview.SetPadding(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1)));
_treeview.SetStyle(ba,(byte) (2));
_treeview.setColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
_treeview.setSelectionMode((int) (2));
_temp = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (60));
// The creator and filler are named as subs, and the list calls them through the sub table. The row
// height of 60dip is in `_temp`.
_treeview.AddLayout(BA.ObjectToString("PARENT_NODE"),BA.ObjectToString("Parent_LayoutCreator"),BA.ObjectToString("Parent_ContentFiller"),_temp,anywheresoftware.b4a.keywords.Common.True);
_tempassign = new anywheresoftware.b4a.objects.collections.List();
_populate_assignments(_tempassign);
return (anywheresoftware.b4a.objects.ConcreteViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_treeview.getObject()));
}
/**
 * A click only rebuilds the list while keeping the selection, so `_assignments` always matches
 * what is highlighted.
 */
public String _ulv_itemclick(long _index,int _value,anywheresoftware.b4a.objects.PanelWrapper _panel) throws Exception{
_refresh_treeview(anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * Here `_index` is used as the element index. Confirming sets its ShiftID to null, and the filler
 * then shows the element as an off day.
 */
public String _ulv_itemlongclick(long _index,int _value,anywheresoftware.b4a.objects.PanelWrapper _panel) throws Exception{
int _answer = 0;
_answer = anywheresoftware.b4a.keywords.Common.Msgbox2(_main._translations._translate("are_you_sure"),_main._translations._translate("remove_assignment"),_main._translations._translate("yes"),"",_main._translations._translate("no"),(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null),ba);
if (_answer==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
_main._database.ExecNonQuery2("UPDATE PatternELement Set ShiftID = null WHERE PatternID = ? AND ElementIndex = ?",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{BA.NumberToString(_main._currentpatternid),BA.NumberToString(_index)}));
_refresh_treeview(anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
        @Override
		public Object callSub(String sub, Object sender, Object[] args) throws Exception {
			BA.senderHolder.set(sender);
			return BA.fastSubCompare(sub, "ASSIGN_SHIFT") ? _assign_shift(((Number) args[0]).intValue()) : BA.SubDelegator.SubNotFound;
		}
}
