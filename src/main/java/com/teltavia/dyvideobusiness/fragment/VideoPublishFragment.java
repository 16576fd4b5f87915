/*
 * Shows the video at the address it was given and publishes it. On publish it checks that a title
 * was typed, uploads the file first when the address doesn't begin with http, then saves title and
 * address through saveVideo and closes the activity on success. A loading indicator covers upload
 * and save and is dismissed on either one's failure or on save's success.
 */
package com.teltavia.dyvideobusiness.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.blankj.utilcode.util.ToastUtils;
import com.teltavia.basecomponet.base.BaseFragment;
import com.teltavia.basecomponet.http.CustomResponse;
import com.teltavia.basecomponet.http.HttpCallBack;
import com.teltavia.basecomponet.http.RetrofitUtil;
import com.teltavia.basecomponet.interfacer.FileUpLoadListener;
import com.teltavia.basecomponet.utils.UploadFileUtils;
import com.teltavia.dyvideobusiness.R;
import com.teltavia.dyvideobusiness.request.Request;
import com.teltavia.videocomponet.builder.XHLVideoOptionBuilder;
import com.teltavia.videocomponet.customview.XHLVideoView;

import retrofit2.Response;

/**
 * Publishes a short video with its title: a local file is uploaded first, then the video is saved
 * under the user.
 */
public class VideoPublishFragment extends BaseFragment {
    private String videoUrl;
    private EditText titleEt;

    /**
     * The address goes into the arguments under "videoUrl", so it survives the fragment being
     * re-created.
     */
    public static VideoPublishFragment newInstance(String videoUrl) {
        VideoPublishFragment fragment = new VideoPublishFragment();
        Bundle args = new Bundle();
        args.putString("videoUrl", videoUrl);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.video_publish_fragment_layout;
    }

    @Override
    protected void initView() {
        // Read back from the key that newInstance wrote.
        videoUrl = getArguments().getString("videoUrl");
        titleEt = mView.findViewById(R.id.titleEt);
        new XHLVideoOptionBuilder().setUrl(videoUrl).build((XHLVideoView) mView.findViewById(R.id.player));
        // Routes taps on the publish button to onClick.
        setOnClickListeners(R.id.publishTv);
    }

    @Override
    protected void loadData() {
    }

    @Override
    public void onClick(android.view.View v) {
        if (v.getId() != R.id.publishTv) {
            return;
        }
        // A title of only spaces counts as empty, and the toast asks for a title.
        if (TextUtils.isEmpty(titleEt.getText().toString().trim())) {
            ToastUtils.showShort("请输入标题");
            return;
        }
        // An address starting with http is taken as already on the server and saved without
        // upload: an https address goes straight to save, while a file path goes to the upload.
        if (videoUrl.startsWith("http")) {
            save(videoUrl);
            return;
        }
        // Shown only on the upload path; save dismisses it in both cases.
        showLoadingProgress();
        UploadFileUtils.uploadFile(videoUrl, new FileUpLoadListener() {
            @Override
            public void onSuccess(String url) {
                // The uploaded file's address replaces the local path in the saved video.
                save(url);
            }

            @Override
            public void onFailure(String msg) {
                // On upload failure only the indicator closes; no message is shown.
                dismissLoadingProgress();
            }

            @Override
            public void onProgress(long currentSize, long totalSize) {
            }
        });
    }

    private void save(String url) {
        // The title is read again at save time, so an edit made during the upload is what gets
        // saved.
        RetrofitUtil.createRequest(Request.class).saveVideo(titleEt.getText().toString().trim(), url)
                .request(new HttpCallBack<CustomResponse<Object>>() {
                    @Override
                    public void onSuccess(Response<CustomResponse<Object>> response) {
                        dismissLoadingProgress();
                        ToastUtils.showShort("发布成功");
                        getActivity().finish();
                    }

                    @Override
                    public void onFailed(String msg) {
                        dismissLoadingProgress();
                    }
                }, getContext());
    }
}
