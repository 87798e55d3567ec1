package com.dalrerio.kinsfolk.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.dalrerio.kinsfolk.database.model.UserInfos;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO of the contact table USER_INFOS. USERID is the primary key, so inserting a contact again
 * replaces its row instead of adding one.
 */
public class UserInfosDao extends AbstractDao<UserInfos, String> {

	public static final String TABLENAME = "USER_INFOS";

	/** The columns, in table order. */
	public static class Properties {
		public final static Property Userid = new Property(0, String.class, "userid", true, "USERID");
		public final static Property Username = new Property(1, String.class, "username", false, "USERNAME");
		public final static Property Portrait = new Property(2, String.class, "portrait", false, "PORTRAIT");
		public final static Property Status = new Property(3, String.class, "status", false, "STATUS");
	}

	public UserInfosDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
		String constraint = ifNotExists ? "IF NOT EXISTS " : "";
		db.execSQL("CREATE TABLE " + constraint + "\"USER_INFOS\" (" + "\"USERID\" TEXT PRIMARY KEY NOT NULL ,"
				+ "\"USERNAME\" TEXT," + "\"PORTRAIT\" TEXT," + "\"STATUS\" TEXT);");
	}

	@Override
	protected void bindValues(SQLiteStatement stmt, UserInfos entity) {
		stmt.clearBindings();
		bind(stmt, 1, entity.getUserid());
		bind(stmt, 2, entity.getUsername());
		bind(stmt, 3, entity.getPortrait());
		bind(stmt, 4, entity.getStatus());
	}

	private static void bind(SQLiteStatement stmt, int index, String value) {
		if (value != null) {
			stmt.bindString(index, value);
		}
	}

	@Override
	protected String readKey(Cursor cursor, int offset) {
		return cursor.isNull(offset) ? null : cursor.getString(offset);
	}

	@Override
	protected UserInfos readEntity(Cursor cursor, int offset) {
		UserInfos entity = new UserInfos();
		readEntity(cursor, entity, offset);
		return entity;
	}

	@Override
	protected void readEntity(Cursor cursor, UserInfos entity, int offset) {
		entity.setUserid(cursor.isNull(offset) ? null : cursor.getString(offset));
		entity.setUsername(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
		entity.setPortrait(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
		entity.setStatus(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
	}

	@Override
	protected String updateKeyAfterInsert(UserInfos entity, long rowId) {
		return entity.getUserid();
	}

	@Override
	protected String getKey(UserInfos entity) {
		return entity == null ? null : entity.getUserid();
	}

	@Override
	protected boolean isEntityUpdateable() {
		return true;
	}
}
