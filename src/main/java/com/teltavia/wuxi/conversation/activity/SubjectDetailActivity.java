package com.teltavia.wuxi.conversation.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.teltavia.wuxi.R;
import com.teltavia.wuxi.activity.BaseActivity;
import com.teltavia.wuxi.conversation.vo.SubjectContentVo;
import com.teltavia.wuxi.conversation.vo.SubjectTopListVo;

/**
 * 话题详情：toporlist 为 0 时显示轮播的置顶帖子（subjectTopInfo），为 1 时显示列表中的帖子（subjectContentInfo）。
 */
public class SubjectDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subject_detail);
        TextView tvName = (TextView) findViewById(R.id.tv_subject_name);
        TextView tvContent = (TextView) findViewById(R.id.tv_subject_content);
        Bundle bundle = getIntent().getExtras();
        if (bundle.getInt("toporlist") == 0) {
            SubjectTopListVo top = (SubjectTopListVo) bundle.getSerializable("subjectTopInfo");
            tvName.setText(top.getName());
            tvContent.setText(top.getContent());
        } else {
            SubjectContentVo vo = (SubjectContentVo) bundle.getSerializable("subjectContentInfo");
            tvName.setText(vo.getName());
            tvContent.setText(vo.getContent());
        }
        ((TextView) findViewById(R.id.tv_top_title)).setText("话题详情");
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
