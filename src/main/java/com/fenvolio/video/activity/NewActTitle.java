package com.fenvolio.video.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.fenvolio.video.MyApplication;
import com.fenvolio.video.data.ImageItem;
import com.fenvolio.video.editor.R;
import com.fenvolio.video.util.AdsUtils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * The title frames: two tabs, the start frame (0) and the end frame (1), each a page of the pager.
 * Done saves both frames as images and opens the preview.
 */
public class NewActTitle extends AppCompatActivity {
    // The frame list's last tapped position
    public static int selectedPosition = 0;
    // Set when a frame is picked from a list; cleared by refresh()
    public static boolean frameChanged = false;
    // The tool icon shown as selected in the frames (R.id.imgEditGallery or R.id.imgEditText)
    static int selectedTool = R.id.imgEditGallery;

    TabLayout tabLayout;
    ViewPager viewPager;
    NewActTitleTabListener tabListener;
    int selectedTab = 0;
    // True while a text input of a frame is open
    boolean editing = false;
    Activity hostActivity;
    // The view (menu item) whose action waits for the ad to close
    int clickedViewId;
    private InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_new_title);
        hostActivity = this;
        frameChanged = false;
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        interstitialAd = AdsUtils.createInterstitial(this, getString(R.string.admob_full_id));
        interstitialAd.setAdListener(new NewActTitleAdListener(this));

        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        viewPager.setAdapter(new NewActTitlePagerAdapter(this, getSupportFragmentManager()));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.frames_start_tab));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.frames_end_tab));
        // A swipe of the pager selects its tab, which runs tabListener.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabListener = new NewActTitleTabListener(this);
        tabLayout.setOnTabSelectedListener(tabListener);
        setSelectedTool(R.id.imgEditGallery);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_new_title, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_done) {
            // Done waits for the ad, when one is loaded; NewActTitleAdListener runs it then.
            clickedViewId = R.id.action_done;
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            } else {
                onDoneClicked();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    // Asks whether to save the frames; Save writes them and opens the preview.
    void onDoneClicked() {
        new AlertDialog.Builder(this, R.style.Theme_MovieMaker_AlertDialog)
                .setTitle(R.string.frames_save_title)
                .setMessage(R.string.frames_save_message)
                .setPositiveButton(R.string.frames_save, new NewActTitleSaveClickListener(this))
                .setNegativeButton(R.string.frames_cancel, null)
                .show();
    }

    /**
     * Back first closes an open text input. On the start frame, after a frame was picked, it offers
     * to go on to the end frame, the start frame marked as not saved (NewActTitleResetClickListener).
     */
    @Override
    public void onBackPressed() {
        if (editing) {
            editing = false;
            if (selectedTab == 0) {
                StartFrameFrag.getInstance().showOption(0);
            } else {
                EndFrameFrag.getInstance().showOption(0);
            }
            return;
        }
        if (selectedTab == 0 && frameChanged) {
            AlertDialog dialog = new AlertDialog.Builder(this, R.style.Theme_MovieMaker_AlertDialog)
                    .setTitle(R.string.frames_reset_title)
                    .setMessage(R.string.frames_reset_message)
                    .setPositiveButton(R.string.frames_reset, new NewActTitleResetClickListener(this))
                    .setNegativeButton(R.string.frames_cancel, null)
                    .create();
            dialog.setOnDismissListener(new NewActTitleDismissListener(this));
            dialog.show();
            return;
        }
        super.onBackPressed();
    }

    // Marks the tool whose icon the frames show as selected; showOption shows it.
    static void setSelectedTool(int id) {
        selectedTool = id;
    }

    // The frames on screen are now the kept ones: nothing is left changed.
    static void refresh() {
        frameChanged = false;
    }

    /**
     * Runs on the saving thread once both frames are written: they become the first and the last
     * image of the video (replacing the frames of an earlier save), then the preview opens.
     */
    static void onFramesSaved(NewActTitle activity) {
        MyApplication app = MyApplication.getInstance();
        ImageItem startItem = new ImageItem();
        startItem.imagePath = StartFrameFrag.getInstance().savedFile.getAbsolutePath();
        ImageItem endItem = new ImageItem();
        endItem.imagePath = EndFrameFrag.getInstance().savedFile.getAbsolutePath();
        if (MyApplication.isStartFirst) {
            app.selectedImages.set(0, startItem);
            app.selectedImages.set(app.selectedImages.size() - 1, endItem);
        } else {
            app.selectedImages.add(0, startItem);
            app.selectedImages.add(endItem);
        }
        MyApplication.isStartFirst = true;
        MyApplication.framesEnabled = true;
        activity.runOnUiThread(new NewActTitleOpenPreviewRunnable(activity));
    }

    // Loads the next ad once one was shown.
    static void afterInterstitialClosed(NewActTitle activity) {
        activity.interstitialAd.loadAd(new AdRequest.Builder().build());
    }
}
