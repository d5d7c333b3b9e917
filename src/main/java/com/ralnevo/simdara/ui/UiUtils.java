/*
 * Static UI helpers: loading images into ImageViews with Glide, blurring bitmaps in place with
 * RenderScript, swipe-refresh colors, ViewStub visibility, sharing the app's store page, and
 * loading flag images from assets. loadImage, loadImageWithDefault and loadImage_ go through
 * configureImageBitmapRequestBuilder, which decodes as a bitmap, caches on disk and center-crops.
 * The V1, blur and asset loaders build their own Glide request. sRefreshLayoutSchemeColors is the
 * only shared state and is filled once.
 */
package com.ralnevo.simdara.ui;

import android.content.Context;
import android.databinding.BindingAdapter;
import android.databinding.ViewStubProxy;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v8.renderscript.Allocation;
import android.support.v8.renderscript.Element;
import android.support.v8.renderscript.RenderScript;
import android.support.v8.renderscript.ScriptIntrinsicBlur;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ralnevo.simdara.R;
import com.ralnevo.simdara.utils.DeviceUtils;
import com.ralnevo.simdara.utils.Logger;
import com.ralnevo.simdara.utils.StringUtils;
import com.google.common.base.Preconditions;

import jp.wasabeef.glide.transformations.BlurTransformation;

public final class UiUtils {

    private static final String TAG = Logger.makeLogTag(UiUtils.class);
    /**
     * Filled from the first SwipeRefreshLayout's context, then reused for every later one.
     */
    private static int[] sRefreshLayoutSchemeColors;

    private UiUtils() {
    }

    /**
     * Data-binding adapter for android:src with a String value, so layouts can bind a URL straight
     * to an ImageView.
     */
    @BindingAdapter("android:src")
    public static void loadImage(ImageView imageView, String url) {
        String fixUrl;
        // A null or empty url starts no request, so the view keeps what it showed before. Newlines
        // are stripped first, for example "ab\ncd" loads "abcd".
        if (url != null && url.length() > 0) {
            fixUrl = url.replace("\n", "");
            createImageBitmapRequest(imageView.getContext(), fixUrl).into(imageView);
        }
    }

    public static void loadImageV1(ImageView imageView, String url) {
        Glide.with(imageView.getContext())
                .load(url)
                .into(imageView);
    }

    public static void loadImageWithDefault(final ImageView imageView, String url, int defaultResource) {
        String fixUrl;
        // Unlike loadImage there is no null or empty check, so url must be non-null here.
        fixUrl = url.replace("\n", "");
        createImageBitmapRequest(imageView.getContext(), fixUrl).into(imageView);
    }

    public static void loadImageBlurWithDefault(final ImageView imageView, String url, int defaultResource) {
        Glide.with(imageView.getContext())
                .load(url)
                .bitmapTransform(new BlurTransformation(imageView.getContext()))
                .error(defaultResource)
                .placeholder(defaultResource)
                .into(imageView);
    }

    public static void loadImageBlur(final ImageView imageView, String url) {
        Glide.with(imageView.getContext())
                .load(url)
                .bitmapTransform(new BlurTransformation(imageView.getContext()))
                .error(R.drawable.logo_2)
                .into(imageView);
    }

    /**
     * Uses url as given, without stripping newlines. It shows the loading drawable until the image
     * arrives, or the error drawable if the load fails.
     */
    public static void loadImage_(final ImageView imageView, String url) {
        createImageBitmapRequest(imageView.getContext(), url)
                .placeholder(R.drawable.loading)
                .error(R.drawable.logo_30degree_v2)
                .into(imageView);
    }

    /**
     * DiskCacheStrategy.ALL keeps both the source and the center-cropped result on disk, so a
     * repeat load of the same URL at the same size can skip the download and the crop.
     */
    private static BitmapRequestBuilder<String, Bitmap> configureImageBitmapRequestBuilder(RequestManager request, String url) {
        return request.load(url)
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
        .centerCrop();
    }

    /**
     * The overloads tie the request to a Fragment, an activity or a plain Context through
     * Glide.with; that owner decides when Glide pauses or clears the load.
     */
    public static BitmapRequestBuilder<String, Bitmap> createImageBitmapRequest(Fragment fragment, String url) {
        return configureImageBitmapRequestBuilder(Glide.with(fragment), url);
    }

    public static BitmapRequestBuilder<String, Bitmap> createImageBitmapRequest(FragmentActivity fragment, String url) {
        return configureImageBitmapRequestBuilder(Glide.with(fragment), url);
    }

    public static BitmapRequestBuilder<String, Bitmap> createImageBitmapRequest(Context context, String url) {
        return configureImageBitmapRequestBuilder(Glide.with(context), url);
    }

    /**
     * Uses a fixed radius of 16 and passes it to blurBitmap, which overwrites b.
     */
    public static void blurProfileBitmap(@NonNull Context context, @NonNull Bitmap b) {
        final float BLUR_RADIUS = 16f;
        blurBitmap(context, b, BLUR_RADIUS);
    }

    /**
     * Blurs b in place. The bitmap is copied into an input Allocation, ScriptIntrinsicBlur writes
     * an output of the same type, and copyTo writes it back over b. The radius must stay within
     * RenderScript's accepted range, above 0 and up to 25, and U8_4 expects four 8-bit channels
     * per pixel.
     */
    public static void blurBitmap(@NonNull Context context, @NonNull Bitmap b, float blurRadius) {
        final RenderScript rs = RenderScript.create(context);
        final Allocation input = Allocation.createFromBitmap(
                rs, b, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);
        final Allocation output = Allocation.createTyped(rs, input.getType());
        final ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        script.setRadius(blurRadius);
        script.setInput(input);
        script.forEach(output);
        output.copyTo(b);
        // Releases the script, both allocations and then the RenderScript context, because each
        // call creates a fresh context.
        script.destroy();
        output.destroy();
        input.destroy();
        rs.destroy();
    }

    public static void setSwipeRefreshSchemeColors(SwipeRefreshLayout swipeRefreshLayout) {
        // Colors are resolved only once; later calls reuse them even when they come from another
        // context or theme.
        if (sRefreshLayoutSchemeColors == null) {
            Context context = swipeRefreshLayout.getContext();
            sRefreshLayoutSchemeColors = new int[]{
                    ContextCompat.getColor(context, R.color.colorPrimaryDark),
                    ContextCompat.getColor(context, R.color.colorAccent),
            };
        }
        swipeRefreshLayout.setColorSchemeColors(sRefreshLayoutSchemeColors);
    }

    static void setViewStubVisibility(@NonNull ViewStubProxy viewStubProxy, boolean visible) {
        // Fails fast with a NullPointerException carrying this message when the proxy is null.
        Preconditions.checkNotNull(viewStubProxy, "Set visibility on a null ViewStubProxy?");
        if (visible) {
            // Before inflation only the ViewStub exists: making it VISIBLE inflates it, while GONE
            // leaves it uninflated. After inflation the stub has left the hierarchy, so the
            // inflated root is shown or hidden instead.
            if (!viewStubProxy.isInflated()) {
                viewStubProxy.getViewStub().setVisibility(View.VISIBLE);
            } else {
                viewStubProxy.getRoot().setVisibility(View.VISIBLE);
            }
        } else {
            if (!viewStubProxy.isInflated()) {
                viewStubProxy.getViewStub().setVisibility(View.GONE);
            } else {
                viewStubProxy.getRoot().setVisibility(View.GONE);
            }
        }
    }

    static void shareApp(Context context) {
        // Builds the store page link from this package name and opens a share chooser titled with
        // R.string.send_to.
        String appLink = StringUtils.format("https://play.google.com/store/apps/details?id=%s", context.getPackageName());
        context.startActivity(DeviceUtils.createShareChooserIntent(context.getString(R.string.send_to), appLink));
    }

    public static void loadImageFromAsset(ImageView imageView, String asset) {
        // asset is a file name inside the flags folder of the app's assets; it is appended as is,
        // with no encoding.
        Glide.with(imageView.getContext()).load(Uri.parse("file:///android_asset/flags/" + asset)).into(imageView);
    }
}
