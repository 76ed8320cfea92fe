package unnamed;

import java.util.Hashtable;
import java.util.Vector;

// The payment library's stored state, kept in the PriceStore: the busy flag,
// the country code and the price lists the payment enabler sent
final class PaymentSettings {

    static boolean isBusy() {
        return "true".equals(get("Busy"));
    }

    static void setBusy(boolean busy) {
        put("Busy", String.valueOf(busy));
    }

    static String getCountryCode() {
        return get("CountryCode");
    }

    static void setCountryCode(String countryCode) {
        put("CountryCode", countryCode);
    }

    // Saves a price list "mcc:currency:price1:price2..."
    static void setPriceList(String priceList) {
        new PriceSaveThread(split(priceList, ":")).start();
    }

    // The currency ("Currency") and prices ("PriceList") kept for the stored country, or null
    static Hashtable loadPriceData() {
        final String countryCode = getCountryCode();
        final String data = countryCode == null ? null : get("Prices-" + countryCode);
        if (data == null)
            return null;

        final String[] parts = split(data, ":");
        final String[] prices = new String[parts.length - 1];
        System.arraycopy(parts, 1, prices, 0, prices.length);

        final Hashtable priceData = new Hashtable();
        priceData.put("Currency", parts[0]);
        priceData.put("PriceList", prices);
        return priceData;
    }

    static String[] split(String text, String separator) {
        final Vector parts = new Vector();
        int start = 0;
        for (int end = text.indexOf(separator); end != -1; end = text.indexOf(separator, start)) {
            parts.addElement(text.substring(start, end));
            start = end + separator.length();
        }
        parts.addElement(text.substring(start));

        final String[] result = new String[parts.size()];
        parts.copyInto(result);
        return result;
    }

    private static String get(String key) {
        try {
            final PriceStore store = new PriceStore();
            final String value = store.get(key);
            store.close();
            return value;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static void put(String key, String value) {
        try {
            final PriceStore store = new PriceStore();
            store.put(key, value);
            store.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
