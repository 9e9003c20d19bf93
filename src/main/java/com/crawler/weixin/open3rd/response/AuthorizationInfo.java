/*
 * Holds an authorizer's access and refresh tokens and its granted permission sets, as returned by
 * the code exchange or a refresh.
 */
package com.crawler.weixin.open3rd.response;

import java.util.List;

/**
 * An authorizer's authorization: its tokens and the permissions it granted. It is cached per
 * authorizer appid.
 */
public class AuthorizationInfo {
	private String authorizerAppid;
	private String authorizerAccessToken;
	/**
	 * Seconds of token life, also the cache lifetime: 3600 gives a Redis TTL of at most 3600.
	 */
	private Integer expiresIn;
	/**
	 * Spent by a refresh; when the platform refuses it, the cached authorization is left
	 * unchanged.
	 */
	private String authorizerRefreshToken;
	/**
	 * Each entry names one permission set by funcscope category id.
	 */
	private List<AuthorizationFunc> funcInfo;

	public String getAuthorizerAppid() {
		return authorizerAppid;
	}

	public String getAuthorizerAccessToken() {
		return authorizerAccessToken;
	}

	public Integer getExpiresIn() {
		return expiresIn;
	}

	public String getAuthorizerRefreshToken() {
		return authorizerRefreshToken;
	}

	public List<AuthorizationFunc> getFuncInfo() {
		return funcInfo;
	}

	public void setAuthorizerAppid(String authorizerAppid) {
		this.authorizerAppid = authorizerAppid;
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

	public void setFuncInfo(List<AuthorizationFunc> funcInfo) {
		this.funcInfo = funcInfo;
	}
}
