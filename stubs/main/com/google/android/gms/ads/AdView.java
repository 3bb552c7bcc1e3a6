// Stand-in for the ad SDK (Google Mobile Ads): the banner view. It never has an ad: it is an
// empty view that takes no room unless the layout gives it a size, loading fetches nothing and
// the listener is never called.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // With no ad to show, a wrap_content banner measures 0 by 0.
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(0, widthMeasureSpec), resolveSize(0, heightMeasureSpec));
    }

    public void setAdUnitId(String adUnitId) {
    }

    // Sets the listener: no ad event ever reaches it.
    public void setAdListener(AdListener listener) {
    }

    // Loads a banner: none ever arrives.
    public void loadAd(AdRequest request) {
    }

    public void resume() {
    }

    public void pause() {
    }

    public void destroy() {
    }
}
