/*
 * Provides Android service scaffolding whose subs all do nothing. The nested receiver forwards a
 * broadcast, wrapped as an extra, into a start of the service. onCreate creates this class's own
 * static processBA once, runs main.initializeProcessGlobals and raises service_create. Each start
 * goes through handleStart to _service_start, and onDestroy raises service_destroy before clearing
 * the instance. The subs raised are empty, so the work that remains is the process setup done on
 * the first create.
 */
package uk.co.talverix.ShiftCalendar;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ServiceHelper;

public class startup extends  android.app.Service{
	public static class startup_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(android.content.Context context, android.content.Intent intent) {
			// The broadcast is wrapped as an extra; handleStart unwraps it so the widget subs see
			// the original intent.
			android.content.Intent in = new android.content.Intent(context, startup.class);
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
			context.startService(in);
		}

	}
    /**
     * Set on create and cleared on destroy. None of the subs shown here read it.
     */
    static startup mostCurrent;
	/**
	 * This field is separate from shiftalarm's, so each service builds its own BA the first time
	 * it is created in a process.
	 */
	public static BA processBA;
    private ServiceHelper _service;

public static Class<?> getObject() {
		return startup.class;
	}
	@Override
	public void onCreate() {
		mostCurrent = this;
		// processBA is created once per process; later service instances reuse it and skip the
		// global initialisation.
		if (processBA == null) {
			processBA = new BA(this, null, null, "uk.co.talverix.ShiftCalendar", "uk.co.talverix.ShiftCalendar.startup");
			try {
                // Runs main's global initialisation. An exception aborts onCreate as a
                // RuntimeException.
                Class<?> c = Class.forName(BA.applicationContext.getPackageName() + ".main");
                c.getMethod("initializeProcessGlobals").invoke(null, new Object[0]);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
			// Loads the subs by name into htSubs for handleStart.
			processBA.loadHtSubs(this.getClass());
	        ServiceHelper.init();
		}
        _service = new ServiceHelper(this);
        processBA.service = this;
        processBA.setActivityPaused(false);
        if (BA.isShellModeRuntimeCheck(processBA)) {
            processBA.raiseEvent2(null, true, "CREATE", true, "uk.co.talverix.ShiftCalendar.startup", processBA, _service);
        }
        BA.LogInfo("** Service (startup) Create **");
        processBA.raiseEvent(null, "service_create");
        processBA.runHook("oncreate", this, null);
    }
		@Override
	public void onStart(android.content.Intent intent, int startId) {
		handleStart(intent);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	// onStart and onStartCommand both call handleStart, which unwraps the extra that the
    	// receiver added.
    	handleStart(intent);
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// START_NOT_STICKY: if the process is killed, the service is not restarted until the next
		// widget broadcast.
		return android.app.Service.START_NOT_STICKY;
    }
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (startup) Start **");
    	// Here service_start exists and takes an intent, so the wrapper path is used.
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
		// Returning null refuses binding.
		return null;
	}
	@Override 
	public void onDestroy() {
        BA.LogInfo("** Service (startup) Destroy **");
		// Raised while processBA.service still refers to this instance.
		processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}
/**
 * These module fields stay null. Nothing here reads them.
 */
public anywheresoftware.b4a.keywords.Common __c = null;
public uk.co.talverix.ShiftCalendar.main _main = null;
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
 * There are no process globals to reset.
 */
public static String  _process_globals() throws Exception{
return "";
}
public static String  _service_create() throws Exception{
return "";
}
/**
 * Ignores the intent and returns. Nothing here stops the service.
 */
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
return "";
}
public static String  _service_destroy() throws Exception{
return "";
}
}
