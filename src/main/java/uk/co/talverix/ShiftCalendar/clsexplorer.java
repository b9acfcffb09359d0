/*
 * Shows a modal dialog in which the user moves through folders and picks one file whose name ends
 * in a filter extension. The caller runs _initialize, sets bounds and the public colour fields,
 * then calls show, which builds the views, fills the list and blocks. The row click handlers and
 * fill share folder and picked: a folder row changes folder and refills, a file row sets picked,
 * and OK copies both into chooser.
 */
package uk.co.talverix.ShiftCalendar;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

import java.util.Arrays;

/**
 * File chooser: browses folders from a start folder and returns the file the user picks.
 */
public class clsexplorer {
    /**
     * The result of one show call; Canceled stays true and the strings stay empty unless OK is
     * pressed with a file picked.
     */
    public static class Chooser {
        public boolean Canceled = true;
        public String ChosenFile = "";
        public String ChosenPath = "";
    }
    /**
     * Only its width and height are used, as the dialog size; _initialize zeroes it, so set it
     * before show.
     */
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
    /**
     * The name, not the path, of the last file row clicked; while it is empty OK does nothing.
     */
    private String picked = "";
    private TextView title;
    private LinearLayout rows;

    public String _initialize(BA _ba, ActivityWrapper _activity, String _startdir, String _extfilter, boolean _multiselect, boolean _foldersonly, String _oktext) {
        ba = _ba;
        folder = _startdir;
        // Extensions are lowercased here but trimmed only in matches, so a filter "TXT, csv" gives
        // "txt" and " csv", and "Data.CSV" still matches.
        extensions = _extfilter.toLowerCase().split(",");
        okText = _oktext;
        bounds.Initialize(0, 0, 0, 0);
        return "";
    }

    /** Modal: returns once the user has picked a file (OK) or closed the dialog. */
    public void show() {
        chooser = new Chooser();
        picked = "";
        Activity act = ba.findActivity();
        final Dialog d = new Dialog(act);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout box = new LinearLayout(act);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setBackgroundColor(borderColor);
        box.setPadding(2, 2, 2, 2);
        title = new TextView(act);
        title.setTextColor(titleColor);
        title.setBackgroundColor(backgroundColor);
        title.setPadding(10, 10, 10, 10);
        title.setShadowLayer(1, 1, 1, shadowColor);
        box.addView(title);
        ScrollView scroll = new ScrollView(act);
        scroll.setBackgroundColor(backgroundColor);
        rows = new LinearLayout(act);
        rows.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(rows);
        // A width of -1 fills the parent, and a height of 0 with weight 1 gives the list whatever
        // height the title and button leave.
        box.addView(scroll, new LinearLayout.LayoutParams(-1, 0, 1));
        Button ok = new Button(act);
        ok.setText(okText);
        ok.setOnClickListener(v -> {
            if (picked.length() > 0) {
                chooser.Canceled = false;
                chooser.ChosenPath = folder;
                chooser.ChosenFile = picked;
                d.dismiss();
            }
        });
        box.addView(ok);
        d.setContentView(box);
        d.getWindow().setLayout(bounds.getRight() - bounds.getLeft(), bounds.getBottom() - bounds.getTop());
        fill();
        Msgbox.showModal(d);
    }

    /** Lists the folder: ".." and its sub folders (when shown), then the files that match the filter. */
    private void fill() {
        rows.removeAllViews();
        title.setText(folder);
        java.io.File dir = new java.io.File(folder);
        // The ".." row is left out at a root, where getParent returns null, and when folders are
        // hidden, so the user then stays in the start folder.
        if (showFolders && dir.getParent() != null)
            addRow("..", dir.getParent(), false);
        java.io.File[] files = dir.listFiles();
        // listFiles returns null for a path that is not a readable directory, and the list then
        // shows at most the ".." row.
        if (files == null)
            files = new java.io.File[0];
        // Sorting puts rows in path order, and the two passes below list all folders before any
        // file.
        Arrays.sort(files);
        for (java.io.File f : files)
            if (f.isDirectory() && showFolders)
                addRow(f.getName() + "/", f.getPath(), false);
        for (java.io.File f : files)
            if (f.isFile() && matches(f.getName()))
                addRow(f.getName(), f.getName(), true);
    }

    private boolean matches(String name) {
        for (String e : extensions)
            if (name.toLowerCase().endsWith(e.trim()))
                return true;
        return false;
    }

    private void addRow(String text, final String target, final boolean isFile) {
        final TextView row = new TextView(ba.findActivity());
        row.setText(text);
        row.setTextColor(textColor);
        row.setTextSize(16);
        row.setPadding(10, 15, 10, 15);
        row.setOnClickListener(v -> {
            // Folder rows navigate, clearing the pick because it belonged to the old folder.
            if (!isFile) {
                folder = target;
                picked = "";
                fill();
                return;
            }
            picked = target;
            // Only the clicked row keeps highlightColor, and every other row is reset to 0, a
            // transparent background.
            for (int i = 0; i < rows.getChildCount(); i++)
                rows.getChildAt(i).setBackgroundColor(rows.getChildAt(i) == row ? highlightColor : 0);
        });
        rows.addView(row);
    }
}
