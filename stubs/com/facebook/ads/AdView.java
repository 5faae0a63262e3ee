// Stand-in for the Facebook Audience Network banner (an ad service, not rebuilt): a plain banner of
// the given size that says "Ad", loaded at once.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView implements Ad {
    private AdListener listener;

    /**
     * placementId is ignored here. The real banner requests ads for it.
     */
    public AdView(Context context, String placementId, AdSize size) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        setWidth((int) (size.widthDp * density));
        setHeight((int) (size.heightDp * density));
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.LTGRAY);
        setTextColor(Color.BLACK);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        setText("Ad");
        if (listener != null) listener.onAdLoaded(this);
    }
}
