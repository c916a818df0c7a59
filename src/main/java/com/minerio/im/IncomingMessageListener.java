/*
 * Turns each incoming chat body of the form xid__content into stored records and broadcasts, and
 * posts a system notification while the app is in the background. Type and send time come from the
 * "type" and "timeOfSend" packet properties; without them the type is text and the time is fixed.
 * Friend requests and accepted requests write only to SessionDao. Text, image and location
 * messages also go to MessageDao and out as a "com.minerio.im.newmsg" broadcast. Any exception
 * during processing is caught and printed, so the message is dropped rather than thrown back to
 * the chat.
 */
package com.minerio.im;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.minerio.MainActivity;
import com.minerio.R;
import com.minerio.util.CommonUtil;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.packet.Message;
import android.support.v4.app.NotificationCompat;

public final class IncomingMessageListener implements org.jivesoftware.smack.MessageListener {

	private MsfService					service;
	private NotificationCompat.Builder		notificationBuilder;
	private NotificationManager			notificationManager;
	private Notification				notification;
	private SessionDao					messageStore;
	private MessageDao					messageRecorder;

	/**
	 * Prepares one notification builder per listener. processMessage overwrites its text, ticker,
	 * content intent and auto-cancel before each notify.
	 */
	public IncomingMessageListener( MsfService service, NotificationManager notificationManager )
	{
		this.service = service;
		this.notificationManager = notificationManager;
		service.getSystemService( "keyguard" );

		messageStore = new SessionDao( service );
		messageRecorder = new MessageDao( service );

		notificationBuilder = new NotificationCompat.Builder( service );
		notificationBuilder.setContentTitle( "校内达" ).setContentText( "您收到了一条消息" ).setContentIntent( PendingIntent.getActivity( this.service, 1, new Intent(), 16 ) ).setTicker( "您收到了一条消息" ).setWhen( System.currentTimeMillis() ).setDefaults( 0 ).setOngoing( false ).setNumber( 2 ).setSmallIcon( R.drawable.logo );

	}

	/**
	 * Nests the message under "msg" in a Bundle, and that Bundle under the extra "msg", so
	 * receivers must unwrap twice.
	 */
	private void broadcastNewMessage( ChatMessage msg )
	{
		Intent msgBroadcast = new Intent( "com.minerio.im.newmsg" );
		Bundle bundle = new Bundle();
		bundle.putSerializable( "msg", msg );
		msgBroadcast.putExtra( "msg", bundle );
		service.sendBroadcast( msgBroadcast );
	}

	@Override
	public final void processMessage( Chat c, Message m )
	{
		try
		{
			if ( !TextUtils.isEmpty( m.getBody() ) )
			{
				// Bodies without "__" are ignored: nothing is stored, broadcast or notified. Only
				// the first separator splits, so "42__a__b" gives xid "42" and content "a__b".
				int idx = m.getBody().indexOf( "__" );
				if ( idx >= 0 )
				{
					String xid = m.getBody().substring( 0, idx );
					String msg = m.getBody().substring( idx + 2 );

					// Keeps the part before "@"; for example, "alice@host/res" becomes "alice".
					String from = m.getFrom().split( "@" )[ 0 ];
					String to = m.getTo().split( "@" )[ 0 ];

					String time = "2016-08-01 00:00";
					String type = "msg_type_text";

					if ( m.getProperty( "timeOfSend" ) != null )
					{
						time = m.getProperty( "timeOfSend" ).toString();
					}

					if ( m.getProperty( "type" ) != null )
					{
						type = m.getProperty( "type" ).toString();
					}

					// 创建Session
					Session msession = new Session();
					msession.setFrom( from );
					msession.setTo( to );
					msession.setUnreadCount( "" );
					msession.setTime( time );
					msession.setXid( xid );

					// 好友请求的类型：msg_type_add_friend
					if ( type.equals( "msg_type_add_friend" ) )
					{
						// 好友申请，标记为未处理
						msession.setType( type );
						msession.setContent( msg );
						msession.setDisposed( "0" );
						// Inserted with no existence check, unlike the text branch, which updates
						// an existing session.
						messageStore.insertSession( msession );
					}
					// 同意了好友请求的类型：msg_type_add_friend_success
					if ( type.equals( "msg_type_add_friend_success" ) )
					{
						// 同意了好友请求则添加我们已经是好友的消息到会话列表
						msession.setType( "msg_type_text" );
						msession.setContent( "我们已经是好友了，快来和我聊天吧！" );
						messageStore.insertSession( msession );

						// 通知更新好友列表的在线状态
						Intent intent = new Intent( "com.minerio.im.friends_online_status_change" );
						service.sendBroadcast( intent );
					}
					// Not chained to the friend branches with else. A type equals at most one of
					// these strings, so at most one branch runs.
					if ( type.equals( "msg_type_text" ) )
					{
						// 存入消息记录表
						ChatMessage mchatmsg = new ChatMessage();
						mchatmsg.setToUser( to );
						mchatmsg.setFromUser( from );
						mchatmsg.setSendState( 0 );
						mchatmsg.setContent( msg );
						mchatmsg.setTime( time );
						mchatmsg.setReadFlag( "0" );
						mchatmsg.setMsgType( type );
						mchatmsg.setChatKey( xid );
						// Only this branch copies the returned row id onto the message before
						// broadcasting it.
						int newID = messageRecorder.insertMessage( mchatmsg );
						mchatmsg.setId( newID );
						broadcastNewMessage( mchatmsg );

						// 存入会话表
						msession.setType( "msg_type_text" );
						msession.setContent( msg );

						// 如果已存在该会话则更新，否则新建
						if ( messageStore.hasSession( xid ) )
						{
							messageStore.updateSession( msession );
						}
						else
						{
							messageStore.insertSession( msession );
						}
					}
					else if ( type.equals( "msg_type_img" ) )
					{
						// 图片消息，存入消息记录表
						ChatMessage mchatmsg = new ChatMessage();
						mchatmsg.setToUser( to );
						mchatmsg.setFromUser( from );
						mchatmsg.setSendState( 0 );
						mchatmsg.setContent( msg );
						mchatmsg.setTime( time );
						mchatmsg.setReadFlag( "0" );
						mchatmsg.setMsgType( type );
						mchatmsg.setChatKey( xid );
						messageRecorder.insertMessage( mchatmsg );
						broadcastNewMessage( mchatmsg );

						// 存入会话表
						msession.setType( "msg_type_text" );
						msession.setContent( "[图片]" );
						// Image and location messages look up the session by sender and recipient,
						// while text messages look it up by xid.
						if ( messageStore.hasSessionBetween( from, to ) )
						{
							messageStore.updateSession( msession );
						}
						else
						{
							messageStore.insertSession( msession );
						}
					}
					else if ( type.equals( "msg_type_location" ) )
					{
						// 位置消息，存入消息记录表
						ChatMessage mchatmsg = new ChatMessage();
						mchatmsg.setToUser( to );
						mchatmsg.setFromUser( from );
						mchatmsg.setSendState( 0 );
						mchatmsg.setContent( msg );
						mchatmsg.setTime( time );
						mchatmsg.setReadFlag( "0" );
						mchatmsg.setMsgType( type );
						mchatmsg.setChatKey( xid );
						messageRecorder.insertMessage( mchatmsg );
						broadcastNewMessage( mchatmsg );

						// 存入会话表
						msession.setType( "msg_type_text" );
						msession.setContent( "[位置]" );
						if ( messageStore.hasSessionBetween( from, to ) )
						{
							messageStore.updateSession( msession );
						}
						else
						{
							messageStore.insertSession( msession );
						}
					}

					// 通知刷新消息列表
					Intent intent = new Intent( "com.minerio.im.addfriend" );
					// Sent for every parsed body, whatever its type; NewsFragment registers a
					// receiver on this action.
					service.sendBroadcast( intent );

					if ( CommonUtil.isAppInBackground( service ) )
					{
						// The notification text is the session preview: "[图片]" for images, "[位置]"
						// for locations, and still null for an unknown type.
						String title = msession.getContent();

						notificationBuilder.setAutoCancel( true ).setContentTitle( "校内达" ).setContentText( title ).setTicker( "您收到了一条消息" );

						// 设置点击推送时的intent
						Intent in = new Intent( service, MainActivity.class );
						in.setFlags( Intent.FLAG_ACTIVITY_SINGLE_TOP );

						// Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent,
						// separate from request code 1 set in the constructor.
						PendingIntent pi = PendingIntent.getActivity( service, 0, in, PendingIntent.FLAG_UPDATE_CURRENT );
						notificationBuilder.setContentIntent( pi );
						notification = notificationBuilder.getNotification();
						notification.flags |= Notification.FLAG_AUTO_CANCEL;

						// The builder set defaults to 0, so sound and vibration come only from the
						// "msg_is_voice" and "msg_is_vibrate" preferences.
						if ( SharedPrefs.getBoolean2( service, "msg_is_voice" ) )
						{
							notification.defaults |= Notification.DEFAULT_SOUND;
						}
						if ( SharedPrefs.getBoolean2( service, "msg_is_vibrate" ) )
						{
							notification.defaults |= Notification.DEFAULT_VIBRATE;
						}

						// The fixed id 136 makes each notification replace the previous one
						// instead of stacking.
						notificationManager.notify( 136, notification );
					}
				}
			}
		}
		catch ( Exception e )
		{
			e.printStackTrace();
		}
	}
}
