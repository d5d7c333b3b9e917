package jp.wasabeef.glide.transformations;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v8.renderscript.Allocation;
import android.support.v8.renderscript.Element;
import android.support.v8.renderscript.RenderScript;
import android.support.v8.renderscript.ScriptIntrinsicBlur;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Stand-in for glide-transformations' jp.wasabeef.glide.transformations.BlurTransformation (Glide
 * 3): a Glide bitmap transformation that blurs a copy of the image with RenderScript's blur, radius
 * 25 pixels.
 */
public class BlurTransformation extends BitmapTransformation {
    private static final int RADIUS = 25;

    private final Context context;

    public BlurTransformation(Context context) {
        super(context);
        this.context = context.getApplicationContext();
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap bitmap = toTransform.copy(Bitmap.Config.ARGB_8888, true);
        // Unlike the library, which destroys its RenderScript after each blur, this stub creates a
        // new one on every call and never releases it.
        RenderScript rs = RenderScript.create(context);
        Allocation input = Allocation.createFromBitmap(rs, bitmap, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);
        Allocation output = Allocation.createTyped(rs, input.getType());
        ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        blur.setRadius(RADIUS);
        blur.setInput(input);
        blur.forEach(output);
        output.copyTo(bitmap);
        return bitmap;
    }

    @Override
    public String getId() {
        return "BlurTransformation(radius=" + RADIUS + ")";
    }
}
