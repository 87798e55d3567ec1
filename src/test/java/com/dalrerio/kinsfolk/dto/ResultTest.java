/*
 * Checks how Result holds a server answer whose value is itself JSON text. The value is read as a
 * string and parsed a second time into the type a screen needs, either one object or a list, while
 * a plain message value is kept as its text.
 */
package com.dalrerio.kinsfolk.dto;

import static org.junit.Assert.assertEquals;

import com.dalrerio.kinsfolk.dto.login.FamilyInfo;
import com.dalrerio.kinsfolk.dto.update.OAppNewestConfig;
import com.dalrerio.kinsfolk.util.GsonUtil;

import java.util.List;

import org.junit.Test;

/** Server answers read back the way the screens read them: the value's text parsed again, or shown. */
public class ResultTest {

	@Test
	public void jsonValueIsParsedAgainFromItsText() {
		// The value arrives as a quoted string with escaped quotes, so its toString is the inner
		// JSON, which is parsed again below.
		String body = "{\"code\":\"Sucess\",\"value\":\"{\\\"versionNumber\\\":\\\"10803\\\",\\\"detail\\\":\\\"a b: c/d\\\",\\\"iscoerce\\\":true,\\\"url\\\":\\\"http://x/y.apk\\\"}\"}";
		Result result = GsonUtil.gsonToBean(body, Result.class);
		assertEquals("Sucess", result.getCode());
		OAppNewestConfig config = GsonUtil.gsonToBean(result.getValue().toString(), OAppNewestConfig.class);
		assertEquals("10803", config.getVersionNumber());
		assertEquals("a b: c/d", config.getDetail());
		assertEquals("http://x/y.apk", config.getUrl());
	}

	@Test
	public void listValueIsParsedAgainFromItsText() {
		Result result = GsonUtil.gsonToBean("{\"code\":\"Sucess\",\"value\":\"[{\\\"id\\\":\\\"f1\\\",\\\"name\\\":\\\"Home\\\",\\\"idNo\\\":\\\"box1\\\"}]\"}", Result.class);
		// The same second parse, but to a list; here one family whose idNo is box1.
		List<FamilyInfo> families = GsonUtil.gsonToList(result.getValue().toString(), FamilyInfo.class);
		assertEquals(1, families.size());
		assertEquals("box1", families.get(0).getIdNo());
	}

	@Test
	public void messageValueIsShownAsItIs() {
		Result result = GsonUtil.gsonToBean("{\"code\":\"PasswordError\",\"value\":\"Wrong password\"}", Result.class);
		// An error's value is not parsed again; its text is used as it is.
		assertEquals("Wrong password", result.getValue().toString());
	}
}
