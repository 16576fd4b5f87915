package com.teltavia.basecomponet.location;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.baidu.location.BDLocation;
import com.baidu.location.Poi;
import com.teltavia.basecomponet.base.BaseActivity;
import com.teltavia.basecomponet.utils.LocationUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Locates the user and lists the places around; the place picked goes back as the result
 * ("location").
 */
public class LocationListActivity extends BaseActivity {

    private final List<String> places = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView listView = new ListView(this);
        setContentView(listView);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, places);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            setResult(RESULT_OK, new Intent().putExtra("location", places.get(position)));
            finish();
        });
        LocationUtils.getInstance().startLocation(new XHLLocationListenerImpl() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                super.onReceiveLocation(location);
                if (location == null) {
                    return;
                }
                if (location.getAddrStr() != null) {
                    places.add(location.getAddrStr());
                }
                if (location.getPoiList() != null) {
                    for (Poi poi : location.getPoiList()) {
                        places.add(poi.getName());
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
    }
}
