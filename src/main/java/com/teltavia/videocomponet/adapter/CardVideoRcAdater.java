/*
 * Binds each NewsEntity to a card row showing a cover image, title, publisher avatar and name, a
 * like icon and the praise count. Every view is looked up before it is bound, so the layout passed
 * to the constructor may leave any of them out. Images load through Glide; the cover gets a
 * loading placeholder and a failure image, and the avatar gets a default head placeholder.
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

public class CardVideoRcAdater extends BaseRcAdapter<NewsEntity, BaseViewHolder> {


    /**
     * The constructor takes the data first, but the base class takes the layout resource first, so
     * the arguments are swapped when passed on.
     */
    public CardVideoRcAdater(List<NewsEntity> data, int itemLayoutRes) {
        super(itemLayoutRes, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, NewsEntity item) {
        // Binding happens only when both the holder and its item view exist; otherwise the row is
        // left as it is.
        if (helper != null && helper.itemView != null) {
            // Each optional view is checked with getView first, so a layout without a cover simply
            // skips the image request.
            if (helper.getView(R.id.coverImg) != null) {
                Glide.with(helper.itemView.getContext())
                        .load(item.getImages())
                        .apply(RequestOptions.placeholderOf(R.drawable.loading_place_holder_img))
                        .apply(RequestOptions.errorOf(R.drawable.load_failed_img))
                        .into((ImageView) helper.getView(R.id.coverImg));
            }

            if (helper.getView(R.id.titleTv) != null) {
                helper.setText(R.id.titleTv, item.getTitle());
            }


            if (helper.getView(R.id.publisherImg) != null) {
                // The avatar has a placeholder but no error image, so a failed load keeps showing
                // the default head.
                Glide.with(mContext)
                        .load(item.getPublisherHeadImgUrl())
                        .apply(RequestOptions.placeholderOf(R.drawable.personal_head_default))
                        .into((ImageView) helper.getView(R.id.publisherImg));
            }


            if (helper.getView(R.id.publisherNameTv) != null) {
                helper.setText(R.id.publisherNameTv, item.getPublisherName());
            }

            if (helper.getView(R.id.zanImg) != null) {
                // An isPraised value of 0 picks the plain like icon; any other value, such as 1,
                // picks the praised icon.
                Glide.with(mContext)
                        .load(item.getIsPraised() == 0 ? R.drawable.card_video_zan : R.drawable.card_video_zan_praised)
                        .into((ImageView) helper.getView(R.id.zanImg));
            }

            if (helper.getView(R.id.zanCountTv) != null) {
                helper.setText(R.id.zanCountTv, item.getPraiseCountStr());
            }
        }
    }
}
