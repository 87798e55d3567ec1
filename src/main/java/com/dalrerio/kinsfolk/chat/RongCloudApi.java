/*
 * Fetches a user's groups, a group's members and a user's friends from the server. Each method
 * sends a single JSON parameter through HttpUtil.getRequestByToken and parses the reply as a
 * Result. If the code matches the success literal, it turns the value's string form into a typed
 * list; otherwise it returns null. An EagleException from the request reaches the caller
 * unchanged.
 */
package com.dalrerio.kinsfolk.chat;

import com.dalrerio.kinsfolk.chat.dto.FriendInfo;
import com.dalrerio.kinsfolk.chat.dto.TeamMemberInfo;
import com.dalrerio.kinsfolk.chat.dto.UserTeamInfo;
import com.dalrerio.kinsfolk.dto.Result;
import com.dalrerio.kinsfolk.util.GsonUtil;
import com.dalrerio.kinsfolk.util.HttpUtil;
import com.dalrerio.kinsfolk.util.exception.EagleException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RongCloudApi {
	
	/**
	 * @param userId	用户ID
	 * @return
	 * @throws EagleException
	 */
	public List<UserTeamInfo> getUserTeams(String userId) throws EagleException {
		List<UserTeamInfo> mList = null;
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", userId);
		String json = HttpUtil.getRequestByToken("https://api.example/thefamily_server/json/msg/getUserTeams", GsonUtil.beanToGson(params));
		Result result = GsonUtil.gsonToBean(json, Result.class);
		// A non-matching code returns null, not an empty list, so callers must check for null.
		if (result.getCode().equals("Sucess")) {
			// The value is turned back into text with toString and parsed again as a JSON list of
			// the item type.
			mList = GsonUtil.gsonToList(result.getValue().toString(), UserTeamInfo.class);
		}
		return mList;
	}
	
	/**
	 * @param teamId	群组ID
	 * @return
	 * @throws EagleException
	 */
	public List<TeamMemberInfo> getTeamMembers(String teamId) throws EagleException {
		List<TeamMemberInfo> mList = null;
		Map<String, String> params = new HashMap<String, String>();
		params.put("teamId", teamId);
		String json = HttpUtil.getRequestByToken("https://api.example/thefamily_server/json/msg/getTeamMembers", GsonUtil.beanToGson(params));
		Result result = GsonUtil.gsonToBean(json, Result.class);
		if (result.getCode().equals("Sucess")) {
			mList = GsonUtil.gsonToList(result.getValue().toString(), TeamMemberInfo.class);
		}
		return mList;
	}
	
	/**
	 * Same request pattern as the methods above, keyed by userId on the friends endpoint.
	 */
	public List<FriendInfo> getFriends(String userId) throws EagleException {
		List<FriendInfo> mList = null;
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", userId);
		String json = HttpUtil.getRequestByToken("https://api.example/thefamily_server/json/msg/getFriends", GsonUtil.beanToGson(params));
		Result result = GsonUtil.gsonToBean(json, Result.class);
		if (result.getCode().equals("Sucess")) {
			mList = GsonUtil.gsonToList(result.getValue().toString(), FriendInfo.class);
		}
		return mList;
	}
	
}
