package com.fenvolio.video.activity;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.fenvolio.video.util.FilterList;

import jp.co.cyberagent.android.gpuimage.GPUImage;

// Builds the preview bitmaps: the original one followed by one for each filter
public  final class BitmapGenerateTask extends AsyncTask<Bitmap, Bitmap, Void> {

    final ImaActEditor editor;

    public BitmapGenerateTask(ImaActEditor editor){
        this.editor = editor;
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        // Clearing first keeps index 0 as the original bitmap and indices 1 to 11 as filter
        // results: 12 entries after a full run. The list changes only on the UI thread, where the
        // adapter reads it.
        ImaActEditor.filterBitmaps.clear();
    }

    @Override
    protected final Void doInBackground(Bitmap... bitmaps) {

        Bitmap bitmap = bitmaps[0];
        publishProgress(bitmap);

        for (int i = 1; i < 12; i++) {
            final GPUImage gpuImage = new GPUImage(editor);
            gpuImage.setFilter(FilterList.getFilter(editor, i));
            gpuImage.setImage(bitmap);
            final Bitmap filtered = gpuImage.getBitmapWithFilterApplied();
            gpuImage.deleteImage();

            // Publishing each result lets the adapter show each preview as soon as it exists.
            publishProgress(filtered);
        }



        return null;
    }

    @Override
    protected final void onProgressUpdate(Bitmap... values) {
        super.onProgressUpdate(values);
        ImaActEditor.filterBitmaps.add(values[0]);
        editor.filterAdapter.notifyDataSetChanged();
    }
}
