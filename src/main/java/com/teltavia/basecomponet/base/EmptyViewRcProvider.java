package com.teltavia.basecomponet.base;

/**
 * Stands in for a view type that has no provider registered: an empty row of no height.
 */
public class EmptyViewRcProvider<T> extends BlankRcProvider<T> {

    @Override
    public int getItemViewType() {
        // -1 where BlankRcProvider uses 0; the row is otherwise the same.
        return -1;
    }
}
