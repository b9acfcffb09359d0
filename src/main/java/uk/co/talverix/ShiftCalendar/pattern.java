/*
 * Shows a popup that names a shift pattern and sets its length in weeks plus extra days. It works
 * on a new pattern, or, when main._patternmode is "edit", on the row that main._currentpatternid
 * points to. The activity plumbing matches note: one process-wide BA, a wait for the measured
 * layout, then the globals, activity_create and activity_resume events into the static handlers.
 * The plus and minus handlers change the static _weekqty and _dayqty and redraw through
 * _show_quantities. The next handler validates the input and saves it through _save_pattern, which
 * leaves main._currentpatternid on the saved row, then starts BuildPattern and finishes this
 * screen.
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

public class pattern extends Activity implements B4AActivity{
	/**
	 * The instance that the static handlers use. onCreate and onResume set it, and onPause sets it
	 * to null.
	 */
	public static pattern mostCurrent;
	/**
	 * Shared by all instances. Each onCreate resets it, and the first successful WaitForLayout run
	 * sets it.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create in the process. It controls whether processBA is built
	 * and is passed to activity_create.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * One dispatcher for the whole process, created in the first onCreate.
	 */
	public static BA processBA;
	/**
	 * Stays null until the layout has been measured. onResume uses that null to skip posting a
	 * resume during create.
	 */
	BA activityBA;
	ActivityWrapper _activity;
	/**
	 * Filled only through addMenuItem. It stays null when no items are added, so no menu is shown.
	 */
	java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * A paused instance that was not finishing, kept weakly so that the next onCreate can finish
     * it.
     */
    public static WeakReference<Activity> previousOne;
    
@Override
 public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

		// processBA is created once per process. Later instances reuse it and only finish any
		// stale previous instance.
		if (isFirst) {
			// Built on the application context, so it is not tied to this instance.
			processBA = new BA(this.getApplicationContext(), null, null, "uk.co.talverix.ShiftCalendar", "uk.co.talverix.ShiftCalendar.pattern");
			processBA.loadHtSubs(this.getClass());
	        BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
		}
        else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (pattern).");
				p.finish();
			}
		}
		
        processBA.runHook("oncreate", this, null);
        
		mostCurrent = this;
        // No activity BA is exposed until afterFirstLayout registers the new one.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		// Cleared so that this instance's WaitForLayout is not stopped by an earlier instance's
		// flag.
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
		// activity_create must wait until the layout has a real size, because its code reads view
		// widths and percentages.
		BA.handler.postDelayed(wl, 5);

	}
	private static class WaitForLayout implements Runnable {
		public void run() {
			// Stops polling once the layout is done, or once a pause has cleared mostCurrent.
			if (afterFirstLayout || mostCurrent == null)
				return;
			// the layout has no size yet, so check again shortly
			if (mostCurrent.layout.getWidth() == 0) {
				// Polls every 5 ms until the layout reports a width.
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
		activityBA = new BA(this, layout, processBA, "uk.co.talverix.ShiftCalendar", "uk.co.talverix.ShiftCalendar.pattern");
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // View wrappers number from zero again for this instance.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // In shell mode, SHELL is raised only while isFirst holds, CREATE is raised every time,
        // and the activity wrapper is then rebound.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "uk.co.talverix.ShiftCalendar.pattern", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);		
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Both globals steps run before activity_create, so the wrappers it uses exist.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (pattern) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		// isFirst is cleared only after activity_create has seen true once.
		isFirst = false;
		// activity_create may have finished this activity or opened another, so resume is skipped
		// unless this is still current.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (pattern) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				// Reflection keeps the call off devices below API 11. It rebuilds the menu with
				// items added during create.
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				// A failure is only logged.
				e.printStackTrace();
			}
		}
    }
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
	            // Reached through reflection. A failure is logged and menu building goes on.
	            Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
	                getClass().getMethod("getActionBar").invoke(this), true);
	        }
        } catch (Exception e) {
			e.printStackTrace();
		}
		// A hook returning true takes over menu building entirely.
		if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;		
		if (menuItems == null)
			return false;
		for (final B4AMenuItem bi : menuItems) {
			// Items appear in the order they were added.
			android.view.MenuItem mi = menu.add(bi.title);
			if (bi.drawable != null)
				mi.setIcon(bi.drawable);
			if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bi.addToBar) {
				        // 1 is MenuItem.SHOW_AS_ACTION_IF_ROOM.
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The event name is lower-cased to match the handler lookup.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bi.eventName.toLowerCase(BA.cul)));
		}
        
		// true shows the menu that was built.
		return true;
	}	 
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // The action bar home button raises its own event, and every other item goes to super.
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
    // Whatever the hook returns, the menu is always shown.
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
       // Raised only when the handler exists.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
   }
 	private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
 		private final String eventName;
 		public B4AMenuItemsClickListener(String eventName) {
 			this.eventName = eventName;
 		}
 		public boolean onMenuItemClick(android.view.MenuItem item) {
            // The title is the sender. An event name mnuhelp raises mnuhelp_click.
            processBA.raiseEvent(item.getTitle(), eventName + "_click");
            return true;
        }
 	}
    /**
     * Returns this activity's Class object.
     */
    public static Class<?> getObject() {
		return pattern.class;
	}
	/**
	 * Null until the first key press, after which each field caches its subExists result.
	 */
	private Boolean onKeySubExist = null;
	private Boolean onKeyUpSubExist = null;
	
    private class HandleKeyDelayed implements Runnable {
    	/**
    	 * Set before posting, since run takes no argument.
    	 */
    	int kc;
		public void run() {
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
	            	// The posted Back was already consumed, so it finishes here.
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
    			if (new HandleKeyDelayed().runDirectly(keyCode))
    				return true;
    		}
    	}
 		return super.onKeyDown(keyCode, event);
 	}
    @Override 
 	 public boolean onKeyUp(int keyCode, KeyEvent event) {
    	// Cached the same way as for key down.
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
		// Keeps getIntent returning the newest intent.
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
		// Open dialogs are closed before activity_pause is raised.
		anywheresoftware.b4a.Msgbox.dismiss(true);
        BA.LogInfo("** Activity (pattern) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        // UserClosed is true while the activity is finishing and false when it is only covered.
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        // With mostCurrent null, a pending ResumeMessage for this instance does nothing.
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
		// A destroyed instance is not kept for a later onCreate to finish.
		previousOne = null;
                processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
		mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // During create, the resume event is raised by afterFirstLayout instead.
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// Posted so that activity_resume runs after onResume returns.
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
            BA.LogInfo("** Activity (pattern) Resume **");
		    processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	      android.content.Intent data) {
		// The full result goes to processBA first.
		processBA.onActivityResult(requestCode, resultCode, data);
        // Only the codes reach the hook. The result intent goes only to
        // processBA.onActivityResult.
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	private static void initializeGlobals() {
		// Runs _globals through processBA.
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
/**
 * Read by the handlers below for translations, the database, the pattern mode and the current
 * pattern id.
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
public anywheresoftware.b4a.objects.PanelWrapper _pnlmainentry = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imvclose = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbltitle = null;
public anywheresoftware.b4a.objects.ScrollViewWrapper _scvmain = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlsub = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblpatternname = null;
public anywheresoftware.b4a.objects.EditTextWrapper _edtpatternname = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblweek = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblweekqty = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imvweekminus = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imvweekplus = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblday = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbldayqty = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imvdayminus = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imvdayplus = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbltotal = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imvnext = null;
/**
 * Whole weeks in the pattern. The minus handler keeps it at 0 or more, and the plus handler sets
 * no upper limit.
 */
public static int _weekqty = 0;
/**
 * Extra days beyond the weeks, kept between 0 and 6 by the minus and plus handlers.
 */
public static int _dayqty = 0;
public static String  _process_globals() throws Exception{
return "";
}
public static String  _globals() throws Exception{
// Fresh wrappers are made for each instance before activity_create loads the layouts.
mostCurrent._pnlmainentry = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._imvclose = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._lbltitle = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._scvmain = new anywheresoftware.b4a.objects.ScrollViewWrapper();
mostCurrent._pnlsub = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._lblpatternname = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._edtpatternname = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._lblweek = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblweekqty = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._imvweekminus = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._imvweekplus = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._lblday = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lbldayqty = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._imvdayminus = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._imvdayplus = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._lbltotal = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._imvnext = new anywheresoftware.b4a.objects.ImageViewWrapper();
return "";
}
/**
 * Opened by CallSubDelayed2(..,"Pattern","Activity_Create",True), which first starts the activity and
 * so runs this twice: the views of an earlier run are removed before the layout is loaded again.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.RemoveAllViews();
mostCurrent._activity.LoadLayout("patternpopup",mostCurrent.activityBA);
// The inner layout goes into the scroll view's panel. The panel height is then set to pnlsub's
// height so that the scroll range covers it.
mostCurrent._scvmain.getPanel().LoadLayout("pattern_inner",mostCurrent.activityBA);
mostCurrent._scvmain.getPanel().setHeight(mostCurrent._pnlsub.getHeight());
mostCurrent._lblpatternname.setText(mostCurrent._main._translations._translate("pattern_name_upper"));
mostCurrent._lblweek.setText(mostCurrent._main._translations._translate("qty_of_weeks_upper"));
mostCurrent._lblday.setText(mostCurrent._main._translations._translate("qty_of_days_upper"));
// Each icon is drawn by about._draw_icon from an SVG asset into its image view.
mostCurrent._about._draw_icon("iconClose.svg",mostCurrent._imvclose);
mostCurrent._about._draw_icon("iconMinus.svg",mostCurrent._imvweekminus);
mostCurrent._about._draw_icon("iconPlus.svg",mostCurrent._imvweekplus);
mostCurrent._about._draw_icon("iconMinus.svg",mostCurrent._imvdayminus);
mostCurrent._about._draw_icon("iconPlus.svg",mostCurrent._imvdayplus);
mostCurrent._about._draw_icon("iconNext.svg",mostCurrent._imvnext);
// Only "edit" loads a stored row. Any other mode starts a new pattern at 0 weeks and 0 days.
if ((mostCurrent._main._patternmode).equals("edit")) { 
mostCurrent._lbltitle.setText(mostCurrent._main._translations._translate("edit_pattern_upper"));
anywheresoftware.b4a.sql.SQL.CursorWrapper _cursor1 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_cursor1.setObject(mostCurrent._main._database.ExecQuery2("SELECT PatternName, WeekQty, DayQty FROM Pattern WHERE rowid = ?",new String[]{BA.NumberToString(mostCurrent._main._currentpatternid)}));
// Reads the first row of the result, the pattern with rowid main._currentpatternid.
_cursor1.setPosition((int) (0));
mostCurrent._edtpatternname.setText(_cursor1.GetString("PatternName"));
_weekqty = _cursor1.GetInt("WeekQty");
_dayqty = _cursor1.GetInt("DayQty");
// The cursor is closed once the three values have been copied out.
_cursor1.Close();
 }else {
mostCurrent._lbltitle.setText(mostCurrent._main._translations._translate("new_pattern_upper"));
_weekqty = (int) (0);
_dayqty = (int) (0);
 };
// The labels are drawn once here so that they match the values just loaded or reset.
_show_quantities();
// Focus goes to the name box, the first field to fill in.
mostCurrent._edtpatternname.RequestFocus();
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _show_quantities() throws Exception{
mostCurrent._lblweekqty.setText(BA.NumberToString(_weekqty));
mostCurrent._lbldayqty.setText(BA.NumberToString(_dayqty));
// The total is weeks times 7 plus days. With 2 weeks and 3 days the label reads the translated
// total, then ": 17".
mostCurrent._lbltotal.setText(mostCurrent._main._translations._translate("total_days_upper")+": "+BA.NumberToString(_weekqty*7+_dayqty));
return "";
}
public static String  _imvweekminus_click() throws Exception{
// At 0 the count stays 0, and the labels are still redrawn.
if (_weekqty>0) { 
_weekqty = (int) (_weekqty-1);};
_show_quantities();
return "";
}
public static String  _imvweekplus_click() throws Exception{
// There is no cap, so each tap adds one week.
_weekqty = (int) (_weekqty+1);
_show_quantities();
return "";
}
public static String  _imvdayminus_click() throws Exception{
if (_dayqty>0) { 
_dayqty = (int) (_dayqty-1);};
_show_quantities();
return "";
}
/**
 * A seventh day is a week: days go up to 6.
 */
public static String  _imvdayplus_click() throws Exception{
if (_dayqty<6) { 
// At 6 a tap leaves the value at 6.
_dayqty = (int) (_dayqty+1);};
_show_quantities();
return "";
}
public static String  _closepopup_click() throws Exception{
// Closes the popup without saving.
mostCurrent._activity.Finish();
return "";
}
public static String  _imvnext_click() throws Exception{
boolean _valid = false;
String _errormessage = "";
// The checks below all run, so every failed rule is reported together.
_valid = anywheresoftware.b4a.keywords.Common.True;
_errormessage = "";
if ((mostCurrent._edtpatternname.getText()).equals("")) { 
_valid = anywheresoftware.b4a.keywords.Common.False;
_errormessage = mostCurrent._main._translations._translate("pattern_name_required");
 };
if (mostCurrent._edtpatternname.getText().length()>50) { 
_valid = anywheresoftware.b4a.keywords.Common.False;
// Each later message is joined with a leading CRLF. For a valid name with 0 weeks and 0 days, only
// the insufficient_days text appears, and trim removes its leading CRLF.
_errormessage = _errormessage+anywheresoftware.b4a.keywords.Common.CRLF+mostCurrent._main._translations._translate("pattern_name_too_long");
 };
// 0 weeks and 0 days give a total of 0, which fails this check.
if (_weekqty*7+_dayqty<1) { 
_valid = anywheresoftware.b4a.keywords.Common.False;
_errormessage = _errormessage+anywheresoftware.b4a.keywords.Common.CRLF+mostCurrent._main._translations._translate("insufficient_days");
 };
if (_valid==anywheresoftware.b4a.keywords.Common.False) { 
// The screen stays open and nothing is saved.
anywheresoftware.b4a.keywords.Common.Msgbox(_errormessage.trim(),mostCurrent._main._translations._translate("error"),mostCurrent.activityBA);
return "";
 };
// A duplicate name shows its own message and returns before anything is written.
if ((_save_pattern(mostCurrent._edtpatternname.getText())).equals("duplicate")) { 
anywheresoftware.b4a.keywords.Common.Msgbox(mostCurrent._main._translations._translate("duplicate_pattern_name")+anywheresoftware.b4a.keywords.Common.CRLF+mostCurrent._main._translations._translate("pattern_not_saved"),mostCurrent._main._translations._translate("pattern_already_exists"),mostCurrent.activityBA);
return "";
 };
// BuildPattern starts after a successful save, when main._currentpatternid already holds the saved
// pattern's id.
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,"BuildPattern");
mostCurrent._activity.Finish();
return "";
}
/**
 * Saves the Pattern row and makes its PatternElement rows 1..TotalDays (new rows are off days with
 * TempFlag 1 until BuildPattern saves). Sets main._currentpatternid for BuildPattern.
 */
public static String  _save_pattern(String _patternname) throws Exception{
int _totaldays = 0;
int _existing = 0;
int _i = 0;
// Derived the same way as the on-screen total. 3 weeks and 0 days give 21.
_totaldays = (int) (_weekqty*7+_dayqty);
if ((mostCurrent._main._patternmode).equals("new")) { 
// In new mode the id becomes -1. It is the rowid left out of the duplicate check, while an edit
// leaves out its own row.
mostCurrent._main._currentpatternid = (int) (-1);};
// Counts other patterns with the same name. Renaming pattern 4 to its current name counts 0,
// because its own row is left out.
if ((int) (Double.parseDouble(mostCurrent._main._database.ExecQuerySingleResult2("SELECT COUNT(*) FROM Pattern WHERE PatternName = ? AND rowid <> ?",new String[]{_patternname,BA.NumberToString(mostCurrent._main._currentpatternid)})))>0) { 
return "duplicate";};
if ((mostCurrent._main._patternmode).equals("new")) { 
mostCurrent._main._database.ExecNonQuery2("INSERT INTO Pattern (PatternName, WeekQty, DayQty, TotalDays) VALUES (?,?,?,?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{_patternname,BA.NumberToString(_weekqty),BA.NumberToString(_dayqty),BA.NumberToString(_totaldays)}));
// The new pattern's id is read back with MAX(rowid), so later element rows and BuildPattern use
// it.
mostCurrent._main._currentpatternid = (int) (Double.parseDouble(mostCurrent._main._database.ExecQuerySingleResult("SELECT MAX(rowid) FROM Pattern")));
 }else {
mostCurrent._main._database.ExecNonQuery2("UPDATE Pattern SET PatternName = ?, WeekQty = ?, DayQty = ?, TotalDays = ? WHERE rowid = ?",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{_patternname,BA.NumberToString(_weekqty),BA.NumberToString(_dayqty),BA.NumberToString(_totaldays),BA.NumberToString(mostCurrent._main._currentpatternid)}));
// A shorter pattern loses the elements past its new total. Going from 21 days to 14 deletes
// indexes 15 to 21.
mostCurrent._main._database.ExecNonQuery2("DELETE FROM PatternElement WHERE PatternID = ? AND ElementIndex > ?",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{BA.NumberToString(mostCurrent._main._currentpatternid),BA.NumberToString(_totaldays)}));
 };
// The loop starts after the current element count. With 14 elements and a total of 17, it inserts
// indexes 15, 16 and 17. When the count already reaches the total, nothing is inserted.
_existing = (int) (Double.parseDouble(mostCurrent._main._database.ExecQuerySingleResult2("SELECT COUNT(*) FROM PatternElement WHERE PatternID = ?",new String[]{BA.NumberToString(mostCurrent._main._currentpatternid)})));
for (_i = (int) (_existing+1); _i <= _totaldays; _i++) {
// Each new element has no shift yet.
mostCurrent._main._database.ExecNonQuery2("INSERT INTO PatternElement (PatternID, ElementIndex, ShiftID, TempFlag) VALUES (?,?,NULL,1)",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{BA.NumberToString(mostCurrent._main._currentpatternid),BA.NumberToString(_i)}));
 }
// An empty result means the save went ahead. The caller only tests for "duplicate".
return "";
}
}
