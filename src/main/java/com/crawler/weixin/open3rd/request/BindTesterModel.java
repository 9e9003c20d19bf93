/*
 * Mutable bean holding the WeChat id of one tester.
 */
package com.crawler.weixin.open3rd.request;

public class BindTesterModel {
	private String wechatid;

	public String getWechatid() {
		return wechatid;
	}

	public void setWechatid(String wechatid) {
		this.wechatid = wechatid;
	}
}
