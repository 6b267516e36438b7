/*
 * Robolectric tests for MainActivity that drive it as the launcher and the game would, then check
 * the dialogs, started intents, process kills, toasts and log lines it leaves behind. Ad SDK calls
 * are checked through messages logged under the tag "AdSdk", and messages sent to the game through
 * the tag "Unity". Private ad fields and listeners are read by reflection so that callbacks the
 * SDK would fire can be fired by hand. Calls made off the main thread are joined and then the main
 * looper is idled, so that work the activity posts has run before anything is asserted.
 */
package com.example.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.os.Process;
import android.webkit.WebView;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * JUnit makes a new test instance for each test method, so each test gets a fresh controller;
     * only destroyReleasesEachLoadedAd drives it on to destroy.
     */
    private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);

    /** Starts the activity as the launcher does: create, start and resume. */
    private MainActivity launch() {
        return controller.setup().get();
    }

    /**
     * Casting throws ClassCastException if the most recent dialog is not an AlertDialog.
     */
    private static AlertDialog latestDialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void click(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        // Button handlers may post work to the main looper; without idling, a dismiss or finish
        // would not yet be visible to the asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String url(AlertDialog dialog) {
        // The dialog's custom view must be a WebView; the page shown is read from the last URL it
        // was asked to load.
        return shadowOf((WebView) shadowOf(dialog).getView()).getLastLoadedUrl();
    }

    private static List<String> logs(String tag) {
        // Keeps only the message text, in the order it was logged.
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    private static Object field(Object owner, String name) throws Exception {
        // getDeclaredField finds fields of the exact runtime class only, not inherited ones, and
        // throws NoSuchFieldException if the field is renamed.
        java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /** Runs the call on another thread, as the game does, then lets the main thread catch up. */
    private static void fromGameThread(Runnable call) throws InterruptedException {
        Thread thread = new Thread(call);
        thread.start();
        // Joining first ensures that everything the call posted is already queued when the main
        // looper is idled.
        thread.join();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void firstLaunchShowsPrivacyDialog() {
        launch();
        AlertDialog dialog = latestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("提示", shadowOf(dialog).getTitle().toString());
        assertFalse(shadowOf(dialog).isCancelable());
        // The consent text is loaded from the app's assets into the dialog's WebView.
        assertEquals("file:///android_asset/start", url(dialog));
        assertEquals("拒绝", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        assertEquals("同意", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
    }

    @Test
    public void acceptStoresConsentAndNextLaunchShowsNoDialog() {
        MainActivity activity = launch();
        AlertDialog dialog = latestDialog();
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        // Mode 0 is MODE_PRIVATE; the file name and key must match what the activity writes on
        // accept.
        assertTrue(activity.getSharedPreferences("PlayerPrefs", 0).getBoolean("PrivacyAcceptedKey", false));
        Robolectric.buildActivity(MainActivity.class).setup();
        // A second launch that shows no dialog leaves the first launch's dialog as the latest one.
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void refuseFinishesActivity() {
        MainActivity activity = launch();
        click(latestDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(activity.isFinishing());
    }

    private void assertPageOpensAndCloses(Runnable call, String asset) throws InterruptedException {
        fromGameThread(call);
        AlertDialog dialog = latestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("file:///android_asset/" + asset, url(dialog));
        assertEquals("关闭", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        click(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void privacyPolicyPageOpensFromAnyThreadAndCloses() throws Exception {
        MainActivity activity = launch();
        assertPageOpensAndCloses(activity::ShowPrivacyDialog2, "prvia");
    }

    @Test
    public void licencePageOpensAndCloses() throws Exception {
        MainActivity activity = launch();
        assertPageOpensAndCloses(activity::ShowPrivacyDialogxuke, "aa");
    }

    @Test
    public void rateOpensStorePageOnlyWhereStoreAppExists() throws Exception {
        MainActivity activity = launch();
        // With no app registered for market: links, the rating call starts nothing.
        fromGameThread(activity::setUnityText3);
        assertNull(shadowOf(activity).getNextStartedActivity());

        ComponentName store = new ComponentName("com.store", "com.store.Details");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("market");
        // Registering an activity with a VIEW, DEFAULT, market filter lets the intent resolve, so
        // the second call does start it.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(store);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(store, filter);
        fromGameThread(activity::setUnityText3);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=com.example.myapplication", intent.getDataString());
        // FLAG_ACTIVITY_NEW_TASK must be set on the started intent.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void exitDialogKeepsPlayingOrKillsProcess() {
        MainActivity activity = launch();
        // Any message text brings up the same exit dialog; it is posted, so the looper is idled
        // before it is read.
        activity.showTip("any");
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = latestDialog();
        assertEquals("再玩一会", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        assertFalse(dialog.isShowing());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));

        activity.ShowExitDialog();
        shadowOf(Looper.getMainLooper()).idle();
        dialog = latestDialog();
        assertEquals("退出游戏", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        click(dialog, DialogInterface.BUTTON_NEGATIVE);
        // ShadowProcess records the kill instead of ending the test process.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void initialisesAdSdkWithAppIdAndAppName() {
        MainActivity activity = launch();
        activity.初始化广告("app-1");
        // The SDK logs its init line before choosing success or failure, so this line appears even
        // though the callback is not checked here.
        assertEquals(List.of("init app-1 " + activity.getString(R.string.app_name)), logs("AdSdk"));
    }

    @Test
    public void rewardVideoRewardAndSkipReachUnity() throws Exception {
        MainActivity activity = launch();
        activity.请求激励视频广告("reward-slot");
        // showAd fires shown, complete, reward and closed in that order; only one Unity message is
        // expected from that whole sequence.
        activity.显示激励视频广告();
        assertEquals(List.of("Main Camera.激励视频回调(激励视频奖励)"), logs("Unity"));

        // showAd never reports a skip, so the listener stored on the ad is fetched and fired by
        // hand.
        MMRewardVideoAd ad = (MMRewardVideoAd) field(activity, "mRewardVideoAd");
        ((MMRewardVideoAd.RewardVideoAdInteractionListener) field(ad, "listener")).onAdVideoSkipped(ad);
        assertEquals("Main Camera.激励视频回调(激励视频跳过)", logs("Unity").get(1));

        activity.请求激励视频广告("second-slot");
        // Requesting a second slot must destroy the ad already loaded for the first one.
        assertTrue(logs("AdSdk").contains("destroy reward video reward-slot"));
    }

    @Test
    public void rewardVideoLoadFailureIsKept() throws Exception {
        MainActivity activity = launch();
        // An empty slot id makes load report error code -1 with the message "empty slot id", and
        // no ad is kept.
        activity.请求激励视频广告("");
        assertEquals("empty slot id", ((MMAdError) field(activity, "mAdError")).errorMessage);
        assertNull(field(activity, "mRewardVideoAd"));

        ((MMAdRewardVideo.RewardVideoAdListener) field(activity, "mRewardVideoAdListener")).onRewardVideoAdLoaded(null);
        // A load callback that passes a null ad is recorded as error code -100 instead of being
        // stored.
        assertEquals(-100, ((MMAdError) field(activity, "mAdError")).errorCode);
    }

    @Test
    public void interstitialLoadsVerticalAndShows() {
        MainActivity activity = launch();
        activity.请求插屏广告("interstitial-slot");
        activity.显示插屏广告();
        // The single expected log line shows the ad was loaded in vertical orientation and shown
        // once.
        assertEquals(List.of("show interstitial interstitial-slot ORIENTATION_VERTICAL"), logs("AdSdk"));

        activity.请求插屏广告("second-slot");
        // second-slot loads but is never shown, so the only new line is the destroy of the earlier
        // ad.
        assertEquals(List.of("show interstitial interstitial-slot ORIENTATION_VERTICAL", "destroy interstitial interstitial-slot"), logs("AdSdk"));
    }

    @Test
    public void interstitialFailedOrNullLoadShowsToast() throws Exception {
        MainActivity activity = launch();
        activity.请求插屏广告("");
        // A load error is surfaced as a toast whose text ends with the SDK's error message.
        assertEquals("错误empty slot id", ShadowToast.getTextOfLatestToast());

        ((MMAdFullScreenInterstitial.FullScreenInterstitialAdListener) field(activity, "mFullScreenInterstitialAdListener"))
                .onFullScreenInterstitialAdLoaded(null);
        // A null ad from the loaded callback gives its own toast and leaves the field null.
        assertEquals("广告null", ShadowToast.getTextOfLatestToast());
        assertNull(field(activity, "mInterstitialAd"));
    }

    @Test
    public void destroyReleasesEachLoadedAd() {
        ActivityController<MainActivity> nothingLoaded = Robolectric.buildActivity(MainActivity.class).setup();
        nothingLoaded.get().请求激励视频广告("");
        nothingLoaded.get().请求插屏广告("");
        nothingLoaded.destroy();
        // Both requests failed, so destroying the activity has nothing to release and logs
        // nothing.
        assertTrue(logs("AdSdk").isEmpty());

        MainActivity activity = launch();
        activity.请求激励视频广告("reward-slot");
        activity.请求插屏广告("interstitial-slot");
        controller.destroy();
        // Destroy releases the reward video before the interstitial.
        assertEquals(List.of("destroy reward video reward-slot", "destroy interstitial interstitial-slot"), logs("AdSdk"));
    }
}
