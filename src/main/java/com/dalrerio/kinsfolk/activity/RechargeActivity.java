/*
 * Lets a user top up a family account by picking a family, a preset amount and a payment channel,
 * then starting an Alipay or WeChat payment. The amount buttons are built at run time from a
 * string array, two per row, and the code keeps only one of them checked. The family list comes
 * from JSON stored under "familyinfos". Tapping the recharge button checks the pretend-login flag,
 * then the family, the amount and the pay type, in that order. The chosen task asks the server for
 * an order and hands the reply to the payment SDK; the Alipay result comes back through mHandler
 * on the main thread.
 */
package com.dalrerio.kinsfolk.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.dalrerio.kinsfolk.R;
import com.dalrerio.kinsfolk.common.alipay.PayResult;
import com.dalrerio.kinsfolk.dto.Result;
import com.dalrerio.kinsfolk.dto.login.FamilyInfo;
import com.dalrerio.kinsfolk.dto.pay.AlipayRequestInfo;
import com.dalrerio.kinsfolk.dto.pay.AlipayResponseInfo;
import com.dalrerio.kinsfolk.dto.pay.WeixinPayRequestInfo;
import com.dalrerio.kinsfolk.dto.pay.WeixinPayResponseInfo;
import com.dalrerio.kinsfolk.util.CollectionUtil;
import com.dalrerio.kinsfolk.util.DensityUtil;
import com.dalrerio.kinsfolk.util.DialogUtils;
import com.dalrerio.kinsfolk.util.GsonUtil;
import com.dalrerio.kinsfolk.util.HttpUtil;
import com.dalrerio.kinsfolk.util.StringUtil;
import com.dalrerio.kinsfolk.util.ToastUtil;
import com.dalrerio.kinsfolk.util.exception.EagleException;
import com.dalrerio.kinsfolk.widget.dialog.LoadingDialog;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.List;

public class RechargeActivity extends BaseActivity
{
	/**
	 * Same object as this; inner listeners and tasks use it as their Context.
	 */
	private RechargeActivity mActivity;
	private Button mRechargeButton;
	private RadioGroup mPayTypeGroup;
	private RadioGroup mRechargeGroup;
	private EditText mRechargeFamily;
	private TextView mRecordView;
	/**
	 * Tag of the checked pay-type button; "alipay" selects Alipay and any other non-empty value
	 * selects WeChat.
	 */
	private String payType;
	/**
	 * Tag of the checked amount button, kept as the raw array string, for example "10".
	 */
	private String rechargeAmount;
	/**
	 * Stays null until the user picks a family, unless only one family is stored.
	 */
	private String familyId;
	private List<FamilyInfo> familyInfos;
	private IWXAPI wxapi;

	private static final int SDK_ALIPAY_FLAG = 1;
	/**
	 * Runs on the main thread, so the toast is shown from the UI thread even though the Alipay
	 * result is produced on a background thread.
	 */
	private Handler mHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
			case SDK_ALIPAY_FLAG:
				PayResult result = new PayResult((String) msg.obj);
				String status = result.getResultStatus();

				// Each known status shows the string resource with the same suffix; any other
				// status shows nothing.
				if (TextUtils.equals(status, "9000"))
				{// 支付成功
					ToastUtil.showDefaultToast(mActivity, R.string.recharge_pay_result_9000);
				}
				else if (TextUtils.equals(status, "8000"))
				{
					ToastUtil.showDefaultToast(mActivity, R.string.recharge_pay_result_8000);
				}
				else if (TextUtils.equals(status, "4000"))
				{
					ToastUtil.showDefaultToast(mActivity, R.string.recharge_pay_result_4000);
				}
				else if (TextUtils.equals(status, "6001"))
				{
					ToastUtil.showDefaultToast(mActivity, R.string.recharge_pay_result_6001);
				}
				else if (TextUtils.equals(status, "6002"))
				{
					ToastUtil.showDefaultToast(mActivity, R.string.recharge_pay_result_6002);
				}
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		mActivity = this;
		// Created before the layout is set because onCreate later asks it whether WeChat is
		// installed.
		wxapi = WXAPIFactory.createWXAPI(mActivity, getString(R.string.weixin_appid));
		setBaseContentView(R.layout.recharge);
		getHeaderLayout().setCenterTitle(R.string.mine_recharge);
		getHeaderLayout().getCenterImage().setVisibility(View.GONE);
		getHeaderLayout().getLeftImage().setImageResource(R.drawable.header_left);
		getHeaderLayout().getLeftText().setText(R.string.common_return);

		familyInfos = GsonUtil.gsonToList(sUtil.get("familyinfos", ""), FamilyInfo.class);

		// With exactly one family it is chosen here and the picker is hidden. mRechargeFamily is
		// assigned in findViews, which must already have run.
		if (CollectionUtil.isNotNil(familyInfos) && familyInfos.size() == 1)
		{
			familyId = familyInfos.get(0).getId();
			mRechargeFamily.setVisibility(View.GONE);
		}
		initAmounts();

		// 判断是否安装微信
		if (!wxapi.isWXAppInstalled())
		{
			// Children 0 and 1 belong to the WeChat option. Clicking child 2 checks it, and its
			// listener then overwrites payType, which findViews had set to child 0's tag.
			mPayTypeGroup.getChildAt(0).setVisibility(View.GONE);
			mPayTypeGroup.getChildAt(1).setVisibility(View.GONE);
			mPayTypeGroup.getChildAt(2).performClick();
		}
	}

	/**
	 * 动态添加充值金额布局
	 */
	private void initAmounts()
	{
		String[] amounts = getResources().getStringArray(R.array.recharge_amounts);
		int i;
		LinearLayout mLayout = null;
		for (i = 0; i < amounts.length; i++)
		{
			// Each even index starts a new horizontal row, so buttons go in pairs: index 0 and 1
			// share a row, 2 and 3 the next.
			if (i % 2 == 0)
			{
				mLayout = new LinearLayout(mActivity);
				mLayout.setOrientation(LinearLayout.HORIZONTAL);
			}
			RadioButton radioButton = (RadioButton) LayoutInflater.from(mActivity).inflate(R.layout.recharge_radiobutton, null);
			radioButton.setTag(amounts[i]);
			radioButton.setText(amounts[i] + getString(R.string.recharge_unit));
			LinearLayout.LayoutParams radioButtonLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			radioButtonLayoutParams.leftMargin = DensityUtil.dip2px(mActivity, 10);
			radioButtonLayoutParams.rightMargin = DensityUtil.dip2px(mActivity, 10);
			radioButtonLayoutParams.bottomMargin = DensityUtil.dip2px(mActivity, 20);
			radioButton.setPadding(0, DensityUtil.dip2px(mActivity, 7), 0, DensityUtil.dip2px(mActivity, 7));

			// The row width is the screen width minus twice each margin and the group's side
			// padding; each button gets half of it, so two buttons fill a row.
			int width = DensityUtil.getScreenWidth(mActivity) - radioButtonLayoutParams.leftMargin * 2 - radioButtonLayoutParams.rightMargin * 2
					- mRechargeGroup.getPaddingLeft() - mRechargeGroup.getPaddingRight();
			radioButtonLayoutParams.width = width / 2;
			mLayout.addView(radioButton, radioButtonLayoutParams);
			// A row is added once it holds two buttons, or at the last index when the count is
			// odd. With 5 amounts, rows are added at i=1, i=3 and i=4, and the last row holds one
			// button.
			if (i % 2 == 1 || (amounts.length % 2 == 1 && i == amounts.length - 1))
			{
				mRechargeGroup.addView(mLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			}
		}

		// 定义点击事件
		for (i = 0; i < mRechargeGroup.getChildCount(); i++)
		{
			mLayout = (LinearLayout) mRechargeGroup.getChildAt(i);
			for (int j = 0; j < mLayout.getChildCount(); j++)
			{
				final RadioButton radioButton = (RadioButton) mLayout.getChildAt(j);
				// The buttons sit inside LinearLayout rows rather than directly in the RadioGroup,
				// so the group does not make them exclusive; this listener does it.
				radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
				{
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
					{
						// 实现单选
						if(isChecked)
						{
							// Every button with different text is unchecked. Their listeners then
							// fire with isChecked false and do nothing, so there is no recursion.
							// Two buttons with the same text could stay checked together.
							rechargeAmount = radioButton.getTag().toString();
							for (int i = 0; i < mRechargeGroup.getChildCount(); i++)
							{
								LinearLayout mLayout = (LinearLayout) mRechargeGroup.getChildAt(i);
								for (int j = 0; j < mLayout.getChildCount(); j++)
								{
									RadioButton rButton = (RadioButton) mLayout.getChildAt(j);
									if (!rButton.getText().toString().equals(radioButton.getText().toString()))
									{
										rButton.setChecked(false);
									}
								}
							}
						}
					}
				});
			}
		}
	}

	@Override
	protected void findViews()
	{
		mRechargeButton = (Button) findViewById(R.id.rechargeBtn);
		mRechargeFamily = (EditText) findViewById(R.id.remind_family);
		mRechargeGroup = (RadioGroup) findViewById(R.id.recharge_group);
		mPayTypeGroup = (RadioGroup) findViewById(R.id.recharge_pay_group);
		mRecordView = (TextView) findViewById(R.id.recordView);
		// Picks a default pay type from the first child's tag, provided the group has children.
		if (mPayTypeGroup.getChildCount() > 0)
		{
			payType = mPayTypeGroup.getChildAt(0).getTag().toString();
		}
	}

	@Override
	protected void addListeners()
	{
		getHeaderLayout().getLeftLayout().setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The activity is finished right after the back handling runs.
				mActivity.onBackPressed();
				mActivity.finish();
			}
		});
		// Only even-indexed children are cast to RadioButton and get a listener; odd indexes are
		// skipped.
		for (int i = 0; i < mPayTypeGroup.getChildCount(); i += 2)
		{
			RadioButton radioButton = (RadioButton) mPayTypeGroup.getChildAt(i);
			radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
			{
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
				{
					if (isChecked)
					{
						payType = buttonView.getTag().toString();
					}
				}
			});
		}
		mRechargeButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// A pretend login only gets the login dialog; nothing is validated or paid.
				if (sUtil.get("isPretendLogin", false))
				{
					new DialogUtils(mActivity).pretendLoginDialog().show();
				}
				else
				{
					// Only the first missing value is reported, checked in the order family,
					// amount, pay type.
					if (StringUtil.isNil(familyId))
					{
						ToastUtil.showDefaultToast(mActivity, R.string.recharge_famliy_hint);
					}
					else if (StringUtil.isNil(rechargeAmount))
					{
						ToastUtil.showDefaultToast(mActivity, R.string.recharge_amount_hint);
					}
					else if (StringUtil.isNil(payType))
					{
						ToastUtil.showDefaultToast(mActivity, R.string.recharge_pay_text);
					}
					else
					{
						if (payType.equals("alipay"))
						{
							// The amount is sent as a whole-number string in hundredths: "10"
							// becomes "1000", and AlipayAsyncTask reads it back with
							// Integer.parseInt. Parameters are kinsfolkId, familyId, amount,
							// channel and client label.
							new AlipayAsyncTask().execute(sUtil.get("kinsfolkId", ""), familyId, String.valueOf((int) Float.parseFloat(rechargeAmount) * 100), "AliPay", "Demo_Android");
						}
						else
						{
							// If WeChat reports an API level below this threshold, no order is
							// requested and only a toast is shown.
							if (wxapi.getWXAppSupportAPI() < 570425345)
							{
								ToastUtil.showDefaultToast(mActivity, R.string.recharge_pay_weixin_version_error);
							}
							else
							{
								// WeChat receives the amount unscaled, as the raw string that
								// WeixinAsyncTask parses as a double.
								new WeixinAsyncTask().execute(sUtil.get("kinsfolkId", ""), familyId, rechargeAmount, "Demo_Android");
							}
						}
					}
				}
			}
		});
		mRechargeFamily.setOnClickListener(new View.OnClickListener()
		{
			@SuppressLint("NewApi")
			@Override
			public void onClick(View v)
			{
				// The dialog rows follow the order of familyInfos, so the index "which" maps
				// straight back to the same FamilyInfo.
				final String[] items = new String[familyInfos.size()];
				for (int i = 0; i < familyInfos.size(); i++)
				{
					items[i] = familyInfos.get(i).getName();
				}
				new AlertDialog.Builder(RechargeActivity.this).setTitle(R.string.recharge_famliy_title).setItems(items, new DialogInterface.OnClickListener()
				{

					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						familyId = familyInfos.get(which).getId();
						mRechargeFamily.setText(familyInfos.get(which).getName());
					}
				}).show();
			}
		});
		mRecordView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				RechargeActivity.this.openActivity(mActivity, RechargeRecordActivity.class, false);
			}
		});
	}

	/**
	 * Asks the server for a WeChat order and passes the signed reply to the WeChat app. Params are
	 * kinsfolkId, familyId, amount and client label.
	 */
	private class WeixinAsyncTask extends AsyncTask<String, EagleException, String>
	{
		@Override
		protected String doInBackground(String... params)
		{
			String mResultJson = null;
			try
			{
				mResultJson = HttpUtil.getRequestByToken("https://pay.service.example/thefamily_server/json/pay/wechat/initOrder",
						GsonUtil.beanToGson(new WeixinPayRequestInfo(params[0], params[1], Double.parseDouble(params[2]), params[3])));
			}
			catch (EagleException e)
			{
				e.printStackTrace();
				// A failed request publishes the exception, which onProgressUpdate shows on the UI
				// thread, and returns null, so onPostExecute skips parsing.
				publishProgress(e);
			}
			return mResultJson;
		}

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			// The loading dialog is opened here, on the UI thread before the request, and closed
			// first thing in onPostExecute.
			mLoadingDialog = new LoadingDialog(mActivity);
			mLoadingDialog.setTips(R.string.verify_loading);
			mLoadingDialog.show();
		}

		@Override
		protected void onPostExecute(String temp)
		{
			mLoadingDialog.dismiss();
			if (StringUtil.isNotNil(temp))
			{
				Result result = GsonUtil.gsonToBean(temp, Result.class);
				// Success is recognised only when the code is exactly "Sucess"; any other code
				// shows the value text as the error message.
				if (result.getCode().equals("Sucess"))
				{
					// The value object is turned back into JSON text and parsed again as the typed
					// response.
					WeixinPayResponseInfo weixinResponse = GsonUtil.gsonToBean(result.getValue().toString(), WeixinPayResponseInfo.class);

					PayReq req = new PayReq();

					req.appId = weixinResponse.getAppid();
					req.partnerId = weixinResponse.getPartnerid();
					req.prepayId = weixinResponse.getPrepayid();
					req.nonceStr = weixinResponse.getNoncestr();
					req.timeStamp = weixinResponse.getTimestamp();
					req.packageValue = weixinResponse.getThepackage();
					req.sign = weixinResponse.getSign();

					// Hands the filled request to the installed WeChat app; this method does not
					// handle the payment's outcome.
					wxapi.sendReq(req);
				}
				else
				{
					ToastUtil.showDefaultToastLong(mActivity, result.getValue().toString());
				}
			}
			super.onPostExecute(temp);
		}

		@Override
		protected void onProgressUpdate(EagleException... values)
		{
			super.onProgressUpdate(values);
			ToastUtil.showDefaultToastLong(mActivity, values[0].getMessage());
		}

	}

	/**
	 * Asks the server for an Alipay order string and opens the Alipay SDK with it. Params are
	 * kinsfolkId, familyId, amount in hundredths, channel and client label.
	 */
	private class AlipayAsyncTask extends AsyncTask<String, EagleException, String>
	{
		@Override
		protected String doInBackground(String... params)
		{
			String mResultJson = null;
			try
			{
				mResultJson = HttpUtil.getRequestByToken("https://pay.service.example/thefamily_server/json/pay/appRecharge",
						GsonUtil.beanToGson(new AlipayRequestInfo(params[0], params[1], Integer.parseInt(params[2]), params[3], params[4])));
			}
			catch (EagleException e)
			{
				e.printStackTrace();
				publishProgress(e);
			}
			return mResultJson;
		}

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			mLoadingDialog = new LoadingDialog(mActivity);
			mLoadingDialog.setTips(R.string.verify_loading);
			mLoadingDialog.show();
		}

		@Override
		protected void onPostExecute(String temp)
		{
			mLoadingDialog.dismiss();
			if (StringUtil.isNotNil(temp))
			{
				Result result = GsonUtil.gsonToBean(temp, Result.class);
				if (result.getCode().equals("Sucess"))
				{
					final AlipayResponseInfo info = GsonUtil.gsonToBean(result.getValue().toString(), AlipayResponseInfo.class);
					// PayTask.pay blocks until the payment ends, so it runs on a new thread, not
					// on the UI thread that calls onPostExecute.
					Runnable payRunnable = new Runnable()
					{
						@Override
						public void run()
						{
							PayTask alipay = new PayTask(mActivity);
							String result = alipay.pay(info.getAlipayRequestUrl(), true);
							// The raw result string is posted with SDK_ALIPAY_FLAG so mHandler can
							// parse it on the main thread.
							Message msg = new Message();
							msg.what = SDK_ALIPAY_FLAG;
							msg.obj = result;
							mHandler.sendMessage(msg);
						}
					};
					Thread payThread = new Thread(payRunnable);
					payThread.start();
				}
				else
				{
					ToastUtil.showDefaultToastLong(mActivity, result.getValue().toString());
				}
			}
			super.onPostExecute(temp);
		}

		@Override
		protected void onProgressUpdate(EagleException... values)
		{
			super.onProgressUpdate(values);
			ToastUtil.showDefaultToastLong(mActivity, values[0].getMessage());
		}

	}
}
