/*
 * Reads the custom message extension from an incoming stanza and returns a ChatExtension holding
 * the type and time it found.
 */
package com.minerio.im;

import java.io.IOException;

import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.provider.PacketExtensionProvider;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class ChatExtensionProvider implements PacketExtensionProvider {

	@Override
	public final PacketExtension parseExtension(XmlPullParser parser) throws IOException, XmlPullParserException {
		boolean done = false;
		// These defaults stay when the element lacks a type or time child.
		String type = "msg_type_text";
		String time = "";
		while (!done) {
			int eventType = parser.next();
			String elementName = parser.getName();

			// Names are compared only for start and end tags, where getName is not null.
			if (eventType == XmlPullParser.START_TAG) {
				if (elementName.equals("type")) {
					// nextText leaves the parser on this child's end tag, so the next loop step
					// moves past it without reaching the end check below.
					type = parser.nextText();
				}
				if (elementName.equals("time")) {
					time = parser.nextText();
				}
			}

			if (eventType == XmlPullParser.END_TAG) {
				if (elementName.equals("")) {
					done = true;
				}
			}
		}

		ChatExtension chatExtension = new ChatExtension();
		chatExtension.setType(type);
		chatExtension.setTime(time);
		return chatExtension;
	}

}
