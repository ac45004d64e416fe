/*
 * An EditText that switches its typeface to VisbyMedium.otf from the app's assets when inflated
 * from a layout.
 */
package com.belrelia.Views;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.EditText;

public class BoxEditText extends EditText {

    public BoxEditText(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // Each view loads its own copy of the font.
        Typeface mediumFont = Typeface.createFromAsset(context.getAssets(), "VisbyMedium.otf");
        setTypeface(mediumFont);

    }
}
