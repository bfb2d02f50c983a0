// Stand-in for the ad SDK's interstitial video ad: the app declares it and never calls it.
package com.heytap.msp.mobad.api.ad;

public class InterstitialVideoAd {
}
