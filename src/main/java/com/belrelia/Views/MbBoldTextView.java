/*
 * An AppCompatTextView that, when inflated from layout XML with attributes, loads VisbyHeavy.otf
 * from the app assets and applies it as its typeface on construction.
 */
package com.belrelia.Views;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class MbBoldTextView extends AppCompatTextView {

    Typeface heavyFont;
    public MbBoldTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        Typeface heavyFont = Typeface.createFromAsset(context.getAssets(), "VisbyHeavy.otf");
        setTypeface(heavyFont);
    }
}
