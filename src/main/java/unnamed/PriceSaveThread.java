/*
 * Writes one price record to PriceStore on its own thread: the key is "Prices-" plus args[0] and
 * the value joins the rest with colons, so {"a", "b", "c"} stores "b:c" under "Prices-a".
 */
package unnamed;

final class PriceSaveThread extends Thread {
    private final String[] args;
    
    PriceSaveThread(String[] args) {
        this.args = args;
     }
     
    // Save off the prices array to RMS
    public final void run() {
        StringBuffer unlockKey = new StringBuffer();
        StringBuffer data = new StringBuffer();
        PriceStore priceStore = null;
        
        // With fewer than three arguments nothing is written.
        if (args.length < 3) return;
        
        unlockKey.append("Prices-");
        unlockKey.append(args[0]);
        
        data.append(args[1]);
        
        for (int n = 2; n < args.length; n++) {
            data.append(":");
            data.append(args[n]);
        }
        
        try {
            priceStore = new PriceStore();
            priceStore.put(unlockKey.toString(), data.toString());
        } catch (Exception e) { e.printStackTrace(); }
        
        // Closes the store only if it opened; close errors are dropped.
        if (priceStore != null) {
            try {
                priceStore.close();
            } catch (Exception e) { }
        }
    }
}
