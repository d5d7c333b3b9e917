package com.ralnevo.tools;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

public class BitmapUtile
{
	@SuppressLint("NewApi")
	public static Bitmap blurRenderScript(Context context, Bitmap smallBitmap, int radius)
	{
		Bitmap bitmap;
		try
		{
			// The blur uses 4-byte RGBA pixels (U8_4), so the input is first copied into
			// ARGB_8888. If that copy fails, the original bitmap is blurred as it is.
			bitmap = RGB565toARGB888(smallBitmap);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			bitmap = smallBitmap;
		}

		Bitmap outBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);

		RenderScript rs = RenderScript.create(context);
		try
		{
			Allocation input = Allocation.createFromBitmap(rs, bitmap);
			Allocation output = Allocation.createFromBitmap(rs, outBitmap);
			ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));

			script.setInput(input);
			// ScriptIntrinsicBlur accepts a radius above 0 and up to 25; other values throw.
			script.setRadius(radius);
			script.forEach(output);

			output.copyTo(outBitmap);
		}
		finally
		{
			// The result is already copied into outBitmap, so the RenderScript context can be released
			// here, whether or not a step threw.
			rs.destroy();
		}

		return outBitmap;
	}

	private static Bitmap RGB565toARGB888(Bitmap img) throws Exception
	{
		int numPixels = img.getWidth() * img.getHeight();
		int[] pixels = new int[numPixels];

		// Get pixels. Each int is the color values for one pixel.
		img.getPixels(pixels, 0, img.getWidth(), 0, 0, img.getWidth(), img.getHeight());

		// Create a Bitmap of the appropriate format.
		Bitmap result = Bitmap.createBitmap(img.getWidth(), img.getHeight(), Bitmap.Config.ARGB_8888);

		// Set RGB pixels.
		result.setPixels(pixels, 0, result.getWidth(), 0, 0, result.getWidth(), result.getHeight());
		return result;
	}
}
