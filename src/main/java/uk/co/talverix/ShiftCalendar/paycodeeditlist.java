/*
 * Shows the pay codes from HourlyRate in a list, with each row's recorded hours, and lets the user
 * add codes or edit and delete hours. _treeview_detail registers the row layout, fills the list
 * through Populate_Parent and returns the view. Populate_Parent adds an add row with id -1 first,
 * then one item per pay code, plus a blank PayCodeEntry for each row in _entries.
 * Parent_LayoutCreator builds each row's labels, and Parent_ContentFiller fills them and stores
 * the row's entry at its index. Taps and long presses then read or write Overtime and Assignment
 * rows for main._celldate, or for each date in main._daycounts when main._rangeselected is set.
 */
package uk.co.talverix.ShiftCalendar;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

/**
 * Set up through _initialize, which runs innerInitialize and then initializes _entries; the list's
 * events arrive under the ULV prefix given in _treeview_detail.
 */
public class paycodeeditlist extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Shared by all instances: filled from this class's methods on the first innerInitialize and
     * reused after that.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // The BA context is built only on the first call, so a repeated initialization keeps the
        // same context.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "uk.co.talverix.ShiftCalendar.paycodeeditlist");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            // In shell mode only the CREATE event is raised and class_globals is skipped.
            if (BA.isShellModeRuntimeCheck(ba)) {
                ba.raiseEvent2(null, true, "CREATE", true, "uk.co.talverix.ShiftCalendar.paycodeeditlist", ba);
                return;
            }
        }
        // Raises class_globals, which replaces _treeview and _entries with fresh, uninitialized
        // objects.
        ba.raiseEvent2(null, true, "class_globals", false);
    }

    public anywheresoftware.b4a.keywords.Common __c = null;
    /**
     * The pay-code list; set up in _treeview_detail and rebuilt by _treeview_refresh.
     */
    public flm.b4a.ultimatelistview.UltimateListViewWrapper _treeview = null;
    /**
     * Holds one PayCodeEntry per list row, indexed by row position, so a tap can find the tapped
     * row's rate id and current hours.
     */
    public anywheresoftware.b4a.objects.collections.List _entries = null;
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
    public uk.co.talverix.ShiftCalendar.settingsact _settingsact = null;
    public uk.co.talverix.ShiftCalendar.pattern _pattern = null;
public String  _class_globals() throws Exception{
_treeview = new flm.b4a.ultimatelistview.UltimateListViewWrapper();
_entries = new anywheresoftware.b4a.objects.collections.List();
return "";
}
/**
 * _entries.Initialize must come after innerInitialize, because class_globals replaces _entries
 * with an uninitialized list.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
_entries.Initialize();
return "";
}
/**
 * Fills one row: _id is the HourlyRate rowid given to AddItem, or -1 for the add row, and _index
 * is the row's position, where the matching entry is stored in _entries.
 */
public String  _parent_contentfiller(long _id,String _data,anywheresoftware.b4a.objects.PanelWrapper _layout,int _index) throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _wdescription = null;
anywheresoftware.b4a.objects.LabelWrapper _wtime = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _rs = null;
uk.co.talverix.ShiftCalendar.main._paycodeentry _entry = null;
String _descr = "";
_wdescription = new anywheresoftware.b4a.objects.LabelWrapper();
// Indexes 0 and 1 follow the order in which Parent_LayoutCreator added the description label and
// the time label.
_wdescription.setObject((android.widget.TextView)(_layout.GetView((int) (0)).getObject()));
_wtime = new anywheresoftware.b4a.objects.LabelWrapper();
_wtime.setObject((android.widget.TextView)(_layout.GetView((int) (1)).getObject()));
_rs = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_entry = new uk.co.talverix.ShiftCalendar.main._paycodeentry();
if (_id>-1) { 
_wdescription.setText("");
_wtime.setText("");
// Reads the pay code's name by rowid; the name is shown in each of the three branches below.
_descr = uk.co.talverix.ShiftCalendar.main._database.ExecQuerySingleResult2("SELECT Name FROM HourlyRate WHERE rowid = ?",new String[]{BA.NumberToString(_id)});
// Single-date mode looks up the hours recorded for this rate on main._celldate for
// main._currentuserid; range mode shows no hours.
if (uk.co.talverix.ShiftCalendar.main._rangeselected==anywheresoftware.b4a.keywords.Common.False) { 
_rs.setObject((android.database.Cursor)(uk.co.talverix.ShiftCalendar.main._database.ExecQuery2("SELECT o.Quantity FROM Assignment a INNER JOIN Overtime o on o.rowid = a.RecordID INNER JOIN HourlyRate h on h.rowid = o.HourlyRateID WHERE a.ApplyDate = ? AND a.AssignType = 3 AND a.UserID = ? AND h.rowid = ? ",new String[]{BA.NumberToString(uk.co.talverix.ShiftCalendar.main._celldate),BA.NumberToString(uk.co.talverix.ShiftCalendar.main._currentuserid),BA.NumberToString(_id)})));
if (_rs.getRowCount()>0) { 
_rs.setPosition((int) (0));
_entry.hourlyRateID = (int) (_id);
// The entry keeps the raw hours so that a tap can preset the time dialog.
_entry.value = _rs.GetDouble("Quantity");
_entries.Set(_index,(Object)(_entry));
// For Quantity 7.75 the text below is floor 7 with at least one digit, a colon, then 0.75 × 60 =
// 45 with at least two digits, giving 7:45; 7.1 gives 7:06.
_wdescription.setText(_descr);
// Quantity is stored in hours; shown as h:mm
_wtime.setText(anywheresoftware.b4a.keywords.Common.NumberFormat2(anywheresoftware.b4a.keywords.Common.Floor(_rs.GetDouble("Quantity")),(int) (1),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.False)+":"+anywheresoftware.b4a.keywords.Common.NumberFormat2((_rs.GetDouble("Quantity")-anywheresoftware.b4a.keywords.Common.Floor(_rs.GetDouble("Quantity")))*60,(int) (2),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.False));
 }else {
// No record for this date: the entry carries 0 hours and the time reads --:--.
_entry.hourlyRateID = (int) (_id);
_entry.value = 0;
_entries.Set(_index,(Object)(_entry));
_wdescription.setText(_descr);
_wtime.setText("--:--");
 };
// The cursor is closed inside the single-date branch, the only branch that opens it.
_rs.Close();
 }else {
// Range mode: the hours can differ per date, so the row shows only the name and the entry holds 0.
_entry.hourlyRateID = (int) (_id);
_entry.value = 0;
_entries.Set(_index,(Object)(_entry));
_wdescription.setText(_descr);
_wtime.setText("");
 };
 }else {
// Row -1 is the "add pay code" entry
_entry.hourlyRateID = (int) (-1);
_entry.value = 0;
_entries.Set(_index,(Object)(_entry));
// The add row shows a translated label where a pay-code name would go.
_wdescription.setText(uk.co.talverix.ShiftCalendar.main._translations._getstring("add_pay_code"));
_wtime.setText("");
 };
return "";
}
/**
 * Builds a row panel's two labels: a left-aligned description over the left 60% of the width and a
 * centred time over the right 40%, both at 16 × main._detailoffsetfactor.
 */
public String  _parent_layoutcreator(String _data,anywheresoftware.b4a.objects.PanelWrapper _layout) throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _wdescription = null;
anywheresoftware.b4a.objects.LabelWrapper _wtime = null;
_layout.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
_wdescription = new anywheresoftware.b4a.objects.LabelWrapper();
_wdescription.Initialize(ba,"");
_wdescription.setColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
_wdescription.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
_wdescription.setTextSize((float) (16*uk.co.talverix.ShiftCalendar.main._detailoffsetfactor));
_wdescription.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT);
_wdescription.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL,anywheresoftware.b4a.keywords.Common.Gravity.LEFT));
// For a 400 px wide panel, the description spans x 0 to 240 and the time label starts at 240 with
// a width of 160.
_layout.AddView((android.view.View)(_wdescription.getObject()),(int) (0),(int) (0),(int) (_layout.getWidth()/(double)100*60),_layout.getHeight());
_wtime = new anywheresoftware.b4a.objects.LabelWrapper();
_wtime.Initialize(ba,"");
_wtime.setColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
_wtime.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
_wtime.setTextSize((float) (16*uk.co.talverix.ShiftCalendar.main._detailoffsetfactor));
_wtime.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT);
_wtime.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
_layout.AddView((android.view.View)(_wtime.getObject()),(int) (_layout.getWidth()/(double)100*60),(int) (0),(int) (_layout.getWidth()/(double)100*40),_layout.getHeight());
return "";
}
/**
 * Adds a leading -1 item and then one item per HourlyRate row in name order, plus a blank
 * PayCodeEntry for each row.
 */
public String  _populate_parent() throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _rs = null;
int _i = 0;
_rs = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// _entries is reset here and gets one entry per row added below, which the filler replaces.
if (_entries.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
_entries.Initialize();
 }else {
_entries.Clear();
 };
_rs.setObject((android.database.Cursor)(uk.co.talverix.ShiftCalendar.main._database.ExecQuery("SELECT h.rowid FROM HourlyRate h ORDER BY h.Name ")));
// Starts at -1 so the first row is the "add pay code" entry
{
final int step = 1;
// With 3 rates the limit is 2 and _i runs -1, 0, 1, 2, giving four rows with the add row first;
// with no rates only the add row is added.
final int limit = (int) (_rs.getRowCount()-1);
for (_i = (int) (-1) ; (step > 0 && _i <= limit) || (step < 0 && _i >= limit); _i = ((int)(0 + _i + step)) ) {
if (_i>-1) { 
_rs.setPosition(_i);
// The rowid becomes the item id that Parent_ContentFiller and the click handlers receive.
_treeview.AddItem("PARENT_NODE",_rs.GetInt("rowid"));
 }else {
_treeview.AddItem("PARENT_NODE",(long) (-1));
 };
// Keeps _entries the same length as the list, so Set in the filler and Get in the click handler
// find a slot at each position.
_entries.Add((Object)(new uk.co.talverix.ShiftCalendar.main._paycodeentry()));
 }
};
_rs.Close();
return "";
}
/**
 * Sets up the list view, fills it and returns it wrapped as a plain view for the caller to place;
 * its events go to subs prefixed ULV.
 */
public anywheresoftware.b4a.objects.ConcreteViewWrapper  _treeview_detail() throws Exception{
_treeview.Initialize(ba,(byte) (0),(int) (0),"","ULV");
_treeview.FastScroller(anywheresoftware.b4a.keywords.Common.False);
_treeview.SetPadding(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)));
_treeview.SetStyle(ba,(byte) (2));
_treeview.setColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
_treeview.setSelectionMode((int) (0));
// The PARENT_NODE layout must be registered before Populate_Parent adds items of that type. Rows
// are 50 dip multiplied by main._detailoffsetfactor.
_treeview.AddLayout("PARENT_NODE","Parent_LayoutCreator","Parent_ContentFiller",(int) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50))*uk.co.talverix.ShiftCalendar.main._detailoffsetfactor),anywheresoftware.b4a.keywords.Common.True);
_populate_parent();
return (anywheresoftware.b4a.objects.ConcreteViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_treeview.getObject()));
}
/**
 * Empties the list and its cache, then rebuilds the rows and _entries from the database so that
 * changed hours or new pay codes show.
 */
public String  _treeview_refresh() throws Exception{
_treeview.ClearContent(ba);
_treeview.CloseCache(anywheresoftware.b4a.keywords.Common.True);
_treeview.ReopenDiskCache(ba);
_populate_parent();
return "";
}
/**
 * A tap on a pay-code row edits that code's hours; a tap on the -1 row opens a dialog to add a pay
 * code.
 */
public String  _ulv_itemclick(long _itemid,int _position,anywheresoftware.b4a.objects.PanelWrapper _itempanel) throws Exception{
anywheresoftware.b4a.agraham.dialogs.InputDialog.CustomDialog2 _cd = null;
anywheresoftware.b4a.agraham.dialogs.InputDialog.TimeDialog _td = null;
anywheresoftware.b4a.objects.EditTextWrapper _name = null;
anywheresoftware.b4a.objects.EditTextWrapper _multiplier = null;
anywheresoftware.b4a.objects.PanelWrapper _panel = null;
uk.co.talverix.ShiftCalendar.main._paycodeentry _entry = null;
double _amount = 0;
int _i = 0;
int _newid = 0;
if ((_itemid>-1)) { 
_td = new anywheresoftware.b4a.agraham.dialogs.InputDialog.TimeDialog();
_entry = new uk.co.talverix.ShiftCalendar.main._paycodeentry();
// Entries are looked up by row position: Populate_Parent adds one per row, and each fill in
// Parent_ContentFiller puts its row's entry at the row's index.
_entry = (uk.co.talverix.ShiftCalendar.main._paycodeentry)(_entries.Get(_position));
_amount = _entry.value;
_td.setIs24Hours(anywheresoftware.b4a.keywords.Common.False);
// Presets the dialog from the stored hours: 7.75 becomes 7 hours and round(0.75 × 60) = 45
// minutes.
_td.SetTime((int) (anywheresoftware.b4a.keywords.Common.Floor(_amount)),(int) (anywheresoftware.b4a.keywords.Common.Round((_amount-anywheresoftware.b4a.keywords.Common.Floor(_amount))*60)),anywheresoftware.b4a.keywords.Common.True);
_td.Show("",uk.co.talverix.ShiftCalendar.main._translations._getstring("pay_code_amount"),uk.co.talverix.ShiftCalendar.main._translations._getstring("ok"),uk.co.talverix.ShiftCalendar.main._translations._getstring("cancel"),"",ba,(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null));
// Show waits until the dialog closes; any response other than OK leaves the data unchanged.
if (_td.getResponse()==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
// The time format is switched to HH:mm while the result is read, then restored from
// main._timeformat.
anywheresoftware.b4a.keywords.DateTime.setTimeFormat("HH:mm");
_td.setIs24Hours(anywheresoftware.b4a.keywords.Common.True);
// Converts back to decimal hours: 8 h 30 min gives 8 + 30/60 = 8.5.
_amount = _td.getHour()+(_td.getMinute()/(double)60);
anywheresoftware.b4a.keywords.DateTime.setTimeFormat(uk.co.talverix.ShiftCalendar.main._timeformat);
if (uk.co.talverix.ShiftCalendar.main._rangeselected==anywheresoftware.b4a.keywords.Common.False) { 
// If a record already exists for this rate, date and user, its Quantity is updated; otherwise a
// new Overtime row is inserted and linked by an Assignment row.
if (Double.parseDouble(uk.co.talverix.ShiftCalendar.main._database.ExecQuerySingleResult2("SELECT COUNT(*) FROM Assignment a INNER JOIN Overtime o on o.rowid = a.RecordID INNER JOIN HourlyRate h on h.rowid = o.HourlyRateID WHERE a.ApplyDate = ? AND a.UserID = ? AND a.AssignType = 3 AND h.rowid = ? ",new String[]{BA.NumberToString(uk.co.talverix.ShiftCalendar.main._celldate),BA.NumberToString(uk.co.talverix.ShiftCalendar.main._currentuserid),BA.NumberToString(_itemid)}))>0) { 
uk.co.talverix.ShiftCalendar.main._database.ExecNonQuery2("UPDATE Overtime SET Quantity = ? WHERE rowid = (SELECT o.rowid FROM Overtime o INNER JOIN HourlyRate h on h.rowid = o.HourlyRateID INNER JOIN Assignment a on a.RecordID = o.rowid WHERE a.ApplyDate = ? AND a.UserID = ? AND a.AssignType = 3 AND h.rowid = ?) ",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{BA.NumberToString(_amount),BA.NumberToString(uk.co.talverix.ShiftCalendar.main._celldate),BA.NumberToString(uk.co.talverix.ShiftCalendar.main._currentuserid),BA.NumberToString(_entry.hourlyRateID)}));
 }else {
uk.co.talverix.ShiftCalendar.main._database.ExecNonQuery2("INSERT INTO Overtime (HourlyRateID, Quantity) VALUES (?,?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{BA.NumberToString(_entry.hourlyRateID),BA.NumberToString(_amount)}));
// The new Overtime rowid is read as MAX(rowid) right after the insert, so the Assignment inserted
// next points at it.
_newid = (int) (Double.parseDouble(uk.co.talverix.ShiftCalendar.main._database.ExecQuerySingleResult("SELECT MAX(rowid) FROM Overtime")));
uk.co.talverix.ShiftCalendar.main._database.ExecNonQuery2("INSERT INTO Assignment (ApplyDate, AssignType, UserID, RecordID) VALUES (?,?,?,?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{BA.NumberToString(uk.co.talverix.ShiftCalendar.main._celldate),BA.NumberToString(3),BA.NumberToString(uk.co.talverix.ShiftCalendar.main._currentuserid),BA.NumberToString(_newid)}));
 };
 }else {
// The selected dates end at the first -1
{
final int step = 1;
final int limit = (int) (30);
// Covers at most 31 dates, indexes 0 to 30; with main._daycounts holding two dates and then -1,
// two dates are written.
for (_i = (int) (0) ; (step > 0 && _i <= limit) || (step < 0 && _i >= limit); _i = ((int)(0 + _i + step)) ) {
if (uk.co.talverix.ShiftCalendar.main._daycounts[_i]==-1) { 
if (true) break;};
// Each date gets the same update-or-insert as the single-date case, with the same amount.
if (Double.parseDouble(uk.co.talverix.ShiftCalendar.main._database.ExecQuerySingleResult2("SELECT COUNT(*) FROM Assignment a INNER JOIN Overtime o on o.rowid = a.RecordID INNER JOIN HourlyRate h on h.rowid = o.HourlyRateID WHERE a.ApplyDate = ? AND a.UserID = ? AND a.AssignType = 3 AND h.rowid = ? ",new String[]{BA.NumberToString(uk.co.talverix.ShiftCalendar.main._daycounts[_i]),BA.NumberToString(uk.co.talverix.ShiftCalendar.main._currentuserid),BA.NumberToString(_itemid)}))>0) { 
uk.co.talverix.ShiftCalendar.main._database.ExecNonQuery2("UPDATE Overtime SET Quantity = ? WHERE rowid = (SELECT o.rowid FROM Overtime o INNER JOIN HourlyRate h on h.rowid = o.HourlyRateID INNER JOIN Assignment a on a.RecordID = o.rowid WHERE a.ApplyDate = ? AND a.UserID = ? AND a.AssignType = 3 AND h.rowid = ?) ",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{BA.NumberToString(_amount),BA.NumberToString(uk.co.talverix.ShiftCalendar.main._daycounts[_i]),BA.NumberToString(uk.co.talverix.ShiftCalendar.main._currentuserid),BA.NumberToString(_entry.hourlyRateID)}));
 }else {
uk.co.talverix.ShiftCalendar.main._database.ExecNonQuery2("INSERT INTO Overtime (HourlyRateID, Quantity) VALUES (?,?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{BA.NumberToString(_entry.hourlyRateID),BA.NumberToString(_amount)}));
_newid = (int) (Double.parseDouble(uk.co.talverix.ShiftCalendar.main._database.ExecQuerySingleResult("SELECT MAX(rowid) FROM Overtime")));
uk.co.talverix.ShiftCalendar.main._database.ExecNonQuery2("INSERT INTO Assignment (ApplyDate, AssignType, UserID, RecordID) VALUES (?,?,?,?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{BA.NumberToString(uk.co.talverix.ShiftCalendar.main._daycounts[_i]),BA.NumberToString(3),BA.NumberToString(uk.co.talverix.ShiftCalendar.main._currentuserid),BA.NumberToString(_newid)}));
 };
 }
};
 };
// Single-date mode rebuilds the list so the row shows the new hours; range mode calls EndActivity
// in PayCodes.
if (uk.co.talverix.ShiftCalendar.main._rangeselected==anywheresoftware.b4a.keywords.Common.False) { 
_treeview_refresh();
 }else {
anywheresoftware.b4a.keywords.Common.CallSubNew(ba,"PayCodes","EndActivity");
 };
 };
 }else {
// Add row: a custom dialog holding a name field and a multiplier field stacked in a panel of 250
// by 100 dip.
_cd = new anywheresoftware.b4a.agraham.dialogs.InputDialog.CustomDialog2();
_name = new anywheresoftware.b4a.objects.EditTextWrapper();
_multiplier = new anywheresoftware.b4a.objects.EditTextWrapper();
_panel = new anywheresoftware.b4a.objects.PanelWrapper();
_name.Initialize(ba,"");
_name.setHint(uk.co.talverix.ShiftCalendar.main._translations._getstring("paycode_name"));
_name.setTextSize((float) (14));
_name.setInputType((int) (1));
_multiplier.Initialize(ba,"");
_multiplier.setTextSize((float) (14));
_multiplier.setHint(uk.co.talverix.ShiftCalendar.main._translations._getstring("multiplier"));
_multiplier.setInputType((int) (12290));
_panel.Initialize(ba,"");
_panel.AddView((android.view.View)(_name.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (200)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)));
_panel.AddView((android.view.View)(_multiplier.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (55)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (200)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)));
_cd.AddView((android.view.View)(_panel.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (250)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (100)));
_cd.Show(uk.co.talverix.ShiftCalendar.main._translations._getstring("add_pay_code"),uk.co.talverix.ShiftCalendar.main._translations._getstring("ok"),uk.co.talverix.ShiftCalendar.main._translations._getstring("cancel"),"",ba,(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null));
// On OK, names over 15 characters are rejected; the empty-field check comes next.
if (_cd.getResponse()==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE && _name.getText().length()>15) { 
anywheresoftware.b4a.keywords.Common.Msgbox(uk.co.talverix.ShiftCalendar.main._translations._getstring("name_too_long"),uk.co.talverix.ShiftCalendar.main._translations._getstring("error"),ba);
 }else 
{ if (_cd.getResponse()==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE && ((_name.getText().equals("")) || (_multiplier.getText().equals("")))) { 
anywheresoftware.b4a.keywords.Common.Msgbox(uk.co.talverix.ShiftCalendar.main._translations._getstring("prompt_name_multiplier"),uk.co.talverix.ShiftCalendar.main._translations._getstring("error"),ba);
 }else 
{ if (_cd.getResponse()==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
// The name must not already exist in HourlyRate; a duplicate shows a toast and adds nothing.
if ((int) (Double.parseDouble(uk.co.talverix.ShiftCalendar.main._database.ExecQuerySingleResult2("SELECT COUNT(*) FROM HourlyRate WHERE Name = ?",new String[]{_name.getText()})))==0) { 
uk.co.talverix.ShiftCalendar.main._database.ExecNonQuery2("INSERT INTO HourlyRate (Name, Multiplier) VALUES (?,?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{_name.getText(),_multiplier.getText()}));
// The refresh makes the new code appear in its place in name order.
_treeview_refresh();
 }else {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(uk.co.talverix.ShiftCalendar.main._translations._getstring("paycode_already_exists"),anywheresoftware.b4a.keywords.Common.False);
 };
 }}}
;
 };
return "";
}
/**
 * A long press on a pay-code row, after a yes/no prompt, deletes the hours recorded for that rate;
 * the -1 row is ignored.
 */
public String  _ulv_itemlongclick(long _itemid,int _position,anywheresoftware.b4a.objects.PanelWrapper _itempanel) throws Exception{
int _answer = 0;
int _recordid = 0;
int _i = 0;
if (_itemid>-1) { 
_answer = anywheresoftware.b4a.keywords.Common.Msgbox2(uk.co.talverix.ShiftCalendar.main._translations._getstring("are_you_sure"),uk.co.talverix.ShiftCalendar.main._translations._getstring("delete_amount"),uk.co.talverix.ShiftCalendar.main._translations._getstring("yes"),uk.co.talverix.ShiftCalendar.main._translations._getstring("no"),"",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null),ba);
if ((_answer)==(anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE)) { 
if (uk.co.talverix.ShiftCalendar.main._rangeselected==anywheresoftware.b4a.keywords.Common.False) { 
// The UNION with -1 gives -1 when there is no matching record
_recordid = (int) (Double.parseDouble(uk.co.talverix.ShiftCalendar.main._database.ExecQuerySingleResult2("SELECT MAX(q.RecordID) FROM ( SELECT a.RecordID FROM Assignment a INNER JOIN Overtime o on o.rowid = a.RecordID INNER JOIN HourlyRate h on h.rowid = o.HourlyRateID WHERE a.ApplyDate = ? AND a.UserID = ? AND a.AssignType = 3 AND h.rowid = ? UNION SELECT -1 AS RecordID ) q ",new String[]{BA.NumberToString(uk.co.talverix.ShiftCalendar.main._celldate),BA.NumberToString(uk.co.talverix.ShiftCalendar.main._currentuserid),BA.NumberToString(_itemid)})));
if (_recordid>-1) { 
// The Overtime row and the Assignment row that links it are both deleted, then the list is
// rebuilt.
uk.co.talverix.ShiftCalendar.main._database.ExecNonQuery2("DELETE FROM Overtime WHERE rowid = ?",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{BA.NumberToString(_recordid)}));
uk.co.talverix.ShiftCalendar.main._database.ExecNonQuery2("DELETE FROM Assignment WHERE ApplyDate = ? AND UserID = ? AND AssignType = 3 AND RecordID = ? ",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{BA.NumberToString(uk.co.talverix.ShiftCalendar.main._celldate),BA.NumberToString(uk.co.talverix.ShiftCalendar.main._currentuserid),BA.NumberToString(_recordid)}));
_treeview_refresh();
 };
 }else {
{
final int step = 1;
final int limit = (int) (30);
for (_i = (int) (0) ; (step > 0 && _i <= limit) || (step < 0 && _i >= limit); _i = ((int)(0 + _i + step)) ) {
if (uk.co.talverix.ShiftCalendar.main._daycounts[_i]==-1) { 
if (true) break;};
// For each selected date up to the first -1, only dates with a record for this rate have anything
// deleted.
if ((int) (Double.parseDouble(uk.co.talverix.ShiftCalendar.main._database.ExecQuerySingleResult2("SELECT count(*) FROM Assignment a INNER JOIN Overtime o on o.rowid = a.RecordID INNER JOIN HourlyRate h on h.rowid = o.HourlyRateID WHERE a.ApplyDate = ? AND a.UserID = ? AND a.AssignType = 3 AND h.rowid = ? ",new String[]{BA.NumberToString(uk.co.talverix.ShiftCalendar.main._daycounts[_i]),BA.NumberToString(uk.co.talverix.ShiftCalendar.main._currentuserid),BA.NumberToString(_itemid)})))>0) { 
// The record id is read only after the count confirms a match, so the deletes run only for dates
// that have a record.
_recordid = (int) (Double.parseDouble(uk.co.talverix.ShiftCalendar.main._database.ExecQuerySingleResult2("SELECT a.RecordID FROM Assignment a INNER JOIN Overtime o on o.rowid = a.RecordID INNER JOIN HourlyRate h on h.rowid = o.HourlyRateID WHERE a.ApplyDate = ? AND a.UserID = ? AND a.AssignType = 3 AND h.rowid = ? ",new String[]{BA.NumberToString(uk.co.talverix.ShiftCalendar.main._daycounts[_i]),BA.NumberToString(uk.co.talverix.ShiftCalendar.main._currentuserid),BA.NumberToString(_itemid)})));
uk.co.talverix.ShiftCalendar.main._database.ExecNonQuery2("DELETE FROM Overtime WHERE rowid = ?",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{BA.NumberToString(_recordid)}));
uk.co.talverix.ShiftCalendar.main._database.ExecNonQuery2("DELETE FROM Assignment WHERE ApplyDate = ? AND UserID = ? AND AssignType = 3 AND RecordID = ? ",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{BA.NumberToString(uk.co.talverix.ShiftCalendar.main._daycounts[_i]),BA.NumberToString(uk.co.talverix.ShiftCalendar.main._currentuserid),BA.NumberToString(_recordid)}));
 };
 }
};
// Range mode ends the activity rather than refreshing the list.
anywheresoftware.b4a.keywords.Common.CallSubNew(ba,"PayCodes","EndActivity");
return "";
 };
 };
 };
return "";
}
/**
 * Records the sender and reports that no sub is handled here.
 */
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
