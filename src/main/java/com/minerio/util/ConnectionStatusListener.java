/*
 * Logs every Smack connection event through CommonUtil.logError. The only event that does more is
 * a close on error whose message contains "conflict", which calls XmppManager.disconnect.
 */
package com.minerio.util;

import org.jivesoftware.smack.ConnectionListener;

public final class ConnectionStatusListener implements ConnectionListener {
	@Override
	public final void connectionClosed() {
		CommonUtil.logError("connectionClosed");
	}

	@Override
	public final void connectionClosedOnError(Exception e) {
		// 连接出错
		CommonUtil.logError("connectionClosedOnError" + e.getMessage());
		// The message can be null, so it is checked before contains is called.
		if (e.getMessage() != null && e.getMessage().contains("conflict")) {
			XmppManager.disconnect();
		}
	}

	@Override
	public final void reconnectingIn(int seconds) {
		// 重连中
		CommonUtil.logError("reconnectingIn:" + seconds);
	}

	@Override
	public final void reconnectionFailed(Exception e) {
		CommonUtil.logError("reconnectionFailed");
	}

	@Override
	public final void reconnectionSuccessful() {
		// 重连上
		CommonUtil.logError("reconnectionSuccessful");
	}
}
