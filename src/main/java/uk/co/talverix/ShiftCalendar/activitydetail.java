/*
 * Builds and drives a tree-style list of the current user's pay activity over a date range: one
 * parent row per day, one summary row per pay code used in the range, and a final total row. Money
 * amounts come from the Assignment tables, priced as hours times the hourly-rate multiplier times
 * the wage rate in force on that date. _initialize must run first to store the mode and range and
 * to render the note icon. _treeview_detail then builds the list and fills it through
 * _populate_parent, and _treeview_refresh rebuilds it. The list calls the layout creator and
 * content filler pairs named in AddLayout to draw rows, and _ulv_itemclick adds child rows on
 * click. Row ids pack a record id, an assignment type digit and a date tick into one number, which
 * each filler decodes to choose its query.
 */
package uk.co.talverix.ShiftCalendar;

import ADR.stringdemo.stringfunctions;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.svg.SVGWrapper;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.sql.SQL;

import flm.b4a.ultimatelistview.UltimateListViewWrapper;

import java.lang.reflect.Method;
import java.util.HashMap;

public class activitydetail extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    /**
     * Method table shared by every instance of this class; the first innerInitialize fills it and
     * later instances reuse it.
     */
    private static HashMap<String, Method> htSubs;
    public Common __c = null;
    public UltimateListViewWrapper _treeview = null;
    /**
     * Note icon pieces: the SVG is drawn once through _canvas into _iconbitmap inside _iconrect,
     * and every day row that has a note shows that same bitmap.
     */
    public SVGWrapper _svgicon = null;
    public CanvasWrapper.RectWrapper _iconrect = null;
    public CanvasWrapper _canvas = null;
    public CanvasWrapper.BitmapWrapper _iconbitmap = null;
    /**
     * Inclusive tick bounds of the range shown. _initialize sets them in "filter" mode, and
     * _populate_parent recomputes them in "month" mode; the pay code and total rows query with
     * them.
     */
    public long _filterfrom = 0L;
    public long _filterto = 0L;
    /**
     * Either "filter", which keeps the range passed to _initialize, or "month", which makes
     * _populate_parent derive the range from main's current date.
     */
    public String _viewmode = "";
    public main _main = null;
    public startup _startup = null;
    public shiftalarm _shiftalarm = null;
    public widget7day _widget7day = null;
    public alarm _alarm = null;
    public attachments _attachments = null;
    public contextmenu _contextmenu = null;
    public note _note = null;
    public licensemenu _licensemenu = null;
    public paycodes _paycodes = null;
    public patternselect _patternselect = null;
    public buildpattern _buildpattern = null;
    public dateutils _dateutils = null;
    public about _about = null;
    public shift _shift = null;
    public statemanager _statemanager = null;
    public settingsact _settingsact = null;
    public pattern _pattern = null;

    /**
     * Sets up the runtime context once per instance. It runs class_globals on every call, so
     * calling it again resets all fields declared in _class_globals.
     */
    private void innerInitialize(BA ba) throws Exception {
        if (this.ba == null) {
            this.ba = new BA(ba, this, htSubs, "uk.co.talverix.ShiftCalendar.activitydetail");
            // The static table is loaded only by the first instance, so later instances skip the
            // reflective scan.
            if (htSubs == null) {
                this.ba.loadHtSubs(getClass());
                htSubs = this.ba.htSubs;
            }
            // In shell mode it raises CREATE and returns early, so class_globals is not raised on
            // that path.
            if (BA.isShellModeRuntimeCheck(this.ba)) {
                this.ba.raiseEvent2(null, true, "CREATE", true, "uk.co.talverix.ShiftCalendar.activitydetail",
                        this.ba);
                return;
            }
        }
        this.ba.raiseEvent2(null, true, "class_globals", false);
    }

    /**
     * Fills a first-level child row under a day. The id's type digit picks among shift (1), note
     * (2) and overtime (3) content, and the row shows a caption, a detail text and a money amount
     * in the three labels made by _child1_layoutcreator, read back by index 0, 1 and 2.
     */
    public String _child1_contentfiller(long _itemid, String _value, PanelWrapper _layoutpanel, int _index) throws Exception {
        LabelWrapper _lblleft = new LabelWrapper();
        _lblleft.setObject((TextView) (_layoutpanel.GetView(0).getObject()));
        LabelWrapper _lblread = new LabelWrapper();
        _lblread.setObject((TextView) (_layoutpanel.GetView(1).getObject()));
        LabelWrapper _lblright = new LabelWrapper();
        _lblright.setObject((TextView) (_layoutpanel.GetView(2).getObject()));
        stringfunctions _strings = new stringfunctions();
        // Width and visibility are set again on each fill because the note branch below widens the
        // middle label and hides the right one, and the same panel may then be filled as a shift
        // or overtime row.
        _lblread.setWidth((int) (_layoutpanel.getWidth() - __c.DipToCurrent(170) * _main._detailoffsetfactor));
        _lblright.setVisible(__c.True);
        // the last 13 digits of the item id hold the date
        long _adjitemid = (long) Double.parseDouble(_strings._right(BA.NumberToString(_itemid), 13L));
        __c.Log("AdjItemID : " + BA.NumberToString(_adjitemid));
        // the digit in front of the date holds the assignment type
        if (_strings._mid(_reversestring(BA.NumberToString(_itemid)), 14, 1).equals("1")) {
            SQL.CursorWrapper _cur = new SQL.CursorWrapper();
            // Sums the pay of every paid-hours line of the day's shift, grouped by shift name. A
            // missing wage rate for that date counts as 0 through the left join and IFNULL, and
            // only the first group is shown.
            _cur.setObject(_main._database.ExecQuery2("SELECT ShiftName, SUM(Amount) as Amount FROM (SELECT s.ShiftName, ((ph.PaidHours/3600.00) * h.Multiplier) * IFNULL(w.WageRate,0) as Amount FROM Assignment a INNER JOIN Shift s on s.rowid = a.RecordID INNER JOIN ShiftPaidHours ph on ph.ShiftID = s.rowid INNER JOIN HourlyRate h on h.rowid = ph.HourlyRateID LEFT OUTER JOIN WageRate w on w.UserID = a.UserID AND w.EffectiveDate <= a.ApplyDate AND w.ExpirationDate >= a.ApplyDate WHERE a.ApplyDate = ? AND a.UserID = ? AND a.AssignType = 1) GROUP BY ShiftName ",
                    new String[]{BA.NumberToString(_adjitemid), BA.NumberToString(_main._currentuserid)}));
            _cur.setPosition(0);
            _lblleft.setText(_main._translations._translate("shift_colon"));
            _lblread.setText(_cur.GetString("ShiftName"));
            // Two fixed decimals and no grouping, so an amount of 12.5 shows as the currency text
            // followed by 12.50.
            _lblright.setText(_main._currency + __c.NumberFormat2(_cur.GetDouble("Amount"), 1, 2, 2, __c.False));
            _cur.Close();
        } else if (_strings._mid(_reversestring(BA.NumberToString(_itemid)), 14, 1).equals("2")) {
            // Reads a single note text for that date and user. The note needs the full row width,
            // so the amount label is hidden and the middle label stretches to everything right of
            // the caption.
            String _note = _main._database.ExecQuerySingleResult2("SELECT n.NoteText FROM Assignment a INNER JOIN Note n on n.rowid = a.RecordID WHERE a.ApplyDate = ? AND a.UserID = ? AND a.AssignType = 2",
                    new String[]{BA.NumberToString(_adjitemid), BA.NumberToString(_main._currentuserid)});
            _lblleft.setText(_main._translations._translate("note_colon"));
            _lblright.setVisible(__c.False);
            _lblread.setWidth(_layoutpanel.getWidth() - _lblleft.getWidth());
            // Notes longer than 34 characters are cut. A 40-character note shows its first 34
            // characters followed by " ...".
            if (_strings._len(_note) > 34L) {
                _lblread.setText(_strings._left(_note, 34L) + " ...");
            } else {
                _lblread.setText(_note);
            }
        } else if (_strings._mid(_reversestring(BA.NumberToString(_itemid)), 14, 1).equals("3")) {
            SQL.CursorWrapper _cur = new SQL.CursorWrapper();
            // the digits in front of type and date hold the overtime record id
            int _idlength = (int) (_strings._len(BA.NumberToString(_itemid)) - 14L);
            String _rowid = _strings._left(BA.NumberToString(_itemid), _idlength);
            // Matches both the date and the overtime record id, so each overtime child shows its
            // own record. Quantity is used directly as hours, and money is quantity times
            // multiplier times the wage rate, or 0 when none applies.
            _cur.setObject(_main._database.ExecQuery2("SELECT h.Name as Paycode, o.Quantity as Amount, (o.Quantity * h.Multiplier) * IFNULL(w.WageRate,0) as MoneyAmount FROM Assignment a INNER JOIN Overtime o on o.rowid = a.RecordID INNER JOIN HourlyRate h on h.rowid = o.HourlyRateID  LEFT OUTER JOIN WageRate w on w.UserID = a.UserID AND w.EffectiveDate <= a.ApplyDate and w.ExpirationDate >= a.ApplyDate WHERE a.ApplyDate = ? AND a.RecordID = ? AND a.UserID = ? AND a.AssignType = 3 ",
                    new String[]{BA.NumberToString(_adjitemid), _rowid, BA.NumberToString(_main._currentuserid)}));
            _cur.setPosition(0);
            _lblleft.setText(_main._translations._translate("pay_code_colon"));
            // Shows hours as H:MM from a decimal value. For example, 7.5 becomes 7 and 0.5 * 60 =
            // 30, giving "7:30 @ " followed by the pay code name.
            _lblread.setText(__c.NumberFormat2(__c.Floor(_cur.GetDouble("Amount")), 1, 0, 0, __c.False) + ":"
                    + __c.NumberFormat2((_cur.GetDouble("Amount") - __c.Floor(_cur.GetDouble("Amount"))) * 60.0, 2, 0, 0, __c.False)
                    + " @ " + _cur.GetString("Paycode"));
            _lblright.setText(_main._currency + __c.NumberFormat2(_cur.GetDouble("MoneyAmount"), 1, 2, 2, __c.False));
            _cur.Close();
        }
        return "";
    }

    /**
     * Builds the three-label row used by first-level children: a right-aligned caption, a
     * left-aligned detail label and a right-aligned amount label. Every size is scaled by main's
     * detail factor, and the views are added in the order the filler reads them by index.
     */
    public String _child1_layoutcreator(String _value, PanelWrapper _layoutpanel) throws Exception {
        _layoutpanel.setColor(__c.Colors.White);
        LabelWrapper _lblleft = new LabelWrapper();
        _lblleft.Initialize(ba, "");
        _lblleft.setColor(__c.Colors.Transparent);
        _lblleft.setTextColor(__c.Colors.DarkGray);
        _lblleft.setTextSize((float) (14.0 * _main._detailoffsetfactor));
        _lblleft.setTypeface(__c.Typeface.DEFAULT);
        _lblleft.setGravity(__c.Bit.Or(__c.Gravity.CENTER_VERTICAL, __c.Gravity.RIGHT));
        _layoutpanel.AddView(_lblleft.getObject(), 0, 0, (int) (__c.DipToCurrent(100) * _main._detailoffsetfactor), _layoutpanel.getHeight());
        LabelWrapper _lblread = new LabelWrapper();
        _lblread.Initialize(ba, "");
        _lblread.setColor(__c.Colors.Transparent);
        _lblread.setTextColor(__c.Colors.DarkGray);
        _lblread.setTextSize((float) (14.0 * _main._detailoffsetfactor));
        _lblread.setTypeface(__c.Typeface.DEFAULT);
        _lblread.setGravity(__c.Bit.Or(__c.Gravity.CENTER_VERTICAL, __c.Gravity.LEFT));
        // The detail label starts at 110 dip and is the panel width less 170 dip wide, the same
        // width the filler resets on each fill.
        _layoutpanel.AddView(_lblread.getObject(), (int) (__c.DipToCurrent(110) * _main._detailoffsetfactor), 0,
                (int) (_layoutpanel.getWidth() - __c.DipToCurrent(170) * _main._detailoffsetfactor), _layoutpanel.getHeight());
        LabelWrapper _lblright = new LabelWrapper();
        _lblright.Initialize(ba, "");
        _lblright.setColor(__c.Colors.Transparent);
        _lblright.setTextColor(__c.Colors.DarkGray);
        _lblright.setTextSize((float) (14.0 * _main._detailoffsetfactor));
        _lblright.setTypeface(__c.Typeface.DEFAULT);
        _lblright.setGravity(__c.Bit.Or(__c.Gravity.CENTER_VERTICAL, __c.Gravity.RIGHT));
        // The amount label sits 65 dip from the right edge and is 60 dip wide.
        _layoutpanel.AddView(_lblright.getObject(), (int) (_layoutpanel.getWidth() - __c.DipToCurrent(65) * _main._detailoffsetfactor), 0,
                (int) (__c.DipToCurrent(60) * _main._detailoffsetfactor), _layoutpanel.getHeight());
        return "";
    }

    /**
     * Fills a second-level child under a shift row, showing one paid-hours line as H:MM at its pay
     * code and its money amount. The right 13 digits are the date, and the digits before the type
     * digit are the ShiftPaidHours rowid.
     */
    public String _child2_contentfiller(long _itemid, String _value, PanelWrapper _layoutpanel, int _index) throws Exception {
        LabelWrapper _lblleft = new LabelWrapper();
        _lblleft.setObject((TextView) (_layoutpanel.GetView(0).getObject()));
        LabelWrapper _lblread = new LabelWrapper();
        _lblread.setObject((TextView) (_layoutpanel.GetView(1).getObject()));
        LabelWrapper _lblright = new LabelWrapper();
        _lblright.setObject((TextView) (_layoutpanel.GetView(2).getObject()));
        stringfunctions _strings = new stringfunctions();
        _lblread.setWidth((int) (_layoutpanel.getWidth() - __c.DipToCurrent(170) * _main._detailoffsetfactor));
        _lblright.setVisible(__c.True);
        long _adjitemid = (long) Double.parseDouble(_strings._right(BA.NumberToString(_itemid), 13L));
        SQL.CursorWrapper _cur = new SQL.CursorWrapper();
        // the digits in front of type and date hold the paid hours row id
        int _idlength = (int) (_strings._len(BA.NumberToString(_itemid)) - 14L);
        // These ids come from _ulv_itemclick as rowid * 10^14 + 5 * 10^13 + a type-1 child id, so
        // the digit after the rowid is 6. For rowid 12 the string has 16 digits, and _idlength 2
        // gives "12".
        String _rowid = _strings._left(BA.NumberToString(_itemid), _idlength);
        // Restricts to that paid-hours row, and to the shift assigned that date, so the amount is
        // this line's hours times its multiplier times the wage rate, or 0 when none applies.
        _cur.setObject(_main._database.ExecQuery2("SELECT h.name as Paycode, ph.PaidHours/3600.00 as Amount, ((ph.PaidHours/3600.00) * h.Multiplier) * IFNULL(w.WageRate,0) as MoneyAmount FROM Assignment a INNER JOIN Shift s on s.rowid = a.RecordID INNER JOIN ShiftPaidHours ph on ph.ShiftID = s.rowid INNER JOIN HourlyRate h on h.rowid = ph.HourlyRateID LEFT OUTER JOIN WageRate w on w.UserID = a.UserID AND w.EffectiveDate <= a.ApplyDate AND w.ExpirationDate >= a.ApplyDate WHERE ph.rowid = ? AND a.ApplyDate = ? AND a.UserID = ? AND a.AssignType = 1 ",
                new String[]{_rowid, BA.NumberToString(_adjitemid), BA.NumberToString(_main._currentuserid)}));
        _cur.setPosition(0);
        // The caption is left blank, so the detail and amount stand alone under their shift row.
        _lblleft.setText("");
        _lblread.setText(__c.NumberFormat2(__c.Floor(_cur.GetDouble("Amount")), 1, 0, 0, __c.False) + ":"
                + __c.NumberFormat2((_cur.GetDouble("Amount") - __c.Floor(_cur.GetDouble("Amount"))) * 60.0, 2, 0, 0, __c.False)
                + " @ " + _cur.GetString("Paycode"));
        _lblright.setText(_main._currency + __c.NumberFormat2(_cur.GetDouble("MoneyAmount"), 1, 2, 2, __c.False));
        _cur.Close();
        return "";
    }

    /**
     * Builds the same three-label row as _child1_layoutcreator, so _child2_contentfiller can read
     * the labels at indices 0, 1 and 2.
     */
    public String _child2_layoutcreator(String _value, PanelWrapper _layoutpanel) throws Exception {
        _layoutpanel.setColor(__c.Colors.White);
        LabelWrapper _lblleft = new LabelWrapper();
        _lblleft.Initialize(ba, "");
        _lblleft.setColor(__c.Colors.Transparent);
        _lblleft.setTextColor(__c.Colors.DarkGray);
        _lblleft.setTextSize((float) (14.0 * _main._detailoffsetfactor));
        _lblleft.setTypeface(__c.Typeface.DEFAULT);
        _lblleft.setGravity(__c.Bit.Or(__c.Gravity.CENTER_VERTICAL, __c.Gravity.RIGHT));
        _layoutpanel.AddView(_lblleft.getObject(), 0, 0, (int) (__c.DipToCurrent(100) * _main._detailoffsetfactor), _layoutpanel.getHeight());
        LabelWrapper _lblread = new LabelWrapper();
        _lblread.Initialize(ba, "");
        _lblread.setColor(__c.Colors.Transparent);
        _lblread.setTextColor(__c.Colors.DarkGray);
        _lblread.setTextSize((float) (14.0 * _main._detailoffsetfactor));
        _lblread.setTypeface(__c.Typeface.DEFAULT);
        _lblread.setGravity(__c.Bit.Or(__c.Gravity.CENTER_VERTICAL, __c.Gravity.LEFT));
        _layoutpanel.AddView(_lblread.getObject(), (int) (__c.DipToCurrent(110) * _main._detailoffsetfactor), 0,
                (int) (_layoutpanel.getWidth() - __c.DipToCurrent(170) * _main._detailoffsetfactor), _layoutpanel.getHeight());
        LabelWrapper _lblright = new LabelWrapper();
        _lblright.Initialize(ba, "");
        _lblright.setColor(__c.Colors.Transparent);
        _lblright.setTextColor(__c.Colors.DarkGray);
        _lblright.setTextSize((float) (14.0 * _main._detailoffsetfactor));
        _lblright.setTypeface(__c.Typeface.DEFAULT);
        _lblright.setGravity(__c.Bit.Or(__c.Gravity.CENTER_VERTICAL, __c.Gravity.RIGHT));
        _layoutpanel.AddView(_lblright.getObject(), (int) (_layoutpanel.getWidth() - __c.DipToCurrent(65) * _main._detailoffsetfactor), 0,
                (int) (__c.DipToCurrent(60) * _main._detailoffsetfactor), _layoutpanel.getHeight());
        return "";
    }

    /**
     * Creates fresh wrappers and clears the range and mode. innerInitialize raises it, so
     * _initialize must set the mode and range afterwards.
     */
    public String _class_globals() throws Exception {
        _treeview = new UltimateListViewWrapper();
        _svgicon = new SVGWrapper();
        _iconrect = new CanvasWrapper.RectWrapper();
        _canvas = new CanvasWrapper();
        _iconbitmap = new CanvasWrapper.BitmapWrapper();
        _filterfrom = 0L;
        _filterto = 0L;
        _viewmode = "";
        return "";
    }

    /**
     * Walks from the last index down. Any child rows that collapsing a parent removes follow that
     * parent, so they sit at indices already visited.
     */
    public String _collapseall_click() throws Exception {
        for (int _i = _treeview.NumberOfItems() - 1; _i >= 0; _i--) {
            if (_treeview.IsExpanded(_treeview.GetItemID(_i))) {
                _treeview.CollapseChildren(_treeview.GetItemID(_i));
            }
        }
        return "";
    }

    /**
     * Must be called before _treeview_detail, which uses the mode, the range and the icon bitmap
     * prepared here.
     */
    public String _initialize(BA _ba, String _mode, long _from, long _to) throws Exception {
        innerInitialize(_ba);
        __c.DateTime.setDateFormat(_main._dateformat);
        _viewmode = _mode;
        // In any mode other than "filter" the given range is ignored; "month" mode derives its own
        // range in _populate_parent.
        if (_viewmode.equals("filter")) {
            _filterfrom = _from;
            _filterto = _to;
        }
        // Renders the gray note SVG once into a 22 dip square mutable bitmap, scaled by the detail
        // factor. Day rows with a note reuse this bitmap rather than drawing the SVG again.
        _iconbitmap.InitializeMutable((int) (__c.DipToCurrent(22) * _main._detailoffsetfactor),
                (int) (__c.DipToCurrent(22) * _main._detailoffsetfactor));
        _svgicon.Initialize(__c.File.getDirAssets(), "iconNote_Gray.svg");
        _iconrect.Initialize(0, 0, (int) (__c.DipToCurrent(22) * _main._detailoffsetfactor),
                (int) (__c.DipToCurrent(22) * _main._detailoffsetfactor));
        _canvas.Initialize2(_iconbitmap.getObject());
        _svgicon.DrawPicture(_canvas, _iconrect.getObject());
        return "";
    }

    /**
     * Fills any parent row, choosing its content by id range: a date tick above 2000 is a day row,
     * 1001 to 1999 is a pay code summary, and 999 is the total row. It reads six views by index in
     * the order _parent_layoutcreator added them.
     */
    public String _parent_contentfiller(long _itemid, String _value, PanelWrapper _layoutpanel, int _index) throws Exception {
        LabelWrapper _lblleft = new LabelWrapper();
        _lblleft.setObject((TextView) (_layoutpanel.GetView(0).getObject()));
        LabelWrapper _lblleft2 = new LabelWrapper();
        _lblleft2.setObject((TextView) (_layoutpanel.GetView(1).getObject()));
        LabelWrapper _lblright = new LabelWrapper();
        _lblright.setObject((TextView) (_layoutpanel.GetView(2).getObject()));
        LabelWrapper _lblrighticon = new LabelWrapper();
        _lblrighticon.setObject((TextView) (_layoutpanel.GetView(3).getObject()));
        LabelWrapper _lblright2 = new LabelWrapper();
        _lblright2.setObject((TextView) (_layoutpanel.GetView(4).getObject()));
        ImageViewWrapper _iconremark = new ImageViewWrapper();
        _iconremark.setObject((ImageView) (_layoutpanel.GetView(5).getObject()));
        // For example, a day tick of 1700000000000 takes this branch, while id 1004 takes the pay
        // code branch.
        if (_itemid > 2000L) {
            // day rows
            _lblleft.setVisible(__c.True);
            _lblleft.setText(__c.DateTime.Date(_itemid));
            // Position, width and text are reset because pay code and total rows move and resize
            // the same labels when the panel was last used for them.
            _lblleft2.setLeft((int) (__c.DipToCurrent(110) * _main._detailoffsetfactor));
            _lblleft2.setWidth((int) (_layoutpanel.getWidth() - __c.DipToCurrent(220) * _main._detailoffsetfactor));
            _lblleft2.setText("");
            _lblright.setText("");
            _lblrighticon.setText("");
            _lblrighticon.setVisible(__c.False);
            _lblright2.setVisible(__c.False);
            _iconremark.setVisible(__c.False);
            // Counts the day's shift assignments first, so the cursor below is only opened when at
            // least one row exists to read at position 0.
            if ((int) Double.parseDouble(_main._database.ExecQuerySingleResult2("SELECT COUNT(*) FROM Assignment a INNER JOIN Shift s on s.rowid = a.RecordID WHERE a.ApplyDate = ? AND a.AssignType = 1 AND a.UserID = ?",
                    new String[]{BA.NumberToString(_itemid), BA.NumberToString(_main._currentuserid)})) > 0) {
                SQL.CursorWrapper _cur = new SQL.CursorWrapper();
                _cur.setObject(_main._database.ExecQuery2("SELECT s.BgColour, s.TxtColour, s.Label FROM Assignment a INNER JOIN Shift s on s.rowid = a.RecordID WHERE a.ApplyDate = ? AND a.AssignType = 1 AND a.UserID = ? LIMIT 1",
                        new String[]{BA.NumberToString(_itemid), BA.NumberToString(_main._currentuserid)}));
                _cur.setPosition(0);
                _lblrighticon.setColor(_cur.GetInt("BgColour"));
                _lblrighticon.setTextColor(_cur.GetInt("TxtColour"));
                _lblrighticon.setText(_cur.GetString("Label"));
                _cur.Close();
                // Shifts the text label 35 dip right and narrows it by the same amount to clear
                // the 30 dip shift badge placed at 110 dip.
                _lblleft2.setLeft((int) (_lblleft2.getLeft() + __c.DipToCurrent(35) * _main._detailoffsetfactor));
                _lblleft2.setWidth((int) (_lblleft2.getWidth() - __c.DipToCurrent(35) * _main._detailoffsetfactor));
                _lblrighticon.setVisible(__c.True);
            } else {
                _lblleft2.setText("");
                _lblrighticon.setVisible(__c.False);
            }
            // Any note assigned that day shows the pre-rendered note icon.
            if ((int) Double.parseDouble(_main._database.ExecQuerySingleResult2("SELECT COUNT(*) FROM Assignment WHERE ApplyDate = ? AND UserID = ? AND AssignType = 2",
                    new String[]{BA.NumberToString(_itemid), BA.NumberToString(_main._currentuserid)})) > 0) {
                _iconremark.setBitmap(_iconbitmap.getObject());
                _iconremark.setVisible(__c.True);
            } else {
                _iconremark.setVisible(__c.False);
            }
            // Any overtime that day shows the currency text as a marker in the larger label.
            if ((int) Double.parseDouble(_main._database.ExecQuerySingleResult2("SELECT COUNT(*) FROM Assignment WHERE ApplyDate = ? AND UserID = ? AND AssignType = 3",
                    new String[]{BA.NumberToString(_itemid), BA.NumberToString(_main._currentuserid)})) > 0) {
                _lblright2.setText(_main._currency);
                _lblright2.setVisible(__c.True);
            } else {
                _lblright2.setText("");
                _lblright2.setVisible(__c.False);
            }
            // Despite its name, the value is money: the paid hours of each shift line times
            // multiplier times wage rate. The UNION ALL SELECT 0 row gives SUM at least one value,
            // so the result parses as 0 on days without a shift.
            double _paidhrs = Double.parseDouble(_main._database.ExecQuerySingleResult2("SELECT SUM(Hours) FROM (SELECT ((ph.PaidHours/3600.00) * h.Multiplier) * IFNULL(w.WageRate,0) As Hours FROM Assignment a INNER JOIN Shift s on s.rowid = a.RecordID INNER JOIN ShiftPaidHours ph on ph.ShiftID = s.rowid INNER JOIN HourlyRate h on h.rowid = ph.HourlyRateID LEFT OUTER JOIN WageRate w on w.UserID = a.UserID AND w.EffectiveDate <= a.ApplyDate AND w.ExpirationDate >= a.ApplyDate WHERE a.UserID = ? AND a.ApplyDate = ? AND a.AssignType = 1 UNION ALL SELECT 0 as Hours)",
                    new String[]{BA.NumberToString(_main._currentuserid), BA.NumberToString(_itemid)}));
            // Overtime money for the day is added, and IFNULL turns an empty SUM into 0 so the
            // text still parses.
            double _totalhrs = _paidhrs
                    + Double.parseDouble(_main._database.ExecQuerySingleResult2("SELECT IFNULL((SELECT SUM((o.Quantity * h.Multiplier) * IFNULL(w.WageRate,0)) FROM Assignment a INNER JOIN Overtime o on o.rowid = a.RecordID INNER JOIN HourlyRate h on h.rowid = o.HourlyRateID LEFT OUTER JOIN WageRate w on w.UserID = a.UserID AND w.EffectiveDate <= a.ApplyDate AND w.ExpirationDate >= a.ApplyDate WHERE a.UserID = ? AND a.ApplyDate = ? AND a.AssignType = 3),0) ",
                    new String[]{BA.NumberToString(_main._currentuserid), BA.NumberToString(_itemid)}));
            _lblright.setText(_main._currency + __c.NumberFormat2(_totalhrs, 1, 2, 2, __c.False));
        } else if (_itemid > 1000L && _itemid < 2000L) {
            // pay code summary rows: item id is the hourly rate id + 1000
            int _hrid = (int) (_itemid - 1000L);
            SQL.CursorWrapper _cur = new SQL.CursorWrapper();
            // Adds shift paid hours and overtime quantities for this pay code across the whole
            // range. Each half yields an hours total and a money total, and the outer query sums
            // both halves.
            _cur.setObject(_main._database.ExecQuery2("SELECT SUM(q.Amount) as Amount, SUM(q.hours) as Hours FROM (SELECT ((SUM(ph.PaidHours)/3600.00) * h.Multiplier) * IFNULL(w.WageRate,0) As Amount, SUM(ph.PaidHours)/3600.00 as Hours FROM Assignment a INNER JOIN Shift s on s.rowid = a.RecordID INNER JOIN ShiftPaidHours ph on ph.ShiftID = s.rowid INNER JOIN HourlyRate h on h.rowid = ph.HourlyRateID LEFT OUTER JOIN WageRate w on w.UserID = a.UserID AND w.EffectiveDate <= a.ApplyDate AND w.ExpirationDate >= a.ApplyDate WHERE a.UserID = ? AND a.ApplyDate >= ? AND a.ApplyDate <= ? AND a.AssignType = 1 AND h.rowid = ? UNION ALL SELECT (SUM(o.Quantity) * h.Multiplier) * IFNULL(w.WageRate,0) As Amount, SUM(o.Quantity) as Hours FROM Assignment a INNER JOIN Overtime o on o.rowid = a.RecordID INNER JOIN HourlyRate h on h.rowid = o.HourlyRateID LEFT OUTER JOIN WageRate w on w.UserID = a.UserID AND w.EffectiveDate <= a.ApplyDate AND w.ExpirationDate >= a.ApplyDate WHERE a.UserID = ? AND a.ApplyDate >= ? AND a.ApplyDate <= ? AND a.AssignType = 3 AND h.rowid = ? ) q ",
                    new String[]{BA.NumberToString(_main._currentuserid), BA.NumberToString(_filterfrom), BA.NumberToString(_filterto), BA.NumberToString(_hrid),
                            BA.NumberToString(_main._currentuserid), BA.NumberToString(_filterfrom), BA.NumberToString(_filterto), BA.NumberToString(_hrid)}));
            _cur.setPosition(0);
            double _amt = _cur.GetDouble("Amount");
            double _hrs = _cur.GetDouble("Hours");
            _cur.Close();
            String _aname = _main._database.ExecQuerySingleResult2("SELECT Name FROM HourlyRate WHERE rowid = ?",
                    new String[]{BA.NumberToString(_hrid)});
            _lblleft.setVisible(__c.False);
            _lblleft2.setWidth((int) (_layoutpanel.getWidth() - __c.DipToCurrent(155) * _main._detailoffsetfactor));
            _lblleft2.setLeft((int) (__c.DipToCurrent(50) * _main._detailoffsetfactor));
            // Shows the pay code name with its hours as H:MM, so 12.25 hours becomes "(12:15)".
            _lblleft2.setText(_aname + " (" + __c.NumberFormat2(__c.Floor(_hrs), 1, 0, 0, __c.False) + ":"
                    + __c.NumberFormat2((_hrs - __c.Floor(_hrs)) * 60.0, 2, 0, 0, __c.False) + ")");
            _lblleft2.setGravity(__c.Gravity.CENTER_VERTICAL + __c.Gravity.RIGHT);
            // Pay code and total rows widen the amount label to 100 dip, 105 dip from the right
            // edge, leaving room for range totals.
            _lblright.setWidth((int) (__c.DipToCurrent(100) * _main._detailoffsetfactor));
            _lblright.setLeft((int) (_layoutpanel.getWidth() - __c.DipToCurrent(105) * _main._detailoffsetfactor));
            _lblright.setText(_main._currency + __c.NumberFormat2(_amt, 1, 2, 2, __c.False));
            _lblrighticon.setText("");
            _lblrighticon.setVisible(__c.False);
            _lblright2.setVisible(__c.False);
            _iconremark.setVisible(__c.False);
        } else if (_itemid == 999L) {
            // total row
            double _paidhrs = Double.parseDouble(_main._database.ExecQuerySingleResult2("SELECT IFNULL(SUM(Hours),0) FROM (SELECT ((ph.PaidHours/3600.00) * h.Multiplier) * IFNULL(w.WageRate,0) As Hours FROM Assignment a INNER JOIN Shift s on s.rowid = a.RecordID INNER JOIN ShiftPaidHours ph on ph.ShiftID = s.rowid INNER JOIN HourlyRate h on h.rowid = ph.HourlyRateID LEFT OUTER JOIN WageRate w on w.UserID = a.UserID AND w.EffectiveDate <= a.ApplyDate AND w.ExpirationDate >= a.ApplyDate WHERE a.UserID = ? AND a.ApplyDate >= ? AND a.ApplyDate <= ? AND a.AssignType = 1 )",
                    new String[]{BA.NumberToString(_main._currentuserid), BA.NumberToString(_filterfrom), BA.NumberToString(_filterto)}));
            // Overtime money over the range is added the same way, and the sum is shown beside the
            // translated "total" caption.
            double _totalhrs = _paidhrs
                    + Double.parseDouble(_main._database.ExecQuerySingleResult2("SELECT IFNULL(SUM(Hours),0) FROM (SELECT (o.Quantity * h.Multiplier) * IFNULL(w.WageRate,0) As Hours FROM Assignment a INNER JOIN Overtime o on o.rowid = a.RecordID INNER JOIN HourlyRate h on h.rowid = o.HourlyRateID LEFT OUTER JOIN WageRate w on w.UserID = a.UserID AND w.EffectiveDate <= a.ApplyDate AND w.ExpirationDate >= a.ApplyDate WHERE a.UserID = ? AND a.ApplyDate >= ? AND a.ApplyDate <= ? AND a.AssignType = 3)",
                    new String[]{BA.NumberToString(_main._currentuserid), BA.NumberToString(_filterfrom), BA.NumberToString(_filterto)}));
            _lblleft.setVisible(__c.False);
            _lblleft2.setLeft((int) (__c.DipToCurrent(110) * _main._detailoffsetfactor));
            _lblleft2.setWidth((int) (_layoutpanel.getWidth() - __c.DipToCurrent(220) * _main._detailoffsetfactor));
            _lblleft2.setText(_main._translations._translate("total"));
            _lblleft2.setGravity(__c.Gravity.CENTER_VERTICAL + __c.Gravity.RIGHT);
            _lblright.setWidth((int) (__c.DipToCurrent(100) * _main._detailoffsetfactor));
            _lblright.setLeft((int) (_layoutpanel.getWidth() - __c.DipToCurrent(105) * _main._detailoffsetfactor));
            _lblright.setText(_main._currency + __c.NumberFormat2(_totalhrs, 1, 2, 2, __c.False));
            _lblrighticon.setText("");
            _lblrighticon.setVisible(__c.False);
            _lblright2.setVisible(__c.False);
            _iconremark.setVisible(__c.False);
        }
        return "";
    }

    /**
     * Builds the six views every parent row uses, in a fixed order that _parent_contentfiller
     * reads by index: date label, text label, amount label, shift badge, overtime marker and note
     * icon. Changing the order here requires the same change in the filler.
     */
    public String _parent_layoutcreator(String _value, PanelWrapper _layoutpanel) throws Exception {
        _layoutpanel.setColor(__c.Colors.White);
        LabelWrapper _lblleft = new LabelWrapper();
        _lblleft.Initialize(ba, "");
        _lblleft.setColor(__c.Colors.Transparent);
        _lblleft.setTextColor(__c.Colors.DarkGray);
        _lblleft.setTextSize((float) (14.0 * _main._detailoffsetfactor));
        _lblleft.setTypeface(__c.Typeface.DEFAULT);
        _lblleft.setGravity(__c.Bit.Or(__c.Gravity.CENTER_VERTICAL, __c.Gravity.CENTER_HORIZONTAL));
        _layoutpanel.AddView(_lblleft.getObject(), 0, 0, (int) (__c.DipToCurrent(100) * _main._detailoffsetfactor), _layoutpanel.getHeight());
        LabelWrapper _lblleft2 = new LabelWrapper();
        _lblleft2.Initialize(ba, "");
        _lblleft2.setColor(__c.Colors.Transparent);
        _lblleft2.setTextColor(__c.Colors.DarkGray);
        _lblleft2.setTextSize((float) (14.0 * _main._detailoffsetfactor));
        _lblleft2.setTypeface(__c.Typeface.DEFAULT);
        _lblleft2.setGravity(__c.Gravity.CENTER_VERTICAL);
        _layoutpanel.AddView(_lblleft2.getObject(), (int) (__c.DipToCurrent(110) * _main._detailoffsetfactor), 0,
                (int) (__c.DipToCurrent(160) * _main._detailoffsetfactor), _layoutpanel.getHeight());
        LabelWrapper _lblright = new LabelWrapper();
        _lblright.Initialize(ba, "");
        _lblright.setColor(__c.Colors.Transparent);
        _lblright.setTextColor(__c.Colors.DarkGray);
        _lblright.setTextSize((float) (14.0 * _main._detailoffsetfactor));
        _lblright.setTypeface(__c.Typeface.DEFAULT);
        _lblright.setGravity(__c.Bit.Or(__c.Gravity.CENTER_VERTICAL, __c.Gravity.RIGHT));
        _layoutpanel.AddView(_lblright.getObject(), (int) (_layoutpanel.getWidth() - __c.DipToCurrent(65) * _main._detailoffsetfactor), 0,
                (int) (__c.DipToCurrent(60) * _main._detailoffsetfactor), _layoutpanel.getHeight());
        LabelWrapper _lblrighticon = new LabelWrapper();
        _lblrighticon.Initialize(ba, "");
        _lblrighticon.setColor(__c.Colors.Transparent);
        _lblrighticon.setTextColor(__c.Colors.White);
        _lblrighticon.setTextSize((float) (12.0 * _main._detailoffsetfactor));
        _lblrighticon.setTypeface(__c.Typeface.DEFAULT);
        _lblrighticon.setGravity(__c.Bit.Or(__c.Gravity.CENTER_VERTICAL, __c.Gravity.CENTER_HORIZONTAL));
        _lblrighticon.setVisible(__c.False);
        // The badge is a 30 dip square at 110 dip, hidden until a day has a shift. It takes the
        // shift's own colours and label text.
        _layoutpanel.AddView(_lblrighticon.getObject(), (int) (__c.DipToCurrent(110) * _main._detailoffsetfactor), 0,
                (int) (__c.DipToCurrent(30) * _main._detailoffsetfactor), (int) (__c.DipToCurrent(30) * _main._detailoffsetfactor));
        LabelWrapper _lblright2 = new LabelWrapper();
        _lblright2.Initialize(ba, "");
        _lblright2.setColor(__c.Colors.Transparent);
        _lblright2.setTextColor(__c.Colors.DarkGray);
        _lblright2.setTextSize((float) (22.0 * _main._detailoffsetfactor));
        _lblright2.setTypeface(__c.Typeface.DEFAULT);
        _lblright2.setGravity(__c.Bit.Or(__c.Gravity.CENTER_VERTICAL, __c.Gravity.CENTER_HORIZONTAL));
        _lblright2.setVisible(__c.False);
        // The overtime marker is a 30 dip square at 145 dip, using 22 point text.
        _layoutpanel.AddView(_lblright2.getObject(), (int) (__c.DipToCurrent(145) * _main._detailoffsetfactor), 0,
                (int) (__c.DipToCurrent(30) * _main._detailoffsetfactor), (int) (__c.DipToCurrent(30) * _main._detailoffsetfactor));
        ImageViewWrapper _iconremark = new ImageViewWrapper();
        _iconremark.Initialize(ba, "");
        _iconremark.setColor(__c.Colors.Transparent);
        _iconremark.setVisible(__c.False);
        // The note icon is a 30 dip square at 180 dip.
        _layoutpanel.AddView(_iconremark.getObject(), (int) (__c.DipToCurrent(180) * _main._detailoffsetfactor), 0,
                (int) (__c.DipToCurrent(30) * _main._detailoffsetfactor), (int) (__c.DipToCurrent(30) * _main._detailoffsetfactor));
        return "";
    }

    /**
     * Adds the parent rows in order: each day in the range, then one row per pay code used in it,
     * then the total row. The order of rows in the list follows the order of these AddItem calls.
     */
    public String _populate_parent() throws Exception {
        int _i = 0;
        dateutils._period _aperiod = new dateutils._period();
        SQL.CursorWrapper _cur = new SQL.CursorWrapper();
        // Switches to day/month/year so the strings built below parse, then switches back to
        // main's format for display.
        __c.DateTime.setDateFormat("dd/MM/yyyy");
        _aperiod.Months = 1;
        if (_viewmode.equals("month")) {
            // first and last day of the month shown in main
            _filterfrom = __c.DateTime.DateParse("01/" + BA.NumberToString(__c.DateTime.GetMonth(_main._currentdate)) + "/"
                    + BA.NumberToString(__c.DateTime.GetYear(_main._currentdate)));
            // Adding one month to the first and going back one day lands on the month's last day.
            // For a 30-day month that is the 30th, which is joined with the same month and year.
            _filterto = __c.DateTime.DateParse(BA.NumberToString(__c.DateTime.GetDayOfMonth(__c.DateTime.Add(__c.DateTime.Add(_filterfrom, 0, 1, 0), 0, 0, -1)))
                    + "/" + BA.NumberToString(__c.DateTime.GetMonth(_main._currentdate)) + "/"
                    + BA.NumberToString(__c.DateTime.GetYear(_main._currentdate)));
        }
        long _di = _filterfrom;
        __c.DateTime.setDateFormat(_main._dateformat);
        int _cnt = 0;
        // Steps one day of ticks at a time from the first to the last day, both included. The tick
        // itself becomes the row id.
        for (; _di <= _filterto; _di = _di + __c.DateTime.TicksPerDay) {
            // With "AssignedOnly", only days that have an assignment row are added.
            if (_main._activityview.equals("AssignedOnly")) {
                _cnt = (int) Double.parseDouble(_main._database.ExecQuerySingleResult2("SELECT COUNT(*) FROM Assignment a WHERE a.ApplyDate = ? AND a.UserID = ?",
                        new String[]{BA.NumberToString(_di), BA.NumberToString(_main._currentuserid)}));
            }
            if (_main._activityview.equals("All")) {
                _treeview.AddItem("PARENT_NODE", _di);
            } else if (_main._activityview.equals("AssignedOnly") && _cnt > 0) {
                _treeview.AddItem("PARENT_NODE", _di);
            }
        }
        // Collects each distinct hourly rate used by a shift paid-hours line or by overtime in the
        // range, ordered by name. UNION drops duplicates across the two sources.
        _cur.setObject(_main._database.ExecQuery2("SELECT DISTINCT q.RecID, q.Name  FROM ( SELECT h.rowid As RecID, h.Name FROM Shift s INNER JOIN Assignment a on a.RecordID = s.rowid AND a.AssignType = 1 INNER JOIN ShiftPaidHours ph on ph.ShiftID = s.rowid INNER JOIN HourlyRate h on h.rowid = ph.HourlyRateID WHERE a.UserID = ? AND a.ApplyDate >= ? AND a.ApplyDate <= ? UNION SELECT h.rowid As RecID, h.Name FROM Overtime o INNER JOIN Assignment a on a.RecordID = o.rowid AND a.AssignType = 3 INNER JOIN HourlyRate h on h.rowid = o.HourlyRateID WHERE a.UserID = ? AND a.ApplyDate >= ? AND a.ApplyDate <= ? ) q ORDER BY q.Name ",
                new String[]{BA.NumberToString(_main._currentuserid), BA.NumberToString(_filterfrom), BA.NumberToString(_filterto),
                        BA.NumberToString(_main._currentuserid), BA.NumberToString(_filterfrom), BA.NumberToString(_filterto)}));
        int _limit = _cur.getRowCount() - 1;
        for (; _i <= _limit; _i++) {
            _cur.setPosition(_i);
            // Offsets the rate rowid by 1000 so _parent_contentfiller can tell it from day ticks
            // and from the total row 999.
            _treeview.AddItem("PARENT_NODE", _cur.GetInt("RecID") + 1000);
        }
        _cur.Close();
        // Added last so the total appears below every day and pay code row.
        _treeview.AddItem("PARENT_NODE", 999L);
        return "";
    }

    // returns the characters of the given text in reverse order
    public String _reversestring(String _source) throws Exception {
        StringBuilderWrapper _sb = new StringBuilderWrapper();
        _sb.Initialize();
        for (int _idx = _source.length() - 1; _idx >= 0; _idx--) {
            _sb.Append(BA.ObjectToString(_source.charAt(_idx)));
        }
        return _sb.ToString();
    }

    /**
     * Creates the list, registers its three row layouts and fills the parent rows, then returns
     * the list as a plain view for the caller to place. _initialize must have run first.
     */
    public ConcreteViewWrapper _treeview_detail() throws Exception {
        __c.DateTime.setTimeFormat(_main._timeformat);
        // "ULV" is the event prefix, which connects item clicks to _ulv_itemclick.
        _treeview.Initialize(this.ba, (byte) 0, 0, "", "ULV");
        _treeview.FastScroller(__c.True);
        _treeview.SetPadding(__c.DipToCurrent(1), __c.DipToCurrent(1), __c.DipToCurrent(1), __c.DipToCurrent(1));
        // tree style
        _treeview.SetStyle(ba, (byte) 2);
        _treeview.setColor(__c.Colors.Transparent);
        // Each layout names its creator and filler subs, which the list calls by name for rows of
        // that layout. Every row is 30 dip high, scaled by the detail factor.
        _treeview.AddLayout("PARENT_NODE", "Parent_LayoutCreator", "Parent_ContentFiller", (int) (__c.DipToCurrent(30) * _main._detailoffsetfactor), __c.True);
        _treeview.AddLayout("CHILD1_NODE", "Child1_LayoutCreator", "Child1_ContentFiller", (int) (__c.DipToCurrent(30) * _main._detailoffsetfactor), __c.True);
        _treeview.AddLayout("CHILD2_NODE", "Child2_LayoutCreator", "Child2_ContentFiller", (int) (__c.DipToCurrent(30) * _main._detailoffsetfactor), __c.True);
        _populate_parent();
        return (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),
                (View) _treeview.getObject());
    }

    /**
     * Passing true switches to "month" mode, so _populate_parent recomputes the range from main's
     * current date. The content is cleared and the disk cache is closed and reopened before the
     * rows are added again.
     */
    public String _treeview_refresh(boolean _resetmonthview) throws Exception {
        if (_resetmonthview == __c.True) {
            _viewmode = "month";
        }
        _treeview.ClearContent(ba);
        _treeview.CloseCache(__c.True);
        _treeview.ReopenDiskCache(ba);
        _populate_parent();
        return "";
    }

    /**
     * Toggles a row. An expanded row collapses. A collapsed day row gains one child per assignment
     * type, plus one per overtime record. A collapsed shift child gains one child per paid-hours
     * line.
     */
    public String _ulv_itemclick(long _itemid, int _index, PanelWrapper _layoutpanel) throws Exception {
        if (_treeview.IsExpanded(_itemid)) {
            _treeview.CollapseChildren(_itemid);
        } else {
            List _children = new List();
            // Reuses the row's existing children list, emptied, when there is one; otherwise it
            // starts a new list.
            if (_treeview.GetChildrenIDs(_itemid) == null) {
                _children.Initialize();
            } else {
                _children = _treeview.GetChildrenIDs(_itemid);
                _children.Clear();
            }
            stringfunctions _strings = new stringfunctions();
            if (_treeview.GetItemLayoutName(_index).equals("PARENT_NODE")) {
                SQL.CursorWrapper _cur = new SQL.CursorWrapper();
                // Lists the assignment types present that day, skipping rows whose RecordID is -1.
                _cur.setObject(_main._database.ExecQuery2("SELECT DISTINCT AssignType FROM Assignment WHERE UserID = ? AND ApplyDate = ? AND RecordID <> -1 ",
                        new String[]{BA.NumberToString(_main._currentuserid), BA.NumberToString(_itemid)}));
                int _limit = _cur.getRowCount() - 1;
                for (int _i = 0; _i <= _limit; _i++) {
                    _cur.setPosition(_i);
                    if (_cur.GetInt("AssignType") == 3) {
                        SQL.CursorWrapper _cur2 = new SQL.CursorWrapper();
                        _cur2.setObject(_main._database.ExecQuery2("SELECT a.RecordID FROM Assignment a WHERE a.UserID = ? AND a.ApplyDate = ? AND a.AssignType = 3 ",
                                new String[]{BA.NumberToString(_main._currentuserid), BA.NumberToString(_itemid)}));
                        int _limit2 = _cur2.getRowCount() - 1;
                        for (int _i2 = 0; _i2 <= _limit2; _i2++) {
                            _cur2.setPosition(_i2);
                            // child id = record id * 10^14 + type * 10^13 + date
                            _children.Add(_cur2.GetLong("RecordID") * 100000000000000L + (30000000000000L + _itemid));
                        }
                        _cur2.Close();
                    } else if (_cur.GetInt("AssignType") < 3) {
                        // Types 1 and 2 give one child each. For example, type 2 gives 2 * 10^13 +
                        // date, a 14-digit id with no record part.
                        _children.Add(_cur.GetInt("AssignType") * 10000000000000L + _itemid);
                    }
                }
                _cur.Close();
                _treeview.SetChildren(_itemid, _children, "CHILD1_NODE");
                _treeview.ExpandChildren(_itemid);
                return "";
            }
            // only shift rows (type 1) have paid hours children
            if (_treeview.GetItemLayoutName(_index).equals("CHILD1_NODE")
                    && Double.parseDouble(_strings._right(BA.NumberToString(_itemid), 14L)) < 2E13) {
                SQL.CursorWrapper _cur = new SQL.CursorWrapper();
                long _adjitemid = (long) Double.parseDouble(new stringfunctions()._right(BA.NumberToString(_itemid), 13L));
                _cur.setObject(_main._database.ExecQuery2("SELECT ph.rowid FROM Assignment a INNER JOIN ShiftPaidHours ph ON ph.ShiftID = a.RecordID WHERE a.UserID = ? AND a.ApplyDate = ? AND a.AssignType = 1 ",
                        new String[]{BA.NumberToString(_main._currentuserid), BA.NumberToString(_adjitemid)}));
                int _limit = _cur.getRowCount() - 1;
                for (int _i3 = 0; _i3 <= _limit; _i3++) {
                    _cur.setPosition(_i3);
                    // Adds 5 * 10^13 to the type-1 id, so the type digit becomes 6. For paid-hours
                    // row 12 the id is 12, then 6, then the 13 date digits.
                    _children.Add(_cur.GetLong("rowid") * 100000000000000L + (50000000000000L + _itemid));
                }
                _cur.Close();
                _treeview.SetChildren(_itemid, _children, "CHILD2_NODE");
                _treeview.ExpandChildren(_itemid);
                return "";
            }
        }
        return "";
    }

    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        BA.senderHolder.set(sender);
        return BA.SubDelegator.SubNotFound;
    }
}
