/*
 * One row of an authorizer list page: who authorized, with which refresh token, and when.
 */
package com.crawler.weixin.open3rd.response;

/**
 * One authorized account in an AuthorizerPage.
 */
public class AuthorizerItem {
	/**
	 * Rows come in authorization order, newest last, in the tests.
	 */
	private String authorizerAppid;
	/**
	 * The tests expect it set on each listed row.
	 */
	private String refreshToken;
	private Long authTime;

	public String getAuthorizerAppid() {
		return authorizerAppid;
	}

	public String getRefreshToken() {
		return refreshToken;
	}

	public Long getAuthTime() {
		return authTime;
	}

	public void setAuthorizerAppid(String authorizerAppid) {
		this.authorizerAppid = authorizerAppid;
	}

	public void setRefreshToken(String refreshToken) {
		this.refreshToken = refreshToken;
	}

	public void setAuthTime(Long authTime) {
		this.authTime = authTime;
	}
}
