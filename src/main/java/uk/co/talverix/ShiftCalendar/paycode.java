/*
 * Builds a scrolling list of one user's pay lines for a single pay day, backed by the SQLite
 * database that _main holds. _treeview_detail sets up _listview, registers a row layout that
 * _parent_layoutcreator builds and _parent_contentfiller fills, then calls _populate_parent to add
 * one item per pay line. Each item ID packs the keys that the filler later splits apart to
 * re-query the name, quantity and payment for that row. _treeview_refresh reloads the same list,
 * so _treeview_detail must run first.
 */
package uk.co.talverix.ShiftCalendar;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.DateTime;

public class paycode extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so the sub table loaded by reflection on the first instance is shared by every later
     * instance.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            // The BA context is created only once; later calls skip straight to raising
            // class_globals.
            ba = new BA(_ba, this, htSubs, "uk.co.talverix.ShiftCalendar.paycode");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }

        // In shell mode only the CREATE event is raised, and the method returns before
        // class_globals runs.
        if (BA.isShellModeRuntimeCheck(ba)) {
			ba.raiseEvent2(null, true, "CREATE", true, "uk.co.talverix.ShiftCalendar.paycode", ba);
			return;
		}
        }
        ba.raiseEvent2(null, true, "class_globals", false);
    }

public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Created in _class_globals but configured only in _treeview_detail, which must run before
 * _populate_parent or _treeview_refresh use it.
 */
public flm.b4a.ultimatelistview.UltimateListViewWrapper _listview = null;
/**
 * Supplies the database, date and time formats, currency text and the size factor read throughout
 * this class.
 */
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
_listview = new flm.b4a.ultimatelistview.UltimateListViewWrapper();
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
// DateTime formats are global to the process, so this also changes date formatting elsewhere.
DateTime.setDateFormat(_main._dateformat);
return "";
}
/**
 * Called by the list for each visible item; _cellid is the packed ID built in _populate_parent,
 * and the panel already holds the two labels from _parent_layoutcreator at indexes 0 and 1.
 */
public String  _parent_contentfiller(long _cellid,String _identifier,anywheresoftware.b4a.objects.PanelWrapper _panel,int _tag) throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _namelbl = null;
anywheresoftware.b4a.objects.LabelWrapper _paymentlbl = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _rs = null;
int _recordtype = 0;
_namelbl = new anywheresoftware.b4a.objects.LabelWrapper();
_namelbl.setObject((android.widget.TextView)(_panel.GetView((int) (0)).getObject()));
_paymentlbl = new anywheresoftware.b4a.objects.LabelWrapper();
_paymentlbl.setObject((android.widget.TextView)(_panel.GetView((int) (1)).getObject()));
_rs = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// Clearing first means a row whose query finds nothing shows empty labels.
_namelbl.setText("");
_paymentlbl.setText("");
// The low eight digits hold the assignment rowid: for _cellid 300000042, 300000042 % 100000000 =
// 42.
_recordtype = (int)(Double.parseDouble(_main._database.ExecQuerySingleResult2("SELECT AssignType FROM Assignment WHERE rowid = ?",new String[]{BA.NumberToString(_cellid%100000000L)})));
// type 1 is a shift, anything else is read as overtime
if (_recordtype==1) { 
// PaidHours is stored in seconds, so 27000 / 3600.00 = 7.5 hours; with no WageRate row covering
// ApplyDate, IFNULL makes the payment 0. The second parameter, 300000042 / 100000000 = 3, selects
// the single ShiftPaidHours line.
_rs.setObject(_main._database.ExecQuery2("SELECT h.Name, (h.Multiplier * IFNULL(w.WageRate,0)) * (ph.PaidHo"+"urs/3600.00) as Payment, (ph.PaidHours/3600.00) as Quantity FROM Assignme"+"nt a INNER JOIN Shift s on s.rowid = a.RecordID INNER JOIN ShiftPaidHours ph on ph.ShiftID = s.rowid INNER JOIN Hou"+"rlyRate h on h.rowid = ph.HourlyRateID LEFT OUTER JOIN WageRate "+"w on w.UserID = a.UserID AND w.EffectiveDate <= a.ApplyDate AN"+"D w.ExpirationDate >= a.ApplyDate WHERE a.rowid = ? AND ph.rowid = ? ",new String[]{BA.NumberToString(_cellid%100000000L),BA.NumberToString(_cellid/100000000L)}));
 }else {
// Overtime Quantity is already in hours and overtime items carry no packed high part, so the whole
// _cellid is the assignment rowid.
_rs.setObject(_main._database.ExecQuery2("SELECT h.Name, (h.Multiplier * IFNULL(w.WageRate,0)) * o.Quantit"+"y as Payment, o.Quantity FROM Assignment a INNER JOIN Overtime o "+"on o.rowid = a.RecordID INNER JOIN HourlyRate h on h.rowid = o."+"HourlyRateID LEFT OUTER JOIN WageRate w on w.UserID = a.UserID "+"AND w.EffectiveDate <= a.ApplyDate AND w.ExpirationDate >= a.Ap"+"plyDate WHERE a.rowid = ? ",new String[]{BA.NumberToString(_cellid)}));
 };
// Both labels stay blank when no row matches.
if (_rs.getRowCount()>0) { 
_rs.setPosition((int) (0));
// quantity is in hours; shown as hours:minutes
_namelbl.setText(anywheresoftware.b4a.keywords.Common.NumberFormat2(anywheresoftware.b4a.keywords.Common.Floor(_rs.GetDouble("Quantity")),(int) (1),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.False)+":"+anywheresoftware.b4a.keywords.Common.NumberFormat2(((_rs.GetDouble("Quantity")-anywheresoftware.b4a.keywords.Common.Floor(_rs.GetDouble("Quantity")))*60),(int) (2),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.False)+" @ "+_rs.GetString("Name"));
// Quantity 7.25 gives 7 whole hours and 0.25 * 60 = 15 minutes, shown with two minute digits as
// "7:15 @ Name"; shift lines then get the " (S)" suffix.
if (_recordtype==1) { 
_namelbl.setText(_namelbl.getText()+" (S)");};
// Two fixed decimals with no grouping, so 123.4 shows as the currency text followed by "123.40".
_paymentlbl.setText(_main._currency+anywheresoftware.b4a.keywords.Common.NumberFormat2(_rs.GetDouble("Payment"),(int) (1),(int) (2),(int) (2),anywheresoftware.b4a.keywords.Common.False));
 };
_rs.Close();
return "";
}
/**
 * Splits the row 70/30 by panel width: at 400 pixels the name label spans 0 to 280 and the payment
 * label starts at 280 with width 120. The filler relies on this add order for its view indexes.
 */
public String  _parent_layoutcreator(String _identifier,anywheresoftware.b4a.objects.PanelWrapper _panel) throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _namelbl = null;
anywheresoftware.b4a.objects.LabelWrapper _paymentlbl = null;
_panel.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
_namelbl = new anywheresoftware.b4a.objects.LabelWrapper();
_namelbl.Initialize(ba,"");
_namelbl.setColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (125),(int) (240),(int) (240),(int) (240)));
_namelbl.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.DarkGray);
// Text size scales with the same factor as the row height set in _treeview_detail.
_namelbl.setTextSize((float) (11*_main._detailoffsetfactor));
_namelbl.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT);
_namelbl.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL,anywheresoftware.b4a.keywords.Common.Gravity.LEFT));
_panel.AddView((android.view.View)(_namelbl.getObject()),(int) (0),(int) (0),(int) (_panel.getWidth()/100.0*70.0),_panel.getHeight());
_paymentlbl = new anywheresoftware.b4a.objects.LabelWrapper();
_paymentlbl.Initialize(ba,"");
_paymentlbl.setColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (125),(int) (240),(int) (240),(int) (240)));
_paymentlbl.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.DarkGray);
_paymentlbl.setTextSize((float) (11*_main._detailoffsetfactor));
_paymentlbl.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT);
_paymentlbl.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL,anywheresoftware.b4a.keywords.Common.Gravity.RIGHT));
_panel.AddView((android.view.View)(_paymentlbl.getObject()),(int) (_panel.getWidth()/100.0*70.0),(int) (0),(int) (_panel.getWidth()/100.0*30.0),_panel.getHeight());
return "";
}
/**
 * Gathers shift paid-hours lines (AssignType 1) and overtime lines (AssignType 3) for the pay day
 * and user, sorted by rate name. The day and user are bound twice, once for each half of the
 * UNION, and UNION drops identical rows.
 */
public String  _populate_parent(long _payday,int _userid) throws Exception{
int _i = 0;
anywheresoftware.b4a.sql.SQL.CursorWrapper _rs = null;
_i = 0;
_rs = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// A shift item packs ph.rowid * 100000000 + a.rowid, for example 3 * 100000000 + 42 = 300000042,
// which _parent_contentfiller splits back with % and /.
_rs.setObject(_main._database.ExecQuery2("SELECT * FROM (SELECT ph.rowid * 100000000 + a.rowid AS rowid, h.name FROM assignment a INNER JOIN Shif"+"t s on s.rowid = a.RecordID INNER JOIN ShiftPaidHours ph on ph.ShiftID = s.rowid INNER JOIN HourlyRate h on h.rowid "+"= ph.HourlyRateID WHERE a.AssignType = 1 AND a.ApplyDate = ? AN"+"D a.UserID = ? UNION SELECT a.rowid, h.name FROM assignment a I"+"NNER JOIN Overtime o on o.rowid = a.RecordID INNER JOIN Hourly"+"Rate h on h.rowid = o.HourlyRateID WHERE a.AssignType = 3 AND "+"a.ApplyDate = ? AND a.UserID = ? ORDER BY h.Name) ",new String[]{BA.NumberToString(_payday),BA.NumberToString(_userid),BA.NumberToString(_payday),BA.NumberToString(_userid)}));
{
final int step5 = 1;
// With no rows the limit is -1, so the loop adds nothing.
final int limit5 = (int) (_rs.getRowCount()-1);
_i = (int) (0) ;
for (;_i <= limit5 ;_i = _i + step5 ) {
_rs.setPosition(_i);
// The assignment rowid becomes the item ID that _parent_contentfiller receives as _cellid; a shift
// line adds its ShiftPaidHours rowid times 100000000.
_listview.AddItem("PARENT_NODE",_rs.GetLong("rowid"));
 }
};
// The cursor is released once all items are added; the filler re-queries each row by its ID.
_rs.Close();
return "";
}
/**
 * Returns the list as a plain view for the caller to place in its layout, after configuring
 * _listview and filling it for the given day and user.
 */
public anywheresoftware.b4a.objects.ConcreteViewWrapper  _treeview_detail(long _payday,int _userid) throws Exception{
anywheresoftware.b4a.objects.ConcreteViewWrapper _retview = null;
_retview = new anywheresoftware.b4a.objects.ConcreteViewWrapper();
DateTime.setTimeFormat(_main._timeformat);
// "ULV" is the event prefix for list events.
_listview.Initialize(ba,(byte) (0),(int) (0),"","ULV");
_listview.FastScroller(anywheresoftware.b4a.keywords.Common.False);
_listview.SetPadding(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)));
_listview.SetStyle(ba,(byte) (2));
_listview.setColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (125),(int) (240),(int) (240),(int) (240)));
_listview.setDividerHeight((int) (0));
_listview.setSelectionMode((int) (0));
// Creator and filler subs are registered by name for the PARENT_NODE item type that
// _populate_parent uses; row height is 20 dip scaled by _main._detailoffsetfactor.
_listview.AddLayout("PARENT_NODE","Parent_LayoutCreator","Parent_ContentFiller",(int) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20))*_main._detailoffsetfactor),anywheresoftware.b4a.keywords.Common.True);
_populate_parent(_payday,_userid);
_retview.setObject((android.view.View)(_listview.getObject()));
return _retview;
}
/**
 * Empties the list and reopens its disk cache before repopulating, so rows are rebuilt from the
 * database rather than from cached content.
 */
public String  _treeview_refresh(long _payday,int _userid) throws Exception{
_listview.ClearContent(ba);
_listview.CloseCache(anywheresoftware.b4a.keywords.Common.True);
_listview.ReopenDiskCache(ba);
_populate_parent(_payday,_userid);
return "";
}
/**
 * Records the sender, then reports every sub name as not found.
 */
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
