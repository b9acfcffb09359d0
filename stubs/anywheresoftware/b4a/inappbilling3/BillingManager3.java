// Stand-in for the B4A InAppBilling3 library (the app store's billing, a host service). There is no store here:
// nothing is owned, and a payment request always completes unpaid.
package anywheresoftware.b4a.inappbilling3;

import anywheresoftware.b4a.BA;

public class BillingManager3 {
	private BA ba;
	private String eventName = "";

	public void Initialize(BA ba, String eventName, String publicKey) {
		this.ba = ba;
		this.eventName = eventName == null ? "" : eventName.toLowerCase(BA.cul);
	}

	/** Nothing was bought through this store. */
	public boolean IsOwned(String productId) {
		return false;
	}

	/** No purchase happens: <eventName>_PurchaseCompleted(false, productId) is raised later, as a store would. */
	public void RequestPayment(BA ba, final String productId) {
		final BA target = this.ba;
		if (target == null || eventName.length() == 0)
			return;
		BA.handler.post(() -> target.raiseEvent(null, eventName + "_purchasecompleted", Boolean.FALSE, productId));
	}
}
