/*
 * Builds the app's home screen: an image slider, buttons that open image selection or the video
 * album, and rate and feedback links, with banner and interstitial ads placed around them.
 * onCreate may close the screen at once based on the shared video processing state, or else build
 * the views, create the ads and check storage permission. Button taps that need storage first
 * request it; the result callback creates folders and replays the stored action. Leaving the
 * screen goes through an exit interstitial or a dialog, and confirming resets shared application
 * state in exitApp and sets a static flag that later resumes obey.
 */
package com.fenvolio.video.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.videolib.libffmpeg.FFmpegHelper;
import com.fenvolio.video.MyApplication;
import com.fenvolio.video.editor.R;
import com.fenvolio.video.service.TransitionTheme;
import com.fenvolio.video.util.AdsUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Serves as the click listener for every tappable view on the home layout, dispatching on the view
 * id in onClick.
 */
@SuppressWarnings("deprecation")
public class MainAct extends AppCompatActivity implements View.OnClickListener {


    /**
     * Request code passed to requestPermissions, so the result callback can tell the storage
     * request apart from any other.
     */
    private static final int enter_PERMISSION_SDCARD = 101;

    /**
     * Static so it outlives the instance: exitApp sets it, and onResume then finishes any home
     * screen that comes back. onCreate clears it, so a fresh launch starts normally.
     */
    public static boolean exiting = false;
    private Activity hostActivity;
    Context context;
    /**
     * 0 means nothing pending, 1 means create video and 2 means view videos. A tap without storage
     * permission stores it, and the permission callback consumes it and resets it to 0.
     */
    int pendingAction = 0;
    private AdsUtils adsUtils;


    private SharedPreferences ratePrefs;

    static int adLoadAttempts = 0;

    /**
     * Set in onCreate to the slider adapter's image count. Static, so it holds the count from the
     * most recent onCreate.
     */
    static int pageCount = 0;

    static int sliderPosition = 0;

    // Shown by the banner listeners once an ad loads; this layout has none, so they stay null.
    View giftIcon;
    View secondGiftIcon;

    /**
     * Puts the shared slider index back at the first page.
     */
    static void resetSliderPosition() {
        sliderPosition = 0;
    }

    /**
     * After the interstitial closes, a fresh ad is requested so the next tap can show one.
     */
    static void onButtonAdClosed(MainAct mainAct) {
        // homeInterstitialAd is only created in onCreate's full setup branch, so this must not run
        // for an instance that finished early.
        mainAct.homeInterstitialAd.loadAd(new AdRequest.Builder().build());
    }


    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        return super.onCreateView(parent, name, context, attrs);
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }


    InterstitialAd homeInterstitialAd;
    /**
     * Set to the tapped button's id just before the home interstitial may be shown. It is the only
     * record of which of the two actions the ad interrupted.
     */
    int pendingButtonId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        exiting = false;
        hostActivity = this;
        context = this;
        // Shared application-wide list; only its size matters here, and null or empty always leads
        // to the full setup.
        ArrayList videoList = MyApplication.getInstance().videoList;
        Log.i("isVideoInprocess", "" + MyApplication.videoProcessState);
        boolean result = false;
        if (videoList != null && videoList.size() > 0) {
            // With a video in the list, states 5 and 7 make this launch close at once without
            // building the screen. The state is then reset to 0, so the next launch builds the home
            // screen normally.
            if (MyApplication.videoProcessState == 5 || MyApplication.videoProcessState == 7) {
                result = true;
            }
        }
        Log.i("isVideoInprocess", "result:" + result);
        if (result) {
            // a video is still being processed, so the home screen closes right away
            finish();
            // Runs after finish() because finish only schedules the close; the reset still applies
            // to the next launch.
            MyApplication.videoProcessState = 0;

        } else {
            setContentView(R.layout.act_main);

            // Each banner is built once per instance, with its own listener. The home banner goes
            // into the layout now; the exit banner waits until the exit dialog is shown.
            if (exitBannerAd == null) {
                exitBannerAd = AdsUtils.createBannerAd(this, getString(R.string.banner_med_exit), new ExitBannerListener(this));
            }
            if (homeBannerAd == null) {
                homeBannerAd = AdsUtils.createBannerAd(this, getString(R.string.banner_med_home), new HomeBannerListener(this));
            }



            // The listener is attached after loadAd, so it is already set before the asynchronous
            // load can complete.
            homeInterstitialAd = new InterstitialAd(this);
            homeInterstitialAd.setAdUnitId(getString(R.string.admob_full_id));
            homeInterstitialAd.loadAd(new AdRequest.Builder().build());
            homeInterstitialAd.setAdListener(new MainActButtonAdListener(this));

            // From API 23 storage is a runtime permission. Below that it is granted at install, so
            // folders are created directly; otherwise they are created in the permission callback
            // once granted.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !hasStoragePermission()) {
                requestStoragePermission();
            } else {
                MyApplication.getInstance().createFolders();
            }

            findViewById(R.id.btnCreateVideo).setOnClickListener(this);
            findViewById(R.id.btnViewVideo).setOnClickListener(this);
            findViewById(R.id.re_rate).setOnClickListener(this);
            findViewById(R.id.rltfeedback).setOnClickListener(this);

            translationText = (TextView) findViewById(R.id.txt_traslation);
            translationText.setOnClickListener(this);
            // ORs the underline flag into the existing flags so that other paint flags stay set.
            translationText.setPaintFlags(translationText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            attachAdView((RelativeLayout) findViewById(R.id.rl_ads), homeBannerAd);

            ratePrefs = getSharedPreferences("RateThisApp", MODE_PRIVATE);
            ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);
            ImagePagerAdapter pagerAdapter = new ImagePagerAdapter(this);
            viewPager.setAdapter(pagerAdapter);
            // Kept in sync with the adapter so the slider page count matches its images.
            pageCount = pagerAdapter.images.length;
            final Handler handler = new Handler();
            MainActPagerRunnable pagerRunnable = new MainActPagerRunnable(this, viewPager);
            adsUtils = new AdsUtils(this);

            // Exit-only interstitial, shown from onBackPressed before the exit dialog whenever it
            // has loaded.
            exitInterstitialAd = new InterstitialAd(this);
            exitInterstitialAd.setAdUnitId(getString(R.string.full_videomaker_exit));
            exitInterstitialAd.loadAd(new AdRequest.Builder().build());
            exitInterstitialAd.setAdListener(new MainActAdCloseListener(this, exitInterstitialAd));
            // 1 marks the home screen as built; onResume sets the same value each time the screen
            // returns.
            MyApplication.videoProcessState = 1;


        }
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case enter_PERMISSION_SDCARD: {
                // Only the first result is read, which is the write permission in the requested
                // order. An empty array, as when the request is interrupted, counts as a denial
                // and shows the toast.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    MyApplication.getInstance().createFolders();
                    // A launch-time request leaves pendingAction at 0, so a grant then only
                    // creates folders. A tap-triggered request replays that tap along the same
                    // ad-or-open path as onClick.
                    if (pendingAction == 1) {
                        pendingAction = 0;
                        pendingButtonId = R.id.btnCreateVideo;
                        if (homeInterstitialAd != null && homeInterstitialAd.isLoaded()) {
                            homeInterstitialAd.show();
                        } else {
                            openImageSelection();
                        }
                    } else if (pendingAction == 2) {
                        pendingAction = 0;
                        pendingButtonId = R.id.btnViewVideo;
                        if (homeInterstitialAd != null && homeInterstitialAd.isLoaded()) {
                            homeInterstitialAd.show();
                        } else {
                            openVideoAlbum();
                        }
                    }

                } else {
                    Toast.makeText(MainAct.this, getString(R.string.grand_permission), Toast.LENGTH_SHORT).show();
                }
                break;
            }
            default: {
                super.onRequestPermissionsResult(
                        requestCode, permissions, grantResults);
            }
        }
    }



    /**
     * Requires both read and write; if either is missing the request asks for the pair again.
     */
    private boolean hasStoragePermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    private void requestStoragePermission() {
        ActivityCompat.requestPermissions(this, new String[] {
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        }, enter_PERMISSION_SDCARD);
    }

    private TextView translationText;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnCreateVideo: {
                // Without permission the tap is only recorded, and nothing opens until the grant
                // arrives. With permission the interstitial takes precedence, and the screen opens
                // directly only when no ad has loaded.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !hasStoragePermission()) {
                    pendingAction = 1;
                    requestStoragePermission();
                } else {
                    pendingButtonId = R.id.btnCreateVideo;
                    if (homeInterstitialAd != null && homeInterstitialAd.isLoaded()) {
                        homeInterstitialAd.show();
                    } else {
                        openImageSelection();
                    }
                }
                break;
            }
            case R.id.btnViewVideo: {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !hasStoragePermission()) {
                    pendingAction = 2;
                    requestStoragePermission();
                } else {
                    pendingButtonId = R.id.btnViewVideo;
                    if (homeInterstitialAd != null && homeInterstitialAd.isLoaded()) {
                        homeInterstitialAd.show();
                    } else {
                        openVideoAlbum();
                    }
                }
                break;
            }
            case R.id.re_rate: {
                // startActivity throws when no installed app handles the market scheme; the empty
                // catch keeps that tap from crashing the screen.
                final Intent rate_app = new Intent(Intent.ACTION_VIEW);
                try {
                    rate_app.setData(Uri
                            .parse("market://search?q=pub:example+developer"));
                    startActivity(rate_app);
                } catch (Exception e) {
                }
                break;
            }
            case R.id.rltfeedback:
                sendFeedback();
                break;
            // The translation link and the feedback row lead to the same mail chooser.
            case R.id.txt_traslation:
                sendFeedback();
                break;
            default:
                break;
        }
    }

    private void sendFeedback() {
        Intent mailTo = new Intent(Intent.ACTION_SENDTO);
        // ACTION_SENDTO with a mailto URI limits the chooser to mail apps. Address and subject are
        // URI-encoded so spaces and symbols in the localized subject survive parsing.
        mailTo.setData(Uri.parse("mailto:" + Uri.encode("feedback@mail.example") + "?subject="
                + Uri.encode(getString(R.string.music_video_maker_feedback))));
        startActivity(Intent.createChooser(mailTo, getString(R.string.text_hint_feedback)));
    }

    final void openVideoAlbum() {
        startActivity(new Intent(this, VideoActAlbum.class));
    }

    final void openImageSelection() {
        // Clears edit mode and the current item so that the selection screen starts a new project
        // rather than reopening one.
        MyApplication.isEditMode = false;
        MyApplication.getInstance().setCurrentItem(null);
        startActivity(new Intent(this, ImaActSelection.class));
    }

    @Override
    protected void onPause() {
        // Banners are paused before super.onPause and resumed after super.onResume, pairing with
        // onResume below.
        if (exitBannerAd != null)
            exitBannerAd.pause();

        if (homeBannerAd != null) {
            homeBannerAd.pause();
        }
        super.onPause();

    }

    @Override
    protected void onDestroy() {
        if (exitBannerAd != null) {
            exitBannerAd.destroy();
        }
        if (homeBannerAd != null) {
            homeBannerAd.destroy();
        }

        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returns before the banners are resumed, so a screen that is closing because of an exit
        // elsewhere does no more work.
        if (exiting) {
            finish();
            return;
        }
        if (exitBannerAd != null) {
            exitBannerAd.resume();
        }
        if (homeBannerAd != null) {
            homeBannerAd.resume();
        }
        // The flag is read, not cleared, so the toast repeats on every resume while it stays true.
        if (ImaActSelection.imageNotFound) {
            Toast.makeText(this, getString(R.string.image_not_found), Toast.LENGTH_LONG).show();
        }
        MyApplication.videoProcessState = 1;


    }

    @Override
    public void onBackPressed() {
        // A loaded exit ad takes the place of the dialog for this press; otherwise the dialog
        // appears directly.
        if (exitInterstitialAd != null && exitInterstitialAd.isLoaded()) {
            exitInterstitialAd.show();
            return;
        }
        showExitDialog();
    }

    private InterstitialAd exitInterstitialAd;
    public AdView exitBannerAd;
    public AdView homeBannerAd;

    /**
     * Kept as a field so both the cancel button and exitApp can dismiss the dialog that was last
     * shown.
     */
    AlertDialog exitDialog;
    private AlertDialog extraDialog = null;

    final void showExitDialog() {
        AlertDialog.Builder exitDialogBuilder = new AlertDialog.Builder(MainAct.this);
        exitDialogBuilder.setTitle(R.string.dialog_title_exit);
        LayoutInflater inflater = getLayoutInflater();
        // The dialog view is inflated fresh on each call. attachAdView detaches the exit banner
        // from any earlier dialog before adding it here.
        View dialogView = inflater.inflate(R.layout.exit_dialog, null);

        RelativeLayout adContainer = (RelativeLayout) dialogView.findViewById(R.id.ll_ads_container_exit);
        attachAdView(adContainer,exitBannerAd );


        exitDialogBuilder.setView(dialogView);
        exitDialogBuilder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    // Whatever the API level or banner state, confirming ends in exitApp; any
                    // Throwable from it is discarded inside the click handler.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                        if (exitBannerAd != null) {
                            exitApp();
                        } else {
                            exitApp();
                        }
                    } else {
                        exitApp();
                    }
                } catch (Throwable e) {

                }
            }

        });
        exitDialogBuilder.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                        if (exitBannerAd != null) {

                            // Each branch dismisses the same stored dialog; errors are discarded
                            // just as on the confirm button.
                            exitDialog.dismiss();
                        } else {
                            exitDialog.dismiss();
                        }
                    } else {

                        exitDialog.dismiss();
                    }
                } catch (Throwable e) {

                }

            }

        });

        exitDialog = exitDialogBuilder.create();
        exitDialog.show();
    }

    public final void exitApp() {
        // The default back handling finishes this activity; the rest resets shared state, so the
        // next project starts empty.
        super.onBackPressed();
        if (exitDialog != null)
            exitDialog.dismiss();
        ArrayList selectedImages = MyApplication.getInstance().selectedImages;
        ArrayList videoList = MyApplication.getInstance().videoList;
        // The shared lists are cleared in place, so any other holder of these same list objects
        // sees them empty. The path list and data map are replaced with new empty objects instead.
        selectedImages.clear();
        videoList.clear();
        System.gc();
        MyApplication.getInstance().pathList = new ArrayList<>();
        MyApplication.getInstance().dataMap = new HashMap<>();
        // -1 leaves no item selected; 2.0 seconds per image and the Shine theme are the starting
        // settings applied for the next project.
        MyApplication.getInstance().selectedPosition = -1;

        MyApplication.getInstance().setSecondsPerImage(2.0F);
        MyApplication.getInstance().effect = TransitionTheme.Shine;
        MyApplication.getInstance().needRefresh = true;

        try {
            // Stops any running FFmpegHelper jobs; an exception here is dropped so that the finish
            // and the flag below still run.
            FFmpegHelper.stopAll();
        } catch (Exception throwable) {
        }
        hostActivity.finish();
        // Set after finishing, so any other home-screen instance finishes itself in onResume.
        exiting = true;
    }

    /**
     * A view can belong to only one parent, and addView throws if the banner is still attached
     * elsewhere. The banner is therefore detached by emptying its current parent, unless that
     * parent is this container, in which case nothing changes. A null banner hides the container,
     * and exceptions are dropped.
     */
    private static void attachAdView(ViewGroup containerLayout, AdView adView) {
        try {
            if (adView != null) {
                if (adView.getParent() != null) {
                    if (adView.getParent() == containerLayout) {
                        return;
                    } else {
                        ((ViewGroup) adView.getParent()).removeAllViews();
                    }
                }
                containerLayout.setVisibility(View.VISIBLE);
                containerLayout.removeAllViews();
                containerLayout.addView(adView);
            } else {
                containerLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }

    }

}
