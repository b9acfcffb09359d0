// Stand-in for the UltimateListView library (flm.b4a.ultimatelistview): a list/tree of rows. Items are
// (layout name, id) pairs; each displayed row is a panel built by the layout's creator sub and filled by its
// filler sub. Rows are rebuilt lazily (one posted refresh per burst of changes). The view is a ScrollView
// holding a vertical LinearLayout of row panels.
package flm.b4a.ultimatelistview;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.collections.List;

public class UltimateListViewWrapper {
	private static class LayoutDef {
		String creator, filler;
		int height;
		boolean clickable;
	}

	private static class Item {
		final long id;
		final String layout;

		Item(long id, String layout) {
			this.id = id;
			this.layout = layout;
		}
	}

	private static class Children {
		ArrayList<Long> ids = new ArrayList<Long>();
		String layout;
	}

	private BA ba;
	private String eventName = "";
	private ScrollView scroll;
	private LinearLayout rowsView;
	private final HashMap<String, LayoutDef> layouts = new HashMap<String, LayoutDef>();
	private final ArrayList<Item> items = new ArrayList<Item>();
	private final HashMap<Long, Children> children = new HashMap<Long, Children>();
	private final HashSet<Long> expanded = new HashSet<Long>();
	private final LinkedHashSet<Long> selected = new LinkedHashSet<Long>();
	private int selectionMode;
	private int dividerHeight;
	private ArrayList<Item> displayed; // flattened rows; null when stale
	private final ArrayList<PanelWrapper> rowPanels = new ArrayList<PanelWrapper>();
	private final ArrayList<Item> rowItems = new ArrayList<Item>();
	private boolean needRebuild, needRefill, posted, building;
	private int builtWidth = -1;

	public void Initialize(BA ba, byte a, int b, String c, String eventName) {
		this.ba = ba;
		this.eventName = eventName == null ? "" : eventName;
		Context ctx = ba.context != null ? ba.context : BA.applicationContext;
		scroll = new ScrollView(ctx);
		rowsView = new LinearLayout(ctx);
		rowsView.setOrientation(LinearLayout.VERTICAL);
		scroll.addView(rowsView, new ScrollView.LayoutParams(ScrollView.LayoutParams.MATCH_PARENT,
				ScrollView.LayoutParams.WRAP_CONTENT));
		scroll.addOnLayoutChangeListener((v, l, t, r, btm, ol, ot, or, ob) -> {
			if (builtWidth >= 0 && rowWidth() != builtWidth)
				schedule(true);
		});
		layouts.clear();
		items.clear();
		children.clear();
		expanded.clear();
		selected.clear();
		rowPanels.clear();
		rowItems.clear();
		displayed = null;
		builtWidth = -1;
	}

	public View getObject() {
		return scroll;
	}

	public void AddLayout(String layoutName, String creatorSub, String fillerSub, int height, boolean clickable) {
		LayoutDef d = new LayoutDef();
		d.creator = creatorSub;
		d.filler = fillerSub;
		d.height = height;
		d.clickable = clickable;
		layouts.put(layoutName, d);
		schedule(true);
	}

	public void AddItem(String layoutName, long id) {
		if (!layouts.containsKey(layoutName))
			throw new IllegalArgumentException("Layout not found: " + layoutName);
		items.add(new Item(id, layoutName));
		changed();
	}

	public void ClearContent(BA ba) {
		items.clear();
		children.clear();
		expanded.clear();
		selected.clear();
		changed();
	}

	public int NumberOfItems() {
		return rows().size();
	}

	public long GetItemID(int position) {
		return rows().get(position).id;
	}

	public String GetItemLayoutName(int position) {
		return rows().get(position).layout;
	}

	public int GetPositionForID(long id, boolean b) {
		ArrayList<Item> r = rows();
		for (int i = 0; i < r.size(); i++)
			if (r.get(i).id == id)
				return i;
		return -1;
	}

	// tree

	public void SetChildren(long id, List list, String layoutName) {
		Children c = new Children();
		c.layout = layoutName;
		if (list != null && list.IsInitialized())
			for (int i = 0; i < list.getSize(); i++)
				c.ids.add(BA.ObjectToLongNumber(list.Get(i)));
		children.put(id, c);
		changed();
	}

	public List GetChildrenIDs(long id) {
		Children c = children.get(id);
		if (c == null)
			return null;
		List l = new List();
		l.Initialize();
		for (Long x : c.ids)
			l.Add(x);
		return l;
	}

	public void ExpandChildren(long id) {
		expanded.add(id);
		changed();
	}

	public void CollapseChildren(long id) {
		expanded.remove(id);
		changed();
	}

	public boolean IsExpanded(long id) {
		return expanded.contains(id) && children.containsKey(id);
	}

	// selection

	public void setSelectionMode(int mode) {
		selectionMode = mode;
		if (mode == 0)
			selected.clear();
		schedule(false);
	}

	public void SetSelected(int position, boolean value) {
		ArrayList<Item> r = rows();
		if (position < 0 || position >= r.size())
			return;
		long id = r.get(position).id;
		if (value) {
			if (selectionMode == 1)
				selected.clear();
			selected.add(id);
		} else
			selected.remove(id);
		schedule(false);
	}

	public boolean IsSelected(int position) {
		ArrayList<Item> r = rows();
		return position >= 0 && position < r.size() && selected.contains(r.get(position).id);
	}

	public List GetSelectedIDs() {
		List l = new List();
		if (selected.isEmpty())
			return l;
		l.Initialize();
		LinkedHashSet<Long> rest = new LinkedHashSet<Long>(selected);
		for (Item it : rows())
			if (rest.remove(it.id))
				l.Add(it.id);
		for (Long id : rest)
			l.Add(id);
		return l;
	}

	// appearance

	public void setColor(int color) {
		scroll.setBackgroundColor(color);
	}

	public void SetPadding(int l, int t, int r, int b) {
		rowsView.setPadding(l, t, r, b);
		schedule(true);
	}

	public void setDividerHeight(int h) {
		dividerHeight = h;
		schedule(true);
	}

	public void FadingEdges(boolean enabled) {
		scroll.setVerticalFadingEdgeEnabled(enabled);
	}

	public void FastScroller(boolean enabled) {
		// a ScrollView has no fast scroller
	}

	public void SetStyle(BA ba, byte style) {
	}

	public void CloseCache(boolean b) {
	}

	public void ReopenDiskCache(BA ba) {
	}

	// rows

	private void changed() {
		displayed = null;
		schedule(true);
	}

	private ArrayList<Item> rows() {
		if (displayed == null) {
			displayed = new ArrayList<Item>();
			for (Item it : items)
				flatten(it, 0);
		}
		return displayed;
	}

	private void flatten(Item it, int depth) {
		displayed.add(it);
		Children c = children.get(it.id);
		if (c == null || !expanded.contains(it.id) || depth > 32)
			return;
		for (Long id : c.ids)
			flatten(new Item(id, c.layout), depth + 1);
	}

	private void schedule(boolean rebuild) {
		if (rebuild)
			needRebuild = true;
		else
			needRefill = true;
		if (!posted)
			post();
	}

	private void post() {
		posted = true;
		BA.handler.post(this::refresh);
	}

	private void refresh() {
		posted = false;
		if (building || scroll == null)
			return; // rescheduled when the running build ends
		boolean rebuild = needRebuild, refill = needRefill;
		needRebuild = needRefill = false;
		if (rebuild)
			rebuild();
		else if (refill)
			refill();
	}

	private int rowWidth() {
		int w = scroll.getLayoutParams() != null && scroll.getLayoutParams().width > 0 ? scroll.getLayoutParams().width
				: scroll.getWidth();
		if (w <= 0)
			w = scroll.getContext().getResources().getDisplayMetrics().widthPixels;
		return Math.max(0, w - rowsView.getPaddingLeft() - rowsView.getPaddingRight());
	}

	private void rebuild() {
		building = true;
		try {
			rowsView.removeAllViews();
			rowPanels.clear();
			rowItems.clear();
			builtWidth = rowWidth();
			ArrayList<Item> r = new ArrayList<Item>(rows());
			// Every displayed row gets its own panel and its own creator call on each rebuild, and
			// fillRows then calls the filler for all of them at once. The library, built on a
			// ListView, creates panels only for rows on screen, reuses them, and calls the filler
			// again as rows scroll into view.
			for (int i = 0; i < r.size(); i++) {
				Item it = r.get(i);
				LayoutDef d = layouts.get(it.layout);
				PanelWrapper p = new PanelWrapper();
				p.Initialize(ba, "");
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(builtWidth, d == null ? 0 : d.height);
				if (i > 0)
					lp.topMargin = dividerHeight;
				rowsView.addView(p.getObject(), lp);
				rowPanels.add(p);
				rowItems.add(it);
				if (d == null)
					continue;
				wire(p, d);
				ba.raiseEvent(null, d.creator, it.layout, p);
			}
			fillRows();
		} finally {
			done();
		}
	}

	private void refill() {
		building = true;
		try {
			fillRows();
		} finally {
			done();
		}
	}

	private void done() {
		building = false;
		if (!posted && (needRebuild || needRefill))
			post();
	}

	private void fillRows() {
		for (int i = 0; i < rowPanels.size(); i++) {
			Item it = rowItems.get(i);
			LayoutDef d = layouts.get(it.layout);
			if (d != null)
				ba.raiseEvent(null, d.filler, it.id, it.layout, rowPanels.get(i), i);
		}
	}

	private void wire(final PanelWrapper p, LayoutDef d) {
		View v = p.getObject();
		if (!d.clickable)
			return;
		v.setOnClickListener(x -> click(p, false));
		v.setOnLongClickListener(x -> {
			click(p, true);
			return true;
		});
	}

	private void click(PanelWrapper p, boolean longClick) {
		int pos = rowPanels.indexOf(p);
		if (pos < 0)
			return;
		Item it = rowItems.get(pos);
		if (!longClick && selectionMode != 0) {
			if (selectionMode == 1) {
				selected.clear();
				selected.add(it.id);
			} else if (!selected.remove(it.id))
				selected.add(it.id);
			if (!building)
				refill();
		}
		if (eventName.length() > 0)
			ba.raiseEvent(scroll, eventName + (longClick ? "_ItemLongClick" : "_ItemClick"), it.id, pos, p);
	}
}
