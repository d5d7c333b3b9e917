/*
 * Concrete binding for the fragment_home layout, rooted in a LinearLayout, that collects seven
 * child views, among them two ViewPagers and a TextViewKhmerNormal, into the parent's fields. The
 * public constructor maps the tree into an eight-slot array. The private constructor casts each
 * slot to its declared type and tags the root, and invalidateAll then schedules the first pass.
 * mDirtyFlags, guarded by the binding's own lock, is the only state the rebind methods share.
 */
package com.ralnevo.simdara.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.ralnevo.simdara.R;

public class FragmentHomeBindingImpl extends FragmentHomeBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.toolbar, 1);
    sViewsWithIds.put(R.id.imgUser, 2);
    sViewsWithIds.put(R.id.textUser, 3);
    sViewsWithIds.put(R.id.layExpireMsg, 4);
    sViewsWithIds.put(R.id.vpFeature, 5);
    sViewsWithIds.put(R.id.tab, 6);
    sViewsWithIds.put(R.id.viewpager, 7);
  }
  private long mDirtyFlags = -1L;
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public FragmentHomeBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 8 is the root slot plus the seven ids in sViewsWithIds; the count must reach past the
    // highest slot, 7.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private FragmentHomeBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Both ViewPagers have the same type, so only the slot number tells them apart: viewpager
    // takes slot 7 and vpFeature takes slot 5. Swapping the two would still compile and bind the
    // wrong pager.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[2]
        , (com.ralnevo.khmer.TextViewKhmerNormal) bindings[4]
        , (android.support.design.widget.TabLayout) bindings[6]
        , (android.widget.TextView) bindings[3]
        , (android.support.v7.widget.Toolbar) bindings[1]
        , (android.support.v4.view.ViewPager) bindings[7]
        , (android.support.v4.view.ViewPager) bindings[5]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Clears the tag the layout placed on the root, so the binding set by setRootTag is the only
    // link left on it.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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
      mDirtyFlags = 0;
    }
  }

}
