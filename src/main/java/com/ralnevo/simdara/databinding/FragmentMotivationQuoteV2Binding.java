package com.ralnevo.simdara.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralnevo.simdara.R;
import com.ralnevo.simdara.db.MotivationalQuote;

public abstract class FragmentMotivationQuoteV2Binding extends ViewDataBinding {
  @Bindable
  protected MotivationalQuote mQuote;

  protected FragmentMotivationQuoteV2Binding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @Nullable
  public MotivationalQuote getQuote() {
    return mQuote;
  }

  public abstract void setQuote(@Nullable MotivationalQuote quote);

  @NonNull
  public static FragmentMotivationQuoteV2Binding inflate(@NonNull LayoutInflater inflater,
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
  public static FragmentMotivationQuoteV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMotivationQuoteV2Binding>inflateInternal(inflater, R.layout.fragment_motivation_quote_v2, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMotivationQuoteV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   * Use the other version of inflate(LayoutInflater)
   * if you are not using an external DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static FragmentMotivationQuoteV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentMotivationQuoteV2Binding>inflateInternal(inflater, R.layout.fragment_motivation_quote_v2, null, false, component);
  }

  public static FragmentMotivationQuoteV2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   * Use the other version of bind(View)
   * if you are not using an external DataBindingComponent.
   */
  @Deprecated
  public static FragmentMotivationQuoteV2Binding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentMotivationQuoteV2Binding)bind(component, view, R.layout.fragment_motivation_quote_v2);
  }
}
