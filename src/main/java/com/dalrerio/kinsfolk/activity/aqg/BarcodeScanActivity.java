/*
 * Ties the camera to the preview surface and the QR reader. onResume opens the camera and
 * subscribes to frames, surfaceCreated shows the preview on the surface, and onPreviewFrame
 * decodes each frame until one yields text. That text and the manual input screen's result both
 * leave through returnCode, which sets the result and finishes the screen. onPause releases the
 * camera so that other apps, or the next onResume, can open it again.
 */
package com.dalrerio.kinsfolk.activity.aqg;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.dalrerio.kinsfolk.R;
import com.dalrerio.kinsfolk.activity.BaseActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.IOException;

/**
 * Scans a device's bind code (a QR code) from the camera preview; the code can also be typed
 * on the manual input screen. Either way it returns RESULT_OK with "result" (the code) and
 * "sos" (true when it was started with the extra "sos" = "sos").
 */
@SuppressWarnings("deprecation")
public class BarcodeScanActivity extends BaseActivity implements Camera.PreviewCallback, SurfaceHolder.Callback {
	private static final String TAG = BarcodeScanActivity.class.getSimpleName();
	private static final int MANUAL_INPUT_REQUEST_CODE = 2;
	private SurfaceView mPreview;
	private Camera mCamera;
	private boolean mSOS;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBaseContentView(R.layout.aqg_act_barcode_scan);
		// Any other value, or no extra at all, gives false. The flag is only passed back to the
		// caller.
		mSOS = "sos".equals(getIntent().getStringExtra("sos"));
		getHeaderLayout().setCenterTitle(R.string.aqg_binding_title);
		getHeaderLayout().getCenterImage().setVisibility(View.GONE);
		getHeaderLayout().getLeftImage().setImageResource(R.drawable.header_left);
		getHeaderLayout().getLeftText().setText(R.string.common_return);
		// surfaceCreated starts the preview once the surface exists. Without this callback the
		// camera would have nothing to draw on.
		mPreview.getHolder().addCallback(this);
	}

	@Override
	protected void findViews() {
		mPreview = (SurfaceView) findViewById(R.id.scanPreview);
	}

	@Override
	protected void addListeners() {
		getHeaderLayout().getLeftLayout().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.manualBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivityForResult(new Intent(BarcodeScanActivity.this, ManualInputActivity.class),
						MANUAL_INPUT_REQUEST_CODE);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			// Camera.open throws when the camera is busy or not allowed. The screen then has no
			// preview, and the manual input button is the only way to enter a code.
			mCamera = Camera.open();
		} catch (RuntimeException e) {
			Log.e(TAG, "no camera", e);
		}
		if (mCamera != null) {
			mCamera.setPreviewCallback(this);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (mCamera != null) {
			// The callback is removed before release so that no frame reaches onPreviewFrame from
			// a released camera. mCamera is set to null so that surfaceCreated and the next
			// onResume see no camera.
			mCamera.setPreviewCallback(null);
			mCamera.stopPreview();
			mCamera.release();
			mCamera = null;
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (mCamera != null) {
			try {
				mCamera.setPreviewDisplay(holder);
				mCamera.startPreview();
			} catch (IOException e) {
				Log.e(TAG, "no preview", e);
			}
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}

	/** Each preview frame (NV21: its luminance first) is searched for a QR code. */
	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		// Once returnCode has called finish, frames still arriving are ignored, so later frames do
		// not return a second code.
		if (isFinishing() || data == null) {
			return;
		}
		Camera.Size size = camera.getParameters().getPreviewSize();
		// The source reads only the first width×height bytes, which form the luminance plane,
		// across the whole frame from offset 0,0. For a 640×480 preview that is 307200 bytes. The
		// false argument means the image is not mirrored.
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0,
				size.width, size.height, false);
		try {
			// HybridBinarizer turns grey levels into black and white using local thresholds.
			// decode throws NotFoundException for every frame without a code, which is the usual
			// case and is ignored. That catch must come before ReaderException because it is a
			// subclass of it.
			String code = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
			returnCode(code);
		} catch (NotFoundException e) {
			// no code in this frame
		} catch (ReaderException e) {
			Log.i(TAG, "unreadable code: " + e);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == MANUAL_INPUT_REQUEST_CODE && resultCode == RESULT_OK) {
			// The manual screen puts the typed code in "result". A cancelled input returns no
			// RESULT_OK, so scanning simply continues.
			returnCode(data.getExtras().getString("result"));
		}
	}

	private void returnCode(String code) {
		Intent intent = new Intent();
		intent.putExtra("result", code);
		intent.putExtra("sos", mSOS);
		setResult(RESULT_OK, intent);
		finish();
	}
}
