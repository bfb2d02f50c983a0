// Stand-in for the ad SDK's banner ad, as in test mode: its view is a placeholder, and a load
// reports ready and shown on the main thread.
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.heytap.msp.mobad.api.listener.IBannerAdListener;

public class BannerAd {
    private final String posId;
    private final TextView adView;
    private IBannerAdListener listener;

    public BannerAd(Activity activity, String posId) {
        this.posId = posId;
        float density = activity.getResources().getDisplayMetrics().density;
        adView = new TextView(activity);
        adView.setText("Ad");
        adView.setTextColor(Color.WHITE);
        adView.setBackgroundColor(Color.rgb(0, 96, 160));
        adView.setGravity(Gravity.CENTER);
        adView.setWidth((int) (320 * density));
        adView.setHeight((int) (50 * density));
    }

    public void setAdListener(IBannerAdListener listener) {
        this.listener = listener;
    }

    public View getAdView() {
        return adView;
    }

    /**
     * Unlike the real SDK, whose banner request can fail, this load always calls onAdReady then
     * onAdShow and never onAdFailed; setAdListener must come first, since the posted callback uses
     * the listener as it is.
     */
    public void loadAd() {
        Log.i("BannerAd", "loadAd posId=" + posId);
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onAdReady();
            listener.onAdShow();
        });
    }

    public void destroyAd() {
        Log.i("BannerAd", "destroyAd posId=" + posId);
    }
}
