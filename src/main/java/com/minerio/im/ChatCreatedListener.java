/*
 * Attaches a new IncomingMessageListener, sharing the service's notification manager, to every
 * chat the chat manager reports, whether opened locally or remotely.
 */
package com.minerio.im;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.ChatManagerListener;

final class ChatCreatedListener implements ChatManagerListener {

	private MsfService	m_service;

	ChatCreatedListener( MsfService service )
	{
		m_service = service;
	}

	@Override
	public final void chatCreated( Chat chat, boolean isLocal )
	{
		chat.addMessageListener( new IncomingMessageListener( m_service, m_service.notificationManager ) );
	}
}
