/*
 * Hosts the Unity player as the activity's content view and layers ad views from the mobad SDK
 * over it, while forwarding lifecycle, focus, key and touch events to the player. Public methods
 * such as ShowRewardedVideoAd, ShowBannerAd and ShowNativeAd switch to the UI thread to load and
 * show reward video, banner and native ads. The native path draws cached ad data, stored by the
 * load listener, into an inflated layout added on top of the player. A finished reward video is
 * reported back to Unity through UnitySendMessage with the unit id from the last show request.
 * Most ad state sits in static fields, so onCreate must build the ad objects before any load or
 * show call uses them.
 */
package com.pelvinex.jjzc.vivo;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.androidquery.AQuery;
import com.heytap.msp.mobad.api.ad.BannerAd;
import com.heytap.msp.mobad.api.ad.InterstitialVideoAd;
import com.heytap.msp.mobad.api.ad.NativeAdvanceAd;
import com.heytap.msp.mobad.api.ad.RewardVideoAd;
import com.heytap.msp.mobad.api.listener.IBannerAdListener;
import com.heytap.msp.mobad.api.listener.INativeAdvanceInteractListener;
import com.heytap.msp.mobad.api.listener.INativeAdvanceLoadListener;
import com.heytap.msp.mobad.api.listener.IRewardVideoAdListener;
import com.heytap.msp.mobad.api.params.INativeAdvanceData;
import com.heytap.msp.mobad.api.params.NativeAdvanceContainer;
import com.heytap.msp.mobad.api.params.RewardVideoAdParams;
import com.nearme.game.sdk.GameCenterSDK;
import com.nearme.game.sdk.callback.GameExitCallback;
import com.nearme.game.sdk.common.util.AppUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.unity3d.player.UnityPlayer;
import com.pelvinex.jjzc.vivo.ui.activity.PrivacyPolicyActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class UnityPlayerActivity extends Activity {
    /**
     * Static, so these views and the ad objects below are shared by every instance of this
     * activity; relativeLayout and nativeAdvanceContainer are replaced on each showAd call.
     */
    private static RelativeLayout relativeLayout, rl_icon;
    private static NativeAdvanceContainer nativeAdvanceContainer, nativeAdvanceIcon;
    protected UnityPlayer mUnityPlayer;
    /**
     * Set to this at the start of onCreate, before any ad setup, because initBanner, showAd and
     * initData reach the activity through it.
     */
    private UnityPlayerActivity mActivity;
    private static InterstitialVideoAd mInterstitialVideoAd;
    private BannerAd mBannerAd;
    private static RewardVideoAd mRewardVideoAd;
    private static AQuery mAQuery;
    private static NativeAdvanceAd mNativeAdvanceAd;
    /**
     * Latest native ad data, written by the load listener in initData and read by showAd; null
     * until the first successful load.
     */
    private static INativeAdvanceData mINativeAdData;
    /**
     * Banner container currently attached over the player, replaced by each initBanner call;
     * showAd hides it and onPause shows it again.
     */
    private LinearLayout ll_banner;
    private static boolean isShow = true;
    /**
     * Unit id from the last ShowRewardedVideoAd call, sent back to Unity when a video finishes;
     * null until that call.
     */
    private String UnitId = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // It comes before super.onCreate and setContentView because window features can't be
        // requested once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE); // must do this to hide the title
        super.onCreate(savedInstanceState);
        mActivity = this;
        Intent intent = getIntent();
        // The Unity command line in the intent extra goes through updateUnityCommandLineArguments
        // and is written back before the player is built, so an override can change it.
        String updatedCommandLine = updateUnityCommandLineArguments(intent.getStringExtra("unity"));
        intent.putExtra("unity", updatedCommandLine);
        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
        mUnityPlayer.requestFocus();
        // The image loader must be set up before showAd calls showImage.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        checkAndRequestPermission();
        // Both ad objects are built here, before loadAd and loadVideo below; loadVideo needs
        // mRewardVideoAd to be non-null.
        initData();
        initDataVideo();
        // showAd needs this to fill the native layout's texts and close button.
        mAQuery = new AQuery(this);
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", "oppo", UMConfigure.DEVICE_TYPE_PHONE, null);
        /**
         * 设置页面的采集模式
         */
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        UMConfigure.setProcessEvent(true);
        // showAd draws only what mINativeAdData already holds, and only the initData listener sets
        // it, so this first call attaches nothing unless that listener has already run.
        loadAd();
        showAd();
        loadVideo();
        // The banner comes last; it inflates through mActivity, which is already set.
        initBanner();

    }


    /**
     * On API 23 and above, asks at runtime for READ_PHONE_STATE if it is not granted yet, with
     * request code 1; on older versions nothing is asked. The request is asynchronous, so onCreate
     * goes on without the answer.
     */
    private void checkAndRequestPermission() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            List<String> lackedPermission = new ArrayList<String>();
            if (!(ActivityCompat.checkSelfPermission(UnityPlayerActivity.this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)) {
                lackedPermission.add(Manifest.permission.READ_PHONE_STATE);
            }
            if (lackedPermission.size() != 0) {
                String[] requestPermissions = new String[lackedPermission.size()];
                lackedPermission.toArray(requestPermissions);
                requestPermissions(requestPermissions, 1);
            }
        }
    }


    /**
     * 展示激励视频广告
     *
     * @param unitId
     */
    public void ShowRewardedVideoAd(String unitId) {
        Log.e("TAG", "ShowRewardedVideoAd: ");
        // Stored before the show so the completion listener reports this id.
        UnitId = unitId;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // playVideo shows an ad only if one is ready, so a request with no ready ad plays
                // nothing and Unity gets no callback; loadVideo then starts fetching the next ad
                // right away.
                playVideo();
                loadVideo();
            }
        });


    }

    /**
     * 打开隐私协议
     */
    public void PrivacyPolicy() {
        Intent intent = new Intent(this, PrivacyPolicyActivity.class);
        startActivity(intent);
    }

    /**
     * 请求插屏广告
     */
    public void ShowInterstitialAd() {
        Log.e("TAG", "ShowInterstitialAd: ");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Runs the same native ad steps as ShowNativeAd: loadAd refreshes the data for a
                // later call, while showAd draws what is already cached.
                loadAd();
                showAd();
            }
        });

    }

    /**
     * 请求横幅广告
     */
    public void ShowBannerAd() {
        Log.e("TAG", "ShowBannerAd: ");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Replaces any existing banner with a fresh one and loads it, which also undoes
                // the hiding done by showAd.
                initBanner();
            }
        });
    }


    /**
     * 展示原生广告
     */
    public void ShowNativeAd() {
        Log.e("TAG", "ShowNativeAd: ");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadAd();
                showAd();
            }
        });
    }

    /**
     * 跳转更多精彩
     */
    public void MoreWonderful() {
        GameCenterSDK.getInstance().jumpLeisureSubject();
    }

    /**
     * 游戏联系方式
     */
    public void ShowContact() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A toast must be shown from the UI thread; its text comes from the contant string
                // resource.
                Toast.makeText(mActivity, mActivity.getString(R.string.contant), Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * 初始化激励视频
     */
    private void initDataVideo() {
        // Only onVideoPlayComplete acts, by reporting the stored UnitId to Unity; load failures,
        // closes, clicks and onReward are ignored.
        mRewardVideoAd = new RewardVideoAd(this, "458710", new IRewardVideoAdListener() {
            @Override
            public void onAdSuccess() {

            }


            @Override
            public void onAdFailed(int code, String message) {
            }

            @Override
            public void onAdFailed(String s) {

            }

            @Override
            public void onVideoPlayStart() {

            }

            @Override
            public void onVideoPlayComplete() {
                Success_back(UnitId);
            }

            @Override
            public void onVideoPlayError(String s) {

            }

            @Override
            public void onVideoPlayClose(long l) {

            }

            @Override
            public void onAdClick(long l) {

            }

            @Override
            public void onLandingPageOpen() {

            }

            @Override
            public void onLandingPageClose() {

            }

            @Override
            public void onReward(Object... objects) {

            }
        });
    }


    private static void loadVideo() {
        // Starts a new fetch with a fetch timeout of 3000 on each call; initDataVideo must have
        // run first.
        RewardVideoAdParams params = new RewardVideoAdParams.Builder().setFetchTimeout(3000)
                .build();
        mRewardVideoAd.loadAd(params);

    }

    private static void playVideo() {
        // isReady guards the show, so calling this before a load has finished does nothing.
        if (mRewardVideoAd.isReady()) {
            mRewardVideoAd.showAd();
        }

    }


    private void initBanner() {
        // The previous container and its ad are removed, so only the newest one stays.
        if (ll_banner != null) {
            ((ViewGroup) ll_banner.getParent()).removeView(ll_banner);
        }
        if (mBannerAd != null) {
            mBannerAd.destroyAd();
        }
        // Inflated without a parent and added with addContentView, so it floats over the Unity
        // view, centered horizontally at the top at wrap_content size.
        ll_banner = (LinearLayout) mActivity.getLayoutInflater().inflate(R.layout.activity_banner, null);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        this.addContentView(ll_banner, lp);

        // A new BannerAd is built on every call; its listener only logs failures.
        mBannerAd = new BannerAd(this, "458707");
        mBannerAd.setAdListener(new IBannerAdListener() {

            @Override
            public void onAdReady() {

            }

            @Override
            public void onAdFailed(String s) {
                Log.e("BannerTag", "onAdFailed: " + s);
            }


            @Override
            public void onAdFailed(int code, String message) {
                Log.e("BannerTag", "onAdFailed: " + message + code);
            }

            @Override
            public void onAdClick() {

            }

            @Override
            public void onAdClose() {

            }

            @Override
            public void onAdShow() {

            }

        });

        // The SDK's ad view is put in the container before loadAd, and only if one is returned.
        View adView = mBannerAd.getAdView();
        if (null != adView) {
            ll_banner.addView(adView);
        }

        // 加载广告
        mBannerAd.loadAd();


    }

    /**
     * Checks for null so it can run before initData; fetched data reaches showAd only through the
     * initData listener.
     */
    public static void loadAd() {
        if (mNativeAdvanceAd != null) {
            mNativeAdvanceAd.loadAd();
        }
    }

    /**
     * Calls the OnRewardedVideoAdSuccess method on the Unity GameObject named Game Framework, with
     * the unit id as its string argument.
     */
    public void Success_back(String unitId) {
        UnityPlayer.UnitySendMessage("Game Framework", "OnRewardedVideoAdSuccess", unitId);
    }

    /**
     * Hides the banner and removes the previous native layout. A new layout is inflated on every
     * call, but it is attached only when the cached data is valid.
     */
    public void showAd() {
        if (ll_banner != null) {
            ll_banner.setVisibility(View.GONE);
        }
        if (nativeAdvanceContainer != null) {
            nativeAdvanceContainer.setVisibility(View.GONE);
        }
        // The getParent check covers a layout from an earlier call that was never attached because
        // its data was invalid.
        if (relativeLayout != null && relativeLayout.getParent() != null) {
            ((ViewGroup) relativeLayout.getParent()).removeView(relativeLayout);
        }
        relativeLayout = (RelativeLayout) mActivity.getLayoutInflater().inflate(R.layout.activity_native, null);
        final ImageView iv = relativeLayout.findViewById(R.id.img_iv);
        final ImageView logo = relativeLayout.findViewById(R.id.logo_iv);
        final Button bt = relativeLayout.findViewById(R.id.click_bn);
        TextView title = relativeLayout.findViewById(R.id.title_tv);
        TextView desc = relativeLayout.findViewById(R.id.desc_tv);
        ImageView close = relativeLayout.findViewById(R.id.close_iv);
        // This field points at the new layout's container even when that layout is never attached,
        // so later hide calls act on the new container.
        nativeAdvanceContainer = relativeLayout.findViewById(R.id.native_ad_container);

        if (mINativeAdData != null) {
            if (mINativeAdData.isAdValid()) {
                // Only the first image is shown; a missing or empty list leaves the image view as
                // inflated.
                if (mINativeAdData.getImgFiles() != null && mINativeAdData.getImgFiles().size() > 0) {
                    showImage(mINativeAdData.getImgFiles().get(0).getUrl(), iv);

                }
                if (mINativeAdData.getLogoFile() != null) {
                    showImage(mINativeAdData.getLogoFile().getUrl(), logo);
                }

                // A null title, description or button text becomes an empty string.
                mAQuery.id(title).text(mINativeAdData.getTitle() != null ? mINativeAdData.getTitle() : "");
                mAQuery.id(desc).text(mINativeAdData.getDesc() != null ? mINativeAdData.getDesc() : "");
                // Closing hides the container, refreshes the native data and rebuilds the banner
                // that this method hid.
                mAQuery.id(close).clicked(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        nativeAdvanceContainer.setVisibility(View.GONE);
                        loadAd();
                        initBanner();

                    }
                });
                mAQuery.id(bt).text(mINativeAdData.getClickBnText() != null ? mINativeAdData.getClickBnText() : "");
                mINativeAdData.setInteractListener(new INativeAdvanceInteractListener() {

                    @Override
                    public void onShow() {

                    }

                    @Override
                    public void onClick() {

                    }

                    @Override
                    public void onError(int i, String s) {

                    }
                });

                List<View> viewlist = new ArrayList<View>();

                /**
                 * 这里没有将文字设置到ViewList中，只有按钮和整个点击区域（NativeAdvanceContainer）有效
                 */
                viewlist.add(bt);//添加广告的按钮
                viewlist.add(nativeAdvanceContainer);//添加广告容器区域，也就是整个有效可点击区域

                mINativeAdData.bindToView(mActivity, nativeAdvanceContainer, viewlist);


                // Width is 320 dp in pixels, rounded to a whole number by DecimalFormat: at
                // density 2.75, 880.2 formats as 880 and parses to 880 px.
                float density = mActivity.getResources().getDisplayMetrics().density;// 不同dpi下，宽的横屏像素
                float ww = density * 320 + 0.2f;
                DecimalFormat decimalFormat = new DecimalFormat("0");
                String p = decimalFormat.format(ww);//format 返回的是字符串
                int width = Integer.parseInt(p);

                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;

                // The 60 is raw pixels and is not scaled by density.
                lp.topMargin = 60;
                mActivity.addContentView(relativeLayout, lp);
                isShow = false;

            }
        }


    }


    /**
     * Universal Image Loader fetches the URL and sets the image into iv; it depends on the init
     * done in onCreate.
     */
    private static void showImage(String url, ImageView iv) {
        ImageLoader.getInstance().displayImage(url, iv);
    }

    private void initData() {
        // Only builds the ad; fetching happens in loadAd. On success the first item of a non-empty
        // list replaces mINativeAdData, and failures leave the previous data in place.
        mNativeAdvanceAd = new NativeAdvanceAd(mActivity, "458709", new INativeAdvanceLoadListener() {
            @Override
            public void onAdSuccess(List<INativeAdvanceData> list) {
                if (list != null && list.size() > 0) {
                    mINativeAdData = list.get(0);
                    Log.e("initData", "onAdSuccess: 加载原生广告成功");
                }
            }

            @Override
            public void onAdFailed(int code, String message) {

            }
        });
    }


    @Override
    protected void onNewIntent(Intent intent) {
        // Stores the new intent so later getIntent calls return it instead of the one the activity
        // started with.
        setIntent(intent);
    }
    // Quit Unity

    @Override
    protected void onDestroy() {
        // The ads are released before the Unity player, and the platform teardown runs last.
        mBannerAd.destroyAd();
        mNativeAdvanceAd.destroyAd();
        mRewardVideoAd.destroyAd();
        mUnityPlayer.destroy();
        super.onDestroy();
    }

    // Pause Unity

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen shows the banner again and hides the native ad, so on return the
        // banner stays up until showAd hides it again.
        if (ll_banner != null) {
            ll_banner.setVisibility(View.VISIBLE);
        }
        if (nativeAdvanceContainer != null) {
            nativeAdvanceContainer.setVisibility(View.GONE);
        }
        mUnityPlayer.pause();
        // Page end and pause pair with the page start and resume calls in onResume for Umeng
        // session tracking.
        MobclickAgent.onPageEnd("MainScreen");
        MobclickAgent.onPause(this);

    }

    /**
     *
     * resume
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("MainScreen");
        MobclickAgent.onResume(this);


        mUnityPlayer.resume();
    }

    /**
     * start
     */
    @Override
    protected void onStart() {
        super.onStart();
        mUnityPlayer.start();
    }

    /**
     *
     * stop
     */
    @Override
    protected void onStop() {
        super.onStop();
        mUnityPlayer.stop();
    }

    // Low Memory Unity

    /**
     *
     * LowMemory
     */
    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mUnityPlayer.lowMemory();
    }

    // Trim Memory Unity

    /**
     *
     * TrimMemory
     */
    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Only the critical level is passed on; milder trim levels leave Unity alone.
        if (level == TRIM_MEMORY_RUNNING_CRITICAL) {
            mUnityPlayer.lowMemory();
        }
    }

    /**
     *
     *  configurationChanged
     * @param newConfig
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mUnityPlayer.configurationChanged(newConfig);
    }



    // Notify Unity of the focus change.

    /**
     *
     * windowFocusChanged
     * @param hasFocus
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        mUnityPlayer.windowFocusChanged(hasFocus);
    }

    // Force event injection of the multiple keyevent type by overriding dispatchKeyEvent().
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE) {
            return mUnityPlayer.injectEvent(event);
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens the game center exit flow, and exitGame ends the process. Every key-down,
        // back included, is also passed to Unity, as key-ups are.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 退出游戏
            GameCenterSDK.getInstance().onExit(mActivity, new GameExitCallback() {
                @Override
                public void exitGame() {
                    AppUtil.exitGameProcess(mActivity);
                }
            });
        }
        // The key counts as handled only if Unity reports that it handled it.
        return mUnityPlayer.injectEvent(event);
    }

    // Pass any events not handled by (unfocused) views straight to UnityPlayer

    /**
     *
     * injectEvent
     * @param event
     * @return
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    /**
     *
     * touch event
     * @param event
     * @return
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that no view, overlaid ads included, consumes reach the activity and are passed
        // to Unity.
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    /**
     * Returns the line unchanged; a subclass can override it to edit the arguments before onCreate
     * passes them to the player.
     */
    protected String updateUnityCommandLineArguments(String cmdLine) {
        return cmdLine;
    }


}
