package com.minerio.util;

import com.minerio.MinerioApplication;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;

/**
 * The IM service's connection (MinerioApplication.xmppConnection) for the screens that chat on it.
 */
public final class XmppManager {

	public static XMPPConnection getConnection() {
		return MinerioApplication.xmppConnection;
	}

	/** Connects again, logging in as before, when the connection was closed. */
	public static void isConnected2() throws XMPPException {
		if (!getConnection().isConnected()) {
			getConnection().connect();
		}
	}

	public static void disconnect() {
		if (getConnection() != null) {
			getConnection().disconnect();
		}
	}
}
