/*
 * Hosts the Unity player and connects it to a mediation ad SDK, a first-run privacy consent
 * prompt, asset-backed info dialogs, an app-store link and an exit confirmation. For ads, 初始化广告
 * stores the app id and starts the SDK. Each request method stores a slot id and then starts an
 * asynchronous load. The load listener keeps the newest ad in a field, destroying the one before
 * it, and the show methods display whatever ad that field holds. Consent is a boolean in the
 * "PlayerPrefs" shared preferences, read in onCreate and written by the dialog's onClick, and
 * onDestroy releases both stored ads.
 */
package com.example.myapplication;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.Toast;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

public class MainActivity extends UnityPlayerActivity implements DialogInterface.OnClickListener {
    /**
     * Holds the latest loaded interstitial. It is replaced only by the load listener and released
     * in onDestroy.
     */
    private MMFullScreenInterstitialAd mInterstitialAd;
    /**
     * Set only by the reward video listener, either to a load error or to code -100 when a null ad
     * arrives as a success.
     */
    private MMAdError mAdError;
    private MMRewardVideoAd mRewardVideoAd;
    private WebView webView;
    /**
     * These stay empty until 初始化广告, 请求激励视频广告 and 请求插屏广告 assign them. initMiMoNewSdk, requestAd and
     * requestAd2 read them at call time.
     */
    private String appid = "";
    private String rewardVideoSlotId = "";
    private String interstitialSlotId = "";

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The consent dialog appears only when no acceptance is stored, so later launches skip it
        // once the user agrees. The Unity player has already started through super.onCreate
        // whatever the user chooses.
        if (!GetPrivacyAccept()) {
            ShowPrivacyDialog();
        }
    }

    private void EnterUnityActivity() {
    }
    //隐私政策----------------------------------------------------------
    public void ShowPrivacyDialog() {
        // The dialog body is a WebView showing a bundled asset page. Because the dialog is not
        // cancelable, the user must press one of its two buttons, and both go to this activity's
        // onClick.
        WebView view = new WebView(this);
        view.loadUrl("file:///android_asset/start");
        final AlertDialog.Builder privacyDialog = new AlertDialog.Builder(this);
        privacyDialog.setCancelable(false);
        privacyDialog.setView(view);
        privacyDialog.setTitle("提示");
        privacyDialog.setNegativeButton("拒绝", this);
        privacyDialog.setPositiveButton("同意", this);
        privacyDialog.create().show();
    }

    private boolean GetPrivacyAccept() {
        // Reads the flag that SetPrivacyAccept writes to the same "PlayerPrefs" file. A missing
        // key defaults to false, so a fresh install shows the dialog.
        return getSharedPreferences("PlayerPrefs", Context.MODE_PRIVATE).getBoolean("PrivacyAcceptedKey", false);
    }

    public void setUnityText3() {
        // Moves the store-link work onto the UI thread, so this can be called from other threads.
        MainActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MainActivity.this.scoreView();
            }
        });
    }
    public void ShowPrivacyDialog2() {
        // The dialog and its WebView are built inside runOnUiThread so this can be called from any
        // thread. The dialog is not cancelable and has a single negative button.
        MainActivity.this.runOnUiThread(new Runnable() {
            public void run() {
                WebView view = new WebView(MainActivity.this);
                view.loadUrl("file:///android_asset/prvia");
                final AlertDialog.Builder privacyDialog = new AlertDialog.Builder(MainActivity.this);
                privacyDialog.setCancelable(false);
                privacyDialog.setView(view);
                privacyDialog.setTitle("提示");
                privacyDialog.setNegativeButton("关闭", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                        privacyDialog.create().dismiss();
                    }
                });
                privacyDialog.create().show();
            }
        });
    }
    public void ShowPrivacyDialogxuke() {
        // Works like ShowPrivacyDialog2 but loads a different bundled asset page.
        MainActivity.this.runOnUiThread(new Runnable() {
            public void run() {
                WebView view = new WebView(MainActivity.this);
                view.loadUrl("file:///android_asset/aa");
                final AlertDialog.Builder privacyDialog = new AlertDialog.Builder(MainActivity.this);
                privacyDialog.setCancelable(false);
                privacyDialog.setView(view);
                privacyDialog.setTitle("提示");
                privacyDialog.setNegativeButton("关闭", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                        privacyDialog.create().dismiss();
                    }
                });
                privacyDialog.create().show();
            }
        });
    }
    public void 初始化广告(final String id){
        // Stores the app id first, because initMiMoNewSdk reads this.appid.
        this.appid = id;
        initMiMoNewSdk();
    }
    /**
     * Sets the slot id first because requestAd reads rewardVideoSlotId when it builds the loader.
     */
    public void 请求激励视频广告(final String id){
        this.rewardVideoSlotId = id;
        requestAd(this);
    }
    public void 显示激励视频广告() {
        // mRewardVideoAd is set only by onRewardVideoAdLoaded, so this must follow a successful
        // load. Each call installs a new listener, and only the skip and reward callbacks notify
        // Unity.
        this.mRewardVideoAd.setInteractionListener(new MMRewardVideoAd.RewardVideoAdInteractionListener() {
            public void onAdShown(MMRewardVideoAd rewardVideoAd) {
            }

            public void onAdClosed(MMRewardVideoAd rewardVideoAd) {
            }

            public void onAdClicked(MMRewardVideoAd rewardVideoAd) {
            }

            public void onAdError(MMRewardVideoAd rewardVideoAd, MMAdError error) {
            }

            public void onAdVideoSkipped(MMRewardVideoAd rewardVideoAd) {
                // UnitySendMessage calls the method named by the second argument on the GameObject
                // named "Main Camera" and passes it the third string. Skip and reward send
                // different strings, so the script can tell them apart.
                UnityPlayer.UnitySendMessage("Main Camera", "激励视频回调", "激励视频跳过");
            }

            public void onAdVideoComplete(MMRewardVideoAd rewardVideoAd) {
            }

            public void onAdReward(MMRewardVideoAd rewardVideoAd, MMAdReward rewardItem) {
                UnityPlayer.UnitySendMessage("Main Camera", "激励视频回调", "激励视频奖励");
            }
        });
        this.mRewardVideoAd.showAd(this);
    }
    public void 请求插屏广告(final String id){
        this.interstitialSlotId = id;
        // Always requests a vertical interstitial.
        requestAd2(this,false);
    }
    /**
     * Call only after onFullScreenInterstitialAdLoaded has stored an ad, otherwise mInterstitialAd
     * is null.
     */
    public void 显示插屏广告() {
        this.mInterstitialAd.showAd(this);
    }
    private MMAdFullScreenInterstitial getMMAdFullScreenInterstitial(String blockId) {
        // Built with the application context, and onCreate runs before it is returned so the
        // caller can load right away.
        MMAdFullScreenInterstitial mAdFullScreenInterstitial = new MMAdFullScreenInterstitial(getApplication(), blockId);
        mAdFullScreenInterstitial.onCreate();
        return mAdFullScreenInterstitial;
    }
    /**
     * Each call creates a new loader. The result does not come back from this method but arrives
     * later in mFullScreenInterstitialAdListener.
     */
    public void requestAd2(Activity activity, Boolean isHorizontal) {
        MMAdConfig adConfig = new MMAdConfig();
        //用于标识您的应用可以被打开
        adConfig.supportDeeplink = true;
        //期望的分辨率,单位为像素
        adConfig.imageWidth = 1080;
        adConfig.imageHeight = 1920;
        //插屏广告的实际大小
        adConfig.viewWidth = 1080;
        adConfig.viewHeight = 1920;
        //插屏广告的方向 true为横屏
        if (isHorizontal) {
            adConfig.interstitialOrientation = MMAdConfig.Orientation.ORIENTATION_HORIZONTAL;
        } else {
            adConfig.interstitialOrientation = MMAdConfig.Orientation.ORIENTATION_VERTICAL;
        }
        // Gives the SDK the activity in which to display the interstitial.
        adConfig.setInsertActivity(activity);
        MMAdFullScreenInterstitial mAdFullScreenInterstitial = getMMAdFullScreenInterstitial(this.interstitialSlotId);
        mAdFullScreenInterstitial.load(adConfig, mFullScreenInterstitialAdListener);
    }
    private final MMAdFullScreenInterstitial.FullScreenInterstitialAdListener mFullScreenInterstitialAdListener = new MMAdFullScreenInterstitial.FullScreenInterstitialAdListener() {
        public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd ad) {
            // A null ad shows a toast and leaves any earlier mInterstitialAd in place.
            if (ad == null) {
                Toast.makeText(MainActivity.this, "广告null", Toast.LENGTH_SHORT).show();
                return;
            } else {
                // Destroys the previous ad before replacing it, so only one interstitial is held
                // at a time.
                if (MainActivity.this.mInterstitialAd != null) {
                    MainActivity.this.mInterstitialAd.onDestroy();
                }
                MainActivity.this.mInterstitialAd = ad;
                return;
            }
        }

        public void onFullScreenInterstitialAdLoadError(MMAdError error) {
            // After a failure mInterstitialAd keeps any earlier ad, so 显示插屏广告 would show that
            // earlier ad.
            Toast.makeText(MainActivity.this, "错误" + error.errorMessage, Toast.LENGTH_SHORT).show();
        }
    };

    private void initMiMoNewSdk() {
        // Both init callbacks are empty, so nothing here waits for or reports the result of
        // initialization.
        MiMoNewSdk.init(getApplicationContext(), this.appid, getString(R.string.app_name), new MIMOAdSdkConfig.Builder().setDebug(true).build(), new IMediationConfigInitListener() {
            public void onSuccess() {
            }

            public void onFailed(int i) {
            }
        });
    }
    /**
     * Mirrors requestAd2 for rewarded video, reading rewardVideoSlotId when the loader is built.
     */
    public void requestAd(Activity activity) {
        MMAdConfig adConfig = new MMAdConfig();
        //用于标识您的应用可以被打开
        adConfig.supportDeeplink = true;
        //期望的分辨率,单位为像素
        adConfig.imageHeight = 1920;
        adConfig.imageWidth = 1080;
        adConfig.viewWidth = 1080;
        adConfig.viewHeight = 1920;
        //奖励数量
        adConfig.rewardCount = 5;
        //奖励名称
        adConfig.rewardName = "金币";
        //用户标识
        adConfig.userId = "test1234";
        adConfig.setRewardVideoActivity(activity);
        MMAdRewardVideo adRewardVideo = new MMAdRewardVideo(getApplication(), this.rewardVideoSlotId);
        adRewardVideo.onCreate();
        adRewardVideo.load(adConfig, this.mRewardVideoAdListener);
    }
    private final MMAdRewardVideo.RewardVideoAdListener mRewardVideoAdListener = new MMAdRewardVideo.RewardVideoAdListener() {
        public void onRewardVideoAdLoaded(MMRewardVideoAd rewardVideoAd) {
            // A null ad delivered as loaded is recorded as an MMAdError with code -100, and the
            // stored ad stays unchanged.
            if (rewardVideoAd != null) {
                if (MainActivity.this.mRewardVideoAd != null) {
                    // Destroys the older ad before replacing it, so only one reward video is held
                    // at a time.
                    MainActivity.this.mRewardVideoAd.destroy();
                }
                MainActivity.this.mRewardVideoAd = rewardVideoAd;
                MainActivity.this.runOnUiThread(new Runnable() {
                    public void run() {
                    }
                });
                return;
            }
            MainActivity.this.mAdError = new MMAdError(-100);
        }

        public void onRewardVideoAdLoadError(MMAdError error) {
            // On error the stored mRewardVideoAd keeps any earlier ad.
            MainActivity.this.mAdError = error;
        }
    };
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Either ad may be null if it was never loaded, so each is checked before release.
        if (this.mRewardVideoAd != null) {
            this.mRewardVideoAd.destroy();
        }
        if (this.mInterstitialAd != null) {
            this.mInterstitialAd.onDestroy();
        }
    }

    /**
     * Handles only the first-run privacy dialog. BUTTON_NEGATIVE closes the activity, and
     * BUTTON_POSITIVE records consent.
     */
    public void onClick(DialogInterface dialogInterface, int which) {
        // Any other button value does nothing. The negative button closes the activity without
        // storing anything, so the dialog appears again on the next launch.
        if (which != DialogInterface.BUTTON_NEGATIVE) {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                SetPrivacyAccept(true);
            }
        } else {
            finish();
        }
    }
    private void SetPrivacyAccept(boolean accepted) {
        SharedPreferences.Editor edit = getSharedPreferences("PlayerPrefs", Context.MODE_PRIVATE).edit();
        edit.putBoolean("PrivacyAcceptedKey", accepted);
        // apply writes to disk asynchronously, but the in-memory preferences change at once, so an
        // immediate GetPrivacyAccept call already sees true.
        edit.apply();
    }
    public boolean hasAnyMarketInstalled(Context context) {
        Intent intent = new Intent();
        intent.setData(Uri.parse("market://details?id=android.browser"));
        return context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() != 0;
    }

    public void scoreView () {
        // Without a matching app, startActivity would throw ActivityNotFoundException, so the
        // store link opens only when the check passes.
        if (hasAnyMarketInstalled(this)) {
            Uri uri = Uri.parse("market://details?id=" + getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // NEW_TASK opens the store page in its own task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }
    public void showTip(String str) {
      ShowExitDialog();
    }
    public void ShowExitDialog() {
        MainActivity.this.runOnUiThread(new Runnable() {
            public void run() {
                final AlertDialog.Builder exitDialog = new AlertDialog.Builder(MainActivity.this);
                exitDialog.setCancelable(false);
                // The title carries the whole text, since no message body is set.
                exitDialog.setTitle("确认退出游戏？\n等你回来再战！随时恭候！");
                exitDialog.setNegativeButton("退出游戏", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                        exitDialog.create().dismiss();
                        // Kills the process outright instead of finishing the activity, so
                        // onDestroy and its ad cleanup are not guaranteed to run.
                        android.os.Process.killProcess(android.os.Process.myPid());
                    }
                });
                exitDialog.setPositiveButton("再玩一会", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                        exitDialog.create().dismiss();
                    }
                });
                exitDialog.create().show();
            }
        });
    }
}
