/*
 * Wires the story list-item layout to its eight view fields, with no bound variables or
 * expressions. The public constructor has the binding runtime walk the inflated root through
 * mapBindings, which fills a nine-slot array. Slot 0 holds the root FrameLayout and slots 1 to 8
 * come from the id table in the static block. The private constructor then hands those slots to
 * the parent's fields. The dirty flags only record whether a rebind is pending, and
 * executeBindings just clears them because nothing is written to the views.
 */
package com.ralnevo.simdara.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.ralnevo.simdara.R;

public class ItemlistStoryBindingImpl extends ItemlistStoryBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Each id is mapped to the bindings-array index that the private constructor reads, for
    // example R.id.img goes to slot 7 and becomes the img field.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.imgUser, 1);
    sViewsWithIds.put(R.id.tvName, 2);
    sViewsWithIds.put(R.id.tvPosition, 3);
    sViewsWithIds.put(R.id.tvTitle, 4);
    sViewsWithIds.put(R.id.tvDescription, 5);
    sViewsWithIds.put(R.id.layImage, 6);
    sViewsWithIds.put(R.id.img, 7);
    sViewsWithIds.put(R.id.imgPlay, 8);
  }
  /**
   * -1 sets every bit, so the binding reports pending work until the first executeBindings.
   */
  private long mDirtyFlags = -1L;
  @NonNull
  private final android.widget.FrameLayout mboundView0;

  public ItemlistStoryBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 9 is the slot count: the root plus the eight id-mapped views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  private ItemlistStoryBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[7]
        , (android.widget.ImageView) bindings[8]
        , (android.widget.ImageView) bindings[1]
        , (android.widget.FrameLayout) bindings[6]
        , (com.ralnevo.khmer.TextViewKhmerBold) bindings[5]
        , (com.ralnevo.khmer.TextViewKhmerBold) bindings[2]
        , (com.ralnevo.khmer.TextViewKhmerBold) bindings[3]
        , (com.ralnevo.khmer.TextViewKhmerBold) bindings[4]
        );
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    // setRootTag stores this binding on the root view, which lets the static bind lookups find it
    // later.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x1 is the only flag this layout uses. requestRebind then schedules executeBindings.
        mDirtyFlags = 0x1L;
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
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      // The flags are copied and reset together under the lock, so a change flagged while the
      // bindings run is kept for the next pass.
      mDirtyFlags = 0;
    }
  }

}
