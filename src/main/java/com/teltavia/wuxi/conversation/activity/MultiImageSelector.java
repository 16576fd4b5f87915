package com.teltavia.wuxi.conversation.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

/**
 * 多图选择的入口：设置最多张数和已选图片后 start，选择结果（包含已选图片在内的全部本地路径）
 * 以 EXTRA_RESULT（"select_result"）字符串列表返回给调用方的 onActivityResult。
 */
public class MultiImageSelector {

    /** 返回结果里图片路径列表的键 */
    public static final String EXTRA_RESULT = "select_result";
    static final String EXTRA_SHOW_CAMERA = "show_camera";
    static final String EXTRA_SELECT_COUNT = "max_select_count";
    static final String EXTRA_MULTI = "select_multi";
    static final String EXTRA_DEFAULT_SELECTED_LIST = "default_list";

    private boolean showCamera = true;
    private int maxCount = 9;
    private boolean multi = false;
    private ArrayList<String> originData;

    private MultiImageSelector() {
    }

    public static MultiImageSelector create(Context context) {
        return new MultiImageSelector();
    }

    /**
     * 是否提供拍照入口（系统图片选择器没有拍照入口，此项只是记录）
     */
    public MultiImageSelector showCamera(boolean show) {
        showCamera = show;
        return this;
    }

    /**
     * 最多选择的张数（含已选图片）
     */
    public MultiImageSelector count(int count) {
        maxCount = count;
        return this;
    }

    /**
     * 允许一次选多张
     */
    public MultiImageSelector multi() {
        multi = true;
        return this;
    }

    /**
     * 已选图片，会原样放在结果的前面
     */
    public MultiImageSelector origin(ArrayList<String> images) {
        originData = images;
        return this;
    }

    public void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, MultiImageSelectorActivity.class);
        intent.putExtra(EXTRA_SHOW_CAMERA, showCamera);
        intent.putExtra(EXTRA_SELECT_COUNT, maxCount);
        intent.putExtra(EXTRA_MULTI, multi);
        if (originData != null) {
            intent.putStringArrayListExtra(EXTRA_DEFAULT_SELECTED_LIST, originData);
        }
        activity.startActivityForResult(intent, requestCode);
    }
}
