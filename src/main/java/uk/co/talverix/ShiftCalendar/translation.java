/*
 * Builds a table of user-interface text keyed by short identifiers and answers lookups from it.
 * _initialize first runs innerInitialize, which sets up this instance's BA link and raises the
 * class_globals event; _class_globals is where the resources helper and the Map object are
 * created. _initialize then fills the map with one placeholder value per key and reassigns
 * _strings to the map returned by GetApplicationStrings. Afterwards _getstring and the six
 * one-line wrappers below it all read that single map, so _initialize must finish before any
 * lookup. callSub answers every dynamic call by name with SubNotFound.
 */
package uk.co.talverix.ShiftCalendar;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Each instance keeps its own string map, but the table of subs used by its BA is shared through
 * the static htSubs field.
 */
public class translation extends B4AClass.ImplB4AClass implements BA.SubDelegator{
/**
 * Static, so it is shared by every instance: the first instance to initialize fills it, and later
 * instances pass the same table into their BA constructor instead of loading it again.
 */
private static HashMap<String, Method> htSubs;
public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Created in _class_globals and used once, at the end of _initialize, to produce the map that
 * replaces _strings.
 */
public uk.co.martinpearman.b4a.androidresources.AndroidResources _resources = null;
/**
 * Maps each text key to its display string. It is created in _class_globals, filled in
 * _initialize, and then replaced by the map returned from GetApplicationStrings, so lookups read
 * that returned map and not the one filled here.
 */
public anywheresoftware.b4a.objects.collections.Map _strings = null;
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
 * Runs its setup only while this.ba is still null, so calling _initialize a second time on the
 * same instance reuses the existing BA and only raises class_globals again.
 */
private void innerInitialize(BA _ba) throws Exception{
if (this.ba == null) {
// htSubs is still null for the first instance, so that instance's BA is built without a sub table
// and gets one just below.
this.ba = new BA(_ba, this, htSubs, "uk.co.talverix.ShiftCalendar.translation");
// Loads the sub table once per class by reflection over this class's methods, then caches it in
// the static field so later instances skip that work.
if (htSubs == null) {
this.ba.loadHtSubs(this.getClass());
htSubs = this.ba.htSubs;
}
// In shell mode the CREATE event is raised with this class's name and the method returns at once,
// skipping the class_globals event raised below.
if (BA.isShellModeRuntimeCheck(this.ba)) {
this.ba.raiseEvent2(null, true, "CREATE", true, "uk.co.talverix.ShiftCalendar.translation", this.ba);
return;
}
}
// Raised on every call that gets this far, including repeat calls where this.ba already existed.
// Any earlier _resources and _strings are therefore replaced with new objects before the map is
// filled again.
this.ba.raiseEvent2(null, true, "class_globals", false);
}
/**
 * Gives the two working fields new objects. The Map is created here but not initialized;
 * _initialize calls Initialize on it before the first Put.
 */
public String  _class_globals() throws Exception{
_resources = new uk.co.martinpearman.b4a.androidresources.AndroidResources();
_strings = new anywheresoftware.b4a.objects.collections.Map();
return "";
}
/**
 * Must be called before any lookup. It fills the map, swaps in the resource-backed map, and
 * returns an empty string, as every sub of this class does.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
// _strings must already hold a Map object at this point, and that object is created only in
// _class_globals. Calling Initialize on it gives a working, empty map for the Put calls below.
_strings.Initialize();
// Fallback values for every key; replaced below by the application's string resources
_strings.Put((Object)("calendar_upper"),(Object)("Translation error"));
// Every value is the same placeholder text, so the order of these Put calls makes no difference to
// the result. A key put twice would simply keep the later value.
_strings.Put((Object)("activity_upper"),(Object)("Translation error"));
_strings.Put((Object)("shift_upper"),(Object)("Translation error"));
// Month names get one key each, january through december, all in lower case. Keys are matched as
// exact strings, so a caller asking for "January" would not find this entry.
_strings.Put((Object)("january"),(Object)("Translation error"));
_strings.Put((Object)("february"),(Object)("Translation error"));
_strings.Put((Object)("march"),(Object)("Translation error"));
_strings.Put((Object)("april"),(Object)("Translation error"));
_strings.Put((Object)("may"),(Object)("Translation error"));
_strings.Put((Object)("june"),(Object)("Translation error"));
_strings.Put((Object)("july"),(Object)("Translation error"));
_strings.Put((Object)("august"),(Object)("Translation error"));
_strings.Put((Object)("september"),(Object)("Translation error"));
_strings.Put((Object)("october"),(Object)("Translation error"));
_strings.Put((Object)("november"),(Object)("Translation error"));
_strings.Put((Object)("december"),(Object)("Translation error"));
// Seven short day keys follow, sun_upper through sat_upper. The full day names, sunday through
// saturday, are separate keys added just after them.
_strings.Put((Object)("sun_upper"),(Object)("Translation error"));
_strings.Put((Object)("mon_upper"),(Object)("Translation error"));
_strings.Put((Object)("tue_upper"),(Object)("Translation error"));
_strings.Put((Object)("wed_upper"),(Object)("Translation error"));
_strings.Put((Object)("thu_upper"),(Object)("Translation error"));
_strings.Put((Object)("fri_upper"),(Object)("Translation error"));
_strings.Put((Object)("sat_upper"),(Object)("Translation error"));
_strings.Put((Object)("sunday"),(Object)("Translation error"));
_strings.Put((Object)("monday"),(Object)("Translation error"));
_strings.Put((Object)("tuesday"),(Object)("Translation error"));
_strings.Put((Object)("wednesday"),(Object)("Translation error"));
_strings.Put((Object)("thursday"),(Object)("Translation error"));
_strings.Put((Object)("friday"),(Object)("Translation error"));
_strings.Put((Object)("saturday"),(Object)("Translation error"));
// From here on, keys are grouped loosely by screen: the calendar view, then the shift editor, the
// pattern builder, settings and the upgrade prompts. Their position in the list has no effect on
// lookups.
_strings.Put((Object)("no_shift"),(Object)("Translation error"));
_strings.Put((Object)("no_notes"),(Object)("Translation error"));
_strings.Put((Object)("filter"),(Object)("Translation error"));
_strings.Put((Object)("total_upper"),(Object)("Translation error"));
_strings.Put((Object)("shifts_upper"),(Object)("Translation error"));
_strings.Put((Object)("patterns_upper"),(Object)("Translation error"));
_strings.Put((Object)("new_shift"),(Object)("Translation error"));
_strings.Put((Object)("new_pattern"),(Object)("Translation error"));
_strings.Put((Object)("switch_calendar"),(Object)("Translation error"));
_strings.Put((Object)("pdf_calendar"),(Object)("Translation error"));
_strings.Put((Object)("pdf_shift_rota"),(Object)("Translation error"));
_strings.Put((Object)("select_start_date"),(Object)("Translation error"));
_strings.Put((Object)("select_end_date"),(Object)("Translation error"));
_strings.Put((Object)("settings"),(Object)("Translation error"));
_strings.Put((Object)("add_calendar"),(Object)("Translation error"));
_strings.Put((Object)("shift_alarm"),(Object)("Translation error"));
_strings.Put((Object)("alarm_on_off"),(Object)("Translation error"));
_strings.Put((Object)("on"),(Object)("Translation error"));
_strings.Put((Object)("alarm_off"),(Object)("Translation error"));
_strings.Put((Object)("alarm_on"),(Object)("Translation error"));
_strings.Put((Object)("shift_name_upper"),(Object)("Translation error"));
_strings.Put((Object)("shift_times_upper"),(Object)("Translation error"));
_strings.Put((Object)("shift_start"),(Object)("Translation error"));
_strings.Put((Object)("shift_end"),(Object)("Translation error"));
_strings.Put((Object)("shift_hours_upper"),(Object)("Translation error"));
_strings.Put((Object)("paid_hours_colon"),(Object)("Translation error"));
_strings.Put((Object)("paid_hours"),(Object)("Translation error"));
_strings.Put((Object)("pay_code"),(Object)("Translation error"));
_strings.Put((Object)("pay_code_colon"),(Object)("Translation error"));
_strings.Put((Object)("calendar_label_upper"),(Object)("Translation error"));
_strings.Put((Object)("save_upper"),(Object)("Translation error"));
// max_3_char and greater_than_3_chars are separate keys, so a caller showing a length message must
// use the exact one it wants.
_strings.Put((Object)("max_3_char"),(Object)("Translation error"));
_strings.Put((Object)("shift_start_time"),(Object)("Translation error"));
_strings.Put((Object)("shift_end_time"),(Object)("Translation error"));
_strings.Put((Object)("alarm"),(Object)("Translation error"));
_strings.Put((Object)("before"),(Object)("Translation error"));
_strings.Put((Object)("add_shift_upper"),(Object)("Translation error"));
_strings.Put((Object)("edit_shift_upper"),(Object)("Translation error"));
_strings.Put((Object)("text_colour"),(Object)("Translation error"));
_strings.Put((Object)("background_colour"),(Object)("Translation error"));
_strings.Put((Object)("shift_start_end_required"),(Object)("Translation error"));
_strings.Put((Object)("shift_name_required"),(Object)("Translation error"));
_strings.Put((Object)("pay_code_required"),(Object)("Translation error"));
_strings.Put((Object)("label_required"),(Object)("Translation error"));
_strings.Put((Object)("duplicate_shift_name"),(Object)("Translation error"));
_strings.Put((Object)("greater_than_3_chars"),(Object)("Translation error"));
_strings.Put((Object)("shift_not_saved"),(Object)("Translation error"));
_strings.Put((Object)("shift_saved"),(Object)("Translation error"));
_strings.Put((Object)("shift_already_exists"),(Object)("Translation error"));
_strings.Put((Object)("location"),(Object)("Translation error"));
_strings.Put((Object)("colours"),(Object)("Translation error"));
_strings.Put((Object)("greater_than_100_chars"),(Object)("Translation error"));
// Only hours_1 through hours_4 are added. A key built from any other number, for example hours_5,
// is not in the map filled here.
_strings.Put((Object)("hours_1"),(Object)("Translation error"));
_strings.Put((Object)("hours_2"),(Object)("Translation error"));
_strings.Put((Object)("hours_3"),(Object)("Translation error"));
_strings.Put((Object)("hours_4"),(Object)("Translation error"));
_strings.Put((Object)("add_pattern_upper"),(Object)("Translation error"));
_strings.Put((Object)("edit_pattern_upper"),(Object)("Translation error"));
_strings.Put((Object)("pattern_name_upper"),(Object)("Translation error"));
_strings.Put((Object)("qty_of_weeks_upper"),(Object)("Translation error"));
_strings.Put((Object)("qty_of_days_upper"),(Object)("Translation error"));
_strings.Put((Object)("total_days_upper"),(Object)("Translation error"));
_strings.Put((Object)("week"),(Object)("Translation error"));
_strings.Put((Object)("day"),(Object)("Translation error"));
_strings.Put((Object)("tap_the_shift_to_assign"),(Object)("Translation error"));
_strings.Put((Object)("done_upper"),(Object)("Translation error"));
_strings.Put((Object)("tap_the_day_to_select"),(Object)("Translation error"));
_strings.Put((Object)("apply_dates"),(Object)("Translation error"));
_strings.Put((Object)("apply_pattern"),(Object)("Translation error"));
_strings.Put((Object)("attachments"),(Object)("Translation error"));
_strings.Put((Object)("note"),(Object)("Translation error"));
_strings.Put((Object)("pay_codes"),(Object)("Translation error"));
_strings.Put((Object)("delete_shift"),(Object)("Translation error"));
_strings.Put((Object)("assign_shift"),(Object)("Translation error"));
_strings.Put((Object)("options_upper"),(Object)("Translation error"));
_strings.Put((Object)("pattern"),(Object)("Translation error"));
_strings.Put((Object)("start_date"),(Object)("Translation error"));
_strings.Put((Object)("end_date"),(Object)("Translation error"));
_strings.Put((Object)("pattern_upper"),(Object)("Translation error"));
_strings.Put((Object)("auto_upper"),(Object)("Translation error"));
_strings.Put((Object)("select_date"),(Object)("Translation error"));
_strings.Put((Object)("activity_tab"),(Object)("Translation error"));
_strings.Put((Object)("days_to_include"),(Object)("Translation error"));
// Long keys are stored exactly as written here, with their underscores. A caller must pass the
// whole string for the lookup to match.
_strings.Put((Object)("show_all_days_or_only_days_which_have_data"),(Object)("Translation error"));
_strings.Put((Object)("all_days"),(Object)("Translation error"));
_strings.Put((Object)("only_days_with_data"),(Object)("Translation error"));
_strings.Put((Object)("calendars"),(Object)("Translation error"));
_strings.Put((Object)("assign_primary_calendar"),(Object)("Translation error"));
_strings.Put((Object)("assign_calendar_to_sync_with_external_calendar"),(Object)("Translation error"));
_strings.Put((Object)("delete_calendar"),(Object)("Translation error"));
_strings.Put((Object)("delete_shift_worker_calendar"),(Object)("Translation error"));
_strings.Put((Object)("rename_calendar"),(Object)("Translation error"));
_strings.Put((Object)("rename_shift_worker_calendar"),(Object)("Translation error"));
_strings.Put((Object)("general_settings"),(Object)("Translation error"));
_strings.Put((Object)("auto_roll_out_limit"),(Object)("Translation error"));
_strings.Put((Object)("specify_auto_roll_limit"),(Object)("Translation error"));
_strings.Put((Object)("number_of_days_to_auto_roll_out_shift_pattern"),(Object)("Translation error"));
_strings.Put((Object)("auto_roll_out"),(Object)("Translation error"));
_strings.Put((Object)("help_about"),(Object)("Translation error"));
_strings.Put((Object)("help_about_information"),(Object)("Translation error"));
_strings.Put((Object)("paper_size"),(Object)("Translation error"));
_strings.Put((Object)("set_the_paper_size_for_pdf_calendars"),(Object)("Translation error"));
_strings.Put((Object)("wage_rate"),(Object)("Translation error"));
_strings.Put((Object)("add_a_new_rate"),(Object)("Translation error"));
_strings.Put((Object)("per_hour"),(Object)("Translation error"));
_strings.Put((Object)("effective"),(Object)("Translation error"));
_strings.Put((Object)("maintain_wage_rates"),(Object)("Translation error"));
_strings.Put((Object)("paycode_name"),(Object)("Translation error"));
_strings.Put((Object)("multiplier"),(Object)("Translation error"));
_strings.Put((Object)("add_pay_code"),(Object)("Translation error"));
_strings.Put((Object)("create_a_new_pay_code"),(Object)("Translation error"));
_strings.Put((Object)("update_pay_code"),(Object)("Translation error"));
_strings.Put((Object)("update_an_existing_pay_code"),(Object)("Translation error"));
_strings.Put((Object)("delete_pay_code"),(Object)("Translation error"));
_strings.Put((Object)("delete_an_existing_pay_code"),(Object)("Translation error"));
_strings.Put((Object)("regional_settings"),(Object)("Translation error"));
_strings.Put((Object)("date_format"),(Object)("Translation error"));
_strings.Put((Object)("set_the_date_format"),(Object)("Translation error"));
_strings.Put((Object)("time_format"),(Object)("Translation error"));
_strings.Put((Object)("set_the_time_format"),(Object)("Translation error"));
_strings.Put((Object)("currency_symbol"),(Object)("Translation error"));
_strings.Put((Object)("select_the_required_currency"),(Object)("Translation error"));
_strings.Put((Object)("auto_detect"),(Object)("Translation error"));
_strings.Put((Object)("first_day_of_week"),(Object)("Translation error"));
_strings.Put((Object)("change_first_day_of_week"),(Object)("Translation error"));
_strings.Put((Object)("sync_external_calendars"),(Object)("Translation error"));
_strings.Put((Object)("select_calendar"),(Object)("Translation error"));
_strings.Put((Object)("select_the_device_calendar_to_update_with_primary_calendar"),(Object)("Translation error"));
_strings.Put((Object)("use_reminder"),(Object)("Translation error"));
_strings.Put((Object)("use_reminder_description"),(Object)("Translation error"));
_strings.Put((Object)("specify_reminder_period"),(Object)("Translation error"));
_strings.Put((Object)("reminder_time_period"),(Object)("Translation error"));
_strings.Put((Object)("reminder_error"),(Object)("Translation error"));
_strings.Put((Object)("entry_prefix"),(Object)("Translation error"));
_strings.Put((Object)("entry_prefix_used_to_assoicate_app_calendar_entries"),(Object)("Translation error"));
_strings.Put((Object)("update_calendar_entry_max"),(Object)("Translation error"));
_strings.Put((Object)("clear_calendar_entries"),(Object)("Translation error"));
_strings.Put((Object)("clear_all_external_calendar_entries"),(Object)("Translation error"));
_strings.Put((Object)("this_function_will_only_remove_entries_in_external_calendar_not_entries_in_the_app_calendar"),(Object)("Translation error"));
// This key ends with a colon. The lookup for it must include that colon, otherwise it finds
// nothing; select_start_date_to_clear further down is a different key.
_strings.Put((Object)("select_start_date_of_period_to_clear:"),(Object)("Translation error"));
_strings.Put((Object)("select_paper_size"),(Object)("Translation error"));
_strings.Put((Object)("not_configurable_for_trial_users"),(Object)("Translation error"));
_strings.Put((Object)("set_to_30_days"),(Object)("Translation error"));
_strings.Put((Object)("max_limit_365_days"),(Object)("Translation error"));
_strings.Put((Object)("must_be_greater_than_zero"),(Object)("Translation error"));
_strings.Put((Object)("twelve_hour_clock"),(Object)("Translation error"));
_strings.Put((Object)("twenty_four_hour_clock"),(Object)("Translation error"));
_strings.Put((Object)("update_calendar_prefix"),(Object)("Translation error"));
_strings.Put((Object)("max_ten_chars"),(Object)("Translation error"));
_strings.Put((Object)("calendar_clear_warning"),(Object)("Translation error"));
_strings.Put((Object)("info"),(Object)("Translation error"));
_strings.Put((Object)("select_start_date_to_clear"),(Object)("Translation error"));
_strings.Put((Object)("select_end_date_to_clear"),(Object)("Translation error"));
_strings.Put((Object)("calendar_entries_removed"),(Object)("Translation error"));
_strings.Put((Object)("delete_action_warning"),(Object)("Translation error"));
_strings.Put((Object)("second_delete_action_warning"),(Object)("Translation error"));
_strings.Put((Object)("calendar_name_colon"),(Object)("Translation error"));
_strings.Put((Object)("calendar_renamed"),(Object)("Translation error"));
_strings.Put((Object)("calendar_primary_assign_warning"),(Object)("Translation error"));
_strings.Put((Object)("warning"),(Object)("Translation error"));
_strings.Put((Object)("primary_calendar_updated"),(Object)("Translation error"));
_strings.Put((Object)("name_too_long"),(Object)("Translation error"));
_strings.Put((Object)("paycode_already_exists"),(Object)("Translation error"));
_strings.Put((Object)("prompt_name_multiplier"),(Object)("Translation error"));
_strings.Put((Object)("paycode_deleted"),(Object)("Translation error"));
_strings.Put((Object)("paycode_in_use"),(Object)("Translation error"));
_strings.Put((Object)("paycode_confirm_delete"),(Object)("Translation error"));
_strings.Put((Object)("paycode_used_in_calendar"),(Object)("Translation error"));
_strings.Put((Object)("wage_rate_per_hour"),(Object)("Translation error"));
_strings.Put((Object)("start_date_new_rate"),(Object)("Translation error"));
_strings.Put((Object)("effective_date"),(Object)("Translation error"));
_strings.Put((Object)("specify_rate_per_hour"),(Object)("Translation error"));
_strings.Put((Object)("new_rate"),(Object)("Translation error"));
_strings.Put((Object)("delete_or_update_rate"),(Object)("Translation error"));
_strings.Put((Object)("update"),(Object)("Translation error"));
_strings.Put((Object)("delete"),(Object)("Translation error"));
_strings.Put((Object)("update_rate"),(Object)("Translation error"));
_strings.Put((Object)("delete_rate"),(Object)("Translation error"));
_strings.Put((Object)("rate_deleted"),(Object)("Translation error"));
_strings.Put((Object)("sync_with_dropbox"),(Object)("Translation error"));
_strings.Put((Object)("sync_device_calendar"),(Object)("Translation error"));
_strings.Put((Object)("sync_external_calendar_with_app_calendar"),(Object)("Translation error"));
_strings.Put((Object)("select_start_date_to_sync"),(Object)("Translation error"));
_strings.Put((Object)("calendar_entries_updated"),(Object)("Translation error"));
_strings.Put((Object)("dropbox"),(Object)("Translation error"));
_strings.Put((Object)("link_dropbox"),(Object)("Translation error"));
_strings.Put((Object)("link_dropbox_account"),(Object)("Translation error"));
_strings.Put((Object)("unlink_dropbox"),(Object)("Translation error"));
_strings.Put((Object)("unlink_dropbox_account"),(Object)("Translation error"));
_strings.Put((Object)("export_dropbox"),(Object)("Translation error"));
_strings.Put((Object)("export_app_data_to_dropbox"),(Object)("Translation error"));
_strings.Put((Object)("import_dropbox"),(Object)("Translation error"));
_strings.Put((Object)("import_app_data_from_dropbox"),(Object)("Translation error"));
_strings.Put((Object)("dropbox_import_warning"),(Object)("Translation error"));
_strings.Put((Object)("dropbox_wifi_warning"),(Object)("Translation error"));
_strings.Put((Object)("no_files_to_import"),(Object)("Translation error"));
_strings.Put((Object)("export_completed"),(Object)("Translation error"));
_strings.Put((Object)("import_completed"),(Object)("Translation error"));
_strings.Put((Object)("unlink_completed"),(Object)("Translation error"));
_strings.Put((Object)("app_upgrade"),(Object)("Translation error"));
_strings.Put((Object)("upgrade_app"),(Object)("Translation error"));
_strings.Put((Object)("upgrade_description"),(Object)("Translation error"));
_strings.Put((Object)("contact_us"),(Object)("Translation error"));
_strings.Put((Object)("version"),(Object)("Translation error"));
_strings.Put((Object)("pdf_library_author_colon"),(Object)("Translation error"));
_strings.Put((Object)("user_guide"),(Object)("Translation error"));
_strings.Put((Object)("shift_calendar"),(Object)("Translation error"));
_strings.Put((Object)("shift_calendar_pro"),(Object)("Translation error"));
_strings.Put((Object)("shift"),(Object)("Translation error"));
_strings.Put((Object)("blank"),(Object)("Translation error"));
_strings.Put((Object)("feature_unavailable"),(Object)("Translation error"));
_strings.Put((Object)("trial_period_expired"),(Object)("Translation error"));
_strings.Put((Object)("prompt_upgrade"),(Object)("Translation error"));
_strings.Put((Object)("trial_period"),(Object)("Translation error"));
_strings.Put((Object)("trial_expired_upper"),(Object)("Translation error"));
_strings.Put((Object)("trial_expired"),(Object)("Translation error"));
_strings.Put((Object)("yes_please"),(Object)("Translation error"));
_strings.Put((Object)("no_thanks"),(Object)("Translation error"));
_strings.Put((Object)("thank_you"),(Object)("Translation error"));
_strings.Put((Object)("closing_app"),(Object)("Translation error"));
_strings.Put((Object)("trial_remaining"),(Object)("Translation error"));
_strings.Put((Object)("hours"),(Object)("Translation error"));
_strings.Put((Object)("not_now"),(Object)("Translation error"));
_strings.Put((Object)("upgraded"),(Object)("Translation error"));
_strings.Put((Object)("off"),(Object)("Translation error"));
// The key is spelled freedback_prompt, and lookups must use that exact spelling to reach this
// entry.
_strings.Put((Object)("freedback_prompt"),(Object)("Translation error"));
_strings.Put((Object)("user_feedback"),(Object)("Translation error"));
_strings.Put((Object)("good_job"),(Object)("Translation error"));
_strings.Put((Object)("needs_work"),(Object)("Translation error"));
_strings.Put((Object)("rating_prompt"),(Object)("Translation error"));
_strings.Put((Object)("sure"),(Object)("Translation error"));
_strings.Put((Object)("rating_thanks"),(Object)("Translation error"));
_strings.Put((Object)("prompt_email_feedback"),(Object)("Translation error"));
_strings.Put((Object)("ask_again"),(Object)("Translation error"));
_strings.Put((Object)("feedback"),(Object)("Translation error"));
_strings.Put((Object)("end_before_start"),(Object)("Translation error"));
_strings.Put((Object)("primary"),(Object)("Translation error"));
_strings.Put((Object)("calendar"),(Object)("Translation error"));
_strings.Put((Object)("name_calendar"),(Object)("Translation error"));
_strings.Put((Object)("ok"),(Object)("Translation error"));
_strings.Put((Object)("cancel"),(Object)("Translation error"));
_strings.Put((Object)("duplicate_calendar"),(Object)("Translation error"));
_strings.Put((Object)("error"),(Object)("Translation error"));
_strings.Put((Object)("max_calendars"),(Object)("Translation error"));
_strings.Put((Object)("calendar_limit"),(Object)("Translation error"));
_strings.Put((Object)("calendar_group"),(Object)("Translation error"));
_strings.Put((Object)("group_message"),(Object)("Translation error"));
_strings.Put((Object)("none"),(Object)("Translation error"));
_strings.Put((Object)("error_file_setup"),(Object)("Translation error"));
_strings.Put((Object)("start_of_period"),(Object)("Translation error"));
_strings.Put((Object)("end_of_period"),(Object)("Translation error"));
_strings.Put((Object)("underline_shift"),(Object)("Translation error"));
_strings.Put((Object)("underline_patterns"),(Object)("Translation error"));
_strings.Put((Object)("please_wait"),(Object)("Translation error"));
_strings.Put((Object)("specific_date"),(Object)("Translation error"));
_strings.Put((Object)("end_after_start"),(Object)("Translation error"));
_strings.Put((Object)("pattern_not_selected"),(Object)("Translation error"));
_strings.Put((Object)("start_date_required"),(Object)("Translation error"));
_strings.Put((Object)("end_date_required"),(Object)("Translation error"));
_strings.Put((Object)("end_date_after_start_date"),(Object)("Translation error"));
_strings.Put((Object)("max_trial_roll_out"),(Object)("Translation error"));
_strings.Put((Object)("pattern_start_date"),(Object)("Translation error"));
_strings.Put((Object)("pattern_end_date"),(Object)("Translation error"));
_strings.Put((Object)("shift_colon"),(Object)("Translation error"));
_strings.Put((Object)("are_you_sure"),(Object)("Translation error"));
_strings.Put((Object)("yes"),(Object)("Translation error"));
_strings.Put((Object)("no"),(Object)("Translation error"));
_strings.Put((Object)("shift_deleted"),(Object)("Translation error"));
_strings.Put((Object)("standard_user"),(Object)("Translation error"));
_strings.Put((Object)("standard_description"),(Object)("Translation error"));
_strings.Put((Object)("professional_user"),(Object)("Translation error"));
_strings.Put((Object)("professional_description"),(Object)("Translation error"));
_strings.Put((Object)("not_charged"),(Object)("Translation error"));
_strings.Put((Object)("upgrade"),(Object)("Translation error"));
_strings.Put((Object)("pricing_details"),(Object)("Translation error"));
_strings.Put((Object)("total"),(Object)("Translation error"));
_strings.Put((Object)("note_colon"),(Object)("Translation error"));
_strings.Put((Object)("attachments_upper"),(Object)("Translation error"));
_strings.Put((Object)("add_attachment"),(Object)("Translation error"));
_strings.Put((Object)("delete_attachment"),(Object)("Translation error"));
_strings.Put((Object)("attachment_deleted"),(Object)("Translation error"));
_strings.Put((Object)("note_upper"),(Object)("Translation error"));
_strings.Put((Object)("delete_upper"),(Object)("Translation error"));
_strings.Put((Object)("note_too_long"),(Object)("Translation error"));
_strings.Put((Object)("delete_note"),(Object)("Translation error"));
_strings.Put((Object)("note_deleted"),(Object)("Translation error"));
_strings.Put((Object)("remove_assignment"),(Object)("Translation error"));
_strings.Put((Object)("delete_pattern"),(Object)("Translation error"));
_strings.Put((Object)("pattern_deleted"),(Object)("Translation error"));
_strings.Put((Object)("pay_codes_upper"),(Object)("Translation error"));
_strings.Put((Object)("pay_code_amount"),(Object)("Translation error"));
_strings.Put((Object)("delete_amount"),(Object)("Translation error"));
_strings.Put((Object)("new_pattern_upper"),(Object)("Translation error"));
_strings.Put((Object)("insufficient_days"),(Object)("Translation error"));
_strings.Put((Object)("pattern_name_required"),(Object)("Translation error"));
_strings.Put((Object)("pattern_name_too_long"),(Object)("Translation error"));
_strings.Put((Object)("duplicate_pattern_name"),(Object)("Translation error"));
_strings.Put((Object)("pattern_not_saved"),(Object)("Translation error"));
_strings.Put((Object)("pattern_already_exists"),(Object)("Translation error"));
_strings.Put((Object)("days_upper"),(Object)("Translation error"));
_strings.Put((Object)("build_pattern_upper"),(Object)("Translation error"));
_strings.Put((Object)("off_day"),(Object)("Translation error"));
// nav_info1 through nav_info4 are the only numbered navigation keys added, in the same pattern as
// the hours keys above.
_strings.Put((Object)("nav_info1"),(Object)("Translation error"));
_strings.Put((Object)("nav_info2"),(Object)("Translation error"));
_strings.Put((Object)("nav_info3"),(Object)("Translation error"));
_strings.Put((Object)("nav_info4"),(Object)("Translation error"));
// The map passed in already holds every key with its placeholder. _strings is then pointed at
// whatever map comes back, so all later _getstring calls read that returned map, and the reference
// to the filled map is dropped.
_strings = _resources.GetApplicationStrings(_strings);
return "";
}
/**
 * Reads one value from _strings and converts it with BA.ObjectToString. No fallback is applied
 * here, so for a key that was never put into the map, the result is whatever ObjectToString makes
 * of Get's result for that key. For example, _getstring("yes") after _initialize returns the value
 * the returned map holds under "yes".
 */
public String  _getstring(String _key) throws Exception{
// Depends on _initialize having run. Before that, _strings is either null (before _class_globals)
// or a Map that has not been initialized, and the Get call relies on neither state.
return BA.ObjectToString(_strings.Get((Object)(_key)));
}
/**
 * Each of these six methods passes its key straight to _getstring and adds nothing.
 * translate("ok") and _gettext("ok") therefore give the same string, and changing lookup behaviour
 * in _getstring changes all of them.
 */
public String  _translate(String _key) throws Exception{return _getstring(_key);}
public String  translate(String _key) throws Exception{return _getstring(_key);}
public String  _getvalue(String _key) throws Exception{return _getstring(_key);}
public String  _get(String _key) throws Exception{return _getstring(_key);}
public String  getTranslation(String _key) throws Exception{return _getstring(_key);}
public String  _gettext(String _key) throws Exception{return _getstring(_key);}
@Override
public Object callSub(String _sub, Object _sender, Object[] _args) throws Exception{
BA.senderHolder.set(_sender);
// The same reply is returned for every name, so this method itself never runs any sub of this
// class.
return BA.SubDelegator.SubNotFound;
}
}
