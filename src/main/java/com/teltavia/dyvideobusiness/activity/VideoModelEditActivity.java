/*
 * Video edit start screen that draws a cover frame from a fixed remote video and shows or hides
 * the template group R.id.groupModel with an animated ConstraintLayout change. Both constraint
 * sets are copied from the inflated layout in onCreate. expand edits and applies one set, collapse
 * edits and applies the other, and beginDelayedTransition animates the switch.
 */
package com.teltavia.dyvideobusiness.activity;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.transition.TransitionManager;
import android.view.View;
import android.widget.ImageView;

import com.teltavia.basecomponet.base.BaseActivity;
import com.teltavia.basecomponet.utils.BaseTools;
import com.teltavia.videocomponet.R;

/***
 *
 * 视频编辑首页
 */
public class VideoModelEditActivity extends BaseActivity implements  View.OnClickListener{
    /**
     * Remote video whose frame at position 1000 fills the default cover image in onCreate.
     */
    private String videoPath = "http://9890.vod.myqcloud.com/9890_4e292f9a3dd011e6b4078980237cc3d3.f20.mp4";
    /**
     * 可以恢复的约束集合
     */
    private ConstraintSet applyConstraintSet = new ConstraintSet();
    /**
     * 必须保存一个重置约束集合
     */
    private ConstraintSet resetConstraintSet = new ConstraintSet();
    ConstraintLayout parent;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_model_edit_activity);
        findViewById(R.id.newsModelTv).setOnClickListener(this);
        findViewById(R.id.noModelTv).setOnClickListener(this);
        findViewById(R.id.nextStepTv).setOnClickListener(this);
        parent = (ConstraintLayout)findViewById(R.id.constraintLayout);
        // Cloning must follow setContentView so that both sets capture the constraints of the
        // inflated layout.
        applyConstraintSet.clone(parent);
        //作为默认重置约束
        resetConstraintSet.clone(parent);
        //显示封面图
        BaseTools.showPositionPic((ImageView)findViewById(R.id.defaultCoverImg),videoPath,1000L);
    }

    @Override
    public void onClick(View v) {
        // Only the two template buttons are dispatched here; other registered views fall through
        // with no action.
        int id = v.getId();
        if (id == R.id.newsModelTv) {
            expand();
        } else if (id == R.id.noModelTv) {
            collapse();
        }
    }

    private  void expand(){
        // beginDelayedTransition has to come before applyTo so that the constraint change is
        // animated instead of jumping at once.
        TransitionManager.beginDelayedTransition(parent);
        //这句必须有，对新加入的视图需要设置约束
        applyConstraintSet.setVisibility(R.id.groupModel,View.VISIBLE);
        applyConstraintSet.applyTo(parent);
    }
    private void collapse(){
        TransitionManager.beginDelayedTransition(parent);
        // Hiding goes through the untouched reset set, so the apply set keeps VISIBLE for the next
        // expand.
        resetConstraintSet.setVisibility(R.id.groupModel,View.GONE);
        resetConstraintSet.applyTo(parent);
    }
}
