/*
 * Maps ISO 4217 currency codes to display symbols for the default locale.
 */
package utils;

import java.util.Currency;

public final class CurrencyHelper {

    private CurrencyHelper() {
    }

    /** The symbol of an ISO 4217 code in the device's language; an unknown code is returned as it is. */
    public static String getCurrencySymbol(String currencyCode) {
        // For example, a malformed code such as abc makes getInstance throw
        // IllegalArgumentException, and the code is returned unchanged.
        try {
            return Currency.getInstance(currencyCode).getSymbol();
        } catch (IllegalArgumentException e) {
            return currencyCode;
        }
    }
}
