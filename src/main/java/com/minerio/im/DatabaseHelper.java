/*
 * Opens the SQLite database file named in the constructor at schema version 1 and, when the file
 * is first created, builds three tables: chat messages, sessions and system notices. Callers may
 * share one instance through getInstance or build their own with the public constructor, as
 * MessageDao does.
 */
package com.minerio.im;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class DatabaseHelper extends SQLiteOpenHelper {
  private static DatabaseHelper instance = null;

  public DatabaseHelper(Context context) {
    super(context, "xnd_imdb", null, 1);
  }

  /**
   * Lazily creates the shared helper; synchronized so concurrent first calls still get one
   * instance, and the context passed on the first call is the one kept.
   */
  public static synchronized DatabaseHelper getInstance(Context context) {
    if (instance == null) {
      instance = new DatabaseHelper(context);
    }
    return instance;
  }

  @Override
  public final void onCreate(SQLiteDatabase db) {
    String sql = "Create table IF NOT EXISTS table_msg(msg_id integer primary key autoincrement,msg_from text,"
        + "msg_to text,msg_type text,msg_content text,msg_iscoming integer,msg_date text,msg_isreaded text,"
        + "msg_bak1 text,msg_bak2 text,msg_bak3 text,msg_bak4 text,msg_bak5 text,msg_bak6 text);";
    db.execSQL(sql);

    sql = "Create table IF NOT EXISTS table_session(session_id integer primary key AUTOINCREMENT,"
        + "session_from text,session_type text,session_time text,session_to text,"
        + "session_content text,session_xid text,session_isdispose text);";
    db.execSQL(sql);

    sql = "Create table IF NOT EXISTS table_sys_notice(sys_notice_id integer primary key AUTOINCREMENT,"
        + "sys_notice_type text,sys_notice_from text,sys_notice_from_head text,sys_notice_content text,"
        + "sys_notice_isdispose text);";
    db.execSQL(sql);
  }

  @Override
  public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
  }
}
