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

import com.ralnevo.khmer.TextViewKhmerBold;
import com.ralnevo.khmer.TextViewKhmerNormal;
import com.ralnevo.simdara.R;

public abstract class ItemlistFavoriteBinding extends ViewDataBinding {
  @NonNull
  public final CardView btn;

  @NonNull
  public final ImageView img;

  @NonNull
  public final ImageView imgFavorite;

  @NonNull
  public final TextViewKhmerNormal tvDescription;

  @NonNull
  public final TextViewKhmerBold tvTitle;

  protected ItemlistFavoriteBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView btn,
      ImageView img,
      ImageView imgFavorite,
      TextViewKhmerNormal tvDescription,
      TextViewKhmerBold tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btn = btn;
    this.img = img;
    this.imgFavorite = imgFavorite;
    this.tvDescription = tvDescription;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ItemlistFavoriteBinding inflate(@NonNull LayoutInflater inflater,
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
  public static ItemlistFavoriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemlistFavoriteBinding>inflateInternal(inflater, R.layout.itemlist_favorite, root, attachToRoot, component);
  }

  @NonNull
  public static ItemlistFavoriteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   * Use the other version of inflate(LayoutInflater)
   * if you are not using an external DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ItemlistFavoriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemlistFavoriteBinding>inflateInternal(inflater, R.layout.itemlist_favorite, null, false, component);
  }

  public static ItemlistFavoriteBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   * Use the other version of bind(View)
   * if you are not using an external DataBindingComponent.
   */
  @Deprecated
  public static ItemlistFavoriteBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemlistFavoriteBinding)bind(component, view, R.layout.itemlist_favorite);
  }
}
