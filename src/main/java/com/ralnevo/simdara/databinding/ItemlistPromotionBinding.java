/*
 * Exposes typed handles to the four views of the itemlist_promotion layout and the static ways to
 * obtain them. Inflate builds a new tree and bind wraps one that already exists. Overloads without
 * a component pass DataBindingUtil.getDefaultComponent() to their deprecated twins, which name
 * R.layout.itemlist_promotion when calling ViewDataBinding. The concrete subclass resolves the
 * views and feeds them to the protected constructor.
 */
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

public abstract class ItemlistPromotionBinding extends ViewDataBinding {
  @NonNull
  public final CardView btn;

  @NonNull
  public final ImageView img;

  @NonNull
  public final TextViewKhmerNormal tvExpireDate;

  @NonNull
  public final TextViewKhmerBold tvTitle;

  /**
   * The subclass supplies the root CardView as btn, so btn is the whole item view, not a child
   * inside it.
   */
  protected ItemlistPromotionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView btn, ImageView img, TextViewKhmerNormal tvExpireDate, TextViewKhmerBold tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btn = btn;
    this.img = img;
    this.tvExpireDate = tvExpireDate;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ItemlistPromotionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The row is inflated with root's layout params but left detached when attachToRoot is false,
    // letting a list add it itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemlistPromotionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id decides which concrete binding ViewDataBinding builds, so the returned object
    // is always of this type.
    return ViewDataBinding.<ItemlistPromotionBinding>inflateInternal(inflater, R.layout.itemlist_promotion, root, attachToRoot, component);
  }

  @NonNull
  public static ItemlistPromotionBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root's layout_ attributes are not applied until the view is placed in
    // a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemlistPromotionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The fixed null parent and false make this the detached form of the four-argument inflate.
    return ViewDataBinding.<ItemlistPromotionBinding>inflateInternal(inflater, R.layout.itemlist_promotion, null, false, component);
  }

  public static ItemlistPromotionBinding bind(@NonNull View view) {
    // For a view already inflated from itemlist_promotion; no new views are created.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemlistPromotionBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the base bind choosing the binding class from this layout id.
    return (ItemlistPromotionBinding)bind(component, view, R.layout.itemlist_promotion);
  }
}
