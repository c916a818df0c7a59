package com.minerio.im;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.minerio.MinerioApplication;
import com.minerio.util.ConnectionStatusListener;
import com.minerio.util.XmppManager;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.provider.ProviderManager;

/**
 * Keeps the account (SharedPrefs username / pwd) logged in to the IM server while the app runs.
 * Incoming chats are stored and notified by ChatCreatedListener / IncomingMessageListener.
 */
public class MsfService extends Service {

	private static MsfService instance;
	NotificationManager notificationManager;

	public static MsfService getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		new Thread(new MsfServiceStarter(this)).start();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return new ServiceBinder(this);
	}

	/**
	 * Runs on MsfServiceStarter's thread. TLS is negotiated (Smack's default SecurityMode.enabled) and
	 * the server certificate must be in the trust store named by javax.net.ssl.trustStore; Smack
	 * drops that check when the store cannot be read.
	 */
	void connect() throws XMPPException {
		ConnectionConfiguration config = new ConnectionConfiguration("xim.app.example", 5222, "xim.app.example");
		config.setTruststorePath(System.getProperty("javax.net.ssl.trustStore"));
		config.setTruststorePassword(System.getProperty("javax.net.ssl.trustStorePassword"));
		config.setVerifyRootCAEnabled(true);
		XMPPConnection connection = new XMPPConnection(config);
		MinerioApplication.xmppConnection = connection;
		ProviderManager.getInstance().addExtensionProvider("", "com:minerio", new ChatExtensionProvider());
		connection.connect();
		connection.addConnectionListener(new XmppConnectionListener(this));
		connection.addConnectionListener(new ConnectionStatusListener());
		connection.getChatManager().addChatListener(new ChatCreatedListener(this));
		// The server names its login mechanisms only after TLS, which Smack finishes on its reader
		// thread: wait for them (5 s at most) so that login does not fall back to the legacy iq:auth.
		for (int i = 0; i < 100 && !connection.getSASLAuthentication().hasNonAnonymousAuthentication(); i++)
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				break;
			}
		connection.login(SharedPrefs.getString2(this, "username"), SharedPrefs.getString2(this, "pwd"));
		sendBroadcast(new Intent("com.minerio.im.is_login_success").putExtra("isLoginSuccess", true));
	}

	@Override
	public void onDestroy() {
		// Smack sends the unavailable presence before closing.
		XmppManager.disconnect();
		super.onDestroy();
	}
}
