/*
 * Plain serializable record for one chat message: sender, recipient, type, content, send time,
 * file paths, avatar and read details. Each field is set and read only through its accessor. Being
 * Serializable lets IncomingMessageListener put an instance into the Bundle it broadcasts.
 */
package com.minerio.im;

import java.io.Serializable;

public final class ChatMessage implements Serializable {

	/**
	 * Row id. IncomingMessageListener sets it from MessageDao.insertMessage only for text
	 * messages, so received image and location messages keep the default 0.
	 */
	private int		id;
	private String	fromUser;
	private String	toUser;
	/**
	 * For received messages this holds type strings such as "msg_type_text", "msg_type_img" or
	 * "msg_type_location".
	 */
	private String	msgType;
	/**
	 * IncomingMessageListener stores 0 here for every received message.
	 */
	private int		sendState;
	private String	content;
	private String	time;
	/**
	 * For received messages this is the xid, the part of the body before the first "__".
	 */
	private String	chatKey;
	private String	filePath;
	private String	thumbnailPath;
	private String	remark;
	private String	avatarUrl;
	/**
	 * Kept as a string; received messages start with "0".
	 */
	private String	readFlag;
	private String	nickname;

	public final int getId()
	{
		return id;
	}

	public final void setId( int id )
	{
		this.id = id;
	}

	public final void setFromUser( String fromUser )
	{
		this.fromUser = fromUser;
	}

	public final String getFromUser()
	{
		return fromUser;
	}

	public final void setSendState( int sendState )
	{
		this.sendState = sendState;
	}

	public final void setToUser( String toUser )
	{
		this.toUser = toUser;
	}

	public final String getToUser()
	{
		return toUser;
	}

	public final void setMsgType( String msgType )
	{
		this.msgType = msgType;
	}

	public final String getMsgType()
	{
		return msgType;
	}

	public final void setContent( String content )
	{
		this.content = content;
	}

	public final String getContent()
	{
		return content;
	}

	public final void setTime( String time )
	{
		this.time = time;
	}

	public final int getSendState()
	{
		return sendState;
	}

	public final void setChatKey( String chatKey )
	{
		this.chatKey = chatKey;
	}

	public final String getTime()
	{
		return time;
	}

	public final void setThumbnailPath( String thumbnailPath )
	{
		this.thumbnailPath = thumbnailPath;
	}

	public final String getChatKey()
	{
		return chatKey;
	}

	public final void setFilePath( String filePath )
	{
		this.filePath = filePath;
	}

	public final String getThumbnailPath()
	{
		return thumbnailPath;
	}

	public final void setRemark( String remark )
	{
		this.remark = remark;
	}

	public final String getFilePath()
	{
		return filePath;
	}

	public final void setAvatarUrl( String avatarUrl )
	{
		this.avatarUrl = avatarUrl;
	}

	public final String getRemark()
	{
		return remark;
	}

	public final void setNickname( String nickname )
	{
		this.nickname = nickname;
	}

	public final String getAvatarUrl()
	{
		return avatarUrl;
	}

	public final void setReadFlag( String readFlag )
	{
		this.readFlag = readFlag;
	}

	public final String getNickname()
	{
		return nickname;
	}

	public final String getReadFlag()
	{
		return readFlag;
	}
}
