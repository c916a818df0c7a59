/*
 * Runnable used at logout: if the XMPP connection is up, it announces the user as unavailable and
 * then disconnects; otherwise it does nothing.
 */
package com.minerio.util;

import org.jivesoftware.smack.packet.Presence;

final class OfflinePresenceSender implements Runnable {

	@Override
	public final void run() {
		if(XmppManager.getConnection().isConnected()){
        	Presence presence = new Presence(Presence.Type.unavailable);
    		XmppManager.getConnection().sendPacket(presence);
    		
    		XmppManager.disconnect();
        }
	}
	
}
