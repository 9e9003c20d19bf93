package com.crawler.weixin.open3rd.request;

/**
 * Request body for the component access token: the component appid, its secret and the
 * pushed verify ticket.
 */
public class ComponentAccessTokenModel {
	private String componentAppid;
	private String componentAppsecret;
	private String componentVerifyTicket;

	public String getComponentAppid() {
		return componentAppid;
	}

	public String getComponentAppsecret() {
		return componentAppsecret;
	}

	public String getComponentVerifyTicket() {
		return componentVerifyTicket;
	}

	public void setComponentAppid(String componentAppid) {
		this.componentAppid = componentAppid;
	}

	public void setComponentAppsecret(String componentAppsecret) {
		this.componentAppsecret = componentAppsecret;
	}

	public void setComponentVerifyTicket(String componentVerifyTicket) {
		this.componentVerifyTicket = componentVerifyTicket;
	}
}
