/*
 * Extends Open3rdResponse with one AuthorizationInfo, the type
 * Open3rdCacheManager.saveAuthorizationInfo stores. That method returns without writing when the
 * value is null.
 */
package com.crawler.weixin.open3rd.response;

import com.crawler.weixin.open3rd.common.Open3rdResponse;

public class QueryAuthResponse extends Open3rdResponse{
	private AuthorizationInfo authorizationInfo;

	public AuthorizationInfo getAuthorizationInfo() {
		return authorizationInfo;
	}

	public void setAuthorizationInfo(AuthorizationInfo authorizationInfo) {
		this.authorizationInfo = authorizationInfo;
	}
}
