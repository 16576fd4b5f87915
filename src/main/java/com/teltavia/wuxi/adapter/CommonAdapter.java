package com.teltavia.wuxi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.teltavia.wuxi.R;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.List;

/**
 * 通用列表适配器：每行用给定布局，ViewHolder 由 holderClass 反射创建，其字段按字段名到布局里找
 * 同名 id 的控件赋值；数据绑定交给 HandleCallBack。holderClass 须是可无参实例化的（静态）类。
 */
public class CommonAdapter extends BaseAdapter {

    private final Context context;
    private final List<?> data;
    private final int layoutId;
    private final Class<?> holderClass;
    private final HandleCallBack handleCallBack;

    public CommonAdapter(Context context, List<?> data, int layoutId, Class<?> holderClass, HandleCallBack handleCallBack) {
        this.context = context;
        this.data = data;
        this.layoutId = layoutId;
        this.holderClass = holderClass;
        this.handleCallBack = handleCallBack;
    }

    /** 移除一行（调用方随后刷新） */
    public void removeItem(int position) {
        data.remove(position);
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Object holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
            holder = createHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = convertView.getTag();
        }
        if (handleCallBack != null) {
            handleCallBack.handle(position, convertView, parent, holder, getItem(position));
        }
        return convertView;
    }

    /**
     * 新建 holder，并把与字段同名的控件填进字段
     */
    private Object createHolder(View convertView) {
        try {
            Constructor<?> constructor = holderClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            Object holder = constructor.newInstance();
            for (Field field : holderClass.getDeclaredFields()) {
                if (!View.class.isAssignableFrom(field.getType())) {
                    continue;
                }
                int id = findId(field.getName());
                if (id == 0) {
                    continue;
                }
                View view = convertView.findViewById(id);
                if (view != null && field.getType().isInstance(view)) {
                    field.setAccessible(true);
                    field.set(holder, view);
                }
            }
            return holder;
        } catch (Exception e) {
            throw new IllegalStateException("Cannot create view holder " + holderClass.getName(), e);
        }
    }

    private int findId(String name) {
        try {
            return R.id.class.getField(name).getInt(null);
        } catch (Exception e) {
            return context.getResources().getIdentifier(name, "id", context.getPackageName());
        }
    }

    /**
     * 绑定一行：holder 为该行的 ViewHolder，item 为该行数据
     */
    public interface HandleCallBack {
        void handle(int position, View convertView, ViewGroup parent, Object holder, Object item);
    }
}
