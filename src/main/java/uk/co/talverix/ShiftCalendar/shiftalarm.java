/*
 * Runs as an Android service that, when started at a scheduled time, shows the alarm screen for
 * the primary user's shift alarm nearest to now and then schedules itself for the next alarm. The
 * nested receiver turns a broadcast into a start of this service. onCreate builds the static
 * process BA once and raises service_create, and every start passes through handleStart to
 * _service_start. That sub restores main's database and settings if they are not yet set up, sets
 * _alarmtitle, starts the "Alarm" activity, reschedules through _update_scheduled_task and stops
 * the service. State is shared through main's static fields and processBA.
 */
package uk.co.talverix.ShiftCalendar;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ServiceHelper;

public class shiftalarm extends  android.app.Service{
	/**
	 * Lets a broadcast start the service, so the scheduled start can arrive as a broadcast and
	 * still reach handleStart.
	 */
	public static class shiftalarm_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(android.content.Context context, android.content.Intent intent) {
			// The broadcast is wrapped as an extra; handleStart unwraps it so the service subs see
			// the original intent.
			android.content.Intent in = new android.content.Intent(context, shiftalarm.class);
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
			context.startService(in);
		}

	}
    /**
     * Set in onCreate and cleared in onDestroy. _service_start dereferences it, so that sub works
     * only while an instance exists.
     */
    static shiftalarm mostCurrent;
	/**
	 * Static, so every instance of this service in the process shares it. Only the first onCreate
	 * creates it.
	 */
	public static BA processBA;
    private ServiceHelper _service;

public static Class<?> getObject() {
		return shiftalarm.class;
	}
	@Override
	public void onCreate() {
		mostCurrent = this;
		// processBA is created once per process; later service instances reuse it and skip the
		// global initialisation.
		if (processBA == null) {
			processBA = new BA(this, null, null, "uk.co.talverix.ShiftCalendar", "uk.co.talverix.ShiftCalendar.shiftalarm");
			try {
                // Runs main.initializeProcessGlobals by reflection. Any failure is rethrown
                // unchecked, so onCreate stops before processBA is set up further.
                Class<?> c = Class.forName(BA.applicationContext.getPackageName() + ".main");
                c.getMethod("initializeProcessGlobals").invoke(null, new Object[0]);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
			// Fills htSubs, which handleStart searches for "service_start".
			processBA.loadHtSubs(this.getClass());
	        ServiceHelper.init();
		}
        _service = new ServiceHelper(this);
        // onDestroy undoes these two steps, clearing the service and setting paused.
        processBA.service = this;
        processBA.setActivityPaused(false);
        if (BA.isShellModeRuntimeCheck(processBA)) {
            processBA.raiseEvent2(null, true, "CREATE", true, "uk.co.talverix.ShiftCalendar.shiftalarm", processBA, _service);
        }
        BA.LogInfo("** Service (shiftalarm) Create **");
        processBA.raiseEvent(null, "service_create");
        processBA.runHook("oncreate", this, null);
    }
		@Override
	public void onStart(android.content.Intent intent, int startId) {
		// Both start callbacks route to handleStart, so the start sub runs once for each start
		// request.
		handleStart(intent);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	handleStart(intent);
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// START_NOT_STICKY: if the process is killed, the service is not restarted until the next
		// alarm.
		return android.app.Service.START_NOT_STICKY;
    }
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (shiftalarm) Start **");
    	// If no sub named service_start was loaded, a start raises nothing.
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		// The start sub gets the intent only if it declares a parameter; a null intent leaves
    		// the wrapper uninitialised.
    		if (startEvent.getParameterTypes().length > 0) {
    			anywheresoftware.b4a.objects.IntentWrapper iw = new anywheresoftware.b4a.objects.IntentWrapper();
    			if (intent != null) {
    				if (intent.hasExtra("b4a_internal_intent"))
    				iw.setObject((android.content.Intent) intent.getParcelableExtra("b4a_internal_intent"));
    				else
    					iw.setObject(intent);
    				}
    			processBA.raiseEvent(null, "service_start", iw);
    		}
    		else {
            processBA.raiseEvent(null, "service_start");
    		}
    	}
    }
	@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		// Binding is not supported, so only started use works.
		return null;
	}
	@Override 
	public void onDestroy() {
        BA.LogInfo("** Service (shiftalarm) Destroy **");
		// Raised before service and mostCurrent are cleared, so the destroy sub still runs with
		// them set.
		processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}
/**
 * These module references are never assigned here. Expressions such as mostCurrent._main._database
 * still resolve, because they reach main's static fields.
 */
public anywheresoftware.b4a.keywords.Common __c = null;
public uk.co.talverix.ShiftCalendar.main _main = null;
public uk.co.talverix.ShiftCalendar.startup _startup = null;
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
 * Holds the shift name plus its formatted start time, for example "Early 07:00" with format HH:mm.
 * It is set just before the Alarm activity starts.
 */
public static String _alarmtitle = "";
public static String  _process_globals() throws Exception{
_alarmtitle = "";
return "";
}
public static String  _service_create() throws Exception{
return "";
}
/**
 * The starting intent is not read. The sub always reschedules and then stops the service.
 */
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _cur = null;
// Started by the alarm, the process may be new: what this service needs of main's start is then done here.
if (mostCurrent._main._database /*anywheresoftware.b4a.sql.SQL*/ .IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
// With offset 0, DateTime formats the stored tick values as they are, without shifting them.
anywheresoftware.b4a.keywords.Common.DateTime.SetTimeZone((int) (0));
mostCurrent._main._appdirectory /*String*/  = anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/ShiftCalendar";
// Missing settings fall back to "On" and "HH:mm".
mostCurrent._main._alarmstatus /*String*/  = mostCurrent._statemanager._getsetting(processBA,"AlarmStatus","On");
mostCurrent._main._timeformat /*String*/  = mostCurrent._statemanager._getsetting(processBA,"TimeFormat","HH:mm");
mostCurrent._main._timezoneid /*String*/  = java.util.TimeZone.getDefault().getID();
// The database is opened last, so once it is initialised, later starts in the same process skip
// this whole block.
mostCurrent._main._database /*anywheresoftware.b4a.sql.SQL*/ .Initialize(mostCurrent._main._appdirectory /*String*/ +"/database","shiftcalendar.s3db",anywheresoftware.b4a.keywords.Common.False);
 };
if ((mostCurrent._main._alarmstatus /*String*/ ).equals("On")) { 
// the primary user's shift whose alarm is nearest to now, worked out as in _update_scheduled_task
_cur = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// Each alarm second is applydate/1000, plus the seconds of StartTime past the start of its day,
// minus alarm*60. For example, a day at X with a 07:00 start and alarm 30 gives X+25200-1800,
// which is 06:30. Ordering by absolute distance from local now chooses the alarm on either side,
// so the one that just fired is picked.
_cur.setObject((android.database.Cursor)(mostCurrent._main._database /*anywheresoftware.b4a.sql.SQL*/ .ExecQuery("SELECT s.ShiftName, s.StartTime FROM Assignment a INNER JOIN Shift s ON s.rowid = a.recordid INNER JOIN user u ON u.rowid = a.userid WHERE u.[primary] = 1 AND s.alarm >= 0 AND a.assigntype = 1 ORDER BY ABS(((a.applydate/1000) + ((s.starttime/1000) - (strftime('%s',datetime(s.StartTime/1000, 'unixepoch'),'start of day')) - (s.alarm * 60))) - cast(strftime('%s','now','localtime') as integer)) LIMIT 1")));
// With no rows nothing is shown, but the cursor is still closed and rescheduling still happens.
if (_cur.getRowCount()>0) { 
_cur.setPosition((int) (0));
// Sets the format used by DateTime.Time on the next line.
anywheresoftware.b4a.keywords.Common.DateTime.setTimeFormat(mostCurrent._main._timeformat /*String*/ );
_alarmtitle = _cur.GetString("ShiftName")+" "+anywheresoftware.b4a.keywords.Common.DateTime.Time(_cur.GetLong("StartTime"));
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,"Alarm");
 };
_cur.Close();
 };
// Runs on every start, whether or not an alarm was shown, so the next alarm stays scheduled.
_update_scheduled_task(processBA);
// An empty name stops this service itself.
anywheresoftware.b4a.keywords.Common.StopService(processBA,"");
return "";
}
/**
 * Schedules this service at the next alarm, or cancels it when none is left. Also called by the
 * screens that change assignments.
 */
public static String  _update_scheduled_task(anywheresoftware.b4a.BA _ba) throws Exception{
de.amberhome.locale.Timezone _myzone = null;
long _next_alarm = 0L;
// Reads main's statics directly rather than through mostCurrent, so callers do not need a running
// instance. main._database must already be initialised.
if ((main._alarmstatus /*String*/ ).equals("On")) { 
// the next upcoming alarm of the primary user's shifts, or -1 if there is none (as contextmenu)
_next_alarm = (long)(Double.parseDouble(main._database /*anywheresoftware.b4a.sql.SQL*/ .ExecQuerySingleResult("SELECT MAX(q.alarm) AS alarm FROM ( SELECT alarm FROM ( SELECT ((a.applydate/1000) + ((s.starttime/1000) - (strftime('%s',datetime(s.StartTime/1000, 'unixepoch'),'start of day')) - (s.alarm * 60)))*1000 AS alarm FROM Assignment a INNER JOIN Shift s ON s.rowid = a.recordid INNER JOIN user u ON u.rowid = a.userid WHERE u.[primary] = 1 AND s.alarm >= 0 AND ((a.applydate/1000) + ((s.starttime/1000) - (strftime('%s',datetime(s.StartTime/1000, 'unixepoch'),'start of day')) - (s.alarm * 60))) > cast(strftime('%s','now','localtime') as integer) AND a.assigntype = 1 ORDER BY ((a.applydate/1000) + ((s.starttime/1000) - (strftime('%s',datetime(s.StartTime/1000, 'unixepoch'),'start of day')) - (s.alarm * 60)))*1000 LIMIT 1 ) a UNION SELECT alarm FROM ( SELECT -1 AS alarm ) b ) q ")));
// Cancelling first leaves at most one pending start. When no alarm remains, none is scheduled
// again.
anywheresoftware.b4a.keywords.Common.CancelScheduledService(_ba,"ShiftAlarm");
if (_next_alarm!=-1) { 
// For example, in a zone one hour ahead, a stored 06:30 value minus 3,600,000 ms gives 05:30 UTC,
// which is 06:30 local. The offset is taken at the alarm time itself.
_myzone = new de.amberhome.locale.Timezone();
_myzone.Initialize2(main._timezoneid /*String*/ );
// the stored local-clock value less the zone offset is the absolute time
anywheresoftware.b4a.keywords.Common.StartServiceAt(_ba,"ShiftAlarm",(long)(_next_alarm-_myzone.GetOffset(_next_alarm)),anywheresoftware.b4a.keywords.Common.True);
 };
 };
return "";
}
/**
 * Nothing is cleaned up on destroy.
 */
public static String  _service_destroy() throws Exception{
return "";
}
}
