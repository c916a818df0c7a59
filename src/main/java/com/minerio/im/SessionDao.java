/*
 * Reads and writes chat sessions in the "table_session" table of the shared database helper.
 * Listing a user's sessions also runs one count query on "table_msg" per row to fill the unread
 * count. The open chat, marked by XmppHelper.defaultStatus, is skipped and reports zero. Rows are
 * keyed by session_xid for update and delete, and by session_id for marking disposed.
 */
package com.minerio.im;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public final class SessionDao {
	private SQLiteDatabase db;

	public SessionDao(Context context) {
		this.db = DatabaseHelper.getInstance(context).getWritableDatabase();
	}

	public final long insertSession(Session session) {
		long result = 0L;

		// A session whose receiver equals its sender is not stored, and 0 is returned in that
		// case.
		if(session.getTo().equals(session.getFrom())) {
			return result;
		}

		ContentValues values = new ContentValues();
		values.put("session_xid", session.getXid());
		values.put("session_from", session.getFrom());
		values.put("session_time", session.getTime());
		values.put("session_content", session.getContent());
		values.put("session_to", session.getTo());
		values.put("session_type", session.getType());
		values.put("session_isdispose", session.getDisposed());
		// Returns the new row id, or -1 if SQLite rejects the insert.
		result = this.db.insert("table_session", null, values);

		return result;
	}

	/**
	 * True when at least one row has this xid; the loop only checks whether any row exists.
	 */
	public final boolean hasSession(String xid) {
		boolean result = false;
		Cursor cursor = this.db.query("table_session", new String[] { "*" },
				"session_xid = ?", new String[] { xid }, null, null, null);

		while (cursor.moveToNext()) {
			result = true;
		}

		cursor.close();

		return result;
	}

	/**
	 * Matches on both sender and receiver, so a session in the other direction does not count.
	 */
	public final boolean hasSessionBetween(String session_from, String sessionTo) {
		boolean result = false;
		Cursor cursor = this.db.query("table_session", new String[] { "*" },
				"session_from = ? and session_to = ?", new String[] {
						session_from, sessionTo }, null, null, null);

		while(cursor.moveToNext()) {
			result = true;
		}

		cursor.close();
		return result;
	}

	/**
	 * Changes only the type, time and content of rows with the session's xid, and returns how many
	 * rows changed.
	 */
	public final long updateSession(Session session) {
		long result = 0L;
		ContentValues values = new ContentValues();
		values.put("session_type", session.getType());
		values.put("session_time", session.getTime());
		values.put("session_content", session.getContent());
		result = this.db.update("table_session", values, "session_xid = ?",
				new String[] { session.getXid() });

		return result;
	}

	public final List listSessions(String to) {
		List list = new ArrayList();
		// The ordering is written into the selection string, so rows come out newest first by time
		// as text.
		Cursor cursor = this.db.query("table_session", new String[] { "*" },
				"session_to = ? order by session_time desc",
				new String[] { to }, null, null, null);

		while (cursor.moveToNext()) {
			Session session = new Session();
			String sessionId = ""
					+ cursor.getInt(cursor.getColumnIndex("session_id"));
			String form = cursor.getString(cursor
					.getColumnIndex("session_from"));
			String time = cursor.getString(cursor.getColumnIndex("session_time"));
			String content = cursor.getString(cursor
					.getColumnIndex("session_content"));
			String type = cursor.getString(cursor.getColumnIndex("session_type"));
			String sessionTo = cursor.getString(cursor
					.getColumnIndex("session_to"));
			String disposed = cursor.getString(cursor
					.getColumnIndex("session_isdispose"));
			String xid = cursor.getString(cursor.getColumnIndex("session_xid"));
			int count = 0;

			// The open chat's messages are not counted as unread
			if(!xid.equals(XmppHelper.defaultStatus)) {
				// Counts messages in this session whose msg_isreaded is 0, linked through msg_bak1
				// = xid.
				Cursor cr = this.db.rawQuery("select count(*) from table_msg where msg_bak1 = ? and msg_isreaded = 0", new String[] {xid});
				if(cr.moveToFirst()) {
					count = cr.getInt(0);
				}
				cr.close();
			}

			session.setSessionId(sessionId);
			session.setUnreadCount("" + count);
			session.setFrom(form);
			session.setTime(time);
			session.setContent(content);
			session.setTo(sessionTo);
			session.setType(type);
			session.setDisposed(disposed);
			session.setXid(xid);
			list.add(session);
		}
		cursor.close();
		return list;
	}

	/**
	 * Returns the number of rows deleted; every row with that xid is removed.
	 */
	public final long deleteSession(Session session) {
		return this.db.delete("table_session", "session_xid=?", new String[]{session.getXid()});
	}

	/**
	 * Sets session_isdispose to "1" on the row with this id, the store side of what
	 * FriendAddConfirmListener sets in memory.
	 */
	public final void markDisposed(String sessionId) {
		ContentValues values = new ContentValues();
		values.put("session_isdispose", "1");
		this.db.update("table_session", values, "session_id = ? ", new String[]{sessionId});
	}
}
