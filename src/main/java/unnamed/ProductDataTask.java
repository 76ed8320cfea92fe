package unnamed;

final class ProductDataTask implements Runnable {
	private final String[] productIds;
	private final PaymentManager2 manager;

	ProductDataTask(PaymentManager2 manager,
			String[] productIds) {

		this.manager = manager;
		this.productIds = productIds;
	}

	public final void run() {
		if (this.productIds == null) {
			return;
		}
		PaymentManager2.setProductIds(new String[this.productIds.length]);
		System.arraycopy(this.productIds, 0,
				PaymentManager2.getProductIds(), 0, this.productIds.length);
		KeyValuePair[] items = new KeyValuePair[this.productIds.length];
		for (int j = 0; j < this.productIds.length; j++) {
			String productId = this.productIds[j];
			String pricepoint = PaymentManager2.getPricepoint(this.manager, productId);
			String price = null;
			String currency = null;
			if (pricepoint != null) {
				price = PaymentManager2.getPriceFor(this.manager, pricepoint);
				currency = PaymentManager2.getCurrency(this.manager);
			}
			items[j] = new KeyValuePair(productId, price, currency);
		}
		PaymentManager2.setProductDataBusy(this.manager, true);
		PaymentManager2.getResponseListener(this.manager).onItems(items);
		PaymentManager2.setProductDataBusy(this.manager, false);
	}
}
