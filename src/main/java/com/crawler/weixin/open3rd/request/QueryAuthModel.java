/*
 * Trades the code from the authorize redirect for an authorizer's tokens; Open3rdUtilsTest expects
 * null back for an unknown code.
 */
package com.crawler.weixin.open3rd.request;

/**
 * Request body for exchanging an authorization code.
 */
public class QueryAuthModel {
	private String componentAppid;
	/**
	 * The code the authorize page hands back.
	 */
	private String authorizationCode;

	public String getComponentAppid() {
		return componentAppid;
	}

	public String getAuthorizationCode() {
		return authorizationCode;
	}

	public void setComponentAppid(String componentAppid) {
		this.componentAppid = componentAppid;
	}

	public void setAuthorizationCode(String authorizationCode) {
		this.authorizationCode = authorizationCode;
	}
}
