/*
 * Glide request listener base that prints load failures and leaves onResourceReady to subclasses.
 */
package com.ralnevo.simdara.utils.glide;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public abstract class LoadImageCallback implements RequestListener<String, GlideDrawable>
{
	@Override
	public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource)
	{
		if (e != null)
		{
			e.printStackTrace();
		}

		// Returning false lets Glide carry on with its normal failure handling.
		return false;
	}
}
