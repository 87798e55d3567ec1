/*
 * Builds new bitmaps from a source that is only read: a copy scaled by a matrix to an exact size,
 * or a same-sized ARGB copy drawn through a shader as a rounded rectangle. The drawable overload
 * unwraps the bitmap, rounds it and wraps the result again.
 */
package com.dalrerio.kinsfolk.util;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;

/**
 * Bitmap helpers: scaling to a size and rounding the corners.
 */
public class ImageUtil {

	/** Scales the bitmap to the given width and height. */
	public static Bitmap zoomImage(Bitmap bitmap, double newWidth, double newHeight) {
		Matrix matrix = new Matrix();
		// The x and y factors are separate, so the aspect ratio is not kept: a 200x100 bitmap
		// zoomed to 50x50 gets factors 0.25 and 0.5.
		matrix.postScale((float) (newWidth / bitmap.getWidth()), (float) (newHeight / bitmap.getHeight()));
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	public static Bitmap toRoundCorner(Bitmap bitmap, int pixels) {
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// The shader fills the rounded rectangle with the source's own pixels, and the corners
		// outside it stay transparent in the ARGB_8888 output.
		paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		new Canvas(output).drawRoundRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), pixels, pixels, paint);
		return output;
	}

	public static BitmapDrawable toRoundCorner(BitmapDrawable drawable, int pixels) {
		return new BitmapDrawable(toRoundCorner(drawable.getBitmap(), pixels));
	}
}
