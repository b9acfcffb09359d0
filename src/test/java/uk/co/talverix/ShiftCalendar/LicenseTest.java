/*
 * Checks an expired trial. A trial start three days back makes the long press offer the upgrade
 * screen, and the purchase that follows is not completed, so the edition stays Trial and the
 * screen says nothing was charged.
 */
package uk.co.talverix.ShiftCalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;

import org.junit.Test;

public class LicenseTest extends AppTest {
	@Test
	public void expiredTrialOpensTheUpgradeScreenAndAnUnpaidPurchaseKeepsTheTrial() throws Exception {
		// Stored before startMain, so the app reads it at launch.
		SettingsTest.settings("TrialStart", String.valueOf(System.currentTimeMillis() - 3 * 86400000L));
		main m = startMain();
		find(m.getWindow().getDecorView(), "15").performLongClick();
		idle();
		// Queued before the long press so it answers the dialog that the press opens.
		SettingsTest.answer(AlertDialog.BUTTON_POSITIVE); // trial expired: yes please
		contextmenu c = follow(m, contextmenu.class);
		licensemenu l = follow(c, licensemenu.class);
		assertTrue(texts(l.getWindow().getDecorView()).contains("Professional user\nFull version with all features"));
		SettingsTest.answer(AlertDialog.BUTTON_POSITIVE); // upgrade
		SettingsTest.row(l, 1);
		assertTrue(texts(l.getWindow().getDecorView()).contains("You have not been charged.\nThe trial period has expired."));
		assertEquals("Trial", main._appedition);
	}
}
