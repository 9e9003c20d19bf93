/*
 * Checks MsgUtils on both sides of a callback: XML into ReceiveMessage, ResponseMessage back into
 * XML, and the fixed replies to release-test text and events.
 */
package com.crawler.weixin.open3rd;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.crawler.weixin.open3rd.common.MsgType;
import com.crawler.weixin.open3rd.message.request.ReceiveMessage;
import com.crawler.weixin.open3rd.message.response.ResponseMessage;
import com.crawler.weixin.open3rd.utils.MsgUtils;

import org.junit.jupiter.api.Test;

class MsgUtilsTest {
	/**
	 * Wraps a body in the fixed sender, receiver, time and a MsgId element, which ReceiveMessage
	 * has no field for; Open3rdUtilsTest reuses it.
	 */
	static ReceiveMessage receive(String body){
		return MsgUtils.xmlToBean("<xml><ToUserName><![CDATA[gh_account]]></ToUserName>"
				+ "<FromUserName><![CDATA[o_sender]]></FromUserName><CreateTime>1700000000</CreateTime>"
				+ body + "<MsgId>42</MsgId></xml>", ReceiveMessage.class);
	}
	
	@Test
	void readsACallbackMessage(){
		ReceiveMessage message = receive("<MsgType><![CDATA[text]]></MsgType><Content><![CDATA[a <b> & c]]></Content>");
		assertEquals("gh_account", message.getToUserName());
		assertEquals("o_sender", message.getFromUserName());
		assertEquals(1700000000L, message.getCreateTime());
		assertEquals(MsgType.TEXT, message.getMsgType());
		// CDATA keeps the angle brackets and ampersand as literal text.
		assertEquals("a <b> & c", message.getContent());
	}
	
	@Test
	void writesATextReplyAsXml(){
		long before = System.currentTimeMillis() / 1000;
		// Arguments are content, receiver, sender: o_sender becomes ToUserName.
		ResponseMessage reply = MsgUtils.replyTextMessage("hi", "o_sender", "gh_account");
		String xml = MsgUtils.toXml(reply);
		assertTrue(xml.startsWith("<xml>") && xml.endsWith("</xml>"), xml);
		assertTrue(xml.contains("<ToUserName><![CDATA[o_sender]]></ToUserName>"), xml);
		assertTrue(xml.contains("<FromUserName><![CDATA[gh_account]]></FromUserName>"), xml);
		assertTrue(xml.contains("<MsgType><![CDATA[text]]></MsgType>"), xml);
		assertTrue(xml.contains("<Content><![CDATA[hi]]></Content>"), xml);
		// Time is compared in seconds, and the reply writes even CreateTime inside CDATA.
		assertTrue(reply.getCreateTime() >= before && xml.contains("<CreateTime><![CDATA[" + reply.getCreateTime() + "]]></CreateTime>"), xml);
		// A null reply gives an empty string rather than throwing.
		assertEquals("", MsgUtils.toXml(null));
	}
	
	@Test
	void answersTheReleaseTestTextToItsSender(){
		ReceiveMessage message = receive("<MsgType><![CDATA[text]]></MsgType><Content><![CDATA[TESTCOMPONENT_MSG_TYPE_TEXT]]></Content>");
		ResponseMessage reply = MsgUtils.processTextMessage(message);
		// The reply is the received text with _callback appended, sent back to the sender from the
		// account.
		assertEquals("TESTCOMPONENT_MSG_TYPE_TEXT_callback", reply.getContent());
		assertEquals("o_sender", reply.getToUserName());
		assertEquals("gh_account", reply.getFromUserName());
	}
	
	@Test
	void answersAReleaseTestEvent(){
		ReceiveMessage message = receive("<MsgType><![CDATA[event]]></MsgType><Event><![CDATA[LOCATION]]></Event>");
		assertEquals(MsgType.EVENT, message.getMsgType());
		ResponseMessage reply = MsgUtils.replyEventMessage(message.getEvent(), message.getFromUserName(), message.getToUserName());
		// Event replies join the event name and from_callback with no separator: LOCATION gives
		// LOCATIONfrom_callback.
		assertEquals("LOCATIONfrom_callback", reply.getContent());
		assertEquals("o_sender", reply.getToUserName());
	}
}
