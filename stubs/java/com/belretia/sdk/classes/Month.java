// Stand-in for the payment SDK's Month (the SDK is not served by any registry): a card's expiry
// month, 1 to 12.
package com.belretia.sdk.classes;

public class Month {

    private final int number;

    private Month(int number) {
        this.number = number;
    }

    /**
     * Returns the month for "1".."12" (a leading zero allowed), or null for any other text.
     */
    public static Month getMonth(String text) {
        try {
            int number = Integer.parseInt(text.trim());
            return number >= 1 && number <= 12 ? new Month(number) : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
