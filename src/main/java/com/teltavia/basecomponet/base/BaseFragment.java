/*
 * Base fragment that loads its data lazily: loadData runs the first time the fragment is both
 * visible and past onActivityCreated, and again only when forced. Visibility comes from
 * setUserVisibleHint (pager use) or onHiddenChanged (show and hide), and the changes post
 * lifecycle ON_RESUME or ON_PAUSE events on the default EventBus. The inflated view is cached in
 * mView and reused, with initView skipped, while isViewInitiated stays true; onDestroy clears all
 * three flags.
 */
package com.teltavia.basecomponet.base;

import android.app.Activity;
import android.arch.lifecycle.Lifecycle;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.AppUtils;
import com.teltavia.basecomponet.config.Configs;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    /**
     * Set to the host activity when the view is inflated and cleared in onDestroy, so it is null
     * outside that span.
     */
    public Activity mContext;
    public View mView;

    protected boolean isViewInitiated = false;
    /**
     * Starts false and is only set by setUserVisibleHint or onHiddenChanged, so nothing loads
     * until one of them reports the fragment visible.
     */
    protected boolean isVisibleToUser = false;
    protected boolean isDataInitiated = false;

    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        // isViewInitiated is not reset in onDestroyView, so a fragment whose view is torn down and
        // rebuilt gets the same inflated view back.
        if (isViewInitiated && mView != null) {
            return mView;
        } else {
            mView = inflater.inflate(getLayoutId(), container, false);
            mContext = getActivity();
            return mView;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Returning early on reuse keeps initView from running twice over the same views.
        if (isViewInitiated && mView != null) {
            return;
        } else {
            initView();
            // The class-name label is added last, on top of the root, only in a debuggable app
            // with the debug UI switch on.
            if (AppUtils.isAppDebug() && Configs.isIsShowDebugUiInfo() && view instanceof ViewGroup) {
                TextView textView = new TextView(getContext());
                textView.setText(getClass().getName());
                textView.setTextColor(Color.parseColor("#ff0000"));
                ((ViewGroup) view).addView(textView);
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Set before prepareFetchData so that a fragment already marked visible loads right here.
        isViewInitiated = true;
        prepareFetchData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        isVisibleToUser = !hidden;
        if (!hidden) {
            prepareFetchData();
        } else {
            fragmentHidden();
        }
    }

    public void fragmentHidden() {
        // fragment隐藏时发送暂停事件
        EventBus.getDefault().post(Lifecycle.Event.ON_PAUSE);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        if (isVisibleToUser) {
            prepareFetchData();
        } else {
            fragmentHidden();
        }
    }

    public void prepareFetchData() {
        prepareFetchData(false);
    }

    public void prepareFetchData(boolean forceUpdate) {
        // Example: visible, view initiated and data already loaded with forceUpdate false gives no
        // load; passing true reloads and posts ON_RESUME again.
        if (isVisibleToUser && isViewInitiated && (!isDataInitiated || forceUpdate)) {
            loadData();
            EventBus.getDefault().post(Lifecycle.Event.ON_RESUME);// 主动发送一个onResume事件
            isDataInitiated = true;
        }
    }

    /**
     * 绑定点击事件
     *
     * @param ids 例如 (view/R.id)...
     */
    public void setOnClickListeners(Object... ids) {
        // Integer entries are looked up in mView, so this must be called after onCreateView; ids
        // not found and entries of other types are skipped.
        if (ids == null || ids.length <= 0)
            return;
        for (Object o : ids) {
            if (o != null) {
                if (o instanceof Integer && mView.findViewById((Integer) o) != null) {
                    mView.findViewById((Integer) o).setOnClickListener(this);
                } else if (o instanceof View) {
                    ((View) o).setOnClickListener(this);
                }
            }
        }
    }

    protected abstract void initView();

    protected abstract int getLayoutId();

    protected abstract void loadData();

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mContext = null;
        isDataInitiated = false;
        isVisibleToUser = false;
        isViewInitiated = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public void showLoadingProgress() {
        // Does nothing unless the host is a BaseActivity that is not finishing.
        if (getContext() != null && getContext() instanceof BaseActivity && !((BaseActivity) getContext()).isFinishing()) {
            ((BaseActivity)getContext()).showLoadingProgress();
        }
    }

    public void dismissLoadingProgress() {
        if (getContext() != null && getContext() instanceof BaseActivity && !((BaseActivity) getContext()).isFinishing()) {
            ((BaseActivity)getContext()).dismissLoadingProgress();
        }
    }

    public boolean onBackProcess() {
        return false;
    }


}
