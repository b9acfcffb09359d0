// Stand-in for the B4A runtime's RemoteViewsWrapper: a home-screen widget's views, built as android.widget.RemoteViews
// and pushed through AppWidgetManager to every widget of the service's receiver (<service>$<service>_BR).
// Views are addressed by their resource entry name. A tap on any view set here broadcasts to that receiver, which
// starts the service; HandleWidgetEvents then raises <eventName>_click / _requestupdate / _disabled.
package anywheresoftware.b4a.objects;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.TypedValue;
import android.view.View;
import android.widget.RemoteViews;

import anywheresoftware.b4a.BA;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.function.Consumer;

public class RemoteViewsWrapper {
	static final String EVENT_EXTRA = "b4a_widget_event";
	private int layoutId;
	private String eventName = "";
	// Last value of each (setter, view): every update rebuilds the whole widget from these.
	private final LinkedHashMap<String, Consumer<RemoteViews>> settings = new LinkedHashMap<String, Consumer<RemoteViews>>();
	private final LinkedHashSet<Integer> viewIds = new LinkedHashSet<Integer>();

	public static RemoteViewsWrapper createRemoteViews(BA ba, int layoutId, String layoutName, String eventName) {
		RemoteViewsWrapper rv = new RemoteViewsWrapper();
		rv.layoutId = layoutId;
		rv.eventName = eventName == null ? "" : eventName.toLowerCase(BA.cul);
		return rv;
	}

	public boolean HandleWidgetEvents(BA ba, Intent startingIntent) {
		if (eventName.length() == 0)
			return false;
		String action = startingIntent == null ? null : startingIntent.getAction();
		String sub;
		if (startingIntent != null && "click".equals(startingIntent.getStringExtra(EVENT_EXTRA)))
			sub = "_click";
		else if (AppWidgetManager.ACTION_APPWIDGET_DISABLED.equals(action))
			sub = "_disabled";
		else if (action == null || AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(action) || startingIntent.getExtras() == null)
			sub = "_requestupdate";
		else
			return false;
		ba.raiseEvent(null, eventName + sub);
		return true;
	}

	public void SetText(BA ba, String viewName, final CharSequence text) {
		final int id = id(ba, viewName);
		settings.put("text:" + id, r -> r.setTextViewText(id, text));
	}

	public void SetTextColor(BA ba, String viewName, final int color) {
		final int id = id(ba, viewName);
		settings.put("color:" + id, r -> r.setTextColor(id, color));
	}

	public void SetTextSize(BA ba, String viewName, final float size) {
		final int id = id(ba, viewName);
		settings.put("size:" + id, r -> r.setTextViewTextSize(id, TypedValue.COMPLEX_UNIT_SP, size));
	}

	public void SetVisible(BA ba, String viewName, final boolean visible) {
		final int id = id(ba, viewName);
		settings.put("visible:" + id, r -> r.setViewVisibility(id, visible ? View.VISIBLE : View.GONE));
	}

	public void SetImage(BA ba, String viewName, final Bitmap image) {
		final int id = id(ba, viewName);
		settings.put("image:" + id, r -> r.setImageViewBitmap(id, image));
	}

	public void UpdateWidget(BA ba) {
		Context ctx = ViewWrapper.contextOf(ba);
		Class<?> receiverClass = receiverClass(ba);
		ComponentName receiver = new ComponentName(ctx, receiverClass);
		RemoteViews views = new RemoteViews(ctx.getPackageName(), layoutId);
		for (Consumer<RemoteViews> s : settings.values())
			s.accept(views);
		// Every view passed to a setter gets this one shared click intent, so a tap raises the
		// same click event whichever view is hit. In B4A, each widget view raises its own Click
		// event under its designer event name.
		Intent click = new Intent(ctx, receiverClass).putExtra(EVENT_EXTRA, "click");
		PendingIntent pi = PendingIntent.getBroadcast(ctx, 0, click, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		for (int id : viewIds)
			views.setOnClickPendingIntent(id, pi);
		AppWidgetManager manager = AppWidgetManager.getInstance(ctx);
		int[] widgetIds = manager.getAppWidgetIds(receiver);
		if (widgetIds != null && widgetIds.length > 0)
			manager.updateAppWidget(widgetIds, views);
	}

	private int id(BA ba, String viewName) {
		Context ctx = ViewWrapper.contextOf(ba);
		int id = ctx.getResources().getIdentifier(viewName, "id", ctx.getPackageName());
		if (id == 0)
			throw new RuntimeException("Widget view not found: " + viewName);
		viewIds.add(id);
		return id;
	}

	private static Class<?> receiverClass(BA ba) {
		String simple = ba.className.substring(ba.className.lastIndexOf('.') + 1);
		try {
			return Class.forName(ba.className + "$" + simple + "_BR");
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
	}
}
