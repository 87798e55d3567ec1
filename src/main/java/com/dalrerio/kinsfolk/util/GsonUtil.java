package com.dalrerio.kinsfolk.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * JSON to and from beans with Gson. A null or empty text gives null.
 */
public class GsonUtil {
	private static final Gson gson = new Gson();

	public static String beanToGson(Object bean) {
		return gson.toJson(bean);
	}

	public static <T> T gsonToBean(String json, Class<T> cls) {
		if (StringUtil.isNil(json)) {
			return null;
		}
		return gson.fromJson(json, cls);
	}

	@SuppressWarnings("unchecked")
	public static <T> List<T> gsonToList(String json, Class<T> cls) {
		if (StringUtil.isNil(json)) {
			return null;
		}
		return (List<T>) gson.fromJson(json, TypeToken.getParameterized(List.class, cls).getType());
	}
}
