// Stand-in for the colour seek bar library (com.rtugeek.android.colorseekbar): its colour change
// listener under the obfuscated name a; a(color) gets the colour picked on the bar.
package com.rtugeek.android.colorseekbar;

public interface a {
    void a(int color);
}
