/*
 * Exercises the note screen opened from the 15th's day menu: saving, overwriting, deleting, the
 * length limit, and whitespace-only text.
 */
package uk.co.talverix.ShiftCalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class NoteTest extends DayMenuTest {
	static String count(String table) {
		return main._database.ExecQuerySingleResult("SELECT COUNT(*) FROM " + table);
	}

	/**
	 * When said is given, queues an OK answer before Save and keeps the dialog's message in
	 * said[0].
	 */
	static note write(main m, String text, String[] said) {
		note n = open(m, "15", "Note", note.class);
		n._edtnote.setText(text);
		if (said != null)
			answer(OK, said);
		n._btnsave.getObject().performClick();
		idle();
		return n;
	}

	@Test
	public void noteSavedShownChangedAndDeleted() throws Exception {
		main m = startMain();
		assertTrue(write(m, "Swap with Sam", null).isFinishing());
		assertEquals(1, icons(m, "15"));
		// A second save replaces the note rather than adding a row.
		note n = write(m, "Swap with Jo", null);
		assertEquals("1", count("Note"));
		n = open(m, "15", "Note", note.class);
		assertEquals("Swap with Jo", n._edtnote.getText());
		assertTrue(texts(n.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("NOTE", "SAVE", "DELETE")));
		answer(OK);
		n._btndelete.getObject().performClick();
		idle();
		assertTrue(n.isFinishing());
		assertEquals("Note deleted", ShadowToast.getTextOfLatestToast());
		assertEquals("0", count("Note"));
		assertEquals("0", count("Assignment"));
		assertEquals(0, icons(m, "15"));
	}

	@Test
	public void tooLongNoteIsRefusedAndAnEmptyOneRemovesTheNote() throws Exception {
		main m = startMain();
		String[] said = new String[1];
		// 251 characters are refused, so the limit is at most 250.
		note n = write(m, new String(new char[251]).replace('\0', 'x'), said);
		assertEquals("The note is too long.", said[0]);
		assertFalse(n.isFinishing());
		assertEquals("0", count("Note"));
		write(m, "Training", null);
		// Whitespace-only text counts as empty and removes the existing note together with its
		// Assignment row.
		write(m, "  ", null);
		assertEquals("0", count("Note"));
		assertEquals("0", count("Assignment"));
	}
}
