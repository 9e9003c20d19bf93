/*
 * Pairs an authorizer's account details with its authorization, plus the shared error fields.
 */
package com.crawler.weixin.open3rd.response;

import com.crawler.weixin.open3rd.common.Open3rdResponse;

/**
 * Reply to the authorizer info call: the account and its authorization.
 */
public class AuthorizerFullInfo extends Open3rdResponse{
	/**
	 * Holds the account's names and types.
	 */
	private AuthorizerInfo authorizerInfo;
	/**
	 * Its authorizerAppid matches the appid that was asked for.
	 */
	private AuthorizationInfo authorizationInfo;

	public AuthorizerInfo getAuthorizerInfo() {
		return authorizerInfo;
	}

	public AuthorizationInfo getAuthorizationInfo() {
		return authorizationInfo;
	}

	public void setAuthorizerInfo(AuthorizerInfo authorizerInfo) {
		this.authorizerInfo = authorizerInfo;
	}

	public void setAuthorizationInfo(AuthorizationInfo authorizationInfo) {
		this.authorizationInfo = authorizationInfo;
	}
}
