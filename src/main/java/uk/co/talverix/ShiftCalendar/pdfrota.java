/*
 * Draws a landscape shift rota as a PDF, with one grid row per user and one column per day for
 * each month in a date range, then saves the file and opens it in a PDF viewer. _initialize must
 * run first: it creates the BA, resets every field through class_globals and stores the range.
 * _make_calendar sets the page size, loads users ordered by group and name, and for each month
 * calls _header_section to start pages and draw the headers. It then fills each cell with
 * getShiftLabel and centres text using getTextWidth estimates. The _cal fields are shared drawing
 * state: _calcurrentposx/_calcurrentposy hold the pen position, and _calrowcntr against
 * _calmaxrows decides page breaks.
 */
package uk.co.talverix.ShiftCalendar;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.sql.SQL;

import com.rootsoft.pdfwriter.PaperSize;
import com.rootsoft.pdfwriter.StandardFonts;
import com.rootsoft.pdfwriter.myPDFWriter;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;

public class pdfrota
  extends B4AClass.ImplB4AClass
  implements BA.SubDelegator
{
  /**
   * Static, so it is shared by all instances; the first instance reflects the method table and
   * later ones reuse it.
   */
  private static HashMap<String, Method> htSubs;
  public Common __c = null;
  public myPDFWriter _pdfwriter = null;
  public PaperSize _papersize = null;
  public StandardFonts _fonts = null;
  public String _pdfcontent = "";
  public long _calmonthdate = 0L;
  public int _calmonth = 0;
  public int _calyear = 0;
  public int _calgridtop = 0;
  public int _calgridheight = 0;
  public int _calgridrowheight = 0;
  public int _calgridcolwidth = 0;
  public long _calstartdate = 0L;
  public long _calenddate = 0L;
  public int _calpagewidth = 0;
  public int _calpageheight = 0;
  public int _calcurrentposx = 0;
  public int _calcurrentposy = 0;
  public int _calheadrowheight = 0;
  public int _calheadheight = 0;
  public int _calcolumn1width = 0;
  public int _caldaysinmonth = 0;
  public int _calmonthcount = 0;
  public int _calmonthcntr = 0;
  public int _calrowcntr = 0;
  public int _calusercount = 0;
  public int _caluserscntr = 0;
  /**
   * Number of user rows that fit below the header, recalculated each time _header_section runs.
   */
  public int _calmaxrows = 0;
  public dateutils._period _calperiod = null;
  public boolean _calheadershown = false;
  /**
   * Set only around a group-change header, so that _header_section forces a new page.
   */
  public boolean _repeatheaders = false;
  public String _calgroup = "";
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
   * Creates the BA only on the first call. In shell mode it raises CREATE and returns before
   * class_globals. Otherwise every call re-raises class_globals, which resets all drawing state.
   */
  private void innerInitialize(BA ba) throws Exception {
    if (this.ba == null) {
      this.ba = new BA(ba, this, htSubs, "uk.co.talverix.ShiftCalendar.pdfrota");
      if (htSubs == null) {
        this.ba.loadHtSubs(getClass());
        htSubs = this.ba.htSubs;
      }

      if (BA.isShellModeRuntimeCheck(this.ba)) {
        this.ba.raiseEvent2(null, true, "CREATE", true, "uk.co.talverix.ShiftCalendar.pdfrota", this.ba);
        return;
      }
    }
    this.ba.raiseEvent2(null, true, "class_globals", false);
  }

  /**
   * Draws the 18-point month title 46 points below the top edge, centred by estimated width. For
   * example, "MARCH 2024" is 10 characters at 10 points each, so x = (842 - 100) / 2 = 371. The
   * group suffix is added only when _calgroup is non-empty.
   */
  public String _calendar_header()
    throws Exception
  {
    this._pdfwriter.setFont2("Symbol", "Helvetica", "WinAnsiEncoding");
    this._pdfwriter.setFont2("Type1", "Helvetica-Bold", "WinAnsiEncoding");
    String title = this._dateutils._getmonthname(getActivityBA(), this._calmonthdate).toUpperCase();
    // At least four integer digits, no decimals and no grouping, so the year prints without a
    // thousands separator.
    title = title + " " + Common.NumberFormat2(this._calyear, 4, 0, 0, false);
    if (!this._calgroup.equals(""))
      title = title + " - " + this._calgroup;
    this._pdfwriter.addText((int)((this._calpagewidth - getTextWidth(title, 18)) / 2.0D), this._calpageheight - 46, 18, title);
    return "";
  }

  /**
   * Creates a new writer, paper size and fonts each time, so running _initialize again discards
   * any document drawn so far.
   */
  public String _class_globals()
    throws Exception
  {
    this._pdfwriter = new myPDFWriter();
    this._papersize = new PaperSize();
    this._fonts = new StandardFonts();
    this._pdfcontent = "";
    this._calmonthdate = 0L;
    this._calmonth = 0;
    this._calyear = 0;
    this._calgridtop = 0;
    this._calgridheight = 0;
    this._calgridrowheight = 0;
    this._calgridcolwidth = 0;
    this._calstartdate = 0L;
    this._calenddate = 0L;
    this._calpagewidth = 0;
    this._calpageheight = 0;
    this._calcurrentposx = 0;
    this._calcurrentposy = 0;
    this._calheadrowheight = 0;
    this._calheadheight = 0;
    this._calcolumn1width = 0;
    this._caldaysinmonth = 0;
    this._calmonthcount = 0;
    this._calmonthcntr = 0;
    this._calrowcntr = 0;
    this._calusercount = 0;
    this._caluserscntr = 0;
    this._calmaxrows = 0;
    this._calperiod = new dateutils._period();
    this._calheadershown = false;
    this._repeatheaders = false;
    this._calgroup = "";
    return "";
  }

  /**
   * Returns 5.2 for 12-point text, 6 for 14-point text and 0 for any other size.
   */
  public double getLineHeight(int fontSize)
    throws Exception
  {
    double height = 0.0D;
    switch (fontSize)
    {
    case 12:
      height = 5.2D;
      break;

    case 14:
      height = 6.0D;
    }

    return height;
  }

  /**
   * The UNION adds a constant row, so the query returns a row even when the user has no type-1
   * assignment that day. ORDER BY with LIMIT 1 keeps the alphabetically first label, and the
   * sentinel is turned back into an empty cell.
   */
  public String getShiftLabel(long date, String userName)
    throws Exception
  {
    String label = this._main._database.ExecQuerySingleResult2("SELECT q.Label FROM (SELECT s.Label FROM Assignment a INNER JOIN Shift s on s.rowid = a.RecordID INNER JOIN User u on u.rowid = a.UserID WHERE a.ApplyDate = ? AND u.UserName = ? AND a.AssignType = 1 UNION SELECT 'ZZZZ' AS Label) q ORDER BY q.Label LIMIT 1", new String[] { BA.NumberToString(date), userName });
    if (label.equals("ZZZZ"))
      label = "";
    return label;
  }

  /**
   * Formats the start and end times of the current user's type-1 assignment on date, taking the
   * first row only. DateTime's time format is global, so it is set back to the user's format
   * before returning.
   */
  public String getShiftTimes(long date) throws Exception {
    SQL.CursorWrapper cursor = new SQL.CursorWrapper();
    String times;
    if (this._main._timeformat.equals("h:mm a"))
    {
      // The format "h:mm a" is replaced by the same pattern without the space before the AM/PM
      // marker.
      DateTime.setTimeFormat("h:mma");
    }
    else {
      DateTime.setTimeFormat(this._main._timeformat);
    }
    cursor.setObject(this._main._database.ExecQuery2("SELECT s.StartTime, s.EndTime FROM Assignment a INNER JOIN Shift s on s.rowid = a.RecordID WHERE a.ApplyDate = ? AND a.UserID = ? AND a.AssignType = 1 ", new String[] { BA.NumberToString(date), BA.NumberToString(this._main._currentuserid) }));
    cursor.setPosition(0);
    if (cursor.getRowCount() > 0)
    {
      times = DateTime.Time(cursor.GetLong("StartTime")) + " - " + DateTime.Time(cursor.GetLong("EndTime"));
    }
    else {
      times = "";
    }
    cursor.Close();
    DateTime.setTimeFormat(this._main._timeformat);
    return times;
  }

  public String _header_section() throws Exception
  {
  boolean bool;
  // Starts a new page for every month after the first and when rows overflow; otherwise
  // _repeatheaders, which is set for a group change, forces one. On the first call both counters
  // are 0, so the header goes on the writer's first page.
  if ((this._calmonthcntr > 0) || (this._calrowcntr > this._calmaxrows)) {
	    this._pdfwriter.newPage();
	  } else if (this._repeatheaders) {
	    this._pdfwriter.newPage();
	  }
	  // The trial edition gets a grey 60-point watermark, drawn before the grid. On an 842 by 595
	  // page it is placed at 171, 297. The fill is then switched back to black so that later text
	  // is not grey.
	  bool = this._main._appedition.equals("Trial");
	  if (bool)
	  {
	    this._pdfwriter.setFont2("Symbol", "Helvetica", "WinAnsiEncoding");
	    this._pdfwriter.setFont2("Type1", "Helvetica", "WinAnsiEncoding");

	    this._pdfwriter.addRawContent("0.75 0.75 0.75 rg ");

	    double d1 = this._calpagewidth / 2.0D - 250.0D;
	    double d2 = this._calpageheight / 2.0D;
	    this._pdfwriter.addText((int)d1, (int)d2, 60, "TRIAL VERSION");

	    this._pdfwriter.addRawContent("0 0 0 rg ");
	  }
	  this._calendar_header();
	  
	  this._pdfwriter.setFont2("Symbol", "Helvetica", "WinAnsiEncoding");
	  this._pdfwriter.setFont2("Type1", "Helvetica", "WinAnsiEncoding");

	  // Header rows: weekday initials above day numbers
	  this._calcurrentposx = 15;
	  // On landscape A4 this is 595 - 40 - 25 = 530. The weekday row then spans 510 to 530 and the
	  // day-number row 490 to 510; the Name box fills only the lower row.
	  this._calcurrentposy = (this._calpageheight - this._calheadheight - 25);
	  this._pdfwriter.addRectangle(this._calcurrentposx, this._calcurrentposy - this._calheadrowheight * 2, this._calcolumn1width, this._calheadrowheight);
	  this._pdfwriter.addText((int)(this._calcurrentposx + (this._calcolumn1width - getTextWidth("Name", 10)) / 2.0D), this._calcurrentposy - this._calheadrowheight - 13, 10, "Name");
	  this._calcurrentposx += this._calcolumn1width;
	  for (int j = 1; j <= this._caldaysinmonth; j++)
	  {
	    this._pdfwriter.addRectangle(this._calcurrentposx, this._calcurrentposy - this._calheadrowheight, this._calgridcolwidth, this._calheadrowheight);

	    // Shows the first two letters of the day name, which is looked up twice: once to measure
	    // it and once to draw it.
	    this._pdfwriter.addText((int)(this._calcurrentposx + (this._calgridcolwidth - getTextWidth(this._dateutils._getdayname(getActivityBA(), DateTime.Add(this._calmonthdate, 0, 0, j - 1)).substring(0, 2), 10)) / 2.0D), this._calcurrentposy - 13, 10, this._dateutils._getdayname(getActivityBA(), DateTime.Add(this._calmonthdate, 0, 0, j - 1)).substring(0, 2));

	    this._pdfwriter.addRectangle(this._calcurrentposx, this._calcurrentposy - this._calheadrowheight * 2, this._calgridcolwidth, this._calheadrowheight);
	    this._pdfwriter.addText((int)(this._calcurrentposx + (this._calgridcolwidth - 
	      getTextWidth(BA.NumberToString(j), 10)) / 2.0D), this._calcurrentposy - this._calheadrowheight - 13, 10, 
	      BA.NumberToString(j));
	    this._calcurrentposx += this._calgridcolwidth;
	  }

	  // Moves the pen to the top of the first user row, 490 on landscape A4.
	  this._calcurrentposy = (this._calpageheight - this._calheadheight - 25 - 
	    this._calheadrowheight * 2);
	  this._calcurrentposx = 15;

	  // On landscape A4, 490 / 20 - 2 = 22.5, truncated to 22. Rows break only when _calrowcntr
	  // exceeds this, so 23 rows fit per page, the last ending at y 30, just above the footer at
	  // 15.
	  this._calmaxrows = (int)((double)this._calcurrentposy / this._calgridrowheight - 2.0D);
	  // Draws the footer 245 points in from the right edge on every page this method starts.
	  this._pdfwriter.addText(this._calpagewidth - 245, 15, 8, 
	    "Shift Rota made by 'Shift Calendar' Android smart phone app");
	  this._calheadershown = true;

	  return "";
	}

  /**
   * Page sizes are in points: A4 is 595 by 842, and any other paper setting gives 612 by 792.
   * Sizes are stored only after Initialize returns, so on failure they keep their old values and a
   * warning is shown. Any orientation other than the two shown does nothing. The "PDFWriter1"
   * prefix matches the name of _pdfwriter1_conversiondone.
   */
  public String _initialise_pdf_writer(String orientation)
    throws Exception
  {
    if (orientation.equals("portrait")) {
      try {
        if (this._main._papersize.equals("A4"))
        {
          this._pdfwriter.Initialize(this.ba, "PDFWriter1", 595, 842);
          this._calpagewidth = 595;
          this._calpageheight = 842;
        }
        else {
          this._pdfwriter.Initialize(this.ba, "PDFWriter1", 612, 792);
          this._calpagewidth = 612;
          this._calpageheight = 792;
        }
      }
      catch (Exception e) {
        this.ba.setLastException(e);
        Common.Msgbox("Can't Initialize PDF writer", "WARNING", getActivityBA());
      }
    }
    else if (orientation.equals("landscape")) {
      try {
        if (this._main._papersize.equals("A4"))
        {
          this._pdfwriter.Initialize(this.ba, "PDFWriter1", 842, 595);
          this._calpagewidth = 842;
          this._calpageheight = 595;
        }
        else {
          this._pdfwriter.Initialize(this.ba, "PDFWriter1", 792, 612);
          this._calpagewidth = 792;
          this._calpageheight = 612;
        }
      }
      catch (Exception e) {
        this.ba.setLastException(e);
        Common.Msgbox("Can't Initialize PDF writer", "WARNING", getActivityBA());
      }
    }

    return "";
  }

  /**
   * Must be called before _make_calendar. It applies the user's date format globally and keeps the
   * range as raw tick values.
   */
  public String _initialize(BA ba, long startDate, long endDate) throws Exception
  {
    innerInitialize(ba);

    DateTime.setDateFormat(this._main._dateformat);
    this._calstartdate = startDate;
    this._calenddate = endDate;

    return "";
  }

  public String _make_calendar()
    throws Exception
  {
    int i = 0;
    String gName = "";
    String[][] users = null;
    SQL.CursorWrapper cursor = new SQL.CursorWrapper();

    // The rota is always landscape, with 20-point header rows, a 40-point title band and a
    // 75-point name column.
    _initialise_pdf_writer("landscape");
    this._calheadrowheight = 20;
    this._calheadheight = 40;
    this._calcolumn1width = 75;

    this._calperiod.Initialize();
    this._calperiod = this._dateutils._getperiod(getActivityBA(), this._calstartdate, this._calenddate);
    this._calmonthcount = 0;
    // The month count is years × 12 + months, and leftover days are ignored. The loop runs one
    // more time than this, so a period of 1 year 2 months draws 15 months, including the start
    // month.
    if (this._calperiod.Years > 0)
      this._calmonthcount = (this._calperiod.Years * 12);
    if (this._calperiod.Months > 0) {
      this._calmonthcount += this._calperiod.Months;
    }

    // COUNT(*) comes back as a string and is parsed through a double; the array is sized from it.
    this._calusercount = ((int)Double.parseDouble(this._main._database.ExecQuerySingleResult("SELECT COUNT(*) FROM User")));
    users = new String[this._calusercount][];
    for (i = 0; i < users.length; i++) {
      String[] user = new String[2];
      users[i] = user;
      Arrays.fill(user, "");
    }
    // Null group names become "", so those users sort first and form one group.
    cursor.setObject(this._main._database.ExecQuery("SELECT IFNULL(GroupName,\"\") AS GroupName, UserName FROM User ORDER BY GroupName, UserName"));
    for (i = 0; i <= cursor.getRowCount() - 1; i++) {
      cursor.setPosition(i);
      users[i][0] = cursor.GetString("UserName");
      users[i][1] = cursor.GetString("GroupName");
    }
    cursor.Close();
    
    for (this._calmonthcntr = 0; this._calmonthcount + 1 > this._calmonthcntr; this._calmonthcntr++) {
      this._calmonthdate = DateTime.Add(this._calstartdate, 0, this._calmonthcntr, 0);
      // The month's days are drawn from its 1st, whatever day the period starts on.
      this._calmonthdate = DateTime.Add(this._calmonthdate, 0, 0, 1 - DateTime.GetDayOfMonth(this._calmonthdate));
      this._calmonth = DateTime.GetMonth(this._calmonthdate);
      this._calyear = DateTime.GetYear(this._calmonthdate);
      // The day before the same date one month later: from the 1st, the month's length.
      this._caldaysinmonth = DateTime.GetDayOfMonth(DateTime.Add(DateTime.Add(this._calmonthdate, 0, 1, 0), 0, 0, -1));
      this._calgridtop = (this._calpageheight - this._calheadheight - 25 - this._calheadrowheight);
      // Despite the name, this is the horizontal space for day columns: 842 - 75 - 25 = 742 on
      // landscape A4.
      this._calgridheight = (this._calpagewidth - this._calcolumn1width - 25);
      this._calgridrowheight = 20;
      // For example, 742 / 31 truncates to 23-point columns, while 29 days give 25.
      this._calgridcolwidth = ((int)((double)this._calgridheight / this._caldaysinmonth));
      
      // Seeding each month with the first user's group stops its first row from starting a group
      // page. With no users this index throws.
      gName = users[0][1]; this._calgroup = gName;
	  _header_section();

      // One row per user for the current month
      this._calrowcntr = 0;
      for (this._caluserscntr = 0; this._calusercount > this._caluserscntr;) {

        // Keep the UI responsive while drawing
        Common.DoEvents();
        
        // Checked before a row is drawn, so the new page starts ahead of it. This branch wins over
        // a group change, so a row that does both gets a single new page titled with its new
        // group.
        if (this._calrowcntr > this._calmaxrows) {
          /**
          * New page only for exceeded rows on page. Its title takes the group of the row it starts with.
          */
          this._calgroup = users[this._caluserscntr][1];
          _header_section();
          this._calrowcntr = 0;          
        } else if (!gName.equals(users[this._caluserscntr][1]))
        {
          // Cleared straight after the header, so it forces only this one page break.
          this._repeatheaders = true;
          this._calgroup = users[this._caluserscntr][1];
          _header_section();

          this._calrowcntr = 0;
          this._repeatheaders = false;
        }

        // each user
        this._pdfwriter.setFont2("Symbol", "Helvetica", "WinAnsiEncoding");
        this._pdfwriter.setFont2("Type1", "Helvetica", "WinAnsiEncoding");
        this._pdfwriter.addRectangle(this._calcurrentposx, this._calcurrentposy - this._calgridrowheight, this._calcolumn1width, this._calgridrowheight);
        // Names are cut to 10 characters: an estimated 50 points at 10-point size, inside the
        // 75-point column and starting 4 points in.
        String name = users[this._caluserscntr][0]
        .length() > 10 ? users[this._caluserscntr][0].substring(0, 10) : 
          users[this._caluserscntr][0];
        this._pdfwriter.addText(this._calcurrentposx + 4, this._calcurrentposy - 13, 10, name);
        this._calcurrentposx += this._calcolumn1width;
        for (i = 1; i <= this._caldaysinmonth; i++) {
          this._pdfwriter.addRectangle(this._calcurrentposx, this._calcurrentposy - this._calgridrowheight, this._calgridcolwidth, this._calgridrowheight);
          this._pdfwriter.addRawContent("0 0 0 rg ");
          this._pdfwriter.setFont2("Type1", "Helvetica", "WinAnsiEncoding");
          // The cell's label is queried twice, once to measure it and once to draw it. At 8 points
          // a two-character label is 8 wide, so in a 23-point column it starts 7 points in.
          this._pdfwriter.addText((int)(this._calcurrentposx + (this._calgridcolwidth - 
            getTextWidth(getShiftLabel(DateTime.Add(this._calmonthdate, 0, 0, i - 1), users[this._caluserscntr][0]), 
            8)) / 2.0D), this._calcurrentposy - 13, 
            8, getShiftLabel(DateTime.Add(this._calmonthdate, 0, 0, i - 1), users[this._caluserscntr][0]));
          this._calcurrentposx += this._calgridcolwidth;
        }

        // Returns the pen to the left margin and moves it down one row. gName keeps this row's
        // group to compare with the next row.
        this._calcurrentposx = 15;
        this._calcurrentposy -= this._calgridrowheight;
        gName = users[this._caluserscntr][1];
        this._caluserscntr++;
        this._calrowcntr++;
      }
      
      // _header_section draws the footer and sets this flag. Here the footer is added only when no
      // header ran, and otherwise the flag is cleared before the next month.
      if (!this._calheadershown) {
        this._pdfwriter.addText(this._calpagewidth - 245, 15, 8, 
          "Shift Rota made by 'Shift Calendar' Android smart phone app");
      }
      else
        this._calheadershown = false;
    }

    // Converts the finished document; the resulting text arrives in _pdfwriter1_conversiondone.
    this._pdfwriter.ConverseDocument();

    return "";
  }

  /**
   * Opens the URI with a VIEW intent typed application/pdf. If no activity can be started, the
   * exception is caught and a message box is shown instead of the error propagating.
   */
  public String openPdf(String uri)
    throws Exception
  {
    IntentWrapper intent = new IntentWrapper();
    try
    {
      intent.Initialize("android.intent.action.VIEW", uri);
      intent.SetType("application/pdf");

      Common.StartActivity(getActivityBA(), intent.getObject());
    } catch (Exception e) { this.ba.setLastException(e);
      Common.Msgbox("Please install a PDF reader from Play Store to use this feature.", "PDF Reader Not Found", getActivityBA());
    }
    return "";
  }

  public String _pdfwriter1_conversiondone(String content)
    throws Exception
  {
    this._pdfcontent = content;

    // ISO-8859-1 writes each character as one byte.
    this._pdfwriter.outputToFile(Common.File.getDirRootExternal(), "CalenderOutput.pdf", this._pdfcontent, "ISO-8859-1");

    openPdf("file://" + Common.File.Combine(Common.File.getDirRootExternal(), "CalenderOutput.pdf"));

    return "";
  }

  /**
   * Estimates width as length × a fixed width per character: 4 for 8-point, 5 for 10- and
   * 12-point, 10 for 14 and 18, and 0 for any other size. For example, "Name" at 10-point is 20
   * points, so in the name column starting at 15 it is drawn at 15 + 27.5, truncated to 42.
   */
  public double getTextWidth(String text, int fontSize)
    throws Exception
  {
    double charWidth = 10.0D;
    switch (fontSize)
    {
    case 8:
      charWidth = 4.0D;
      break;

    case 10:
      charWidth = 5.0D;
      break;

    case 12:
      charWidth = 5.0D;
      break;

    case 14:
    case 18:
      break;

    default:
      charWidth = 0.0D;
    }

    return text.length() * charWidth;
  }

  /**
   * Records the sender, then returns SubNotFound for every name, leaving the lookup to the BA's
   * method table.
   */
  @Override
  public Object callSub(String sub, Object sender, Object[] args) throws Exception {
    BA.senderHolder.set(sender);
    return BA.SubDelegator.SubNotFound;
  }
}
