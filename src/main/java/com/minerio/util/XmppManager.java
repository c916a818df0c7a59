package com.minerio.util;

import com.minerio.MinerioApplication;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;

/**
 * Holds the app's one IM connection (MinerioApplication.xmppConnection), made on first use; MsfService connects it
 * and logs in, the screens chat on it.
 */
public final class XmppManager {

	/**
	 * TLS is negotiated (Smack's default SecurityMode.enabled) and the server certificate must be in the trust store
	 * named by javax.net.ssl.trustStore; Smack drops that check when the store cannot be read.
	 */
	public static synchronized XMPPConnection getConnection() {
		if (MinerioApplication.xmppConnection == null) {
			ConnectionConfiguration config = new ConnectionConfiguration("xim.app.example", 5222, "xim.app.example");
			config.setTruststorePath(System.getProperty("javax.net.ssl.trustStore"));
			config.setTruststorePassword(System.getProperty("javax.net.ssl.trustStorePassword"));
			config.setVerifyRootCAEnabled(true);
			MinerioApplication.xmppConnection = new XMPPConnection(config);
		}
		return MinerioApplication.xmppConnection;
	}

	/** Connects again, logging in as before, when the connection was closed. */
	public static void isConnected2() throws XMPPException {
		if (!getConnection().isConnected()) {
			getConnection().connect();
		}
	}

	/** Closes the connection; the next use gets a new one, so MsfService's listeners are not added twice. */
	public static synchronized void disconnect() {
		if (MinerioApplication.xmppConnection != null) {
			MinerioApplication.xmppConnection.disconnect();
			MinerioApplication.xmppConnection = null;
		}
	}
}
