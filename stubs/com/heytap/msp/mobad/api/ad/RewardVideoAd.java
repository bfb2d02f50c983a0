// Stand-in for the ad SDK's reward video ad, as in test mode: a load makes a video ready, and
// showing it plays it through at once; results come on the main thread.
package com.heytap.msp.mobad.api.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.heytap.msp.mobad.api.listener.IRewardVideoAdListener;
import com.heytap.msp.mobad.api.params.RewardVideoAdParams;

public class RewardVideoAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String posId;
    private final IRewardVideoAdListener listener;
    private boolean ready;

    public RewardVideoAd(Context context, String posId, IRewardVideoAdListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAd(RewardVideoAdParams params) {
        Log.i("RewardVideoAd", "loadAd posId=" + posId + " fetchTimeout=" + params.fetchTimeout);
        handler.post(() -> {
            ready = true;
            listener.onAdSuccess();
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd() {
        Log.i("RewardVideoAd", "showAd posId=" + posId + " ready=" + ready);
        if (!ready) {
            return;
        }
        ready = false;
        handler.post(() -> {
            listener.onVideoPlayStart();
            listener.onVideoPlayComplete();
            listener.onReward();
            listener.onVideoPlayClose(0);
        });
    }

    public void destroyAd() {
        Log.i("RewardVideoAd", "destroyAd posId=" + posId);
    }
}
