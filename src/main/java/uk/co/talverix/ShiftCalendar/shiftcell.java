/*
 * Models one cell of a shift grid: a transparent panel holding a single centred label that fills
 * it, which callers place through the view that _getpanelview returns. _initialize must run first,
 * because it stores the callback module, event name, cell type and index and builds both views.
 * _stylelabel later sets the label's text and colours, or paints an SVG icon in their place.
 * Clicks on either view arrive at _shiftcell_click, which hands the cell index to a sub on the
 * callback module.
 */
package uk.co.talverix.ShiftCalendar;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class shiftcell extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * Builds the BA only on the first call, and fills the static sub table only once, so every
     * instance shares it. In shell mode it raises CREATE and returns before class_globals.
     * Otherwise class_globals runs on each call and replaces the panel and label with fresh
     * wrappers.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "uk.co.talverix.ShiftCalendar.shiftcell");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            if (BA.isShellModeRuntimeCheck(ba)) {
                ba.raiseEvent2(null, true, "CREATE", true, "uk.co.talverix.ShiftCalendar.shiftcell", ba);
                return;
            }

        }
        ba.raiseEvent2(null, true, "class_globals", false);
    }

public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.PanelWrapper _panel = null;
public anywheresoftware.b4a.objects.LabelWrapper _label = null;
public int _cellindex = 0;
public Object _callbackmodule = null;
public String _eventname = "";
public String _celltype = "";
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
 * The value "new_label" draws iconNew.svg from the assets folder onto a bitmap the size of the
 * label and ignores both colours. Any other value becomes the label's text with the given colours.
 * The label must already be initialized and sized.
 */
public String _stylelabel(String _val,int _bgcolor,int _txtcolor) throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmp = null;
anywheresoftware.b4a.agraham.svg.SVGWrapper _svg = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper _canvas = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper _rect = null;
if ((_val).equals("new_label")) { 
 // Renders the bundled "new" icon as the label's background image
_bmp = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_svg = new anywheresoftware.b4a.agraham.svg.SVGWrapper();
_canvas = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
// The bitmap takes the label's current size, so a 40x40 label gets a 40x40 bitmap and the icon is
// stretched into that rectangle.
_bmp.InitializeMutable(_label.getWidth(),_label.getHeight());
_svg.Initialize(__c.File.getDirAssets(),"iconNew.svg");
_rect = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper();
_rect.Initialize((int) (0),(int) (0),_label.getWidth(),_label.getHeight());
_canvas.Initialize2((android.graphics.Bitmap)(_bmp.getObject()));
_svg.DrawPicture(_canvas,(android.graphics.Rect)(_rect.getObject()));
// The text is cleared so it is not drawn on top of the icon background.
_label.setText("");
_label.SetBackgroundImage((android.graphics.Bitmap)(_bmp.getObject()));
 }else {
_label.setText(_val);
_label.setColor(_bgcolor);
_label.setTextColor(_txtcolor);
 };
return "";
}
public anywheresoftware.b4a.objects.ConcreteViewWrapper  _getpanelview() throws Exception{
return (anywheresoftware.b4a.objects.ConcreteViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_panel.getObject()));
}
public String  _class_globals() throws Exception{
_panel = new anywheresoftware.b4a.objects.PanelWrapper();
_label = new anywheresoftware.b4a.objects.LabelWrapper();
_cellindex = 0;
_callbackmodule = new Object();
_eventname = "";
_celltype = "";
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba,Object _callbackmodule,String _eventname,String _celltype,int _cellwidth,int _cellheight,int _cellindex) throws Exception{
// Must come before the assignments below, because class_globals resets these fields to their
// defaults.
innerInitialize(_ba);
this._cellindex = _cellindex;
this._callbackmodule = _callbackmodule;
this._eventname = _eventname;
this._celltype = _celltype;
// Both views use the event prefix ShiftCell, so a tap anywhere on the cell reaches
// _shiftcell_click.
_panel.Initialize(ba,"ShiftCell");
_panel.setColor(__c.Colors.Transparent);
_label.Initialize(ba,"ShiftCell");
_label.setColor(__c.Colors.Transparent);
_label.setTextColor(__c.Colors.DarkGray);
_label.setText("");
_label.setGravity(__c.Gravity.CENTER);
// The label covers the whole panel, from (0,0) to the requested cell width and height.
_panel.AddView((android.view.View)(_label.getObject()),(int) (0),(int) (0),_cellwidth,_cellheight);
return "";
}
public String  _shiftcell_click() throws Exception{
 // Pattern-building cells report to Assign_Shift, others to the <EventName>_Click sub
if ((_celltype).equals("buildpattern")) { 
if (__c.SubExists(ba,_callbackmodule,"Assign_Shift")) { 
__c.CallSubNew2(ba,_callbackmodule,"Assign_Shift",(Object)(_cellindex));
 };
 }else {
// The SubExists check means a callback module without the matching sub simply gets no
// notification.
if (__c.SubExists(ba,_callbackmodule,_eventname+"_Click")) { 
__c.CallSubNew2(ba,_callbackmodule,_eventname+"_Click",(Object)(_cellindex));
 };
 };
return "";
}
/**
 * Records the sender and returns SubNotFound for every sub name.
 */
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
