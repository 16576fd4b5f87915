/*
 * Shows the device's images in a grid, lets the user tick up to picNum of them, and returns the
 * ticked file paths to the caller. initControl reads the limit, loads a first image list and
 * attaches a CommonAdapter whose mHandleCallBack binds each cell. onResume reloads the list and
 * rebuilds the per-position flags. The click handler in each cell keeps mListPictureSelector and
 * booleanList in step. Tapping tv_right puts the selected paths in the result under
 * "selectorpicture" with RESULT_OK and closes the screen.
 */
package com.teltavia.wuxi.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.teltavia.wuxi.R;
import com.teltavia.wuxi.adapter.CommonAdapter;
import com.teltavia.wuxi.util.ImageFetcher;

import java.util.ArrayList;
import java.util.List;

public class ReadLocalImageActivity extends BaseActivity implements View.OnClickListener {
    @ID("tv_right")
    private TextView tv_right;
    @ID("iv_back")
    private ImageView iv_back;
    @ID("gvselectorpic")
    private GridView gvselectorpic;
    private ImageFetcher mHelper;
    protected ImageLoader imageLoader;
    DisplayImageOptions options;
    private List<String> mListPicture;
    private CommonAdapter mCommonAdapter;
    /**
     * Selection flags indexed by grid position, parallel to mListPicture. The field stays null
     * until onResume finds at least one image, and while it is null binding leaves the tick icon
     * untouched.
     */
    private SparseBooleanArray booleanList;
    @ID("tv_top_title")
    private TextView tv_top_title;
    /**
     * Selected paths in the order they were ticked; its size is what the limit check compares
     * against picNum, and the list itself is returned as the result extra.
     */
    private ArrayList<String> mListPictureSelector;
    /**
     * Maximum number of images that can be ticked, read from the "picNum" extra.
     */
    private int picNum;

    /**
     * Holder cast from the fourth argument of mHandleCallBack, giving the cell's picture view and
     * its tick icon.
     */
    public static class ViewHolder {
        ImageView ivselectorpicture;
        ImageView ivselctortag;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_readlocalimage);
        initControl();
    }

    @Override
    protected void onResume() {
        // The list is reloaded on every resume and the selection flags are rebuilt from the
        // paths kept in mListPictureSelector, so the check marks match the selected list.
        mListPicture = mHelper.getImagesBucketList(true);
        if (null != mListPicture && mListPicture.size() > 0) {
            booleanList = new SparseBooleanArray();
            for (int i = 0; i < mListPicture.size(); i++) {
                booleanList.put(i, mListPictureSelector.contains(mListPicture.get(i)));
            }
        }
        mCommonAdapter.notifyDataSetChanged();
        super.onResume();
    }

    private void initControl() {
        Intent intent = getIntent();
        // With no extra the limit is 9; a caller passing 3 gets a toast on the fourth tick instead
        // of a fourth selection.
        picNum = intent.getIntExtra("picNum", 9);
        mListPicture = new ArrayList<>();
        mListPictureSelector = new ArrayList<>();
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
        options = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.addpicture_send)
                //加载前显示占位图
                .showImageForEmptyUri(R.drawable.addpicture_send)
                //加载URL为null显示图
                .showImageOnFail(R.drawable.addpicture_send)
                //加载失败时显示图
                .cacheInMemory(true)//设置下载的图片是否缓存在内存中
                .cacheOnDisc(true)//设置下载的图片是否缓存在sd上
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        mHelper = ImageFetcher.getInstance(getApplicationContext());
        mListPicture = mHelper.getImagesBucketList(false);

        tv_right.setText("完成");
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setTextSize(18);
        tv_top_title.setText("");

        tv_right.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        // The adapter gets the list, the cell layout and the holder class; each cell is then
        // filled by mHandleCallBack.
        mCommonAdapter = new CommonAdapter(getApplicationContext(), mListPicture, R.layout.item_selctorpicture, ViewHolder.class, mHandleCallBack);
        gvselectorpic.setAdapter(mCommonAdapter);
    }

    /**
     * Runs once per cell bind with the position, the view and the holder, so a reused cell is
     * fully reset for its new position here.
     */
    private CommonAdapter.HandleCallBack mHandleCallBack = new CommonAdapter.HandleCallBack() {
        public void handle(final int position, View view, ViewGroup arg2, Object object, Object object2) {
            final ViewHolder viewHolder = ((ViewHolder) object);
            // Each bind clears the tag so a reused cell does not keep "selector" from an earlier
            // position; only the click handler below sets it.
            viewHolder.ivselectorpicture.setTag("");
            if (null != booleanList) {
                if (booleanList.get(position)) {
                    viewHolder.ivselctortag.setBackgroundResource(R.drawable.selector_radio_check);
                } else {
                    viewHolder.ivselctortag.setBackgroundResource(R.drawable.selector_radio);
                }
            }


            Glide.with(mContext).load("file://" + mListPicture.get(position)).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    Log.d("gavin", "");
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    return false;
                }
            }).into(viewHolder.ivselectorpicture);
            // A new listener is set on each bind, capturing this position, so a reused view always
            // toggles the item it currently shows.
            viewHolder.ivselectorpicture.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping a ticked cell unticks it and removes the first list entry equal to
                    // its path.
                    if (booleanList.get(position)) {
                        viewHolder.ivselectorpicture.setTag("");
                        viewHolder.ivselctortag.setBackgroundResource(R.drawable.selector_radio);
                        mListPictureSelector.remove(mListPicture.get(position));
                        booleanList.put(position, false);
                    } else {
                        // Ticking is refused once the limit is reached: with picNum 9 and nine
                        // paths selected, a tenth tap only shows a toast and leaves both the list
                        // and the flags unchanged.
                        if (mListPictureSelector.size() >= picNum) {
                            showToast("最多选择" + picNum + "张图片");
                        } else {
                            mListPictureSelector.add(mListPicture.get(position));
                            viewHolder.ivselectorpicture.setTag("selector");
                            viewHolder.ivselctortag.setBackgroundResource(R.drawable.selector_radio_check);
                            booleanList.put(position, true);
                        }
                    }
                }
            });
        }
    };

    @Override
    public void onClick(View v) {
        // The back button closes without calling setResult, so the caller receives RESULT_CANCELED
        // and no paths.
        switch (v.getId()) {
            case R.id.tv_right:
                showProgressDialog();
                Intent data = new Intent();
                data.putStringArrayListExtra("selectorpicture", mListPictureSelector);
                setResult(RESULT_OK, data);
                finish();
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
