package com.fenvolio.video.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.rtugeek.android.colorseekbar.ColorSeekBar;
import com.videolib.libffmpeg.FfmpegFiles;
import com.fenvolio.video.adapter.ImageGalleryAdapter;
import com.fenvolio.video.editor.R;
import com.fenvolio.video.util.AdsUtils;
import com.fenvolio.video.util.ImageEditLauncher;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Edits one photo, opened by ImageEditLauncher with its path: a filter chosen from the previews
 * and coloured texts laid over it. Done writes the edited photo to a file and hands its path back.
 */
public class ImaActEditor extends AppCompatActivity {

    // The previews: the photo itself, then one per filter, made by BitmapGenerateTask in the
    // background and added on the UI thread while the filter list shows them.
    public static final List<Bitmap> filterBitmaps = Collections.synchronizedList(new ArrayList<Bitmap>());

    FrameLayout imageFrame;
    ImageView imageView;
    // Holds the texts over the photo, sized to it (ResizeToViewRunnable, ResizeToMeasuredRunnable).
    FrameLayout editLayer;
    ImageGalleryAdapter filterAdapter;
    // The text the colour bar colours.
    TextView selectedText;
    EditText textInput;
    View mainOptions;
    View textOptions;
    View textToolbar;
    View filterTab;
    View textTab;
    // The menu item whose action waits for the interstitial to close.
    int pendingAction = 0;
    // The photo as now shown: the original or one filter's preview.
    private Bitmap shownBitmap;
    private InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_image_editor);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.title_edit_image);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        imageFrame = (FrameLayout) findViewById(R.id.imageFrame);
        imageView = (ImageView) findViewById(R.id.imageView);
        editLayer = (FrameLayout) findViewById(R.id.editLayer);
        textInput = (EditText) findViewById(R.id.textInput);
        mainOptions = findViewById(R.id.mainOptions);
        textOptions = findViewById(R.id.textOptions);
        textToolbar = findViewById(R.id.textToolbar);
        filterTab = findViewById(R.id.filterTab);
        textTab = findViewById(R.id.textTab);

        final RecyclerView filterList = (RecyclerView) findViewById(R.id.rvFilters);
        filterList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        filterAdapter = new ImageGalleryAdapter(this);
        filterList.setAdapter(filterAdapter);
        // A tap on a preview selects it.
        filterList.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View cell) {
                        selectFilter(filterList.getChildAdapterPosition(cell));
                    }
                });
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });

        textInput.setOnEditorActionListener(new EditorSubmitListener(this));
        ((ColorSeekBar) findViewById(R.id.colorSeekBar)).setOnColorChangeListener(new ColorChangeListener(this));

        filterTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mainOptions.setVisibility(View.VISIBLE);
                textOptions.setVisibility(View.GONE);
                textToolbar.setVisibility(View.GONE);
                resetTabs();
                filterTab.setSelected(true);
            }
        });
        textTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                textOptions.setVisibility(View.VISIBLE);
                mainOptions.setVisibility(View.GONE);
                textToolbar.setVisibility(View.VISIBLE);
                resetTabs();
                textTab.setSelected(true);
            }
        });
        findViewById(R.id.addText).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                textInput.setVisibility(View.VISIBLE);
                textInput.requestFocus();
                textInput.post(new ShowKeyboardRunnable(ImaActEditor.this));
            }
        });
        filterTab.setSelected(true);

        // The layer covers the frame until the photo is measured, then the photo alone.
        imageFrame.post(new ResizeToViewRunnable(this));
        shownBitmap = decodePhoto(getIntent().getStringExtra(ImageEditLauncher.EXTRA_IMAGE_PATH));
        imageView.setImageBitmap(shownBitmap);
        imageView.post(new ResizeToMeasuredRunnable(this));
        new BitmapGenerateTask(this).execute(shownBitmap);

        interstitialAd = AdsUtils.createInterstitial(this, getString(R.string.admob_full_id));
        interstitialAd.setAdListener(new EditorAdListener(this));
    }

    /** The photo at path, scaled down by powers of two to at most 1280 pixels a side. */
    private static Bitmap decodePhoto(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > 1280) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /** Marks the preview at position and shows it as the photo, once it is made. */
    private void selectFilter(int position) {
        if (position < 0 || position >= filterBitmaps.size()) {
            return;
        }
        filterAdapter.selectedIndex = position;
        filterAdapter.notifyDataSetChanged();
        shownBitmap = filterBitmaps.get(position);
        imageView.setImageBitmap(shownBitmap);
    }

    final void resetTabs() {
        filterTab.setSelected(false);
        textTab.setSelected(false);
    }

    final void closeInput(View view) {
        view.post(new HideKeyboardRunnable(this, view));
    }

    /**
     * Lays the text over the photo, in its middle, and selects it as a tap would, so the colour bar
     * colours it next.
     */
    final void addEditorTextAndResetState(String text) {
        TextView textView = new TextView(this);
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
        textView.setTextColor(Color.WHITE);
        textView.setOnClickListener(new TextViewClickListener(this));
        editLayer.addView(textView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        textView.performClick();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_image_editor, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        if (item.getItemId() == R.id.action_done) {
            // With an interstitial loaded, Done runs once it closes (EditorAdListener).
            pendingAction = R.id.action_done;
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            } else {
                onDoneAction();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Draws the texts onto the shown photo, scaled from the layer to the photo's pixels, writes it
     * to a new file in the app's temp folder and hands that path back to the caller.
     */
    final void onDoneAction() {
        pendingAction = 0;
        Bitmap result = shownBitmap.copy(Bitmap.Config.ARGB_8888, true);
        if (editLayer.getWidth() > 0 && editLayer.getHeight() > 0) {
            Canvas canvas = new Canvas(result);
            canvas.scale(result.getWidth() / (float) editLayer.getWidth(), result.getHeight() / (float) editLayer.getHeight());
            editLayer.draw(canvas);
        }
        File file = new File(FfmpegFiles.tempDir, "edited_" + System.currentTimeMillis() + ".jpg");
        FfmpegFiles.prepareFile(file);
        try {
            FileOutputStream out = new FileOutputStream(file);
            result.compress(Bitmap.CompressFormat.JPEG, 95, out);
            out.close();
        } catch (IOException e) {
            Toast.makeText(this, R.string.image_not_saved, Toast.LENGTH_SHORT).show();
            return;
        }
        Intent data = new Intent();
        data.putExtra(ImageEditLauncher.EXTRA_IMAGE_PATH, file.getPath());
        setResult(RESULT_OK, data);
        finish();
    }

    /** After the interstitial closed: a new one is loaded for the next time. */
    final void continueAfterAd() {
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }
}
