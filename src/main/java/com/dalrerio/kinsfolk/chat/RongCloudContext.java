/*
 * Holds one process-wide instance that gives access to the server API and the local chat user
 * table. init must run before use: it builds the instance with the DAO and API. getInstance
 * without init creates one through the no-arg constructor, which sets neither. The group map is
 * kept here for other code to set and read.
 */
package com.dalrerio.kinsfolk.chat;

import android.content.Context;
import android.net.Uri;

import com.dalrerio.kinsfolk.chat.dto.UserTeamInfo;
import com.dalrerio.kinsfolk.database.dao.DBManager;
import com.dalrerio.kinsfolk.database.dao.UserInfosDao;
import com.dalrerio.kinsfolk.database.model.UserInfos;
import com.dalrerio.kinsfolk.util.StringUtil;

import io.rong.imlib.model.UserInfo;

import java.util.HashMap;
import java.util.List;

public class RongCloudContext {
	private static RongCloudContext mCloudContext;
	public Context mContext;
	private RongCloudApi mCloudApi;// Api接口调用
	private UserInfosDao mUserInfosDao;// 聊天人员数据库操作
	private HashMap<String, UserTeamInfo> mGroupMap;
	
	private RongCloudContext(Context context) {
		this.mContext = context;
		// The singleton is also assigned here; init then assigns the same object again.
		mCloudContext = this;
		mCloudApi = new RongCloudApi();
		mUserInfosDao = DBManager.getInstance(mContext).getDaoSession().getUserInfosDao();
	}
	
	public RongCloudContext() {}
	
	/**
	 * 初始化
	 * 
	 * @param context
	 */
	public static void init(Context context) {
		// Each call replaces any earlier instance.
		mCloudContext = new RongCloudContext(context);
	}
	
	/**
	 * 单例模式获取
	 * 
	 * @return
	 */
	public static RongCloudContext getInstance() {
		if (mCloudContext == null) {
			mCloudContext = new RongCloudContext();
		}
		return mCloudContext;
	}

	public List<UserInfos> loadAllUserInfos(){
		return mUserInfosDao.loadAll();
	}
	
	public void deleteUserInfos(){
		mUserInfosDao.deleteAll();
	}
	
	/**
	 * Assumes a row with this user id exists; the loaded row gets the new status and is written
	 * back.
	 */
	public void updateUserInfos(String targetid, String status){
		 UserInfos userInfos = mUserInfosDao.queryBuilder()
					.where(UserInfosDao.Properties.Userid.eq(targetid)).unique();
		 userInfos.setStatus(status);
		 mUserInfosDao.update(userInfos);
	}
	
	public void insertOrReplaceUserInfos(UserInfos infos){
		mUserInfosDao.insertOrReplace(infos);
	}
	
	public void insertOrReplaceUserInfo(UserInfo userInfo,String status){
		UserInfos infos = new UserInfos();
		infos.setStatus(status);
		infos.setUsername(userInfo.getName());
		// String.valueOf turns a null portrait Uri into the text "null", which getUserInfoById
		// later parses back into a Uri.
		infos.setPortrait(String.valueOf(userInfo.getPortraitUri()));
		infos.setUserid(userInfo.getUserId());		
		mUserInfosDao.insertOrReplace(infos);
	}
	
	public UserInfos getUserInfosById(String userId) {
		// An id that StringUtil.isNil rejects returns null without querying.
		if(StringUtil.isNil(userId)){
			return null;
		}
		return mUserInfosDao.queryBuilder()
					.where(UserInfosDao.Properties.Userid.eq(userId)).unique();
	}
	
	
	public UserInfo getUserInfoById(String userId) {
		if(StringUtil.isNil(userId)){
			return null;
		}
		UserInfos infos = mUserInfosDao.queryBuilder()
						.where(UserInfosDao.Properties.Userid.eq(userId)).unique();
		if(infos != null){
			// Converts the stored row into the chat library's UserInfo, parsing the portrait
			// string back into a Uri.
			return new UserInfo(infos.getUserid(), infos.getUsername(), Uri.parse(infos.getPortrait()));
		}
		return null;
	}
	
	public HashMap<String, UserTeamInfo> getGroupMap() {
		// Null until setGroupMap is called; the map is stored and returned without copying.
		return mGroupMap;
	}
	
	public void setGroupMap(HashMap<String, UserTeamInfo> mGroupMap) {
		this.mGroupMap = mGroupMap;
	}
	
	public RongCloudApi getCloudApi() {
		return mCloudApi;
	}
	
}
