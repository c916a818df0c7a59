package com.minerio.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * Holds the campus database (campus_table in minerio_db). The first open creates the table and
 * imports the campus list.
 */
public final class PushUtil {

	private static PushUtil instance;
	public SQLiteDatabase database;

	private PushUtil(Context context) {
		database = new CampusDbHelper(context).getWritableDatabase();
	}

	public static void init(Context context) {
		getInstance(context);
	}

	public static synchronized PushUtil getInstance(Context context) {
		if (instance == null) {
			instance = new PushUtil(context.getApplicationContext());
		}
		return instance;
	}
}
