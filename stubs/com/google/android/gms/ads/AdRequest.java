// Stand-in for the ad library's AdRequest: the ad service can't be had here, so a request carries
// nothing and is only built and handed to AdView.
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
