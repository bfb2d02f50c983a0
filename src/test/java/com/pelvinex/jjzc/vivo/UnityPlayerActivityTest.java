/*
 * Drives UnityPlayerActivity under Robolectric and checks what it hands to the engine and SDK
 * classes by reading back the lines those classes log under their tags. Each test that needs the
 * activity calls launch first, which fills the shared controller and activity fields; content and
 * topmost then read the activity's view tree. The setup method clears a static native-ad field
 * before each test. Several tests clear ShadowLog or idle the main looper so that the compared
 * lists hold only the calls under test and any work they posted to the main thread.
 */
package com.pelvinex.jjzc.vivo;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentCallbacks2;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Process;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pelvinex.jjzc.vivo.ui.activity.PrivacyPolicyActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class UnityPlayerActivityTest {
    /**
     * Start of the line UnityPlayer logs when the activity sends the reward to the game; the
     * expected line is this prefix plus the id given to ShowRewardedVideoAd.
     */
    private static final String REWARD = "UnitySendMessage Game Framework OnRewardedVideoAdSuccess ";
    /**
     * Set by launch and null until a test calls it, so every use of activity, content or topmost
     * comes after launch.
     */
    private ActivityController<UnityPlayerActivity> controller;
    private UnityPlayerActivity activity;

    /**
     * Runs before each test; reflection is needed because the field is private, and set takes a
     * null receiver because the field is static.
     */
    @Before
    public void noNativeAdLoadedYet() throws Exception {
        // The activity keeps the loaded native ad in a static field, which outlives a test.
        Field data = UnityPlayerActivity.class.getDeclaredField("mINativeAdData");
        data.setAccessible(true);
        data.set(null, null);
    }

    /**
     * setup takes the activity through create, start, postCreate, resume and visible, so the
     * activity is resumed when this returns.
     */
    private void launch(Intent intent) {
        controller = Robolectric.buildActivity(UnityPlayerActivity.class, intent).setup();
        activity = controller.get();
    }

    /**
     * Messages only, in the order they were logged under that tag; an empty list if nothing was
     * logged.
     */
    private static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    /**
     * Keeps only the messages sent to the game, dropping the player's lifecycle and input lines
     * logged under the same tag.
     */
    private static List<String> sentToGame() {
        return logs("UnityPlayer").stream().filter(msg -> msg.startsWith("UnitySendMessage")).collect(Collectors.toList());
    }

    /**
     * The frame holding the content view and any views the activity adds over it.
     */
    private ViewGroup content() {
        return activity.findViewById(android.R.id.content);
    }

    /**
     * The last child is drawn on top; this gives null when the content frame has no children.
     */
    private View topmost() {
        return content().getChildAt(content().getChildCount() - 1);
    }

    /**
     * Needs no launch: Robolectric creates the application from the manifest before the test body,
     * so these lines come from application start alone, and comparing whole lists also rules out
     * extra calls under each tag.
     */
    @Test
    public void appStartSetsUpTheSdks() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof application);
        assertEquals(List.of("preInit appKey=YOUR_UMENG_APP_KEY channel=oppo", "setLogEnabled false"),
                logs("UMConfigure"));
        assertEquals(List.of("init appSecret=YOUR_GAME_CENTER_APP_SECRET"), logs("GameCenterSDK"));
        assertEquals(List.of("init appId=YOUR_MOB_AD_APP_ID debug=true"), logs("MobAdManager"));
    }

    @Test
    public void startShowsThePlayerAndOnlyTheBannerBeforeANativeAdHasLoaded() {
        launch(new Intent().putExtra("unity", "-args"));
        assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
        assertEquals("-args", activity.getIntent().getStringExtra("unity"));
        assertTrue(content().getChildAt(0) instanceof UnityPlayer);
        assertTrue(content().getChildAt(0).isFocused());
        // Two children, the player and the banner, because the setup method cleared any native ad
        // left by an earlier test.
        assertEquals(2, content().getChildCount());
        LinearLayout banner = (LinearLayout) topmost();
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(Gravity.CENTER_HORIZONTAL | Gravity.TOP, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
        assertEquals("Ad", ((TextView) banner.getChildAt(0)).getText().toString());
        assertEquals(List.of("loadAd posId=458707"), logs("BannerAd"));
        assertEquals(Manifest.permission.READ_PHONE_STATE,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // contains, not equals, because the preInit and setLogEnabled lines from application start
        // share this tag.
        assertTrue(logs("UMConfigure").contains("init appKey=YOUR_UMENG_APP_KEY channel=oppo deviceType=1"));
        assertTrue(logs("MobclickAgent").contains("setPageCollectionMode AUTO"));
        assertEquals(List.of("loadAd posId=458709"), logs("NativeAdvanceAd"));
        assertEquals(List.of("loadAd posId=458710 fetchTimeout=3000"), logs("RewardVideoAd"));
    }

    @Test
    public void permissionIsNotAskedForWhenGranted() {
        // Granted before launch, so any check made during launch sees it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        launch(null);
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void lifecycleReachesThePlayerAndAnalytics() {
        launch(null);
        // A native ad is shown first so the pause below has one to hide.
        activity.ShowNativeAd();
        View nativeAd = topmost();
        Intent intent = new Intent("next");
        controller.newIntent(intent);
        // Drops the lines from launch and ShowNativeAd so the lists below hold only these
        // lifecycle calls.
        ShadowLog.clear();
        controller.pause();
        // While paused, the banner shows and the native ad is hidden.
        assertEquals(View.VISIBLE, content().getChildAt(1).getVisibility());
        assertEquals(View.GONE, nativeAd.findViewById(R.id.native_ad_container).getVisibility());
        // The expected list has one start entry for the restart, between stop and resume.
        controller.stop().restart().resume();
        Configuration config = new Configuration(activity.getResources().getConfiguration());
        config.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(config).windowFocusChanged(false);
        // Three memory callbacks but only two lowMemory entries are expected, so one of these
        // three does not reach the player.
        activity.onLowMemory();
        activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW);
        activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL);
        controller.destroy();
        // Keeps each message's first word, so arguments such as the configuration text do not
        // matter.
        assertEquals(List.of("pause", "stop", "start", "resume", "configurationChanged", "windowFocusChanged",
                "lowMemory", "lowMemory", "destroy"),
                logs("UnityPlayer").stream().map(msg -> msg.split(" ")[0]).collect(Collectors.toList()));
        // Only pause and resume reach the analytics agent: each page end comes before onPause and
        // each page start before onResume.
        assertEquals(List.of("onPageEnd MainScreen", "onPause", "onPageStart MainScreen", "onResume"),
                logs("MobclickAgent"));
        assertEquals(intent, activity.getIntent());
    }

    @Test
    public void inputReachesThePlayer() {
        launch(null);
        ShadowLog.clear();
        // obtain takes down time, event time, action, x, y and meta state: a down press at (1, 1).
        MotionEvent touch = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0);
        activity.onKeyUp(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A));
        activity.onTouchEvent(touch);
        activity.onGenericMotionEvent(touch);
        // This constructor builds an ACTION_MULTIPLE event carrying the characters, which the
        // fourth entry checks.
        activity.dispatchKeyEvent(new KeyEvent(0, "ab", 0, 0));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
        List<String> injected = logs("UnityPlayer");
        // One entry per call, in call order; the third, from the generic motion event, reuses the
        // down touch and is not checked.
        assertEquals(5, injected.size());
        assertTrue(injected.get(0).contains("ACTION_UP"));
        assertTrue(injected.get(1).contains("ACTION_DOWN"));
        assertTrue(injected.get(3).contains("ACTION_MULTIPLE"));
        assertTrue(injected.get(4).contains("ACTION_DOWN"));
    }

    @Test
    public void backKeyExitsTheGame() {
        launch(null);
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
        // ShadowProcess records the kill instead of ending the test JVM, so this check can run.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void rewardedVideoTellsTheGame() {
        launch(null);
        activity.ShowRewardedVideoAd("unit-1");
        // Runs the work posted to the main thread: the video's load result, then its play and
        // reward callbacks.
        shadowOf(getMainLooper()).idle();
        assertEquals(List.of(REWARD + "unit-1"), sentToGame());
    }

    @Test
    public void rewardedVideoWithNoneReadyShowsAndSendsNothing() {
        launch(null);
        activity.ShowRewardedVideoAd("a");
        // The next video has not loaded yet, and the call replaces the id the game gets.
        activity.ShowRewardedVideoAd("b");
        // Both calls ran before this idle, so the posted reward callbacks see the id already
        // replaced by b.
        shadowOf(getMainLooper()).idle();
        // One showAd line: the second call does not show a video while none is ready.
        assertEquals(1, logs("RewardVideoAd").stream().filter(msg -> msg.startsWith("showAd")).count());
        assertEquals(List.of(REWARD + "b"), sentToGame());
    }

    @Test
    public void nativeAndInterstitialAdsShowTheLoadedAdAndClose() throws InterruptedException {
        launch(null);
        View banner = topmost();
        activity.ShowNativeAd();
        View ad = topmost();
        assertEquals("Test ad", ((TextView) ad.findViewById(R.id.title_tv)).getText().toString());
        assertEquals("A placeholder ad in test mode", ((TextView) ad.findViewById(R.id.desc_tv)).getText().toString());
        assertEquals("Open", ((TextView) ad.findViewById(R.id.click_bn)).getText().toString());
        assertTrue(ad.findViewById(R.id.click_bn).hasOnClickListeners());
        // 320 dp in pixels, rounded: at density 1.5 that is 480.
        assertEquals(Math.round(320 * activity.getResources().getDisplayMetrics().density),
                ad.getLayoutParams().width);
        assertEquals(View.GONE, banner.getVisibility());
        ImageView image = ad.findViewById(R.id.img_iv);
        ImageView logo = ad.findViewById(R.id.logo_iv);
        // The image loader decodes on its own threads and sets the images on the main thread.
        for (int i = 0; i < 50 && (image.getDrawable() == null || logo.getDrawable() == null); i++) {
            Thread.sleep(100);
            shadowOf(getMainLooper()).idle();
        }
        assertNotNull(image.getDrawable());
        assertNotNull(logo.getDrawable());

        ad.findViewById(R.id.close_iv).performClick();
        assertEquals(View.GONE, ad.findViewById(R.id.native_ad_container).getVisibility());
        assertEquals(View.VISIBLE, topmost().getVisibility());
        assertTrue(topmost() instanceof LinearLayout);

        activity.ShowInterstitialAd();
        assertEquals("Test ad", ((TextView) topmost().findViewById(R.id.title_tv)).getText().toString());
    }

    @Test
    public void bannerComesBackAfterANativeAd() {
        launch(null);
        activity.ShowNativeAd();
        // Showing the banner after a native ad must bring it back on top and visible.
        activity.ShowBannerAd();
        LinearLayout banner = (LinearLayout) topmost();
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals("Ad", ((TextView) banner.getChildAt(0)).getText().toString());
    }

    @Test
    public void privacyPolicyOpensItsScreen() {
        launch(null);
        activity.PrivacyPolicy();
        // Robolectric records the started intent instead of launching it; resolveActivity confirms
        // the manifest declares an activity for it.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(activity.getPackageManager().resolveActivity(started, 0));
        PrivacyPolicyActivity privacy = Robolectric.buildActivity(PrivacyPolicyActivity.class, started).setup().get();
        ScrollView scroll = (ScrollView) ((ViewGroup) privacy.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(privacy.getString(R.string.privacy_policy), ((TextView) scroll.getChildAt(0)).getText().toString());
    }

    @Test
    public void contactShowsTheNote() throws InterruptedException {
        launch(null);
        // The game calls from its own thread, which has no looper.
        Thread game = new Thread(activity::ShowContact);
        game.start();
        // join, then idle, makes sure whatever the call posted to the main thread has run before
        // the toast is read.
        game.join();
        shadowOf(getMainLooper()).idle();
        assertEquals(activity.getString(R.string.contant), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void moreGamesOpensTheGameCenterPage() {
        launch(null);
        activity.MoreWonderful();
        // contains, because the init line from application start shares this tag.
        assertTrue(logs("GameCenterSDK").contains("jumpLeisureSubject: more games page asked for"));
    }
}
