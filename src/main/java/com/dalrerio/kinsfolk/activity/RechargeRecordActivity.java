/*
 * Shows the signed-in relative's payment records in a list with pull-to-refresh and load-more.
 * Refreshing clears the waterLevel cursor and replaces the list; loading more sends the current
 * cursor and appends. After each non-empty page the cursor moves to the last record's waterLevel.
 * Each request starts 2000 ms after the gesture and runs in SearchPayRecordAsyncTask, which stops
 * the matching refresh animation when it finishes.
 */
package com.dalrerio.kinsfolk.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dalrerio.kinsfolk.R;
import com.dalrerio.kinsfolk.adapter.RechargeRecordAdapter;
import com.dalrerio.kinsfolk.dto.Result;
import com.dalrerio.kinsfolk.dto.login.FamilyInfo;
import com.dalrerio.kinsfolk.dto.pay.OSearchPayRecordInfo;
import com.dalrerio.kinsfolk.dto.pay.SearchPayRecordInfo;
import com.dalrerio.kinsfolk.util.CollectionUtil;
import com.dalrerio.kinsfolk.util.GsonUtil;
import com.dalrerio.kinsfolk.util.HttpUtil;
import com.dalrerio.kinsfolk.util.StringUtil;
import com.dalrerio.kinsfolk.util.ToastUtil;
import com.dalrerio.kinsfolk.util.exception.EagleException;
import com.dalrerio.kinsfolk.widget.refreshview.XRefreshView;

import java.util.List;

public class RechargeRecordActivity extends BaseActivity
{
	private RechargeRecordActivity mActivity;
	private TextView mRecordFamily;
	private ListView mListView;
	private RechargeRecordAdapter mAdapter;
	private XRefreshView mXRefreshView;
	/**
	 * Paging cursor: empty asks for the first page, otherwise the waterLevel of the last record
	 * shown.
	 */
	private String waterLevel = "";

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		mActivity = this;
		setBaseContentView(R.layout.recharge_record);
		getHeaderLayout().setCenterTitle(R.string.recharge_pay_record);
		getHeaderLayout().getCenterImage().setVisibility(View.GONE);
		getHeaderLayout().getLeftImage().setImageResource(R.drawable.header_left);
		getHeaderLayout().getLeftText().setText(R.string.common_return);

		List<FamilyInfo> familyInfos = GsonUtil.gsonToList(sUtil.get("familyinfos", ""), FamilyInfo.class);
		mAdapter = new RechargeRecordAdapter(this, familyInfos);
		mListView.setAdapter(mAdapter);
		// The family title appears only when two or more families are stored; with none, one, or
		// unparseable data it is hidden.
		if (CollectionUtil.isNil(familyInfos) || familyInfos.size() < 2)
		{
			mRecordFamily.setVisibility(View.GONE);
		}
		mXRefreshView.setPullRefreshEnable(true);
		mXRefreshView.setPullLoadEnable(true);
		// Auto refresh fires onRefresh on its own, so the first page loads without user action.
		mXRefreshView.setAutoRefresh(true);
		mXRefreshView.setXRefreshViewListener(new XRefreshView.XRefreshViewListener()
		{

			@Override
			public void onRefresh()
			{
				// Each gesture waits 2000 ms and then starts a new task; tasks are not cancelled,
				// so quick repeated gestures can overlap.
				new Handler().postDelayed(new Runnable()
				{
					@Override
					public void run()
					{
						new SearchPayRecordAsyncTask("header").execute();
					}
				}, 2000);

			}

			@Override
			public void onLoadMore()
			{
				new Handler().postDelayed(new Runnable()
				{
					@Override
					public void run()
					{
						new SearchPayRecordAsyncTask("footer").execute();
					}
				}, 2000);

			}

			@Override
			public void onRelease(float direction)
			{

			}
		});
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}

	@Override
	protected void findViews()
	{
		mListView = (ListView) findViewById(R.id.listView);
		mRecordFamily = (TextView) findViewById(R.id.record_family_title);
		mXRefreshView = (XRefreshView) findViewById(R.id.xRefreshView);
	}

	@Override
	protected void addListeners()
	{
		getHeaderLayout().getLeftLayout().setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				RechargeRecordActivity.this.finish();
			}
		});
	}

	private class SearchPayRecordAsyncTask extends AsyncTask<Void, EagleException, String>
	{
		private String refreshType;

		/**
		 * A "header" task clears the cursor in its constructor, on the UI thread, before
		 * doInBackground reads it.
		 */
		public SearchPayRecordAsyncTask(String _refreshType)
		{
			refreshType = _refreshType;
			if (refreshType.equals("header"))
			{
				waterLevel = "";
			}
		}

		@Override
		protected String doInBackground(Void... params)
		{
			String mResultJson = null;
			try
			{
				// Sends the kinsfolkId and the current cursor. An exception is published for a
				// toast, and the null result skips parsing.
				mResultJson = HttpUtil.getRequestByToken(
						"https://pay.service.example/thefamily_server/json/kinsfolk/customer/kinsfolk/searchPayRecord",
						GsonUtil.beanToGson(new SearchPayRecordInfo(sUtil.get("kinsfolkId", ""), waterLevel)));
			}
			catch (EagleException e)
			{
				e.printStackTrace();
				publishProgress(e);
			}
			return mResultJson;
		}

		@Override
		protected void onPostExecute(String response)
		{
			// Stops whichever animation started this task, even when the request failed.
			if (refreshType.equals("header"))
			{
				mXRefreshView.stopRefresh();
			}
			else
			{
				mXRefreshView.stopLoadMore();
			}

			if (StringUtil.isNotNil(response))
			{
				Result result = GsonUtil.gsonToBean(response, Result.class);
				if (result.getCode().equals("Sucess"))
				{
					List<OSearchPayRecordInfo> list = GsonUtil.gsonToList(result.getValue().toString(), OSearchPayRecordInfo.class);
					// Header pages replace the adapter's list; footer pages are appended after the
					// existing rows.
					if (refreshType.equals("header"))
					{
						mAdapter.setList(list);
					}
					else
					{
						mAdapter.addList(list);
					}

					// The cursor moves only on a non-empty page, so an empty footer page leaves it
					// where it was for the next load.
					if (list.size() > 0)
					{
						waterLevel = list.get(list.size() - 1).getWaterLevel();
					}
					else
					{
						// Empty footer means no further records; empty header means the user has
						// no records.
						if (refreshType.equals("footer"))
						{
							ToastUtil.showDefaultToast(mActivity, R.string.xrefreshview_hint_all);
						}
						else
						{
							ToastUtil.showDefaultToast(mActivity, R.string.xrefreshview_hint_nodata);
						}
					}
				}
				else
				{
					ToastUtil.showDefaultToastLong(mActivity, result.getValue().toString());
				}
			}
			super.onPostExecute(response);
		}

		@Override
		protected void onProgressUpdate(EagleException... values)
		{
			super.onProgressUpdate(values);
			ToastUtil.showDefaultToastLong(mActivity, values[0].getMessage());
		}

	}
}
