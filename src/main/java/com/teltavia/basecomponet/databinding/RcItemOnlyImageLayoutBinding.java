/*
 * Base binding for a layout with one variable, model, which may be any Object; the Impl subclass
 * stores it and schedules rebinding.
 */
package com.teltavia.basecomponet.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public abstract class RcItemOnlyImageLayoutBinding extends ViewDataBinding {
  @Bindable
  protected Object mModel;

  protected RcItemOnlyImageLayoutBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setModel(@Nullable Object model);

  @Nullable
  public Object getModel() {
    return mModel;
  }
}
