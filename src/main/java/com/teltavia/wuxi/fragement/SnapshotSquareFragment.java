/*
 * Supplies the search header for a snapshot list screen built on BaseSnapShotFragement:
 * getHeadView inflates the header layout, keeps it in headView and stores its search box in the
 * inherited editText field.
 */
package com.teltavia.wuxi.fragement;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.teltavia.wuxi.R;

public  class SnapshotSquareFragment extends BaseSnapShotFragement {
        View headView;
        private String shootType = "1";
        @Override
        public View getHeadView() {
            headView = LayoutInflater.from(getContext()).inflate(R.layout.item_shoot_search_header, null);
            editText = (EditText) headView.findViewById(R.id.et_searchKey);
            return headView;
        }
}
