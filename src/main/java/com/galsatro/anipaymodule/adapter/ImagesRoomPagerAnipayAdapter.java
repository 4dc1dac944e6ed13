/*
 * instantiateItem creates a new ImageView for each page and returns that view as the page's key
 * object. isViewFromObject compares by identity, and destroyItem removes that same view, so a
 * page's key and its view are one object. The URL list is held by reference, and getCount follows
 * its size.
 */
package com.galsatro.anipaymodule.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.galsatro.anipaymodule.R;

import java.util.List;

/**
 * A room's photos, one page each, loaded from their URLs.
 */
public class ImagesRoomPagerAnipayAdapter extends PagerAdapter {
    private final Context context;
    private final List<String> urls;

    public ImagesRoomPagerAnipayAdapter(Context context, List<String> urls) {
        this.context = context;
        this.urls = urls;
    }

    @Override
    public int getCount() {
        return urls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Glide shows the placeholder until the photo loads. FIT_CENTER scales the whole photo
        // into the page without cropping.
        Glide.with(context).load(urls.get(position)).placeholder(R.drawable.default_picture).into(imageView);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
