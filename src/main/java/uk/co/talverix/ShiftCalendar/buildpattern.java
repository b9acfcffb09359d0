/*
 * Runs an Android screen that pairs a patternassignment tree view with a scrollable row of cells,
 * one per row of the Shift table, each given that patternassignment object and the event name
 * AssignShift. Creation waits until the root BALayout has a measured size; afterFirstLayout then
 * builds activityBA and _activity, runs the globals and raises activity_create, which loads the
 * "buildpatternpopup" layout and calls _shift_layout. The statics mostCurrent, isFirst,
 * afterFirstLayout and previousOne are shared by all instances, and the script methods reach views
 * only through mostCurrent. _btnsave_click calls _save_pattern and closes; _closepopup_click
 * closes without it.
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

public class buildpattern extends Activity implements B4AActivity{
	/**
	 * Points at the running instance from onCreate or onResume until the next onPause; the static
	 * routines below reach every view through it and fail while it is null.
	 */
	public static buildpattern mostCurrent;
	/**
	 * Keeps afterFirstLayout to one run per creation; reset to false in each onCreate.
	 */
	static boolean afterFirstLayout;
	/**
	 * Stays true until the first activity_create in this process; afterwards onCreate reuses
	 * processBA and looks at previousOne instead.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * One per process, created on the first onCreate and shared by every later instance.
	 */
	public static BA processBA;
	BA activityBA;
	ActivityWrapper _activity;
	/**
	 * Null until addMenuItem is first called.
	 */
	java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Weak reference to an instance paused without finishing, left for the next onCreate to
     * finish.
     */
    public static WeakReference<Activity> previousOne;
    
@Override
 public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

		if (isFirst) {
			// Uses the application context because processBA outlives each instance of this
			// screen.
			processBA = new BA(this.getApplicationContext(), null, null, "uk.co.talverix.ShiftCalendar", "uk.co.talverix.ShiftCalendar.buildpattern");
			processBA.loadHtSubs(this.getClass());
	        BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
		}
        else if (previousOne != null) {
			// An earlier instance that paused without finishing is closed now, unless it is this
			// same object.
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (buildpattern).");
				p.finish();
			}
		}
		
        // The oncreate hook runs before mostCurrent moves to this instance.
        processBA.runHook("oncreate", this, null);
        
		mostCurrent = this;
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		// Each new instance restarts the layout poll from scratch; the first size check happens 5
		// ms later.
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
		BA.handler.postDelayed(wl, 5);

	}
	private static class WaitForLayout implements Runnable {
		public void run() {
			// A pause before measurement clears mostCurrent and ends the polling for good.
			if (afterFirstLayout || mostCurrent == null)
				return;
			// the layout has no size yet, so check again shortly
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// The measured size becomes the layout params; a root measured at 720 x 1280 px keeps
			// 720 x 1280.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			// Set before the call so no poll still in the queue can repeat creation.
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "uk.co.talverix.ShiftCalendar", "uk.co.talverix.ShiftCalendar.buildpattern");
        // Published weakly so processBA does not keep a destroyed activity in memory.
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "uk.co.talverix.ShiftCalendar.buildpattern", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);		
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Order matters: process globals, then the _globals wrappers, then activity_create, which
        // calls setText and AddView on those wrappers.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (buildpattern) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		// Set false only after activity_create, so the handler sees true on the first creation.
		isFirst = false;
		// When mostCurrent is no longer this, for example after a pause during activity_create,
		// the first resume is left to a later onResume.
		if (this != mostCurrent)
			return;
        // The first resume is raised here because activityBA was still null when onResume ran, so
        // nothing was posted then.
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (buildpattern) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				// Reflection keeps the call to API 11 and later; an exception only prints a stack
				// trace. Android then calls onCreateOptionsMenu again with the current items.
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    }
	/**
	 * Items are appended in call order, which is the order they later appear in the menu.
	 */
	@Override
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	/**
	 * When the oncreateoptionsmenu hook returns true, no items are added and true is returned;
	 * with a null list the method returns false and no menu is shown.
	 */
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
		try {
	        if (processBA.subExists("activity_actionbarhomeclick")) {
	            Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
	                getClass().getMethod("getActionBar").invoke(this), true);
	        }
        } catch (Exception e) {
			e.printStackTrace();
		}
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
				        // The value 1 is MenuItem.SHOW_AS_ACTION_IF_ROOM, set only for items
				        // flagged addToBar.
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Names are lower-cased with BA.cul, so an item whose eventName is mnuHelp raises
			// mnuhelp_click.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}	 
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // Only the home button is handled here, by raising activity_actionbarhomeclick and consuming
    // the selection.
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
    // The hook's result is ignored; returning true keeps the menu visible.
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
       // Skipped entirely when no activity_windowfocuschanged handler exists.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
   }
 	private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
 		private final String eventName;
 		public B4AMenuItemsClickListener(String eventName) {
 			this.eventName = eventName;
 		}
 		public boolean onMenuItemClick(android.view.MenuItem item) {
            // The item's title is the event sender; true marks the click as handled.
            processBA.raiseEvent(item.getTitle(), eventName + "_click");
            return true;
        }
 	}
    public static Class<?> getObject() {
		return buildpattern.class;
	}
	/**
	 * Lazily filled caches of subExists, so the handler lookup runs once per instance, not on
	 * every key.
	 */
	private Boolean onKeySubExist = null;
	private Boolean onKeyUpSubExist = null;
	
    private class HandleKeyDelayed implements Runnable {
    	int kc;
		public void run() {
			runDirectly(kc);
		}
		/**
		 * Null or true from activity_keypress consumes the key; false passes it on, except BACK,
		 * which finishes the screen and counts as handled.
		 */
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
    		// On API 18 and later BACK is posted to the handler and consumed immediately, so
    		// activity_keypress runs after this method returns and its answer is dropped; other
    		// keys wait for the answer.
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
    	if (onKeyUpSubExist == null)
    		onKeyUpSubExist = processBA.subExists("activity_keyup");
    	// A null or true result consumes the key-up; false hands it to the default handling.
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
		// Stores the new intent so getIntent no longer returns the one that started the screen.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
	@Override 
	public void onPause() {
		super.onPause();
        // Null when paused before afterFirstLayout ran; activity_pause is then not raised,
        // matching the missing activity_create.
        if (_activity == null)
            return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        BA.LogInfo("** Activity (buildpattern) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        // isFinishing is passed as the UserClosed flag, true after Finish is called by either
        // click handler below.
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        // A ResumeMessage still queued checks this and skips its event.
        mostCurrent = null;
        // Only an instance that was not finishing is remembered for the next onCreate to finish.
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
        	// Posted, so activity_resume runs after onResume returns, and only if this instance is
        	// still mostCurrent then.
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
			// Drops the event if the instance was paused, replaced or collected before the message
			// ran.
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (buildpattern) Resume **");
		    processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	      android.content.Intent data) {
		// The hook receives only the request and result codes; the intent goes only to processBA.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	private static void initializeGlobals() {
		// The event name globals matches the static _globals below.
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}

public static void initializeProcessGlobals() {
             try {
                // Finds main.initializeProcessGlobals by reflection; any exception, such as a
                // missing class, becomes a RuntimeException and stops creation.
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
public uk.co.talverix.ShiftCalendar.dateutils _dateutils = null;
public uk.co.talverix.ShiftCalendar.about _about = null;
public uk.co.talverix.ShiftCalendar.shift _shift = null;
public uk.co.talverix.ShiftCalendar.statemanager _statemanager = null;
public uk.co.talverix.ShiftCalendar.settingsact _settingsact = null;
public uk.co.talverix.ShiftCalendar.pattern _pattern = null;
/**
 * Created empty by _globals on each creation and used after LoadLayout("buildpatternpopup") in
 * _activity_create.
 */
public anywheresoftware.b4a.objects.PanelWrapper _pnlmainentry = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imvclose = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbltitle = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblsubheading = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlassignlist = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblshiftheading = null;
public anywheresoftware.b4a.objects.HorizontalScrollViewWrapper _scvhorizontal = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnsave = null;
/**
 * Initialised in _shift_layout and placed inside _scvhorizontal's inner panel; it holds the shift
 * cells.
 */
public anywheresoftware.b4a.objects.PanelWrapper _shiftspanel = null;
/**
 * Initialised in _activity_create; every shift cell gets it as the object to notify, and
 * _btnsave_click calls its _save_pattern.
 */
public uk.co.talverix.ShiftCalendar.patternassignment _patternassign = null;
public static String  _process_globals() throws Exception{
return "";
}
public static String  _globals() throws Exception{
// Runs on each creation, so a recreated screen gets fresh wrappers; all writes go through
// mostCurrent.
mostCurrent._pnlmainentry = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._imvclose = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._lbltitle = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblsubheading = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._pnlassignlist = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._lblshiftheading = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._scvhorizontal = new anywheresoftware.b4a.objects.HorizontalScrollViewWrapper();
mostCurrent._btnsave = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._shiftspanel = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._patternassign = new uk.co.talverix.ShiftCalendar.patternassignment();
return "";
}
/**
 * The days of main._currentpatternid (patternassignment) and one shift cell per Shift under them.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
// Runs after the first layout pass, so _pnlassignlist and _scvhorizontal already have the pixel
// widths used below and in _shift_layout.
mostCurrent._activity.LoadLayout("buildpatternpopup",mostCurrent.activityBA);
mostCurrent._lbltitle.setText(mostCurrent._main._translations._translate("build_pattern_upper"));
mostCurrent._lblsubheading.setText(mostCurrent._main._translations._translate("tap_the_day_to_select"));
mostCurrent._lblshiftheading.setText(mostCurrent._main._translations._translate("tap_the_shift_to_assign"));
mostCurrent._btnsave.setText((Object)(mostCurrent._main._translations._translate("done_upper")));
// The close icon is drawn into _imvclose by about._draw_icon from the iconClose.svg asset.
mostCurrent._about._draw_icon("iconClose.svg",mostCurrent._imvclose);
// Must come before _shift_layout, since every cell it builds receives _patternassign as its
// target.
mostCurrent._patternassign._initialize(mostCurrent.activityBA);
// The tree view fills _pnlassignlist at the panel's current pixel size.
mostCurrent._pnlassignlist.AddView((android.view.View)(mostCurrent._patternassign._treeview_patternassign().getObject()),(int) (0),(int) (0),mostCurrent._pnlassignlist.getWidth(),mostCurrent._pnlassignlist.getHeight());
// Called once per creation; it reinitialises _shiftspanel, so the cells are built from the Shift
// table as it is now.
_shift_layout();
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
/**
 * One 60 dip cell per Shift, 62 dip apart, centred when they don't fill the scroll view. A tap on a
 * cell calls Assign_Shift(Shift rowid) on patternassignment, which puts the shift on the selected days.
 */
public static String  _shift_layout() throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _cur = null;
uk.co.talverix.ShiftCalendar.shiftcell _cell = null;
int _contentwidth = 0;
int _offset = 0;
int _i = 0;
_cur = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// Rows come in Label order, so cells run left to right by label; each row's rowid is passed to its
// cell.
_cur.setObject(mostCurrent._main._database.ExecQuery("SELECT rowid, Label, BgColour, TxtColour FROM Shift ORDER BY Label"));
// Each cell takes 62 dip; at a density of 2 that is 124 px, so 3 shifts need 372 px.
_contentwidth = (int) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (62))*_cur.getRowCount());
// Centres the row: with a 720 px scroll view and 372 px of cells, offset is (720-372)/2 = 174; a
// 721 px view gives 174.5, truncated to 174. With 8 shifts (992 px) the result is negative and
// clamps to 0. An empty table leaves offset at half the width.
_offset = (int) (Math.max(0,(mostCurrent._scvhorizontal.getWidth()-_contentwidth)/(double)2));
mostCurrent._shiftspanel.Initialize(mostCurrent.activityBA,"");
// The inner panel is at least as wide as the scroll view and wider only when the cells are, for
// example 992 px against 720, which is when the row scrolls.
mostCurrent._scvhorizontal.getPanel().setWidth((int) (Math.max(_contentwidth,mostCurrent._scvhorizontal.getWidth())));
// The inner panel is one cell high, 60 dip.
mostCurrent._scvhorizontal.getPanel().setHeight(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (60)));
// _shiftspanel sits at the centring offset and is exactly as wide as the cells need.
mostCurrent._scvhorizontal.getPanel().AddView((android.view.View)(mostCurrent._shiftspanel.getObject()),_offset,(int) (0),_contentwidth,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (60)));
// Runs from 0 to count-1, so an empty Shift table adds no cells.
for (_i = (int) (0); _i <= _cur.getRowCount()-1; _i++) {
_cur.setPosition(_i);
_cell = new uk.co.talverix.ShiftCalendar.shiftcell();
// Each cell gets _patternassign as target, the AssignShift event name, the buildpattern name, a 60
// x 60 dip size and its row's rowid.
_cell._initialize(mostCurrent.activityBA,(Object)(mostCurrent._patternassign),"AssignShift","buildpattern",anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (60)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (60)),_cur.GetInt("rowid"));
_cell._stylelabel(_cur.GetString("Label"),_cur.GetInt("BgColour"),_cur.GetInt("TxtColour"));
// Cell i starts at 62 dip times i; at density 2 cells are 120 px wide on a 124 px pitch, leaving a
// 4 px gap, and the last of n cells ends at 124n - 4, inside the content width.
mostCurrent._shiftspanel.AddView((android.view.View)(_cell._getpanelview().getObject()),(int) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (62))*_i),(int) (0),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (60)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (60)));
 }
// Closed only after every row has been read into its cell.
_cur.Close();
return "";
}
public static String  _btnsave_click() throws Exception{
// Saving comes before Finish; if _save_pattern throws, Finish is not reached and the screen stays
// open.
mostCurrent._patternassign._save_pattern();
mostCurrent._activity.Finish();
return "";
}
public static String  _closepopup_click() throws Exception{
// Closes without calling _save_pattern on _patternassign.
mostCurrent._activity.Finish();
return "";
}
}
