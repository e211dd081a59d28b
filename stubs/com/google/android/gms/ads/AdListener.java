// Stand-in for the ads service's listener, in stubs/: no ads service is reached from here.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
