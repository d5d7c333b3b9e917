package com.ralnevo.simdara.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.ralnevo.khmer.TextViewKhmerBold;
import com.ralnevo.simdara.R;
import com.ralnevo.simdara.ui.becomMember.MemberSubscriptionOptionsActivity;

/**
 * Binding for itemlist_subscription_option: three views plus one bindable variable, sub, which
 * drives the checkbox and the label.
 */
public abstract class ItemlistSubscriptionOptionBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox cbSubscription;

  @NonNull
  public final LinearLayout laySubscription;

  @NonNull
  public final TextViewKhmerBold tvSubscription;

  /**
   * Written only through setSub in the subclass. A null value leaves the row showing an unchecked
   * box and default text.
   */
  @Bindable
  protected MemberSubscriptionOptionsActivity.LocalSubscription mSub;

  protected ItemlistSubscriptionOptionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CheckBox cbSubscription, LinearLayout laySubscription,
      TextViewKhmerBold tvSubscription) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cbSubscription = cbSubscription;
    this.laySubscription = laySubscription;
    this.tvSubscription = tvSubscription;
  }

  /**
   * Returns the value last passed to setSub, or null if setSub has never been called.
   */
  @Nullable
  public MemberSubscriptionOptionsActivity.LocalSubscription getSub() {
    return mSub;
  }

  /**
   * Implementations store the value, mark it dirty and schedule a rebind. The views change on the
   * next binding pass, not during this call.
   */
  public abstract void setSub(@Nullable MemberSubscriptionOptionsActivity.LocalSubscription sub);

  @NonNull
  public static ItemlistSubscriptionOptionBinding inflate(@NonNull LayoutInflater inflater,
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
  public static ItemlistSubscriptionOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id selects the concrete binding class, so the result is always bound to
    // itemlist_subscription_option.
    return ViewDataBinding.<ItemlistSubscriptionOptionBinding>inflateInternal(inflater, R.layout.itemlist_subscription_option, root, attachToRoot, component);
  }

  @NonNull
  public static ItemlistSubscriptionOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   * Use the other version of inflate(LayoutInflater)
   * if you are not using an external DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ItemlistSubscriptionOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the row is not attached, and its root layout params are not resolved
    // against a parent.
    return ViewDataBinding.<ItemlistSubscriptionOptionBinding>inflateInternal(inflater, R.layout.itemlist_subscription_option, null, false, component);
  }

  public static ItemlistSubscriptionOptionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   * Use the other version of bind(View)
   * if you are not using an external DataBindingComponent.
   */
  @Deprecated
  public static ItemlistSubscriptionOptionBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only for a view inflated from itemlist_subscription_option.
    return (ItemlistSubscriptionOptionBinding)bind(component, view, R.layout.itemlist_subscription_option);
  }
}
