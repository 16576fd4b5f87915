package com.teltavia.wuxi.governance.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.teltavia.wuxi.activity.firstpage.LoginActivity;
import com.teltavia.wuxi.config.Configs;
import com.teltavia.wuxi.dataclass.UserClass;
import com.teltavia.wuxi.governance.controller.activity.GovernancePoliticsIssueActivity;
import com.teltavia.wuxi.governance.model.GovernanceObjects;

import java.util.ArrayList;
import java.util.List;

/**
 * 面对面的治理对象列表：每行一个对象的名称；点一行向该对象提问（"wzObject"），未登录先去登录。
 */
public class GovernanceObjectItemListviewAdapter extends BaseAdapter {

    private final Context context;
    private List<GovernanceObjects.DataEntity.ObjListEntity> objects;

    public GovernanceObjectItemListviewAdapter(Context context, List<GovernanceObjects.DataEntity.ObjListEntity> objects) {
        this.context = context;
        this.objects = objects == null ? new ArrayList<GovernanceObjects.DataEntity.ObjListEntity>() : objects;
    }

    public void reFresh(List<GovernanceObjects.DataEntity.ObjListEntity> objects) {
        this.objects = objects == null ? new ArrayList<GovernanceObjects.DataEntity.ObjListEntity>() : objects;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return objects.size();
    }

    @Override
    public GovernanceObjects.DataEntity.ObjListEntity getItem(int position) {
        return objects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        final GovernanceObjects.DataEntity.ObjListEntity object = getItem(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(object.getValue());
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserClass user = Configs.getUserInfo();
                if (user == null || TextUtils.isEmpty(user.getToken())) {
                    ((Activity) context).startActivityForResult(new Intent(context, LoginActivity.class), 296);
                    return;
                }
                Intent intent = new Intent(context, GovernancePoliticsIssueActivity.class);
                intent.putExtra("wzObject", object);
                ((Activity) context).startActivityForResult(intent, 12000);
            }
        });
        return convertView;
    }
}
