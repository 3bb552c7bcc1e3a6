/*
 * Pager adapter that builds one padded ImageView per entry of a drawable resource array and adds
 * it to the ViewPager. The pager calls instantiateItem and destroyItem with the same ImageView
 * objects, and isViewFromObject matches them by identity.
 */
package com.fenvolio.video.activity;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fenvolio.video.editor.R;

final class ImagePagerAdapter extends PagerAdapter {
    final MainAct activity;
    /**
     * The array is empty, so getCount returns 0 and the pager asks for no pages.
     */
    final int[] images = new int[0];

    ImagePagerAdapter(MainAct mainAct) {
        this.activity = mainAct;
    }

    @Override
    public final void destroyItem(ViewGroup viewGroup, int i, Object obj) {
        ((ViewPager) viewGroup).removeView((ImageView) obj);
    }

    @Override
    public final int getCount() {
        return this.images.length;
    }

    @Override
    public final Object instantiateItem(ViewGroup viewGroup, int i) {
        Context context = this.activity;
        ImageView imageView = new ImageView(context);
        // The same padding_medium size is used on all four sides of each image.
        int dimensionPixelSize = context.getResources().getDimensionPixelSize(R.dimen.padding_medium);
        imageView.setPadding(dimensionPixelSize, dimensionPixelSize, dimensionPixelSize, dimensionPixelSize);
        imageView.setBackgroundResource(this.images[i]);
        ((ViewPager) viewGroup).addView(imageView, 0);
        return imageView;
    }

    @Override
    public final boolean isViewFromObject(View view, Object obj) {
        // The view itself is the key object here, so a page matches only its own ImageView.
        return view == ((ImageView) obj);
    }
}
