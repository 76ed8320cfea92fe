package unnamed;

import javax.microedition.io.ConnectionNotFoundException;

final class InstallChapiTask implements Runnable {
	private final PaymentManager2 manager;

	InstallChapiTask(PaymentManager2 manager) {

		this.manager = manager;
	}

	public final void run() {
		try {

			PaymentManager2.registerChapiCallback(this.manager);

			PaymentManager2
					.getMidlet(this.manager)
					.platformRequest(
							"https://p.d.ovi.com/p/d/ovistore_static/niap/NokiaInAppPaymentEnabler.jad");
		} catch (ConnectionNotFoundException ex) {
		}
	}
}
