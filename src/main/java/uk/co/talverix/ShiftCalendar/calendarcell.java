/*
 * Builds and runs a single day cell of a calendar grid. _initialize creates the views and icon
 * bitmaps: a root panel holding a background panel, an inner cell panel with day-number and shift
 * labels, note and attachment icons, and a hidden grey overlay. _updatecell then fills them from
 * the database for one date. Gesture callbacks named DayCell pass taps, long presses, double taps
 * and flings on to the event target, to main or to the context menu. All handlers but fling and
 * selection act only while _datecell is above zero, so _initialize must run before _updatecell.
 */
package uk.co.talverix.ShiftCalendar;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import java.util.HashMap;

public class calendarcell
    extends B4AClass.ImplB4AClass
    implements BA.SubDelegator
{
    /**
     * Sub lookup table shared by every instance; the first instance to initialise fills it and
     * later ones reuse it.
     */
    private static HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * Creates the BA only once per instance. In shell mode it raises CREATE and returns before
     * class_globals is raised.
     */
    private void innerInitialize(BA _ba) throws Exception
    {
        if (this.ba == null) {
            this.ba = new BA(_ba, this, htSubs, "uk.co.talverix.ShiftCalendar.calendarcell");
            if (htSubs == null) {
                this.ba.loadHtSubs(this.getClass());
                htSubs = this.ba.htSubs;
            }
            if (BA.isShellModeRuntimeCheck(this.ba)) {
                this.ba.raiseEvent2(null, true, "CREATE", true, "uk.co.talverix.ShiftCalendar.calendarcell", this.ba);
                return;
            }
        }
        this.ba.raiseEvent2(null, true, "class_globals", false);
    }

        public anywheresoftware.b4a.keywords.Common __c = null;
public String _eventprefix = "";
public Object _eventtarget = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlroot = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlcell = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlbg = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlintent = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbldaynumber = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblshift = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imgnote = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imgattachment = null;
/**
 * Start-of-day timestamp of the shown date, or 0 when the cell is blank or greyed out; click,
 * long-click and double-tap act only when it is above zero.
 */
public long _datecell = 0L;
public flm.b4a.gesturedetector.GestureDetectorForB4A _gd = null;
public anywheresoftware.b4a.agraham.svg.SVGWrapper _svgnote = null;
public anywheresoftware.b4a.agraham.svg.SVGWrapper _svgclip = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper _destrect = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper _canvas1 = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmpnote = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmpclip = null;
public long _navdate = 0L;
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
 * Gives each field a fresh, still uninitialised wrapper; the views are only set up later in
 * _initialize.
 */
public String  _class_globals() throws Exception{
_eventprefix = "";
_eventtarget = new Object();
_pnlroot = new anywheresoftware.b4a.objects.PanelWrapper();
_pnlcell = new anywheresoftware.b4a.objects.PanelWrapper();
_pnlbg = new anywheresoftware.b4a.objects.PanelWrapper();
_pnlintent = new anywheresoftware.b4a.objects.PanelWrapper();
_lbldaynumber = new anywheresoftware.b4a.objects.LabelWrapper();
_lblshift = new anywheresoftware.b4a.objects.LabelWrapper();
_imgnote = new anywheresoftware.b4a.objects.ImageViewWrapper();
_imgattachment = new anywheresoftware.b4a.objects.ImageViewWrapper();
_datecell = 0L;
_gd = new flm.b4a.gesturedetector.GestureDetectorForB4A();
_svgnote = new anywheresoftware.b4a.agraham.svg.SVGWrapper();
_svgclip = new anywheresoftware.b4a.agraham.svg.SVGWrapper();
_destrect = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper();
_canvas1 = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
_bmpnote = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_bmpclip = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_navdate = (long) (0);
return "";
}
/**
 * _width and _height are the full cell size in pixels. Sizes marked with _main._detailoffsetfactor
 * scale the icons and text for the detail level chosen in main.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,Object _eventtarg,String _eventpref,double _width,double _height) throws Exception{
innerInitialize(_ba);
_eventprefix = _eventpref;
_eventtarget = _eventtarg;
// Sets the DateTime time zone offset to 0 hours, which decides how GetDayOfMonth in _updatecell
// turns _datecell into a day.
__c.DateTime.SetTimeZone((int) (0));
_pnlroot.Initialize(ba,"DayCell");
// Square icon bitmaps 9 dip wide times the factor, e.g. 9 dip at density 2 with factor 1.5 gives
// 18*1.5 = 27 px.
_bmpnote.InitializeMutable((int) (__c.DipToCurrent((int) (9))*_main._detailoffsetfactor),(int) (__c.DipToCurrent((int) (9))*_main._detailoffsetfactor));
_bmpclip.InitializeMutable((int) (__c.DipToCurrent((int) (9))*_main._detailoffsetfactor),(int) (__c.DipToCurrent((int) (9))*_main._detailoffsetfactor));
// Render the SVG icons into the note and attachment bitmaps
_svgnote.Initialize(__c.File.getDirAssets(),"iconNote_Gray.svg");
// The destination rectangle matches the bitmap size so each SVG is scaled to fill its whole
// bitmap.
_destrect.Initialize((int) (0),(int) (0),(int) (__c.DipToCurrent((int) (9))*_main._detailoffsetfactor),(int) (__c.DipToCurrent((int) (9))*_main._detailoffsetfactor));
// The one canvas is rebound to the clip bitmap further down, so each DrawPicture must follow its
// own Initialize2.
_canvas1.Initialize2((android.graphics.Bitmap)(_bmpnote.getObject()));
_svgnote.DrawPicture(_canvas1,(android.graphics.Rect)(_destrect.getObject()));
_svgclip.Initialize(__c.File.getDirAssets(),"iconPaper_Clip.svg");
_destrect.Initialize((int) (0),(int) (0),(int) (__c.DipToCurrent((int) (9))*_main._detailoffsetfactor),(int) (__c.DipToCurrent((int) (9))*_main._detailoffsetfactor));
_canvas1.Initialize2((android.graphics.Bitmap)(_bmpclip.getObject()));
_svgclip.DrawPicture(_canvas1,(android.graphics.Rect)(_destrect.getObject()));
// Both labels raise DayCell events, so taps on them reach the same handlers as taps on the panels.
_lbldaynumber.Initialize(ba,"DayCell");
_lbldaynumber.setColor(__c.Colors.Transparent);
_lbldaynumber.setTextColor(__c.Colors.DarkGray);
_lblshift.Initialize(ba,"DayCell");
_lblshift.setColor(__c.Colors.Transparent);
_lblshift.setTextColor(__c.Colors.Black);
_lbldaynumber.setText("");
_lbldaynumber.setTextSize((float) (10*_main._detailoffsetfactor));
_lbldaynumber.setGravity(__c.Gravity.LEFT + __c.Gravity.TOP);
_lblshift.setText("");
// Screens with size below 4 get a base shift text size of 10 instead of 12, both scaled by the
// factor.
if (_main._screensize<4) { 
_lblshift.setTextSize((float) (10*_main._detailoffsetfactor));
 }else {
_lblshift.setTextSize((float) (12*_main._detailoffsetfactor));
 };
_lblshift.setGravity(__c.Gravity.CENTER_HORIZONTAL + __c.Gravity.CENTER_VERTICAL);
_imgnote.Initialize(ba,"");
_imgnote.setBitmap((android.graphics.Bitmap)(_bmpnote.getObject()));
_imgnote.setVisible(__c.False);
_imgattachment.Initialize(ba,"");
_imgattachment.setBitmap((android.graphics.Bitmap)(_bmpclip.getObject()));
_imgattachment.setVisible(__c.False);
// The tag records the colour name next to the colour; _daycell_multiselect and _daycell_selected
// always set both together.
_pnlbg.Initialize(ba,_eventpref);
_pnlbg.setColor(__c.Colors.White);
_pnlbg.setTag((Object)("white"));
_pnlcell.Initialize(ba,_eventpref);
_pnlcell.setColor(__c.Colors.White);
// Each of the four views feeds gestures to the DayCell_onDoubleTap, onFling, onLongPress and
// onSingleTapConfirmed handlers below.
_gd.SetOnGestureListener(ba,(android.view.View)(_lbldaynumber.getObject()),"DayCell");
_gd.SetOnGestureListener(ba,(android.view.View)(_lblshift.getObject()),"DayCell");
_gd.SetOnGestureListener(ba,(android.view.View)(_pnlbg.getObject()),"DayCell");
_gd.SetOnGestureListener(ba,(android.view.View)(_pnlcell.getObject()),"DayCell");
// pnlcell is inset 2 dip on every side, so pnlbg shows as a 2-dip border whose colour marks
// selection; e.g. a 100 px cell at density 1 gives a 96 px inner panel at (2,2).
_pnlbg.AddView((android.view.View)(_pnlcell.getObject()),(int) (__c.DipToCurrent((int) (2))),(int) (__c.DipToCurrent((int) (2))),(int) (_width-__c.DipToCurrent((int) (4))),(int) (_height-__c.DipToCurrent((int) (4))));
// The day-number label stops 21 dip (scaled) short of the right edge to leave room for the two
// icons.
_pnlcell.AddView((android.view.View)(_lbldaynumber.getObject()),__c.DipToCurrent((int) (2)),(int) (0),(int) (_width-__c.DipToCurrent((int) (21))*_main._detailoffsetfactor),(int) (__c.DipToCurrent((int) (12))*_main._detailoffsetfactor));
// Placed just below the day number using that label's height, and 6 dip shorter than the rest of
// the cell.
_pnlcell.AddView((android.view.View)(_lblshift.getObject()),__c.DipToCurrent((int) (1)),_lbldaynumber.getHeight()+__c.DipToCurrent((int) (1)),_pnlcell.getWidth()-__c.DipToCurrent((int) (2)),(int) (_height-_lbldaynumber.getHeight()-__c.DipToCurrent((int) (6))));
// Note icon starts 13 dip from the right, attachment icon 24 dip, both 3 dip down; with factor 1
// they cover width-13 to width-4 and width-24 to width-15.
_pnlcell.AddView((android.view.View)(_imgnote.getObject()),(int) (_width-__c.DipToCurrent((int) (13))*_main._detailoffsetfactor),(int) (__c.DipToCurrent((int) (3))*_main._detailoffsetfactor),(int) (__c.DipToCurrent((int) (9))*_main._detailoffsetfactor),(int) (__c.DipToCurrent((int) (9))*_main._detailoffsetfactor));
_pnlcell.AddView((android.view.View)(_imgattachment.getObject()),(int) (_width-__c.DipToCurrent((int) (24))*_main._detailoffsetfactor),(int) (__c.DipToCurrent((int) (3))*_main._detailoffsetfactor),(int) (__c.DipToCurrent((int) (9))*_main._detailoffsetfactor),(int) (__c.DipToCurrent((int) (9))*_main._detailoffsetfactor));
// Overlay used to grey out the cell, hidden until needed
_pnlintent.Initialize(ba,_eventpref);
_pnlintent.setVisible(__c.False);
// Added last so the overlay covers the labels and icons of the whole inner panel.
_pnlcell.AddView((android.view.View)(_pnlintent.getObject()),(int) (0),(int) (0),_pnlcell.getWidth(),_pnlcell.getHeight());
_pnlroot.AddView((android.view.View)(_pnlbg.getObject()),(int) (0),(int) (0),(int) (_width),(int) (_height));
return "";
}
/**
 * _thedate of 0 blanks the cell; _oldtextcolor is the day-number colour; _accellhighlight false
 * greys the cell out.
 */
public String  _updatecell(long _thedate,int _oldtextcolor,boolean _accellhighlight) throws Exception{
// Blank cell: labels hidden, light grey fill, _datecell cleared so gestures do nothing. The icons
// and overlay keep whatever state they had before.
if (_thedate==0) { 
_lbldaynumber.setText("");
_lblshift.setText("");
_lbldaynumber.setVisible(__c.False);
_lblshift.setVisible(__c.False);
_datecell = (long) (0);
_pnlcell.setColor(__c.Colors.RGB((int) (243),(int) (243),(int) (243)));
return "";
 };
// Normalised to the start of the day, since every query below matches ApplyDate exactly against
// this value.
_datecell = _dateutils._todaystart(ba,_thedate);
anywheresoftware.b4a.sql.SQL.CursorWrapper _cur = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// AssignType 3 rows count pay records; the single result comes back as a string and is parsed
// through double.
int _numberofpayrecords = (int) (Double.parseDouble(_main._database.ExecQuerySingleResult2("SELECT COUNT(*) FROM Assignment a WHERE a.ApplyDate = ? AND a.UserID = ? AND a.AssignType = 3",new String[]{BA.NumberToString(_datecell),BA.NumberToString(_main._currentuserid)})));
// AssignType 1 joins to the shift; IFNULL turns a missing label into an empty string and missing
// colours into -999.
_cur.setObject((android.database.Cursor)(_main._database.ExecQuery2("SELECT IFNULL(s.Label,'') as Label, IFNULL(s.BgColour,-999) as BgColour, IFNULL(s.TxtColour,-999) as TxtColour FROM Assignment a INNER JOIN Shift s on s.rowid = a.RecordID WHERE a.ApplyDate = ? AND a.UserID = ? AND a.AssignType = 1",new String[]{BA.NumberToString(_datecell),BA.NumberToString(_main._currentuserid)})));
_lbldaynumber.setText(BA.ObjectToCharSequence(__c.DateTime.GetDayOfMonth(_datecell)));
if (_numberofpayrecords>0) { 
// Day 14 with pay records becomes "14", two spaces, then _main._currency.
_lbldaynumber.setText(BA.ObjectToCharSequence(_lbldaynumber.getText()+"  "+_main._currency));};
_lbldaynumber.setTextColor(_oldtextcolor);
_lbldaynumber.setVisible(__c.True);
// No shift: an empty label, white behind it when highlighted, otherwise transparent.
if (_cur.getRowCount()==0) { 
_lblshift.setText("");
_lblshift.setTextColor(__c.Colors.Black);
if (_accellhighlight==__c.True) { 
_lblshift.setColor(__c.Colors.White);}
else {
_lblshift.setColor(__c.Colors.Transparent);};
 }else {
// Only the first row is used if several shifts share the date.
_cur.setPosition((int) (0));
_lblshift.setText(BA.ObjectToCharSequence(_cur.GetString("Label")));
// -999 marks a shift without its own colour
if (_cur.GetInt("TxtColour")!=-999) { 
_lblshift.setTextColor(_cur.GetInt("TxtColour"));
 }else {
_lblshift.setTextColor(__c.Colors.Black);
 };
if (_cur.GetInt("BgColour")!=-999) { 
_lblshift.setColor(_cur.GetInt("BgColour"));
 }else {
_lblshift.setColor(__c.Colors.White);
 };
 };
int _numberofnotes;
// AssignType 2 rows count notes and decide the note icon; AssignType 4 below does the same for
// attachments.
_numberofnotes = (int) (Double.parseDouble(_main._database.ExecQuerySingleResult2("SELECT COUNT(*) FROM Assignment a WHERE a.ApplyDate = ? AND a.UserID = ? AND a.AssignType = 2",new String[]{BA.NumberToString(_datecell),BA.NumberToString(_main._currentuserid)})));
if (_numberofnotes>0) { 
_imgnote.setVisible(__c.True);}
else {
_imgnote.setVisible(__c.False);};
int _numberofattachments;
_numberofattachments = (int) (Double.parseDouble(_main._database.ExecQuerySingleResult2("SELECT COUNT(*) FROM Assignment a WHERE a.ApplyDate = ? AND a.UserID = ? AND a.AssignType = 4",new String[]{BA.NumberToString(_datecell),BA.NumberToString(_main._currentuserid)})));
if (_numberofattachments>0) { 
_imgattachment.setVisible(__c.True);}
else {
_imgattachment.setVisible(__c.False);};
_lblshift.setVisible(__c.True);
// White by default; the greyed branch below overwrites it for cells that are not highlighted.
_pnlcell.setColor(__c.Colors.White);
// Closed only after all counts are read, because the cursor is opened before them.
_cur.Close();
// A cell that is not highlighted is greyed out and ignores taps
if (_accellhighlight==__c.False) { 
_pnlcell.setColor(__c.Colors.RGB((int) (175),(int) (175),(int) (175)));
// Alpha 175 makes the overlay semi-transparent, so the greyed cell still shows its day and shift.
// _datecell is cleared only after all queries ran.
_pnlintent.setColor(__c.Colors.ARGB((int) (175),(int) (243),(int) (243),(int) (243)));
_pnlintent.setVisible(__c.True);
_lbldaynumber.setTextColor(__c.Colors.Black);
_datecell = (long) (0);
 }else {
// Highlighted cells get a fully transparent overlay that is also hidden.
_pnlintent.setColor(__c.Colors.ARGB((int) (0),(int) (0),(int) (0),(int) (0)));
_pnlintent.setVisible(__c.False);
 };
return "";
}
/**
 * Wraps the root panel as a plain view so the caller can place the cell in its layout.
 */
public anywheresoftware.b4a.objects.ConcreteViewWrapper  _getrootpanel() throws Exception{
return (anywheresoftware.b4a.objects.ConcreteViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_pnlroot.getObject()));
}
/**
 * Clears main's _daycellflag, then calls <prefix>_Click on the target with the date, only if that
 * sub exists there.
 */
public String  _daycell_click() throws Exception{
if (_datecell>0) { 
_main._daycellflag = __c.False;
if (__c.SubExists(ba,_eventtarget,_eventprefix+"_Click")) { 
__c.CallSubNew2(ba,_eventtarget,_eventprefix+"_Click",(Object)(_datecell));
 };
 };
return "";
}
/**
 * The date reaches the context menu only through _main._celldate, so it is stored before the
 * activity starts.
 */
public String  _daycell_longclick() throws Exception{
if (_datecell> 0) { 
_main._celldate = _datecell;
__c.StartActivity(ba,_contextmenu.getObject());
 };
return "";
}
/**
 * Compares the string against the text of True; any other value turns the border back to white.
 */
public String  _daycell_multiselect(String _acchange) throws Exception{
if ((_acchange).equals(BA.ObjectToString(__c.True))) { 
_pnlbg.setColor(__c.Colors.Green);
_pnlbg.setTag((Object)("green"));
 }else {
_pnlbg.setColor(__c.Colors.White);
_pnlbg.setTag((Object)("white"));
 };
return "";
}
/**
 * Calls MultiSelect on the target without first checking that the sub exists.
 */
public String  _daycell_ondoubletap(double _x,double _y,Object _motionevent) throws Exception{
if (_datecell>0) { 
__c.CallSubNew2(ba,_eventtarget,"MultiSelect",(Object)(_datecell));
 };
return "";
}
public String  _daycell_onfling(double _velocityx,double _velocityy,Object _startevent,Object _endevent) throws Exception{
// Rightward fling (positive X velocity) moves the calendar by -1, any other velocity including
// zero by +1; blank and greyed cells navigate too.
if (_velocityx>0.0) { 
__c.CallSubNew2(ba,(Object)(_main.getObject()),"Navigate_Calendar",(Object)(-1));
 }else {
__c.CallSubNew2(ba,(Object)(_main.getObject()),"Navigate_Calendar",(Object)(1));
 };
return "";
}
/**
 * Long press follows the long-click path, so it is also ignored when _datecell is 0.
 */
public String  _daycell_onlongpress(double _x,double _y,Object _motionevent) throws Exception{
_daycell_longclick();
return "";
}
/**
 * A confirmed single tap follows the click path, so it waits until a double tap is ruled out.
 */
public String  _daycell_onsingletapconfirmed(double _x,double _y,Object _motionevent) throws Exception{
_daycell_click();
return "";
}
/**
 * Highlighting turns the border red and asks main to show the day detail for _datecell, even when
 * it is 0; clearing only resets the border to white.
 */
public String  _daycell_selected(boolean _accellhighlight) throws Exception{
if (_accellhighlight==__c.True) { 
_pnlbg.setColor(__c.Colors.Red);
_pnlbg.setTag((Object)("red"));
__c.CallSubNew2(ba,(Object)("main"),"day_detail",(Object)(_datecell));
 }else {
_pnlbg.setColor(__c.Colors.White);
_pnlbg.setTag((Object)("white"));
 };
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// Stores the sender, then returns SubNotFound for every sub name.
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
