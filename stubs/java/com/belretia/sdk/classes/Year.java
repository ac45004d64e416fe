// Stand-in for the payment SDK's Year (the SDK is not served by any registry): a card's expiry
// year.
package com.belretia.sdk.classes;

public class Year {

    private final int number;

    private Year(int number) {
        this.number = number;
    }

    /**
     * Returns the year for two digits (taken as 20YY) or four digits, or null for any other text.
     */
    public static Year getYear(String text) {
        String digits = text.trim();
        if (!digits.matches("\\d{2}|\\d{4}")) {
            return null;
        }
        int number = Integer.parseInt(digits);
        return new Year(digits.length() == 2 ? 2000 + number : number);
    }
}
