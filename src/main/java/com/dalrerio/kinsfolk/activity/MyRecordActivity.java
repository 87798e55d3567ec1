/*
 * Shows the user's record page in the inherited web view and handles one request from its
 * JavaScript bridge: changing the profile photo. A modifyphoto message opens an action sheet for
 * camera or gallery. The chosen image goes through a square crop, then setPicToView scales it,
 * encodes it as a Base64 JPEG and starts ModifyPhotoTask. After a successful upload the page is
 * notified through the bridge, and LoadInfoTask refreshes the stored photo URL and the RongIM user
 * info.
 */
package com.dalrerio.kinsfolk.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;

import com.dalrerio.kinsfolk.R;
import com.dalrerio.kinsfolk.dto.Result;
import com.dalrerio.kinsfolk.dto.kinsfolkinfo.KinsfolkInfo;
import com.dalrerio.kinsfolk.dto.kinsfolkinfo.OKinsfolkInfo;
import com.dalrerio.kinsfolk.dto.modifyphoto.ModifyPhotoInfo;
import com.dalrerio.kinsfolk.util.DialogUtils;
import com.dalrerio.kinsfolk.util.FileUtil;
import com.dalrerio.kinsfolk.util.GsonUtil;
import com.dalrerio.kinsfolk.util.HttpUtil;
import com.dalrerio.kinsfolk.util.ImageUtil;
import com.dalrerio.kinsfolk.util.StringUtil;
import com.dalrerio.kinsfolk.util.ToastUtil;
import com.dalrerio.kinsfolk.util.exception.EagleException;
import com.dalrerio.kinsfolk.widget.ActionSheet;
import com.dalrerio.kinsfolk.widget.dialog.LoadingDialog;
import com.dalrerio.kinsfolk.widget.jsbridge.WVJBWebViewClient;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class MyRecordActivity extends BaseWebViewActivity {
	private MyRecordActivity mActivity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = this;
		getHeaderLayout().setCenterTitle(R.string.mine_record);
		getHeaderLayout().getCenterImage().setVisibility(View.GONE);
		getHeaderLayout().getLeftImage().setImageResource(R.drawable.header_left);
		getHeaderLayout().getLeftText().setText(R.string.common_return);
		// The page receives the user id and token from preferences as query parameters, each
		// defaulting to an empty string.
		loadUrl("https://kinsfolk.example/thefamily_server/qs/html/myrecord.html" + "?userId=" + sUtil.get("kinsfolkId", "") + "&Token=" + sUtil.get("Token", ""));
	}

	@Override
	protected void addListeners() {
		super.addListeners();
		getHeaderLayout().getLeftLayout().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mActivity.onBackPressed();
				mActivity.finish();
			}
		});
	}

	@Override
	protected void baseWVJBResponseCallback(Object data, WVJBWebViewClient.WVJBResponseCallback callback) {
		// 网页请求修改头像
		if (StringUtil.isNotNil(data.toString())) {
			// Only a bridge message whose text starts with modifyphoto opens the photo menu; other
			// messages do nothing here.
			if (data.toString().startsWith("modifyphoto")) {
				ActionSheet actionSheet = new ActionSheet(mActivity);
				actionSheet.setCancelButtonTitle(R.string.common_cancel);
				actionSheet.addItems(getResources().getStringArray(R.array.mine_photo_type));
				actionSheet.setItemClickListener(new ActionSheet.MenuItemClickListener() {
					@Override
					public void onItemClick(int itemPosition) {
						switch (itemPosition) {
						case 0:// 拍照
							// 判断是否是伪登陆
							if (sUtil.get("isPretendLogin", false)) {
								new DialogUtils(mActivity).pretendLoginDialog().show();
							} else {
								// The timestamped name is kept in mImageName because the camera
								// writes to that external-storage file via EXTRA_OUTPUT, and
								// request code 2 rebuilds the same path to find it.
								mImageName = "eagle_kinsfolk_" + System.currentTimeMillis() + ".jpg";
								Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
								intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), mImageName)));
								startActivityForResult(intent, 2);
							}
							break;
						case 1:// 从相册选取
							// 判断是否是伪登陆
							if (sUtil.get("isPretendLogin", false)) {
								new DialogUtils(mActivity).pretendLoginDialog().show();
							} else {
								// Gallery picks use request code 1, and the chosen image comes
								// back as the result Intent's data URI.
								Intent it = new Intent(Intent.ACTION_PICK, null);
								it.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
								startActivityForResult(it, 1);
							}
							break;
						default:
							break;
						}
					}
				});
				actionSheet.setCancelableOnTouchMenuOutside(true);
				actionSheet.showMenu();
			}
		}
	}

	/**
	 * Both fields carry state across activity results: mImageName from the camera launch to code
	 * 2, and tempUri from startPhotoZoom to code 3.
	 */
	private String mImageName;
	private Uri tempUri;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request codes form a chain: 1 (gallery) and 2 (camera) both feed startPhotoZoom, which
		// starts the cropper with code 3, and only code 3 leads to an upload.
		switch (requestCode) {
		case 1:
			// Codes 1 and 2 do not check resultCode. A pick is skipped only when no data URI
			// returns, and a capture only when its file does not exist.
			if (data != null && data.getData() != null) {
				startPhotoZoom(data.getData());
			}
			break;
		case 2:
			File temp = new File(Environment.getExternalStorageDirectory() + "/" + mImageName);
			if (temp != null && temp.exists()) {
				startPhotoZoom(Uri.fromFile(temp));
			}
			break;
		case 3:
			if (resultCode == RESULT_OK) {
				// The crop is read back from tempUri rather than from the returned Intent;
				// try-with-resources closes the stream, and a bitmap that fails to decode is
				// skipped.
				try (InputStream inputStream = getContentResolver().openInputStream(tempUri)) {
					Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
					if (bitmap != null) {
						setPicToView(bitmap);
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 裁剪图片
	 * 
	 * @param uri
	 */
	public void startPhotoZoom(Uri uri) {
		// Requests a crop with a 1:1 aspect and 200 by 200 output, written as JPEG to small.jpg
		// under FileUtil's save path; tempUri records that file for code 3.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 200);
		intent.putExtra("outputY", 200);
		tempUri = Uri.fromFile(new File(FileUtil.getFileSavePath() + "/small.jpg"));
		intent.putExtra(MediaStore.EXTRA_OUTPUT, tempUri);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		startActivityForResult(intent, 3);
	}

	/**
	 * 上传裁剪之后的图片数据
	 * 
	 * @param bitmap
	 */
	private void setPicToView(Bitmap bitmap) {
		if (bitmap != null) {
			// The crop is scaled to 200 by 200 again, compressed at quality 100, and sent as a
			// data URI whose Base64 body uses DEFAULT flags, which wrap lines every 76 characters.
			Bitmap smallBitmap = ImageUtil.zoomImage(bitmap, 200.0, 200.0);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			smallBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
			byte[] bytes = baos.toByteArray();
			String imgBaseStr = "data:image/jpeg;base64," + Base64.encodeToString(bytes, Base64.DEFAULT);
			new ModifyPhotoTask().execute(sUtil.get("kinsfolkId", ""), imgBaseStr);
			// Only the scaled copy is recycled, after its bytes were already encoded into
			// imgBaseStr; the bitmap passed in is left alone.
			smallBitmap.recycle();
		}
	}

	private class ModifyPhotoTask extends AsyncTask<String, EagleException, String> {

		@Override
		protected String doInBackground(String... params) {
			String result = null;
			try {
				result = HttpUtil.getRequestByToken("https://kinsfolk.example/thefamily_server/json/kinsfolk/customer/kinsfolk/modifyPhoto", GsonUtil.beanToGson(new ModifyPhotoInfo(params[0], params[1])));
			} catch (EagleException e) {
				e.printStackTrace();
				publishProgress(e);
			}
			return result;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mLoadingDialog = new LoadingDialog(mActivity);
			mLoadingDialog.setTips(R.string.upload_loading);
			mLoadingDialog.show();
		}

		@Override
		protected void onProgressUpdate(EagleException... values) {
			super.onProgressUpdate(values);
			ToastUtil.showDefaultToastLong(mActivity, values[0].getMessage());
		}

		@Override
		protected void onPostExecute(String result) {
			mLoadingDialog.dismiss();
			if (StringUtil.isNotNil(result)) {
				Result r = GsonUtil.gsonToBean(result, Result.class);
				if (r.getCode().equals("Sucess")) {
					// On success the page gets the message success through the bridge with an
					// empty reply handler, and LoadInfoTask then refetches the profile to pick up
					// the new photo URL.
					webViewClient.send("success", new WVJBWebViewClient.WVJBResponseCallback() {
						@Override
						public void callback(Object data) {
						}
					});
					// 请求数据
					new LoadInfoTask().execute(sUtil.get("kinsfolkId", ""));
				} else {
					ToastUtil.showDefaultToastLong(mActivity, r.getValue().toString());
				}
			}
			super.onPostExecute(result);
		}
	}

	private class LoadInfoTask extends AsyncTask<String, EagleException, String> {

		@Override
		protected String doInBackground(String... params) {
			String result = null;
			try {
				result = HttpUtil.getRequestByToken("https://kinsfolk.example/thefamily_server/json/kinsfolk/customer/kinsfolk/kinsfolkinfo", GsonUtil.beanToGson(new KinsfolkInfo(params[0])));
			} catch (EagleException e) {
				// No publishProgress here, so a failed profile fetch only prints its stack trace
				// and onPostExecute receives null.
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			if (StringUtil.isNotNil(result)) {
				Result r = GsonUtil.gsonToBean(result, Result.class);
				if (r.getCode().equals("Sucess")) {
					// The response value is parsed again as OKinsfolkInfo. Its photo URL is stored
					// under IM_PROTRAITURL and set as the RongIM current user's portrait, together
					// with the IM id and name already held in preferences.
					OKinsfolkInfo oKinsfolkInfo = GsonUtil.gsonToBean(r.getValue().toString(), OKinsfolkInfo.class);
					sUtil.set("IM_PROTRAITURL", oKinsfolkInfo.getKinsfolkPhotoUrl());
					RongIM.getInstance().setCurrentUserInfo(
							new UserInfo(sUtil.get("IM_USERID", ""), sUtil.get("IM_USERNAME", ""), Uri.parse(oKinsfolkInfo.getKinsfolkPhotoUrl())));
				} else {
					ToastUtil.showDefaultToastLong(mActivity, r.getValue().toString());
				}
			}
			super.onPostExecute(result);
		}
	}
}
