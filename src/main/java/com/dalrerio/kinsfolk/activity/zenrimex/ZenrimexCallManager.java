/*
 * Places and ends one-to-one voice calls through RcsCallManager. It also keeps a list of relatives
 * fetched from the server, used to map between call account numbers and user IDs. The single
 * instance is made on first use. executeRelativeal starts a background request whose onPostExecute
 * replaces the list on the main thread; until a reply succeeds, every lookup returns null.
 * callPhone also reports each call it starts to the listener registered in JusCallDelegate.
 */
package com.dalrerio.kinsfolk.activity.zenrimex;

import android.os.AsyncTask;

import com.dalrerio.kinsfolk.EagleApplication;
import com.dalrerio.kinsfolk.dto.RelativealInfo;
import com.dalrerio.kinsfolk.dto.Result;
import com.dalrerio.kinsfolk.dto.kinsfolkinfo.KinsfolkInfo;
import com.dalrerio.kinsfolk.util.CollectionUtil;
import com.dalrerio.kinsfolk.util.GsonUtil;
import com.dalrerio.kinsfolk.util.HttpUtil;
import com.dalrerio.kinsfolk.util.StringUtil;
import com.dalrerio.kinsfolk.util.exception.EagleException;
import com.zenrimex.rcs.sdk.call.RcsCallDefines;
import com.zenrimex.rcs.sdk.call.RcsCallSession;
import com.zenrimex.rcs.sdk.listener.RcsCallSessionListener;
import com.zenrimex.rcs.sdk.manager.RcsCallManager;

import java.util.ArrayList;
import java.util.List;

public class ZenrimexCallManager {

	private final static String TAG = ZenrimexCallManager.class.getSimpleName();
	
	private static ZenrimexCallManager instance = null;
	
	/**
	 * 亲情号码列表
	 */
	private List<RelativealInfo> relativealInfos;
	
	/**
	 * 单例
	 * @return
	 */
	public static ZenrimexCallManager getInstance(){
		if(instance == null){
			// Locks the same monitor as ZenrimexLoginManager.getInstance, so the first creation of
			// one singleton can wait on the other's.
			synchronized (ZenrimexLoginManager.class) {
				if(instance == null){
					instance = new ZenrimexCallManager();
				}
			}
		}
		return instance;
	}
	
	/**
	 * Synchronized with callPhone, so starting a call and hanging up all calls do not interleave;
	 * result is passed unchanged to each session's terminate.
	 */
	public final synchronized void hangUp(int result){
		List<RcsCallSession> list = RcsCallManager.getInstance().getListCallSessions();
		
		if(CollectionUtil.isNotNil(list)){
			// terminate removes the session from this list, so a copy is iterated.
			for (RcsCallSession item : new ArrayList<RcsCallSession>(list)) {
				item.terminate(result);
			}
		}
	}
	
	public final synchronized RcsCallSession callPhone(String phone, RcsCallSessionListener listener){
		
		RcsCallSession callSession = RcsCallManager.getInstance().createCallSession(EagleApplication.getInstance(), listener);
		// The type is set before start, making every call placed here a one-to-one voice call.
		callSession.setCallType(RcsCallDefines.CALL_TYPE_ONE_VOICE);
		callSession.start(phone);
		
		// Only calls started here reach jusCallOutgoing.
		if (JusCallDelegate.getJusCallListener() != null) {
            JusCallDelegate.getJusCallListener().jusCallOutgoing(callSession);
        }
        
		return callSession;
	}

	public void accept(RcsCallSession callSession) {
		
		callSession.accept(RcsCallDefines.CALL_TYPE_ONE_VOICE);
	}
	
	/**
	 * 根据号码返回亲情信息
	 * @param phoneNum justAccountNo
	 * @return
	 */
	public RelativealInfo getRelativealInfo(String phoneNum){
		
		// A linear scan that returns the first match; a null phoneNum throws NullPointerException
		// once the list has entries.
		if(CollectionUtil.isNotNil(relativealInfos)){
			for (RelativealInfo relativealInfo : relativealInfos) {
				if(phoneNum.equals(relativealInfo.getJustAccountNo())){
					return relativealInfo;
				}
			}
		}
		return null;
	}
	
	/**
	 * 根据亲情id返回羚使数id
	 * @param userId
	 * @return
	 */
	public String getOutCallNum(String userId){
		
		// The same scan keyed by user ID; the first entry with that ID wins.
		if(CollectionUtil.isNotNil(relativealInfos)){
			for (RelativealInfo relativealInfo : relativealInfos) {
				if(userId.equals(relativealInfo.getUserId())){
					return relativealInfo.getJustAccountNo();
				}
			}
		}
		return null;
	}
	
	/**
	 * 根据羚使数ID返回kinsfolk id
	 * @param justaccount
	 * @return
	 */
	public String getUserId(String justaccount){

		// The reverse of getOutCallNum: the first entry with that account number gives its user
		// ID.
		if(CollectionUtil.isNotNil(relativealInfos)){
			for (RelativealInfo relativealInfo : relativealInfos) {
				if(justaccount.equals(relativealInfo.getJustAccountNo())){
					return relativealInfo.getUserId();
				}
			}
		}
		return null;
	}
	
	public List<RelativealInfo> getRelativealInfos() {
		return relativealInfos;
	}

	public void setRelativealInfos(List<RelativealInfo> relativealInfos) {
		this.relativealInfos = relativealInfos;
	}

	public void executeRelativeal() {
		
		// The stored kinsfolkId is read here, on the calling thread, and is the request's only
		// parameter.
		new GetRelativeal().execute(EagleApplication.getInstance().getSharedPreferencesUtil().get("kinsfolkId", ""));
	} 
	
	private class GetRelativeal extends AsyncTask<String, Integer, String>{

		@Override
		protected String doInBackground(String... params) {

			String result = null;
			
			try {
				// A failed request leaves result null, which onPostExecute ignores, so the
				// previous list stays in place.
				result = HttpUtil.getRequestByToken("https://server.example/thefamily_server/json/kinsfolk/customer/kinsfolk/getRelativealInfos", GsonUtil.beanToGson(new KinsfolkInfo(params[0])));
			} catch (EagleException ee) {
				
				ee.printStackTrace();
			}

			return result;
		}
		
		@Override
		// 在主线程中执行！
		protected void onPostExecute(String result) {

			super.onPostExecute(result);
			
			if(StringUtil.isNotNil(result)){

				Result re = GsonUtil.gsonToBean(result, Result.class);
				
				// Only the code "Sucess", spelled exactly this way, replaces the list; the
				// toString() text of the value is then parsed as a list of entries.
				if (re!=null && re.getCode().equals("Sucess")) {
					relativealInfos = GsonUtil.gsonToList(re.getValue().toString(), RelativealInfo.class);
				}
			}
		}

	}
}
