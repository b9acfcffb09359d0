// Stand-in for the edsmith Calendar library, which reads and writes the phone's calendar provider (a host service).
// Here the "provider" is an in-process list: it keeps the events it is given and answers the calls from them.
// ListofEventsWithDescKeywordBetweenDates returns 7 entries per event:
// +0 title, +1 description, +2 start (Long), +3 end (Long), +4 location, +5 reminder (Long, -1 = none), +6 event id (Integer).
package edsmith.calendar;

import anywheresoftware.b4a.BA;

import java.util.ArrayList;

public class Calendar {
	private static final class Event {
		int id, calendarId;
		String title, description, location;
		long start, end, reminder;
	}

	private static final ArrayList<Event> events = new ArrayList<Event>();
	private static int nextId = 1;

	public void Initialize(BA ba) {
		// nothing to open: the provider is in-process
	}

	public void CreateEvent(int calendarId, String title, String description, String location, long start, long end, String s7, boolean b8) {
		add(calendarId, title, description, location, start, end, -1);
	}

	public void CreateEventWithReminder(int calendarId, String title, String description, String location, long start, long end, long reminder, String s8, boolean b9) {
		add(calendarId, title, description, location, start, end, reminder);
	}

	public void DeleteCalendarEntry(int eventId) {
		synchronized (events) {
			events.removeIf(e -> e.id == eventId);
		}
	}

	/** Events of the calendar whose description contains keyword and whose start lies in [start, end], by start. */
	public anywheresoftware.b4a.objects.collections.List ListofEventsWithDescKeywordBetweenDates(int calendarId, String keyword, long start, long end) {
		String k = keyword == null ? "" : keyword;
		ArrayList<Event> found = new ArrayList<Event>();
		synchronized (events) {
			for (Event e : events)
				if (e.calendarId == calendarId && e.description.contains(k) && e.start >= start && e.start <= end)
					found.add(e);
		}
		found.sort((a, b) -> a.start != b.start ? Long.compare(a.start, b.start) : Integer.compare(a.id, b.id));
		anywheresoftware.b4a.objects.collections.List l = new anywheresoftware.b4a.objects.collections.List();
		l.Initialize();
		for (Event e : found) {
			l.Add(e.title);
			l.Add(e.description);
			l.Add(e.start);
			l.Add(e.end);
			l.Add(e.location);
			l.Add(e.reminder);
			l.Add(e.id);
		}
		return l;
	}

	/** An empty or null text leaves that field as it is (the app passes "" as the title). */
	public void UpdateEvent(int eventId, String title, String description, String location, boolean b5, long start, long end) {
		synchronized (events) {
			for (Event e : events) {
				if (e.id != eventId)
					continue;
				if (title != null && title.length() > 0)
					e.title = title;
				if (description != null && description.length() > 0)
					e.description = description;
				if (location != null && location.length() > 0)
					e.location = location;
				e.start = start;
				e.end = end;
			}
		}
	}

	private static void add(int calendarId, String title, String description, String location, long start, long end, long reminder) {
		Event e = new Event();
		e.calendarId = calendarId;
		e.title = title == null ? "" : title;
		e.description = description == null ? "" : description;
		e.location = location == null ? "" : location;
		e.start = start;
		e.end = end;
		e.reminder = reminder;
		synchronized (events) {
			e.id = nextId++;
			events.add(e);
		}
	}
}
