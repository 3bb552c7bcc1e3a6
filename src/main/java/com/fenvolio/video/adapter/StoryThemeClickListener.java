/*
 * Records a story frame choice on tap and applies it to the fragment that owns the list. The
 * tapped position goes into NewActTitle.selectedPosition and the drawable id into startFrameRes or
 * endFrameRes. The fragment's preview image is then updated, its frame is applied, frameChanged is
 * raised, and the list is rebound.
 */
package com.fenvolio.video.adapter;

import android.net.Uri;
import android.view.View;

import com.fenvolio.video.MyApplication;
import com.fenvolio.video.activity.EndFrameFrag;
import com.fenvolio.video.activity.NewActTitle;
import com.fenvolio.video.activity.StartFrameFrag;

final class StoryThemeClickListener implements View.OnClickListener {
    final int position;
    final StoryThemeAdapter adapter;

    StoryThemeClickListener(StoryThemeAdapter storyThemeAdapter, int i) {
        this.adapter = storyThemeAdapter;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        NewActTitle.selectedPosition = this.position;
        if (this.adapter.isStartFrame) {
            // With isStartFirst set, position 1 stands for the first picked image rather than a
            // drawable, so 0 is stored in place of an id.
            if (!MyApplication.isStartFirst || this.position != 1) {
                this.adapter.app.startFrameRes = ((Integer) this.adapter.items.get(this.position)).intValue();
            } else {
                this.adapter.app.startFrameRes = 0;
            }
            // When isStartFrame is true, the adapter's fragment must be a StartFrameFrag, or this
            // cast throws.
            StartFrameFrag startFrameFrag = (StartFrameFrag) this.adapter.fragment;
            if (!MyApplication.isStartFirst || NewActTitle.selectedPosition != 1) {
                // The preview draws frameResIds at the tapped position, while the stored id comes
                // from the adapter's items; if the two lists differ in order, the preview and the
                // stored frame disagree.
                startFrameFrag.frameImage.setImageResource(startFrameFrag.frameResIds.get(NewActTitle.selectedPosition));
            } else {
                startFrameFrag.frameImage.setImageURI(Uri.parse(startFrameFrag.app.selectedImages.get(0).imagePath));
            }
            startFrameFrag.applyFrame();
            NewActTitle.frameChanged = true;
            // A start change also refreshes the end frame fragment through its shared instance; an
            // end change does not touch the start fragment.
            EndFrameFrag.getInstance().refresh();
        } else {
            if (!MyApplication.isStartFirst || this.position != 1) {
                this.adapter.app.endFrameRes = ((Integer) this.adapter.items.get(this.position)).intValue();
            } else {
                this.adapter.app.endFrameRes = 0;
            }
            // When isStartFrame is false, the fragment must be an EndFrameFrag.
            EndFrameFrag endFrameFrag = (EndFrameFrag) this.adapter.fragment;
            if (!MyApplication.isStartFirst || NewActTitle.selectedPosition != 1) {
                endFrameFrag.frameImage.setImageResource(endFrameFrag.frameResIds.get(NewActTitle.selectedPosition));
            } else {
                // Uses the last picked image, to match the end list's position 1 thumbnail, so
                // selectedImages must not be empty.
                endFrameFrag.frameImage.setImageURI(Uri.parse(endFrameFrag.app.selectedImages.get(endFrameFrag.app.selectedImages.size() - 1).imagePath));
            }
            endFrameFrag.applyFrame();
            NewActTitle.frameChanged = true;
        }
        this.adapter.notifyDataSetChanged();
    }
}
