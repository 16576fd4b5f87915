/*
 * Shows a horizontal list of cover-image choices, each drawn from a bitmap already held in its
 * CoverImgBean rather than fetched from a source. Callers replace the whole list through
 * setPicDataList and mark choices as selected in the beans; binding turns that flag into a focus
 * or blur background. A tap reports the bound position to the CoverImgItemClickListener, if one is
 * set. lastFocus is a position slot that callers read and write.
 */
package com.teltavia.videocomponet.adapter;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.teltavia.basecomponet.utils.BaseTools;
import com.teltavia.videocomponet.R;
import com.teltavia.videocomponet.entity.CoverImgBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 封面图adapter
 */
public class CoverImgAdapter extends RecyclerView.Adapter {

    /**
     * Holds the same list reference that setPicDataList receives; it is not copied, so callers
     * that change it must notify the adapter themselves.
     */
    List<CoverImgBean> picDataList = new ArrayList<>();

    Context context;

    String videoUrl = "";

    public CoverImgAdapter(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setPicDataList(List<CoverImgBean> picDataList) {
        this.picDataList = picDataList;
    }

    public List<CoverImgBean> getPicDataList() {
        return picDataList;
    }


    /**
     * May stay null; clicks are then ignored.
     */
    CoverImgItemClickListener listener;

    public void setListener(CoverImgItemClickListener listener) {
        this.listener = listener;
    }

    public CoverImgItemClickListener getListener() {
        return listener;
    }


    /**
     * Starts at -1, below every valid position, until a caller stores one.
     */
    int lastFocus = -1;

    public int getLastFocus() {
        return lastFocus;
    }

    public void setLastFocus(int lastFocus) {
        this.lastFocus = lastFocus;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context is cached from the first parent, because binding later needs it to load the
        // background drawables.
        if (context == null) {
            context = parent.getContext();
        }
        View view = LayoutInflater.from(context)
                .inflate(R.layout.cover_img_rc_item_layout, null);
        CoverImgViewHolder holder = new CoverImgViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int p) {
        CoverImgViewHolder viewHolder = (CoverImgViewHolder) holder;
        // The bean's bitmap is wrapped so it can serve as both the placeholder and the error
        // drawable.
        BitmapDrawable dw = new BitmapDrawable(viewHolder.img.getResources(), picDataList.get(p).getCurrentBitmap());
        RequestOptions options = new RequestOptions().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).error(dw).placeholder(dw);
        // The options above become this RequestManager's defaults, and the empty load model means
        // the visible image is the placeholder or error drawable, which is the bean's bitmap,
        // centre-cropped.
        Glide.with(viewHolder.img.getContext())
                .setDefaultRequestOptions(
                        options
                )
                .load("")
                .into(viewHolder.img);
        // The position is copied at bind time, so a tap reports the position the row had when it
        // was last bound.
        final int index = p;
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onCoverItemClick(index);
                }
            }
        });


        // Both branches set a background, because a recycled view would otherwise keep the focus
        // background of an item it showed earlier.
        if (picDataList.get(p).isSelected()) {
            viewHolder.itemView.setBackground(
                    ContextCompat.getDrawable(
                            context,
                            R.drawable.bg_focus
                    )
            );
        } else {
            viewHolder.itemView.setBackground(
                    ContextCompat.getDrawable(
                            context,
                            R.drawable.bg_blur
                    )
            );
        }

    }

    @Override
    public int getItemCount() {
        // A null or empty list both give 0 rows.
        if (picDataList == null || picDataList.size() <= 0) {
            return 0;
        } else {
            return picDataList.size();
        }
    }

    public class CoverImgViewHolder extends RecyclerView.ViewHolder {
        ImageView img;

        public CoverImgViewHolder(View itemView) {
            super(itemView);
            this.img = itemView.findViewById(R.id.coverImg);
        }

        /**
         * Hands the url, time and target view to BaseTools.showPositionPic; the holder's own image
         * is not used unless it is passed in.
         */
        public void showPreView(String url,long time,ImageView view){
            BaseTools.showPositionPic(view,url,time);

        }
    }

    /**
     * Receives the adapter position of the tapped cover.
     */
    public interface CoverImgItemClickListener {
        public void onCoverItemClick(int position);
    }
}
