package com.fenvolio.video.activity;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import jp.co.cyberagent.android.gpuimage.GPUImage;

// Builds the preview bitmaps: the original one followed by one for each filter
public  final class BitmapGenerateTask extends AsyncTask<Bitmap, Void, Void> {

    final ImaActEditor editor;

    public BitmapGenerateTask(ImaActEditor editor){
        this.editor = editor;
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected final Void doInBackground(Bitmap... bitmaps) {

        // Clearing first keeps index 0 as the original bitmap and indices 1 to 11 as filter
        // results: 12 entries after a full run.
        ImaActEditor.filterBitmaps.clear();

        Bitmap bitmap = bitmaps[0];
        ImaActEditor.filterBitmaps.add(bitmap);

        for (int i = 1; i < 12; i++) {
            org.a.l filter1=com.fenvolio.video.util.g.a(editor, i);
            final GPUImage gpuImage = new GPUImage(editor);
            gpuImage.a(filter1);
            gpuImage.a(bitmap);
            final Bitmap rs = gpuImage.c();
            ImaActEditor.filterBitmaps.add(rs);
            gpuImage.b();

            // Publishing after each add lets the adapter show each preview as soon as it exists.
            publishProgress();
        }



        return null;
    }

    @Override
    protected final void onProgressUpdate(Void... values) {
        super.onProgressUpdate(values);
        editor.filterAdapter.notifyDataSetChanged();
    }
}
