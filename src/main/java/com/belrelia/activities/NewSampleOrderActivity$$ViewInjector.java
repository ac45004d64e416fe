/*
 * Binds the back view of NewSampleOrderActivity so that a click calls its backClicked method.
 * findRequiredView fails if the layout has no R.id.back view.
 */
package com.belrelia.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.belrelia.R;

public class NewSampleOrderActivity$$ViewInjector
{
    public static void inject(ButterKnife.Finder finder, final NewSampleOrderActivity target, Object source)
    {
        View backClickedView  = finder.findRequiredView(source, R.id.back, "method 'backClicked'");
        backClickedView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View p0)
            {
                 target.backClicked(p0);
            }
        });

    }
    /**
     * Nothing to clear here, because inject stores no view in a field of target.
     */
    public static void reset(NewSampleOrderActivity target)
    {

    }
}
