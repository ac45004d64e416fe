// Stand-in for the payment SDK's ExpiryDate widget (the SDK is not served by any registry): a text
// field for a card's expiry as MM/YY (or MM/YYYY, or MMYY), read back as a Month and a Year.
package com.belretia.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import com.belretia.sdk.classes.Month;
import com.belretia.sdk.classes.Year;

public class ExpiryDate extends EditText {

    public ExpiryDate(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The month part, or null when the text is not a valid expiry.
     */
    public Month getMonth() {
        String[] parts = split();
        return parts == null ? null : Month.getMonth(parts[0]);
    }

    /**
     * The year part, or null when the text is not a valid expiry.
     */
    public Year getYear() {
        String[] parts = split();
        return parts == null ? null : Year.getYear(parts[1]);
    }

    private String[] split() {
        String text = getText().toString().trim();
        if (text.contains("/")) {
            String[] parts = text.split("/", -1);
            return parts.length == 2 ? parts : null;
        }
        return text.length() == 4 ? new String[]{text.substring(0, 2), text.substring(2)} : null;
    }
}
