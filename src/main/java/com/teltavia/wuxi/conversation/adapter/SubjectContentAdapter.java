package com.teltavia.wuxi.conversation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.teltavia.wuxi.R;
import com.teltavia.wuxi.conversation.vo.SubjectContentVo;

import java.util.List;

/**
 * 话题列表适配器：每行显示帖子的标题、分类、内容、回复数和发布时间。
 */
public class SubjectContentAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<SubjectContentVo> mList;
    private final int layoutId;

    public SubjectContentAdapter(Context context, List<SubjectContentVo> list, int layoutId) {
        this.mContext = context;
        this.mList = list;
        this.layoutId = layoutId;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public SubjectContentVo getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(layoutId, parent, false);
        }
        SubjectContentVo vo = mList.get(position);
        ((TextView) convertView.findViewById(R.id.tv_subject_name)).setText(vo.getName());
        ((TextView) convertView.findViewById(R.id.tv_subject_type)).setText(vo.getTypeName());
        ((TextView) convertView.findViewById(R.id.tv_subject_content)).setText(vo.getContent());
        ((TextView) convertView.findViewById(R.id.tv_subject_reply)).setText("回复 " + vo.getReplyCount());
        ((TextView) convertView.findViewById(R.id.tv_subject_time)).setText(vo.getCreateTime());
        return convertView;
    }
}
