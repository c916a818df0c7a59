/*
 * Stores and reads chat messages in table_msg, mapping each ChatMessage field to one column; the
 * chat key goes into msg_bak1, and every query that picks a conversation filters on that column.
 * Each method opens a writable database through the DAO's own helper and closes it before
 * returning. Read flags are stored as the text "1", and paging returns fixed pages of fifteen
 * messages.
 */
package com.minerio.im;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public final class MessageDao {
  private DatabaseHelper dbHelper;

  public MessageDao(Context context) {
    this.dbHelper = new DatabaseHelper(context);
  }

  /**
   * Returns the msg_id of the new row, or -1 when nothing is found for the returned rowid, as when
   * insert fails and yields -1.
   */
  public final int insertMessage(ChatMessage chatMensaje) {
    int resultado = -1;

    SQLiteDatabase db = dbHelper.getWritableDatabase();
    ContentValues values = new ContentValues();
    values.put("msg_from", chatMensaje.getFromUser());
    values.put("msg_to", chatMensaje.getToUser());
    values.put("msg_type", chatMensaje.getMsgType());
    values.put("msg_content", chatMensaje.getContent());
    values.put("msg_iscoming", Integer.valueOf(chatMensaje.getSendState()));
    values.put("msg_date", chatMensaje.getTime());
    values.put("msg_isreaded", chatMensaje.getReadFlag());
    values.put("msg_bak1", chatMensaje.getChatKey());
    values.put("msg_bak2", chatMensaje.getFilePath());
    values.put("msg_bak3", chatMensaje.getThumbnailPath());
    values.put("msg_bak4", chatMensaje.getRemark());
    values.put("msg_bak5", chatMensaje.getAvatarUrl());
    values.put("msg_bak6", chatMensaje.getNickname());

    long rowId = db.insert("table_msg", null, values);
    db.close();

    // read back the id of the row just inserted
    db = dbHelper.getWritableDatabase();
    // Because msg_id is declared integer primary key it aliases SQLite's rowid, so this lookup
    // yields the same number the insert returned.
    Cursor cursor = db.rawQuery(
        "select msg_id from table_msg where rowid = ?",
        new String[] { String.valueOf(rowId) });
    if (cursor.moveToNext()) {
      resultado = cursor.getInt(cursor.getColumnIndex("msg_id"));
    }
    cursor.close();
    db.close();
    return resultado;
  }

  public final long deleteMessage(int msg_id) {
    int resultado = -1;
    SQLiteDatabase db = this.dbHelper.getWritableDatabase();
    // Result is the count of deleted rows, 0 when no row has that id.
    resultado = db.delete("table_msg", "msg_id = ?", new String[] { msg_id + "" });
    db.close();
    return resultado;
  }

  public final long markAllRead(String chatWith) {
    int resultado = -1;
    SQLiteDatabase db = this.dbHelper.getWritableDatabase();

    ContentValues values = new ContentValues();
    values.put("msg_isreaded", "1");
    // Only unread rows of the given conversation change; the return value counts them, so an
    // immediate second call returns 0.
    resultado = db.update("table_msg", values, "msg_bak1 =? and msg_isreaded=0 ",
        new String[] { chatWith });
    db.close();
    return resultado;
  }

  /**
   * Returns up to fifteen messages of one conversation after skipping start of the newest; for
   * example start 0 gives the 15 latest and start 15 the 15 before them.
   */
  public final ArrayList loadMessages(int start, String chatWith) {
    ArrayList arrayList = new ArrayList();
    SQLiteDatabase db = this.dbHelper.getWritableDatabase();
    Cursor cursor = db
        .rawQuery(
            "select * from table_msg where msg_bak1=? order by msg_id desc limit ?,?",
            new String[] { chatWith, String.valueOf(start), "15" });

    while (cursor.moveToNext()) {
      ChatMessage chatMensaje = new ChatMessage();
      chatMensaje.setId(cursor.getInt(cursor.getColumnIndex("msg_id")));
      chatMensaje.setFromUser(cursor.getString(cursor.getColumnIndex("msg_from")));
      chatMensaje.setToUser(cursor.getString(cursor.getColumnIndex("msg_to")));
      chatMensaje.setMsgType(cursor.getString(cursor.getColumnIndex("msg_type")));
      chatMensaje.setContent(cursor.getString(cursor.getColumnIndex("msg_content")));
      chatMensaje.setSendState(cursor.getInt(cursor.getColumnIndex("msg_iscoming")));
      chatMensaje.setTime(cursor.getString(cursor.getColumnIndex("msg_date")));
      chatMensaje.setReadFlag(cursor.getString(cursor.getColumnIndex("msg_isreaded")));
      chatMensaje.setChatKey(cursor.getString(cursor.getColumnIndex("msg_bak1")));
      chatMensaje.setFilePath(cursor.getString(cursor.getColumnIndex("msg_bak2")));
      chatMensaje.setThumbnailPath(cursor.getString(cursor.getColumnIndex("msg_bak3")));
      chatMensaje.setRemark(cursor.getString(cursor.getColumnIndex("msg_bak4")));
      chatMensaje.setAvatarUrl(cursor.getString(cursor.getColumnIndex("msg_bak5")));
      chatMensaje.setNickname(cursor.getString(cursor.getColumnIndex("msg_bak6")));

      // The query runs newest first, so inserting at index 0 reverses the page into oldest-first
      // order.
      arrayList.add(0, chatMensaje);
    }
    cursor.close();
    db.close();
    return arrayList;
  }

  public final long deleteByBak1(String chatWith) {
    int resultado = -1;
    SQLiteDatabase db = this.dbHelper.getWritableDatabase();
    // Removes the whole history of one conversation and returns how many rows went.
    resultado = db.delete("table_msg", "msg_bak1 = ?", new String[] { chatWith });
    db.close();
    return resultado;
  }

  public final void markRead(int msgId) {
    ContentValues values = new ContentValues();
    SQLiteDatabase db = dbHelper.getWritableDatabase();
    values.put("msg_isreaded", "1");
    // Sets one message's flag to read regardless of its current value.
    db.update("table_msg", values, "msg_id = ? ", new String[] { msgId + "" });
    db.close();
  }

}
