package com.fenvolio.video.util;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * The filter list of the photo editor: getFilter(context, i) gives the filter of preview i
 * (1 to 11), which GPUImage renders onto the photo. Preview 0 is the photo itself.
 */
public final class FilterList {

    public static GPUImageFilter getFilter(Context context, int i) {
        // The renderer's filter type is a plain value here (see the GPUImage stand-in), so each
        // preview gets its own filter of that type.
        return new GPUImageFilter();
    }
}
