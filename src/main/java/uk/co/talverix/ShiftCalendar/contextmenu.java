/*
 * Runs a pop-up options screen for a selected calendar day. It shows a list of actions (apply
 * pattern, attachments, note, pay codes, delete) and a horizontally scrolling strip of shift cells
 * built from the Shift table. The Android lifecycle methods at the top forward into the B4A
 * runtime, which then raises the lowercase event subs further down, such as _activity_create,
 * _activity_resume and _lsventries_itemclick. State is shared through static fields, through
 * mostCurrent (the live instance) and through fields of the main module such as _celldate,
 * _currentuserid and _database. Choosing an item or a shift cell either starts another activity or
 * changes assignments and reschedules the ShiftAlarm service, then finishes this activity.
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
import anywheresoftware.b4a.objects.AnalyticsTracker;

import de.amberhome.locale.Timezone;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Implements B4AActivity so the runtime can add menu items to it. The static fields outlive any
 * single instance, so a re-created activity reuses the processBA built by the first onCreate.
 */
public class contextmenu extends Activity implements B4AActivity{
	/**
	 * Set in onCreate and onResume and cleared in onPause. The posted runnables compare it with
	 * their own instance and stop when it is null or different.
	 */
	public static contextmenu mostCurrent;
	/**
	 * Reset to false by each onCreate and set to true by WaitForLayout once the layout has a real
	 * size. This keeps afterFirstLayout from running twice for one creation.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create of the process has been raised. It decides whether
	 * onCreate builds processBA or instead closes a leftover earlier instance.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	public static BA processBA;
	BA activityBA;
	ActivityWrapper _activity;
	java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Holds an instance that was paused without finishing. The next onCreate finishes it, and
     * onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;
    
@Override
 public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

		// The process-wide BA and the device scale are set up only once, so later creations keep
		// the event subs loaded by the first call.
		if (isFirst) {
			processBA = new BA(this.getApplicationContext(), null, null, "uk.co.talverix.ShiftCalendar", "uk.co.talverix.ShiftCalendar.contextmenu");
			processBA.loadHtSubs(this.getClass());
	        BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
		}
        else if (previousOne != null) {
			// A paused but unfinished instance is closed here, unless it is this same object, so
			// only one copy of the screen stays alive.
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (contextmenu).");
				p.finish();
			}
		}
		
        processBA.runHook("oncreate", this, null);
        
		mostCurrent = this;
        // Stays cleared until afterFirstLayout stores the new activity BA, so nothing reaches the
        // old activity's BA in between.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		// Creation is split in two: the activity BA and the Create/Resume events wait until
		// WaitForLayout has seen a measured layout, checking every 5 ms.
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
		BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls on the main handler until the layout has a non-zero width. It then pins the layout
	 * params to the measured size and runs afterFirstLayout on the current instance.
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
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Builds the per-activity BA, wraps the activity, runs both globals steps and raises
	 * activity_create and then activity_resume. It returns early if a newer instance has taken
	 * over mostCurrent.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "uk.co.talverix.ShiftCalendar", "uk.co.talverix.ShiftCalendar.contextmenu");
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Restarts view id numbering for the views this activity is about to create.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // In shell mode the runtime first hears of process start (first creation only) and of the
        // activity creation, and then the wrapper is re-initialised for shell use.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "uk.co.talverix.ShiftCalendar.contextmenu", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);		
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals are delegated to the main module, then this module's globals create
        // fresh view wrappers. activity_create depends on both, so it must come after them.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (contextmenu) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		// Cleared after the first Create, so later instances take the previousOne path in onCreate
		// and receive FirstTime as false.
		isFirst = false;
		// activity_create can start another screen or finish this one, so the resume step is
		// skipped when this instance is no longer current.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (contextmenu) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu is reached by reflection and only from API 11. This rebuilds the
        // options menu so it includes items added during activity_create.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    }
	/**
	 * Keeps menu items in the order they are added. The list is created on first use, so it stays
	 * null when nothing is added, and onCreateOptionsMenu then returns false.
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
	        // The action bar home button is enabled only when an activity_actionbarhomeclick sub
	        // exists. Reflection is used, and any failure is only printed.
	        if (processBA.subExists("activity_actionbarhomeclick")) {
	            Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
	                getClass().getMethod("getActionBar").invoke(this), true);
	        }
        } catch (Exception e) {
			e.printStackTrace();
		}
		// A hook that returns true takes over menu building entirely.
		if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;		
		if (menuItems == null)
			return false;
		for (final B4AMenuItem bi : menuItems) {
			android.view.MenuItem mi = menu.add(bi.title);
			if (bi.drawable != null)
				mi.setIcon(bi.drawable);
			if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bi.addToBar) {
				        // The value 1 is MenuItem.SHOW_AS_ACTION_IF_ROOM, so the item is placed on
				        // the action bar when it fits.
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Each item raises its event name in lowercase plus _click; for example, an event name
			// Save raises save_click.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}	 
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // Only the home button is handled here. Every other item goes to the framework, and menu items
    // are dispatched through their own click listeners.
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
       // The focus event is raised only when its sub exists.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
   }
 	/**
 	 * Raises the click event with the item's title passed as the sender.
 	 */
 	private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
 		private final String eventName;
 		public B4AMenuItemsClickListener(String eventName) {
 			this.eventName = eventName;
 		}
 		public boolean onMenuItemClick(android.view.MenuItem item) {
            processBA.raiseEvent(item.getTitle(), eventName + "_click");
            return true;
        }
 	}
    /**
     * Passed to helper objects such as assignment and shiftcell when they are initialised, to
     * identify this module to them.
     */
    public static Class<?> getObject() {
		return contextmenu.class;
	}
	/**
	 * Cached on the first key event so subExists runs once per instance; null means the check has
	 * not been made yet.
	 */
	private Boolean onKeySubExist = null;
	private Boolean onKeyUpSubExist = null;
	
    /**
     * Raises activity_keypress for one key code. A null or true result consumes the key; false on
     * Back finishes the activity, and false on any other key leaves it to the system.
     */
    private class HandleKeyDelayed implements Runnable {
    	int kc;
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			 Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			 if (res == null || res == true) {
	                return true;
	            }
	            else if (keyCode == KeyEvent.KEYCODE_BACK) {
	            	finish();
	            	return true;
	            }
			return false;
		}
		
    }

    @Override 
 	 public boolean onKeyDown(int keyCode, KeyEvent event) {
    	if (onKeySubExist == null)
    		onKeySubExist = processBA.subExists("activity_keypress");
    	if (onKeySubExist) {
    		// From API 18 the Back key is posted to the handler rather than raised immediately,
    		// and it is always reported as consumed; the decision to finish is made later, in run.
    		if (keyCode == KeyEvent.KEYCODE_BACK &&
    				android.os.Build.VERSION.SDK_INT >= 18) {
    			HandleKeyDelayed hk = new HandleKeyDelayed();
    			hk.kc = keyCode;
    			BA.handler.post(hk);
    			return true;
    		}
    		else {
    			// Other keys are raised synchronously, so the sub's return value decides whether
    			// the system also handles the key.
    			if (new HandleKeyDelayed().runDirectly(keyCode))
    				return true;
    		}
    	}
 		return super.onKeyDown(keyCode, event);
 	}
    @Override 
 	 public boolean onKeyUp(int keyCode, KeyEvent event) {
    	// Same lazy sub check as onKeyDown. A null or true result from activity_keyup consumes the
    	// key.
    	if (onKeyUpSubExist == null)
    		onKeyUpSubExist = processBA.subExists("activity_keyup");
    	if (onKeyUpSubExist) {
    		Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
    		if (res == null || res == true)
    			return true;		
    	}
 		return super.onKeyUp(keyCode, event);
 	}
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		// setIntent makes getIntent return the new intent from now on.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
	@Override 
	public void onPause() {
		super.onPause();
        // _activity is null until afterFirstLayout has run, so a pause before the first layout
        // raises no pause event.
        if (_activity == null)
            return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        BA.LogInfo("** Activity (contextmenu) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        // Clearing mostCurrent stops pending runnables. An instance that is paused but not
        // finishing is remembered so that the next onCreate can finish it.
        mostCurrent = null;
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
		mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// Resume is posted instead of raised here, so the event runs after this lifecycle call
        	// returns. ResumeMessage drops it if another instance became current in the meantime.
        	ResumeMessage rm = new ResumeMessage(mostCurrent); 
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Holds the target instance weakly and raises activity_resume only if that instance is still
     * mostCurrent when the message runs.
     */
    private static class ResumeMessage implements Runnable {
		private final WeakReference<Activity> activity;
		public ResumeMessage(Activity activity) {
			this.activity = new WeakReference<Activity>(activity);
		}
		public void run() {
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (contextmenu) Resume **");
		    processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	      android.content.Intent data) {
		// The runtime gets the result first; hooks then see only the request and result codes, not
		// the data.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	/**
	 * Raises this module's globals sub, which creates the view wrappers and reads the shift count.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}

/**
 * Finds the main module class from the package name and calls its initializeProcessGlobals. Any
 * failure is rethrown as a RuntimeException.
 */
public static void initializeProcessGlobals() {
             try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
    }

public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Action list. Its rows are translated texts, and _lsventries_itemclick matches on those same
 * texts.
 */
public anywheresoftware.b4a.objects.ListViewWrapper _lsventries = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblshiftheading = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbltitle = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlassignlist = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlmain = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlmainentry = null;
/**
 * Horizontal scroller. Its inner panel holds _shiftspanel, which holds the add cell plus one cell
 * per shift.
 */
public anywheresoftware.b4a.objects.HorizontalScrollViewWrapper _scvhorizontal = null;
public anywheresoftware.b4a.objects.PanelWrapper _shiftspanel = null;
public AnalyticsTracker _analyticstracker = null;
public uk.co.talverix.ShiftCalendar.main _main = null;
public uk.co.talverix.ShiftCalendar.startup _startup = null;
public uk.co.talverix.ShiftCalendar.shiftalarm _shiftalarm = null;
public uk.co.talverix.ShiftCalendar.widget7day _widget7day = null;
public uk.co.talverix.ShiftCalendar.alarm _alarm = null;
public uk.co.talverix.ShiftCalendar.attachments _attachments = null;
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
 * Number of rows in Shift, read in _globals and again on reload. It sizes the strip width.
 */
public static int _shiftcount = 0;
/**
 * Width of the shift strip: 62 dip per slot times (_shiftcount + 1).
 */
public static int _contentwidth = 0;
/**
 * Loads the layout, fills the action list and sizes everything from the screen. The entry panel is
 * 70% of the screen width, and the list is 30 dip narrower than the panel.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("contextmenu",mostCurrent.activityBA);
mostCurrent._lbltitle.setText(mostCurrent._main._translations.translate("options_upper"));
mostCurrent._lblshiftheading.setText(mostCurrent._main._translations.translate("assign_shift"));
mostCurrent._pnlmainentry.setWidth(Common.PerXToCurrent((float) (70),mostCurrent.activityBA));
mostCurrent._pnlassignlist.setWidth(mostCurrent._pnlmainentry.getWidth());
mostCurrent._lsventries.setWidth((int) (mostCurrent._pnlassignlist.getWidth()-Common.DipToCurrent((int) (30))));
mostCurrent._lsventries.getSingleLineLayout().Label.setTextColor(Common.Colors.Black);
mostCurrent._lsventries.getSingleLineLayout().Label.setTextSize((float) (16));
mostCurrent._lsventries.getSingleLineLayout().setItemHeight(Common.DipToCurrent((int) (50)));
mostCurrent._lsventries.AddSingleLine(mostCurrent._main._translations.translate("apply_pattern"));
mostCurrent._lsventries.AddSingleLine(mostCurrent._main._translations.translate("attachments"));
mostCurrent._lsventries.AddSingleLine(mostCurrent._main._translations.translate("note"));
mostCurrent._lsventries.AddSingleLine(mostCurrent._main._translations.translate("pay_codes"));
mostCurrent._lsventries.AddSingleLine(mostCurrent._main._translations.translate("delete_shift"));
// The heading sits below the title by the list panel's 260 dip height, so the shift strip follows
// the list.
mostCurrent._lblshiftheading.setTop((int) (mostCurrent._lbltitle.getHeight()+Common.DipToCurrent((int) (260))));
mostCurrent._pnlassignlist.setHeight(Common.DipToCurrent((int) (260)));
// Sums the title, list, heading and the scroller's height as loaded, plus 15 dip. The scroller
// height is not changed later by _generate_shifts.
mostCurrent._pnlmainentry.setHeight((int) (mostCurrent._lbltitle.getHeight()+mostCurrent._pnlassignlist.getHeight()+mostCurrent._lblshiftheading.getHeight()+mostCurrent._scvhorizontal.getHeight()+Common.DipToCurrent((int) (15))));
// centre the entry panel on the screen
mostCurrent._pnlmainentry.setTop((int) (Common.PerYToCurrent((float) (100),mostCurrent.activityBA)/(double)2-mostCurrent._pnlmainentry.getHeight()/(double)2));
// For example, a screen 1080 px wide and a panel of 756 px (70%) give a left edge of 540 - 378 =
// 162.
mostCurrent._pnlmainentry.setLeft((int) (Common.PerXToCurrent((float) (100),mostCurrent.activityBA)/(double)2-mostCurrent._pnlmainentry.getWidth()/(double)2));
mostCurrent._lbltitle.setWidth(mostCurrent._lsventries.getWidth());
mostCurrent._lblshiftheading.setWidth(mostCurrent._lsventries.getWidth());
// False reuses _shiftcount from _globals and skips RemoveView, because on first build the panel
// has not yet been attached.
_generate_shifts(Common.False);
// Runs after the screen is built, so the expired-trial dialog appears over it and can finish the
// activity.
_feature_check();
return "";
}
/**
 * Stops the tracker; _activity_resume starts it again.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
mostCurrent._analyticstracker.Stop(mostCurrent.activityBA);
return "";
}
/**
 * Each resume recounts the shifts and rebuilds the strip, so shifts added in the Shift activity
 * appear on return.
 */
public static String  _activity_resume() throws Exception{
mostCurrent._analyticstracker.Start(mostCurrent.activityBA);
_generate_shifts(anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * Raised by shift cells under the event prefix AddShift. The index is the cell's id: -1 for the
 * add cell, otherwise the shift's rowid.
 */
public static String  _addshift_click(int _index) throws Exception{
assignment _assign = null;
// -1 opens the Shift editor with main's _editmode set to new. This activity stays open and
// rebuilds its strip on resume.
if (_index==-1) { 
mostCurrent._main._editmode  = "new";
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,"Shift");
 }else {
_assign = new assignment();
_assign._initialize (processBA,contextmenu.getObject());
// Saves the chosen shift for main's _celldate and current user, asks the widget to refresh,
// reschedules the alarm, then closes.
_assign._saveselectedassignments (mostCurrent._main._celldate ,_index,mostCurrent._main._currentuserid );
anywheresoftware.b4a.keywords.Common.CallSubDelayed(mostCurrent.activityBA,"Widget7Day","widget_RequestUpdate");
_update_scheduled_task();
mostCurrent._activity.Finish();
 };
return "";
}
/**
 * Long click performs the same steps as a normal click.
 */
public static String  _addshift_longclick(int _index) throws Exception{
assignment _assign = null;
if (_index==-1) { 
mostCurrent._main._editmode  = "new";
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,"Shift");
 }else {
_assign = new assignment();
_assign._initialize (processBA,contextmenu.getObject());
_assign._saveselectedassignments (mostCurrent._main._celldate ,_index,mostCurrent._main._currentuserid );
anywheresoftware.b4a.keywords.Common.CallSubDelayed(mostCurrent.activityBA,"Widget7Day","widget_RequestUpdate");
_update_scheduled_task();
mostCurrent._activity.Finish();
 };
return "";
}
/**
 * Switches the global DateTime format to dd/MM/yyyy so the fixed cut-off string parses, and
 * restores main's _dateformat at the end. The restore has to stay after all parsing.
 */
public static String  _feature_check() throws Exception{
int _response = 0;
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("dd/MM/yyyy");
// trial installs from the cut-off date on lose this feature two days later
if ((mostCurrent._main._appedition ).equals("Trial")) { 
if (mostCurrent._main._longvalue2 >=anywheresoftware.b4a.keywords.Common.DateTime.DateParse("21/09/2014")) { 
// DateTime.Add with 2 days: if _longvalue2 is midnight of some day, the check blocks from midnight
// two days later.
if (anywheresoftware.b4a.keywords.Common.DateTime.Add(mostCurrent._main._longvalue2 ,(int) (0),(int) (0),2)<=anywheresoftware.b4a.keywords.Common.DateTime.getNow()) { 
_response = 0;
_response = anywheresoftware.b4a.keywords.Common.Msgbox2(mostCurrent._main._translations.translate("feature_unavailable")+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)))+mostCurrent._main._translations.translate("prompt_upgrade"),mostCurrent._main._translations.translate("trial_expired_upper"),mostCurrent._main._translations.translate("yes_please"),"",mostCurrent._main._translations.translate("no_thanks"),(Bitmap)(anywheresoftware.b4a.keywords.Common.Null),mostCurrent.activityBA);
// Yes opens LicenseMenu and leaves this activity open beneath it; any other answer finishes this
// activity.
if (_response==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,"LicenseMenu");
 }else {
mostCurrent._activity.Finish();
 };
 };
 };
 };
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat(mostCurrent._main._dateformat );
return "";
}
/**
 * Makes the scroller 10 dip narrower than the entry panel with a 5 dip left margin. It can recount
 * and replace _shiftspanel, then places the panel in the scroller and fills it through
 * _shift_layout.
 */
public static String  _generate_shifts(boolean _reload) throws Exception{
int _offset = 0;
mostCurrent._scvhorizontal.setWidth((int) (mostCurrent._pnlmainentry.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10))));
mostCurrent._scvhorizontal.setLeft(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)));
if (_reload==anywheresoftware.b4a.keywords.Common.True) { 
// On reload the count is refreshed and the old panel is detached before Initialize creates its
// replacement.
_shiftcount = (int)(Double.parseDouble(mostCurrent._main._database .ExecQuerySingleResult("SELECT COUNT(*) FROM Shift")));
mostCurrent._shiftspanel.RemoveView();
 };
mostCurrent._shiftspanel.Initialize(mostCurrent.activityBA,"");
// Each cell is 60 dip wide with a 2 dip gap, so each slot is 62 dip; the extra slot is the add
// cell.
_contentwidth = (int) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (62))*(_shiftcount+1));
// centre the cells when they don't fill the scroll view
if (_contentwidth<mostCurrent._scvhorizontal.getWidth()) { 
// For example, a 600 px scroller and 3 shifts at 62 px per slot give 248 px of content and an
// offset of (600 - 248) / 2 = 176.
_offset = (int) ((mostCurrent._scvhorizontal.getWidth()-_contentwidth)/(double)2);
mostCurrent._scvhorizontal.getPanel().setWidth(mostCurrent._scvhorizontal.getWidth());
mostCurrent._scvhorizontal.getPanel().AddView((android.view.View)(mostCurrent._shiftspanel.getObject()),_offset,(int) (0),_contentwidth,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (60)));
 }else {
// When the cells overflow, the inner panel takes the full content width so the scroller can scroll
// across them.
mostCurrent._scvhorizontal.getPanel().setWidth(_contentwidth);
mostCurrent._scvhorizontal.getPanel().AddView((android.view.View)(mostCurrent._shiftspanel.getObject()),(int) (0),(int) (0),_contentwidth,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (60)));
 };
mostCurrent._scvhorizontal.getPanel().setHeight(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (60)));
// Places the scroller 5 dip below the heading.
mostCurrent._scvhorizontal.setTop((int) (mostCurrent._lblshiftheading.getTop()+mostCurrent._lblshiftheading.getHeight()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5))));
_shift_layout();
return "";
}
/**
 * Runs on each activity creation through initializeGlobals, before activity_create, so the first
 * build already has a shift count.
 */
public static String  _globals() throws Exception{
mostCurrent._lsventries = new anywheresoftware.b4a.objects.ListViewWrapper();
mostCurrent._lblshiftheading = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lbltitle = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._pnlassignlist = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._pnlmain = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._pnlmainentry = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._scvhorizontal = new anywheresoftware.b4a.objects.HorizontalScrollViewWrapper();
mostCurrent._shiftspanel = new anywheresoftware.b4a.objects.PanelWrapper();
// COUNT(*) comes back as a string and is parsed as a double before being cast to int.
_shiftcount = (int)(Double.parseDouble(mostCurrent._main._database .ExecQuerySingleResult("SELECT COUNT(*) FROM Shift")));
mostCurrent._analyticstracker = new AnalyticsTracker();
_contentwidth = (int) (0);
return "";
}
/**
 * Maps the clicked row to its action by comparing the row value with the same translated texts
 * used to fill the list. Both places must therefore use the same translation keys.
 */
public static String  _lsventries_itemclick(int _position,Object _value) throws Exception{
assignment _assign = null;
_assign = new assignment();
_assign._initialize (processBA,contextmenu.getObject());
// switchObjectToInt gives the index of the matching text, 0 to 4; a value matching none of them
// runs no case.
switch (BA.switchObjectToInt(_value,(Object)(mostCurrent._main._translations.translate("apply_pattern")),(Object)(mostCurrent._main._translations.translate("attachments")),(Object)(mostCurrent._main._translations.translate("note")),(Object)(mostCurrent._main._translations.translate("pay_codes")),(Object)(mostCurrent._main._translations.translate("delete_shift")))) {
case 0: {
// Every choice except delete opens another screen and closes this one.
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,"PatternSelect");
_update_scheduled_task();
mostCurrent._activity.Finish();
 break; }
case 1: {
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,"Attachments");
mostCurrent._activity.Finish();
 break; }
case 2: {
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,"Note");
mostCurrent._activity.Finish();
 break; }
case 3: {
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,"PayCodes");
mostCurrent._activity.Finish();
 break; }
case 4: {
// Removes the assignments of main's _celldate for the current user, refreshes the widget and
// reschedules the alarm, the same way saving a shift does.
_assign._removeselectedassignments (mostCurrent._main._celldate ,mostCurrent._main._currentuserid );
anywheresoftware.b4a.keywords.Common.CallSubDelayed(mostCurrent.activityBA,"Widget7Day","widget_RequestUpdate");
_update_scheduled_task();
mostCurrent._activity.Finish();
 break; }
}
;
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
/**
 * Builds one cell per slot. Slot 0 is the add cell with id -1; slots 1 to n hold the shifts sorted
 * by Label, each placed 62 dip times its slot from the left.
 */
public static String  _shift_layout() throws Exception{
int _offset = 0;
anywheresoftware.b4a.sql.SQL.CursorWrapper _cur = null;
uk.co.talverix.ShiftCalendar.shiftcell[] _shifts = null;
int _i = 0;
_offset = (int) (0);
_shifts = new uk.co.talverix.ShiftCalendar.shiftcell[(int) (_shiftcount+1)];
{
int d0 = _shifts.length;
for (int i0 = 0;i0 < d0;i0++) {
_shifts[i0] = new uk.co.talverix.ShiftCalendar.shiftcell();
}
}
;
_cur = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// Sized from a fresh COUNT(*) plus one for the add cell.
_shifts = new uk.co.talverix.ShiftCalendar.shiftcell[(int) ((double)(Double.parseDouble(mostCurrent._main._database .ExecQuerySingleResult("SELECT COUNT(*) FROM Shift")))+1)];
{
int d0 = _shifts.length;
for (int i0 = 0;i0 < d0;i0++) {
_shifts[i0] = new uk.co.talverix.ShiftCalendar.shiftcell();
}
}
;
_cur.setObject(mostCurrent._main._database .ExecQuery("SELECT rowid, Label, BgColour, TxtColour FROM Shift ORDER BY Label"));
{
final int step7 = 0;
final int limit7 = (int) (_cur.getRowCount()-1);
_i = (int) (-1) ;
// Starts at -1 so the add cell takes slot 0. With 2 shifts, i runs -1, 0, 1, and the cells sit at
// 0, 62 and 124 dip.
for (;_i <= limit7 ;_i = _i + step7 + (int) (1 )) {
_offset = (int) (_i+1);
// the first cell (i = -1) adds a new shift
if (_i==-1) { 
_shifts[_offset]._initialize(mostCurrent.activityBA,contextmenu.getObject(),"AddShift","contextmenu",anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (60)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (60)),(int) (-1));
_shifts[_offset]._stylelabel("new_label",anywheresoftware.b4a.keywords.Common.Colors.White,anywheresoftware.b4a.keywords.Common.Colors.Black);
 }else {
_cur.setPosition(_i);
// All cells share the prefix AddShift, so their clicks reach _addshift_click carrying the shift's
// rowid.
_shifts[_offset]._initialize(mostCurrent.activityBA,contextmenu.getObject(),"AddShift","contextmenu",anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (60)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (60)),_cur.GetInt("rowid"));
_shifts[_offset]._stylelabel(_cur.GetString("Label"),_cur.GetInt("BgColour"),_cur.GetInt("TxtColour"));
 };
mostCurrent._shiftspanel.AddView((android.view.View)(_shifts[_offset]._getpanelview().getObject()),(int) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (62))*_offset),(int) (0),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (60)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (60)));
 }
};
_cur.Close();
return "";
}
/**
 * Acts only when main's _alarmstatus is On. It opens the database if needed, finds the next alarm,
 * and either reschedules ShiftAlarm for it or cancels it.
 */
public static String  _update_scheduled_task() throws Exception{
Timezone _myzone = null;
long _next_alarm = 0L;
long _alarmsec = 0L;
if ((mostCurrent._main._alarmstatus ).equals("On")) { 
if (mostCurrent._main._database .IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._main._database .Initialize(mostCurrent._main._appdirectory +"/database","shiftcalendar.s3db",anywheresoftware.b4a.keywords.Common.False);};
// next upcoming alarm time of the primary user's shifts, or -1 if there is none
_next_alarm = (long)(Double.parseDouble(mostCurrent._main._database .ExecQuerySingleResult("SELECT MAX(q.alarm) AS alarm FROM ( SELECT alarm FROM ( SELECT ((a.applydate/1000) + ((s.starttime/1000) - (strftime('%s',datetime(s.StartTime/1000, 'unixepoch'),'start of day')) - (s.alarm * 60)))*1000 AS alarm FROM Assignment a INNER JOIN Shift s ON s.rowid = a.recordid INNER JOIN user u ON u.rowid = a.userid WHERE u.[primary] = 1 AND s.alarm >= 0 AND ((a.applydate/1000) + ((s.starttime/1000) - (strftime('%s',datetime(s.StartTime/1000, 'unixepoch'),'start of day')) - (s.alarm * 60))) > cast(strftime('%s','now','localtime') as integer) AND a.assigntype = 1 ORDER BY ((a.applydate/1000) + ((s.starttime/1000) - (strftime('%s',datetime(s.StartTime/1000, 'unixepoch'),'start of day')) - (s.alarm * 60)))*1000 LIMIT 1 ) a UNION SELECT alarm FROM ( SELECT -1 AS alarm ) b ) q ")));
if (_next_alarm!=-1) { 
_myzone = new Timezone();
_myzone.Initialize2(mostCurrent._main._timezoneid );
// Subtracts the offset that Timezone gives for main's _timezoneid at that time; an offset of
// 3600000 ms makes the alarm fire one hour earlier.
_alarmsec = (long)(_next_alarm-_myzone.GetOffset(_next_alarm));
// Any pending ShiftAlarm is cancelled before the new time is set, so only one stays scheduled;
// True lets it run while the device sleeps.
anywheresoftware.b4a.keywords.Common.CancelScheduledService(mostCurrent.activityBA,"ShiftAlarm");
anywheresoftware.b4a.keywords.Common.StartServiceAt(mostCurrent.activityBA,"ShiftAlarm",_alarmsec,anywheresoftware.b4a.keywords.Common.True);
 }else {
anywheresoftware.b4a.keywords.Common.CancelScheduledService(mostCurrent.activityBA,"ShiftAlarm");
 };
 };
return "";
}
}
