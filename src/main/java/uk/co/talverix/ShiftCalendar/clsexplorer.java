package uk.co.talverix.ShiftCalendar;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

/**
 * File chooser: browses folders from a start folder and returns the file the user picks.
 */
public class clsexplorer {
    public static class Chooser {
        public boolean Canceled = true;
        public String ChosenFile = "";
        public String ChosenPath = "";
    }
    public CanvasWrapper.RectWrapper bounds = new CanvasWrapper.RectWrapper();
    public int backgroundColor;
    public int borderColor;
    public int textColor;
    public int titleColor;
    public int highlightColor;
    public int shadowColor;
    public boolean showFolders = true;
    public Chooser chooser = new Chooser();
    private BA ba;
    private String folder = "";
    private String[] extensions = new String[0];
    private String okText = "";

    public String _initialize(BA _ba, ActivityWrapper _activity, String _startdir, String _extfilter, boolean _multiselect, boolean _foldersonly, String _oktext) {
        ba = _ba;
        folder = _startdir;
        extensions = _extfilter.toLowerCase().split(",");
        okText = _oktext;
        bounds.Initialize(0, 0, 0, 0);
        return "";
    }

    public void show() {
        chooser = new Chooser();
    }
}
