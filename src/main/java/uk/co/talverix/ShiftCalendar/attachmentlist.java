/*
 * Builds and manages a scrollable list of file attachments linked to one user and one date, backed
 * by the Attachment and Assignment tables in the main database. _initialize stores the date, user
 * and activity, then _treeview_detail configures the UltimateListView with one row layout and
 * fills it through _populate_parent, which adds a row per linked attachment id plus a trailing add
 * row. A tap opens the stored file with a VIEW intent, or on the add row runs a file chooser,
 * copies the chosen file and inserts the database rows. A long tap deletes the file and both rows,
 * and both edits finish with _treeview_refresh, which rebuilds the list from the database.
 */
package uk.co.talverix.ShiftCalendar;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.dialogs.InputDialog;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.sql.SQL;

import flm.b4a.ultimatelistview.UltimateListViewWrapper;

import java.lang.reflect.Method;
import java.util.HashMap;

public class attachmentlist extends B4AClass.ImplB4AClass implements BA.SubDelegator {
/**
 * Static, so all instances share it; it is filled by loadHtSubs on the first innerInitialize and
 * reused afterwards.
 */
private static HashMap<String, Method> htSubs;
public Common __c = null;
public UltimateListViewWrapper _listview = null;
public List _items = null;
/**
 * Compared against Assignment.ApplyDate and passed to SQL as a string, so it must match the stored
 * value exactly.
 */
public long _applydate = 0L;
public int _userid = 0;
public ActivityWrapper _activity = null;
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
 * Creates the BA context only on the first call; in shell mode it raises CREATE and returns
 * without running class_globals.
 */
private void innerInitialize(BA _ba) throws Exception {
if (ba == null) {
ba = new BA(_ba, this, htSubs, "uk.co.talverix.ShiftCalendar.attachmentlist");
if (htSubs == null) {
ba.loadHtSubs(this.getClass());
htSubs = ba.htSubs;
}
if (BA.isShellModeRuntimeCheck(ba)) {
ba.raiseEvent2(null, true, "CREATE", true, "uk.co.talverix.ShiftCalendar.attachmentlist", ba);
return;
}
}
// class_globals resets every field to its default, which is why _initialize assigns date, user and
// activity only after this call.
ba.raiseEvent2(null, true, "class_globals", false);
}
public String  _class_globals() throws Exception{
_listview = new UltimateListViewWrapper();
_items = new List();
_applydate = 0L;
_userid = 0;
_activity = new ActivityWrapper();
return "";
}
/**
 * Must run before _treeview_detail, because that method reads _applydate and _userid to choose
 * which attachments to list.
 */
public String  _initialize(BA _ba,ActivityWrapper _act,long _date,int _user) throws Exception{
innerInitialize(_ba);
_items.Initialize();
_applydate = _date;
_userid = _user;
_activity = _act;
return "";
}
/**
 * Called by the list view for each visible row; it relies on Parent_LayoutCreator having added the
 * label as the panel's first child view.
 */
public String  _parent_contentfiller(long _itemid,String _key,PanelWrapper _panel,int _index) throws Exception{
LabelWrapper _label = null;
_label = new LabelWrapper();
_label.setObject((TextView)(_panel.GetView(0).getObject()));
//999999 is the id of the trailing "add attachment" row
if (_itemid==999999L) {
_label.setText(_main._translations._get("add_attachment"));
 }else {
// The row id is passed as a string parameter, and the label shows the attachment's Name column
// rather than its file name.
_label.setText(_main._database.ExecQuerySingleResult2("SELECT Name FROM Attachment WHERE rowid = ?",new String[]{BA.NumberToString(_itemid)}));
 };
return "";
}
/**
 * Builds a single label that fills the whole panel; text size scales with _detailoffsetfactor, so
 * a factor of 1.5 gives 16 × 1.5 = 24.
 */
public String  _parent_layoutcreator(String _key,PanelWrapper _panel) throws Exception{
LabelWrapper _lbl = null;
_panel.setColor(__c.Colors.White);
_lbl = new LabelWrapper();
_lbl.Initialize(ba,"");
_lbl.setColor(__c.Colors.Transparent);
_lbl.setTextColor(__c.Colors.Black);
_lbl.setTextSize((float) (16*_main._detailoffsetfactor));
_lbl.setTypeface(__c.Typeface.DEFAULT);
_lbl.setGravity(__c.Bit.Or(__c.Gravity.CENTER_VERTICAL,__c.Gravity.LEFT));
_panel.AddView((View)(_lbl.getObject()),(int) (0),(int) (0),_panel.getWidth(),_panel.getHeight());
return "";
}
/**
 * Takes the date and user as arguments instead of reading the fields, although both callers pass
 * _applydate and _userid.
 */
public String  _populate_parent(long _fromdate,int _fromuser) throws Exception{
SQL.CursorWrapper _rs = null;
int _i = 0;
_rs = new SQL.CursorWrapper();
if (_items.IsInitialized()==__c.False) {
_items.Initialize();}
else {
_items.Clear();
};
// AssignType 4 is the same value used when linking and unlinking attachments below, so only those
// assignment rows are listed.
_rs.setObject(_main._database.ExecQuery2("SELECT t.rowid as attachmentID from Assignment a INNER JOIN Attachment t on t.rowid = a.recordid WHERE a.userid = ? AND a.applydate = ? AND a.assigntype = 4 ",new String[]{BA.NumberToString(_fromuser),BA.NumberToString(_fromdate)}));
{
final int step5 = 1;
// With zero matching rows the limit is -1, so the loop body never runs and only the add row is
// shown.
final int limit5 = (int) (_rs.getRowCount()-1);
_i = (int) (0) ;
for (;_i <= limit5 ;_i = _i + step5 ) {
_rs.setPosition(_i);
_listview.AddItem("PARENT_NODE",(long)(_rs.GetInt("attachmentID")));
 }
};
_rs.Close();
// Added after the loop so the add row always comes last, even when no attachments exist.
_listview.AddItem("PARENT_NODE",(long)(999999));
return "";
}
public ConcreteViewWrapper  _treeview_detail() throws Exception{
// The "ULV" event prefix is what routes taps to _ulv_itemclick and _ulv_itemlongclick.
_listview.Initialize(ba,(byte) 0,0,"","ULV");
_listview.FastScroller(__c.False);
_listview.SetPadding(__c.DipToCurrent((int) (0)),__c.DipToCurrent((int) (0)),__c.DipToCurrent((int) (0)),__c.DipToCurrent((int) (0)));
_listview.SetStyle(ba,(byte) 2);
_listview.setColor(__c.Colors.Transparent);
_listview.setSelectionMode(0);
// Creator and filler subs are named by string; the row height is 50dip scaled by the factor, e.g.
// 50dip × 1.2 = 60dip.
_listview.AddLayout("PARENT_NODE","Parent_LayoutCreator","Parent_ContentFiller",(int) (__c.DipToCurrent((int) (50))*_main._detailoffsetfactor),__c.True);
_populate_parent(_applydate,_userid);
return (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View)(_listview.getObject()));
}
public String  _treeview_refresh() throws Exception{
// The old content and cache are cleared first; otherwise repopulating would append a second copy
// of every row.
_listview.ClearContent(ba);
_listview.CloseCache(__c.True);
_listview.ReopenDiskCache(ba);
_populate_parent(_applydate,_userid);
return "";
}
public String  _ulv_itemclick(long _value,int _index,PanelWrapper _panel) throws Exception{
IntentWrapper _i = null;
uk.co.talverix.ShiftCalendar.clsexplorer _explorer = null;
String _aname = "";
String _filetype = "";
int _ok = 0;
InputDialog _inputdialog1 = null;
String _filename = "";
int _recordid = 0;
if (_value!=999999L) {
_aname = _main._database.ExecQuerySingleResult2("SELECT Filename FROM Attachment WHERE rowid = ? ",new String[]{BA.NumberToString(_value)});
_i = new IntentWrapper();
// The type is judged only by the last three characters, e.g. "scan.pdf" gives "pdf"; any other
// ending is opened as an image.
_filetype = _aname.substring((int) (_aname.length()-3),_aname.length());
if (__c.File.Exists(_main._appdirectory+"/attachments",_aname)) {
if (_filetype.equals("pdf")) {
try {
_i.Initialize("android.intent.action.VIEW","file://"+__c.File.Combine(_main._appdirectory+"/attachments",_aname));
_i.SetType("application/pdf");
__c.StartActivity(ba,(Object)(_i.getObject()));
 }
       catch (Exception e16) {
			ba.setLastException(e16);
// Reached when StartActivity throws, for example when no installed app accepts the PDF intent.
__c.Msgbox("Please install a PDF reader from Play Store to use this feature.","PDF Reader Not Found",ba);
 };
 }else {
try {
_i.Initialize("android.intent.action.VIEW","file://"+__c.File.Combine(_main._appdirectory+"/attachments",_aname));
_i.SetType("image/*");
__c.StartActivity(ba,(Object)(_i.getObject()));
 }
       catch (Exception e26) {
			ba.setLastException(e26);
__c.Msgbox("Sorry unable to open attachment","Error",ba);
 };
 }
;
 }else {
// The database row exists but its file is missing from the attachments directory.
__c.Msgbox("Sorry unable to open attachment","Error",ba);
 };
 }else {
_explorer = new uk.co.talverix.ShiftCalendar.clsexplorer();
// The chooser starts at the external storage root and offers only the listed image and PDF
// extensions.
_explorer._initialize(ba,_activity,__c.File.getDirRootExternal(),".bmp,.gif,.jpg,.png,.pdf",__c.False,__c.False,_main._translations._get("ok"));
_explorer.bounds.setLeft(__c.DipToCurrent((int) (25)));
// Horizontal bounds leave a 25dip margin on each side; the vertical bounds span 5% to 95% of the
// screen height.
_explorer.bounds.setRight(__c.PerXToCurrent((float) (100),ba)-__c.DipToCurrent((int) (25)));
_explorer.bounds.setTop(__c.PerYToCurrent((float) (5),ba));
_explorer.bounds.setBottom(__c.PerYToCurrent((float) (95),ba));
_explorer.backgroundColor = __c.Colors.White;
_explorer.borderColor = __c.Colors.RGB((int) (128),(int) (128),(int) (128));
_explorer.showFolders = __c.True;
_explorer.textColor = __c.Colors.Black;
_explorer.titleColor = __c.Colors.Black;
_explorer.highlightColor = __c.Colors.DarkGray;
_explorer.shadowColor = __c.Colors.Gray;
_explorer.show();
// The chooser result is read as soon as show returns; a cancel or an empty file name ends the tap
// with no change.
if (__c.Not(_explorer.chooser.Canceled || _explorer.chooser.ChosenFile.equals(""))) {
_inputdialog1 = new InputDialog();
_inputdialog1.setInputType(1);
_ok = _inputdialog1.Show("Description:","New Attachment",_main._translations._get("ok"),_main._translations._get("cancel"),"",ba,(Bitmap)(__c.Null));
// A description is required, because it becomes the Name shown in the list.
if (_ok==__c.DialogResponse.POSITIVE && _inputdialog1.getInput().equals("") == false) {
try {
//the copy is stored under a timestamp-based name keeping the original extension
_filename = BA.NumberToString(__c.DateTime.getNow())+"."+_explorer.chooser.ChosenFile.substring((int) (_explorer.chooser.ChosenFile.length()-3),_explorer.chooser.ChosenFile.length());
__c.File.Copy(_explorer.chooser.ChosenPath,_explorer.chooser.ChosenFile,_main._appdirectory+"/attachments",_filename);
_main._database.ExecNonQuery2("INSERT INTO Attachment (Name, Filename) VALUES (?,?)",__c.ArrayToList(new String[]{_inputdialog1.getInput(),_filename}));
// The new id is read back as the largest rowid; the result comes as a string and is parsed through
// Double before the cast to int.
_recordid = (int)(Double.parseDouble(_main._database.ExecQuerySingleResult("SELECT MAX(rowid) FROM Attachment")));
// This row links the new attachment to the current user and date so that _populate_parent finds
// it.
_main._database.ExecNonQuery2("INSERT INTO Assignment (ApplyDate, AssignType, UserID, RecordID) VALUES (?, ?, ?, ?) ",__c.ArrayToList(new String[]{BA.NumberToString(_applydate),BA.NumberToString(4),BA.NumberToString(_userid),BA.NumberToString(_recordid)}));
_treeview_refresh();
 }
       catch (Exception e41) {
			ba.setLastException(e41);
__c.Msgbox("Sorry unable to attach file","Error",ba);
 };
 };
 };
 };
return "";
}
/**
 * The add row ignores long taps; other rows ask for confirmation before deleting.
 */
public String  _ulv_itemlongclick(long _value,int _index,PanelWrapper _panel) throws Exception{
int _ans = 0;
String _filename = "";
if (_value!=999999L) {
_ans = __c.Msgbox2(_main._translations._get("are_you_sure"),_main._translations._get("delete_attachment"),_main._translations._get("yes"),_main._translations._get("no"),"",(Bitmap)(__c.Null),ba);
if (_ans==__c.DialogResponse.POSITIVE) {
_filename = _main._database.ExecQuerySingleResult2("SELECT Filename FROM Attachment WHERE rowid = ? ",new String[]{BA.NumberToString(_value)});
// A failed file delete is only logged, and the database rows are still removed afterwards.
if (__c.File.Exists(_main._appdirectory+"/attachments",_filename)) {
try {
__c.File.Delete(_main._appdirectory+"/attachments",_filename);
 }
       catch (Exception e11) {
			ba.setLastException(e11);
__c.Log("Error Deleting Attachment");
 };
 };
// The link row is matched on user, date, type and record id, so only this day's assignment of the
// attachment is removed.
_main._database.ExecNonQuery2("DELETE FROM Assignment WHERE UserID = ? AND AssignType = 4 AND ApplyDate = ? AND RecordID = ? ",__c.ArrayToList(new String[]{BA.NumberToString(_userid),BA.NumberToString(_applydate),BA.NumberToString(_value)}));
_main._database.ExecNonQuery2("DELETE FROM Attachment WHERE rowid = ? ",__c.ArrayToList(new String[]{BA.NumberToString(_value)}));
__c.ToastMessageShow(_main._translations._get("attachment_deleted"),__c.False);
_treeview_refresh();
 };
 };
return "";
}
/**
 * Stores the sender and reports SubNotFound for every name, so no sub is dispatched from here.
 */
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
