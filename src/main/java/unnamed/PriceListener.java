/*
 * Receives price results: a set of key-value pairs, or one entry.
 */
package unnamed;

public interface PriceListener {
    public void onItems(KeyValuePair[] nvps);
    public void onItem(PriceEntry item);
}
