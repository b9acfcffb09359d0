/*
 * Shows the app's settings as a one-line-per-setting list, lets the user change each one through a
 * dialog, and stores the result. The lifecycle code builds one process-wide BA in the first
 * onCreate, then posts WaitForLayout until the layout has a width. Only then does afterFirstLayout
 * build activityBA, run the globals and raise activity_create followed by activity_resume.
 * activity_create places the list below the title and _fill_list writes rows from fields on main.
 * A row tap runs _lsvsettings_itemclick, which asks through _choose, _ask or _ask_date, writes the
 * main field, then calls _save, which persists the value and refills the list.
 */
package uk.co.talverix.ShiftCalendar;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Static fields are shared by every instance of this screen, and the generated subs below are
 * static, so they reach views only through mostCurrent.
 */
public class settingsact extends Activity implements B4AActivity{
	/**
	 * Set in onCreate and onResume and cleared in onPause; the static subs dereference it, so they
	 * need an instance whose create has run.
	 */
	public static settingsact mostCurrent;
	/**
	 * Reset to false in each onCreate, so WaitForLayout hands over once per instance.
	 */
	static boolean afterFirstLayout;
	/**
	 * Stays true until the first activity_create of the process has run; it decides whether
	 * onCreate builds processBA and is passed to activity_create as the first-time flag.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	public static BA processBA;
	/**
	 * Null until afterFirstLayout; onResume uses that null to tell that create is still pending.
	 */
	BA activityBA;
	ActivityWrapper _activity;
	/**
	 * Filled only by addMenuItem; while it is null, onCreateOptionsMenu returns false and no menu
	 * is shown.
	 */
	java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * A weak reference, so a paused instance kept here can still be collected.
     */
    public static WeakReference<Activity> previousOne;
    
@Override
 public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

		// processBA is created once per process. Later instances reuse it and only finish any
		// stale previous instance.
		if (isFirst) {
			processBA = new BA(this.getApplicationContext(), null, null, "uk.co.talverix.ShiftCalendar", "uk.co.talverix.ShiftCalendar.settingsact");
			processBA.loadHtSubs(this.getClass());
	        BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
		}
        else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (settingsact).");
				p.finish();
			}
		}
		
        processBA.runHook("oncreate", this, null);
        
		mostCurrent = this;
        // Drops the link to the old instance's BA until afterFirstLayout stores the new one.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
		// activity_create must wait until the layout has a real size, because its code reads view
		// widths and percentages.
		BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms through the shared handler; it stops once the hand-over is done or when
	 * onPause has cleared mostCurrent.
	 */
	private static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout || mostCurrent == null)
				return;
			// the layout has no size yet, so check again shortly
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// The measured size is pinned into the layout params so later layout passes keep it.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	private void afterFirstLayout() {
        // A newer instance may have replaced this one while the layout was pending.
        if (this != mostCurrent)
			return;
		// activityBA wraps this instance and the layout, with processBA as its parent.
		activityBA = new BA(this, layout, processBA, "uk.co.talverix.ShiftCalendar", "uk.co.talverix.ShiftCalendar.settingsact");
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // The static ViewWrapper counter is reset before any of this instance's views are created.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // In shell mode, SHELL is raised only on the first create, then CREATE receives the BA
        // objects and this instance.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "uk.co.talverix.ShiftCalendar.settingsact", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);		
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals come first, then _globals, which creates the list view wrapper that
        // activity_create initializes, so this order matters.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (settingsact) Create, isFirst = " + isFirst + " **");
        // isFirst arrives as the _firsttime parameter of _activity_create.
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		// isFirst is cleared only after activity_create has seen true once.
		isFirst = false;
		// activity_create may have finished this activity or opened another, so resume is skipped
		// unless this is still current.
		if (this != mostCurrent)
			return;
        // The activity is marked not paused before activity_resume is raised.
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (settingsact) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				// Reflection keeps the call off devices below API 11. It rebuilds the menu with
				// items added during create.
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    }
	@Override
	public void addMenuItem(B4AMenuItem item) {
		// The list is created lazily, so a screen that adds no items keeps it null.
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		// The base call's return value is not used; the result is decided below.
		super.onCreateOptionsMenu(menu);
		try {
	        // The home button is only enabled when a handler for it exists.
	        if (processBA.subExists("activity_actionbarhomeclick")) {
	            Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
	                getClass().getMethod("getActionBar").invoke(this), true);
	        }
        } catch (Exception e) {
			e.printStackTrace();
		}
		// A hook returning true takes over menu building entirely.
		if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;		
		// With no items and no hook that took over, returning false suppresses the menu.
		if (menuItems == null)
			return false;
		for (final B4AMenuItem bi : menuItems) {
			android.view.MenuItem mi = menu.add(bi.title);
			if (bi.drawable != null)
				mi.setIcon(bi.drawable);
			if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bi.addToBar) {
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The event name is lower-cased to match the handler lookup.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}	 
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // The action bar home button is handled here and never passed to the base class.
    if (item.getItemId() == android.R.id.home) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}
@Override
 public boolean onPrepareOptionsMenu(android.view.Menu menu) {
    super.onPrepareOptionsMenu(menu);
    // The hook's answer is ignored and the menu is always shown.
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    return true;
    
 }
 @Override
 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
 @Override
 protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}
 @Override
 public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       // The event is raised only when a handler exists, so no lookup failure occurs without one.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
   }
 	private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
 		private final String eventName;
 		public B4AMenuItemsClickListener(String eventName) {
 			this.eventName = eventName;
 		}
 		/**
 		 * The item title is passed as the event sender, and returning true stops further handling
 		 * of the click.
 		 */
 		public boolean onMenuItemClick(android.view.MenuItem item) {
            processBA.raiseEvent(item.getTitle(), eventName + "_click");
            return true;
        }
 	}
    /**
     * Passed to assignment._initialize in _lsvsettings_itemclick as the owning module.
     */
    public static Class<?> getObject() {
		return settingsact.class;
	}
	/**
	 * Null means not looked up yet; after the first key press these hold the cached answers.
	 */
	private Boolean onKeySubExist = null;
	private Boolean onKeyUpSubExist = null;
	
    private class HandleKeyDelayed implements Runnable {
    	/**
    	 * The key code stored for the posted run, since run() takes no arguments.
    	 */
    	int kc;
		public void run() {
			// The result is discarded, because onKeyDown already returned true for this key.
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			 Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			 // A null or true result means the key was handled. Only false lets Back close the
			 // screen or lets other keys reach the default handling.
			 if (res == null || res == true) {
	                return true;
	            }
	            else if (keyCode == KeyEvent.KEYCODE_BACK) {
	            	// Reached only when the handler returned false for Back, so Back closes the
	            	// screen.
	            	finish();
	            	return true;
	            }
			return false;
		}
		
    }

    @Override 
 	 public boolean onKeyDown(int keyCode, KeyEvent event) {
    	// Whether the handler exists is looked up once and cached for later key presses.
    	if (onKeySubExist == null)
    		onKeySubExist = processBA.subExists("activity_keypress");
    	// Without an activity_keypress handler, every key goes straight to the default handling.
    	if (onKeySubExist) {
    		// On API 18+ Back is consumed at once and handled on the next message loop pass, after
    		// onKeyDown has returned.
    		if (keyCode == KeyEvent.KEYCODE_BACK &&
    				android.os.Build.VERSION.SDK_INT >= 18) {
    			HandleKeyDelayed hk = new HandleKeyDelayed();
    			hk.kc = keyCode;
    			BA.handler.post(hk);
    			return true;
    		}
    		else {
    			// Keys other than Back, and Back below API 18, are handled synchronously here.
    			if (new HandleKeyDelayed().runDirectly(keyCode))
    				return true;
    		}
    	}
 		// Reached when there is no handler or the handler returned false for a key other than
 		// Back.
 		return super.onKeyDown(keyCode, event);
 	}
    @Override 
 	 public boolean onKeyUp(int keyCode, KeyEvent event) {
    	if (onKeyUpSubExist == null)
    		onKeyUpSubExist = processBA.subExists("activity_keyup");
    	if (onKeyUpSubExist) {
    		// Raised with _activity as sender and the key code as the only argument.
    		Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
    		// A null result counts as handled, the same as true.
    		if (res == null || res == true)
    			return true;		
    	}
 		return super.onKeyUp(keyCode, event);
 	}
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		// setIntent makes later getIntent calls return this newest intent instead of the launch
		// intent.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
	@Override 
	public void onPause() {
		super.onPause();
        // _activity is null if the pause comes before the first layout finished. No pause event is
        // raised in that case.
        if (_activity == null)
            return;
		// Open message boxes are dismissed before the pause event is raised.
		anywheresoftware.b4a.Msgbox.dismiss(true);
        BA.LogInfo("** Activity (settingsact) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        // isFinishing is passed as UserClosed, true when the screen is closing rather than going
        // to the background.
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        // Clearing mostCurrent makes a pending WaitForLayout or ResumeMessage do nothing.
        mostCurrent = null;
        // A non-finishing instance is remembered so the next onCreate can finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// A destroyed instance must not be finished again by the next onCreate.
		previousOne = null;
                processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
		// mostCurrent is set before posting, so ResumeMessage compares against this instance.
		mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // During create, the resume event is raised by afterFirstLayout instead.
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// Resume is posted rather than raised directly, so it runs after the lifecycle
        	// callback has returned.
        	ResumeMessage rm = new ResumeMessage(mostCurrent); 
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    private static class ResumeMessage implements Runnable {
		private final WeakReference<Activity> activity;
		public ResumeMessage(Activity activity) {
			this.activity = new WeakReference<Activity>(activity);
		}
		public void run() {
			// The post is dropped if another instance became current or this one was paused before
			// it ran.
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (settingsact) Resume **");
		    processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	      android.content.Intent data) {
		// processBA receives the full result, including the intent.
		processBA.onActivityResult(requestCode, resultCode, data);
        // Only the codes reach the hook. The result intent goes only to
        // processBA.onActivityResult.
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	/**
	 * Raises the globals event, which runs _globals on the current instance.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}

public static void initializeProcessGlobals() {
             try {
                // Process globals live on the main class, so any failure to reach them stops
                // startup with a RuntimeException.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
    }

public anywheresoftware.b4a.keywords.Common __c = null;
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
public uk.co.talverix.ShiftCalendar.pattern _pattern = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlmainentry = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imvclose = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbltitle = null;
public anywheresoftware.b4a.objects.ListViewWrapper _lsvsettings = null;
/**
 * This screen keeps no process-wide variables of its own.
 */
public static String  _process_globals() throws Exception{
return "";
}
public static String  _globals() throws Exception{
// Only the list view wrapper is created here; _pnlmainentry, _imvclose and _lbltitle are used by
// _activity_create after LoadLayout.
mostCurrent._lsvsettings = new anywheresoftware.b4a.objects.ListViewWrapper();
return "";
}
/**
 * One row per setting that main reads, then the device calendar actions.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
// Pixel offset of the list's top edge inside _pnlmainentry.
int _top = 0;
mostCurrent._activity.LoadLayout("settings",mostCurrent.activityBA);
mostCurrent._lbltitle.setText(mostCurrent._main._translations._translate("settings"));
mostCurrent._about._draw_icon("iconClose.svg",mostCurrent._imvclose);
// The event prefix "lsvsettings" is what routes row taps to _lsvsettings_itemclick.
mostCurrent._lsvsettings.Initialize(mostCurrent.activityBA,"lsvsettings");
mostCurrent._lsvsettings.getSingleLineLayout().Label.setTextColor(Common.Colors.Black);
// The list starts 10 dip below the title; for example, a title with top 0 and height 50 px at
// density 2 gives 50 + 20 = 70.
_top = (int) (mostCurrent._lbltitle.getTop()+mostCurrent._lbltitle.getHeight()+Common.DipToCurrent((int) (10)));
// The list takes the rest of the panel; continuing the example, an 800 px panel leaves a height of
// 800 - 70 = 730.
mostCurrent._pnlmainentry.AddView((android.view.View)(mostCurrent._lsvsettings.getObject()),(int) (0),_top,mostCurrent._pnlmainentry.getWidth(),(int) (mostCurrent._pnlmainentry.getHeight()-_top));
_fill_list();
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _fill_list() throws Exception{
// Translation object shared from main, used for every label.
uk.co.talverix.ShiftCalendar.translation _t = mostCurrent._main._translations;
// The list is cleared first, so each refill after _save replaces the rows instead of appending.
mostCurrent._lsvsettings.Clear();
// The row order here is the position switch in _lsvsettings_itemclick: rows 0 to 13 must stay in
// step with cases 0 to 13.
mostCurrent._lsvsettings.AddSingleLine(_t._translate("date_format")+": "+mostCurrent._main._dateformat);
// Only exactly "HH:mm" shows as 24-hour; any other stored format shows as 12-hour.
mostCurrent._lsvsettings.AddSingleLine(_t._translate("time_format")+": "+((mostCurrent._main._timeformat).equals("HH:mm") ? _t._translate("twenty_four_hour_clock") : _t._translate("twelve_hour_clock")));
mostCurrent._lsvsettings.AddSingleLine(_t._translate("currency_symbol")+": "+mostCurrent._main._currency);
mostCurrent._lsvsettings.AddSingleLine(_t._translate("first_day_of_week")+": "+mostCurrent._main._firstdayofweek);
mostCurrent._lsvsettings.AddSingleLine(_t._translate("paper_size")+": "+mostCurrent._main._papersize);
// The stored "On" or "Off" is lower-cased to form the translation key "on" or "off".
mostCurrent._lsvsettings.AddSingleLine(_t._translate("shift_alarm")+": "+_t._translate(mostCurrent._main._alarmstatus.toLowerCase()));
// Only "All" shows all days; any other value shows the days-with-data label.
mostCurrent._lsvsettings.AddSingleLine(_t._translate("days_to_include")+": "+((mostCurrent._main._activityview).equals("All") ? _t._translate("all_days") : _t._translate("only_days_with_data")));
mostCurrent._lsvsettings.AddSingleLine(_t._translate("sync_external_calendars")+": "+_t._translate(mostCurrent._main._addshiftstodevicecalendar ? "on" : "off"));
mostCurrent._lsvsettings.AddSingleLine(_t._translate("select_calendar")+": "+BA.NumberToString(mostCurrent._main._devicecalendarid));
mostCurrent._lsvsettings.AddSingleLine(_t._translate("entry_prefix")+": "+mostCurrent._main._calendarprefix);
mostCurrent._lsvsettings.AddSingleLine(_t._translate("use_reminder")+": "+_t._translate((mostCurrent._main._purchasetoken).equals("True") ? "on" : "off"));
// The minutes are cast to int for display, so 15.7 shows as 15.
mostCurrent._lsvsettings.AddSingleLine(_t._translate("reminder_time_period")+": "+BA.NumberToString((int) (mostCurrent._main._reminderminutes)));
// The last two rows are actions with no value; they map to cases 12 and 13.
mostCurrent._lsvsettings.AddSingleLine(_t._translate("sync_device_calendar"));
mostCurrent._lsvsettings.AddSingleLine(_t._translate("clear_calendar_entries"));
return "";
}
/**
 * InputList of the given texts; returns the chosen index or a negative value when cancelled.
 */
public static int  _choose(String _title,String[] _items) throws Exception{
// The list keeps the array order, so callers index their own arrays with the returned position.
return Common.InputList(Common.ArrayToList(_items),_title,(int) (-1),mostCurrent.activityBA);
}
/**
 * InputDialog with a start text; returns the text, or "" when cancelled.
 */
public static String  _ask(String _title,String _message,String _input,int _inputtype) throws Exception{
anywheresoftware.b4a.agraham.dialogs.InputDialog _id = new anywheresoftware.b4a.agraham.dialogs.InputDialog();
_id.setInput(_input);
_id.setInputType(_inputtype);
// Any answer other than POSITIVE returns an empty string, so callers cannot tell a cancel from an
// empty entry.
if (_id.Show(_message,_title,mostCurrent._main._translations._translate("ok"),mostCurrent._main._translations._translate("cancel"),"",mostCurrent.activityBA,(Bitmap)(Common.Null))!=Common.DialogResponse.POSITIVE) { 
return "";};
// The input is trimmed, so " 30 " comes back as "30" and a blank entry comes back empty.
return _id.getInput().trim();
}
/**
 * A date typed in the user's date format; -1 when cancelled or not a date.
 */
public static long  _ask_date(String _title) throws Exception{
String _d = "";
// DateTime's date format is set to the user's format, so the prefilled text and the parse below
// agree; it stays set after this method returns.
Common.DateTime.setDateFormat(mostCurrent._main._dateformat);
// The prompt shows the format pattern as its message and starts with today's date in that format.
_d = _ask(_title,mostCurrent._main._dateformat,Common.DateTime.Date(Common.DateTime.getNow()),(int) (1));
try { 
// A cancel returns "", which fails to parse and falls into the catch, giving -1.
return Common.DateTime.DateParse(_d);
 } 
       catch (Exception _e) {
			// The parse failure is recorded as the last exception instead of being rethrown.
			processBA.setLastException(_e);
return (long) (-1);
 }
}
public static String  _save(String _key,String _value) throws Exception{
// Persists the value under its key through statemanager; callers set the main field first, because
// _fill_list reads the main fields, not the store.
mostCurrent._statemanager._setsetting(mostCurrent.activityBA,_key,_value);
// Refilling shows the new value at once.
_fill_list();
return "";
}
/**
 * _position is the row index written by _fill_list, so each case must match that row order.
 */
public static String  _lsvsettings_itemclick(int _position,Object _value) throws Exception{
uk.co.talverix.ShiftCalendar.translation _t = mostCurrent._main._translations;
String[] _values = null;
// English day keys; index 0 is Sunday, and the same index selects both the shown name and the
// stored key.
String[] _days = new String[]{"sunday","monday","tuesday","wednesday","thursday","friday","saturday"};
String _s = "";
int _i = 0;
long _start = 0L;
long _end = 0L;
// A fresh assignment is built on every tap, though only cases 9, 12 and 13 use it.
assignment _assign = new assignment();
_assign._initialize(processBA,settingsact.getObject());
switch (_position) {
case 0: {
// The chosen pattern string itself is stored, for example index 2 saves "MM/dd/yyyy".
_values = new String[]{"dd/MM/yyyy","dd.MM.yyyy","MM/dd/yyyy","yyyy/MM/dd","yyyy.MM.dd","yyyy-MM-dd"};
_i = _choose(_t._translate("set_the_date_format"),_values);
if (_i>=0) { 
mostCurrent._main._dateformat = _values[_i];
_save("DateFormat",_values[_i]);};
 break; }
case 1: {
_values = new String[]{"hh:mm a","HH:mm"};
// The dialog shows translated labels in the same order as _values, so choosing index 1 stores
// "HH:mm".
_i = _choose(_t._translate("set_the_time_format"),new String[]{_t._translate("twelve_hour_clock"),_t._translate("twenty_four_hour_clock")});
if (_i>=0) { 
mostCurrent._main._timeformat = _values[_i];
_save("TimeFormat",_values[_i]);};
 break; }
case 2: {
_values = new String[]{_t._translate("auto_detect"),"£","$","€","¥"};
_i = _choose(_t._translate("select_the_required_currency"),_values);
// Index 0 is replaced with the default locale's currency symbol before saving, so a symbol is
// stored instead of the auto-detect label.
if (_i==0) { 
_values[0] = java.util.Currency.getInstance(java.util.Locale.getDefault()).getSymbol();};
if (_i>=0) { 
mostCurrent._main._currency = _values[_i];
_save("Currency",_values[_i]);};
 break; }
case 3: {
_values = new String[7];
// Seven translated day names in the order of _days.
for (_i = 0; _i <= 6; _i++) {
_values[_i] = _t._translate(_days[_i]);
 }
_i = _choose(_t._translate("change_first_day_of_week"),_values);
if (_i>=0) { 
// main keeps the translated name, while the setting stores the English key; choosing index 1
// stores "monday".
mostCurrent._main._firstdayofweek = _values[_i];
_save("FirstDayOfWeek",_days[_i]);};
 break; }
case 4: {
_values = new String[]{"A4","Letter"};
_i = _choose(_t._translate("select_paper_size"),_values);
if (_i>=0) { 
mostCurrent._main._papersize = _values[_i];
_save("PaperSize",_values[_i]);};
 break; }
case 5: {
_i = _choose(_t._translate("alarm_on_off"),new String[]{_t._translate("on"),_t._translate("off")});
if (_i>=0) { 
// Stored capitalised as "On" or "Off"; _fill_list lower-cases it for translation.
mostCurrent._main._alarmstatus = (_i==0) ? "On" : "Off";
_save("AlarmStatus",mostCurrent._main._alarmstatus);};
 break; }
case 6: {
_i = _choose(_t._translate("show_all_days_or_only_days_which_have_data"),new String[]{_t._translate("all_days"),_t._translate("only_days_with_data")});
if (_i>=0) { 
// Index 0 stores "All"; any other choice stores "AssignedOnly".
mostCurrent._main._activityview = (_i==0) ? "All" : "AssignedOnly";
_save("ActivityView",mostCurrent._main._activityview);};
 break; }
case 7: {
_i = _choose(_t._translate("sync_external_calendars"),new String[]{_t._translate("on"),_t._translate("off")});
if (_i>=0) { 
// The flag is stored as the text "True" or "False".
mostCurrent._main._addshiftstodevicecalendar = _i==0;
_save("AddShiftsToDeviceCalendar",(_i==0) ? "True" : "False");};
 break; }
case 8: {
_s = _ask(_t._translate("select_calendar"),_t._translate("select_the_device_calendar_to_update_with_primary_calendar"),BA.NumberToString(mostCurrent._main._devicecalendarid),(int) (4098));
// A cancel gives "", which fails IsNumber and saves nothing; "3.9" passes and is cast to 3.
if (Common.IsNumber(_s)) { 
mostCurrent._main._devicecalendarid = (int) (Double.parseDouble(_s));
_save("DeviceCalendarID",BA.NumberToString(mostCurrent._main._devicecalendarid));};
 break; }
case 9: {
_s = _ask(_t._translate("update_calendar_prefix"),_t._translate("entry_prefix_used_to_assoicate_app_calendar_entries"),mostCurrent._main._calendarprefix,(int) (1));
// A prefix over 10 characters is rejected with a message and nothing changes; an empty or
// unchanged entry is silently ignored.
if (_s.length()>10) { 
Common.Msgbox(_t._translate("max_ten_chars"),_t._translate("entry_prefix"),mostCurrent.activityBA);}
else if (_s.length()>0 && !(_s).equals(mostCurrent._main._calendarprefix)) { 
// The phone's entries are found by their prefix, so they take the new one first.
_assign._updateprefix_devicecalendar(mostCurrent._main._calendarprefix,_s);
// main and the store are updated only after the device calendar entries were renamed.
mostCurrent._main._calendarprefix = _s;
_save("CalendarPrefix",_s);
Common.ToastMessageShow(_t._translate("calendar_entries_updated"),Common.False);
 };
 break; }
case 10: {
_i = _choose(_t._translate("use_reminder_description"),new String[]{_t._translate("on"),_t._translate("off")});
if (_i>=0) { 
// Stored as the text "True" or "False", which _fill_list compares against "True".
mostCurrent._main._purchasetoken = (_i==0) ? "True" : "False";
_save("UseReminder",mostCurrent._main._purchasetoken);};
 break; }
case 11: {
// The prompt starts with the current value in whole minutes.
_s = _ask(_t._translate("reminder_time_period"),_t._translate("specify_reminder_period"),BA.NumberToString((int) (mostCurrent._main._reminderminutes)),(int) (2));
if (Common.IsNumber(_s)) { 
// The typed text is saved as-is, so "30.5" is stored as "30.5" while the row shows 30.
mostCurrent._main._reminderminutes = Double.parseDouble(_s);
_save("ReminderMinutes",_s);}
else if (_s.length()>0) { 
Common.Msgbox(_t._translate("reminder_error"),_t._translate("use_reminder"),mostCurrent.activityBA);};
 break; }
case 12: {
// -1 from a cancelled or unparsable date skips the sync and the toast.
_start = _ask_date(_t._translate("select_start_date_to_sync"));
if (_start>=0) { 
_assign._sync_devicecalendar(_start);
Common.ToastMessageShow(_t._translate("calendar_entries_updated"),Common.False);
 };
 break; }
case 13: {
// The clear runs only after the user confirms with the positive button.
if (Common.Msgbox2(_t._translate("calendar_clear_warning"),_t._translate("clear_calendar_entries"),_t._translate("yes"),"",_t._translate("no"),(Bitmap)(Common.Null),mostCurrent.activityBA)==Common.DialogResponse.POSITIVE) { 
// Both dates are always asked for, even when the first prompt was cancelled.
_start = _ask_date(_t._translate("select_start_date_to_clear"));
_end = _ask_date(_t._translate("select_end_date_to_clear"));
// Both dates must be valid and the end must not come before the start; a -1 end always fails,
// since start is at least 0.
if (_start>=0 && _end>=_start) { 
// the end day is cleared too
_assign._deleteperiod_devicecalendar(_start,Common.DateTime.Add(_end,(int) (0),(int) (0),(int) (1))-1);
// The clearing range runs from the start value to one day after the end value, minus 1 ms, so the
// whole end day is included.
Common.ToastMessageShow(_t._translate("calendar_entries_removed"),Common.False);
 };
 };
 break; }
}
;
return "";
}
public static String  _closepopup_click() throws Exception{
// Finishing makes onPause see isFinishing as true, so this instance is not kept in previousOne.
mostCurrent._activity.Finish();
return "";
}
}
