/*
 * Holds one passive text reply that MsgUtils.toXml writes out as callback XML.
 */
package com.crawler.weixin.open3rd.message.response;

/**
 * A text reply, written as callback XML by MsgUtils.toXml.
 */
public class ResponseMessage {
	/**
	 * The sender of the incoming message: a reply swaps the two user names of the message it
	 * answers.
	 */
	private String toUserName;
	private String fromUserName;
	/**
	 * Seconds, not milliseconds; MsgUtilsTest checks it against currentTimeMillis divided by 1000.
	 */
	private Long createTime;
	/**
	 * The string text in every reply the tests build.
	 */
	private String msgType;
	private String content;

	public String getToUserName() {
		return toUserName;
	}

	public String getFromUserName() {
		return fromUserName;
	}

	public Long getCreateTime() {
		return createTime;
	}

	public String getMsgType() {
		return msgType;
	}

	public String getContent() {
		return content;
	}

	public void setToUserName(String toUserName) {
		this.toUserName = toUserName;
	}

	public void setFromUserName(String fromUserName) {
		this.fromUserName = fromUserName;
	}

	public void setCreateTime(Long createTime) {
		this.createTime = createTime;
	}

	public void setMsgType(String msgType) {
		this.msgType = msgType;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
