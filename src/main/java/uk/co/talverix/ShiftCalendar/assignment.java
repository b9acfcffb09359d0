/*
 * Keeps the Assignment table, where a row with AssignType 1 links a day (ApplyDate) and user to a
 * shift (RecordID), in step with events in a device calendar. Saving, removing, range selection
 * and pattern application write the table. When _main holds a calendar id other than -1 and
 * _main._addshiftstodevicecalendar is true, each change is mirrored by building the shift's start
 * and end instants and creating or deleting events tagged with _main._calendarprefix. Bulk methods
 * resync a period, delete a period's events or retag events with a new prefix.
 * _delete_devicecalendar finds the old shift through the Assignment row, so it must run before
 * that row is changed or removed. The database, the current user and the settings all come from
 * _main, and the DateTime time format is switched to HH:mm around each parse, then restored to
 * _main._timeformat.
 */
package uk.co.talverix.ShiftCalendar;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

/**
 * Each instance builds its own BA on first initialize and finds its subs by reflection through the
 * static htSubs map.
 */
public class assignment extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Cached per class, not per instance. The first instance fills it in innerInitialize and later
     * instances reuse it.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // Only the first call builds the BA. A later call goes straight to raising class_globals,
        // which resets the fields.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "uk.co.talverix.ShiftCalendar.assignment");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            // In shell mode only CREATE is raised and the method returns before class_globals, so
            // the fields keep their declared defaults.
            if (BA.isShellModeRuntimeCheck(ba)) {
                ba.raiseEvent2(null, true, "CREATE", true, "uk.co.talverix.ShiftCalendar.assignment", ba);
                return;
            }
        }
        ba.raiseEvent2(null, true, "class_globals", false);
    }
            public anywheresoftware.b4a.keywords.Common __c = null;
public Object _lock = null;
public String _cachedtext = "";
/**
 * Shared by the device-calendar methods. The add and delete methods replace it with a new object
 * on each call, while _deleteperiod_devicecalendar and _updateprefix_devicecalendar use whatever
 * instance is there, first set by _class_globals.
 */
public de.amberhome.locale.Timezone _timezone = null;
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
/**
 * Upserts one day's shift: if any AssignType 1 row exists for the day, its RecordID is rewritten,
 * otherwise a row is inserted. Like every sub here it returns an empty string.
 */
public String  _saveassignment(long _applydate,int _shiftid,int _usrid) throws Exception{
int _shiftcount = 0;
_shiftcount = (int)(Double.parseDouble(_main._database.ExecQuerySingleResult2("SELECT COUNT(*) FROM Assignment WHERE UserID = ? AND AssignType = 1 AND ApplyDate = ? ",new String[]{BA.NumberToString(_main._currentuserid),BA.NumberToString(_applydate)})));
// Runs before the table write. _add_devicecalendar, through _delete_devicecalendar, reads the
// day's current RecordID to find and remove the old shift's event, and that value is gone once the
// UPDATE replaces it.
_add_devicecalendar(_applydate,_shiftid);
// A count of two or more also takes this branch, and the UPDATE rewrites every matching row.
if (_shiftcount>0) { 
_main._database.ExecNonQuery2("UPDATE Assignment SET RecordID = ? WHERE ApplyDate = ? AND UserID = ? AND AssignType = 1 ",Common.ArrayToList(new String[]{BA.NumberToString(_shiftid),BA.NumberToString(_applydate),BA.NumberToString(_main._currentuserid)}));
 }else {
_main._database.ExecNonQuery2("INSERT INTO Assignment (ApplyDate, AssignType, UserID, RecordID) VALUES (?,?,?,?)",Common.ArrayToList(new String[]{BA.NumberToString(_applydate),BA.NumberToString(1),BA.NumberToString(_main._currentuserid),BA.NumberToString(_shiftid)}));
 };
return "";
}
/**
 * The device event is removed first because _delete_devicecalendar finds its times through the
 * very row this DELETE removes. The row is matched on _usrid.
 */
public String  _removeassignment(long _applydate,int _usrid) throws Exception{
_delete_devicecalendar(_applydate);
_main._database.ExecNonQuery2("DELETE FROM Assignment WHERE UserID = ? AND ApplyDate = ? AND AssignType = ? ",Common.ArrayToList(new String[]{BA.NumberToString(_usrid),BA.NumberToString(_applydate),BA.NumberToString(1)}));
return "";
}
/**
 * Joins the time of day of the Shift row to the date of _applydate, shifts both instants by the
 * configured zone, deletes any event for a shift already assigned that day, then creates the new
 * event.
 */
public String  _add_devicecalendar(long _applydate,int _shiftid) throws Exception{
edsmith.calendar.Calendar _calendar = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _sql1 = null;
String _shiftname = "";
String _location = "";
long _starttime = 0L;
long _endtime = 0L;
long _startdatetime = 0L;
long _edate = 0L;
int _prevok = 0;
// Returns without touching the calendar when no calendar is chosen (-1) or mirroring is off. Every
// caller still goes on to write the database.
if (_main._devicecalendarid==-1 || _main._addshiftstodevicecalendar==__c.False) { 
return "";
 };
_calendar = new edsmith.calendar.Calendar();
_sql1 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_timezone = new de.amberhome.locale.Timezone();
// Precondition: _shiftid must be an existing Shift rowid, since the cursor is read at position 0
// with no row check.
_sql1.setObject(_main._database.ExecQuery2("SELECT ShiftName, Location, StartTime, EndTime FROM Shift WHERE rowid = ? ",new String[]{BA.NumberToString(_shiftid)}));
_sql1.setPosition((int) (0));
_shiftname = _sql1.GetString("ShiftName");
_location = _sql1.GetString("Location");
_starttime = _sql1.GetLong("StartTime");
_endtime = _sql1.GetLong("EndTime");
_sql1.Close();
// DateTimeParse reads the time part with the current time format, so HH:mm is set for the
// hour:minute strings built below and the user's format is restored once both instants are parsed.
anywheresoftware.b4a.keywords.Common.DateTime.setTimeFormat("HH:mm");
// Only the hour and minute of StartTime are kept. A start of 07:30 becomes "7:30" joined to the
// date string of _applydate, giving 07:30 on that day.
_startdatetime = anywheresoftware.b4a.keywords.Common.DateTime.DateTimeParse(anywheresoftware.b4a.keywords.Common.DateTime.Date(_applydate),BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.GetHour(_starttime))+":"+BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.GetMinute(_starttime)));
_edate = anywheresoftware.b4a.keywords.Common.DateTime.DateTimeParse(anywheresoftware.b4a.keywords.Common.DateTime.Date(_applydate),BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.GetHour(_endtime))+":"+BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.GetMinute(_endtime)));
anywheresoftware.b4a.keywords.Common.DateTime.setTimeFormat(_main._timeformat);
// a shift that ends before it starts runs past midnight
if (_edate<_startdatetime) { 
// For example, 22:00 to 06:00 first parses to an end eight hours before the start. Adding one day
// moves it to 06:00 the next day, an eight-hour event.
_edate = anywheresoftware.b4a.keywords.Common.DateTime.Add(_edate,(int) (0),(int) (0),(int) (1));
 };
_timezone.Initialize2(_main._timezoneid);
// Each instant is moved by the offset the Timezone object reports for _main._timezoneid at that
// instant. _delete_devicecalendar applies the same step, so its search window matches the event
// made here.
_startdatetime = _startdatetime-_timezone.GetOffset(_startdatetime);
_edate = _edate-_timezone.GetOffset(_edate);
_calendar.Initialize(ba);
// The UNION with -1 makes MAX return -1 when the day has no assignment, so the parse never sees
// NULL. A positive RecordID means a shift is already set for the day.
_prevok = (int)(Double.parseDouble(_main._database.ExecQuerySingleResult2("SELECT MAX(RecordID) as RecordID FROM (SELECT RecordID FROM Assignment WHERE UserID = ? AND AssignType = 1 AND ApplyDate = ? UNION SELECT -1 As RecordID)",new String[]{BA.NumberToString(_main._currentuserid),BA.NumberToString(_applydate)})));
if (_prevok>0) { 
// Removes the earlier shift's event so the day does not end up holding both the old and the new
// event.
_delete_devicecalendar(_applydate);
};
if ((_main._purchasetoken).equals("True")) { 
// With the "True" token the event gets a reminder using _main._reminderminutes. Otherwise a plain
// event is created.
_calendar.CreateEventWithReminder(_main._devicecalendarid,_shiftname,_main._calendarprefix,_location,_startdatetime,_edate,(long) (_main._reminderminutes),BA.ObjectToString(Common.Null),__c.False);
 }else {
// _main._calendarprefix is passed here and is the same value the
// ListofEventsWithDescKeywordBetweenDates calls search on, which is how the delete, sync and
// prefix-update methods find these events again.
_calendar.CreateEvent(_main._devicecalendarid,_shiftname,_main._calendarprefix,_location,_startdatetime,_edate,BA.ObjectToString(Common.Null),__c.False);
 };
return "";
}
/**
 * Replaces every AssignType 1 row for _usrid from _startdate to _enddate inclusive with the
 * pattern's shifts, mirroring each one to the device calendar, all under a progress dialog.
 * Afterwards it asks the 7-day widget to refresh.
 */
public String  _applypatterntorange(long _startdate,long _enddate,int _patternid,int _usrid) throws Exception{
anywheresoftware.b4a.objects.collections.List _shiftlist = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _cwpattern = null;
int _patternlength = 0;
int _pcnt = 0;
int _p = 0;
long _curdate = 0L;
_shiftlist = new anywheresoftware.b4a.objects.collections.List();
_cwpattern = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// With a zero offset there are no daylight-saving changes, so each TicksPerDay step below lands on
// the same time of day.
anywheresoftware.b4a.keywords.Common.DateTime.SetTimeZone((float) (0));
if (_shiftlist.IsInitialized()) { 
_shiftlist.Clear();
 }else {
_shiftlist.Initialize();
 };
anywheresoftware.b4a.keywords.Common.ProgressDialogShow2(getActivityBA(),"Please wait...",__c.False);
// Lets the dialog draw before the blocking database work starts.
_pause(200);
_cwpattern.setObject(_main._database.ExecQuery2("SELECT ApplyDate FROM Assignment WHERE UserID = ? AND AssignType = 1 AND ApplyDate >= ? AND ApplyDate <= ?",new String[]{BA.NumberToString(_usrid),BA.NumberToString(_startdate),BA.NumberToString(_enddate)}));
{
final int step20 = 1;
// With no rows the limit is -1 and the loop does not run.
final int limit20 = (int) (_cwpattern.getRowCount()-1);
for (_pcnt = (int) (0) ; (step20 > 0 && _pcnt <= limit20) || (step20 < 0 && _pcnt >= limit20); _pcnt = ((int)(0 + _pcnt + step20))) {
anywheresoftware.b4a.keywords.Common.DoEvents();
_cwpattern.setPosition(_pcnt);
// Device events are deleted while the rows still exist, because _delete_devicecalendar reads each
// day's shift from them. The rows themselves go in the DELETE that follows.
_delete_devicecalendar(_cwpattern.GetLong("ApplyDate"));
 }
};
_cwpattern.Close();
_main._database.ExecNonQuery2("DELETE FROM Assignment WHERE UserID = ? AND AssignType = 1 AND ApplyDate >= ? AND ApplyDate <= ?",Common.ArrayToList(new String[]{BA.NumberToString(_usrid),BA.NumberToString(_startdate),BA.NumberToString(_enddate)}));
// Elements are then read by ElementIndex from 1 to this count, so the pattern's elements are taken
// to be numbered 1 to N.
_patternlength = (int)(Double.parseDouble(_main._database.ExecQuerySingleResult2("SELECT COUNT(*) FROM PatternElement WHERE PatternID = ?",new String[]{BA.NumberToString(_patternid)})));
{
final int step29 = 1;
final int limit29 = _patternlength;
for (_p = (int) (1) ; (step29 > 0 && _p <= limit29) || (step29 < 0 && _p >= limit29); _p = ((int)(0 + _p + step29))) {
// IFNULL turns an element with no shift into -1. List index 0 holds element 1, index 1 holds
// element 2, and so on.
_shiftlist.Add((Object)(_main._database.ExecQuerySingleResult2("SELECT IFNULL(ShiftID,-1) AS ShiftID FROM PatternElement WHERE PatternID = ? AND ElementIndex = ?",new String[]{BA.NumberToString(_patternid),BA.NumberToString(_p)})));
 }
};
// All inserts share one transaction, committed only after the whole range is filled.
_main._database.BeginTransaction();
_curdate = _startdate;
// The pattern repeats from _startdate onward. With 3 elements over 7 days, the elements used are
// 1,2,3,1,2,3,1. The inner test on _enddate stops a cycle partway. A pattern with no days adds
// nothing.
while (_curdate<=_enddate && _patternlength>0) {
_pcnt = (int) (0);
while (_pcnt<=_patternlength-1 && _curdate<=_enddate) {
anywheresoftware.b4a.keywords.Common.DoEvents();
// The stored values are query strings converted to numbers. Only ids above 0 add a row, so -1 and
// 0 leave the day empty.
if ((double)(BA.ObjectToNumber(_shiftlist.Get(_pcnt)))>0) { 
// The event is created before the insert, so the prior-shift lookup inside finds no row for the
// day, since the earlier DELETE cleared them.
_add_devicecalendar(_curdate,(int) (BA.ObjectToNumber(_shiftlist.Get(_pcnt))));
_main._database.ExecNonQuery2("INSERT INTO Assignment (ApplyDate, AssignType, UserID, RecordID) VALUES(?,?,?,?)",Common.ArrayToList(new String[]{BA.NumberToString(_curdate),BA.NumberToString(1),BA.NumberToString(_usrid),BA.ObjectToString(_shiftlist.Get(_pcnt))}));
 };
_pcnt = (int) (_pcnt+1);
// advance by one day in milliseconds
_curdate = _curdate + anywheresoftware.b4a.keywords.Common.DateTime.TicksPerDay;
 }
;
 }
;
_main._database.TransactionSuccessful();
_main._database.EndTransaction();
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
// Queued with CallSubDelayed, so the widget refresh runs later rather than inside this sub.
anywheresoftware.b4a.keywords.Common.CallSubDelayed(getActivityBA(),"Widget7Day","widget_RequestUpdate");
return "";
}
/**
 * When a range is selected, saves the shift on each selected day and ignores _applydate. Otherwise
 * it saves only _applydate.
 */
public String  _saveselectedassignments(long _applydate,int _shiftid,int _usrid) throws Exception{
int _cnt = 0;
if (_main._rangeselected) { 
{
final int step2 = 1;
// Reads at most 31 entries of _main._daycounts (indices 0 to 30). The first -1 ends the selection
// early, and -1 at index 0 saves nothing.
final int limit2 = (int) (30);
for (_cnt = (int) (0) ; (step2 > 0 && _cnt <= limit2) || (step2 < 0 && _cnt >= limit2); _cnt = ((int)(0 + _cnt + step2))) {
if (_main._daycounts[_cnt]==-1) { 
break;};
_saveassignment(_main._daycounts[_cnt],_shiftid,_usrid);
 }
};
// After a range save, main's selection is cleared and the widget is refreshed. The single-day
// branch does neither.
anywheresoftware.b4a.keywords.Common.CallSubNew2(getActivityBA(),"main","ClearSelected",anywheresoftware.b4a.keywords.Common.Null);
anywheresoftware.b4a.keywords.Common.CallSubDelayed(getActivityBA(),"Widget7Day","widget_RequestUpdate");
return "";
 }else {
_saveassignment(_applydate,_shiftid,_usrid);
 };
return "";
}
/**
 * Runs through the class_globals event raised in innerInitialize, so a Timezone object is in place
 * before any method uses the field.
 */
public String  _class_globals() throws Exception{
_lock = new Object();
_cachedtext = "";
_timezone = new de.amberhome.locale.Timezone();
return "";
}
/**
 * Finds the shift currently assigned to _applydate for _main._currentuserid, rebuilds the same
 * start and end instants _add_devicecalendar used, and deletes each prefixed event the search
 * returns for that span.
 */
public String  _delete_devicecalendar(long _applydate) throws Exception{
edsmith.calendar.Calendar _calendar = null;
anywheresoftware.b4a.objects.collections.List _data = null;
int _i = 0;
anywheresoftware.b4a.sql.SQL.CursorWrapper _sql1 = null;
long _startdatetime = 0L;
long _edate = 0L;
long _starttime = 0L;
long _endtime = 0L;
if (_main._devicecalendarid==-1 || _main._addshiftstodevicecalendar==__c.False) { 
return "";
 };
_calendar = new edsmith.calendar.Calendar();
_data = new anywheresoftware.b4a.objects.collections.List();
_sql1 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_timezone = new de.amberhome.locale.Timezone();
_sql1.setObject(_main._database.ExecQuery2("SELECT s.StartTime, s.EndTime FROM Assignment a INNER JOIN Shift s ON s.rowid = a.RecordID WHERE a.ApplyDate = ? AND a.AssignType = 1 AND a.UserID = ? ",new String[]{BA.NumberToString(_applydate),BA.NumberToString(_main._currentuserid)}));
// With no assignment for the day there is nothing to search for, so only the cursor is closed.
if (_sql1.getRowCount()>0) { 
_sql1.setPosition((int) (0));
_starttime = _sql1.GetLong("StartTime");
_endtime = _sql1.GetLong("EndTime");
_sql1.Close();
anywheresoftware.b4a.keywords.Common.DateTime.setTimeFormat("HH:mm");
_startdatetime = anywheresoftware.b4a.keywords.Common.DateTime.DateTimeParse(anywheresoftware.b4a.keywords.Common.DateTime.Date(_applydate),BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.GetHour(_starttime))+":"+BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.GetMinute(_starttime)));
_edate = anywheresoftware.b4a.keywords.Common.DateTime.DateTimeParse(anywheresoftware.b4a.keywords.Common.DateTime.Date(_applydate),BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.GetHour(_endtime))+":"+BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.GetMinute(_endtime)));
anywheresoftware.b4a.keywords.Common.DateTime.setTimeFormat(_main._timeformat);
// a shift that ends before it starts runs past midnight
if (_edate<_startdatetime) { 
// Same rollover as in _add_devicecalendar. Without it, an overnight shift's window would end
// before it starts.
_edate = anywheresoftware.b4a.keywords.Common.DateTime.Add(_edate,(int) (0),(int) (0),(int) (1));
 };
_timezone.Initialize2(_main._timezoneid);
_startdatetime = _startdatetime-_timezone.GetOffset(_startdatetime);
_edate = _edate-_timezone.GetOffset(_edate);
_calendar.Initialize(ba);
anywheresoftware.b4a.keywords.Common.DateTime.setTimeFormat("HH:mm");
// The search is by calendar id, prefix and the start-to-end window of this one shift.
_data = _calendar.ListofEventsWithDescKeywordBetweenDates(_main._devicecalendarid,_main._calendarprefix,_startdatetime,_edate);
anywheresoftware.b4a.keywords.Common.DateTime.setTimeFormat(_main._timeformat);
if (_data.getSize()>0) { 
// each event takes seven list entries; the event id is the seventh
{
final int step36 = 7;
final int limit36 = (int) (_data.getSize()-1);
for (_i = (int) (0) ; (step36 > 0 && _i <= limit36) || (step36 < 0 && _i >= limit36); _i = ((int)(0 + _i + step36))) {
_calendar.DeleteCalendarEntry((int) (BA.ObjectToNumber(_data.Get((int) (_i+6)))));
 }
};
 };
 }else {
_sql1.Close();
 };
return "";
}
/**
 * Deletes each prefixed event the search finds between _startdate and _enddate without reading the
 * Assignment table. Only the calendar id is checked, not _main._addshiftstodevicecalendar.
 */
public String  _deleteperiod_devicecalendar(long _startdate,long _enddate) throws Exception{
edsmith.calendar.Calendar _calendar = null;
anywheresoftware.b4a.objects.collections.List _data = null;
int _i = 0;
if (_main._devicecalendarid==-1) { 
return "";
 };
_calendar = new edsmith.calendar.Calendar();
_data = new anywheresoftware.b4a.objects.collections.List();
// Uses the shared _timezone field, pointed at _main._timezoneid, rather than a new object.
_timezone.Initialize2(_main._timezoneid);
_startdate = _startdate-_timezone.GetOffset(_startdate);
_enddate = _enddate-_timezone.GetOffset(_enddate);
_calendar.Initialize(ba);
anywheresoftware.b4a.keywords.Common.DateTime.setTimeFormat("HH:mm");
_data = _calendar.ListofEventsWithDescKeywordBetweenDates(_main._devicecalendarid,_main._calendarprefix,_startdate,_enddate);
anywheresoftware.b4a.keywords.Common.DateTime.setTimeFormat(_main._timeformat);
if (_data.getSize()>0) { 
// The dialog and the 200 ms pause appear only when there is something to delete.
anywheresoftware.b4a.keywords.Common.ProgressDialogShow2(getActivityBA(),_main._translations.getTranslation("please_wait"),anywheresoftware.b4a.keywords.Common.False);
_pause(200);
{
final int step15 = 7;
final int limit15 = (int) (_data.getSize()-1);
for (_i = (int) (0) ; (step15 > 0 && _i <= limit15) || (step15 < 0 && _i >= limit15); _i = ((int)(0 + _i + step15))) {
// DoEvents keeps the dialog responsive across many deletions.
anywheresoftware.b4a.keywords.Common.DoEvents();
_calendar.DeleteCalendarEntry((int) (BA.ObjectToNumber(_data.Get((int) (_i+6)))));
 }
};
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
 };
return "";
}
/**
 * Must run before any other sub, since it builds the BA and the class globals. It also sets the
 * process-wide DateTime date and time formats from _main.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,Object _args) throws Exception{
innerInitialize(_ba);
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat(_main._dateformat);
anywheresoftware.b4a.keywords.Common.DateTime.setTimeFormat(_main._timeformat);
return "";
}
/**
 * Follows the same selection rules as _saveselectedassignments: it walks _main._daycounts up to
 * the first -1 or 31 entries, then clears the selection and refreshes the widget. Without a range
 * only _applydate is removed.
 */
public String  _removeselectedassignments(long _applydate,int _usrid) throws Exception{
int _cnt = 0;
if (_main._rangeselected) { 
{
final int step2 = 1;
final int limit2 = (int) (30);
for (_cnt = (int) (0) ; (step2 > 0 && _cnt <= limit2) || (step2 < 0 && _cnt >= limit2); _cnt = ((int)(0 + _cnt + step2))) {
if (_main._daycounts[_cnt]==-1) { 
break;};
_removeassignment(_main._daycounts[_cnt],_usrid);
 }
};
anywheresoftware.b4a.keywords.Common.CallSubNew2(getActivityBA(),"main","ClearSelected",anywheresoftware.b4a.keywords.Common.Null);
anywheresoftware.b4a.keywords.Common.CallSubDelayed(getActivityBA(),"Widget7Day","widget_RequestUpdate");
return "";
 }else {
_removeassignment(_applydate,_usrid);
 };
return "";
}
/**
 * Rebuilds the device calendar from _startdate on. It deletes the prefixed events up to the last
 * primary-user assignment, then re-creates one event per assignment row found.
 */
public String  _sync_devicecalendar(long _startdate) throws Exception{
long _enddate = 0L;
anywheresoftware.b4a.sql.SQL.CursorWrapper _sql1 = null;
int _row = 0;
if (_main._devicecalendarid!=-1) { 
// The UNION with 0 keeps the result non-NULL. A value of 0 means there are no primary-user
// assignments on or after _startdate.
_enddate = (long)(Double.parseDouble(_main._database.ExecQuerySingleResult2("SELECT MAX(EndDate) FROM (SELECT MAX(a.ApplyDate) as EndDate FROM Assignment a INNER JOIN User u on u.rowid = a.UserID WHERE a.AssignType = 1 AND u.[Primary] = 1 AND a.ApplyDate >= ? UNION SELECT 0 as EndDate )",new String[]{BA.NumberToString(_startdate)})));
if (_enddate>0) { 
// The delete window ends at the stored ApplyDate value of the last assigned day.
_deleteperiod_devicecalendar(_startdate,_enddate);
_sql1 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// Rows of any primary user are re-added. If mirroring is off, _add_devicecalendar returns at once
// and only the deletions above take effect.
_sql1.setObject(_main._database.ExecQuery2("SELECT a.ApplyDate, a.RecordID FROM Assignment a INNER JOIN User u on u.rowid = a.UserID WHERE a.AssignType = 1 AND u.[Primary] = 1 AND a.ApplyDate >= ? ",new String[]{BA.NumberToString(_startdate)}));
anywheresoftware.b4a.keywords.Common.ProgressDialogShow2(getActivityBA(),_main._translations.getTranslation("please_wait"),anywheresoftware.b4a.keywords.Common.False);
_pause(200);
{
final int step11 = 1;
final int limit11 = (int) (_sql1.getRowCount()-1);
for (_row = (int) (0) ; (step11 > 0 && _row <= limit11) || (step11 < 0 && _row >= limit11); _row = ((int)(0 + _row + step11))) {
anywheresoftware.b4a.keywords.Common.DoEvents();
_sql1.setPosition(_row);
// RecordID is passed as the shift id.
_add_devicecalendar(_sql1.GetLong("ApplyDate"),_sql1.GetInt("RecordID"));
 }
};
_sql1.Close();
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
 }else {
anywheresoftware.b4a.keywords.Common.ToastMessageShow("No data to sync",__c.False);
 };
 };
return "";
}
/**
 * Retags each event found under _oldprefix across the span of all primary-user assignments. Each
 * is rewritten with _newprefix, keeping its times and its offset-4 value.
 */
public String  _updateprefix_devicecalendar(String _oldprefix,String _newprefix) throws Exception{
edsmith.calendar.Calendar _calendar = null;
anywheresoftware.b4a.objects.collections.List _data = null;
long _startdate = 0L;
long _enddate = 0L;
int _i = 0;
int _entryid = 0;
String _evdesc = "";
if (_main._devicecalendarid==-1) { 
return "";
 };
_calendar = new edsmith.calendar.Calendar();
_data = new anywheresoftware.b4a.objects.collections.List();
// The shared _timezone is pointed at _main._timezoneid before the offsets below use it.
_timezone.Initialize2(_main._timezoneid);
// IFNULL gives 0 when there are no such assignments, so the span then starts at 0.
_startdate = (long)(Double.parseDouble(_main._database.ExecQuerySingleResult("SELECT IFNULL(MIN(a.ApplyDate),0) as StartDate FROM Assignment a INNER JOIN User u on u.rowid = a.UserID WHERE a.AssignType = 1 AND u.[Primary] = 1")));
_enddate = (long)(Double.parseDouble(_main._database.ExecQuerySingleResult("SELECT IFNULL(MAX(a.ApplyDate),0) as EndDate FROM Assignment a INNER JOIN User u on u.rowid = a.UserID WHERE a.AssignType = 1 AND u.[Primary] = 1")));
// The last day's entries start after its midnight, so the range runs to the end of that day.
_enddate = anywheresoftware.b4a.keywords.Common.DateTime.Add(_enddate,(int) (0),(int) (0),(int) (1));
_startdate = _startdate-_timezone.GetOffset(_startdate);
_enddate = _enddate-_timezone.GetOffset(_enddate);
_calendar.Initialize(ba);
anywheresoftware.b4a.keywords.Common.DateTime.setTimeFormat("HH:mm");
_data = _calendar.ListofEventsWithDescKeywordBetweenDates(_main._devicecalendarid,_oldprefix,_startdate,_enddate);
anywheresoftware.b4a.keywords.Common.DateTime.setTimeFormat(_main._timeformat);
if (_data.getSize()>0) { 
anywheresoftware.b4a.keywords.Common.ProgressDialogShow2(getActivityBA(),_main._translations.getTranslation("please_wait"),anywheresoftware.b4a.keywords.Common.False);
_pause(200);
{
final int step18 = 7;
final int limit18 = (int) (_data.getSize()-1);
for (_i = (int) (0) ; (step18 > 0 && _i <= limit18) || (step18 < 0 && _i >= limit18); _i = ((int)(0 + _i + step18))) {
anywheresoftware.b4a.keywords.Common.DoEvents();
// The event id sits at offset 6 of each seven-entry group, the same place the delete loops read
// it.
_entryid = (int) (BA.ObjectToNumber(_data.Get((int) (_i+6))));
_evdesc = BA.ObjectToString(_data.Get((int) (_i+4)));
// Offsets 2 and 3 of each seven-entry group are passed back as the event times, and offset 4 is
// passed back as its location. Only the prefix argument differs.
_calendar.UpdateEvent(_entryid,"",_newprefix,_evdesc,__c.False,BA.ObjectToLongNumber(_data.Get((int) (_i+2))),BA.ObjectToLongNumber(_data.Get((int) (_i+3))));
 }
};
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
 };
return "";
}
/**
 * Waits at least _millis milliseconds while running DoEvents. A value of 0 or less returns at
 * once, since the loop test fails on its first check.
 */
public String  _pause(int _millis) throws Exception{
long _now = 0L;
_now = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
// keep the UI responsive while waiting
while (anywheresoftware.b4a.keywords.Common.DateTime.getNow()<_now+_millis) {
anywheresoftware.b4a.keywords.Common.DoEvents();
 }
;
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
