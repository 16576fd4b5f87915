/*
 * Lists every file in the app's external movies folder as a video row, using the file's path as
 * the play address and its name as the title, and rebuilds the whole list on each load.
 */
package com.teltavia.dyvideobusiness.fragment;

import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.teltavia.basecomponet.base.BaseFragment;
import com.teltavia.dyvideobusiness.R;
import com.teltavia.videocomponet.adapter.VideoListRcAdapter;
import com.teltavia.videocomponet.entity.VideoBean;

import java.io.File;

/**
 * The videos downloaded to this device (the app's movies folder), each with its player.
 */
public class VideoDownLoadListFragment extends BaseFragment {
    private VideoListRcAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.video_download_fragment_layout;
    }

    @Override
    protected void initView() {
        setUserVisibleHint(true);
        RecyclerView videoRc = mView.findViewById(R.id.videoRc);
        videoRc.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new VideoListRcAdapter();
        videoRc.setAdapter(adapter);
    }

    @Override
    protected void loadData() {
        // Cleared first, so a repeated load does not add each file a second time.
        adapter.getData().clear();
        File[] files = getContext().getExternalFilesDir(Environment.DIRECTORY_MOVIES).listFiles();
        // listFiles gives null when the folder can't be read; the list then stays empty.
        if (files != null) {
            for (File file : files) {
                VideoBean bean = new VideoBean();
                bean.videoUrl = file.getAbsolutePath();
                bean.titleStr = file.getName();
                adapter.getData().add(bean);
            }
        }
        // A full refresh, since the whole data set was rebuilt.
        adapter.notifyDataSetChanged();
    }
}
