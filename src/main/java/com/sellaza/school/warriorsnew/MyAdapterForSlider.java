/*
 * Supplies a ViewPager with pages built from a list of drawable resource ids, one cropped
 * ImageView per id in list order; the pager gets each page through instantiateItem and drops it
 * through destroyItem.
 */
package com.sellaza.school.warriorsnew;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

/**
 * One ImageView a page, showing the drawable ids in order.
 */
public class MyAdapterForSlider extends PagerAdapter {

    private final ArrayList<Integer> images;
    private final Context context;

    public MyAdapterForSlider(Context context, ArrayList<Integer> images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object instantiateItem(ViewGroup view, int position) {
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setImageResource(images.get(position));
        view.addView(image, 0);
        // The ImageView is also the page's key object, so isViewFromObject matches a page by
        // equality with its own view and destroyItem can cast the key back to a View to remove it.
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }
}
