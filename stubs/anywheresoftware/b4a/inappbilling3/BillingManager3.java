// Stand-in for the B4A InAppBilling3 library (the app store's billing, a host service). There is no store here:
// nothing is owned unless a test says so, and a payment request always completes unpaid.
package anywheresoftware.b4a.inappbilling3;

import anywheresoftware.b4a.BA;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class BillingManager3 {
	static final Set<String> owned = Collections.synchronizedSet(new HashSet<String>());
	private BA ba;
	private String eventName = "";

	/** Tests only: marks a product as bought. */
	public static void ownForTest(String productId) {
		owned.add(productId);
	}

	public void Initialize(BA ba, String eventName, String publicKey) {
		this.ba = ba;
		this.eventName = eventName == null ? "" : eventName.toLowerCase(BA.cul);
	}

	public boolean IsOwned(String productId) {
		return owned.contains(productId);
	}

	/** No purchase happens: <eventName>_PurchaseCompleted(false, productId) is raised later, as a store would. */
	public void RequestPayment(BA ba, final String productId) {
		final BA target = this.ba;
		if (target == null || eventName.length() == 0)
			return;
		BA.handler.post(() -> target.raiseEvent(null, eventName + "_purchasecompleted", Boolean.FALSE, productId));
	}
}
