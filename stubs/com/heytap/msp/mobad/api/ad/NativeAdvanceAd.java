// Stand-in for the ad SDK's native ad, as in test mode: a load hands one placeholder ad to the
// listener on the main thread. Its images are framework drawables, so they load with no network.
package com.heytap.msp.mobad.api.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import com.heytap.msp.mobad.api.listener.INativeAdvanceInteractListener;
import com.heytap.msp.mobad.api.listener.INativeAdvanceLoadListener;
import com.heytap.msp.mobad.api.params.INativeAdFile;
import com.heytap.msp.mobad.api.params.INativeAdvanceData;
import com.heytap.msp.mobad.api.params.NativeAdvanceContainer;

import java.util.Collections;
import java.util.List;

public class NativeAdvanceAd {
    private final String posId;
    private final INativeAdvanceLoadListener listener;

    public NativeAdvanceAd(Context context, String posId, INativeAdvanceLoadListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    /**
     * Unlike a real load, which asks the ad network and can fail, this one always hands back
     * exactly one placeholder ad and never calls onAdFailed.
     */
    public void loadAd() {
        Log.i("NativeAdvanceAd", "loadAd posId=" + posId);
        List<INativeAdvanceData> ads = Collections.singletonList(new PlaceholderAd());
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdSuccess(ads));
    }

    private static class PlaceholderAd implements INativeAdvanceData {
        private INativeAdvanceInteractListener interactListener;

        @Override
        public boolean isAdValid() {
            return true;
        }

        @Override
        public List<INativeAdFile> getImgFiles() {
            return Collections.singletonList(() -> "drawable://" + android.R.drawable.sym_def_app_icon);
        }

        @Override
        public INativeAdFile getLogoFile() {
            return () -> "drawable://" + android.R.drawable.star_on;
        }

        @Override
        public String getTitle() {
            return "Test ad";
        }

        @Override
        public String getDesc() {
            return "A placeholder ad in test mode";
        }

        @Override
        public String getClickBnText() {
            return "Open";
        }

        @Override
        public void setInteractListener(INativeAdvanceInteractListener listener) {
            interactListener = listener;
        }

        @Override
        public void bindToView(Context context, NativeAdvanceContainer container, List<View> clickViews) {
            for (View view : clickViews) {
                view.setOnClickListener(v -> interactListener.onClick());
            }
            interactListener.onShow();
        }
    }

    public void destroyAd() {
        Log.i("NativeAdvanceAd", "destroyAd posId=" + posId);
    }
}
