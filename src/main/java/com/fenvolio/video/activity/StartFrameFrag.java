package com.fenvolio.video.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvolio.video.MyApplication;
import com.fenvolio.video.adapter.StoryThemeAdapter;
import com.fenvolio.video.editor.R;
import com.rtugeek.android.colorseekbar.ColorSeekBar;
import com.videolib.libffmpeg.FfmpegFiles;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * The start frame page: the frame shown large with its texts on top, the list of start frame
 * themes, a text input and the colour bar for a tapped text.
 */
public class StartFrameFrag extends Fragment implements View.OnClickListener {
    private static StartFrameFrag instance;
    // Cleared when the frames are saved; NewActTitle.editing tells whether a text input is open
    static boolean isEditing = false;
    // The panel with the frame list; it gives way to the colour bar
    static View optionsLayout;

    public MyApplication app;
    // The start frame themes, drawable ids; with isStartFirst item 1 stands for the first image,
    // the start frame saved before
    public ArrayList<Integer> frameResIds = new ArrayList<>();
    public ImageView frameImage;
    // The frame picture
    View frameView;
    // Holds the added texts over the frame, kept to frameView's size
    LinearLayout overlayView;
    EditText textInput;
    TextView selectedText;
    View colorLayout;
    ColorSeekBar colorSeekBar;
    private View galleryTool;
    private View textTool;
    // The last saved frame image
    File savedFile;

    public static StartFrameFrag getInstance() {
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        instance = this;
        app = MyApplication.getInstance();
        View view = inflater.inflate(R.layout.frag_start_frame, container, false);
        frameView = view.findViewById(R.id.frameView);
        frameImage = (ImageView) view.findViewById(R.id.frameImage);
        overlayView = (LinearLayout) view.findViewById(R.id.overlayView);
        textInput = (EditText) view.findViewById(R.id.textInput);
        optionsLayout = view.findViewById(R.id.optionsLayout);
        colorLayout = view.findViewById(R.id.colorLayout);
        colorSeekBar = (ColorSeekBar) view.findViewById(R.id.colorSeekBar);
        galleryTool = view.findViewById(R.id.imgEditGallery);
        textTool = view.findViewById(R.id.imgEditText);

        frameResIds.clear();
        frameResIds.add(R.drawable.title_start_frame_1);
        frameResIds.add(R.drawable.title_start_frame_2);
        frameResIds.add(R.drawable.title_start_frame_3);
        frameResIds.add(R.drawable.title_start_frame_4);

        RecyclerView frameList = (RecyclerView) view.findViewById(R.id.rvFrames);
        frameList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        frameList.setAdapter(new StoryThemeAdapter(frameResIds, this, true));

        textInput.setOnEditorActionListener(new TitleEditorActionListener(this));
        colorSeekBar.setOnColorChangeListener(new StartColorChangeListener(this));
        galleryTool.setOnClickListener(this);
        textTool.setOnClickListener(this);

        // The stored start frame: 0 with isStartFirst is the first image (the start frame saved
        // before), else a theme (the first one while none is stored).
        if (app.startFrameRes == 0 && MyApplication.isStartFirst) {
            frameImage.setImageURI(Uri.parse(app.selectedImages.get(0).imagePath));
        } else {
            if (!frameResIds.contains(app.startFrameRes)) {
                app.startFrameRes = frameResIds.get(0);
            }
            frameImage.setImageResource(app.startFrameRes);
        }
        applyFrame();
        showOption(0);
        return view;
    }

    @Override
    public void onClick(View view) {
        NewActTitle.setSelectedTool(view.getId());
        showOption(view.getId() == R.id.imgEditText ? 1 : 0);
    }

    /**
     * 0 shows the frame list; 1 opens the text input with the keyboard. Either closes the colour
     * bar, and the tool icons follow NewActTitle.selectedTool.
     */
    void showOption(int option) {
        galleryTool.setSelected(NewActTitle.selectedTool == R.id.imgEditGallery);
        textTool.setSelected(NewActTitle.selectedTool == R.id.imgEditText);
        colorLayout.setVisibility(View.GONE);
        colorSeekBar.setVisibility(View.GONE);
        optionsLayout.setVisibility(View.VISIBLE);
        selectedText = null;
        if (option == 1) {
            ((NewActTitle) getActivity()).editing = true;
            textInput.setVisibility(View.VISIBLE);
            textInput.requestFocus();
            textInput.post(new StartShowKeyboardRunnable(this));
        } else {
            ((NewActTitle) getActivity()).editing = false;
            if (textInput.getVisibility() == View.VISIBLE) {
                hideKeyboard(textInput);
                textInput.setVisibility(View.GONE);
            }
        }
    }

    // The frame picture changed: the text overlay takes the frame's new size once it is measured.
    public void applyFrame() {
        frameView.post(new StartLayoutSyncRunnable(this));
    }

    void hideKeyboard(View view) {
        view.post(new StartHideKeyboardRunnable(this, view));
    }

    // Adds a text in the middle of the frame; a tap on it selects it for the colour bar.
    void addText(String text) {
        TextView textView = new TextView(getActivity());
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        textView.setTextColor(Color.WHITE);
        textView.setOnClickListener(new ColorSelectClickListener(this));
        overlayView.addView(textView);
        ((NewActTitle) getActivity()).editing = false;
    }

    /**
     * Draws the frame and the texts over it into a bitmap of the video's size, as the screen
     * draws them, and writes it as a PNG into the frames folder. Runs on the saving thread.
     */
    public void saveFrame() {
        savedFile = writeFrame(frameView, overlayView, "start_frame_");
    }

    // Shared by both frames: the frame view and its text overlay, drawn at the video's size.
    static File writeFrame(View frameView, View overlayView, String name) {
        Bitmap bitmap = Bitmap.createBitmap(MyApplication.width, MyApplication.height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.scale((float) MyApplication.width / frameView.getWidth(), (float) MyApplication.height / frameView.getHeight());
        frameView.draw(canvas);
        // The overlay has the frame's size, so its texts land where they show on the frame
        overlayView.draw(canvas);
        // A new name for each save, so no image cache shows an earlier frame
        File file = new File(FfmpegFiles.framesDir, name + System.currentTimeMillis() + ".png");
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        bitmap.recycle();
        return file;
    }
}
