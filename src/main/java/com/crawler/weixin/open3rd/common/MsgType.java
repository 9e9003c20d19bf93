/*
 * Holds the message type strings "text" and "event" as shared constants.
 */
package com.crawler.weixin.open3rd.common;

public class MsgType {
	public static final String TEXT = "text";
	public static final String EVENT = "event";
}
