// Stand-in for GPUImage (jp.co.cyberagent.android.gpuimage), an OpenGL renderer that the host
// lacks: with no renderer the filter is not applied and the bitmap given is handed back as it is.
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class GPUImage {
    private Bitmap image;

    public GPUImage(Context context) {
    }

    public void setFilter(GPUImageFilter filter) {
    }

    public void setImage(Bitmap bitmap) {
        image = bitmap;
    }

    public Bitmap getBitmapWithFilterApplied() {
        return image;
    }

    public void deleteImage() {
        image = null;
    }
}
