/*
 * Pulls a Bitmap out of a Glide drawable: a plain bitmap drawable gives its bitmap, and an
 * animated GIF gives its first frame.
 */
package com.ralnevo.simdara.utils.glide;

import android.graphics.Bitmap;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.load.resource.gif.GifDrawable;

public final class GlideUtils
{
	private GlideUtils()
	{
	}

	public static Bitmap getBitmap(GlideDrawable drawable)
	{
		Bitmap bitmap = null;
		if (drawable instanceof GlideBitmapDrawable)
		{
			bitmap = ((GlideBitmapDrawable) drawable).getBitmap();
		}
		else if (drawable instanceof GifDrawable)
		{
			bitmap = ((GifDrawable) drawable).getFirstFrame();
		}
		// Stays null for a null drawable or any other GlideDrawable type, so callers must check
		// it.
		return bitmap;
	}
}
