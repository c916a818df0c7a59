/*
 * Packet extension carrying a chat message's type and time. ChatExtensionProvider fills it from
 * incoming XML, and toXML writes it back out with type and time child elements.
 */
package com.minerio.im;

import org.jivesoftware.smack.packet.PacketExtension;

public final class ChatExtension implements PacketExtension { 
    
	/**
	 * 消息类型：
	 * 
	 * msg_type_text：文字消息
	 * msg_type_img：图片消息
	 * msg_type_location：地址消息
	 */
	private String type;
	/**
	 * Time string as received or set; toXML writes it unchanged.
	 */
	private String time;
	
	public final void setType(String type) {
		this.type = type;
	}
	public final void setTime(String time) {
		this.time = time;
	}


	@Override
	public final String getElementName() {
		return "";
	}

	@Override
	public final String getNamespace() {
		return "com:minerio";
	}

	@Override
	public final String toXML(){
		// A field left unset is appended as the text null.
		StringBuilder buf = new StringBuilder();
		buf.append("<").append("").append("").append("\">");
		buf.append("<type>").append(type).append("</type>");
		buf.append("<time>").append(time).append("</time>");
		buf.append("</").append("").append(">");
		return buf.toString();
	}
    
      
}
