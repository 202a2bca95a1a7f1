// Stand-in for the ad library's banner view: it shows as a plain strip and keeps the request it is
// asked to load; no ad service is reached, so the load never completes.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    private AdRequest request;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        this.request = request;
    }

    public boolean isLoading() {
        // Unlike the real AdView, this stays true forever after loadAd.
        return request != null;
    }
}
