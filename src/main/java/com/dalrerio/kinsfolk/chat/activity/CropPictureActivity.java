/*
 * Lets the user crop a picture passed in as "photo_uri" to a fixed clip window. The window is as
 * wide as the screen and 9/16 as tall. The picture is loaded resized to bounds of 960 by 960, then
 * placed through a Matrix so it just covers the window. Touch gestures then drag or pinch-zoom
 * that matrix, with limits that keep the window covered. On confirm, the window's area is read
 * from the parent layout's drawing cache and saved as a JPEG. Its file URI goes back to the caller
 * under "crop_uri".
 */
package com.dalrerio.kinsfolk.chat.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dalrerio.kinsfolk.R;
import com.dalrerio.kinsfolk.activity.BaseActivity;
import com.dalrerio.kinsfolk.util.FileUtil;
import com.dalrerio.kinsfolk.widget.ClipView;

import io.rong.imkit.utils.BitmapUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;

public class CropPictureActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener {

	private String TAG = CropPictureActivity.class.getSimpleName();
	private ImageView mImageView;
	private ClipView mClipView;
	private Matrix matrix = new Matrix();
	/**
	 * Snapshot of matrix taken when a drag or zoom starts; each move rebuilds matrix from it, so
	 * moves do not pile up.
	 */
	private Matrix savedMatrix = new Matrix();
	private Bitmap mBitmap;
	private TouchStatus touchStatus = TouchStatus.NONE;
	private PointF startPoint = new PointF();
	/**
	 * Image translation at the moment of ACTION_DOWN, used as the base for the drag limits.
	 */
	private PointF startTrans = new PointF();
	private PointF middlePoint = new PointF();
	private float oldDist = 1f;
	/**
	 * Smallest scale at which the image still covers the whole clip window; set once in
	 * initClipView.
	 */
	private float minScale;
	private Button confrim;

	public enum TouchStatus {
		NONE, DRAG, ZOOM
	}

	@SuppressLint("NewApi")
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBaseContentView(R.layout.chat_ac_croppicture);
		getHeaderLayout().setCenterTitle(R.string.chat_crop_picture);
		getHeaderLayout().getLeftImage().setImageResource(R.drawable.header_left);
		getHeaderLayout().getLeftText().setText(R.string.common_return);
		getHeaderLayout().getCenterImage().setVisibility(View.GONE);
		Uri uri = getIntent().getParcelableExtra("photo_uri");
		if (uri != null) {
			try {
				// On an IOException or NullPointerException mBitmap stays null, and the check
				// below ends the activity.
				mBitmap = BitmapUtil.getResizedBitmap(this, uri, 960, 960);
			} catch (IOException e) {
				e.printStackTrace();
				Log.e(TAG, String.valueOf(e.getMessage()));
			} catch (NullPointerException e) {
				e.printStackTrace();
				Log.e(TAG, String.valueOf(e.getMessage()));
			}
		} else {
			finish();
		}
		// a photo that can't be read leaves nothing to crop
		if (mBitmap == null) {
			finish();
			return;
		}

		ViewTreeObserver observer = mImageView.getViewTreeObserver();
		// Waits for the first layout pass so the clip view is sized from measured views; the
		// listener removes itself so initClipView runs once.
		observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			@SuppressWarnings("deprecation")
			@SuppressLint("NewApi")
			@Override
			public void onGlobalLayout() {
				mImageView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				initClipView();
			}
		});
	}

	private void initClipView() {
		// Example: a 1080-pixel-wide screen gives a 1080 by 607 window, since 1080 * 9 / 16 is 607
		// in integer division.
		mClipView = new ClipView(this, getResources().getDisplayMetrics().widthPixels,
				getResources().getDisplayMetrics().widthPixels * 9 / 16);
		mClipView.addOnDrawCompleteListener(new ClipView.OnDrawListenerComplete() {

			@Override
			public void onDrawCompelete() {
				// The clip margins are only known once the ClipView has drawn, so placement
				// happens here, once.
				mClipView.removeOnDrawCompleteListener();
				int clipLeftMargin = mClipView.getClipLeftMargin() + mClipView.getClipWidth() / 2;
				int clipTopMargin = mClipView.getClipTopMargin() + mClipView.getClipHeight() / 2;
				int imageWidth = mBitmap.getWidth();
				int imageHeight = mBitmap.getHeight();
				// The larger of the two fit ratios wins. Example: with a 1080 by 607 window, a 960
				// by 720 image keeps 1.125, since 720 * 1.125 = 810 covers 607. A 960 by 480 image
				// reaches only 540 at 1.125, so it takes 607 / 480 ≈ 1.265.
				minScale = 1f * mClipView.getClipWidth() / imageWidth;
				if (imageHeight * minScale < mClipView.getClipHeight()) {
					minScale = 1f * mClipView.getClipHeight() / imageHeight;
				}
				float imageHalfWidth = imageWidth * minScale / 2;
				float imageHalfHeight = imageHeight * minScale / 2;
				mImageView.setScaleType(ImageView.ScaleType.MATRIX);
				matrix.postScale(minScale, minScale);
				// Centres the scaled image on the window's centre point.
				matrix.postTranslate(clipLeftMargin - (imageHalfWidth), clipTopMargin - imageHalfHeight);
				mImageView.setImageMatrix(matrix);
				// The bitmap is set only after its matrix, so it first appears already in place.
				mImageView.setImageBitmap(mBitmap);
			}

		});
		((RelativeLayout) mImageView.getParent()).addView(mClipView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));

	}

	public File saveBitmapFile(Bitmap bitmap) {
		// Named after the current time in milliseconds; try-with-resources closes the stream on
		// both paths.
		File file = new File(FileUtil.getFileSavePath() + "/" + new Date().getTime() + ".jpg");
		// null when the file can't be written in full
		try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file))) {
			if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos)) {
				throw new IOException("The picture was not written: " + file);
			}
			bos.flush();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		return file;
	}

	@Override
	public void onClick(View v) {
		// Ignored while a gesture is in progress. If clipping yields null or saving fails, the
		// activity finishes without a result, so the caller gets RESULT_CANCELED.
		if (v.getId() == R.id.rc_confrim && touchStatus == TouchStatus.NONE) {
			Bitmap b = getClipBitmap();
			File cropFile = b == null ? null : saveBitmapFile(b);
			if (cropFile != null) {
				Uri cropUri = Uri.fromFile(cropFile);
				Intent data = new Intent();
				data.putExtra("crop_uri", cropUri);
				setResult(RESULT_OK, data);
				// The crop is recycled only after it has been written; mBitmap is left for
				// onDestroy.
				b.recycle();
			}
			finish();
		}

	}

	@Override
	protected void findViews() {
		mImageView = (ImageView) findViewById(R.id.imageView);
		confrim = (Button) findViewById(R.id.rc_confrim);
	}

	@Override
	protected void addListeners() {
		confrim.setOnClickListener(this);
		mImageView.setOnTouchListener(this);
		getHeaderLayout().getLeftLayout().setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The back handling runs first, then finish() ends the activity.
				onBackPressed();
				finish();
				
			}
		});

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mBitmap != null && !mBitmap.isRecycled()) {
			mBitmap.recycle();
			mBitmap = null;
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		ImageView view = (ImageView) v;
		float[] matrixValues;
		float[] upMatrixValues;
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			// A new gesture starts as a drag from the current matrix and translation.
			savedMatrix.set(matrix);
			startPoint.set(event.getX(), event.getY());
			matrixValues = new float[9];
			mImageView.getImageMatrix().getValues(matrixValues);
			startTrans.set(matrixValues[Matrix.MTRANS_X], matrixValues[Matrix.MTRANS_Y]);
			touchStatus = TouchStatus.DRAG;
			break;
		case MotionEvent.ACTION_MOVE:
			if (touchStatus == TouchStatus.DRAG) {
				matrix.set(savedMatrix);
				matrixValues = new float[9];
				mImageView.getImageMatrix().getValues(matrixValues);
				float scaleX = matrixValues[Matrix.MSCALE_X];
				float scaleY = matrixValues[Matrix.MSCALE_Y];
				float dx = event.getX() - startPoint.x;
				float dy = event.getY() - startPoint.y;
				// 检查边缘
				float d = mClipView.getClipTopMargin() - startTrans.y;
				if (dy > 0 && dy > d) {
					dy = d;
				}
				// An upward drag may only lift the image bottom up to the window bottom, so d is
				// zero or negative here.
				d = mClipView.getClipTopMargin() + mClipView.getClipHeight() - startTrans.y
						- mImageView.getDrawable().getIntrinsicHeight() * scaleY;
				if (dy < 0 && dy < d) {
					dy = d;
				}

				// Rightward travel is capped by how far the image's left edge started beyond x =
				// 0.
				d = Math.abs(startTrans.x);
				if (dx > 0 && dx > d) {
					dx = d;
				}

				// Leftward travel is capped by the scaled width left over past the window's right
				// edge.
				d = scaleX * mImageView.getDrawable().getIntrinsicWidth() - mClipView.getClipWidth();
				d = d - Math.abs(startTrans.x);
				if (dx < 0 && dx < -d) {
					dx = -d;
				}
				matrix.postTranslate(dx, dy);
			} else if (touchStatus == TouchStatus.ZOOM) {
				float newDist = spacing(event);
				// Moves whose pointer spacing is 10 pixels or less are ignored, which also avoids
				// dividing by a tiny distance.
				if (newDist > 10f) {
					matrix.set(savedMatrix);
					float s = newDist / oldDist;
					// Scales from savedMatrix by the ratio of the new to the starting pointer
					// distance, about the midpoint taken at ACTION_POINTER_DOWN.
					matrix.postScale(s, s, middlePoint.x, middlePoint.y);
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			touchStatus = TouchStatus.NONE;
			break;
		case MotionEvent.ACTION_POINTER_UP:
			upMatrixValues = new float[9];
			mImageView.getImageMatrix().getValues(upMatrixValues);
			float upScale = upMatrixValues[Matrix.MSCALE_X];
			// When a pinch ends below minScale, the image is scaled back up about the view centre.
			if (minScale > upScale) {
				matrix.postScale(minScale / upScale, minScale / upScale, mImageView.getWidth() / 2,
						mImageView.getHeight() / 2);
				Handler handler = new Handler();
				handler.post(new Runnable() {

					@Override
					public void run() {
						float[] matrixs = new float[9];
						mImageView.getImageMatrix().getValues(matrixs);
						matrix.postTranslate(mClipView.getClipLeftMargin() + mClipView.getClipWidth() / 2
								- mBitmap.getWidth() * minScale / 2 - matrixs[Matrix.MTRANS_X], mClipView.getClipTopMargin()
								+ mClipView.getClipHeight() / 2 - mBitmap.getHeight() * minScale / 2
								- matrixs[Matrix.MTRANS_Y]);
						mImageView.setImageMatrix(matrix);

					}
				});
			} else {
				System.out.println("touchStatus=" + touchStatus);
				if (touchStatus == TouchStatus.ZOOM) {
					// After a zoom, the image is shifted back so it covers the window.
					float tranX = 0, tranY = 0;
					if (upMatrixValues[Matrix.MTRANS_X] > 0) {
						tranX = -upMatrixValues[Matrix.MTRANS_X];
					}
					System.out.println(mClipView.getClipWidth() + "-" + mBitmap.getWidth() * upScale);
					if (upMatrixValues[Matrix.MTRANS_X] < (mClipView.getClipWidth() - mBitmap.getWidth() * upScale)) {
						tranX = (mClipView.getClipWidth() - mBitmap.getWidth() * upScale - upMatrixValues[Matrix.MTRANS_X]);
					}
					if (upMatrixValues[Matrix.MTRANS_Y] > mClipView.getClipTopMargin()) {
						tranY = mClipView.getClipTopMargin() - upMatrixValues[Matrix.MTRANS_Y];
					}


					// Gap between the window bottom and the image bottom. Example: window height
					// 607 and top 400, image height 600 and y 400 give d = 7, so the image shifts
					// down 7.
					float d = mClipView.getClipHeight()
							- (mBitmap.getHeight() * upScale + upMatrixValues[Matrix.MTRANS_Y] - mClipView.getClipTopMargin());
					if (d > 0) {
						tranY = d;
					}
					matrix.postTranslate(tranX, tranY);
				}

			}
			touchStatus = TouchStatus.NONE;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			// Zoom starts only if the two pointers are more than 10 pixels apart; otherwise the
			// state stays as it was.
			oldDist = spacing(event);
			if (oldDist > 10f) {
				savedMatrix.set(matrix);
				midPoint(middlePoint, event);
				touchStatus = TouchStatus.ZOOM;
			}
			break;
		}
		// The matrix is applied after every event; returning true keeps the whole gesture stream
		// coming to this listener.
		view.setImageMatrix(matrix);

		return true;
	}

	/**
	 * Distance between pointer 0 and pointer 1; used only while two pointers are down.
	 */
	private float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}

	private void midPoint(PointF point, MotionEvent event) {
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		point.set(x / 2, y / 2);
	}

	@SuppressWarnings("deprecation")
	private Bitmap getClipBitmap() {
		RelativeLayout rl = (RelativeLayout) mImageView.getParent();
		// The parent holds the image and the clip overlay, so the cache shows what is on screen.
		// The crop rectangle is copied out before the cache is released.
		rl.setDrawingCacheEnabled(true);
		rl.buildDrawingCache();
		Bitmap finalBitmap = Bitmap.createBitmap(rl.getDrawingCache(), mClipView.getClipLeftMargin(),
				mClipView.getClipTopMargin(), mClipView.getClipWidth(), mClipView.getClipHeight());
		rl.destroyDrawingCache();
		return finalBitmap;
	}
}
