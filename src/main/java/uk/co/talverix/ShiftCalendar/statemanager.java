/*
 * Keeps the app's settings as one in-memory map backed by settings.properties in the internal
 * directory. _process_globals must run first: it creates the map object but leaves it
 * uninitialized. The first _getsetting call after that loads the file, or starts an empty map if
 * there is no file. _setsetting goes through _getsetting so the map is loaded, adds the value, and
 * rewrites the whole file. Both paths lower-case the key, so keys differ only by letter case share
 * one entry.
 */
package uk.co.talverix.ShiftCalendar;

import anywheresoftware.b4a.BA;

public class statemanager {
private static statemanager mostCurrent = new statemanager();
public static Object getObject() {
    // Every call throws, so the module is used only through its static members.
    throw new RuntimeException("Code module does not support this method.");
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
public uk.co.talverix.ShiftCalendar.settingsact _settingsact = null;
public uk.co.talverix.ShiftCalendar.pattern _pattern = null;
/**
 * Shared by both methods: it is null until _process_globals runs and uninitialized until the first
 * read.
 */
private static anywheresoftware.b4a.objects.collections.Map _settings = null;
public static String  _process_globals() throws Exception{
_settings = new anywheresoftware.b4a.objects.collections.Map();
return "";
}
/**
 * Settings live in File.DirInternal/settings.properties under lower-case keys.
 */
public static String  _getsetting(anywheresoftware.b4a.BA _ba,String _key,String _default) throws Exception{
// Only the first call after _process_globals reads the file; later calls use the map in memory.
if (_settings.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"settings.properties")) { 
_settings = anywheresoftware.b4a.keywords.Common.File.ReadMap(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"settings.properties");}
else {
_settings.Initialize();};
 };
// Example: _getsetting(ba, "ActivityView", "") looks up "activityview" and returns "" if that key
// is absent.
return BA.ObjectToString(_settings.GetDefault((Object)(_key.toLowerCase()),(Object)(_default)));
}
public static String  _setsetting(anywheresoftware.b4a.BA _ba,String _key,String _value) throws Exception{
// Loads the map first, so the file's existing entries are kept when the whole map is written back
// below.
_getsetting(_ba,_key,"");
_settings.Put((Object)(_key.toLowerCase()),(Object)(_value));
// Writes every entry on each set, not just the changed key.
anywheresoftware.b4a.keywords.Common.File.WriteMap(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"settings.properties",_settings);
return "";
}
}
