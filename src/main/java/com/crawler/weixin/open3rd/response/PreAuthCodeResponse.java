/*
 * Carries a fresh pre-auth code and its lifetime; each request yields a different code in the
 * tests.
 */
package com.crawler.weixin.open3rd.response;

import com.crawler.weixin.open3rd.common.Open3rdResponse;

/**
 * Pre-auth code reply.
 */
public class PreAuthCodeResponse extends Open3rdResponse{
	/**
	 * Goes into the authorize page URL as its second value.
	 */
	private String preAuthCode;
	private Integer expiresIn;

	public String getPreAuthCode() {
		return preAuthCode;
	}

	public Integer getExpiresIn() {
		return expiresIn;
	}

	public void setPreAuthCode(String preAuthCode) {
		this.preAuthCode = preAuthCode;
	}

	public void setExpiresIn(Integer expiresIn) {
		this.expiresIn = expiresIn;
	}
}
