/*
 * Shows every row of the Shift table, ordered by ShiftName, in an UltimateListView and lets the
 * user edit or delete a shift from it. _treeview_shifts builds the list once and registers one row
 * layout, whose creator sub makes three labels and whose filler sub fills them from the Shift row
 * whose rowid is the item id. Tapping a row opens the Shift activity in edit mode through main's
 * _editmode and _editshiftid. A long press confirms, deletes the shift and the rows that reference
 * it, then rebuilds the list. All queries go through main._database, and row sizes scale by
 * main._detailoffsetfactor.
 */
package uk.co.talverix.ShiftCalendar;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class shifts extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "uk.co.talverix.ShiftCalendar.shifts");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            if (BA.isShellModeRuntimeCheck(ba)) {
                ba.raiseEvent2(null, true, "CREATE", true, "uk.co.talverix.ShiftCalendar.shifts", ba);
                return;
            }

        }
        ba.raiseEvent2(null, true, "class_globals", false);
    }

public anywheresoftware.b4a.keywords.Common __c = null;
public flm.b4a.ultimatelistview.UltimateListViewWrapper _listview = null;
public long _refreshinterval = 0L;
public main _main = null;
public startup _startup = null;
public shiftalarm _shiftalarm = null;
public widget7day _widget7day = null;
public alarm _alarm = null;
public attachments _attachments = null;
public contextmenu _contextmenu = null;
public note _note = null;
public licensemenu _licensemenu = null;
public paycodes _paycodes = null;
public patternselect _patternselect = null;
public buildpattern _buildpattern = null;
public dateutils _dateutils = null;
public about _about = null;
public shift _shift = null;
public statemanager _statemanager = null;
public settingsact _settingsact = null;
public pattern _pattern = null;
public String  _class_globals() throws Exception{
_listview = new flm.b4a.ultimatelistview.UltimateListViewWrapper();
_refreshinterval = 500L;
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
return "";
}
/**
 * Views are fetched by position, 0 to 2, in the order _parent_layoutcreator added them. The item
 * id is the rowid that _populate_shifts passed to AddItem, and one query is run per filled row.
 */
public String  _parent_contentfiller(long _itemid,String _row,anywheresoftware.b4a.objects.PanelWrapper _item,int _index) throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _shapelabel = null;
anywheresoftware.b4a.objects.LabelWrapper _shiftnamelabel = null;
anywheresoftware.b4a.objects.LabelWrapper _timelabel = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _rs = null;
_shapelabel = new anywheresoftware.b4a.objects.LabelWrapper();
_shapelabel.setObject((android.widget.TextView)(_item.GetView((int) (0)).getObject()));
_shiftnamelabel = new anywheresoftware.b4a.objects.LabelWrapper();
_shiftnamelabel.setObject((android.widget.TextView)(_item.GetView((int) (1)).getObject()));
_timelabel = new anywheresoftware.b4a.objects.LabelWrapper();
_timelabel.setObject((android.widget.TextView)(_item.GetView((int) (2)).getObject()));
_rs = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_rs.setObject((android.database.Cursor)(_main._database.ExecQuery2("SELECT ShiftName, StartTime, EndTime, Label, BgColour, TxtColour FROM Shift WHERE rowid = ?",new String[]{BA.NumberToString(_itemid)})));
// Reads the first row only, because a rowid matches at most one Shift row.
_rs.setPosition((int) (0));
_shapelabel.setColor(_rs.GetInt("BgColour"));
_shapelabel.setTextColor(_rs.GetInt("TxtColour"));
_shapelabel.setText(_rs.GetString("Label"));
_shiftnamelabel.setText(_rs.GetString("ShiftName"));
// StartTime and EndTime are read as tick values and formatted with the time format set in
// _treeview_shifts, giving text such as "09:00 - 17:00".
_timelabel.setText(__c.DateTime.Time(_rs.GetLong("StartTime"))+" - "+__c.DateTime.Time(_rs.GetLong("EndTime")));
_rs.Close();
return "";
}
public String  _parent_layoutcreator(String _row,anywheresoftware.b4a.objects.PanelWrapper _item) throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _shapelabel = null;
anywheresoftware.b4a.objects.LabelWrapper _shiftnamelabel = null;
anywheresoftware.b4a.objects.LabelWrapper _timelabel = null;
_item.setColor(__c.Colors.White);
_shapelabel = new anywheresoftware.b4a.objects.LabelWrapper();
_shapelabel.Initialize(ba,"");
_shapelabel.setTextSize((float) (12*_main._detailoffsetfactor));
_shapelabel.setGravity(__c.Gravity.CENTER);
// Puts a colour badge at 5dip from the top and left, 50dip square scaled by the factor, inside a
// row 60dip high also scaled. With a factor of 1 this leaves a 5dip margin below the badge.
_item.AddView((android.view.View)(_shapelabel.getObject()),__c.DipToCurrent((int) (5)),__c.DipToCurrent((int) (5)),(int) (__c.DipToCurrent((int) (50))*_main._detailoffsetfactor),(int) (__c.DipToCurrent((int) (50))*_main._detailoffsetfactor));
_shiftnamelabel = new anywheresoftware.b4a.objects.LabelWrapper();
_shiftnamelabel.Initialize(ba,"");
_shiftnamelabel.setColor(__c.Colors.Transparent);
_shiftnamelabel.setTextColor(__c.Colors.DarkGray);
_shiftnamelabel.setTextSize((float) (20*_main._detailoffsetfactor));
_shiftnamelabel.setTypeface((android.graphics.Typeface)(__c.Typeface.DEFAULT));
_shiftnamelabel.setGravity(__c.Gravity.BOTTOM);
// The name takes the top half and the time below takes the bottom half, both starting 60dip
// (scaled) from the left. For example, a 320x60 item gives two 260x30 labels at y=0 and y=30.
_item.AddView((android.view.View)(_shiftnamelabel.getObject()),(int) (__c.DipToCurrent((int) (60))*_main._detailoffsetfactor),(int) (0),(int) (_item.getWidth()-__c.DipToCurrent((int) (60))*_main._detailoffsetfactor),(int) (_item.getHeight()/(double)2));
_timelabel = new anywheresoftware.b4a.objects.LabelWrapper();
_timelabel.Initialize(ba,"");
_timelabel.setColor(__c.Colors.Transparent);
_timelabel.setTextColor(__c.Colors.Gray);
_timelabel.setTextSize((float) (12*_main._detailoffsetfactor));
_timelabel.setTypeface((android.graphics.Typeface)(__c.Typeface.DEFAULT));
_timelabel.setGravity(__c.Gravity.TOP+__c.Gravity.LEFT);
_item.AddView((android.view.View)(_timelabel.getObject()),(int) (__c.DipToCurrent((int) (60))*_main._detailoffsetfactor),(int) (_item.getHeight()/(double)2),(int) (_item.getWidth()-__c.DipToCurrent((int) (60))*_main._detailoffsetfactor),(int) (_item.getHeight()/(double)2));
return "";
}
/**
 * Adds one PARENT_NODE item per shift, in name order, with the shift's rowid as the item id.
 */
public String  _populate_shifts() throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _rs = null;
int _i = 0;
_rs = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_rs.setObject((android.database.Cursor)(_main._database.ExecQuery("SELECT rowid FROM Shift ORDER BY ShiftName")));
{
final int step2 = 1;
final int limit2 = (int) (_rs.getRowCount()-1);
// The limit is the row count minus 1, so an empty table gives -1 and no items are added.
for (_i = (int) (0); (step2 > 0 && _i <= limit2) || (step2 < 0 && _i >= limit2); _i = ((int)(0 + _i + step2))  ) {
_rs.setPosition(_i);
_listview.AddItem("PARENT_NODE",_rs.GetInt("rowid"));
 }
};
_rs.Close();
return "";
}
/**
 * Clears the items and resets the cache before repopulating, so deleted shifts disappear and
 * existing ones are not listed twice.
 */
public String  _refresh_treeview() throws Exception{
_listview.ClearContent(ba);
_listview.CloseCache(__c.True);
_listview.ReopenDiskCache(ba);
_populate_shifts();
return "";
}
public anywheresoftware.b4a.objects.ConcreteViewWrapper  _treeview_shifts() throws Exception{
// Set before any rows are filled, because _parent_contentfiller formats times with this global
// format.
__c.DateTime.setTimeFormat(_main._timeformat);
_listview.Initialize(ba,(byte) 0,0,"","ULV");
_listview.FastScroller(__c.True);
_listview.SetPadding(__c.DipToCurrent((int) (1)),__c.DipToCurrent((int) (1)),__c.DipToCurrent((int) (1)),__c.DipToCurrent((int) (1)));
_listview.SetStyle(ba,(byte) 2);
_listview.setColor(__c.Colors.Transparent);
// The row height uses the same 60dip times the factor that the layout creator divides into two
// label halves.
_listview.AddLayout("PARENT_NODE","Parent_LayoutCreator","Parent_ContentFiller",(int) (__c.DipToCurrent((int) (60))*_main._detailoffsetfactor),__c.True);
_populate_shifts();
return (anywheresoftware.b4a.objects.ConcreteViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_listview.getObject()));
}
public String  _ulv_itemclick(long _index,int _value,anywheresoftware.b4a.objects.PanelWrapper _panel) throws Exception{
_main._editmode = "edit";
// The item id is used as the rowid of the shift that the Shift activity edits.
_main._editshiftid = (int) (_index);
__c.StartActivity(ba,"Shift");
return "";
}
public String  _ulv_itemlongclick(long _index,int _value,anywheresoftware.b4a.objects.PanelWrapper _panel) throws Exception{
int _response = 0;
_response = 0;
_response = __c.Msgbox2(_main._translations._translate("are_you_sure"),_main._translations._translate("delete_shift"),_main._translations._translate("yes"),_main._translations._translate("no"),"",(android.graphics.Bitmap)(__c.Null),ba);
 // After confirmation, remove the shift together with the rows that reference it
if (_response==__c.DialogResponse.POSITIVE) { 
// Removes paid-hour rows and assignments of type 1 for the shift. Pattern elements keep their rows
// but lose their shift reference, and the Shift row itself is deleted last.
_main._database.ExecNonQuery2("DELETE FROM ShiftPaidHours WHERE ShiftID = ? ",__c.ArrayToList(new String[]{BA.NumberToString(_index)}));
_main._database.ExecNonQuery2("DELETE FROM Assignment WHERE AssignType = 1 and RecordID = ? ",__c.ArrayToList(new String[]{BA.NumberToString(_index)}));
_main._database.ExecNonQuery2("UPDATE PatternElement SET ShiftID = Null WHERE ShiftID = ? ",__c.ArrayToList(new String[]{BA.NumberToString(_index)}));
_main._database.ExecNonQuery2("DELETE FROM Shift WHERE rowid = ? ",__c.ArrayToList(new String[]{BA.NumberToString(_index)}));
__c.ToastMessageShow(_main._translations._translate("shift_deleted"),__c.False);
// The list is rebuilt here and Main's Calendar_Refresh is called so the calendar stops showing the
// deleted shift.
_refresh_treeview();
__c.CallSubNew(ba,"Main","Calendar_Refresh");
 };
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
