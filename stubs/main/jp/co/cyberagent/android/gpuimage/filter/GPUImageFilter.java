// Stand-in for GPUImage's filter. GPUImage is an OpenGL renderer, which the host lacks, so a
// filter here is only a value handed to GPUImage.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageFilter {
}
