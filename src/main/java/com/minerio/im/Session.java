/*
 * A serializable, string-only record for one chat session row, as SessionDao reads and writes it
 * and the list UI shows it. Numeric values such as the row id and the unread count are kept as
 * strings, and the code that reads them converts them.
 */
package com.minerio.im;

import java.io.Serializable;

public final class Session implements Serializable {
	/**
	 * Integer row id turned into text by listSessions; markDisposed matches on it.
	 */
	private String sessionId;
	private String from;
	/**
	 * Key used to delete, update and find sessions, and to count unread messages in table_msg.
	 */
	private String xid;
	private String type;
	private String time;
	private String content;
	/**
	 * Decimal count as text; SessionAdapter parses it and shows the badge only when it is above 0.
	 */
	private String unreadCount;
	private String to;
	/**
	 * "1" means a friend request was already handled. Empty means no prompt is shown on tap.
	 */
	private String disposed;

	public final String getXid() {
		return this.xid;
	}

	public final void setXid(String xid) {
		this.xid = xid;
	}

	public final String getSessionId() {
		return this.sessionId;
	}

	public final void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public final String getFrom() {
		return this.from;
	}

	public final void setFrom(String from) {
		this.from = from;
	}

	public final String getType() {
		return this.type;
	}

	public final void setType(String type) {
		this.type = type;
	}

	public final String getTime() {
		return this.time;
	}

	public final void setTime(String time) {
		this.time = time;
	}

	public final String getContent() {
		return this.content;
	}

	public final void setContent(String content) {
		this.content = content;
	}

	public final String getUnreadCount() {
		return this.unreadCount;
	}

	public final void setUnreadCount(String unreadCount) {
		this.unreadCount = unreadCount;
	}

	public final String getTo() {
		return this.to;
	}

	public final void setTo(String to) {
		this.to = to;
	}

	public final String getDisposed() {
		return this.disposed;
	}

	public final void setDisposed(String disposed) {
		this.disposed = disposed;
	}
}
