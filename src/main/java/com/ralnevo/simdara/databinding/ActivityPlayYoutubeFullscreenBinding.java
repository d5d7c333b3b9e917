package com.ralnevo.simdara.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.youtube.player.YouTubePlayerView;
import com.ralnevo.simdara.R;

public abstract class ActivityPlayYoutubeFullscreenBinding extends ViewDataBinding {
  @NonNull
  public final YouTubePlayerView pv;

  protected ActivityPlayYoutubeFullscreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
      YouTubePlayerView pv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pv = pv;
  }

  @NonNull
  public static ActivityPlayYoutubeFullscreenBinding inflate(@NonNull LayoutInflater inflater,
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
  public static ActivityPlayYoutubeFullscreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityPlayYoutubeFullscreenBinding>inflateInternal(inflater, R.layout.activity_play_youtube_fullscreen, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPlayYoutubeFullscreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   * Use the other version of inflate(LayoutInflater)
   * if you are not using an external DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ActivityPlayYoutubeFullscreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityPlayYoutubeFullscreenBinding>inflateInternal(inflater, R.layout.activity_play_youtube_fullscreen, null, false, component);
  }

  public static ActivityPlayYoutubeFullscreenBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   * Use the other version of bind(View)
   * if you are not using an external DataBindingComponent.
   */
  @Deprecated
  public static ActivityPlayYoutubeFullscreenBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityPlayYoutubeFullscreenBinding)bind(component, view, R.layout.activity_play_youtube_fullscreen);
  }
}
