/*
 * Runs a four-tab shift calendar screen on top of an event runtime that calls handlers by name.
 * onCreate builds one process-wide processBA, sets an empty BALayout and polls until it has a
 * size. afterFirstLayout then builds the per-instance activityBA, runs process globals once per
 * process and the instance globals every time, and hands "activity_create" and "activity_resume"
 * to processBA in that order. Lifecycle and key callbacks pass hook or event names to processBA.
 * The static fields (database, settings, edition, month on show, current page) are shared by all
 * instances, while views hang off whichever instance is in mostCurrent.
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
 * Each screen shown gets a new instance, so anything that must outlive an instance, such as
 * settings, the database or the page on show, is kept in static fields.
 */
public class main extends Activity implements B4AActivity{
	/**
	 * Set in onCreate and onResume and cleared in onPause. The static handlers below reach views
	 * through it, so they need a current instance: between a pause and the next resume it is null.
	 */
	public static main mostCurrent;
	/**
	 * Reset to false by every onCreate and set true by WaitForLayout once the layout has a width,
	 * which also stops that polling loop.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create in this process has run. It decides whether processBA
	 * is built and is passed to activity_create as its firstTime flag.
	 */
	static boolean isFirst = true;
    /**
     * Lets initializeProcessGlobals run its body once per process, even though afterFirstLayout
     * calls it for every instance.
     */
    private static boolean processGlobalsRun = false;
	BALayout layout;
	public static BA processBA;
	BA activityBA;
	ActivityWrapper _activity;
	java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * A weak reference, so a paused instance kept here can still be collected. It is set in
     * onPause for an instance that is not finishing and is read by the next onCreate.
     */
    public static WeakReference<Activity> previousOne;
    
@Override
 public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

		// processBA is created once per process. Later instances reuse it and only finish any
		// stale previous instance.
		if (isFirst) {
			// Built with the application context, which outlives this activity instance.
			processBA = new BA(this.getApplicationContext(), null, null, "uk.co.talverix.ShiftCalendar", "uk.co.talverix.ShiftCalendar.main");
			processBA.loadHtSubs(this.getClass());
	        // The display density is stored through a static setter, once per process.
	        BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
		}
        else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (main).");
				p.finish();
			}
		}
		
        processBA.runHook("oncreate", this, null);
        
		mostCurrent = this;
        // Cleared here and set again in afterFirstLayout, so while the layout is pending the
        // shared reference does not point at an earlier instance's activityBA.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		// Reset for each new instance, because an earlier instance may have left it true and
		// WaitForLayout would then return at once.
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
		// activity_create must wait until the layout has a real size, because its code reads view
		// widths and percentages.
		BA.handler.postDelayed(wl, 5);

	}
	private static class WaitForLayout implements Runnable {
		public void run() {
			// A paused instance (mostCurrent null) or a layout already handled ends the polling
			// loop here.
			if (afterFirstLayout || mostCurrent == null)
				return;
			// the layout has no size yet, so check again shortly
			if (mostCurrent.layout.getWidth() == 0) {
				// Re-posts itself every 5 ms until the width is non-zero.
				BA.handler.postDelayed(this, 5);
				return;
			}
			// The measured size is pinned into the layout params so later layout passes keep it.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			// Called on mostCurrent rather than the instance that posted the check.
			// afterFirstLayout repeats the mostCurrent test itself.
			mostCurrent.afterFirstLayout();
		}
	}
	private void afterFirstLayout() {
        // A newer instance may have replaced this one while the layout was pending.
        if (this != mostCurrent)
			return;
		// The per-instance context, built around this instance's layout with processBA passed in.
		activityBA = new BA(this, layout, processBA, "uk.co.talverix.ShiftCalendar", "uk.co.talverix.ShiftCalendar.main");
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "uk.co.talverix.ShiftCalendar.main", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);		
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Order matters: process globals first, because activity_create uses _translations.
        // Globals next, because it fills mostCurrent's views, and mostCurrent is this instance
        // after the check above.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (main) Create, isFirst = " + isFirst + " **");
        // isFirst is passed as firstTime. _activity_create uses it to initialise translations and
        // run _start_up just once per process.
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		// isFirst is cleared only after activity_create has seen true once.
		isFirst = false;
		// activity_create may have finished this activity or opened another, so resume is skipped
		// unless this is still current.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (main) Resume **");
        // This is where the resume event comes from on the first layout. onResume posts no
        // ResumeMessage while activityBA is still null.
        processBA.raiseEvent(null, "activity_resume");
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				// Reflection keeps the call off devices below API 11. It rebuilds the menu with
				// items added during create.
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				// A failure is only printed. The menu then keeps whatever it had before.
				e.printStackTrace();
			}
		}
    }
	/**
	 * Items are kept in the order added. The list is created on the first add, and adding the same
	 * item twice puts it in the menu twice.
	 */
	@Override
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
		try {
	        // The home button is only enabled when a handler for it exists.
	        if (processBA.subExists("activity_actionbarhomeclick")) {
	            // Reflection reaches ActionBar and getActionBar by name, so this compiles and runs
	            // on builds without them. Any failure is printed and menu building goes on.
	            Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
	                getClass().getMethod("getActionBar").invoke(this), true);
	        }
        } catch (Exception e) {
			e.printStackTrace();
		}
		// A hook returning true takes over menu building entirely.
		if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;		
		// With no hook taking over and no items, returning false tells Android not to show the
		// menu.
		if (menuItems == null)
			return false;
		for (final B4AMenuItem bi : menuItems) {
			// Items are added with the default id, so clicks reach their own listener and not the
			// android.R.id.home branch of onOptionsItemSelected.
			android.view.MenuItem mi = menu.add(bi.title);
			if (bi.drawable != null)
				mi.setIcon(bi.drawable);
			if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bi.addToBar) {
				        // 1 is the platform's MenuItem.SHOW_AS_ACTION_IF_ROOM, so the item goes on
				        // the action bar when there is space.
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
    // The action bar home button, enabled in onCreateOptionsMenu only when its handler exists.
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
    // The hook's result is ignored, and true keeps the menu showing.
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
       // Checked on every focus change. A screen without the handler passes nothing.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
   }
 	/**
 	 * An inner class, so each listener holds a reference to this activity through the menu item.
 	 */
 	private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
 		private final String eventName;
 		public B4AMenuItemsClickListener(String eventName) {
 			this.eventName = eventName;
 		}
 		public boolean onMenuItemClick(android.view.MenuItem item) {
            // The item's title is passed as the sender of the click.
            processBA.raiseEvent(item.getTitle(), eventName + "_click");
            return true;
        }
 	}
    /**
     * The class itself stands in for this module, as passed to the calendar and pattern list in
     * _activity_create and _show_patterns_page.
     */
    public static Class<?> getObject() {
		return main.class;
	}
	/**
	 * Tri-state: null means not looked up yet; after the first key press it holds whether the
	 * handler exists.
	 */
	private Boolean onKeySubExist = null;
	private Boolean onKeyUpSubExist = null;
	
    private class HandleKeyDelayed implements Runnable {
    	/**
    	 * Set only for the posted case. runDirectly called inline takes the key code as its
    	 * argument.
    	 */
    	int kc;
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			 // The handler's return value decides what happens next. It is cast to Boolean, so any
			 // other type of result would throw here.
			 Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			 // A null or true result means the key was handled. Only false lets Back close the
			 // screen or lets other keys reach the default handling.
			 if (res == null || res == true) {
	                return true;
	            }
	            else if (keyCode == KeyEvent.KEYCODE_BACK) {
	            	finish();
	            	return true;
	            }
			// false lets onKeyDown fall through to the default handling for keys other than Back.
			return false;
		}
		
    }

    @Override 
 	 public boolean onKeyDown(int keyCode, KeyEvent event) {
    	// Whether the handler exists is looked up once and cached for later key presses.
    	if (onKeySubExist == null)
    		onKeySubExist = processBA.subExists("activity_keypress");
    	if (onKeySubExist) {
    		// On API 18+ Back is consumed at once and handled on the next message loop pass, after
    		// onKeyDown has returned.
    		if (keyCode == KeyEvent.KEYCODE_BACK &&
    				android.os.Build.VERSION.SDK_INT >= 18) {
    			HandleKeyDelayed hk = new HandleKeyDelayed();
    			hk.kc = keyCode;
    			// Because true is returned at once, Back is never handled by super here; only the
    			// handler, or finish() on false, can close the screen.
    			BA.handler.post(hk);
    			return true;
    		}
    		else {
    			// Below API 18, and for every other key, the handler runs inline, and its result
    			// decides whether super sees the key.
    			if (new HandleKeyDelayed().runDirectly(keyCode))
    				return true;
    		}
    	}
 		return super.onKeyDown(keyCode, event);
 	}
    @Override 
 	 public boolean onKeyUp(int keyCode, KeyEvent event) {
    	// Looked up once per instance and cached, as with onKeySubExist.
    	if (onKeyUpSubExist == null)
    		onKeyUpSubExist = processBA.subExists("activity_keyup");
    	if (onKeyUpSubExist) {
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
		// Stored so that later getIntent calls return the newest intent and not the one that
		// started the activity.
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
		anywheresoftware.b4a.Msgbox.dismiss(true);
        BA.LogInfo("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        // The pause event's userClosed flag is isFinishing(), true for example when Back finishes
        // the activity.
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        // From here until the next onResume, static handlers that read mostCurrent's fields cannot
        // run.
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
		previousOne = null;
                processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
		// Set before the posted message so ResumeMessage can compare against this instance.
		mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // During create, the resume event is raised by afterFirstLayout instead.
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// Posted, not raised inline, so the resume event runs after onResume has returned.
        	ResumeMessage rm = new ResumeMessage(mostCurrent); 
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Holds the activity weakly, so a pending message does not keep a finished instance in memory.
     */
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
            BA.LogInfo("** Activity (main) Resume **");
		    processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	      android.content.Intent data) {
		// processBA gets the result intent first, then the hook gets the two codes.
		processBA.onActivityResult(requestCode, resultCode, data);
        // Only the codes reach the hook. The result intent goes only to
        // processBA.onActivityResult.
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	/**
	 * Runs _globals through its event name. Every new instance gets fresh, uninitialised view
	 * wrappers that _activity_create then sets up.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}

public static void initializeProcessGlobals() {
        // Every module's process globals run once per process, main's first.
        if (processGlobalsRun)
            return;
        processGlobalsRun = true;
        try {
            main._process_globals();
            startup._process_globals();
            shiftalarm._process_globals();
            widget7day._process_globals();
            alarm._process_globals();
            attachments._process_globals();
            contextmenu._process_globals();
            note._process_globals();
            licensemenu._process_globals();
            paycodes._process_globals();
            patternselect._process_globals();
            buildpattern._process_globals();
            dateutils._process_globals();
            about._process_globals();
            shift._process_globals();
            statemanager._process_globals();
            settingsact._process_globals();
            pattern._process_globals();
        } catch (Exception e) {
            // Any module's failure is wrapped unchecked and stops the rest of the list.
            // processGlobalsRun is already true, so a later call will not try again.
            throw new RuntimeException(e);
        }
    }
public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Opened in _start_up on first create and shared by every instance and module that reads it.
 */
public static anywheresoftware.b4a.sql.SQL _database = null;
public static uk.co.talverix.ShiftCalendar.translation _translations = null;
public static anywheresoftware.b4a.inappbilling3.BillingManager3 _billing = null;
public static int _currentuserid = 0;
/**
 * Ticks of the selected calendar cell. _process_globals resets it to 0.
 */
public static long _celldate = 0L;
/**
 * One slot per day of the longest month, each starting at -1 in _process_globals.
 */
public static long[] _daycounts = null;
public static boolean _rangeselected = false;
public static String _editmode = "";
public static int _editshiftid = 0;
public static String _patternmode = "";
public static int _currentpatternid = 0;
public static String _timeformat = "";
public static String _dateformat = "";
/**
 * Starts at 1 in _process_globals.
 */
public static double _detailoffsetfactor = 0;
/**
 * The screen diagonal in inches, worked out in _load_settings.
 */
public static double _screensize = 0;
public static String _currency = "";
public static String _appdirectory = "";
public static String _alarmstatus = "";
public static String _timezoneid = "";
public static int _devicecalendarid = 0;
public static boolean _addshiftstodevicecalendar = false;
public static String _calendarprefix = "";
public static String _purchasetoken = "";
public static double _reminderminutes = 0;
/**
 * "Trial", "Standard" or "Professional", chosen in _start_up from what billing reports as owned.
 */
public static String _appedition = "";
/**
 * Tick time of the trial start, read from or written to the TrialStart setting in _load_settings.
 */
public static long _longvalue2 = 0L;
public static String _firstdayofweek = "";
/**
 * The default locale's symbols, with month and weekday names replaced by translated ones in
 * _load_settings.
 */
public static java.text.DateFormatSymbols _locale = null;
public static boolean _daycellflag = false;
/**
 * Start of the day on show. The month title, calendar refresh and month navigation all work from
 * it.
 */
public static long _currentdate = 0L;
public static String _activityview = "";
public static String _papersize = "";
public static String _subtitle = "";
/**
 * Index 0 to 3 of the page on show. _show_page sets it, and _activity_resume shows it again.
 */
public static int _page = 0;
public uk.co.talverix.ShiftCalendar.customcalendar _calendar = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblmonth = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnltabs = null;
/**
 * Four pages: calendar, activity, shifts and patterns, in the same order as the tabs.
 */
public anywheresoftware.b4a.objects.PanelWrapper[] _pnlpages = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnldetail = null;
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
public static class _shifthours{
public int hourlyRateID;
public long hoursAmount;
}
public static class _paycodeentry{
public int hourlyRateID;
public double value;
}
/**
 * Called once per process through initializeProcessGlobals, before any activity_create. Only the
 * fields set here get non-default values.
 */
public static String  _process_globals() throws Exception{
_database = new anywheresoftware.b4a.sql.SQL();
_translations = new uk.co.talverix.ShiftCalendar.translation();
_billing = new anywheresoftware.b4a.inappbilling3.BillingManager3();
_currentuserid = 0;
_celldate = 0L;
_daycounts = new long[(int) (31)];
// Filled with -1 so every slot differs from the Java default of 0.
java.util.Arrays.fill(_daycounts,(long) (-1));
_rangeselected = false;
_editmode = "";
_editshiftid = 0;
_patternmode = "";
_currentpatternid = 0;
_detailoffsetfactor = 1;
// The starting edition until _start_up asks billing.
_appedition = "Trial";
_locale = new java.text.DateFormatSymbols();
_daycellflag = false;
_currentdate = 0L;
_subtitle = "";
return "";
}
/**
 * Creates the wrappers only. Each is initialised, sized and added in _activity_create.
 */
public static String  _globals() throws Exception{
mostCurrent._calendar = new uk.co.talverix.ShiftCalendar.customcalendar();
mostCurrent._lblmonth = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._pnltabs = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._pnlpages = new anywheresoftware.b4a.objects.PanelWrapper[(int) (4)];
for (int i = 0; i < 4; i++) mostCurrent._pnlpages[i] = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._pnldetail = new anywheresoftware.b4a.objects.PanelWrapper();
return "";
}
/**
 * Builds the whole screen in code after loading the "main" layout: a dark tab strip on top and
 * four stacked white pages under it, of which _show_page makes one visible. The calendar page is
 * filled here; the others are built the first time they are shown.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
int _width = 0;
int _height = 0;
int _tabheight = 0;
int _i = 0;
anywheresoftware.b4a.objects.LabelWrapper _tab = null;
String[] _tabkeys = null;
if (_firsttime) { 
_translations._initialize(processBA);
_start_up();
 };
mostCurrent._activity.LoadLayout("main",mostCurrent.activityBA);
// 100% of width and height in pixels, the full layout size fixed by WaitForLayout.
_width = anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA);
_height = anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA);
_tabheight = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40));
// One tab per page: calendar, activity, shifts, patterns. The tab's tag is its page index.
_tabkeys = new String[]{"calendar_upper","activity_upper","shifts_upper","patterns_upper"};
mostCurrent._pnltabs.Initialize(mostCurrent.activityBA,"");
mostCurrent._pnltabs.setColor(anywheresoftware.b4a.keywords.Common.Colors.DarkGray);
mostCurrent._activity.AddView((android.view.View)(mostCurrent._pnltabs.getObject()),(int) (0),(int) (0),_width,_tabheight);
for (_i = 0; _i <= 3; _i++) {
_tab = new anywheresoftware.b4a.objects.LabelWrapper();
_tab.Initialize(mostCurrent.activityBA,"tab");
_tab.setText(_translations._translate(_tabkeys[_i]));
_tab.setTag((Object)(_i));
_tab.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
_tab.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
// Each tab is a quarter of the width, placed at i quarters. With a width of 1081 a quarter is
// 270.25, so the left edges are 0, 270, 540 and 810 (810.75 cut down), each 270 wide.
mostCurrent._pnltabs.AddView((android.view.View)(_tab.getObject()),(int) (_i*_width/(double)4),(int) (0),(int) (_width/(double)4),_tabheight);
mostCurrent._pnlpages[_i].Initialize(mostCurrent.activityBA,"");
mostCurrent._pnlpages[_i].setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
// All four pages sit in the same place under the tabs. Only visibility tells them apart.
mostCurrent._activity.AddView((android.view.View)(mostCurrent._pnlpages[_i].getObject()),(int) (0),_tabheight,_width,(int) (_height-_tabheight));
 }
// The calendar page: month title, the month grid and the day detail under it.
mostCurrent._lblmonth.Initialize(mostCurrent.activityBA,"");
mostCurrent._lblmonth.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._lblmonth.setTextSize((float) (18));
mostCurrent._lblmonth.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
mostCurrent._pnlpages[0].AddView((android.view.View)(mostCurrent._lblmonth.getObject()),(int) (0),(int) (0),_width,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30)));
// The grid gets 60% of the height under the tabs. With a height of 1920 and tabs of 120 that is
// 1800 × 0.6 = 1080.
mostCurrent._calendar._initialize(mostCurrent.activityBA,main.getObject(),"calendar",_width,(int) ((_height-_tabheight)*0.6),_currentdate);
mostCurrent._pnlpages[0].AddView((android.view.View)(mostCurrent._calendar._getrootpanel().getObject()),(int) (0),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30)),_width,(int) ((_height-_tabheight)*0.6));
mostCurrent._pnldetail.Initialize(mostCurrent.activityBA,"");
// The detail panel starts under the title and grid and takes the rest. With a 90 px title it
// starts at 90 + 1080 = 1170 and is 720 − 90 = 630 high, ending at 1800.
mostCurrent._pnlpages[0].AddView((android.view.View)(mostCurrent._pnldetail.getObject()),(int) (0),(int) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30))+(_height-_tabheight)*0.6),_width,(int) ((_height-_tabheight)*0.4-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30))));
_show_month_title();
// _page is 0 here, so the first resume shows the calendar again.
_show_page((int) (0));
// The event names lower-case to the _mnu..._click handlers below. invalidateOptionsMenu in
// afterFirstLayout puts them on screen.
mostCurrent._activity.AddMenuItem(_translations._translate("new_shift"),"mnuNewShift");
mostCurrent._activity.AddMenuItem(_translations._translate("new_pattern"),"mnuNewPattern");
mostCurrent._activity.AddMenuItem(_translations._translate("pdf_calendar"),"mnuPdfCalendar");
mostCurrent._activity.AddMenuItem(_translations._translate("pdf_shift_rota"),"mnuPdfRota");
mostCurrent._activity.AddMenuItem(_translations._translate("settings"),"mnuSettings");
mostCurrent._activity.AddMenuItem(_translations._translate("help_about"),"mnuAbout");
return "";
}
/**
 * Runs after every create and every resume, so on the first start the calendar is drawn twice:
 * once in create and once here.
 */
public static String  _activity_resume() throws Exception{
// Coming back from another screen: the calendar and the page on show show what was changed there.
_calendar_refresh();
_show_page(_page);
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
/**
 * First start makes the data directory and the database from the schema asset, with one primary
 * calendar. Every start loads the settings and the edition, and shows today's month.
 */
public static String  _start_up() throws Exception{
String _schema = "";
String[] _statements = null;
int _i = 0;
// Sets the DateTime offset to 0 hours for the whole process, before any date is computed,
// including today's start at the end of this method.
anywheresoftware.b4a.keywords.Common.DateTime.SetTimeZone((int) (0));
_appdirectory = anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/ShiftCalendar";
// Makes both the app directory and its database folder in one call, since the name holds the whole
// relative path.
anywheresoftware.b4a.keywords.Common.File.MakeDir(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"ShiftCalendar/database");
anywheresoftware.b4a.keywords.Common.File.MakeDir(_appdirectory,"attachments");
// Settings come before the database, so the date and time formats and the trial start are in place
// before the database is used.
_load_settings();
if (_database.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
// The last argument asks the library to create the database file when it does not exist.
_database.Initialize(_appdirectory+"/database","shiftcalendar.s3db",anywheresoftware.b4a.keywords.Common.True);
 };
// A missing User table marks a first start. The count comes back as the string "0".
if ((_database.ExecQuerySingleResult("SELECT COUNT(*) FROM sqlite_master WHERE name = 'User'")).equals("0")) { 
_schema = anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"schema.sql");
// Statements are split on every ';', so the schema asset can use ';' only between statements.
_statements = _schema.split(";");
for (_i = 0; _i < _statements.length; _i++) {
// Pieces that are only whitespace, such as the text after the last ';', are skipped.
if (_statements[_i].trim().length()>0) { 
_database.ExecNonQuery(_statements[_i]);};
 }
_database.ExecNonQuery2("INSERT INTO [User] (UserName, GroupName, [Primary]) VALUES (?, ?, 1)",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{_translations._translate("shift_calendar"),""}));
 };
// The query returns a string, so it is parsed as a double and cut to int; "1" gives 1.
_currentuserid = (int)(Double.parseDouble(_database.ExecQuerySingleResult("SELECT rowid FROM [User] WHERE [Primary] = 1")));
_subtitle = _database.ExecQuerySingleResult2("SELECT UserName FROM [User] WHERE rowid = ?",new String[]{BA.NumberToString(_currentuserid)});
// The edition is what the app store says was bought; without a purchase the app runs as Trial.
_billing.Initialize(processBA,"billing","");
// Professional is checked first, so it wins when both products are owned.
if (_billing.IsOwned("professional")) { 
_appedition = "Professional";}
else if (_billing.IsOwned("standard")) { 
_appedition = "Standard";}
else {
_appedition = "Trial";};
// Today's start of day, worked out at the zero offset set above.
_currentdate = mostCurrent._dateutils._todaystart(processBA,anywheresoftware.b4a.keywords.Common.DateTime.getNow());
return "";
}
/**
 * Settings kept by statemanager, with plain defaults. The trial start is recorded on first start.
 */
public static String  _load_settings() throws Exception{
int _i = 0;
String[] _months = null;
String[] _days = null;
_dateformat = mostCurrent._statemanager._getsetting(processBA,"DateFormat","dd/MM/yyyy");
_timeformat = mostCurrent._statemanager._getsetting(processBA,"TimeFormat","HH:mm");
_currency = mostCurrent._statemanager._getsetting(processBA,"Currency","£");
// The stored value is a key, translated before use. It defaults to "monday".
_firstdayofweek = _translations._translate(mostCurrent._statemanager._getsetting(processBA,"FirstDayOfWeek","monday"));
_papersize = mostCurrent._statemanager._getsetting(processBA,"PaperSize","A4");
_alarmstatus = mostCurrent._statemanager._getsetting(processBA,"AlarmStatus","On");
_activityview = mostCurrent._statemanager._getsetting(processBA,"ActivityView","All");
// Parsed as a double and cut to int, so a stored "-1" or "3.0" gives -1 or 3.
_devicecalendarid = (int)(Double.parseDouble(mostCurrent._statemanager._getsetting(processBA,"DeviceCalendarID","-1")));
// Only the exact text "True" turns this on; "true" or anything else gives false.
_addshiftstodevicecalendar = (mostCurrent._statemanager._getsetting(processBA,"AddShiftsToDeviceCalendar","False")).equals("True");
_calendarprefix = mostCurrent._statemanager._getsetting(processBA,"CalendarPrefix","ShiftCal");
_purchasetoken = mostCurrent._statemanager._getsetting(processBA,"UseReminder","False");
_reminderminutes = Double.parseDouble(mostCurrent._statemanager._getsetting(processBA,"ReminderMinutes","30"));
// The device's zone id, which does not depend on the DateTime offset set in _start_up.
_timezoneid = java.util.TimeZone.getDefault().getID();
_longvalue2 = Long.parseLong(mostCurrent._statemanager._getsetting(processBA,"TrialStart","0"));
// 0 means no trial start was stored yet. The first start writes the current time, and later starts
// read it back.
if (_longvalue2==0) { 
_longvalue2 = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
mostCurrent._statemanager._setsetting(processBA,"TrialStart",BA.NumberToString(_longvalue2));
 };
android.util.DisplayMetrics _dm = BA.applicationContext.getResources().getDisplayMetrics();
// Pixels divided by dots per inch give inches per side. For 1080 × 1920 at 420 dpi that is
// √(2.571² + 4.571²) ≈ 5.25.
_screensize = Math.sqrt(Math.pow(_dm.widthPixels/(double)_dm.xdpi,2)+Math.pow(_dm.heightPixels/(double)_dm.ydpi,2));
// Month and day names come from the string resources.
_months = new String[]{"january","february","march","april","may","june","july","august","september","october","november","december"};
String[] _shortmonths = new String[12];
for (_i = 0; _i <= 11; _i++) {
_months[_i] = _translations._translate(_months[_i]);
// The short name is at most the first three letters, so "September" gives "Sep", and a shorter
// translated name is kept whole.
_shortmonths[_i] = _months[_i].substring(0,Math.min(3,_months[_i].length()));
 }
// Index 0 is left empty because DateFormatSymbols weekdays are indexed by Calendar.SUNDAY (1) to
// Calendar.SATURDAY (7).
_days = new String[]{"","sunday","monday","tuesday","wednesday","thursday","friday","saturday"};
for (_i = 1; _i <= 7; _i++) {
_days[_i] = _translations._translate(_days[_i]);
 }
_locale.setMonths(_months);
_locale.setShortMonths(_shortmonths);
_locale.setWeekdays(_days);
return "";
}
public static String  _show_month_title() throws Exception{
// For example "March 2024": the month name from dateutils, a space, then the year.
mostCurrent._lblmonth.setText(mostCurrent._dateutils._getmonthname(mostCurrent.activityBA,_currentdate)+" "+BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.GetYear(_currentdate)));
return "";
}
/**
 * Sets _page first, then shows only the matching page. Page 0 has nothing more to do because the
 * calendar is built in create, and a number outside 0 to 3 hides every page.
 */
public static String  _show_page(int _pagenumber) throws Exception{
int _i = 0;
_page = _pagenumber;
for (_i = 0; _i <= 3; _i++) {
mostCurrent._pnlpages[_i].setVisible(_i==_page);
 }
switch (_page) {
case 1: {
_show_activity_page();
 break; }
case 2: {
_show_shifts_page();
 break; }
case 3: {
_show_patterns_page();
 break; }
}
;
return "";
}
/**
 * The activity report of the month on show.
 */
public static String  _show_activity_page() throws Exception{
// Builds the page the first time; later calls only reset the filter text and refresh the tree.
int _width = 0;
int _rowheight = 0;
if (mostCurrent._activitylist!=null) { 
// Shown again: the month on show, with the data as it is now.
mostCurrent._lblactivityfilter.setText(_translations._translate("filter"));
mostCurrent._activitylist._treeview_refresh(anywheresoftware.b4a.keywords.Common.True);
return "";
 };
// Read from the page, which already has its size because this only runs after the first layout.
_width = mostCurrent._pnlpages[(int) (1)].getWidth();
_rowheight = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40));
// A row with the filter and the days to include, above the tree.
mostCurrent._lblactivityfilter = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblactivityfilter.Initialize(mostCurrent.activityBA,"lblActivityFilter");
mostCurrent._lblactivityfilter.setText(_translations._translate("filter"));
mostCurrent._lblactivityfilter.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._lblactivityfilter.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
// The filter and day-choice labels each take half the top row.
mostCurrent._pnlpages[(int) (1)].AddView((android.view.View)(mostCurrent._lblactivityfilter.getObject()),(int) (0),(int) (0),(int) (_width/(double)2),_rowheight);
mostCurrent._lblactivitydays = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblactivitydays.Initialize(mostCurrent.activityBA,"lblActivityDays");
mostCurrent._lblactivitydays.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._lblactivitydays.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
mostCurrent._pnlpages[(int) (1)].AddView((android.view.View)(mostCurrent._lblactivitydays.getObject()),(int) (_width/(double)2),(int) (0),(int) (_width/(double)2),_rowheight);
_show_activity_days();
mostCurrent._activitylist = new uk.co.talverix.ShiftCalendar.activitydetail();
// Starts in "month" mode with a filter range of 0 to 0. _lblactivityfilter_click changes the mode
// and range.
mostCurrent._activitylist._initialize(mostCurrent.activityBA,"month",(long) (0),(long) (0));
mostCurrent._pnlpages[(int) (1)].AddView((android.view.View)(mostCurrent._activitylist._treeview_detail().getObject()),(int) (0),_rowheight,_width,(int) (mostCurrent._pnlpages[(int) (1)].getHeight()-_rowheight));
return "";
}
/**
 * Instance fields, null in each new activity instance, so that instance rebuilds the page the
 * first time it is shown.
 */
public uk.co.talverix.ShiftCalendar.activitydetail _activitylist = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblactivityfilter = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblactivitydays = null;
public static String  _show_activity_days() throws Exception{
// Any value other than "All" shows the only-days-with-data text.
if (_activityview.equals("All")) { 
mostCurrent._lblactivitydays.setText(_translations._translate("all_days"));}
else {
mostCurrent._lblactivitydays.setText(_translations._translate("only_days_with_data"));};
return "";
}
/**
 * Lists the days from one date to another, asked in two date dialogs.
 */
public static String  _lblactivityfilter_click() throws Exception{
anywheresoftware.b4a.agraham.dialogs.InputDialog.DateDialog _dd = null;
long _from = 0L;
_dd = new anywheresoftware.b4a.agraham.dialogs.InputDialog.DateDialog();
_dd.setDateTicks(mostCurrent._activitylist._filterfrom);
if (_dd.Show("",_translations._translate("start_date"),_translations._translate("ok"),_translations._translate("cancel"),"",mostCurrent.activityBA,(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null))!=anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
return "";};
_from = _dd.getDateTicks();
_dd.setDateTicks(mostCurrent._activitylist._filterto);
if (_dd.Show("",_translations._translate("end_date"),_translations._translate("ok"),_translations._translate("cancel"),"",mostCurrent.activityBA,(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null))!=anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
return "";};
mostCurrent._activitylist._viewmode = "filter";
mostCurrent._activitylist._filterfrom = _from;
mostCurrent._activitylist._filterto = _dd.getDateTicks();
// Sets the shared DateTime date format, which also holds for any later DateTime.Date call.
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat(_dateformat);
mostCurrent._lblactivityfilter.setText(anywheresoftware.b4a.keywords.Common.DateTime.Date(_from)+" - "+anywheresoftware.b4a.keywords.Common.DateTime.Date(_dd.getDateTicks()));
mostCurrent._activitylist._treeview_refresh(anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * Switches between all days and only the days with data, and keeps the choice.
 */
public static String  _lblactivitydays_click() throws Exception{
// Toggles between the two values _show_activity_days knows and stores the choice so the next start
// reads it in _load_settings.
if (_activityview.equals("All")) { 
_activityview = "AssignedOnly";}
else {
_activityview = "All";};
mostCurrent._statemanager._setsetting(processBA,"ActivityView",_activityview);
_show_activity_days();
mostCurrent._activitylist._treeview_refresh(anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * The list of shift types.
 */
public static String  _show_shifts_page() throws Exception{
// Built and added on the first show. Later shows only refresh the tree.
if (mostCurrent._shifts==null) { 
mostCurrent._shifts = new uk.co.talverix.ShiftCalendar.shifts();
mostCurrent._shifts._initialize(mostCurrent.activityBA);
mostCurrent._pnlpages[(int) (2)].AddView((android.view.View)(mostCurrent._shifts._treeview_shifts().getObject()),(int) (0),(int) (0),mostCurrent._pnlpages[(int) (2)].getWidth(),mostCurrent._pnlpages[(int) (2)].getHeight());
 }else {
mostCurrent._shifts._refresh_treeview();
 };
return "";
}
public uk.co.talverix.ShiftCalendar.shifts _shifts = null;
/**
 * The list of patterns.
 */
public static String  _show_patterns_page() throws Exception{
// Built on the first show with this module as the caller. Later shows only refresh.
if (mostCurrent._patternlist==null) { 
mostCurrent._patternlist = new uk.co.talverix.ShiftCalendar.patterns();
mostCurrent._patternlist._initialize(mostCurrent.activityBA,main.getObject(),"","main");
mostCurrent._pnlpages[3].AddView((android.view.View)(mostCurrent._patternlist._treeview_shifts().getObject()),(int) (0),(int) (0),mostCurrent._pnlpages[3].getWidth(),mostCurrent._pnlpages[3].getHeight());
 }else {
mostCurrent._patternlist._refresh_treeview(anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
public uk.co.talverix.ShiftCalendar.patterns _patternlist = null;
/**
 * Menu: a new shift type.
 */
public static String  _mnunewshift_click() throws Exception{
// The static edit mode is set first, then the Shift activity is started.
_editmode = "new";
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,"Shift");
return "";
}
/**
 * Menu: a new pattern.
 */
public static String  _mnunewpattern_click() throws Exception{
_patternmode = "new";
// Calls Activity_Create in the Pattern module with True after _patternmode is set.
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(mostCurrent.activityBA,"Pattern","Activity_Create",(Object)(anywheresoftware.b4a.keywords.Common.True));
return "";
}
/**
 * Menu: the PDF calendar.
 */
public static String  _mnupdfcalendar_click() throws Exception{
uk.co.talverix.ShiftCalendar.pdfcalendar _pdf = null;
// null means either date dialog was cancelled, and no PDF is made.
long[] _months = _ask_months();
if (_months==null) { 
return "";};
_pdf = new uk.co.talverix.ShiftCalendar.pdfcalendar();
_pdf._initialize(mostCurrent.activityBA,_months[0],_months[1]);
_pdf._make_calendar();
return "";
}
/**
 * Menu: the PDF shift rota.
 */
public static String  _mnupdfrota_click() throws Exception{
uk.co.talverix.ShiftCalendar.pdfrota _pdf = null;
long[] _months = _ask_months();
if (_months==null) { 
return "";};
_pdf = new uk.co.talverix.ShiftCalendar.pdfrota();
_pdf._initialize(mostCurrent.activityBA,_months[0],_months[1]);
_pdf._make_calendar();
return "";
}
/**
 * Asks the first and last month of a PDF, each as its 1st; null when either is cancelled.
 */
public static long[]  _ask_months() throws Exception{
// The same dialog asks both dates. Only the first is preset to _currentdate, so the second opens
// on whatever the first left in it.
anywheresoftware.b4a.agraham.dialogs.InputDialog.DateDialog _dd = null;
long[] _months = new long[2];
String[] _keys = new String[]{"select_start_date","select_end_date"};
int _i = 0;
_dd = new anywheresoftware.b4a.agraham.dialogs.InputDialog.DateDialog();
_dd.setDateTicks(_currentdate);
for (_i = 0; _i <= 1; _i++) {
if (_dd.Show("",_translations._translate(_keys[_i]),_translations._translate("ok"),_translations._translate("cancel"),"",mostCurrent.activityBA,(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null))!=anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
return null;};
// Moves back to the 1st by adding 1 − day of month days. 17 March gives 1 − 17 = −16 days, so 1
// March at the same time of day.
_months[_i] = anywheresoftware.b4a.keywords.Common.DateTime.Add(_dd.getDateTicks(),(int) (0),(int) (0),(int) (1-anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfMonth(_dd.getDateTicks())));
 }
return _months;
}
/**
 * Menu: settings.
 */
public static String  _mnusettings_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,"SettingsAct");
return "";
}
/**
 * Menu: about.
 */
public static String  _mnuabout_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,"About");
return "";
}
public static String  _tab_click() throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _tab = null;
_tab = new anywheresoftware.b4a.objects.LabelWrapper();
// Sender is the tab label that was tapped. Its tag is the page index set in _activity_create.
_tab.setObject((android.widget.TextView)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
_show_page((int)(BA.ObjectToNumber(_tab.getTag())));
return "";
}
/**
 * -1 shows the previous month, +1 the next.
 */
public static String  _navigate_calendar(int _direction) throws Exception{
// Adds months, not days. For example, direction −1 from 1 March gives 1 February.
_currentdate = anywheresoftware.b4a.keywords.Common.DateTime.Add(_currentdate,(int) (0),_direction,(int) (0));
mostCurrent._calendar._refreshcalendar(_currentdate);
_show_month_title();
return "";
}
public static String  _calendar_refresh() throws Exception{
mostCurrent._calendar._refreshcalendar(_currentdate);
return "";
}
/**
 * The argument is ignored; the calendar is redrawn for the month on show.
 */
public static String  _clearselected(Object _unused) throws Exception{
mostCurrent._calendar._refreshcalendar(_currentdate);
return "";
}
/**
 * Shows the selected day's shift and pay items under the calendar.
 */
public static String  _day_detail(long _date) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _cur = null;
String _note = "";
// The calendar selects a day while it is built, before the detail panel exists.
if (mostCurrent._pnldetail.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
return "";};
if (mostCurrent._paycodelist==null) { 
// The shift row on top, the day's pay items under it.
mostCurrent._pnldetail.LoadLayout("day_detail",mostCurrent.activityBA);
mostCurrent._paycodelist = new uk.co.talverix.ShiftCalendar.paycode();
mostCurrent._paycodelist._initialize(mostCurrent.activityBA);
// The tree takes the panel below the 44 dip shift row.
mostCurrent._pnldetail.AddView((android.view.View)(mostCurrent._paycodelist._treeview_detail(_date,_currentuserid).getObject()),(int) (0),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (44)),mostCurrent._pnldetail.getWidth(),(int) (mostCurrent._pnldetail.getHeight()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (44))));
 }else {
mostCurrent._paycodelist._treeview_refresh(_date,_currentuserid);
 };
_cur = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// AssignType 1 rows link a day to a shift. Only the first row found is shown.
_cur.setObject(_database.ExecQuery2("SELECT s.ShiftName, IFNULL(s.Location,'') as Location, s.StartTime, s.EndTime, s.Label, s.BgColour, s.TxtColour FROM Assignment a INNER JOIN Shift s on s.rowid = a.RecordID WHERE a.ApplyDate = ? AND a.UserID = ? AND a.AssignType = 1",new String[]{BA.NumberToString(_date),BA.NumberToString(_currentuserid)}));
if (_cur.getRowCount()>0) { 
_cur.setPosition((int) (0));
mostCurrent._lblshift2.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._lblshift2.setText(_cur.GetString("Label"));
mostCurrent._lblshift2.setColor(_cur.GetInt("BgColour"));
mostCurrent._lblshift2.setTextColor(_cur.GetInt("TxtColour"));
mostCurrent._lblshiftname.setText(_cur.GetString("ShiftName"));
anywheresoftware.b4a.keywords.Common.DateTime.setTimeFormat(_timeformat);
// Start and end times in the _timeformat setting, followed by the location or an empty string.
mostCurrent._lblshiftdesc.setText(anywheresoftware.b4a.keywords.Common.DateTime.Time(_cur.GetLong("StartTime"))+" - "+anywheresoftware.b4a.keywords.Common.DateTime.Time(_cur.GetLong("EndTime"))+"  "+_cur.GetString("Location"));
 }else {
// A day without a shift says so, and shows its note if it has one.
mostCurrent._lblshift2.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._lblshiftname.setText(_translations._translate("no_shift"));
// AssignType 2 rows link a day to a note. With no such row the result is null and the no_notes
// text is shown.
_note = _database.ExecQuerySingleResult2("SELECT n.NoteText FROM Assignment a INNER JOIN Note n on n.rowid = a.RecordID WHERE a.ApplyDate = ? AND a.UserID = ? AND a.AssignType = 2",new String[]{BA.NumberToString(_date),BA.NumberToString(_currentuserid)});
if (_note==null) { 
_note = _translations._translate("no_notes");};
mostCurrent._lblshiftdesc.setText(_note);
 };
_cur.Close();
// The day's wage: the shift's paid hours and the pay code hours, each at its rate times the wage rate.
mostCurrent._lblwage.setText(_currency+anywheresoftware.b4a.keywords.Common.NumberFormat2(Double.parseDouble(_database.ExecQuerySingleResult2("SELECT IFNULL(SUM(Amount),0) FROM (SELECT (ph.PaidHours/3600.00) * h.Multiplier * IFNULL(w.WageRate,0) as Amount FROM Assignment a INNER JOIN ShiftPaidHours ph on ph.ShiftID = a.RecordID INNER JOIN HourlyRate h on h.rowid = ph.HourlyRateID LEFT OUTER JOIN WageRate w on w.UserID = a.UserID AND w.EffectiveDate <= a.ApplyDate AND w.ExpirationDate >= a.ApplyDate WHERE a.ApplyDate = ? AND a.UserID = ? AND a.AssignType = 1 UNION ALL SELECT o.Quantity * h.Multiplier * IFNULL(w.WageRate,0) FROM Assignment a INNER JOIN Overtime o on o.rowid = a.RecordID INNER JOIN HourlyRate h on h.rowid = o.HourlyRateID LEFT OUTER JOIN WageRate w on w.UserID = a.UserID AND w.EffectiveDate <= a.ApplyDate AND w.ExpirationDate >= a.ApplyDate WHERE a.ApplyDate = ? AND a.UserID = ? AND a.AssignType = 3)",new String[]{BA.NumberToString(_date),BA.NumberToString(_currentuserid),BA.NumberToString(_date),BA.NumberToString(_currentuserid)})),(int) (1),(int) (2),(int) (2),anywheresoftware.b4a.keywords.Common.False));
return "";
}
/**
 * Null until the first day detail is shown in an instance. That call then builds the tree, and
 * later calls refresh it.
 */
public uk.co.talverix.ShiftCalendar.paycode _paycodelist = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblshift2 = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblshiftname = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblshiftdesc = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblwage = null;
}
