// Stand-in for TDialog, written from the project's callers.
package com.timmy.tdialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.StyleRes;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.timmy.tdialog.base.BindViewHolder;
import com.timmy.tdialog.listener.OnBindViewListener;
import com.timmy.tdialog.listener.OnViewClickListener;

/**
 * Dialog showing a layout resource, built with {@link Builder}. After the layout is inflated the
 * bind listener fills it; clicks on the registered view ids go to the view-click listener.
 * <p>
 * The listeners live only in this instance: if the system re-creates the fragment (for example
 * after the process was killed), the dialog closes itself instead of showing unbound views.
 */
public class TDialog extends DialogFragment {

    private static final String DEFAULT_TAG = "TDialog";

    private FragmentManager fragmentManager;
    private int layoutRes;
    private int width;
    private int gravity = Gravity.CENTER;
    private boolean cancelableOutside = true;
    private int animationRes;
    private int[] clickIds = new int[0];
    private DialogInterface.OnKeyListener onKeyListener;
    private OnBindViewListener onBindViewListener;
    private OnViewClickListener onViewClickListener;

    public TDialog() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
        if (layoutRes == 0) {
            // Re-created by the system without its builder settings.
            setShowsDialog(false);
            dismissAllowingStateLoss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(cancelableOutside);
        if (onKeyListener != null) {
            dialog.setOnKeyListener(onKeyListener);
        }
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (layoutRes == 0) {
            return null;
        }
        return inflater.inflate(layoutRes, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final BindViewHolder holder = new BindViewHolder(view);
        for (int id : clickIds) {
            View clickView = view.findViewById(id);
            if (clickView == null) {
                continue;
            }
            clickView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onViewClickListener != null) {
                        onViewClickListener.onViewClick(holder, v, TDialog.this);
                    }
                }
            });
        }
        if (onBindViewListener != null) {
            onBindViewListener.bindView(holder);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog == null || dialog.getWindow() == null) {
            return;
        }
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = width > 0 ? width : WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = gravity;
        if (animationRes != 0) {
            params.windowAnimations = animationRes;
        }
        window.setAttributes(params);
    }

    /**
     * Shows the dialog in the builder's FragmentManager (allowing state loss); does nothing when
     * it is already added.
     */
    public TDialog show() {
        if (!isAdded() && fragmentManager != null) {
            fragmentManager.beginTransaction().add(this, DEFAULT_TAG).commitAllowingStateLoss();
        }
        return this;
    }

    public static class Builder {

        private final FragmentManager fragmentManager;
        private int layoutRes;
        private int width;
        private int gravity = Gravity.CENTER;
        private boolean cancelableOutside = true;
        private int animationRes;
        private int[] clickIds = new int[0];
        private DialogInterface.OnKeyListener onKeyListener;
        private OnBindViewListener onBindViewListener;
        private OnViewClickListener onViewClickListener;

        public Builder(FragmentManager fragmentManager) {
            this.fragmentManager = fragmentManager;
        }

        /** The layout the dialog shows. */
        public Builder setLayoutRes(@LayoutRes int layoutRes) {
            this.layoutRes = layoutRes;
            return this;
        }

        /** Dialog width as this fraction of the screen width. */
        public Builder setScreenWidthAspect(Context context, float widthAspect) {
            this.width = (int) (context.getResources().getDisplayMetrics().widthPixels * widthAspect);
            return this;
        }

        /** Dialog width in pixels. */
        public Builder setWidth(int widthPx) {
            this.width = widthPx;
            return this;
        }

        /** Gravity of the dialog window, e.g. Gravity.CENTER (the default). */
        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        /** Whether a touch outside the dialog closes it (default true). */
        public Builder setCancelableOutside(boolean cancelableOutside) {
            this.cancelableOutside = cancelableOutside;
            return this;
        }

        /** Window animation style of the dialog. */
        public Builder setDialogAnimationRes(@StyleRes int animationRes) {
            this.animationRes = animationRes;
            return this;
        }

        /** Views whose clicks go to the view-click listener. */
        public Builder addOnClickListener(@IdRes int... ids) {
            int[] all = new int[clickIds.length + ids.length];
            System.arraycopy(clickIds, 0, all, 0, clickIds.length);
            System.arraycopy(ids, 0, all, clickIds.length, ids.length);
            this.clickIds = all;
            return this;
        }

        /** Key listener of the dialog; returning true consumes the key (e.g. to block back). */
        public Builder setOnKeyListener(DialogInterface.OnKeyListener onKeyListener) {
            this.onKeyListener = onKeyListener;
            return this;
        }

        public Builder setOnBindViewListener(OnBindViewListener listener) {
            this.onBindViewListener = listener;
            return this;
        }

        public Builder setOnViewClickListener(OnViewClickListener listener) {
            this.onViewClickListener = listener;
            return this;
        }

        /** The dialog; call {@link TDialog#show()} to show it. */
        public TDialog create() {
            TDialog dialog = new TDialog();
            dialog.fragmentManager = fragmentManager;
            dialog.layoutRes = layoutRes;
            dialog.width = width;
            dialog.gravity = gravity;
            dialog.cancelableOutside = cancelableOutside;
            dialog.animationRes = animationRes;
            dialog.clickIds = clickIds.clone();
            dialog.onKeyListener = onKeyListener;
            dialog.onBindViewListener = onBindViewListener;
            dialog.onViewClickListener = onViewClickListener;
            return dialog;
        }
    }
}
