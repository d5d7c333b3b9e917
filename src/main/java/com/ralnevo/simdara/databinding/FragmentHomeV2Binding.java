/*
 * Abstract binding for the fragment_home_v2 layout: it holds eleven final view references and
 * offers static factories that inflate or bind that layout. Each inflate or bind overload that
 * takes no component fetches DataBindingUtil's default component and forwards to the deprecated
 * overload. That overload calls ViewDataBinding with the fixed layout id and casts the result to
 * this type. Subclasses supply the views through the protected constructor.
 */
package com.ralnevo.simdara.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import com.ralnevo.khmer.TextViewKhmerNormal;
import com.ralnevo.simdara.R;

public abstract class FragmentHomeV2Binding extends ViewDataBinding {
  @NonNull
  public final Button btnBecomeMemberOnHome;

  /**
   * Typed as Space, while btnBecomeMemberOnHome is a Button, so it cannot be treated as a button.
   */
  @NonNull
  public final Space btnBecomeMemberOnHomeTmp;

  @NonNull
  public final ImageView imgHelp;

  @NonNull
  public final ImageView imgUser;

  @NonNull
  public final TextViewKhmerNormal layExpireMsg;

  /**
   * Typed as Space, while layExpireMsg is a TextViewKhmerNormal.
   */
  @NonNull
  public final Space layExpireMsgTmp;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView textUser;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvTmp;

  @NonNull
  public final ViewPager vpFeature;

  /**
   * Parameters come in alphabetical field order and are stored as given. Callers must pass the
   * views in exactly this order, because several share a type and a swap would still compile.
   */
  protected FragmentHomeV2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnBecomeMemberOnHome,
      Space btnBecomeMemberOnHomeTmp,
      ImageView imgHelp,
      ImageView imgUser,
      TextViewKhmerNormal layExpireMsg,
      Space layExpireMsgTmp,
      RecyclerView rv,
      TextView textUser,
      Toolbar toolbar,
      TextView tvTmp,
      ViewPager vpFeature) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBecomeMemberOnHome = btnBecomeMemberOnHome;
    this.btnBecomeMemberOnHomeTmp = btnBecomeMemberOnHomeTmp;
    this.imgHelp = imgHelp;
    this.imgUser = imgUser;
    this.layExpireMsg = layExpireMsg;
    this.layExpireMsgTmp = layExpireMsgTmp;
    this.rv = rv;
    this.textUser = textUser;
    this.toolbar = toolbar;
    this.tvTmp = tvTmp;
    this.vpFeature = vpFeature;
  }

  @NonNull
  public static FragmentHomeV2Binding inflate(@NonNull LayoutInflater inflater,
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
  public static FragmentHomeV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated tree is added to root; with false, root, when given,
    // only supplies layout parameters for the top view.
    return ViewDataBinding.<FragmentHomeV2Binding>inflateInternal(inflater, R.layout.fragment_home_v2, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentHomeV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   * Use the other version of inflate(LayoutInflater)
   * if you are not using an external DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static FragmentHomeV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attachToRoot false returns a detached view whose top-level layout
    // attributes have no parent to generate parameters from.
    return ViewDataBinding.<FragmentHomeV2Binding>inflateInternal(inflater, R.layout.fragment_home_v2, null, false, component);
  }

  public static FragmentHomeV2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   * Use the other version of bind(View)
   * if you are not using an external DataBindingComponent.
   */
  @Deprecated
  public static FragmentHomeV2Binding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view being the root of a fragment_home_v2 layout, since the lookup is
    // keyed on that layout id.
    return (FragmentHomeV2Binding)bind(component, view, R.layout.fragment_home_v2);
  }
}
