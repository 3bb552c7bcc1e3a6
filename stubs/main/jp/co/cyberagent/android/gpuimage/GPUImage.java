// Stand-in for GPUImage (jp.co.cyberagent.android.gpuimage), an OpenGL renderer that the host
// lacks: with no renderer the filter is not applied and the bitmap given is handed back as it is.
// Obfuscated names: a(filter) setFilter, a(bitmap) setImage, c() getBitmapWithFilterApplied,
// b() deleteImage.
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;

import org.a.l;

public class GPUImage {
    private Bitmap image;

    public GPUImage(Context context) {
    }

    public void a(l filter) {
    }

    public void a(Bitmap bitmap) {
        image = bitmap;
    }

    public Bitmap c() {
        return image;
    }

    public void b() {
        image = null;
    }
}
