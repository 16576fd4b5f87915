/*
 * Lets the user pick a cover for the video at the host intent's filePath, either a frame of the
 * video or a photo from the album. The chosen image path goes back as the coverImgPath extra with
 * RESULT_OK, and the activity finishes. initView wires the buttons, classes the path as local or
 * network, then initPlayer gets the duration. For a local file it is read directly; for a network
 * video it comes from the GSY player once the player is prepared. initRc turns the duration into
 * frame positions in a horizontal list and selects the first, which draws that frame into the
 * preview. Confirm writes the preview as a PNG in the cache directory.
 */
package com.teltavia.dyvideobusiness.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.teltavia.basecomponet.base.BaseFragment;
import com.teltavia.basecomponet.config.GlideEngine;
import com.teltavia.basecomponet.utils.BaseTools;
import com.teltavia.videocomponet.R;
import com.teltavia.videocomponet.adapter.CoverImgAdapter;
import com.teltavia.videocomponet.customview.XHLVideoView;
import com.teltavia.videocomponet.entity.CoverImgBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CoverPickFragment extends BaseFragment {
    RecyclerView imgRc;
    /**
     * Frame choices whose indexes match adapter positions; initRc clears and rebuilds the list.
     */
    List<CoverImgBean> data = new ArrayList<>();
    ImageView pickCoverImg;
    TextView confirmTv , cancelTv;
    /**
     * Created lazily on the first save.
     */
    File parentDir = null;
    //保存要播放视频的类型，0 本地，1 网络
    int resourceType = 0;
    XHLVideoView player;
    private String videoUrl = "";
    ImageView selectFromAlbumImg;
    /**
     * Video length, in milliseconds from MediaMetadataRetriever for local files; 0 means unknown,
     * and initRc then builds no list.
     */
    int videoDuriation = 0;
    CoverImgAdapter mAdapter ;
    @Override
    protected int getLayoutId() {
        return R.layout.cover_pick_fragment_layout;
    }

    @Override
    protected void initView() {
        imgRc = (RecyclerView)getView().findViewById(R.id.imageRc);
        pickCoverImg = (ImageView)getView().findViewById(R.id.selectCoverImg);
        // With the drawing cache enabled, saveImageToLocal can read the preview's rendered pixels
        // through getDrawingCache; destroying it first drops any stale cache.
        pickCoverImg.destroyDrawingCache();
        pickCoverImg.setDrawingCacheEnabled(true);
        selectFromAlbumImg = (ImageView)getView().findViewById(R.id.selectFromAlbumImg);
        selectFromAlbumImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoAlbum();
            }
        });

        confirmTv = (TextView)getView().findViewById(R.id.confirmTv);
        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveImageToLocal();
            }
        });
        cancelTv = (TextView)getView().findViewById(R.id.cancelTv);
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        videoUrl = getActivity().getIntent().getStringExtra("filePath");
        // Any path that starts with http, https included, counts as a network source; null or
        // anything else is treated as a local file.
        if (videoUrl != null && videoUrl.startsWith("http")) {
            resourceType = 1;
        } else {
            resourceType = 0;
        }
        initPlayer();
    }
    //从相册选封面
    private  void gotoAlbum(){
        // Opens the EasyPhotos picker for a single image with the puzzle and clean menus turned
        // off; the FileProvider authority is built from the package name.
        EasyPhotos.createAlbum(this,false, GlideEngine.getInstance())
                .setFileProviderAuthority(getContext().getPackageName()+".fileProvider")
                .setCount(1)
                .setPuzzleMenu(false)
                .setCleanMenu(false)
                .start(new SelectCallback() {
                    @Override
                    public void onResult(final ArrayList<Photo> photos, ArrayList<String> paths, boolean isOriginal) {
                        // Only a non-empty selection ends the screen, using the first path; an
                        // empty result leaves the picker screen open.
                        if (paths !=null && paths.size() >0)
                        {
                            Intent data = new Intent();
                            data.putExtra("coverImgPath",paths.get(0));
                            getActivity().setResult(Activity.RESULT_OK,data);
                            getActivity().finish();
                        }
                    }
                });
    }
    //保存图片到本地
    private void saveImageToLocal(){
        if (parentDir == null){
            parentDir = new File(getActivity().getCacheDir()+File.separator+"pickCover");
        }
        if (!parentDir.exists()){
            parentDir.mkdirs();
        }
        // The millisecond timestamp gives each save its own name, so the exists/delete branch
        // matters only for two saves within the same millisecond.
        File imgFile = new File(parentDir,"pickCover_"+System.currentTimeMillis()+".png");
        FileOutputStream fos = null;
        try {
            if (imgFile.exists()){
                imgFile.delete();
            }
            fos = new FileOutputStream(imgFile);
            // The bitmap is whatever frame the preview currently shows; PNG is lossless, so the
            // quality value 100 has no effect.
            Bitmap bmp = pickCoverImg.getDrawingCache();
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
            Intent data = new Intent();
            data.putExtra("coverImgPath",imgFile.getAbsolutePath());
            getActivity().setResult(Activity.RESULT_OK,data);
            getActivity().finish();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    //初始化选择项
    private  void initRc(){
        data.clear();
        int position;

        if (videoDuriation >0){
            // A video of at least 10 s gives ten evenly spaced positions: 25,000 ms steps by 2,500
            // to give 0, 2,500 … 22,500.
            if (videoDuriation /1000 >=10){
                for (int i = 0; i < 10; i++) {
                    position =(videoDuriation /10)*i;
                    CoverImgBean  bean = new CoverImgBean(position);
                    data.add(bean);
                }
            }else {
                // Shorter videos get one position per whole second, starting at 1,000: 4,500 ms
                // gives 4 items, at 1,000, 2,000, 3,000 and 4,000. Under 1 s the list stays empty.
                for (int i = 0; i < videoDuriation /1000; i++) {
                    position =(i+1)*1000;
                    CoverImgBean  bean = new CoverImgBean(position);
                    data.add(bean);
                }
            }
            imgRc = (RecyclerView)getView().findViewById(R.id.imageRc);
            LinearLayoutManager mGridLayoutManager = new LinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL,false);
            imgRc.setLayoutManager(mGridLayoutManager);
            mAdapter = new CoverImgAdapter(videoUrl);
            mAdapter.setPicDataList(data);
            mAdapter.setListener(new CoverImgAdapter.CoverImgItemClickListener() {
                @Override
                public void onCoverItemClick(int position) {
                    if (data !=null && data.size() > position)
                    {
                        // Clicking the selected item again does nothing. Otherwise the new item is
                        // marked and the previous one (lastFocus, -1 when none) is unmarked, both
                        // rows are redrawn, and the preview shows the new frame.
                        if (mAdapter.getLastFocus() == position)
                            return;
                        data.get(position).setSelected(true);
                        mAdapter.notifyItemChanged(position);
                        if (mAdapter.getLastFocus() != -1){
                            data.get(mAdapter.getLastFocus()).setSelected(false);
                            mAdapter.notifyItemChanged(mAdapter.getLastFocus());
                        }
                        mAdapter.setLastFocus(position);
                        showPreView(videoUrl,((CoverImgBean)mAdapter.getPicDataList().get(position)).getCurrentFramePosition());
                    }
                }
            });
            imgRc.setAdapter(mAdapter);
            // Calling the listener directly selects the first frame and fills the preview without
            // a tap; on an empty list the size check makes it a no-op.
            mAdapter.getListener().onCoverItemClick(0);
        }

    }

    @Override
    protected void loadData() {

    }
    //初始化播放器
    private void initPlayer(){
        player = (XHLVideoView)getView().findViewById(R.id.player);

        if (resourceType == 0) {
            // For a local file the duration is known at once, so the list is built right away.
            videoDuriation = getLocalVideoDuration(videoUrl);
            initRc();
        } else {
            GSYVideoOptionBuilder gsyVideoOption = new GSYVideoOptionBuilder();
            // For a network video the duration is known only after preparation, so the loading
            // indicator stays up until onPrepared builds the list.
            showLoadingProgress();
            gsyVideoOption.setUrl(videoUrl)
                    .setVideoAllCallBack(new GSYSampleCallBack(){
                        @Override
                        public void onPrepared(String url, Object... objects) {
                            super.onPrepared(url, objects);
                            dismissLoadingProgress();
                            videoDuriation = (int)player.getDuration();
                            initRc();
                            // Pausing right after preparation stops the video from playing on
                            // while frames are chosen.
                            GSYVideoManager.onPause();
                        }
                    })
                    .build(player);
            player.startPlayLogic();
            player.isNeedMute(true);
        }
    }
    //显示指定位置的视频帧
    private void showPreView(String videoUrl,long position) {
        //显示封面图
        BaseTools.showPositionPic(pickCoverImg,videoUrl,position);
    }

    public int getLocalVideoDuration(String videoPath) {
        try {
            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
            mmr.setDataSource(videoPath);
            // Any failure, such as a bad path, missing metadata or a parse error, returns 0, so
            // initRc shows no choices.
            return Integer.parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        }catch (Exception e){
            e.printStackTrace();
            return 0;
        }
    }
    @Override
    public void onDestroyView() {
        // Releases every GSY player before the view goes away, so the network player stops with
        // the screen.
        GSYVideoManager.releaseAllVideos();
        super.onDestroyView();
    }
}
