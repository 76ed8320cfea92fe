/*
 * Drives in-app purchases through the content handler API: purchase sends an Invocation to a
 * separate payment application through the Registry. Answers arrive in invocationResponseNotify or
 * invocationRequestNotify, which pass the results to the PriceListener set by start. start must
 * run first, because it sets the registry and the listener that the other paths use. A busy flag
 * in PaymentSettings and the lock object guard a pending invocation: start and purchase wait up to
 * two seconds on the lock, and invocationRequestNotify wakes them. Prices are resolved on a worker
 * thread, and a missing country code first triggers a fetch request.
 */
package unnamed;

import java.io.IOException;
import java.util.Hashtable;

import javax.microedition.content.ContentHandler;
import javax.microedition.content.ContentHandlerException;
import javax.microedition.content.ContentHandlerServer;
import javax.microedition.content.Invocation;
import javax.microedition.content.Registry;
import javax.microedition.content.RequestListener;
import javax.microedition.content.ResponseListener;
import javax.microedition.midlet.MIDlet;

public final class InAppPayment implements RequestListener, ResponseListener {

	private PriceListener listener = null;
	private ContentHandler handler = null;
	private Registry registry = null;
	private ContentHandlerServer contentServer = null;
	private MIDlet midlet = null;

	/**
	 * Set when setup had to be launched, which blocks purchase; a successful checkAvailability
	 * clears it.
	 */
	private boolean setupLaunched = false;
	private Hashtable priceData = null;

	private volatile boolean responseReady = false;
	/**
	 * True while onItems runs on a ProductDataTask thread, so handleProductData rejects an
	 * overlapping request.
	 */
	private volatile boolean productDataBusy = false;
	private volatile boolean callbackInProgress = false;

	private volatile boolean perfTestFlag = false;
	private boolean registryResponded = false;

	/**
	 * Static so that handleMccResponse can repeat the lookup with the IDs a ProductDataTask saved.
	 */
	private static String[] productIds = null;

	private Object lock = new Object();

	public InAppPayment(MIDlet midlet) {

		this.midlet = midlet;

		this.priceData = PaymentSettings.loadPriceData();
	}

	public final void start(PriceListener listener) {

		this.listener = listener;

		registry = Registry.getRegistry(midlet.getClass().getName());

		if (registry != null) {
			registry.setListener(this);

			try {
				this.contentServer = Registry.getServer(midlet.getClass()
						.getName());
				if (this.contentServer != null) {
					this.contentServer.setListener(this);
				}
			} catch (ContentHandlerException ignore) {
			}

			// A busy flag left by an earlier invocation gets up to two seconds for
			// invocationRequestNotify to signal the lock, and is then cleared either way.
			if (PaymentSettings.isBusy()) {
				synchronized (lock) {
					try {
						lock.wait(2000L);
					} catch (InterruptedException e) {
					}
				}
				PaymentSettings.setBusy(false);
			}
		} else {
			throw new PaymentException(
					"Unable to initialize In-App Payment library (registry is null)",
					2);
		}
	}

	public final void purchase(String productId) {
		if (this.setupLaunched) {
			throw new IllegalStateException(
					"Method cannot be called, when launchNPaySetup() has been called.");
		}

		if (this.callbackInProgress) {
			throw new IllegalStateException(
					"purchaseCompleted() callback in progress");
		}
		// Falls back to "000000" when the Application-Variant-Id property is missing or empty.
		String groupId;
		if (this.midlet != null) {
			groupId = this.midlet.getAppProperty("Application-Variant-Id");
			if (groupId == null) {
				groupId = "000000";
			}

			if (groupId.length() == 0)
				groupId = "000000";
		} else {
			groupId = "000000";
		}

		registry.unregister(midlet.getClass().getName());

		String[] arguments = new String[4];

		boolean busy = PaymentSettings.isBusy();

		arguments[0] = groupId;
		arguments[1] = productId;
		arguments[2] = "1";
		arguments[3] = "Purchase failed";
		if (busy) {
			synchronized (this.lock) {
				try {
					this.lock.wait(2000L);
				} catch (InterruptedException e) {
				}
			}
		}

		// Sends only if nothing is still marked busy after the optional wait; otherwise it returns
		// without sending. When invoke returns true the midlet must exit before the payment
		// application can run, so it is destroyed. Invocation errors become PaymentException code
		// 4.
		if (!PaymentSettings.isBusy()) {
			PaymentSettings.setBusy(true);

			Invocation invoc = new Invocation(null, null,
					"com.nokia.iapmidlet.IAPMidlet", true, null);

			invoc.setArgs(arguments);
			try {
				if (this.registry.invoke(invoc)) {
					this.midlet.notifyDestroyed();
				}
			} catch (IllegalArgumentException pe) {
				throw new PaymentException("NPAy invoc", 4);
			} catch (ContentHandlerException pe) {
				throw new PaymentException("NPAy invoc", 4);
			} catch (IOException pe) {
				throw new PaymentException("NPAy invoc", 4);
			}
		}
	}

	public final void handleProductData(String[] ids) {
		if (this.listener == null) {
			throw new PaymentException("No IAPResponseListener found", 3);
		}
		if (this.productDataBusy) {
			throw new IllegalStateException(
					"productDataReceived() callback in progress");
		}

		new Thread(new ProductDataTask(this, ids)).start();
	}

	/**
	 * PriceList is a 1-based String[]: index "2" returns element 1, while "0", a non-number or an
	 * index past the end gives null.
	 */
	private String getPriceByIndex(String index) {
		if (index == null) {
			return null;
		}
		if (this.priceData == null)
			return null;
		if (this.priceData.get("PriceList") == null)
			return null;
		Object list = this.priceData.get("PriceList");
		if (!(list instanceof String[])) {
			return null;
		}
		String val = null;
		String[] listarr = (String[]) list;
		try {
			int ind = Integer.parseInt(index);
			if ((ind > 0) && (listarr.length >= ind))
				val = listarr[(ind - 1)];
		} catch (NumberFormatException e) {
		}
		return val;
	}

	/**
	 * Returns false when handler verification throws or a country code still has to be fetched.
	 */
	public final boolean checkAvailability() {
		Invocation invoc = new Invocation(null, null,
				"com.nokia.iapmidlet.IAPMidlet", true, null);
		try {
			verifyHandlers(invoc);
			if (needsMccFetch()) {
				return false;
			}
		} catch (Exception ce) {
			return false;
		}
		this.setupLaunched = false;
		return true;
	}

	/**
	 * Any verification failure sets setupLaunched and starts InstallChapiTask on its own thread.
	 * With a verified handler but no 3-character country code, a FETCH_MCC_REQ purchase is sent
	 * and its errors are only printed.
	 */
	public final void launchNPaySetup() {
		Invocation invoc = new Invocation(null, null,
				"com.nokia.iapmidlet.IAPMidlet", true, null);
		try {
			verifyHandlers(invoc);

			if (needsMccFetch()) {
				String mcc = PaymentSettings.getCountryCode();

				if ((mcc == null) || (mcc.length() != 3))
					try {
						purchase("FETCH_MCC_REQ");
					} catch (Exception e) {
						e.printStackTrace();
					}
			}
		} catch (Exception ce) {
			this.setupLaunched = true;

			new Thread(new InstallChapiTask(this)).start();
		}
	}

	/**
	 * Throws when no handler serves the invocation. Every handler's authority must contain one of
	 * the two accepted substrings; a missing authority gives code 5 and any other gives code 6.
	 */
	private void verifyHandlers(Invocation invoc) throws IOException {
		Registry reg = registry;
		ContentHandler[] dispatchers = null;
		dispatchers = reg.findHandler(invoc);
		if (dispatchers == null) {
			throw new ContentHandlerException(
					"Handler for payment midlet not found", 0);
		}
		for (int i = 0; i < dispatchers.length; i++) {
			String auth = dispatchers[i].getAuthority();
			if (auth == null) {
				throw new PaymentException(
						"Missing payment midlet authority", 5);
			}
			if ((auth.indexOf("Nokia") != -1)
					|| (auth.indexOf("NOCA") != -1))
				continue;
			throw new PaymentException(
					"Untrusted payment midlet authority "
							+ (auth != null ? auth : ""),
					6);
		}
	}

	/**
	 * The args hold the group ID and product ID, then, for purchases, the state, message, price
	 * list and data. RESTORABLES and PERF_TEST IDs return without calling the listener, and
	 * FETCH_MCC IDs go to handleMccResponse.
	 */
	public final void invocationResponseNotify(Registry callback) {
		PaymentSettings.setBusy(false);
		this.registryResponded = true;

		Invocation resp = callback.getResponse(false);
		String groupId = null;
		String productId = null;
		int state = 1;
		String message = null;
		String data = null;
		try {
			Invocation tmpResp = resp;
			groupId = tmpResp.getArgs()[0];
			productId = tmpResp.getArgs()[1];
			if (productId.startsWith("RESTORABLES")) {
				return;
			}

			if (productId.startsWith("PERF_TEST")) {
				if (productId.startsWith("PERF_TEST_RESP")) {
					PaymentSettings.split(productId, ":");
				}
				this.perfTestFlag = true;
				this.perfTestFlag = false;

				return;
			}

			if (productId.startsWith("FETCH_MCC")) {
				handleMccResponse(productId);
				return;
			}

			state = Integer.parseInt(resp.getArgs()[2]);
			message = resp.getArgs()[3];
			PaymentSettings.setPriceList(resp.getArgs()[4]);
			data = resp.getArgs()[5];
		} catch (Exception e) {
			new PriceEntry("", "", 1,
					"Invalid parameter from payment midlet", "");
		}

		// If parsing failed, the listener still gets an entry built from the fields read so far,
		// with state 1 if the state was never reached.
		PriceEntry entry = new PriceEntry(groupId, productId, state, message,
				data);

		// The flag makes purchase throw if it is called from inside onItem; afterwards any queued
		// responses are drained.
		this.callbackInProgress = true;
		this.listener.onItem(entry);
		this.callbackInProgress = false;

		while (null != callback.getResponse(false));
	}

	/**
	 * Example: "FETCH_MCC_RESP:244" stores "244", while any other ID, or a code that is not 3
	 * characters long, stores "NA". The price data is then reloaded and the product lookup
	 * repeated with the saved IDs.
	 */
	private void handleMccResponse(String productId) {
		String countryCode = "NA";

		if ((productId != null) && (productId.startsWith("FETCH_MCC_RESP"))) {
			String[] mcc = PaymentSettings.split(productId, ":");
			countryCode = mcc[1];
		}

		if ((countryCode == null) || (countryCode.length() != 3)) {
			countryCode = "NA";
		}

		PaymentSettings.setCountryCode(countryCode);

		this.priceData = PaymentSettings.loadPriceData();

		handleProductData(productIds);
	}

	/**
	 * A FETCH_MCC product ID is handled and returns without notifying; any other request, or a
	 * failure reading it, wakes the threads waiting on the lock.
	 */
	public final void invocationRequestNotify(ContentHandlerServer callback) {
		PaymentSettings.setBusy(false);
		this.registryResponded = true;

		this.registry.unregister(this.midlet.getClass().getName());
		try {
			Invocation req = callback.getRequest(false);
			if (req.getArgs()[1] != null) {
				String productId = req.getArgs()[1];
				if (productId.startsWith("FETCH_MCC")) {
					handleMccResponse(productId);
					return;
				}
			}

		} catch (Exception e) {
		}

		synchronized (this.lock) {
			this.lock.notifyAll();
		}
	}

	/**
	 * True only before any response or request has arrived, and only while the country code is not
	 * exactly 3 characters.
	 */
	private boolean needsMccFetch() {
		if (this.registryResponded) {
			return false;
		}
		String mcc = PaymentSettings.getCountryCode();

		if ((mcc == null) || (mcc.length() != 3)) {
			return true;
		}

		return false;
	}

	static String[] setProductIds(String[] ids) {
		return productIds = ids;
	}

	static String[] getProductIds() {
		return productIds;
	}

	static String getPricepoint(InAppPayment manager,
			String productId) {
		if (manager.midlet != null) {
			return manager.midlet
					.getAppProperty("Nokia-IAP-Pricepoint-" + productId);
		}
		return null;
	}

	static String getPriceFor(InAppPayment manager,
			String index) {
		return manager.getPriceByIndex(index);
	}

	static String getCurrency(InAppPayment manager) {
		if ((manager.priceData != null) &&
				(manager.priceData
						.get("Currency") != null)) {
			Object value = manager.priceData
					.get("Currency");
			if (!(value instanceof String))
				return null;
			return (String) value;
		}
		return null;
	}

	static boolean setProductDataBusy(InAppPayment manager,
			boolean busy) {
		return manager.productDataBusy = busy;
	}

	static PriceListener getResponseListener(InAppPayment manager) {
		return manager.listener;
	}

	/**
	 * Rounds the clock down to a multiple of 500000 ms (for example, 1234567 becomes 1000000), so
	 * the handler ID "installChapiCallback1000000" repeats within that window; registration errors
	 * are ignored.
	 */
	static void registerChapiCallback(InAppPayment manager) {
		long now = System.currentTimeMillis();
		long rounded = now - now % 500000L;

		try {
			manager.registry.register(manager.midlet
					.getClass().getName(), null, null, null, null,
					"installChapiCallback" + Long.toString(rounded), null);
		} catch (SecurityException e) {
		} catch (IllegalArgumentException e) {
		} catch (ContentHandlerException e) {
		} catch (ClassNotFoundException e) {
		}
	}

	static MIDlet getMidlet(InAppPayment manager) {
		return manager.midlet;
	}
}
