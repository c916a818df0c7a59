/*
 * Creates the SQLite database that holds campus_table and fills it in the background with one row
 * per non-empty line of the raw campus resource. onCreate stores the database handle in a field,
 * creates the table and starts a CampusLoader thread, which calls importCampus. importCampus
 * depends on that stored handle, so it must not run before onCreate. onUpgrade drops the table and
 * goes through onCreate again, so each upgrade reloads the rows from the resource.
 */
package com.minerio.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.minerio.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public final class CampusDbHelper extends SQLiteOpenHelper {

	/**
	 * Handle captured in onCreate and used later by importCampus on the loader thread.
	 */
	private SQLiteDatabase database;
	private final Context context;

	public CampusDbHelper(Context context) {
		this(context, "minerio_db", null, 3);
	}

	private CampusDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		super(context, name, null, 3);
		this.context = context;
	}

	/**
	 * Reads the resource line by line on the caller's thread, and each non-empty line becomes one
	 * row whose name is the whole line and whose id comes from autoincrement. An IOException stops
	 * reading, keeps the rows already inserted and is only printed.
	 */
	final void importCampus(){
		CommonUtil.logError("loading campus");

		InputStream inputStream = context.getResources().openRawResource(R.raw.campus);
		BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
		String line;
		ContentValues values;
		try {
			while((line = bufferedReader.readLine()) != null){
				if(line.length() > 0){
					CommonUtil.logError(line);
					values = new ContentValues();
					values.put("name", line);
					// The handle from onCreate may already be closed when this thread reaches it,
					// so a closed handle is replaced by one reopened at the same file path.
					if(!database.isOpen()){
						database = SQLiteDatabase.openOrCreateDatabase(database.getPath(), null);
					}
					database.insert("campus_table", null, values);
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				bufferedReader.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		CommonUtil.logError("loading campus done");
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
		database = db;
		database.execSQL("create table campus_table (id integer primary key autoincrement,name varchar(64))");
		// Loading runs on a separate thread, so onCreate returns without waiting for the inserts,
		// and readers may see the table while it is still filling.
		Thread thread = new Thread(new CampusLoader(this));
		thread.start();
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL(" DROP TABLE IF EXISTS campus_table");
		onCreate(db);
	}

}
