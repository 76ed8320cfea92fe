/*
 * Builds the product list off the caller's thread and does nothing for a null ID array. It first
 * saves a static copy of the IDs for later re-runs. For each ID it pairs the price found through
 * its pricepoint with the currency, leaving both null when there is no pricepoint. It then hands
 * the array to listener.onItems while productDataBusy is set.
 */
package unnamed;

final class ProductDataTask implements Runnable {
	private final String[] productIds;
	private final InAppPayment manager;

	ProductDataTask(InAppPayment manager,
			String[] productIds) {

		this.manager = manager;
		this.productIds = productIds;
	}

	public final void run() {
		if (this.productIds == null) {
			return;
		}
		InAppPayment.setProductIds(new String[this.productIds.length]);
		System.arraycopy(this.productIds, 0,
				InAppPayment.getProductIds(), 0, this.productIds.length);
		KeyValuePair[] items = new KeyValuePair[this.productIds.length];
		for (int j = 0; j < this.productIds.length; j++) {
			String productId = this.productIds[j];
			String pricepoint = InAppPayment.getPricepoint(this.manager, productId);
			String price = null;
			String currency = null;
			if (pricepoint != null) {
				price = InAppPayment.getPriceFor(this.manager, pricepoint);
				currency = InAppPayment.getCurrency(this.manager);
			}
			items[j] = new KeyValuePair(productId, price, currency);
		}
		InAppPayment.setProductDataBusy(this.manager, true);
		InAppPayment.getResponseListener(this.manager).onItems(items);
		InAppPayment.setProductDataBusy(this.manager, false);
	}
}
