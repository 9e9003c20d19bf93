/*
 * Carries the component access token and its lifetime, plus the shared error fields.
 */
package com.crawler.weixin.open3rd.response;

import com.crawler.weixin.open3rd.common.Open3rdResponse;

/**
 * Component access token reply.
 */
public class ComponentAccessTokenResponse extends Open3rdResponse{
	private String componentAccessToken;
	/**
	 * Seconds; the tests find the cached token kept for 6600.
	 */
	private Integer expiresIn;

	public String getComponentAccessToken() {
		return componentAccessToken;
	}

	public Integer getExpiresIn() {
		return expiresIn;
	}

	public void setComponentAccessToken(String componentAccessToken) {
		this.componentAccessToken = componentAccessToken;
	}

	public void setExpiresIn(Integer expiresIn) {
		this.expiresIn = expiresIn;
	}
}
