/*
 * Starts binding a device by scanning a code. The "bind" button opens BarcodeScanActivity for a
 * result, and forwards this screen's own "sos" string extra when it is set. The hint text opens a
 * one-button dialog. When the scan returns RESULT_OK, the scanned "result" string and a boolean
 * "sos" are handed to BindingDeviceActivity, and this screen closes. Any other result leaves the
 * user on this screen.
 */
package com.dalrerio.kinsfolk.activity.aqg;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.dalrerio.kinsfolk.R;
import com.dalrerio.kinsfolk.activity.BaseActivity;

public class BindingActivity extends BaseActivity {

	/**
	 * Holds this activity so the anonymous listeners below can pass it where a Context is needed.
	 */
	private BindingActivity mActivity;

	private Button mAddButton;
	private TextView aqg_binding_hint2_txt;

	private String mDevice;

	// 二维码扫描
	private static final int SCANNING_REQUEST_CODE = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mActivity = this;
		this.setBaseContentView(R.layout.aqg_act_binding);

		this.getHeaderLayout().setCenterTitle(
				R.string.aqg_binding_title);
		this.getHeaderLayout().getCenterImage().setVisibility(View.GONE);
		this.getHeaderLayout().getLeftImage()
				.setImageResource(R.drawable.header_left);
		this.getHeaderLayout().getLeftText().setText(R.string.common_return);

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void findViews() {
		mAddButton = (Button) findViewById(R.id.addBtn);
		aqg_binding_hint2_txt = (TextView) findViewById(R.id.aqg_binding_hint2_txt);
	}

	@Override
	protected void addListeners() {

		// The "sos" extra is read once, here, and kept for the add button's click handler.
		mDevice = getIntent().getStringExtra("sos");

		this.getHeaderLayout().getLeftLayout()
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}
				});
		
		aqg_binding_hint2_txt.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				final AlertDialog alertDialog = new AlertDialog.Builder(mActivity).create();
				// The dialog is shown before its window content is replaced, so the custom
				// aqg_dialog_binding_hint layout takes the place of the builder's default content.
				alertDialog.show();
				
				Window window = alertDialog.getWindow();
				window.setContentView(R.layout.aqg_dialog_binding_hint);

				Button confirmButton = (Button) window.findViewById(R.id.confirmBtn);

				TextView tipsTV = (TextView) window.findViewById(R.id.dialog_message);

				tipsTV.setText(R.string.aqg_binding_hint2_txt);

				confirmButton.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						alertDialog.dismiss();
					}
				});
				}
			});

		mAddButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent();
				intent.setClass(mActivity, BarcodeScanActivity.class);
				// If a BarcodeScanActivity is already in the task, FLAG_ACTIVITY_CLEAR_TOP clears
				// the activities above it instead of stacking another copy.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				// A null or empty device value is not forwarded, so the scanner sees no "sos"
				// extra at all in that case.
				if (mDevice != null && !"".equals(mDevice)) {
					intent.putExtra("sos", mDevice);
				}
				startActivityForResult(intent, SCANNING_REQUEST_CODE);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case SCANNING_REQUEST_CODE:
			// A cancelled scan (any code other than RESULT_OK) does nothing, and this screen stays
			// open for another try.
			if (resultCode == RESULT_OK) {
				Intent intent = new Intent(mActivity, BindingDeviceActivity.class);
				// On the way back, "sos" is read as a boolean from the scanner's extras. This
				// relies on data and its extras being present whenever RESULT_OK is returned.
				intent.putExtra("sos", data.getExtras().getBoolean("sos"));
				intent.putExtra("result", data.getExtras().getString("result"));
				startActivity(intent);
				finish();
			}
			break;
		default:
			break;
		}
	}

}
