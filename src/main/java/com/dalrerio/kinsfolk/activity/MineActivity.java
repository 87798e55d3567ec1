/*
 * Builds the "Mine" tab screen: it loads the relative's name and avatar, opens the sub-screens
 * from clickable rows, logs out, and replaces the avatar through a camera or album, crop and
 * upload chain. Three AsyncTasks call the server and update the views on the UI thread. Each task
 * shows a shared loading dialog before the request and dismisses it afterwards. The
 * urgency-contact and elder-info rows are gated by a password check that lasts five minutes:
 * isCheckPassword records the target in flag, and LoginTask reads it after the server accepts the
 * password. Request codes 1 (album) and 2 (camera) lead to startPhotoZoom, whose code-3 result is
 * decoded, uploaded by ModifyPhotoTask and then reloaded by LoadInfoTask.
 */
package com.dalrerio.kinsfolk.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.InputType;
import android.util.Base64;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.dalrerio.kinsfolk.R;
import com.dalrerio.kinsfolk.activity.zenrimex.JusLoginDelegate;
import com.dalrerio.kinsfolk.dto.Result;
import com.dalrerio.kinsfolk.dto.kinsfolkinfo.KinsfolkInfo;
import com.dalrerio.kinsfolk.dto.kinsfolkinfo.OKinsfolkInfo;
import com.dalrerio.kinsfolk.dto.login.KinsfolkLoginInfo;
import com.dalrerio.kinsfolk.dto.modifyphoto.ModifyPhotoInfo;
import com.dalrerio.kinsfolk.util.DateHelper;
import com.dalrerio.kinsfolk.util.DialogUtils;
import com.dalrerio.kinsfolk.util.FileUtil;
import com.dalrerio.kinsfolk.util.GsonUtil;
import com.dalrerio.kinsfolk.util.HttpUtil;
import com.dalrerio.kinsfolk.util.ImageUtil;
import com.dalrerio.kinsfolk.util.MD5;
import com.dalrerio.kinsfolk.util.StringUtil;
import com.dalrerio.kinsfolk.util.ToastUtil;
import com.dalrerio.kinsfolk.util.exception.EagleException;
import com.dalrerio.kinsfolk.widget.ActionSheet;
import com.dalrerio.kinsfolk.widget.ActionSheet.MenuItemClickListener;
import com.dalrerio.kinsfolk.widget.RoundImageView;
import com.dalrerio.kinsfolk.widget.dialog.LoadingDialog;
import com.squareup.picasso.Picasso;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * Title: 我的界面
 * 
 * Description: 处理我的界面的逻辑
 * 
 */
public class MineActivity extends BaseActivity {

	/**
	 * Holds the activity itself so that anonymous listeners and inner tasks can pass it as the
	 * Context without writing MineActivity.this.
	 */
	private MineActivity mActivity;

	/**
	 * The password dialog currently shown by isCheckPassword; LoginTask keeps it here so it can
	 * force-close the dialog once the password is accepted.
	 */
	private AlertDialog mAlertDialog;

	/**
	 * 密码验证通过后要打开的界面（急救联系人或老人信息）
	 */
	private String flag;

	/**
	 * 服务记录
	 */
	private FrameLayout mRecordLayout;

	/**
	 * 服务明细
	 */
	private FrameLayout mServiceLayout;

	/**
	 * 急救联系人
	 */
	private FrameLayout mUrgencyLinkmanLayout;

	/**
	 * 老人信息
	 */
	private FrameLayout mOldPeopleLayout;

	/**
	 * 消息提示
	 */
	private FrameLayout mMessageLayout;

	/**
	 * 修改密码
	 */
	private FrameLayout mModifyPassLayout;
	/**
	 * Row that opens ModifyMobileActivity.
	 */
	private FrameLayout mModifyMobileLayout;

	/**
	 * 关于我们
	 */
	private FrameLayout mAboutUsLayout;

	/**
	 * 充值推荐
	 */
	private FrameLayout mRechargeLayout;

	/**
	 * 姓名
	 */
	private TextView mNameTextView;

	/**
	 * 图像
	 */
	private RoundImageView mImageView;

	/**
	 * 退出登录
	 */
	private Button mLoginOut;

	/**
	 * Starts LoadInfoTask at once with the stored kinsfolkId (empty string if none is stored), so
	 * the name and avatar fill in asynchronously after the layout is set.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = this;
		setBaseContentView(R.layout.mine);

		// 加载信息
		new LoadInfoTask().execute(this.sUtil.get("kinsfolkId", ""));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// IM_PROTRAITURL is written by LoadInfoTask, so returning to this screen redraws the last
		// known avatar without a new request; nothing is loaded while it is empty.
		String imHeadUrl = this.sUtil.get("IM_PROTRAITURL", "");
		if (StringUtil.isNotNil(imHeadUrl)) {
			Picasso.with(mActivity).load(Uri.parse(imHeadUrl)).placeholder(R.drawable.head_portrait_default).resize(100, 100).centerCrop().into(mImageView);
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// 通知标签页已选中
		if (hasFocus) {
			// Each time the window gains focus it broadcasts tab_name=Mine, so listeners for the
			// tab-checked action can mark this tab as selected.
			Map<String, String> paramMap = new HashMap<String, String>();
			paramMap.put("tab_name", "Mine");
			sendBroadcast("com.dalrerio.kinsfolk.tab.checked", paramMap);
		}
	}

	/**
	 * Every field assigned here is dereferenced in addListeners, so each id must exist in the mine
	 * layout or registering a listener throws.
	 */
	@Override
	protected void findViews() {
		// 服务记录
		mRecordLayout = (FrameLayout) findViewById(R.id.mine_record_layout);

		// 服务明细
		mServiceLayout = (FrameLayout) findViewById(R.id.mine_service_layout);

		// 急救联系人
		mUrgencyLinkmanLayout = (FrameLayout) findViewById(R.id.mine_urgencylinkman_layout);

		// 老人信息
		mOldPeopleLayout = (FrameLayout) findViewById(R.id.mine_oldpeoplemsg_layout);

		// 消息提示
		mMessageLayout = (FrameLayout) findViewById(R.id.mine_message_layout);

		// 修改密码
		mModifyPassLayout = (FrameLayout) findViewById(R.id.mine_modifypass_layout);
		mModifyMobileLayout = (FrameLayout) findViewById(R.id.mine_modifymobile_layout);

		// 关于我们
		mAboutUsLayout = (FrameLayout) findViewById(R.id.mine_aboutus_layout);
		
		// 充值推荐
		mRechargeLayout = (FrameLayout) findViewById(R.id.mine_recharge_layout);

		// 姓名
		mNameTextView = (TextView) findViewById(R.id.mine_user_xm);

		// 图像
		mImageView = (RoundImageView) findViewById(R.id.mine_user_tx);

		// 退出登录
		mLoginOut = (Button) findViewById(R.id.logoutBtn);
	}

	@Override
	protected void addListeners() {
		// 服务记录设置单击事件
		mRecordLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				openActivity(mActivity, MyRecordActivity.class, false);
			}
		});

		// 服务明细设置单击事件
		mServiceLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				openActivity(mActivity, MyServiceActivity.class, false);
			}
		});

		// 急救联系人设置单击事件
		mUrgencyLinkmanLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// While isPretendLogin is set, the password gate is skipped and the screen opens
				// directly.
				if (sUtil.get("isPretendLogin", false)) {
					openActivity(mActivity, UrgencyLinkmanActivity.class, false);
				} else {
					// isCheckPassword returns true only inside the five-minute window; otherwise
					// it shows the dialog and returns false, and LoginTask opens the screen later
					// if the password is right.
					if (isCheckPassword("urgencyLinkman")) {
						openActivity(mActivity, UrgencyLinkmanActivity.class, false);
					}
				}
			}
		});

		// 充值推荐单击事件
		mRechargeLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				openActivity(mActivity, RechargeActivity.class, false);
			}
		});
		
		// 老人信息单击事件
		mOldPeopleLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Same gating as the urgency-contact row, with "oldPeople" as the flag so that
				// LoginTask opens OldPeopleActivity.
				if (sUtil.get("isPretendLogin", false)) {
					openActivity(mActivity, OldPeopleActivity.class, false);
				} else {
					if (isCheckPassword("oldPeople")) {
						openActivity(mActivity, OldPeopleActivity.class, false);
					}
				}
			}
		});

		// 消息提示设置单击事件
		mMessageLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
			}
		});

		// 修改密码设置单击事件
		mModifyPassLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				openActivity(mActivity, ModifyPasswordActivity.class, false);
			}
		});

		mModifyMobileLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				openActivity(mActivity, ModifyMobileActivity.class, false);
			}
		});

		// 关于我们设置单击事件
		mAboutUsLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				openActivity(mActivity, AboutUsActivity.class, false);
			}
		});

		// 退出登录设置单击事件
		mLoginOut.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clears the login flag and stored password before leaving, then starts the
				// server-side alias removal for this kinsfolkId, opens the login screen, closes
				// the collected activities and disconnects the IM client.
				sUtil.set("isLogin", false);
                sUtil.set("userPass", "");
				new RemoveAliasTask().execute(sUtil.get("kinsfolkId", ""));
				openActivity(mActivity, LoginActivity.class, false);
				ActivityCollector.finishAll();
				JusLoginDelegate.logout();
				RongIM.getInstance().disconnect();
			}
		});

		// Tapping the avatar shows an action sheet whose items come from R.array.mine_photo_type;
		// position 0 takes a photo and position 1 picks from the album.
		mImageView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				ActionSheet actionSheet = new ActionSheet(mActivity);
				actionSheet.setCancelButtonTitle(R.string.common_cancel);
				actionSheet.addItems(MineActivity.this.getResources().getStringArray(R.array.mine_photo_type));
				// 事件处理
				actionSheet.setItemClickListener(new MenuItemClickListener() {
					@Override
					public void onItemClick(int itemPosition) {
						switch (itemPosition) {
							case 0:
								// 拍摄
								if (sUtil.get("isPretendLogin", false)) {
									new DialogUtils(mActivity).pretendLoginDialog().show();
								} else {
									// The timestamped name is kept in mImageName because the
									// camera returns no file path; onActivityResult case 2
									// rebuilds the same path from this field.
									mImageName = "eagle_kinsfolk_" + System.currentTimeMillis() + ".jpg";
									Intent takePhoto = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
									takePhoto.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), mImageName)));
									// Request code 2 tells onActivityResult that the picture was
									// written to the file named by mImageName.
									startActivityForResult(takePhoto, 2);
								}
								break;
							case 1:
								// 从相册中获取
								if (sUtil.get("isPretendLogin", false)) {
									new DialogUtils(mActivity).pretendLoginDialog().show();
								} else {
									Intent openAlbum = new Intent(Intent.ACTION_PICK, null);
									openAlbum.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
									// Request code 1 tells onActivityResult to read the chosen
									// image URI from the returned Intent.
									startActivityForResult(openAlbum, 1);
								}
								break;
							default:
								break;
						}
					}
				});
				//点击窗外事件
				actionSheet.setCancelableOnTouchMenuOutside(true);
				//开始显示窗口
				actionSheet.showMenu();
			}
		});
	}

	/**
	 * Camera output file name; it is set only on the camera path and read back by request code 2.
	 */
	private String mImageName;

	/**
	 * Request codes 1 and 2 feed startPhotoZoom, and code 3 is the crop result. Codes 1 and 2 do
	 * not check resultCode: a cancelled pick returns no data, and a cancelled capture leaves no
	 * file, so both simply stop.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			case 1:
				if (data != null && data.getData() != null) {
					Uri selectedUri = data.getData();
					startPhotoZoom(selectedUri);
				}
				break;
			case 2:
				// The file existence test is what detects a cancelled capture, because the camera
				// writes the file only when a picture is taken.
				File temp = new File(Environment.getExternalStorageDirectory() + "/" + mImageName);
				if (temp != null && temp.exists()) {
					Uri uri = Uri.fromFile(temp);
					startPhotoZoom(uri);
				}
				break;
			case 3:
				if (resultCode == RESULT_OK) {
					Bitmap bitMap = null;
					// The crop writes its output to tempUri rather than into the Intent, so the
					// bitmap is decoded from that URI; a failed decode yields null and no upload
					// happens.
					try (InputStream inputStream = getContentResolver().openInputStream(tempUri)) {
						bitMap = BitmapFactory.decodeStream(inputStream);
						if (bitMap != null) {
							setPicToView(bitMap);
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Crop output location set by startPhotoZoom and read when request code 3 returns.
	 */
	private Uri tempUri;

	/**
	 * Asks a crop activity for a square (aspect 1:1) 200x200 JPEG of the given image and has it
	 * written to tempUri; the result comes back under request code 3.
	 */
	public void startPhotoZoom(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 200);
		intent.putExtra("outputY", 200);
		// The same small.jpg path is reused on every crop, so each new crop overwrites the
		// previous one.
		tempUri = Uri.fromFile(new File(FileUtil.getFileSavePath() + "/small.jpg"));
		intent.putExtra(MediaStore.EXTRA_OUTPUT, tempUri);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		startActivityForResult(intent, 3);
	}

	/**
	 * Scales the bitmap to 200x200, compresses it to JPEG at quality 100 and uploads it as a
	 * base64 data URI through ModifyPhotoTask.
	 */
	private void setPicToView(Bitmap picBitmap) {
		if (null != picBitmap) {
			picBitmap = ImageUtil.zoomImage(picBitmap, 200, 200);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			picBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
			byte[] imgByte = baos.toByteArray();
			// The base64 text gets a "data:image/jpeg;base64," prefix. For example, bytes encoded
			// as "/9j/..." are sent as "data:image/jpeg;base64,/9j/..." together with the
			// kinsfolkId.
			new ModifyPhotoTask().execute(this.sUtil.get("kinsfolkId", ""), "data:image/jpeg;base64," + Base64.encodeToString(imgByte, Base64.DEFAULT));
			// The bytes are already copied into imgByte, so the bitmap can be recycled before the
			// upload finishes.
			picBitmap.recycle();
		}
	}

	/**
	 * Title: 校验登录密码
	 * 
	 * @return 五分钟内已验证过时为true，否则弹出密码输入框并返回false
	 */
	private boolean isCheckPassword(String checkFlag) {
		// The target screen is stored in a field because the result arrives later, in
		// LoginTask.onPostExecute, which picks the activity from it.
		this.flag = checkFlag;
		boolean checkFlag_tag = true;
		// The dialog is shown when no check time is stored, or when the time since the last check
		// is 5 minutes or more or negative. For example, a check at 10:00 tested at 10:03 gives 3
		// and returns true; at 10:06 it gives 6, and a clock moved back gives below 0, and both
		// ask again.
		if (!StringUtil.isNotNil(this.sUtil.get("record_check_time", "")) || DateHelper.getMinutesDifference(DateHelper.toCalendar(this.sUtil.get("record_check_time", "")), Calendar.getInstance()) >= 5 || DateHelper.getMinutesDifference(DateHelper.toCalendar(this.sUtil.get("record_check_time", "")), Calendar.getInstance()) < 0) {
			LinearLayout mLinearLayout = new LinearLayout(this.mActivity);
			// 输入文本框
			final EditText mPassText = new EditText(this.mActivity);
			mPassText.setBackgroundResource(R.drawable.common_edittext_bg);
			LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			params.setMargins(20, 25, 20, 20);
			mPassText.setLayoutParams(params);
			mPassText.setSingleLine(true);
			// Text class with the password variation, so the typed characters are masked.
			mPassText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
			mLinearLayout.addView(mPassText);
			AlertDialog.Builder mBuilder = new AlertDialog.Builder(this.mActivity);
			mBuilder.setTitle(R.string.mine_check_password_title).setView(mLinearLayout).setNegativeButton(R.string.common_cancel, new DialogInterface.OnClickListener() {               // 取消按钮点击事件
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// 用反射机制去设置状态
					try {
						// getSuperclass is used because the Dialog base class declares mShowing.
						// Setting it back to true lets the dialog's normal dismissal after a
						// button click close it, undoing the false set by the confirm button.
						Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
						field.setAccessible(true);
						// 将mShowing变量设为true，使对话框可以关闭
						field.set(dialog, true);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			mBuilder.setPositiveButton(R.string.common_confrim, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// 用反射机制去设置状态
					try {
						// Setting mShowing to false makes the automatic dismissal after this click
						// act as if the dialog were already closed, so it stays on screen while
						// LoginTask verifies the password.
						Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
						field.setAccessible(true);
						// 将mShowing变量设为false，使对话框在验证期间不被关闭
						field.set(dialog, false);
					} catch (Exception e) {
						e.printStackTrace();
					}
					// An empty entry sends nothing, and the dialog stays open because mShowing was
					// just cleared.
					if (StringUtil.isNotNil(mPassText.getText().toString())) {
						//验证登录
						new LoginTask().execute(sUtil.get("userName", ""), mPassText.getText().toString());
					}
				}
			});
			// checkFlag_tag becomes false, so the caller does not open the screen now; opening it
			// is left to LoginTask.
			this.mAlertDialog = mBuilder.show();
			checkFlag_tag = false;
		}
		return checkFlag_tag;
	}

	/**
	 * Title: 登录验证
	 * 
	 * Description: 开启异步访问验证登录密码
	 * 
	 */
	public class LoginTask extends AsyncTask<String, EagleException, String> {

		/**
		 * Posts the stored userName and the MD5 of the typed password to the encrypted-login
		 * endpoint; the returned JSON text is null if the request threw.
		 */
		@Override
		protected String doInBackground(String... params) {
			String str = null;
			// 获取Url及配置信息
			String url = "https://service.example/thefamily_server/json/kinsfolk/customer/kinsfolk/encryptlogin";
			// 请求数据
			try {
				str = HttpUtil.getRequest(url, GsonUtil.beanToGson(new KinsfolkLoginInfo(params[0], MD5.encryption(params[1]), "Sample_Android")));
			} catch (EagleException e) {
				e.printStackTrace();
				// Publishing the exception moves the error toast to the UI thread; str stays null,
				// so onPostExecute skips parsing.
				publishProgress(e);
			}
			return str;
		}

		@Override
		protected void onPostExecute(String result) {
			// 关闭对话框
			mLoadingDialog.dismiss();
			// A null or empty response only closes the loading dialog, and the password dialog
			// stays open.
			if (StringUtil.isNotNil(result)) {
				Result mResult = GsonUtil.gsonToBean(result, Result.class);
				if (mResult.getCode().equals("Sucess")) {
					//用反射机制去设置状态
					try {
						// Restores mShowing so that the dismiss call below really closes the
						// password dialog, which stayed open during verification.
						Field field = mAlertDialog.getClass().getSuperclass().getDeclaredField("mShowing");
						field.setAccessible(true);
						//将mShowing变量设为true，使对话框可以关闭
						field.set(mAlertDialog, true);
					} catch (Exception e) {
						e.printStackTrace();
					}
					mAlertDialog.dismiss();
					// Saving the current time starts a new five-minute window in which
					// isCheckPassword returns true without asking again.
					sUtil.set("record_check_time", DateHelper.toDateTimeString(Calendar.getInstance()));
					// Any flag other than "urgencyLinkman" opens the elder-info screen.
					if (flag.equals("urgencyLinkman")) {
						//进入急救联系人界面
						openActivity(mActivity, UrgencyLinkmanActivity.class, false);
					} else {
						//进入老人信息界面
						openActivity(mActivity, OldPeopleActivity.class, false);
					}
				} else {
					// On a wrong password the password dialog stays open so the user can try
					// again.
					ToastUtil.showDefaultToastLong(mActivity, R.string.mine_check_password_error);
				}
			}
			super.onPostExecute(result);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			//显示对话框
			mLoadingDialog = new LoadingDialog(mActivity);
			mLoadingDialog.setTips(R.string.verify_loading);
			mLoadingDialog.show();
		}

		@Override
		protected void onProgressUpdate(EagleException... values) {
			super.onProgressUpdate(values);
			ToastUtil.showDefaultToastLong(mActivity, values[0].getMessage());
		}
	}

	/**
	 * Title: 加载信息异步请求
	 * 
	 * Description: 加载数据信息，比如姓名、图像等
	 * 
	 */
	private class LoadInfoTask extends AsyncTask<String, EagleException, String> {

		@Override
		protected String doInBackground(String... params) {
			// Fetches the relative's profile by kinsfolkId with the token-authenticated request;
			// errors are published to onProgressUpdate and leave the result null.
			String str = null;
			// 获取Url及配置信息
			String url = "https://service.example/thefamily_server/json/kinsfolk/customer/kinsfolk/kinsfolkinfo";
			// 请求数据
			try {
				str = HttpUtil.getRequestByToken(url, GsonUtil.beanToGson(new KinsfolkInfo(params[0])));
			} catch (EagleException e) {
				e.printStackTrace();
				publishProgress(e);
			}
			return str;
		}

		@Override
		protected void onPostExecute(String result) {
			// 关闭对话框
			mLoadingDialog.dismiss();
			if (StringUtil.isNotNil(result)) {
				Result mResult = GsonUtil.gsonToBean(result, Result.class);
				if (mResult.getCode().equals("Sucess")) {
					// 取出信息
					OKinsfolkInfo mInfo = GsonUtil.gsonToBean(mResult.getValue().toString(), OKinsfolkInfo.class);
					mNameTextView.setText(mInfo.getKinsfolkName());
					// An empty photo URL loads a null URI, so Picasso shows the default head
					// placeholder.
					Picasso.with(mActivity).load(StringUtil.isNil(mInfo.getKinsfolkPhotoUrl()) ? null : Uri.parse(mInfo.getKinsfolkPhotoUrl())).placeholder(R.drawable.head_portrait_default).resize(100, 100).centerCrop().into(mImageView);
					// Stores the URL for onResume and passes it to the IM client as the current
					// user's portrait, using the stored IM user id and name; an empty URL gives no
					// portrait URI.
					sUtil.set("IM_PROTRAITURL", mInfo.getKinsfolkPhotoUrl());
					RongIM.getInstance().setCurrentUserInfo(new UserInfo(sUtil.get("IM_USERID", ""), sUtil.get("IM_USERNAME", ""), !StringUtil.isNil(mInfo.getKinsfolkPhotoUrl()) ? Uri.parse(mInfo.getKinsfolkPhotoUrl()) : null));
				} else {
					// On a non-success code, the value field is shown to the user as the error
					// message.
					ToastUtil.showDefaultToastLong(mActivity, mResult.getValue().toString());
				}
			}
			super.onPostExecute(result);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// 显示对话框
			mLoadingDialog = new LoadingDialog(mActivity);
			mLoadingDialog.setTips(R.string.datainfo_loading);
			mLoadingDialog.show();
		}

		@Override
		protected void onProgressUpdate(EagleException... values) {
			super.onProgressUpdate(values);
			ToastUtil.showDefaultToastLong(mActivity, values[0].getMessage());
		}
	}

	/**
	 * Title: 修改头像异步请求
	 *
	 * Description: 上传裁剪后的头像，成功后重新加载信息
	 *
	 */
	private class ModifyPhotoTask extends AsyncTask<String, EagleException, String> {

		@Override
		protected String doInBackground(String... params) {
			String str = null;
			// 获取Url及配置信息
			String url = "https://service.example/thefamily_server/json/kinsfolk/customer/kinsfolk/modifyPhoto";
			// 请求数据
			try {
				// Sends the kinsfolkId and the data-URI image built in setPicToView with the
				// token-authenticated request.
				str = HttpUtil.getRequestByToken(url, GsonUtil.beanToGson(new ModifyPhotoInfo(params[0], params[1])));
			} catch (EagleException e) {
				e.printStackTrace();
				publishProgress(e);
			}
			return str;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			//显示对话框
			mLoadingDialog = new LoadingDialog(mActivity);
			mLoadingDialog.setTips(R.string.upload_loading);
			mLoadingDialog.show();
		}

		@Override
		protected void onPostExecute(String result) {
			// 关闭对话框
			mLoadingDialog.dismiss();
			if (StringUtil.isNotNil(result)) {
				Result mResult = GsonUtil.gsonToBean(result, Result.class);
				if (mResult.getCode().equals("Sucess")) {
					// After a successful upload the profile is loaded again, which refreshes the
					// avatar view and the stored IM_PROTRAITURL from the server's new URL.
					new LoadInfoTask().execute(sUtil.get("kinsfolkId", ""));
				} else {
					ToastUtil.showDefaultToastLong(mActivity, mResult.getValue().toString());
				}
			}
			super.onPostExecute(result);
		}

		@Override
		protected void onProgressUpdate(EagleException... values) {
			super.onProgressUpdate(values);
			ToastUtil.showDefaultToastLong(mActivity, values[0].getMessage());
		}
	}
}
