package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.nokia.iapmidlet.IAPMidlet;

// The store at 240x320: products at y 70, 123, 176 (x 64..184), OK at the bottom
public class StoreTest extends AtMainMenu {

    // The main menu's store button; anew: the store is built again, as at the next start
    private static StoreScreen openStore(boolean anew) throws Exception {
        // Dropping the kept screen makes waitFor meet a newly built store rather than the one from
        // an earlier test.
        if (anew)
            StoreScreen.instance = null;
        Emulator.click(108, 290);
        return (StoreScreen) Emulator.waitFor(StoreScreen.class);
    }

    /**
     * Polls up to 60 times at 50 ms, about 3 s; a field still null then is returned as null, and
     * the caller's assert fails.
     */
    private static Object waitForField(Object owner, String name) throws Exception {
        for (int i = 0; i < 60 && Emulator.field(owner, name) == null; i++)
            Thread.sleep(50);
        return Emulator.field(owner, name);
    }

    private static void back() throws Exception {
        Emulator.click(22, 22);
        Emulator.waitFor(MainMenu.class);
    }

    @Test
    public void aPurchaseAnsweredUnpaidFailsAndOkClosesTheMessage() throws Exception {
        StoreScreen store = openStore(false);
        // The first product, at y 70; while the enabler answers unpaid, the purchase fails.
        Emulator.click(124, 89);
        assertEquals("FAILED PURCHASE", waitForField(store, "errorMessage"));
        Emulator.click(120, 288);
        assertNull(Emulator.field(store, "errorMessage"));
        back();
    }

    @Test
    public void pricesShowOnceTheEnablerSentItsPriceList() throws Exception {
        StoreScreen store = openStore(false);
        Emulator.click(124, 89);
        waitForField(store, "errorMessage");
        Emulator.click(120, 288);
        // The price list arrives with the enabler's answer and is stored apart from the screen;
        // waiting here lets the rebuilt store find it.
        for (int i = 0; i < 60 && PaymentSettings.loadPriceData() == null; i++)
            Thread.sleep(50);
        back();

        store = openStore(true);
        KeyValuePair[] prices = (KeyValuePair[]) waitForField(store, "prices");
        // One price for each entry of the enabler's list: the key is the amount, the value the
        // currency.
        assertEquals(5, prices.length);
        assertEquals("5000", prices[0].getKey());
        assertEquals("IDR", prices[0].getValue());
        assertEquals("25000", prices[4].getKey());

        // a drag turns to the second page: two products, the third place empty
        Emulator.drag(new int[][] { { 200, 150 }, { 100, 150 } });
        assertEquals(Integer.valueOf(1), Emulator.field(store, "page"));
        // The third place on this page is empty, so a tap there starts no purchase and shows no
        // message.
        Emulator.click(124, 195);
        assertNull(Emulator.field(store, "errorMessage"));
        Emulator.drag(new int[][] { { 100, 150 }, { 200, 150 } });
        assertEquals(Integer.valueOf(0), Emulator.field(store, "page"));
        back();
    }

    @Test
    public void aPaidLevelPackUnlocksItsLevels() throws Exception {
        IAPMidlet.setPaid(true);
        try {
            StoreScreen store = openStore(false);
            // The second product, at y 123, is the level pack.
            Emulator.click(124, 142);
            assertEquals("SUCCESSFUL PURCHASE", waitForField(store, "errorMessage"));
            Emulator.click(120, 288);
            back();
        } finally {
            // Reset in finally, so a failed assert does not leave later tests with paid purchases.
            IAPMidlet.setPaid(false);
        }
        // Records 19 to 37 are 19 entries; the pack unlocks the first 18 and leaves the last
        // locked.
        boolean[] locked = new boolean[19];
        GameDataStore.getInstance(GameDataStore.storeName).readRange(19, 37, locked, new int[19]);
        for (int n = 0; n < 18; n++)
            assertFalse(locked[n]);
        assertTrue(locked[18]);
    }

    // a key is matched whole: one that begins another neither overwrites nor reads it
    @Test
    public void aPriceKeyThatBeginsAnotherKeepsItsOwnRecord() throws Exception {
        PriceStore prices = new PriceStore();
        prices.put("Prices-10", "USD:10");
        prices.put("Prices-1", "USD:1");
        assertEquals("USD:10", prices.get("Prices-10"));
        assertEquals("USD:1", prices.get("Prices-1"));
        prices.close();
    }

    @Test
    public void anUntrustedEnablerLeadsToItsSetupAndTheUnsupportedMessage() throws Exception {
        IAPMidlet.setAuthority("Example CA");
        try {
            StoreScreen store = openStore(true);
            // An enabler that is not trusted makes the store ask for its setup file.
            assertTrue(Emulator.requested("NokiaInAppPaymentEnabler.jad"));
            Emulator.click(124, 89);
            assertEquals("NOKIA IN-APP PAYMENT IS NOT SUPPORTED BY YOUR DEVICE.", waitForField(store, "errorMessage"));
            Emulator.click(120, 288);
            back();
        } finally {
            // The store is dropped as well, so later tests build it again with the trusted
            // enabler.
            IAPMidlet.setAuthority("Nokia Corporation");
            StoreScreen.instance = null;
        }
    }
}
