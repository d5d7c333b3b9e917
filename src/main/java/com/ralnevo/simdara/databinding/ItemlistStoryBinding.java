package com.ralnevo.simdara.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ralnevo.khmer.TextViewKhmerBold;
import com.ralnevo.simdara.R;

/**
 * Abstract binding for the itemlist_story layout. It exposes the eight views that have ids and
 * declares no variables, so there is no setter and nothing to bind.
 */
public abstract class ItemlistStoryBinding extends ViewDataBinding {
  @NonNull
  public final ImageView img;

  @NonNull
  public final ImageView imgPlay;

  @NonNull
  public final ImageView imgUser;

  @NonNull
  public final FrameLayout layImage;

  @NonNull
  public final TextViewKhmerBold tvDescription;

  @NonNull
  public final TextViewKhmerBold tvName;

  @NonNull
  public final TextViewKhmerBold tvPosition;

  @NonNull
  public final TextViewKhmerBold tvTitle;

  /**
   * Each field is set once, from the views found while mapping the layout. The subclass decides
   * which mapped slot feeds each parameter.
   */
  protected ItemlistStoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView img, ImageView imgPlay, ImageView imgUser, FrameLayout layImage,
      TextViewKhmerBold tvDescription, TextViewKhmerBold tvName, TextViewKhmerBold tvPosition,
      TextViewKhmerBold tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.img = img;
    this.imgPlay = imgPlay;
    this.imgUser = imgUser;
    this.layImage = layImage;
    this.tvDescription = tvDescription;
    this.tvName = tvName;
    this.tvPosition = tvPosition;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ItemlistStoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component registered with DataBindingUtil. The parent supplies layout
    // params, and the view is attached to it only when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   * Use the other version of inflate(LayoutInflater, ViewGroup, boolean)
   * if you are not using an external DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ItemlistStoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemlistStoryBinding>inflateInternal(inflater, R.layout.itemlist_story, root, attachToRoot, component);
  }

  @NonNull
  public static ItemlistStoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   * Use the other version of inflate(LayoutInflater)
   * if you are not using an external DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ItemlistStoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and never attaches, so the root element's layout params are not
    // resolved against any parent.
    return ViewDataBinding.<ItemlistStoryBinding>inflateInternal(inflater, R.layout.itemlist_story, null, false, component);
  }

  public static ItemlistStoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   * Use the other version of bind(View)
   * if you are not using an external DataBindingComponent.
   */
  @Deprecated
  public static ItemlistStoryBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from itemlist_story, because the binding class is
    // looked up by that layout id.
    return (ItemlistStoryBinding)bind(component, view, R.layout.itemlist_story);
  }
}
