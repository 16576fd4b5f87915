package com.teltavia.wuxi.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltavia.wuxi.util.GlideUtil.GlideImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 看大图：传入的 "strImage"（逗号分隔的图片地址）逐张左右滑动查看，从 "indexStart"（整数或数字字符串）
 * 那张开始；底部显示序号和 "strImagedescs" 中对应的说明（逗号分隔）。点图片关闭。
 */
public class BigPicActivity2 extends BaseActivity {

    private final List<String> images = new ArrayList<String>();
    private final List<String> descs = new ArrayList<String>();
    private TextView tvIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        split(getIntent().getStringExtra("strImage"), images);
        split(getIntent().getStringExtra("strImagedescs"), descs);
        int start = readIndexStart();

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        ViewPager pager = new ViewPager(this);
        pager.setAdapter(new ImagePagerAdapter());
        root.addView(pager, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        tvIndex = new TextView(this);
        tvIndex.setTextColor(Color.WHITE);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        tvIndex.setPadding(pad, pad, pad, pad);
        root.addView(tvIndex, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        setContentView(root);

        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        if (start > 0 && start < images.size()) {
            pager.setCurrentItem(start, false);
        }
        showIndex(pager.getCurrentItem());
    }

    private static void split(String joined, List<String> out) {
        if (TextUtils.isEmpty(joined)) {
            return;
        }
        for (String s : joined.split(",")) {
            out.add(s.trim());
        }
    }

    /** "indexStart" 有的调用方传 int，有的传字符串 */
    private int readIndexStart() {
        Bundle extras = getIntent().getExtras();
        Object value = extras == null ? null : extras.get("indexStart");
        if (value instanceof Integer) {
            return (Integer) value;
        }
        try {
            return value == null ? 0 : Integer.parseInt(value.toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void showIndex(int position) {
        if (images.isEmpty()) {
            tvIndex.setText("");
            return;
        }
        String desc = position < descs.size() ? descs.get(position) : "";
        tvIndex.setText((position + 1) + "/" + images.size() + (TextUtils.isEmpty(desc) ? "" : "  " + desc));
    }

    private class ImagePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            GlideImageLoader.getInstance().loadImage(images.get(position), imageView);
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
