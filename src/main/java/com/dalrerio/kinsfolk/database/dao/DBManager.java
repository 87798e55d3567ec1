package com.dalrerio.kinsfolk.database.dao;

import android.content.Context;

/**
 * The app's database "kinsfolk.db" and one session on it, per application.
 */
public class DBManager {
	private static final String DB_NAME = "kinsfolk.db";
	private static DBManager instance;
	private final Context appContext;
	private final DaoSession daoSession;

	private DBManager(Context appContext) {
		this.appContext = appContext;
		DaoMaster.OpenHelper helper = new DaoMaster.OpenHelper(appContext, DB_NAME);
		daoSession = new DaoMaster(helper.getWritableDatabase()).newSession();
	}

	public static synchronized DBManager getInstance(Context context) {
		Context appContext = context.getApplicationContext();
		if (instance == null || instance.appContext != appContext) {
			instance = new DBManager(appContext);
		}
		return instance;
	}

	public DaoSession getDaoSession() {
		return daoSession;
	}
}
