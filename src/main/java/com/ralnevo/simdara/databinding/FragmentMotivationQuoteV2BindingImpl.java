/*
 * Binds one MotivationalQuote to a scrolling layout of two images and three text views. setQuote
 * or setVariable stores the quote, sets dirty bit 0x1 and schedules a rebind, while invalidateAll
 * sets bit 0x2. executeBindings takes and clears the flags under the lock, then reads the quote's
 * image, description, owner image, owner name and owner position. It pushes each value to its
 * view, using UiUtils.loadImage for the images and TextViewBindingAdapter for the text.
 */
package com.ralnevo.simdara.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.ralnevo.simdara.BR;

public class FragmentMotivationQuoteV2BindingImpl extends FragmentMotivationQuoteV2Binding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // No id map is needed because all six views are located by the binding tags the layout puts on
    // views with expressions, filling slots 0 to 5.
    sViewsWithIds = null;
  }
  /**
   * Bit 0x1 marks a new quote and bit 0x2 a full invalidation. The constructor's invalidateAll
   * replaces this -1L with 0x2L.
   */
  private long mDirtyFlags = -1L;
  @NonNull
  private final android.widget.ScrollView mboundView0;
  @NonNull
  private final android.widget.ImageView mboundView1;
  @NonNull
  private final com.ralnevo.khmer.TextViewKhmerBold mboundView2;
  @NonNull
  private final android.widget.ImageView mboundView3;
  @NonNull
  private final com.ralnevo.khmer.TextViewKhmerBold mboundView4;
  @NonNull
  private final com.ralnevo.khmer.TextViewKhmerNormal mboundView5;

  public FragmentMotivationQuoteV2BindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private FragmentMotivationQuoteV2BindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        );
    this.mboundView0 = (android.widget.ScrollView) bindings[0];
    this.mboundView1 = (android.widget.ImageView) bindings[1];
    this.mboundView2 = (com.ralnevo.khmer.TextViewKhmerBold) bindings[2];
    this.mboundView3 = (android.widget.ImageView) bindings[3];
    this.mboundView4 = (com.ralnevo.khmer.TextViewKhmerBold) bindings[4];
    this.mboundView5 = (com.ralnevo.khmer.TextViewKhmerNormal) bindings[5];
    // Clears the tags mapBindings used to find each view, so the tags no longer hold binding
    // markers.
    this.mboundView0.setTag(null);
    this.mboundView1.setTag(null);
    this.mboundView2.setTag(null);
    this.mboundView3.setTag(null);
    this.mboundView4.setTag(null);
    this.mboundView5.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only the quote variable is accepted. Any other id leaves state untouched and returns false.
    if (BR.quote == variableId) {
      setQuote((com.ralnevo.simdara.db.MotivationalQuote) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  public void setQuote(@Nullable com.ralnevo.simdara.db.MotivationalQuote Quote) {
    // The field is written before the dirty bit is set, so an executeBindings that sees the bit
    // also reads this quote.
    this.mQuote = Quote;
    synchronized(this) {
      // ORs rather than assigns, so a pending 0x2 invalidation survives. For example, 0x2 | 0x1
      // gives 0x3.
      mDirtyFlags |= 0x1L;
    }
    // Tells property listeners about BR.quote before the views are refreshed. The refresh itself
    // is only scheduled by the next line.
    notifyPropertyChanged(BR.quote);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Copying and zeroing the flags in one lock means a setQuote made during the rest of this
    // method sets a fresh bit and triggers another pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String quoteImage = null;
    java.lang.String quoteDescription = null;
    java.lang.String quoteOwnerImage = null;
    java.lang.String quoteOwnerName = null;
    java.lang.String quoteOwnerPosition = null;
    // Reads mQuote once, so every view in this pass shows the same quote.
    com.ralnevo.simdara.db.MotivationalQuote quote = mQuote;

    // Mask 0x3 covers both bits: after setQuote the flags are 0x1, and after construction they are
    // 0x2. Either is nonzero, so the fields are read.
    if ((dirtyFlags & 0x3L) != 0) {

            // With a null quote, all five locals stay null and those nulls are still passed to the
            // image loader and text adapter below.
            if (quote != null) {
                // read quote.image
                quoteImage = quote.getImage();
                // read quote.description
                quoteDescription = quote.getDescription();
                // read quote.ownerImage
                quoteOwnerImage = quote.getOwnerImage();
                // read quote.ownerName
                quoteOwnerName = quote.getOwnerName();
                // read quote.ownerPosition
                quoteOwnerPosition = quote.getOwnerPosition();
            }
    }
    // batch finished
    if ((dirtyFlags & 0x3L) != 0) {
        // api target 1
        com.ralnevo.simdara.ui.UiUtils.loadImage(this.mboundView1, quoteImage);
        android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, quoteDescription);
        // The owner photo goes through the same loader as the quote image. The three texts use the
        // library's TextView adapter.
        com.ralnevo.simdara.ui.UiUtils.loadImage(this.mboundView3, quoteOwnerImage);
        android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, quoteOwnerName);
        android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, quoteOwnerPosition);
    }
  }

}
