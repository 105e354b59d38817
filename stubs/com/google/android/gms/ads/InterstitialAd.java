// Stand-in for Google's interstitial ad type (an ad service that can't be had here). The app
// only declares a field of this type, so nothing is shown.
package com.google.android.gms.ads;

public class InterstitialAd {
}
