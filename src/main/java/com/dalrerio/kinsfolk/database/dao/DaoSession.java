package com.dalrerio.kinsfolk.database.dao;

import android.database.sqlite.SQLiteDatabase;

import com.dalrerio.kinsfolk.database.model.UserInfos;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * A session on the app's database, holding its DAOs.
 */
public class DaoSession extends AbstractDaoSession {
	private final UserInfosDao userInfosDao;

	public DaoSession(SQLiteDatabase db, IdentityScopeType type,
			Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
		super(db);
		DaoConfig userInfosDaoConfig = daoConfigMap.get(UserInfosDao.class).clone();
		userInfosDaoConfig.initIdentityScope(type);
		userInfosDao = new UserInfosDao(userInfosDaoConfig, this);
		registerDao(UserInfos.class, userInfosDao);
	}

	public UserInfosDao getUserInfosDao() {
		return userInfosDao;
	}
}
