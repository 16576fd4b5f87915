/*
 * Routes each row of a RecyclerView list to a provider object chosen by an integer view type, so
 * rows with different layouts can share one adapter. Providers are kept in a SparseArray keyed by
 * the value of their getItemViewType. A subclass maps each position to a type through getItemType,
 * and that type selects the provider that creates the holder and later binds its data. A type with
 * no registered provider gets a new EmptyViewRcProvider when its holder is created and is left
 * unbound in convert.
 */
package com.teltavia.basecomponet.base;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class XHLBaseProviderMultiAdapter<T> extends BaseRcAdapter<T,BaseViewHolder> {

    /**
     * Holds one provider per view type; registering a second provider with the same type replaces
     * the first.
     */
    private SparseArray<XHLBaseItemProvider<T>> mItemProviders = new SparseArray<>();

    public XHLBaseProviderMultiAdapter(List<T> data) {
        // Layout id 0 is passed because holders are created by the providers in
        // onCreateDefViewHolder; the blank provider is registered at construction so its type
        // resolves unless a later provider replaces it.
        super(0, data);
        addItemProvider(new BlankRcProvider());
    }

    @Override
    public RecyclerView getRecyclerView() {
        return super.getRecyclerView();
    }

    public void addItemProvider(XHLBaseItemProvider provider){
        // Links the provider back to this adapter before storing it under its own type.
        provider.setAdapter(this);
        mItemProviders.put(provider.getItemViewType(),provider);
    }

    /**
     * Does exactly what addItemProvider does.
     */
    public void setItemProvider(XHLBaseItemProvider provider) {
        provider.setAdapter(this);
        mItemProviders.put(provider.getItemViewType(), provider);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder baseViewHolder = super.onCreateViewHolder(parent, viewType);
        XHLBaseItemProvider provider = getItemProvider(viewType);
        if(provider == null){
            LogUtils.e("onCreateDefViewHolder: 当前传入的provider type是" + viewType + " 在type列表里面没有找到, 看看是不是没有addprovider");
            // The fallback instance is created anew on each call; it is neither stored nor given
            // this adapter.
            provider = new EmptyViewRcProvider();
        }
        provider.onViewHolderCreated(baseViewHolder, viewType);
        return baseViewHolder;
    }

    @Override
    public BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        XHLBaseItemProvider provider = getItemProvider(viewType);
        if(provider == null){
            LogUtils.e("onCreateDefViewHolder: 当前传入的provider type是" + viewType + " 在type列表里面没有找到, 看看是不是没有addprovider");
            provider = new EmptyViewRcProvider();
        }
        // The provider receives the parent's context before it builds the holder.
        provider.context = parent.getContext();
        return provider.onCreateViewHolder(parent, viewType);
    }

    @Override
    public int getDefItemViewType(int position) {
        return getItemType(getData(), position);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, T data) {
        // A holder whose type has no registered provider is left unbound, matching the empty-view
        // fallback used at creation.
        XHLBaseItemProvider<T> provider = getItemProvider(baseViewHolder.getItemViewType());
        if (provider == null) {
            return;
        }
        provider.convert(baseViewHolder,data);
    }

    public XHLBaseItemProvider<T> getItemProvider(int viewType) {
        return mItemProviders.get(viewType);
    }

    public List<XHLBaseItemProvider> getItemProviderListByTypeArr(int[] types){
        List<XHLBaseItemProvider> arrList = new ArrayList<>();
        for(int provider : types){
            // An unregistered type adds a null entry, so the result has one element per input
            // type, in the same order.
            arrList.add(getItemProvider(provider));
        }
        return arrList;
    }

    protected abstract int getItemType(List<T> data, int position);



}
