/*
 * Static helpers over a Smack XMPP connection: they broadcast the user's presence, send text or
 * prepared message stanzas, and add roster groups and contacts. The two send methods throw
 * XMPPException when the connection is null or disconnected; the roster methods report failure as
 * false instead. setPresence maps the integer codes below to presence stanzas and attaches the
 * stored signature as status text.
 */
package com.minerio.im;

import android.content.Context;
import android.util.Log;

import java.util.Collection;

import com.minerio.util.CommonUtil;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.ChatManager;
import org.jivesoftware.smack.Roster;
import org.jivesoftware.smack.RosterEntry;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.packet.Presence.Mode;
import org.jivesoftware.smack.util.StringUtils;

/**
* 自定义的xmpp连接工具类
*/
public final class XmppHelper {
	//declare diffrent presence 状态在线
	public static String defaultStatus="0";
	/**
	 * Presence codes accepted by setPresence.
	 */
	public static final int AVAILABLE = 0;//在线
	public static final int CHAT = 1;  //Q聊
	public static final int AWAY = 4;//离开
	public static final int DND = 3; //请勿打扰
	public static final int OFFLINE = 5;
	public static final int SILENT = 2;  //隐身
	
	
	/**
	 * 设置用户在线状态
	 */
	public static void setPresence(Context context,XMPPConnection connection,int presence){
		if(connection == null){
			return;
		}
		
		Presence presence2 = null;
		switch(presence){
			case AVAILABLE:
			presence2=new Presence(Presence.Type.available);
			break;
			case CHAT:
			presence2=new Presence(Presence.Type.available);
			presence2.setMode(Mode.chat);
			break;
			// Invisible mode: an unavailable presence goes to each roster contact one by one, then
			// a final one goes to the user's own bare address, while the connection itself stays
			// open.
			case SILENT:
				final Collection<RosterEntry> rosterEntries = connection.getRoster().getEntries();
				for (final RosterEntry rosterEntry : rosterEntries) {
					Presence permanentPresence = new Presence(
							Presence.Type.unavailable);
					permanentPresence.setPacketID(Packet.ID_NOT_AVAILABLE);
					permanentPresence.setFrom(connection.getUser());
					permanentPresence.setTo(rosterEntry.getUser());
					connection.sendPacket(permanentPresence);
				}
				presence2=new Presence(Presence.Type.unavailable);
				presence2.setPacketID(Packet.ID_NOT_AVAILABLE);
				presence2.setFrom(connection.getUser());
				// parseBareAddress drops the resource part of the full JID, keeping the user and
				// the domain.
				presence2.setTo(StringUtils.parseBareAddress(connection.getUser()));
				break;
			case DND:
			presence2=new Presence(Presence.Type.available);
			presence2.setMode(Mode.dnd);
			break;
			case AWAY:
			presence2=new Presence(Presence.Type.available);
			presence2.setMode(Mode.away);
			break;
			case OFFLINE:
			presence2=new Presence(Presence.Type.unavailable);
			break;
		}
		// A code outside the switch leaves presence2 null, so nothing is sent.
		if(presence2!=null){
			// Status text comes from the stored sign preference; the per-contact stanzas of
			// invisible mode carry none.
			presence2.setStatus(SharedPrefs.getString2(context, "sign"));
			connection.sendPacket(presence2);
		}
	}
	
	
	/**
	 * 初始化并发送XmppService文本消息
	 */
	public static void sendChatMessage(XMPPConnection connection,String message,String userId)throws XMPPException {//文本消息
		// Throwing here lets callers such as SendTextTask run their failure handling.
		if(connection==null || !connection.isConnected()){
			throw new XMPPException();
		}
		ChatManager cm = connection.getChatManager();//获取聊天管理器
		// String concatenation turns a null id into the text null; the chat is created with no
		// message listener.
		Chat chat = cm.createChat(userId+"", null);
		if(chat!=null){
			chat.sendMessage(message);
			CommonUtil.logError("");
		}
	}
	
	/**
	 * 发送XmppService消息对象
	 */
	public static void sendMessage(XMPPConnection connection,Message message)throws XMPPException {//其他类型的消息
		if(connection==null || !connection.isConnected()){
			throw new XMPPException();
		}
		// The stanza goes out as the caller built it; no recipient or type is set here.
		connection.sendPacket(message);
		CommonUtil.logError("");
	}
	
	/**
	 * 创建分组
	 */ 
	public static boolean createGroup(Roster roster,String groupName){
		boolean isSuc = false;
		// Returns true only when createGroup throws nothing; any exception is printed and logged
		// and gives false.
		try {
			roster.createGroup(groupName);
			isSuc = true;
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("jj", e.getMessage()+"");
		}
		
		return isSuc;
	}
	
	/**
	 * 添加好友
	 */
	public static boolean addFriend(Roster roster,String userName,String name,String groupName){
		boolean isSuc = false;
		try {
			// The contact joins a single group named groupName, with name as its display name.
			roster.createEntry(userName,name,new String[]{groupName});
			isSuc = true;
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("jj", "添加好友异常：" + e.getMessage());
		}
		return isSuc;
	}
}
