// Stand-in for TDialog (BindViewHolder), written from the project's callers.
package com.timmy.tdialog.base;

import android.support.annotation.IdRes;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/**
 * Access to the views of a TDialog's layout.
 */
public class BindViewHolder {

    /** Root view of the dialog's layout. */
    public final View itemView;

    private final SparseArray<View> views = new SparseArray<>();

    public BindViewHolder(View view) {
        this.itemView = view;
    }

    /**
     * The view with this id in the layout, or null when there is none.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(@IdRes int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            if (view != null) {
                views.put(viewId, view);
            }
        }
        return (T) view;
    }

    /** Sets the text of the TextView with this id; the layout must contain it. */
    public BindViewHolder setText(@IdRes int viewId, CharSequence value) {
        TextView view = getView(viewId);
        view.setText(value);
        return this;
    }

    /** Sets the text colour of the TextView with this id; the layout must contain it. */
    public BindViewHolder setTextColor(@IdRes int viewId, int color) {
        TextView view = getView(viewId);
        view.setTextColor(color);
        return this;
    }

    /** Sets View.VISIBLE, INVISIBLE or GONE on the view with this id; the layout must contain it. */
    public BindViewHolder setVisibility(@IdRes int viewId, int visibility) {
        View view = getView(viewId);
        view.setVisibility(visibility);
        return this;
    }
}
