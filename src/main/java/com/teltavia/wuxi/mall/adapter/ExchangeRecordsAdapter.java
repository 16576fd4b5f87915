/*
 * Shows the user's points-exchange records as list rows and routes each row's action button to a
 * web page or an activity. getView builds a summary sentence from the goods name, the points spent
 * and the points left. It takes the status label from receiveStatus, shows the delivery rows only
 * for receive way "2", and for lucky-draw items replaces the status with a draw code. The button's
 * final look and its click target depend on the record's receive status and shop goods status. The
 * list is read in place and is replaced only through refreshAdapter.
 */
package com.teltavia.wuxi.mall.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.teltavia.wuxi.R;
import com.teltavia.wuxi.dataclass.NewListItemDataClass;
import com.teltavia.wuxi.mall.activity.GoodsOutActivity;
import com.teltavia.wuxi.mall.vo.ExchangeRecords;
import com.teltavia.wuxi.webview.model.IntentManager;
import com.teltavia.wuxi.webview.model.WebViewIntentParam;

import java.util.List;

public class ExchangeRecordsAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Rows are read from this list by position; refreshAdapter swaps it and redraws.
     */
    private List<ExchangeRecords.ExchangeInfo> exchangeInfos;
    private Drawable recordsBgRed;
    private Drawable recordsBgWhite;


    public ExchangeRecordsAdapter(Context mContext, List<ExchangeRecords.ExchangeInfo> exchangeInfos) {
        this.mContext = mContext;
        this.exchangeInfos = exchangeInfos;
        recordsBgRed = ContextCompat.getDrawable(mContext,R.drawable.shape_mall_record);
        recordsBgWhite = ContextCompat.getDrawable(mContext,R.drawable.shape_mall_record_bg_white);
    }

    public void refreshAdapter(List<ExchangeRecords.ExchangeInfo> exchangeInfos) {
        this.exchangeInfos = exchangeInfos;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return exchangeInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return exchangeInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are the row positions.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        // New rows inflate the layout and cache the seven child views; recycled rows fetch them
        // from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.mall_exchange_records_list_item, null);

            viewHolder = new ViewHolder();
            viewHolder.time = (TextView) convertView.findViewById(R.id.mall_exchange_records_list_item_time);
            viewHolder.status = (TextView) convertView.findViewById(R.id.mall_exchange_records_list_item_status);
            viewHolder.content = (TextView) convertView.findViewById(R.id.mall_exchange_records_list_item_content);
            viewHolder.look = (TextView) convertView.findViewById(R.id.mall_exchange_records_list_item_look);
            viewHolder.tvExpressWay = (TextView) convertView.findViewById(R.id.mall_exchange_records_list_item_expressWay);
            viewHolder.tvExpressCompany = (TextView) convertView.findViewById(R.id.mall_exchange_records_list_item_expressCompany);
            viewHolder.tvExpressNumber = (TextView) convertView.findViewById(R.id.mall_exchange_records_list_item_expressNumber);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();

        }

        // Final so the click listener below captures this row's record; the listener is set again
        // on every bind.
        final ExchangeRecords.ExchangeInfo exchangeInfo = exchangeInfos.get(position);

        viewHolder.time.setText(exchangeInfo.getConsumeTime());
        // This color is overwritten further down, where receive status "0" alone chooses between
        // red and dark grey.
        viewHolder.status.setTextColor(exchangeInfo.getReceiveStatus().equals("2") ? mContext.getResources().getColor(R.color.darkgrey) : mContext.getResources().getColor(R.color.app_theme_color));
        // An empty or null surplus point value is shown as "0".
        viewHolder.content.setText("您兑换了【" + exchangeInfo.getGoodsName() + "】，消耗积分" + exchangeInfo.getConsumePoint() + ",剩余积分" + (TextUtils.isEmpty(exchangeInfo.getSurplusPoint()) ? "0" : exchangeInfo.getSurplusPoint()) +"。");
        // The text, color and background set here are replaced later in this method, so the
        // button's final look comes from the receive status "0" test below.
        viewHolder.look.setText(exchangeInfo.getReceiveStatus().equals("2") ? "再次兑换" : "查看兑换");
        viewHolder.look.setTextColor(exchangeInfo.getReceiveStatus().equals("2") ? mContext.getResources().getColor(R.color.white) : mContext.getResources().getColor(R.color.app_theme_color));
        viewHolder.look.setBackgroundResource(exchangeInfo.getReceiveStatus().equals("2") ? R.drawable.shape_mall_record : R.drawable.shape_mall_record_bg_white);
        // receiveStatus turns the status and receive-way codes into a label; for example, way "2"
        // with status "1" gives the shipped label.
        viewHolder.status.setText(receiveStatus(exchangeInfo.getReceiveStatus(), exchangeInfo.getReceiveWays()));
        viewHolder.status.setTextColor(exchangeInfo.getReceiveStatus().equals("0") ? mContext.getResources().getColor(R.color.red) : mContext.getResources().getColor(R.color.darkgrey));

        // The receive way is trimmed before the comparison, so a padded value such as " 2" still
        // shows the three delivery rows.
        if ("2".equals(exchangeInfo.getReceiveWays().trim())){
            viewHolder.tvExpressWay.setVisibility(View.VISIBLE);
            viewHolder.tvExpressCompany.setVisibility(View.VISIBLE);
            viewHolder.tvExpressNumber.setVisibility(View.VISIBLE);
            // Only express-way codes 1 and 2 set a text here.
            if (exchangeInfo.getExpressWay()==1){
                viewHolder.tvExpressWay.setText("邮寄方式:包邮");
            }else if (exchangeInfo.getExpressWay()==2){
                viewHolder.tvExpressWay.setText("邮寄方式:运费到付");
            }
            // A null company or tracking number still shows its label, with nothing after it.
            if (exchangeInfo.getExpressCompany()!=null){
                viewHolder.tvExpressCompany.setText("快递公司:"+exchangeInfo.getExpressCompany());
            } else {
                viewHolder.tvExpressCompany.setText("快递公司:");
            }
            if (exchangeInfo.getExpressNumber()!=null){
                viewHolder.tvExpressNumber.setText("快递单号:"+exchangeInfo.getExpressNumber());
            }else {
                viewHolder.tvExpressNumber.setText("快递单号:");
            }
        } else {
            viewHolder.tvExpressWay.setVisibility(View.GONE);
            viewHolder.tvExpressCompany.setVisibility(View.GONE);
            viewHolder.tvExpressNumber.setVisibility(View.GONE);
        }
        //抽奖商品 不显示状态
        if ("1".equals(exchangeInfo.getIsLuckyDraw())){
            viewHolder.status.setVisibility(View.GONE);
            // Overrides the delivery block above: the express-way view is reused for the draw
            // code, and company and number are hidden whatever the receive way.
            viewHolder.tvExpressWay.setVisibility(View.VISIBLE);
            viewHolder.tvExpressCompany.setVisibility(View.GONE);
            viewHolder.tvExpressNumber.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(exchangeInfo.getCdkey())){
                viewHolder.tvExpressWay.setText("抽奖码:"+exchangeInfo.getCdkey());
            }else {
                viewHolder.tvExpressWay.setText("抽奖码:");
            }
        }else {
            viewHolder.status.setVisibility(View.VISIBLE);
        }
        // Final button state: receive status "0" gets red text on the white-background shape, and
        // every other status gets white text on the other shape.
        viewHolder.look.setText(exchangeInfo.getReceiveStatus().equals("0") ? "查看兑换" : "再次兑换");
        viewHolder.look.setTextColor(exchangeInfo.getReceiveStatus().equals("0") ? mContext.getResources().getColor(R.color.red) : mContext.getResources().getColor(R.color.white));
        viewHolder.look.setBackgroundResource(exchangeInfo.getReceiveStatus().equals("0") ? R.drawable.shape_mall_record_bg_white : R.drawable.shape_mall_record);

        viewHolder.look.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Shop goods status "3" opens the goods page in the X5 web view with share data;
                // any other shop goods status opens either GoodsOutActivity or the success URL.
                if ("3".equals(exchangeInfo.getShopGoodsStatus())) {
                    WebViewIntentParam webViewIntentParam = new WebViewIntentParam();
                    // Status "0" hides the top-right more menu and "2" shows it; any other status
                    // leaves the parameter's own default.
                    if (exchangeInfo.getReceiveStatus().equals("0")) {
                        webViewIntentParam.setHideTopMore(true);
                    } else if (exchangeInfo.getReceiveStatus().equals("2")) {
                        webViewIntentParam.setHideTopMore(false);
                    }
                    webViewIntentParam.setHideBottom(true);
                    webViewIntentParam.setHideTop(false);
                    webViewIntentParam.setTitleTop("");

                    NewListItemDataClass.NewListInfo newsItem = new NewListItemDataClass.NewListInfo();
                    newsItem.id = exchangeInfo.getGoodsId();
                    newsItem.shareUrl = exchangeInfo.getShareUrl();
                    newsItem.shareImgUrl = exchangeInfo.getShareImg();
                    newsItem.shareTitle = exchangeInfo.getShareTitle();
                    newsItem.synopsis = exchangeInfo.getShareContent();
                    // Status "0" loads the success page; any other status loads the details page.
                    newsItem.url = exchangeInfo.getReceiveStatus().equals("0") ? exchangeInfo.getSuccessUrl() : exchangeInfo.getDetailsUrl();
                    newsItem.sourceType = "24";
                    IntentManager.intentToX5WebView(mContext, webViewIntentParam, newsItem, "ExchangeRecordsAdapter", "mall");
                } else {
                    // A record not in receive status "0" opens GoodsOutActivity with no extras,
                    // while status "0" opens its success URL in the web view without share data.
                    if (!exchangeInfo.getReceiveStatus().equals("0")) {

                        Intent goodsOutIntent = new Intent(mContext, GoodsOutActivity.class);
                        mContext.startActivity(goodsOutIntent);

                    } else {
                        WebViewIntentParam webViewIntentParam = new WebViewIntentParam();
                        webViewIntentParam.setHideBottom(true);
                        webViewIntentParam.setTitleTop("");
                        webViewIntentParam.setHideTopMore(true);
                        webViewIntentParam.setHideTop(false);
                        IntentManager.intentToX5WebView(mContext, webViewIntentParam, IntentManager.setInfoUrl(exchangeInfo.getSuccessUrl()));
                    }
                }
            }
        });

        return convertView;
    }

    /**
     * 是否领取（0未领取 1已领取 2已收货）
     */
    private String receiveStatus(String status, String receiveWays) {
        String receiveStatus = "";
        // Receive way "1" tells only "0" apart from everything else. Other ways, null included, go
        // through the switch, where "0" gives not shipped, "2" gives received, and "1" or any
        // unknown code gives the shipped label.
        if ("1".equals(receiveWays)) {
            receiveStatus = "0".equals(status) ? "未领取" : "已领取";
        } else {
            switch (status) {
                case "0":
                    receiveStatus = "未发货";
                    break;
                case "2":
                    receiveStatus = "已收货";
                    break;
                default:
                    receiveStatus = "已发货";
                    break;
            }
        }
        return receiveStatus;
    }

    /**
     * Child views of one row, kept in the row's tag for reuse.
     */
    private class ViewHolder {
        TextView time, status, content, look, tvExpressWay, tvExpressCompany,tvExpressNumber;
    }
}
