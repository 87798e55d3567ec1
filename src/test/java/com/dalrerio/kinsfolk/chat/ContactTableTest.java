/*
 * Checks that RongCloudContext's contact table keys rows by user id. Syncing the same two friends
 * twice, the second time with one of them renamed, must leave two rows, with the new name seen
 * through both lookups.
 */
package com.dalrerio.kinsfolk.chat;

import static org.junit.Assert.assertEquals;

import com.dalrerio.kinsfolk.database.model.UserInfos;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The contact table that each login's friend sync fills (BaseActivity.GetFriendAsyncTask). */
@RunWith(RobolectricTestRunner.class)
public class ContactTableTest {

	/**
	 * Builds one contact row; only the id and name differ between calls.
	 */
	private static UserInfos friend(String userId, String name) {
		UserInfos infos = new UserInfos();
		infos.setUserid(userId);
		infos.setUsername(name);
		infos.setPortrait("");
		infos.setStatus("1");
		return infos;
	}

	@Test
	public void aSecondSyncReplacesRowsInsteadOfAddingThem() {
		RongCloudContext contacts = RongCloudContext.getInstance();
		contacts.insertOrReplaceUserInfos(friend("u1002", "Li Hua"));
		contacts.insertOrReplaceUserInfos(friend("u1003", "Wang Lei"));

		contacts.insertOrReplaceUserInfos(friend("u1002", "Li Hua (renamed)"));
		contacts.insertOrReplaceUserInfos(friend("u1003", "Wang Lei"));

		assertEquals(2, contacts.loadAllUserInfos().size());
		assertEquals("Li Hua (renamed)", contacts.getUserInfosById("u1002").getUsername());
		// getUserInfoById returns another type whose name comes from the same row, so it must see
		// the rename too.
		assertEquals("Li Hua (renamed)", contacts.getUserInfoById("u1002").getName());
	}
}
