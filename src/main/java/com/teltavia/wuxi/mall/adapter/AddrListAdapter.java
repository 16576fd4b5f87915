/*
 * Binds a list of delivery addresses to rows that show the full address, receiver, phone and a
 * default marker. Each row lets the user act on its address. Tapping the marker posts a
 * set-default request; when the server answers code 0, the isDefault flags of the shared list are
 * rewritten in place. Tapping delete asks for confirmation in a dialog, posts a removal and drops
 * the item from that same list. Tapping edit hands the item to the AddrListEditClick callback.
 * Both server paths end in refreshAdapter, which redraws from the current list, and the delete
 * path also sets the empty-state layout's visibility.
 */
package com.teltavia.wuxi.mall.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teltavia.wuxi.R;
import com.teltavia.wuxi.config.Configs;
import com.teltavia.wuxi.http.HttpCallBack;
import com.teltavia.wuxi.http.HttpHelper;
import com.teltavia.wuxi.mall.inf.AddrListEditClick;
import com.teltavia.wuxi.mall.vo.AddrInfo;
import com.teltavia.wuxi.net.Net;
import com.teltavia.wuxi.response.AllBackData;
import com.teltavia.wuxi.util.BaseTools;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddrListAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Shared with the network callbacks in getView, which change its items in place;
     * refreshAdapter may replace it with another list.
     */
    private List<AddrInfo> addrInfos;
    /**
     * Receives the tapped row's AddrInfo when its edit icon is clicked; the adapter does no
     * editing itself.
     */
    private AddrListEditClick addrListEditClick;
    /**
     * Empty-state view owned by the caller; only the delete callback changes it, showing it when
     * the list is empty and hiding it otherwise.
     */
    private RelativeLayout notAddrLayout;

    public AddrListAdapter(Context context, List<AddrInfo> addrInfos, AddrListEditClick addrListEditClick,RelativeLayout notAddrLayout) {
        this.mContext = context;
        this.addrInfos = addrInfos;
        this.addrListEditClick = addrListEditClick;
        this.notAddrLayout = notAddrLayout;
    }

    /**
     * The server callbacks pass in the same list they just changed, so this also serves as a plain
     * redraw.
     */
    public void refreshAdapter(List<AddrInfo> addrInfos) {
        this.addrInfos = addrInfos;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return addrInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return addrInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, so they are not stable across a delete: the item after a removed
        // one takes over its id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder ;
        // Child views are looked up only for a newly inflated row; a recycled row reuses the
        // ViewHolder stored in its tag.
        if (convertView == null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.mall_addr_list_item,null);
            viewHolder = new ViewHolder();
            viewHolder.addr = (TextView) convertView.findViewById(R.id.mall_addr_list_item_addr);
            viewHolder.name = (TextView) convertView.findViewById(R.id.mall_addr_list_item_name);
            viewHolder.tel = (TextView) convertView.findViewById(R.id.mall_addr_list_item_tel);
            viewHolder.defaultAddr = (TextView) convertView.findViewById(R.id.mall_addr_list_item_default);
            viewHolder.edit = (ImageView) convertView.findViewById(R.id.mall_addr_list_item_edit);
            viewHolder.delete = (ImageView) convertView.findViewById(R.id.mall_addr_list_item_delete);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Final so the click listeners below capture this row's item; every bind sets fresh
        // listeners, so a recycled row never acts on the item it showed before.
        final AddrInfo addrInfo = addrInfos.get(position);
        viewHolder.addr.setText(addrInfo.getFullAddress());
        viewHolder.name.setText(addrInfo.getRecivier());
        viewHolder.tel.setText(addrInfo.getCellphone());
        // Only the string "1" counts as default; any other value, null included, gets the
        // unchecked icon.
        if ("1".equals(addrInfo.getIsDefault())){
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.ic_mall_addr_default_true);
            // setCompoundDrawables draws nothing without bounds, so the bounds are sized to the
            // drawable's minimum width and height.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            viewHolder.defaultAddr.setCompoundDrawables(drawable,null,null,null);
        }else {
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.ic_mall_addr_default_false);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            viewHolder.defaultAddr.setCompoundDrawables(drawable,null,null,null);
        }

        viewHolder.defaultAddr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request body: fixed version "1", the app id, the logged-in user's session id and
                // token, and the id of the address to make default.
                Map<String,String> map = new HashMap<>();
                map.put("v","1");
                map.put("appId", Configs.appId);
                map.put("sessionId",Configs.getUserInfo().getSessionId());
                map.put("token",Configs.getUserInfo().getToken());
                map.put("addressId",addrInfo.getId());
                HttpHelper.getInstance().post(mContext, Net.MALL_SET_DEFAULT_ADDR, map, new HttpCallBack<AllBackData>() {
                    @Override
                    public void onSuccess(AllBackData data) {
                        // Only code 0 changes local state; otherwise the server message, or a
                        // fallback failure text, is toasted and the markers stay as they were.
                        if (data.code == 0){
                            // Marks exactly the matching id "1" and every other item "0", so the
                            // markers update without reloading the list: for example, ids A, B, C
                            // with B tapped become 0, 1, 0.
                            for (int i = 0; i < addrInfos.size(); i++) {
                                if (addrInfos.get(i).getId().equals(addrInfo.getId())){
                                    addrInfos.get(i).setIsDefault("1");
                                }else {
                                    addrInfos.get(i).setIsDefault("0");
                                }

                            }
                            refreshAdapter(addrInfos);
                            BaseTools.getInstance().showToast(mContext,TextUtils.isEmpty(data.message)?"默认地址设置成功":data.message);
                        }else {
                            BaseTools.getInstance().showToast(mContext, TextUtils.isEmpty(data.message)?"默认地址设置失败":data.message);
                        }
                    }

                    // A failed request does nothing here, so no toast appears and the markers are
                    // unchanged.
                    @Override
                    public void onFailure(String e) {
                    }
                });

            }
        });



        viewHolder.edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addrListEditClick.addrListEditClick(addrInfo);
            }
        });

        viewHolder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is sent to the server until the user presses this dialog's positive
                // button.
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setIcon(R.drawable.icon_alert);
                builder.setTitle("提示");
                //    通过AlertDialog.Builder这个对象来直接setMessage显示
                builder.setMessage("是否删除地址");
                //    点击对话框以外的区域是否让对话框消失
                builder.setCancelable(false);
                //    设置正面按钮
                builder.setPositiveButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Map<String,String> map = new HashMap<>();
                        map.put("v","1");
                        map.put("appId", Configs.appId);
                        map.put("sessionId",Configs.getUserInfo().getSessionId());
                        map.put("token",Configs.getUserInfo().getToken());
                        map.put("addressId",addrInfo.getId());
                        HttpHelper.getInstance().post(mContext, Net.MALL_REMOVE_ADDR, map, new HttpCallBack<AllBackData>() {
                            @Override
                            public void onSuccess(AllBackData data) {
                                // On code 0 the first item with the same id is removed and the
                                // loop stops there, so any later item with that id stays.
                                if (data.code == 0){
                                    for (int i = 0; i < addrInfos.size(); i++) {
                                        if (addrInfos.get(i).getId().equals(addrInfo.getId())){
                                            addrInfos.remove(i);
                                            break;
                                        }

                                    }
                                    refreshAdapter(addrInfos);
                                    BaseTools.getInstance().showToast(mContext,TextUtils.isEmpty(data.message)?"删除地址成功":data.message);
                                }else {
                                    BaseTools.getInstance().showToast(mContext, TextUtils.isEmpty(data.message)?"删除地址失败":data.message);
                                }
                                // Runs after both the success and the server-error branch, so the
                                // empty-state view matches whatever the list holds once the
                                // response arrives.
                                if (addrInfos.size()==0){
                                    notAddrLayout.setVisibility(View.VISIBLE);
                                }else {
                                    notAddrLayout.setVisibility(View.GONE);
                                }
                            }

                            @Override
                            public void onFailure(String e) {
                                // A transport failure only toasts the failure text; the list and
                                // the empty-state view are left alone.
                                BaseTools.getInstance().showToast(mContext,"删除地址失败");
                            }
                        });
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                //显示
                builder.create().show();
            }
        });



        return convertView;
    }


    /**
     * Caches a row's child views in its tag so rebinding a recycled row needs no findViewById
     * lookups.
     */
    private class ViewHolder{
      TextView addr,name,tel,defaultAddr;
      ImageView edit,delete;
    }
}
