/*
 * Binds NewsEntity items to detail rows: a cover loaded by Glide with loading and failure images,
 * then the title, video duration and praise count as text. Only the cover view is checked for
 * presence; the three text views are expected to exist in every layout passed in.
 */
package com.teltavia.videocomponet.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseViewHolder;
import com.teltavia.basecomponet.base.BaseRcAdapter;
import com.teltavia.basecomponet.entity.NewsEntity;
import com.teltavia.videocomponet.R;

import java.util.List;

public class VideoTabDetailAdapter extends BaseRcAdapter<NewsEntity, BaseViewHolder> {
    /**
     * Takes the layout and data in the same order as the base class.
     */
    public VideoTabDetailAdapter(int layoutResId, List<NewsEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewsEntity item) {
        if (helper.getView(R.id.ivCover) != null) {
            Glide.with(helper.itemView.getContext())
                    .load(item.getImages())
                    .apply(RequestOptions.placeholderOf(R.drawable.loading_place_holder_img))
                    .apply(RequestOptions.errorOf(R.drawable.load_failed_img))
                    .into((ImageView) helper.getView(R.id.ivCover));
        }

        helper.setText(R.id.tvTitle, item.getTitle());
        helper.setText(R.id.tvTime, item.getVideoDuration());
        helper.setText(R.id.tvPraiseCount, item.getPraiseCountStr());
    }
}
