package com.minerio.im;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.minerio.util.ConnectionStatusListener;
import com.minerio.util.XmppManager;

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

	/** Runs on MsfServiceStarter's thread: connects XmppManager's connection and logs in. */
	void connect() throws XMPPException {
		XMPPConnection connection = XmppManager.getConnection();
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
