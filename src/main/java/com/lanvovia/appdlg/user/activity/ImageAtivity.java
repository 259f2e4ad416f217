/*
 * Lets the user page through a list of image URLs taken from the intent, starting at a given
 * index. Each page is an ImageView created on demand, filled by Glide with a placeholder, and
 * removed from the pager when ViewPager discards it.
 */
package com.lanvovia.appdlg.user.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.base.BaseActivity;

import java.util.List;

/**
 * 查看大图：ImagesUrlList 从 position 开始
 */
public class ImageAtivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image);
        getToolBarHelper().setToolbarTitle("查看图片");
        final List<String> urls = getIntent().getStringArrayListExtra("ImagesUrlList");
        ViewPager viewPager = (ViewPager) findViewById(R.id.vp_images);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // A missing "ImagesUrlList" extra gives an empty pager instead of a crash in
                // getCount.
                return urls == null ? 0 : urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key object is its ImageView, so the view can be matched by identity.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(ImageAtivity.this);
                Glide.with(ImageAtivity.this).load(urls.get(position)).placeholder(R.mipmap.list_default_pic).into(imageView);
                // The view must be in the container before it is returned, or the page would show
                // nothing.
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // The adapter is set first so the starting index can be applied, and ViewPager clamps an
        // index past the end to the last page.
        viewPager.setCurrentItem(getIntent().getIntExtra("position", 0));
    }
}
