/*
 * Extends Open3rdResponse with an authorizer access token, its lifetime and a refresh token, all
 * held as mutable bean properties.
 */
package com.crawler.weixin.open3rd.response;

import com.crawler.weixin.open3rd.common.Open3rdResponse;

public class AuthorizationResponse extends Open3rdResponse{
	private String authorizerAccessToken;
	/**
	 * Being an Integer, it stays null when absent. Unboxing it then, as in arithmetic or a call
	 * taking an int, throws NullPointerException.
	 */
	private Integer expiresIn;
	private String authorizerRefreshToken;

	public String getAuthorizerAccessToken() {
		return authorizerAccessToken;
	}

	public Integer getExpiresIn() {
		return expiresIn;
	}

	public String getAuthorizerRefreshToken() {
		return authorizerRefreshToken;
	}

	public void setAuthorizerAccessToken(String authorizerAccessToken) {
		this.authorizerAccessToken = authorizerAccessToken;
	}

	public void setExpiresIn(Integer expiresIn) {
		this.expiresIn = expiresIn;
	}

	public void setAuthorizerRefreshToken(String authorizerRefreshToken) {
		this.authorizerRefreshToken = authorizerRefreshToken;
	}
}
