// Stand-in for the B4A runtime's ListViewWrapper: a ListView of single-line rows; raises <ev>_itemclick(position, value).
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import anywheresoftware.b4a.keywords.Common;

public class ListViewWrapper extends ViewWrapper<ListView> {

    // Row template: the Label's text colour, size, typeface and gravity are copied to every row.
    public static class SingleLineLayout {
        public LabelWrapper Label;
        int itemHeight;
        BaseAdapter owner;

        public void setItemHeight(int height) {
            itemHeight = height;
            owner.notifyDataSetChanged();
        }
    }

    @Override
    protected ListView createView(Context context) {
        ListView lv = new ListView(context);
        lv.setAdapter(new Adapter(context));
        return lv;
    }

    private Adapter adapter() {
        return (Adapter) getObject().getAdapter();
    }

    @Override
    protected void wireEvents() {
        // Only ItemClick is wired in this stub, so a long press raises nothing, unlike the B4A
        // ListView, which also raises ItemLongClick(Position, Value).
        getObject().setOnItemClickListener((parent, view, position, id) ->
                ba.raiseEvent(getObject(), eventName + "_itemclick", position, adapter().values.get(position)));
    }

    public SingleLineLayout getSingleLineLayout() {
        return adapter().singleLine;
    }

    // Adds a row showing text; its ItemClick value is the text.
    public void AddSingleLine(CharSequence text) {
        adapter().values.add(text);
        adapter().notifyDataSetChanged();
    }

    public void Clear() {
        adapter().values.clear();
        adapter().notifyDataSetChanged();
    }

    private static class Adapter extends BaseAdapter {
        final ArrayList<Object> values = new ArrayList<Object>();
        final SingleLineLayout singleLine = new SingleLineLayout();

        Adapter(Context context) {
            TextView t = new TextView(context);
            t.setGravity(Gravity.CENTER_VERTICAL);
            t.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            singleLine.Label = new LabelWrapper();
            singleLine.Label.setObject(t);
            singleLine.itemHeight = Common.DipToCurrent(50);
            singleLine.owner = this;
        }

        public int getCount() {
            return values.size();
        }

        public Object getItem(int position) {
            return values.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            TextView tpl = singleLine.Label.getObject();
            TextView t = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
            t.setTextColor(tpl.getTextColors());
            t.setTextSize(TypedValue.COMPLEX_UNIT_PX, tpl.getTextSize());
            t.setTypeface(tpl.getTypeface());
            t.setGravity(tpl.getGravity());
            t.setPadding(Common.DipToCurrent(10), 0, Common.DipToCurrent(10), 0);
            t.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, singleLine.itemHeight));
            Object v = values.get(position);
            t.setText(v instanceof CharSequence ? (CharSequence) v : String.valueOf(v));
            return t;
        }
    }
}
