package com.fenvolio.video.activity;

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

import java.io.File;
import java.util.ArrayList;

/**
 * The end frame page: the frame shown large with its texts on top, the list of end frame themes,
 * a text input and, for a tapped text, the edit panel with the colour bar.
 */
public class EndFrameFrag extends Fragment implements View.OnClickListener {
    private static EndFrameFrag instance;
    // Cleared when the frames are saved; NewActTitle.editing tells whether a text input is open
    static boolean isEditing = false;
    // The frame list inside defaultPanel
    static View optionsLayout;

    public MyApplication app;
    // The end frame themes, drawable ids; with isStartFirst item 1 stands for the last image, the
    // end frame saved before
    public ArrayList<Integer> frameResIds = new ArrayList<>();
    public ImageView frameImage;
    // The frame picture
    View frameView;
    // Holds the added texts over the frame, kept to frameView's size
    LinearLayout overlayView;
    EditText textInput;
    TextView selectedText;
    // The panel shown by default (the frame list); the edit panel with its controls (the colour
    // bar) replaces it while a text is selected
    View defaultPanel;
    View editPanel;
    ColorSeekBar editControls;
    private View galleryTool;
    private View textTool;
    private StoryThemeAdapter adapter;
    // The last saved frame image
    File savedFile;

    public static EndFrameFrag getInstance() {
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        instance = this;
        app = MyApplication.getInstance();
        View view = inflater.inflate(R.layout.frag_end_frame, container, false);
        frameView = view.findViewById(R.id.frameView);
        frameImage = (ImageView) view.findViewById(R.id.frameImage);
        overlayView = (LinearLayout) view.findViewById(R.id.overlayView);
        textInput = (EditText) view.findViewById(R.id.textInput);
        defaultPanel = view.findViewById(R.id.defaultPanel);
        optionsLayout = view.findViewById(R.id.optionsLayout);
        editPanel = view.findViewById(R.id.editPanel);
        editControls = (ColorSeekBar) view.findViewById(R.id.editControls);
        galleryTool = view.findViewById(R.id.imgEditGallery);
        textTool = view.findViewById(R.id.imgEditText);

        frameResIds.clear();
        frameResIds.add(R.drawable.title_end_frame_1);
        frameResIds.add(R.drawable.title_end_frame_2);
        frameResIds.add(R.drawable.title_end_frame_3);
        frameResIds.add(R.drawable.title_end_frame_4);

        RecyclerView frameList = (RecyclerView) view.findViewById(R.id.rvFrames);
        frameList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        adapter = new StoryThemeAdapter(frameResIds, this, false);
        frameList.setAdapter(adapter);

        textInput.setOnEditorActionListener(new EndFrameEditorListener(this));
        editControls.setOnColorChangeListener(new EndColorChangeListener(this));
        galleryTool.setOnClickListener(this);
        textTool.setOnClickListener(this);

        showStoredFrame();
        applyFrame();
        showOption(0);
        return view;
    }

    // The stored end frame: 0 with isStartFirst is the last image (the end frame saved before),
    // else a theme (the first one while none is stored).
    private void showStoredFrame() {
        if (app.endFrameRes == 0 && MyApplication.isStartFirst) {
            frameImage.setImageURI(Uri.parse(app.selectedImages.get(app.selectedImages.size() - 1).imagePath));
        } else {
            if (!frameResIds.contains(app.endFrameRes)) {
                app.endFrameRes = frameResIds.get(0);
            }
            frameImage.setImageResource(app.endFrameRes);
        }
    }

    // Shows the stored end frame anew and redraws its list.
    public void refresh() {
        showStoredFrame();
        applyFrame();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        NewActTitle.setSelectedTool(view.getId());
        showOption(view.getId() == R.id.imgEditText ? 1 : 0);
    }

    /**
     * 0 shows the frame list; 1 opens the text input with the keyboard. Either closes the edit
     * panel, and the tool icons follow NewActTitle.selectedTool.
     */
    void showOption(int option) {
        galleryTool.setSelected(NewActTitle.selectedTool == R.id.imgEditGallery);
        textTool.setSelected(NewActTitle.selectedTool == R.id.imgEditText);
        editPanel.setVisibility(View.GONE);
        editControls.setVisibility(View.GONE);
        defaultPanel.setVisibility(View.VISIBLE);
        optionsLayout.setVisibility(View.VISIBLE);
        selectedText = null;
        if (option == 1) {
            ((NewActTitle) getActivity()).editing = true;
            textInput.setVisibility(View.VISIBLE);
            textInput.requestFocus();
            textInput.post(new EndShowKeyboardRunnable(this));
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
        frameView.post(new EndLayoutSyncRunnable(this));
    }

    void hideKeyboard(View view) {
        view.post(new EndHideKeyboardRunnable(this, view));
    }

    // Adds a text in the middle of the frame; a tap on it selects it for the edit panel.
    void addText(String text) {
        TextView textView = new TextView(getActivity());
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        textView.setTextColor(Color.WHITE);
        textView.setOnClickListener(new TextSelectListener(this));
        overlayView.addView(textView);
        ((NewActTitle) getActivity()).editing = false;
    }

    /**
     * Draws the frame and the texts over it into a bitmap of the video's size, as the screen
     * draws them, and writes it as a PNG into the frames folder. Runs on the saving thread.
     */
    public void saveFrame() {
        savedFile = StartFrameFrag.writeFrame(frameView, overlayView, "end_frame_");
    }
}
