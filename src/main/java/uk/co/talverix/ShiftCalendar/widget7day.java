/*
 * Backs a home-screen widget that shows the primary user's shifts for today and the next six days,
 * read from a SQLite database on external storage. The nested receiver turns each widget broadcast
 * into a start of this service, carrying the original intent as an extra. handleStart unwraps that
 * intent and raises service_start, which passes it to the shared remoteViews so the widget_* subs
 * run. The update sub writes a date label, a shift label and a coloured background tile for each
 * day, then pushes all views at once. State lives in statics (processBA, remoteViews,
 * mostCurrent), so every instance and event sub works on the same objects.
 */
package uk.co.talverix.ShiftCalendar;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.RemoteViewsWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.sql.SQL;

public class widget7day extends  android.app.Service{
	/**
	 * Forwards every broadcast to the service. The original intent rides in the
	 * "b4a_internal_intent" extra so handleStart can hand it on unchanged; a null intent still
	 * starts the service.
	 */
	public static class widget7day_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(android.content.Context context, android.content.Intent intent) {
			android.content.Intent in = new android.content.Intent(context, widget7day.class);
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
			context.startService(in);
		}

	}
    /**
     * Set in onCreate and cleared in onDestroy, so it is null whenever no instance is running.
     */
    static widget7day mostCurrent;
	/**
	 * Built once per process by the first onCreate and kept after destroy, so later creates reuse
	 * it.
	 */
	public static BA processBA;
    private ServiceHelper _service;
    /**
     * Replaced with an empty wrapper in _process_globals, then with the real layout views in
     * _service_create.
     */
    public static RemoteViewsWrapper  remoteViews=null;
     public Common __c = null;
public main mainModule = null;
public startup startupModule = null;
public shiftalarm shiftAlarmModule = null;
public alarm alarmModule = null;
public attachments attachmentsModule = null;
public contextmenu contextMenuModule = null;
public note noteModule = null;
public licensemenu licenseMenuModule = null;
public paycodes payCodesModule = null;
public patternselect patternSelectModule = null;
public buildpattern buildPatternModule = null;
public dateutils dateUtilsModule = null;
public about aboutModule = null;
public shift shiftModule = null;
public statemanager stateManagerModule = null;
public settingsact settingsActModule = null;
public pattern patternModule = null;

public static Class<?> getObject() {
		return widget7day.class;
	}
	@Override
	public void onCreate() {
		mostCurrent = this;
		// Runs only on the first create in a process: it loads globals through main's
		// initializeProcessGlobals and fills htSubs. Any failure is rethrown, so the service
		// cannot start half set up.
		if (processBA == null) {
			processBA = new BA(this, null, null, "uk.co.talverix.ShiftCalendar", "uk.co.talverix.ShiftCalendar.widget7day");
			try {
                Class<?> c = Class.forName(BA.applicationContext.getPackageName() + ".main");
                c.getMethod("initializeProcessGlobals").invoke(null, new Object[0]);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
			// Fills htSubs, which handleStart searches for "service_start".
			processBA.loadHtSubs(this.getClass());
	        ServiceHelper.init();
		}
        // These steps run on every create, binding the shared BA to this new instance.
        _service = new ServiceHelper(this);
        processBA.service = this;
        processBA.setActivityPaused(false);
        if (BA.isShellModeRuntimeCheck(processBA)) {
            processBA.raiseEvent2(null, true, "CREATE", true, "uk.co.talverix.ShiftCalendar.widget7day", processBA, _service);
        }
        BA.LogInfo("** Service (widget7day) Create **");
        // Reaches _service_create, which builds remoteViews; before this, remoteViews is only the
        // placeholder.
        processBA.raiseEvent(null, "service_create");
        processBA.runHook("oncreate", this, null);
    }
		@Override
	public void onStart(android.content.Intent intent, int startId) {
		handleStart(intent);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	handleStart(intent);
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// The system will not recreate the service by itself after killing it; the next widget
		// broadcast starts it again.
		return android.app.Service.START_NOT_STICKY;
    }
    /**
     * Raises nothing if no service_start sub is registered. A sub that takes a parameter gets the
     * forwarded broadcast if present, otherwise the start intent itself. A null intent leaves the
     * wrapper without an object.
     */
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (widget7day) Start **");
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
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
		// Binding is not supported, so clients can only start the service.
		return null;
	}
	@Override 
	public void onDestroy() {
        // The destroy event is raised while processBA.service still points here; the references
        // are cleared only afterwards.
        BA.LogInfo("** Service (widget7day) Destroy **");
		processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}
	
// Reads a value from settings.properties, falling back to Default when the file or key is missing.
public static String getSetting(String Key,String Default) throws Exception{
 // The map is new on each call, so the properties file is read again every time. Keys are
 // lowercased first, so getSetting("DateFormat", ...) looks up "dateformat".
 Map _values = new Map();
if (!_values.IsInitialized()) { 
if (!File.Exists(File.getDirInternal(),"settings.properties")) { 
return Default;
 };
_values = File.ReadMap(File.getDirInternal(),"settings.properties");
 };
return BA.ObjectToString(_values.GetDefault(Key.toLowerCase(),Default));
}
/**
 * Adds the zone offset back to local ticks. At offset +2, -2 h is subtracted, which adds 2 h, so
 * local midnight (22:00 UTC the day before) becomes 00:00 UTC on the same calendar date. The
 * fraction is truncated by the long cast.
 */
public static long  localToUtc(long _ticks) throws Exception{
 // Offset is in hours; converted to milliseconds below.
 double offsetHours = DateTime.GetTimeZoneOffsetAt(_ticks)*-1.0;
return (long) (_ticks-offsetHours*DateTime.TicksPerHour);
}
public static String  _process_globals() throws Exception{
// Keeps remoteViews non-null before the service is created.
remoteViews = new RemoteViewsWrapper();
return "";
}
public static String  _service_create() throws Exception{
// The "widget" event prefix is what ties broadcasts to the _widget_click, _widget_requestupdate
// and _widget_disabled subs.
remoteViews = RemoteViewsWrapper.createRemoteViews(processBA,R.layout.widget7day_layout,"Widget7Day","widget");
remoteViews.UpdateWidget(processBA);
return "";
}
public static String  _service_destroy() throws Exception{
return "";
}
public static String  _service_start(IntentWrapper _startingintent) throws Exception{
// Dispatches widget events (click, update, disabled) to the matching subs.
remoteViews.HandleWidgetEvents(processBA,_startingintent.getObject());
return "";
}
/**
 * Pushes the current views, then opens the main activity through an explicit component. A launch
 * failure is only recorded and logged.
 */
public static String  _widget_click() throws Exception{
IntentWrapper _in = null;
remoteViews.UpdateWidget(processBA);
try { 
_in = new IntentWrapper();
_in.Initialize("android.intent.action.MAIN","");
_in.SetComponent("uk.co.talverix.ShiftCalendar/.main");
Common.StartActivity(processBA,_in.getObject());
 } 
       catch (Exception e) {
			processBA.setLastException(e);
Common.Log("Error");
 };
return "";
}
public static String  _widget_disabled() throws Exception{
// An empty name refers to this service itself.
Common.StopService(processBA,"");
return "";
}
public static String  _widget_requestupdate() throws Exception{
SQL _db = null;
Map _mi = null;
String _datapath = "";
String _datestyle = "";
long _dateinutc = 0L;
long _daydate = 0L;
long _labeldate = 0L;
long _order = 0L;
String _sql = "";
String _datelabelid = "";
String _shiftlabelid = "";
int _recordid = 0;
int _txtcolour = 0;
int _bgcolour = 0;
CanvasWrapper.BitmapWrapper _bmp = null;
CanvasWrapper _canvas2 = null;
CanvasWrapper.RectWrapper _rect01 = null;
String _shifttitle = "";
_db = new SQL();
_mi = new Map();
_datapath = File.getDirRootExternal()+"/ShiftCalendar/";
// When the database file is absent, the whole block is skipped and the error panel is shown
// instead.
if (File.Exists(_datapath+"/database","shiftcalendar.s3db")) { 
remoteViews.SetVisible(processBA,"pnlError",false);
if (!_db.IsInitialized()) { 
// Opened with create set to false, so a missing file is never replaced by an empty database.
_db.Initialize(_datapath+"/database","shiftcalendar.s3db",false);
 };
// The current date format is restored straight after the parse, which alone needs this one.
_datestyle = DateTime.getDateFormat();
DateTime.setDateFormat("dd/MM/yyyy");
// Today at midnight.
_dateinutc = DateTime.DateParse(BA.NumberToString(DateTime.GetDayOfMonth(DateTime.getNow()))+"/"+BA.NumberToString(DateTime.GetMonth(DateTime.getNow()))+"/"+BA.NumberToString(DateTime.GetYear(DateTime.getNow())));
DateTime.setDateFormat(_datestyle);
// One column per day for the next seven days.
{
final int step = 1;
final int limit = (int) (6);
_order = (long) (0) ;
// Runs with _order from 0 to 6, giving seven days; view ids use _order+1, so they run from 1 to 7.
for (;(step > 0 && _order <= limit) || (step < 0 && _order >= limit) ;_order = ((long)(0 + _order + step))  ) {
_daydate = DateTime.Add(localToUtc(_dateinutc),(int) (0),(int) (0),(int) (_order));
// ApplyDate is matched against the UTC-midnight ticks as text. The union plus DESC LIMIT 1 returns
// one value: the greatest label, or "****" when no row exists or no label sorts after it.
_sql = "SELECT q.Label FROM ( SELECT s.Label FROM assignment a INNER JOIN User u on u.rowid = a.UserID and u.[Primary] = 1 INNER JOIN Shift s on s.rowid = a.RecordID WHERE a.AssignType = 1 AND a.ApplyDate = ? UNION SELECT \"****\" as Label ) q ORDER BY Label DESC LIMIT 1 ";
_datelabelid = "lblDay"+BA.NumberToString(_order+1)+"Date";
_shiftlabelid = "lblDay"+BA.NumberToString(_order+1)+"Shift";
_shifttitle = _db.ExecQuerySingleResult2(_sql,new String[]{BA.NumberToString(_daydate)});
// The date label shows day and month only, ordered as in the user's date format setting.
// The label shows the local day; _daydate is that day at UTC midnight, for the queries.
_labeldate = DateTime.Add(_dateinutc,(int) (0),(int) (0),(int) (_order));
// The case index is the setting's position in the list. For example, "dd.mm.yyyy" becomes
// "DD.MM.YYYY", index 1, and shows "day.month". A format not in the list leaves the date label
// untouched.
switch (BA.switchObjectToInt(getSetting("DateFormat","dd/MM/yyyy").toUpperCase(),"DD/MM/YYYY","DD.MM.YYYY","MM/DD/YYYY","YYYY/MM/DD","YYYY.MM.DD","YYYY-MM-DD")) {
case 0: {
remoteViews.SetText(processBA,_datelabelid,BA.NumberToString(DateTime.GetDayOfMonth(_labeldate))+"/"+BA.NumberToString(DateTime.GetMonth(_labeldate)));
 break; }
case 1: {
remoteViews.SetText(processBA,_datelabelid,BA.NumberToString(DateTime.GetDayOfMonth(_labeldate))+"."+BA.NumberToString(DateTime.GetMonth(_labeldate)));
 break; }
case 2: {
remoteViews.SetText(processBA,_datelabelid,BA.NumberToString(DateTime.GetMonth(_labeldate))+"/"+BA.NumberToString(DateTime.GetDayOfMonth(_labeldate)));
 break; }
case 3: {
remoteViews.SetText(processBA,_datelabelid,BA.NumberToString(DateTime.GetMonth(_labeldate))+"/"+BA.NumberToString(DateTime.GetDayOfMonth(_labeldate)));
 break; }
case 4: {
remoteViews.SetText(processBA,_datelabelid,BA.NumberToString(DateTime.GetMonth(_labeldate))+"."+BA.NumberToString(DateTime.GetDayOfMonth(_labeldate)));
 break; }
case 5: {
remoteViews.SetText(processBA,_datelabelid,BA.NumberToString(DateTime.GetMonth(_labeldate))+"-"+BA.NumberToString(DateTime.GetDayOfMonth(_labeldate)));
 break; }
default:
 break;
}
;
remoteViews.SetTextColor(processBA,_datelabelid,Colors.Black);
remoteViews.SetTextSize(processBA,_datelabelid,(float) (11));
// "****" means no shift is assigned to the primary user on that day.
if ((_shifttitle).equals("****") == false) { 
// Same union pattern with -999999 as the fallback. The highest RecordID of the day's assignments
// chooses the colours.
_sql = "SELECT q.RecordID FROM ( SELECT a.RecordID FROM assignment a INNER JOIN User u on u.rowid = a.UserID and u.[Primary] = 1 WHERE a.AssignType = 1 AND a.ApplyDate = ? UNION SELECT -999999 as RecordID ) q ORDER BY q.RecordID DESC LIMIT 1 ";
// The single result comes back as text, so it is parsed as a double before the int cast.
_recordid = (int) (Double.parseDouble(_db.ExecQuerySingleResult2(_sql,new String[]{BA.NumberToString(_daydate)})));
_sql = "SELECT TxtColour FROM Shift WHERE rowid = ? ";
_txtcolour = (int) (Double.parseDouble(_db.ExecQuerySingleResult2(_sql,new String[]{BA.NumberToString(_recordid)})));
_sql = "SELECT BgColour FROM Shift WHERE rowid = ? ";
_bgcolour = (int) (Double.parseDouble(_db.ExecQuerySingleResult2(_sql,new String[]{BA.NumberToString(_recordid)})));
remoteViews.SetText(processBA,_shiftlabelid,_shifttitle);
remoteViews.SetTextColor(processBA,_shiftlabelid,_txtcolour);
remoteViews.SetTextSize(processBA,_shiftlabelid,(float) (11));
// Background tile filled with the shift's colour.
_bmp = new CanvasWrapper.BitmapWrapper();
_canvas2 = new CanvasWrapper();
_rect01 = new CanvasWrapper.RectWrapper();
// The rectangle and bitmap are both 41×58 dip, so the fill covers the whole tile.
_rect01.Initialize((int) (0),(int) (0),Common.DipToCurrent(41),Common.DipToCurrent(58));
_bmp.InitializeMutable(Common.DipToCurrent(41),Common.DipToCurrent(58));
_canvas2.Initialize2(_bmp.getObject());
_canvas2.DrawRect(_rect01.getObject(),_bgcolour,true,(float) (0));
remoteViews.SetImage(processBA,"imvDay"+BA.NumberToString(_order+1)+"Background",_bmp.getObject());
 }else {
// Days with no shift show "OFF" in white on a light-grey tile of the same size.
remoteViews.SetText(processBA,_shiftlabelid,"OFF");
remoteViews.SetTextColor(processBA,_shiftlabelid,Colors.White);
remoteViews.SetTextSize(processBA,_shiftlabelid,(float) (11));
_bmp = new CanvasWrapper.BitmapWrapper();
_canvas2 = new CanvasWrapper();
_rect01 = new CanvasWrapper.RectWrapper();
_rect01.Initialize((int) (0),(int) (0),Common.DipToCurrent(41),Common.DipToCurrent(58));
_bmp.InitializeMutable(Common.DipToCurrent(41),Common.DipToCurrent(58));
_canvas2.Initialize2(_bmp.getObject());
_canvas2.DrawRect(_rect01.getObject(),Colors.LightGray,true,(float) (0));
remoteViews.SetImage(processBA,"imvDay"+BA.NumberToString(_order+1)+"Background",_bmp.getObject());
 };
 }
};
// All seven days are pushed in one update. The database is closed only on this path, since the
// error path never opens it.
remoteViews.UpdateWidget(processBA);
_db.Close();
return "";
 }
// Reached only when the database file is missing; the panel was hidden at the top of the other
// path.
remoteViews.SetVisible(processBA,"pnlError",true);
remoteViews.UpdateWidget(processBA);
return "";
}
}
