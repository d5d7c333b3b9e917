/*
 * Holds the typed view handles for the itemlist_motivation_quote layout: nine final fields
 * reference views from one inflated copy, and the static inflate and bind methods create or attach
 * an instance. Each overload without a component argument fetches
 * DataBindingUtil.getDefaultComponent() and forwards to its deprecated twin. That twin hands
 * R.layout.itemlist_motivation_quote to ViewDataBinding, which builds the concrete subclass. The
 * subclass looks the views up and passes them to the protected constructor, so callers only read
 * the fields.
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
import com.ralnevo.simdara.R;

public abstract class ItemlistMotivationQuoteBinding extends ViewDataBinding {
  @NonNull
  public final ImageView img;

  @NonNull
  public final ImageView imgPlay;

  @NonNull
  public final ImageView imgUser;

  @NonNull
  public final FrameLayout layImage;

  @NonNull
  public final FrameLayout layTitle;

  @NonNull
  public final TextViewKhmerBold tvDescription;

  @NonNull
  public final TextViewKhmerBold tvName;

  @NonNull
  public final TextViewKhmerBold tvPosition;

  @NonNull
  public final TextViewKhmerBold tvTitle;

  /**
   * Stores each view exactly as handed in; _localFieldCount goes to ViewDataBinding, which sizes
   * its table of observed fields from it, and the subclass passes 0.
   */
  protected ItemlistMotivationQuoteBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView img, ImageView imgPlay, ImageView imgUser, FrameLayout layImage, FrameLayout layTitle,
      TextViewKhmerBold tvDescription, TextViewKhmerBold tvName, TextViewKhmerBold tvPosition,
      TextViewKhmerBold tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.img = img;
    this.imgPlay = imgPlay;
    this.imgUser = imgUser;
    this.layImage = layImage;
    this.layTitle = layTitle;
    this.tvDescription = tvDescription;
    this.tvName = tvName;
    this.tvPosition = tvPosition;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ItemlistMotivationQuoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false the view gets layout params from root but is not added to it, which
    // is what a list adapter creating a row needs.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemlistMotivationQuoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id chosen here is what lets ViewDataBinding pick the matching concrete class, so
    // the generic result fits this type.
    return ViewDataBinding.<ItemlistMotivationQuoteBinding>inflateInternal(inflater, R.layout.itemlist_motivation_quote, root, attachToRoot, component);
  }

  @NonNull
  public static ItemlistMotivationQuoteBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent means the root's layout_ attributes are not resolved against any
    // container until the view is added somewhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemlistMotivationQuoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, the fixed form of the three-argument call.
    return ViewDataBinding.<ItemlistMotivationQuoteBinding>inflateInternal(inflater, R.layout.itemlist_motivation_quote, null, false, component);
  }

  public static ItemlistMotivationQuoteBinding bind(@NonNull View view) {
    // Wraps a view already inflated from itemlist_motivation_quote instead of inflating a new
    // tree.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemlistMotivationQuoteBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the base bind resolves the binding class from the layout id given
    // here.
    return (ItemlistMotivationQuoteBinding)bind(component, view, R.layout.itemlist_motivation_quote);
  }
}
