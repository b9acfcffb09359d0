/*
 * Shows the saved shift patterns from the Pattern table as a scrollable list, with an optional
 * leading "add pattern" row whose id is -1. _treeview_shifts sets up the list and registers one
 * row layout. _parent_layoutcreator builds three labels per row, and _parent_contentfiller fills
 * them by looking up each row's rowid. _populate_patterns adds the items, and _refresh_treeview
 * rebuilds them while keeping the selection. _initialize must run before _treeview_shifts, because
 * _calleractivity decides whether the add row appears and whether clicks edit, create, delete or
 * forward the id to the caller's <eventname>_Click sub.
 */
package uk.co.talverix.ShiftCalendar;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.svg.SVGWrapper;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.sql.SQL;

import flm.b4a.ultimatelistview.UltimateListViewWrapper;

import java.lang.reflect.Method;
import java.util.HashMap;

public class patterns extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    /**
     * Static, so every instance shares one sub table; only the first instance to initialize loads
     * it by reflection.
     */
    private static HashMap<String, Method> htSubs;
    public Common __c = null;
    public UltimateListViewWrapper _patterntreeview = null;
    public Object _eventtarget = null;
    public String _eventname = "";
    public String _calleractivity = "";
    public List _selectedlist = null;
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
     * The BA is created only once per instance; in shell mode it raises CREATE and returns without
     * resetting the globals.
     */
    private void innerInitialize(BA ba) throws Exception {
        if (this.ba == null) {
            this.ba = new BA(ba, this, htSubs, "uk.co.talverix.ShiftCalendar.patterns");
            if (htSubs == null) {
                this.ba.loadHtSubs(getClass());
                htSubs = this.ba.htSubs;
            }
            if (BA.isShellModeRuntimeCheck(this.ba)) {
                this.ba.raiseEvent2(null, true, "CREATE", true, "uk.co.talverix.ShiftCalendar.patterns", this.ba);
                return;
            }
        }
        // Raising class_globals runs _class_globals, which replaces the list, the selection list
        // and the stored event fields with fresh values.
        this.ba.raiseEvent2(null, true, "class_globals", false);
    }

    public String _class_globals() throws Exception {
        _patterntreeview = new UltimateListViewWrapper();
        _eventtarget = new Object();
        _eventname = "";
        _calleractivity = "";
        _selectedlist = new List();
        return "";
    }

    /**
     * Multiplies the item count by 61dip, so 5 items give 5 × DipToCurrent(61) pixels; an empty
     * list gives 0.
     */
    public double _get_height() throws Exception {
        int itemCount = _patterntreeview.NumberOfItems();
        return itemCount * Common.DipToCurrent(61);
    }

    /**
     * Must be called before _treeview_shifts, because the stored callerActivity ("main" or
     * anything else) controls which rows are added and what clicks do.
     */
    public String _initialize(BA ba, Object eventTarget, String eventName, String callerActivity) throws Exception {
        innerInitialize(ba);
        _eventtarget = eventTarget;
        _eventname = eventName;
        _calleractivity = callerActivity;
        return "";
    }

    /**
     * GetView indexes 0, 1 and 2 depend on the order in which _parent_layoutcreator adds the icon,
     * name and detail labels. Any id greater than -1 is a Pattern rowid; -1 is the add row.
     */
    public String _parent_contentfiller(long id, String layoutName, PanelWrapper panel, int position) throws Exception {
        LabelWrapper iconLabel = new LabelWrapper();
        iconLabel.setObject((TextView) panel.GetView(0).getObject());
        LabelWrapper nameLabel = new LabelWrapper();
        nameLabel.setObject((TextView) panel.GetView(1).getObject());
        LabelWrapper detailLabel = new LabelWrapper();
        detailLabel.setObject((TextView) panel.GetView(2).getObject());
        if (id > -1L) {
            SQL.CursorWrapper cursor = new SQL.CursorWrapper();
            // Both branches set the background (light grey for selected, -1 is opaque white) so a
            // reused panel never keeps the previous row's colour.
            if (_patterntreeview.IsSelected(position)) {
                panel.setColor(Colors.RGB(229, 229, 229));
            } else {
                panel.setColor(-1);
            }
            // Position 0 is read straight away, so the rowid is expected to still exist in the
            // table.
            cursor.setObject(main._database.ExecQuery2("SELECT PatternName, WeekQty, DayQty, TotalDays FROM Pattern WHERE rowid = ?",
                    new String[]{BA.NumberToString(id)}));
            cursor.setPosition(0);
            iconLabel.setColor(-16776961);
            iconLabel.setTextColor(-1);
            String weeksText;
            // WeekQty is parsed as a string, and zero or negative values drop that part. For
            // example, WeekQty 2, DayQty 0 and TotalDays 14 give "2 week pattern (14 day)" using
            // the translated words.
            if (Double.parseDouble(cursor.GetString("WeekQty")) > 0.0) {
                String weekQty = BA.NumberToString(cursor.GetInt("WeekQty"));
                weeksText = weekQty + " " + main._translations._gettext("week") + " ";
            } else {
                weeksText = "";
            }
            String daysText;
            if (Double.parseDouble(cursor.GetString("DayQty")) > 0.0) {
                String dayQty = BA.NumberToString(cursor.GetInt("DayQty"));
                daysText = dayQty + " " + main._translations._gettext("day") + " ";
            } else {
                daysText = "";
            }
            String totalDays = BA.NumberToString(cursor.GetInt("TotalDays"));
            iconLabel.setText("");
            nameLabel.setText(cursor.GetString("PatternName"));
            String patternWord = main._translations._gettext("pattern");
            detailLabel.setText(weeksText + daysText + patternWord + " (" + totalDays + " " + main._translations._gettext("day") + ")");
            cursor.Close();
        } else {
            // Entry for adding a new pattern: draw the icon from the SVG asset
            SVGWrapper svg = new SVGWrapper();
            CanvasWrapper.BitmapWrapper bitmap = new CanvasWrapper.BitmapWrapper();
            CanvasWrapper.RectWrapper rect = new CanvasWrapper.RectWrapper();
            CanvasWrapper canvas = new CanvasWrapper();
            // The bitmap and drawing rectangle take the icon label's current size, which the
            // layout creator set to 50dip times the detail factor.
            bitmap.InitializeMutable(iconLabel.getWidth(), iconLabel.getHeight());
            svg.Initialize(File.getDirAssets(), "iconNew.svg");
            rect.Initialize(0, 0, iconLabel.getWidth(), iconLabel.getHeight());
            canvas.Initialize2(bitmap.getObject());
            svg.DrawPicture(canvas, rect.getObject());
            iconLabel.SetBackgroundImage(bitmap.getObject());
            // With the detail label left empty, the name label is stretched to the full panel
            // height and gravity 16 centres it vertically.
            nameLabel.setHeight(panel.getHeight());
            nameLabel.setGravity(16);
            // An English translation that is exactly the upper-case text is shown in mixed case
            // instead; any other translation is shown unchanged.
            if (main._translations._gettext("add_pattern_upper").equals("ADD PATTERN")) {
                nameLabel.setText("Add Pattern");
            } else {
                nameLabel.setText(main._translations._gettext("add_pattern_upper"));
            }
            detailLabel.setText("");
        }
        return "";
    }

    /**
     * Builds one row panel: a 50dip icon at the left, the name in the top half and the detail in
     * the bottom half. Both text labels start 60dip × factor from the left and are that much
     * narrower than the panel. Gravity 17 centres the icon, 80 puts the name at the bottom and 51
     * puts the detail at the top left.
     */
    public String _parent_layoutcreator(String layoutName, PanelWrapper panel) throws Exception {
        panel.setColor(-1);
        LabelWrapper iconLabel = new LabelWrapper();
        iconLabel.Initialize(ba, "");
        iconLabel.setGravity(17);
        View iconView = iconLabel.getObject();
        int iconLeft = Common.DipToCurrent(5);
        int iconTop = Common.DipToCurrent(5);
        double iconWidth = Common.DipToCurrent(50);
        // Scales each size by main._detailoffsetfactor, so a factor of 1.2 turns the 50dip icon
        // into 60dip.
        int scaledIconWidth = (int) (iconWidth * main._detailoffsetfactor);
        double iconHeight = Common.DipToCurrent(50);
        panel.AddView(iconView, iconLeft, iconTop, scaledIconWidth, (int) (iconHeight * main._detailoffsetfactor));
        LabelWrapper nameLabel = new LabelWrapper();
        nameLabel.Initialize(ba, "");
        nameLabel.setColor(0);
        nameLabel.setTextColor(-12303292);
        nameLabel.setTextSize((float) (20.0 * main._detailoffsetfactor));
        nameLabel.setTypeface(TypefaceWrapper.DEFAULT);
        nameLabel.setGravity(80);
        View nameView = nameLabel.getObject();
        double nameOffset = Common.DipToCurrent(60);
        int nameLeft = (int) (nameOffset * main._detailoffsetfactor);
        double panelWidth = panel.getWidth();
        double nameMargin = Common.DipToCurrent(60);
        panel.AddView(nameView, nameLeft, 0, (int) (panelWidth - nameMargin * main._detailoffsetfactor), (int) (panel.getHeight() / 2.0));
        LabelWrapper detailLabel = new LabelWrapper();
        detailLabel.Initialize(ba, "");
        detailLabel.setColor(0);
        detailLabel.setTextColor(-7829368);
        detailLabel.setTextSize((float) (12.0 * main._detailoffsetfactor));
        detailLabel.setTypeface(TypefaceWrapper.DEFAULT);
        detailLabel.setGravity(51);
        View detailView = detailLabel.getObject();
        double detailOffset = Common.DipToCurrent(60);
        int detailLeft = (int) (detailOffset * main._detailoffsetfactor);
        int detailTop = (int) (panel.getHeight() / 2.0);
        double detailPanelWidth = panel.getWidth();
        double detailMargin = Common.DipToCurrent(60);
        panel.AddView(detailView, detailLeft, detailTop, (int) (detailPanelWidth - detailMargin * main._detailoffsetfactor), (int) (panel.getHeight() / 2.0));
        return "";
    }

    /**
     * Items are added ordered by PatternName, so positions depend on the names. The add row, when
     * present, takes position 0 and shifts every pattern down by one. Positions in
     * selectedPositions are list positions, not rowids.
     */
    public String _populate_patterns(List selectedPositions) throws Exception {
        SQL.CursorWrapper cursor = new SQL.CursorWrapper();
        cursor.setObject(main._database.ExecQuery("SELECT rowid FROM Pattern ORDER BY PatternName"));
        // With an empty table lastRow is -1, so the loop runs only the add-row step, which adds
        // nothing when the caller is main.
        int lastRow = cursor.getRowCount() - 1;
        // Row -1 stands for the "add pattern" entry, shown unless opened from main
        for (int row = -1; row <= lastRow; row++) {
            if (row == -1 && !_calleractivity.equals("main")) {
                _patterntreeview.AddItem("PARENT_NODE", -1L);
            } else if (row > -1) {
                cursor.setPosition(row);
                _patterntreeview.AddItem("PARENT_NODE", cursor.GetInt("rowid"));
            }
        }
        // A list wrapped around null is uninitialized, so no selection is applied.
        if (selectedPositions.IsInitialized()) {
            int lastIndex = selectedPositions.getSize() - 1;
            for (int index = 0; index <= lastIndex; index++) {
                int selectedPosition = (int) BA.ObjectToNumber(selectedPositions.Get(index));
                _patterntreeview.SetSelected(selectedPosition, true);
            }
        }
        cursor.Close();
        return "";
    }

    /**
     * Selected ids are turned into positions before ClearContent drops the items, and those
     * positions are reapplied after repopulating. They match only if the order has not changed.
     * With keepSelection false, the rebuilt list has nothing selected.
     */
    public String _refresh_treeview(boolean keepSelection) throws Exception {
        // The same list is reused, so it is emptied first to avoid carrying positions over from an
        // earlier refresh.
        if (_selectedlist.IsInitialized()) {
            _selectedlist.Clear();
        } else {
            _selectedlist.Initialize();
        }
        if (_patterntreeview.GetSelectedIDs().IsInitialized() && _patterntreeview.GetSelectedIDs().getSize() != 0) {
            if (keepSelection) {
                int lastIndex = _patterntreeview.GetSelectedIDs().getSize() - 1;
                for (int index = 0; index <= lastIndex; index++) {
                    long selectedId = BA.ObjectToLongNumber(_patterntreeview.GetSelectedIDs().Get(index));
                    _selectedlist.Add(_patterntreeview.GetPositionForID(selectedId, false));
                }
            }
        }
        // Clearing the content and reopening the disk cache makes every row go through the content
        // filler again with fresh data.
        _patterntreeview.ClearContent(ba);
        _patterntreeview.CloseCache(true);
        _patterntreeview.ReopenDiskCache(ba);
        if (_selectedlist.getSize() > 0) {
            _populate_patterns(_selectedlist);
        } else {
            // Wrapping null gives an uninitialized list, which makes _populate_patterns skip
            // selection.
            List emptyList = new List();
            _populate_patterns((List) AbsObjectWrapper.ConvertToWrapper(emptyList,
                    (java.util.List) Common.Null));
        }
        return "";
    }

    /**
     * Builds the list view and returns it as a plain view for the caller to add to its own layout.
     * It also sets the app-wide time format.
     */
    public ConcreteViewWrapper _treeview_shifts() throws Exception {
        DateTime.setTimeFormat(main._timeformat);
        _patterntreeview.Initialize(this.ba, (byte) 0, 0, "", "ULV");
        _patterntreeview.FastScroller(true);
        _patterntreeview.SetPadding(Common.DipToCurrent(1), Common.DipToCurrent(1), Common.DipToCurrent(1), Common.DipToCurrent(1));
        _patterntreeview.SetStyle(this.ba, (byte) 2);
        _patterntreeview.setColor(0);
        _patterntreeview.FadingEdges(false);
        _patterntreeview.setSelectionMode(1);
        double itemHeight = Common.DipToCurrent(60);
        int scaledItemHeight = (int) (itemHeight * main._detailoffsetfactor);
        // The creator and filler names resolve to _parent_layoutcreator and _parent_contentfiller;
        // each row is 60dip × factor high.
        _patterntreeview.AddLayout("PARENT_NODE", "Parent_LayoutCreator", "Parent_ContentFiller", scaledItemHeight, true);
        List emptyList = new List();
        // The first fill starts with nothing selected.
        _populate_patterns((List) AbsObjectWrapper.ConvertToWrapper(emptyList, (java.util.List) Common.Null));
        return (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),
                (View) _patterntreeview.getObject());
    }

    /**
     * Id -1 can only come from the add row, which exists only when the caller is not main, and it
     * opens Pattern in "new" mode. With the main caller a real id opens Pattern in "edit" mode.
     * Any other caller gets a refresh and then the id passed to its _Click sub, if that sub
     * exists.
     */
    public String _ulv_itemclick(long id, int position, PanelWrapper panel) throws Exception {
        if (id > -1L) {
            if (_calleractivity.equals("main")) {
                main._patternmode = "edit";
                // The long rowid is narrowed to int for the shared current-pattern field.
                main._currentpatternid = (int) id;
                // The delayed call starts the Pattern activity if needed and runs its
                // Activity_Create with true once the current event finishes.
                Common.CallSubDelayed2(this.ba, "Pattern", "Activity_Create", true);
            } else {
                // Refreshing first redraws the list so the row just clicked appears selected
                // before the caller reacts.
                _refresh_treeview(true);
                if (Common.SubExists(this.ba, _eventtarget, _eventname + "_Click")) {
                    Common.CallSubNew2(this.ba, _eventtarget, _eventname + "_Click", id);
                }
            }
        } else {
            main._patternmode = "new";
            Common.CallSubDelayed2(this.ba, "Pattern", "Activity_Create", true);
        }
        return "";
    }

    /**
     * Delete is offered only on real patterns and only when the caller is main; declining the
     * dialog changes nothing.
     */
    public String _ulv_itemlongclick(long id, int position, PanelWrapper panel) throws Exception {
        if (id > -1L && _calleractivity.equals("main")) {
            String message = main._translations._gettext("are_you_sure");
            String title = main._translations._gettext("delete_pattern");
            String yesText = main._translations._gettext("yes");
            String noText = main._translations._gettext("no");
            int response = Common.Msgbox2(message, title, yesText, noText, "", (Bitmap) Common.Null, ba);
            // -1 is DialogResponse.POSITIVE
            if (response == -1) {
                // The pattern's elements are removed before the pattern row itself, so no
                // PatternElement rows remain pointing to a deleted PatternID.
                main._database.ExecNonQuery2("DELETE FROM PatternElement WHERE PatternID = ? ",
                        Common.ArrayToList(new String[]{BA.NumberToString(id)}));
                main._database.ExecNonQuery2("DELETE FROM Pattern WHERE rowid = ? ",
                        Common.ArrayToList(new String[]{BA.NumberToString(id)}));
                String deletedMessage = main._translations._gettext("pattern_deleted");
                Common.ToastMessageShow(deletedMessage, false);
                // The selection is dropped because deleting a row shifts the positions of the rows
                // after it.
                _refresh_treeview(false);
            }
        }
        return "";
    }

    /**
     * Stores the sender and always returns SubNotFound, so the BA falls back to the reflected
     * methods in htSubs.
     */
    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        BA.senderHolder.set(sender);
        return BA.SubDelegator.SubNotFound;
    }
}
