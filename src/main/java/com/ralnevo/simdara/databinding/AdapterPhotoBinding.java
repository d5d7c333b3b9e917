package com.ralnevo.simdara.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ralnevo.simdara.R;

public abstract class AdapterPhotoBinding extends ViewDataBinding {
  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView imgFeature;

  protected AdapterPhotoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardView,
      ImageView imgFeature) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
    this.imgFeature = imgFeature;
  }

  @NonNull
  public static AdapterPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   * Use the other version of inflate(LayoutInflater, ViewGroup, boolean)
   * if you are not using an external DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static AdapterPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdapterPhotoBinding>inflateInternal(inflater, R.layout.adapter_photo, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   * Use the other version of inflate(LayoutInflater)
   * if you are not using an external DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static AdapterPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AdapterPhotoBinding>inflateInternal(inflater, R.layout.adapter_photo, null, false, component);
  }

  public static AdapterPhotoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   * Use the other version of bind(View)
   * if you are not using an external DataBindingComponent.
   */
  @Deprecated
  public static AdapterPhotoBinding bind(@NonNull View view, @Nullable Object component) {
    return (AdapterPhotoBinding)bind(component, view, R.layout.adapter_photo);
  }
}
