/*
 * Builds one Picasso request that shows the placeholder while loading and on error, crops to the
 * given size, then rounds the corners in a custom transformation.
 */
package com.dalrerio.kinsfolk.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

/**
 * Loads a remote picture into a view with Picasso, resized and with rounded corners.
 */
public class PicassoUtil {

	public static void loadRemoteViewWithCorner(Context context, String url, int placeholder, int width,
			int height, final int corner, ImageView view) {
		Picasso.with(context).load(url).placeholder(placeholder).error(placeholder).resize(width, height)
				.centerCrop().transform(new Transformation() {
					@Override
					public Bitmap transform(Bitmap source) {
						Bitmap rounded = ImageUtil.toRoundCorner(source, corner);
						// toRoundCorner draws into a new bitmap, so the source is no longer needed
						// and is recycled here.
						source.recycle();
						return rounded;
					}

					@Override
					public String key() {
						// The radius is part of the key, so results with different corners are
						// cached apart.
						return "corner" + corner;
					}
				}).into(view);
	}
}
