/*
 * Inflates the fragment_thumb_up_ranking layout as this fragment's view and does nothing more; no
 * data is loaded or bound here.
 */
package com.teltavia.wuxi.fragement;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.teltavia.wuxi.R;

/**
 * 获赞排行页
 */

public class ThumbUpRankingFragment extends Fragment {


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_thumb_up_ranking, container, false);
    }
}
