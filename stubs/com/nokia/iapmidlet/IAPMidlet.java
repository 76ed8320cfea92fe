/*
 * Stand-in for the Nokia In-App Payment enabler, a billing service that cannot
 * be had here. It sits in the JSR 211 registry stand-in under the enabler's ID
 * and answers as the enabler does: the country code, and every purchase unpaid
 * with the price list. Only a test's own call may make it answer paid.
 */
package com.nokia.iapmidlet;

import javax.microedition.content.ContentHandler;
import javax.microedition.content.Invocation;

public final class IAPMidlet implements ContentHandler {
    public static final String ID = "com.nokia.iapmidlet.IAPMidlet";

    // This device's country code and the enabler's price list "mcc:currency:price1:price2..."
    private static final String COUNTRY_CODE = "510";
    private static final String PRICE_LIST = COUNTRY_CODE + ":IDR:5000:10000:15000:20000:25000";

    private static String authority = "Nokia Corporation";
    private static boolean paid = false;

    // For tests only
    public static void setPaid(boolean value) {
        paid = value;
    }

    // For tests only
    public static void setAuthority(String value) {
        authority = value;
    }

    public String getAuthority() {
        return authority;
    }

    // Answers a request whose arguments are the group ID, the product ID, ...
    public Invocation process(Invocation request) {
        String[] args = request.getArgs();
        Invocation response = new Invocation(null, null, ID, false, null);
        if (args[1].startsWith("FETCH_MCC")) {
            response.setArgs(new String[] { args[0], "FETCH_MCC_RESP:" + COUNTRY_CODE });
        } else if (paid) {
            response.setArgs(new String[] { args[0], args[1], "0", "Purchase completed", PRICE_LIST, "" });
        } else {
            response.setArgs(new String[] { args[0], args[1], "1", "Payment was not made", PRICE_LIST, "" });
        }
        return response;
    }
}
