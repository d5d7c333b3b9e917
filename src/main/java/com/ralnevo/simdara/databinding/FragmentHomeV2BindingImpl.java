/*
 * Concrete binding for fragment_home_v2, rooted in a FrameLayout, that finds eleven child views by
 * id and passes them to the parent's final fields. The public constructor runs mapBindings into a
 * twelve-slot array. The private constructor casts each slot, clears the root's tag, attaches the
 * binding to the root and calls invalidateAll. After that, mDirtyFlags holds the only pending
 * work, and executeBindings clears it.
 */
package com.ralnevo.simdara.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.ralnevo.simdara.R;

public class FragmentHomeV2BindingImpl extends FragmentHomeV2Binding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Slots run from 1 to 11 here; slot 0 is the root, which is why 12 slots are requested.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.toolbar, 1);
    sViewsWithIds.put(R.id.imgUser, 2);
    sViewsWithIds.put(R.id.textUser, 3);
    sViewsWithIds.put(R.id.imgHelp, 4);
    sViewsWithIds.put(R.id.layExpireMsgTmp, 5);
    sViewsWithIds.put(R.id.vpFeature, 6);
    sViewsWithIds.put(R.id.rv, 7);
    sViewsWithIds.put(R.id.tvTmp, 8);
    sViewsWithIds.put(R.id.btnBecomeMemberOnHomeTmp, 9);
    sViewsWithIds.put(R.id.layExpireMsg, 10);
    sViewsWithIds.put(R.id.btnBecomeMemberOnHome, 11);
  }
  private long mDirtyFlags = -1L;
  @NonNull
  private final android.widget.FrameLayout mboundView0;

  public FragmentHomeV2BindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }
  private FragmentHomeV2BindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the parent's alphabetical parameters, so the slots appear out of order:
    // btnBecomeMemberOnHome comes first from slot 11, and layExpireMsgTmp comes from slot 5. A
    // slot holding the wrong view type throws ClassCastException during construction.
    super(bindingComponent, root, 0
        , (android.widget.Button) bindings[11]
        , (android.widget.Space) bindings[9]
        , (android.widget.ImageView) bindings[4]
        , (android.widget.ImageView) bindings[2]
        , (com.ralnevo.khmer.TextViewKhmerNormal) bindings[10]
        , (android.widget.Space) bindings[5]
        , (android.support.v7.widget.RecyclerView) bindings[7]
        , (android.widget.TextView) bindings[3]
        , (android.support.v7.widget.Toolbar) bindings[1]
        , (android.widget.TextView) bindings[8]
        , (android.support.v4.view.ViewPager) bindings[6]
        );
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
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
    // Reading and resetting happen under one lock. An invalidateAll racing with this pass either
    // lands before the reset and is cleared, or lands after it and leaves hasPendingBindings true.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }

}
