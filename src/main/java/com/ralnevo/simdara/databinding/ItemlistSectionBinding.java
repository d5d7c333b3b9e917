/*
 * Gives typed access to the seven views of the itemlist_section layout: a root FrameLayout, an
 * image, an AnimateHorizontalProgressBar, three TextViewKhmer views and a plain View named
 * vSeleted. Static inflate methods create a new tree, and bind wraps an existing one. The
 * component-free overloads fetch DataBindingUtil.getDefaultComponent() and delegate to the
 * deprecated overloads, which call ViewDataBinding with R.layout.itemlist_section. The concrete
 * subclass supplies the views through the protected constructor.
 */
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
import com.ralnevo.khmer.TextViewKhmerNormal;
import com.ralnevo.simdara.R;
import com.daasuu.ahp.AnimateHorizontalProgressBar;

public abstract class ItemlistSectionBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout btn;

  @NonNull
  public final ImageView img;

  @NonNull
  public final AnimateHorizontalProgressBar pgb;

  @NonNull
  public final TextViewKhmerNormal tvDescription;

  @NonNull
  public final TextViewKhmerBold tvTitle;

  @NonNull
  public final TextViewKhmerNormal tvViewed;

  @NonNull
  public final View vSeleted;

  /**
   * btn receives the layout's root FrameLayout from the subclass; vSeleted is typed only as View,
   * so callers get no narrower type for it.
   */
  protected ItemlistSectionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout btn, ImageView img, AnimateHorizontalProgressBar pgb, TextViewKhmerNormal tvDescription,
      TextViewKhmerBold tvTitle, TextViewKhmerNormal tvViewed, View vSeleted) {
    // The local field count sets how many observed fields ViewDataBinding tracks; the subclass
    // passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.btn = btn;
    this.img = img;
    this.pgb = pgb;
    this.tvDescription = tvDescription;
    this.tvTitle = tvTitle;
    this.tvViewed = tvViewed;
    this.vSeleted = vSeleted;
  }

  @NonNull
  public static ItemlistSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot false yields a row with root's layout params that is not yet a child of root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemlistSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // ViewDataBinding maps this layout id to the concrete class, which makes the returned type
    // fit.
    return ViewDataBinding.<ItemlistSectionBinding>inflateInternal(inflater, R.layout.itemlist_section, root, attachToRoot, component);
  }

  @NonNull
  public static ItemlistSectionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not resolved against any container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemlistSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Fixed null parent and false give the detached, parentless inflate.
    return ViewDataBinding.<ItemlistSectionBinding>inflateInternal(inflater, R.layout.itemlist_section, null, false, component);
  }

  public static ItemlistSectionBinding bind(@NonNull View view) {
    // Expects a view whose tree was inflated from itemlist_section; it wraps that tree instead of
    // inflating.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemlistSectionBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is sound because the binding class is chosen from the layout id passed here.
    return (ItemlistSectionBinding)bind(component, view, R.layout.itemlist_section);
  }
}
