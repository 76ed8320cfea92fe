package unnamed;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.midlet.MIDlet;

/**
 * Wrapper around the Nokia In-App payment library. Every call fails with an
 * IllegalStateException if the library has not been initialised.
 */
public final class PaymentManager {

    /** underlying payment implementation */
    private InAppPayment payment = null;

    /**
     * Creates the underlying InAppPayment instance.
     *
     * @param aMidlet reference to our MIDlet
     * @throws PaymentException if the MIDlet passed has a null value
     */
    public PaymentManager(MIDlet aMidlet) throws PaymentException {
        // Checked before the payment object is made, so a null MIDlet leaves no instance.
        if(aMidlet == null) {
            throw(new PaymentException("MIDlet passed as parameter cannot be null", 1));
        }
        payment = new InAppPayment(aMidlet);
    }


    /**
     * Passes the product data to the payment library.
     *
     * @param aProductData product data of the requested items
     */
    public final void requestItems(String[] aProductData) {
        if(payment != null) {
            payment.handleProductData(aProductData);
        } else {
            throw(new IllegalStateException("Nokia In-App payment library not initialised"));
        }
    }


    /**
     * Checks whether the in-app payment library is available in device or not
     *
     * @return return true if available, otherwise false
     */
    public final boolean isAvailable() {
        if(payment != null) {
            return payment.checkAvailability();
        } else {
            throw(new IllegalStateException("Nokia In-App payment library not initialised"));
        }
    }


    /**
     * Purchases an item.
     *
     * @param aItem item identifier
     */
    public final void purchase(String aItem) {
        if(payment != null) {
            payment.purchase(aItem);
        } else {
            throw(new IllegalStateException("Nokia In-App payment library not initialised"));
        }
    }


    /**
     * Sets the PriceListener instance that will receive payment events.
     * @param aListener Listener to be notified of payment events.
     * @throws PaymentException if the argument passed has a null value
     */
    public final void setListener(PriceListener aListener) throws PaymentException {
        if(aListener == null) {
            throw(new PaymentException("listener parameter cannot be null", 1));
        }

        if(payment != null) {
            // The listener is handed over through start(), so registering it also starts the
            // library.
            payment.start(aListener);
        } else {
            throw(new IllegalStateException("Nokia In-App payment library not initialised"));
        }
    }

    /**
     * A ConnectionNotFoundException from the library passes straight to the caller.
     */
    public final void launchNPaySetup() throws ConnectionNotFoundException {
        if(payment != null) {
            payment.launchNPaySetup();
        } else {
            throw(new IllegalStateException("Nokia In-App payment library not initialised"));
        }
    }

}
