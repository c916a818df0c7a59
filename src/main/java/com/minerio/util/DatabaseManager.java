package com.minerio.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * The campus database under the name the register screen uses; PushUtil opens it.
 */
public final class DatabaseManager {

	private static DatabaseManager instance;
	public SQLiteDatabase db;

	public static synchronized DatabaseManager getInstance(Context context) {
		if (instance == null) {
			instance = new DatabaseManager();
			instance.db = PushUtil.getInstance(context).database;
		}
		return instance;
	}
}
