package com.fenvolio.video.view;

/**
 * The listener a RangeSeekBar holds for its selection. The bar's owner reads the selected values
 * when it needs them, so the listener is told nothing.
 */
public interface ViewCallback {
}
