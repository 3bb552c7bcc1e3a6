// Stand-in for GPUImage's filter (GPUImageFilter, obfuscated as org.a.l). GPUImage is an OpenGL
// renderer, which the host lacks, so a filter here is only a value handed to GPUImage.
package org.a;

public class l {
}
