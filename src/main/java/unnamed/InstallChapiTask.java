/*
 * Background job that registers the midlet as a content handler, then asks the platform to open an
 * installer descriptor for the payment application; a ConnectionNotFoundException is ignored.
 */
package unnamed;

import javax.microedition.io.ConnectionNotFoundException;

final class InstallChapiTask implements Runnable {
	private final InAppPayment manager;

	InstallChapiTask(InAppPayment manager) {

		this.manager = manager;
	}

	public final void run() {
		try {

			InAppPayment.registerChapiCallback(this.manager);

			InAppPayment
					.getMidlet(this.manager)
					.platformRequest(
							"https://p.d.ovi.com/p/d/ovistore_static/niap/NokiaInAppPaymentEnabler.jad");
		} catch (ConnectionNotFoundException ex) {
		}
	}
}
