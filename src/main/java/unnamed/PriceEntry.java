/*
 * Holds an item name and integer price, taken from the constructor's consCode and consAmt
 * arguments and exposed read-only.
 */
package unnamed;

public final class PriceEntry {
    private String name;
    private int price;
    
    public PriceEntry(String itemName, String consCode, int consAmt,
            String uts, String uns) {
        name = consCode;
        price = consAmt;
    }
    
    public final String getName() {
        return name;
    }
    
    public final int getPrice() {
        return price;
    }
}
