package com.teltavia.wuxi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.teltavia.wuxi.R;

import java.util.Arrays;
import java.util.Locale;

/**
 * 选择民族：返回名称 nation1 与两位编号 nationCode（按 R.array.nations 的顺序，01 起）
 */
public class ChoiceNationActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choice_nation);
        ((TextView) findViewById(R.id.tv_top_title)).setText("选择民族");
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        final String[] nations = getResources().getStringArray(R.array.nations);
        ListView list = (ListView) findViewById(R.id.lv_nation);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_single_choice, nations));
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setItemChecked(Arrays.asList(nations).indexOf(getIntent().getStringExtra("nation")), true);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.putExtra("nation1", nations[position]);
                intent.putExtra("nationCode", String.format(Locale.ROOT, "%02d", position + 1));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }
}
