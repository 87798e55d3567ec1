/*
 * Binds each familiarity number entry to a row with editable name and phone fields, a title
 * showing its serial number, clear buttons and a hidden save button. The fields' tags hold the
 * last saved values, and a text watcher compares them with the current text so the save button
 * shows only when something changed. Saving runs an AsyncTask that posts the imei, serial number,
 * phone and name to the server, flagging a removal when both fields are empty. On success it
 * copies the text into the tags so the row reads as unchanged again. setList must supply the imei
 * before any save.
 */
package com.dalrerio.kinsfolk.adapter.aqg;

import android.app.Activity;
import android.os.AsyncTask;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dalrerio.kinsfolk.R;
import com.dalrerio.kinsfolk.adapter.ArrayListAdapter;
import com.dalrerio.kinsfolk.dto.Result;
import com.dalrerio.kinsfolk.dto.aqg.DeviceSOSNumbersInfo;
import com.dalrerio.kinsfolk.dto.aqg.FamiliarityNumberInfo;
import com.dalrerio.kinsfolk.util.GsonUtil;
import com.dalrerio.kinsfolk.util.HttpUtil;
import com.dalrerio.kinsfolk.util.StringUtil;
import com.dalrerio.kinsfolk.util.ToastUtil;
import com.dalrerio.kinsfolk.util.exception.EagleException;
import com.dalrerio.kinsfolk.widget.dialog.LoadingDialog;

import java.text.MessageFormat;
import java.util.List;
import java.util.Objects;

/**
 * 亲情号码Adapter
 */
public class FamiliarityNumberAdapter extends ArrayListAdapter<FamiliarityNumberInfo> {
	/**
	 * Type markers passed to the listeners so one listener class serves both the name and the
	 * phone field; they are compared with equals.
	 */
	private static String NAME = "NAME";
	private static String PHONE = "PHONE";
	/**
	 * Shared by all rows; each save task creates a new dialog here in onPreExecute and dismisses
	 * it in onPostExecute.
	 */
	private LoadingDialog mLoadingDialog;
	private String imei;// 手表号码
	
	public FamiliarityNumberAdapter(Activity activity) {
		super(activity);
	}
	
	/**
	 * Replaces the list reference without copying and stores the watch imei sent with every save,
	 * then redraws the rows.
	 */
	public void setList(List<FamiliarityNumberInfo> result, String imei) {
		this.mList = result;
		this.imei = imei;
		notifyDataSetChanged();
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.aqg_item_familiarity_number, null);
			holder.handleBtn = (Button) convertView.findViewById(R.id.handleBtn);
			holder.handleTitle = (TextView) convertView.findViewById(R.id.handleTitle);
			holder.handleName = (EditText) convertView.findViewById(R.id.handleName);
			holder.handlePhone = (EditText) convertView.findViewById(R.id.handlePhone);
			holder.handleNameClear = (ImageButton) convertView.findViewById(R.id.handleNameClear);
			holder.handlePhoneClear = (ImageButton) convertView.findViewById(R.id.handlePhoneClear);
			// Watchers are added only when the row is inflated, because addTextChangedListener
			// accumulates; adding them on every bind would stack several watchers on a recycled
			// row.
			holder.handleName.addTextChangedListener(new EditTextWatcher(holder, NAME));
			holder.handlePhone.addTextChangedListener(new EditTextWatcher(holder, PHONE));
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// setText fires the watchers while the tags may still hold a recycled row's values, so the
		// tags are refreshed right after and the buttons are hidden below.
		holder.handleName.setText(mList.get(position).getPhoneNumberName());
		holder.handleName.setTag(mList.get(position).getPhoneNumberName());
		holder.handlePhone.setText(mList.get(position).getPhoneNumber());
		holder.handlePhone.setTag(mList.get(position).getPhoneNumber());
		// The serial number is kept as the title's tag and read back by the save task.
		holder.handleTitle.setTag(mList.get(position).getSerialNo());
		holder.handleTitle.setText(MessageFormat.format(mContext.getString(R.string.aqg_familiarity_number_title),
				mList.get(position).getSerialNo()));
		// Click and focus listeners use set methods, which replace the previous listener, so they
		// can safely be rebound on every call.
		holder.handleBtn.setOnClickListener(new SaveOnClickListener(holder));
		// Must come after the setText calls, which may already have shown the save and clear
		// buttons through the watcher.
		holder.handleBtn.setVisibility(View.GONE);// 默认隐藏保存按钮
		holder.handleNameClear.setVisibility(View.GONE);// 默认隐藏擦除按钮
		holder.handlePhoneClear.setVisibility(View.GONE);// 默认隐藏擦除按钮
		holder.handleName.setOnFocusChangeListener(new EditOnFocusChangeListener(holder, NAME));
		holder.handlePhone.setOnFocusChangeListener(new EditOnFocusChangeListener(holder, PHONE));
		holder.handleNameClear.setOnClickListener(new ClearOnClickListener(holder, NAME));
		holder.handlePhoneClear.setOnClickListener(new ClearOnClickListener(holder, PHONE));
		return convertView;
	}
	
	/**
	 * 编辑框获取和失去焦点事件
	 */
	class EditOnFocusChangeListener implements View.OnFocusChangeListener {
		private ViewHolder holder;
		private String type;
		
		public EditOnFocusChangeListener(ViewHolder holder, String type) {
			this.holder = holder;
			this.type = type;
		}
		
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			// On gaining focus the clear button appears only if the field has text; on losing
			// focus it is always hidden, so only the focused field can show one.
			if (hasFocus){
				if (type.equals(NAME)){
					if (!holder.handleName.getText().toString().equals("")){
						holder.handleNameClear.setVisibility(View.VISIBLE);
					}
				}else{
					if (!holder.handlePhone.getText().toString().equals("")){
						holder.handlePhoneClear.setVisibility(View.VISIBLE);
					}
				}					
			}else {
				if (type.equals(NAME)){
					holder.handleNameClear.setVisibility(View.GONE);
				}else{
					holder.handlePhoneClear.setVisibility(View.GONE);
				}				
			}
		}
	}
	
	/**
	 * 擦除按键事件
	 */
	class ClearOnClickListener implements View.OnClickListener{
		private ViewHolder holder;
		private String type;
		
		public ClearOnClickListener(ViewHolder holder, String type) {
			this.holder = holder;
			this.type = type;
		}

		@Override
		public void onClick(View v) {
			if (type.equals(NAME)){
				// Clearing triggers the watcher, which hides this clear button and shows the save
				// button if the saved value was not empty.
				holder.handleName.setText("");
			}else{
				holder.handlePhone.setText("");
			}			
		}		
	}
	
	/**
	 * 保存按钮事件监听
	 */
	class SaveOnClickListener implements View.OnClickListener {
		private ViewHolder holder;
		
		public SaveOnClickListener(ViewHolder holder) {
			this.holder = holder;
		}
		
		@Override
		public void onClick(View v) {
			String phoneNumberName = holder.handleName.getText().toString();
			String phoneNumber = holder.handlePhone.getText().toString();
			// Exactly one filled field is rejected with a toast; both filled is saved, and both
			// empty is also sent, as a removal.
			if (StringUtil.isNotNil(phoneNumber) && StringUtil.isNil(phoneNumberName)) {// 姓名不能为空
				ToastUtil.showDefaultToast(mContext, R.string.aqg_familiarity_number_name_empty);
			} else if (StringUtil.isNotNil(phoneNumberName) && StringUtil.isNil(phoneNumber)) {// 电话不能为空
				ToastUtil.showDefaultToast(mContext, R.string.aqg_familiarity_number_phone_empty);
			} else {// 保存
				new DeviceSOSNumbersTask(holder).execute();
			}
		}
		
	}
	
	/**
	 * 亲情号码编辑事件监听
	 */
	class EditTextWatcher implements TextWatcher {
		private ViewHolder holder;
		private String type;
		
		public EditTextWatcher(ViewHolder holder, String type) {
			this.holder = holder;
			this.type = type;
		}
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {			
			// A null tag counts as empty, so a blank field with no saved value reads as unchanged.
			// Example: saved name "Mom", typed "Mo" shows the button; typing "m" back hides it
			// again.
			if(Objects.toString(holder.handleName.getTag(), "").equals(holder.handleName.getText().toString())
					&&Objects.toString(holder.handlePhone.getTag(), "").equals(holder.handlePhone.getText().toString())){
				holder.handleBtn.setVisibility(View.GONE);
			}else{				
				holder.handleBtn.setVisibility(View.VISIBLE);
			}
			// Only the clear button of the field this watcher belongs to is updated.
			if (type.equals(NAME)){
				if(holder.handleName.getText().toString().equals("")){
					holder.handleNameClear.setVisibility(View.GONE);
				}else{
					holder.handleNameClear.setVisibility(View.VISIBLE);
				}
			}else{
				if(holder.handlePhone.getText().toString().equals("")){
					holder.handlePhoneClear.setVisibility(View.GONE);
				}else{
					holder.handlePhoneClear.setVisibility(View.VISIBLE);
				}
			}			
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}
		
		@Override
		public void afterTextChanged(Editable s) {
		}
		
	}
	
	/**
	 * 保存亲情号码task
	 * 
	 */
	private class DeviceSOSNumbersTask extends AsyncTask<Void, EagleException, String> {
		private ViewHolder holder;
		
		public DeviceSOSNumbersTask(ViewHolder holder) {
			this.holder = holder;
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mLoadingDialog = new LoadingDialog(mContext);
			mLoadingDialog.setTips(R.string.submit_loading);
			mLoadingDialog.show();
		}
		
		@Override
		protected String doInBackground(Void... params) {
			String result = null;
			try {
				boolean isRemove = false;
				// Reads the EditTexts from the background thread; both fields empty means the
				// entry is to be deleted on the server.
				if(holder.handlePhone.getText().toString().equals("")&&holder.handleName.getText().toString().equals("")){
					isRemove = true;
				}
				result = HttpUtil.getRequestByToken("https://api.example/thefamily_server/json/AQG/deviceSOSNumbers",
						GsonUtil.beanToGson(new DeviceSOSNumbersInfo(imei, holder.handleTitle.getTag().toString(), 
								holder.handlePhone.getText().toString(),holder.handleName.getText().toString(),isRemove)));
			} catch (EagleException e) {
				e.printStackTrace();
				// publishProgress hands the exception to onProgressUpdate on the UI thread for a
				// toast; result stays null.
				this.publishProgress(e);
			}
			return result;
		}
		
		@Override
		protected void onPostExecute(String result) {
			// On a failed request result is null, so only the dialog is dismissed here; the error
			// toast already came from onProgressUpdate.
			mLoadingDialog.dismiss();
			if (StringUtil.isNotNil(result)) {
				Result mResult = GsonUtil.gsonToBean(result, Result.class);
				// Only this exact code counts as success; any other code shows the server's value
				// as the message.
				if (mResult.getCode().equals("Sucess")) {
					ToastUtil.showDefaultToastLong(mContext, R.string.aqg_familiarity_number_success);
					// The saved text becomes the new baseline for the watcher's comparison, so
					// later edits show the save button again.
					holder.handleName.setTag(holder.handleName.getText().toString());
					holder.handlePhone.setTag(holder.handlePhone.getText().toString());
					holder.handleBtn.setVisibility(View.GONE);
				} else {
					ToastUtil.showDefaultToastLong(mContext, mResult.getValue().toString());
				}
			}
			super.onPostExecute(result);
		}
		
		@Override
		protected void onProgressUpdate(EagleException... values) {
			super.onProgressUpdate(values);
			ToastUtil.showDefaultToastLong(mContext, values[0].getMessage());
		}
		
	}
	
	private class ViewHolder {
		Button handleBtn;
		TextView handleTitle;
		EditText handleName;
		EditText handlePhone;
		ImageButton handleNameClear;
		ImageButton handlePhoneClear;
	}
	
}
