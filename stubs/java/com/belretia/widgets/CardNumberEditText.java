// Stand-in for the payment SDK's CardNumberEditText widget (the SDK is not served by any
// registry): a plain text field for a card number, inflated from layouts.
package com.belretia.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class CardNumberEditText extends EditText {

    public CardNumberEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
