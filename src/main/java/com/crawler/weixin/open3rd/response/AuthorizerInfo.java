/*
 * Describes one authorized account: its names, owning principal and its service and verification
 * types.
 */
package com.crawler.weixin.open3rd.response;

/**
 * An authorizer's account info. appId is the appid that was asked for.
 */
public class AuthorizerInfo {
	private String appId;
	/**
	 * Display name; the test expects account followed by the appid.
	 */
	private String nickName;
	/**
	 * Used as ToUserName in the example's callback message, naming the receiving account.
	 */
	private String userName;
	private String principalName;
	/**
	 * Type ids only; the tests see 2 for an authorized account.
	 */
	private ServiceTypeInfo serviceTypeInfo;
	private VerifyTypeInfo verifyTypeInfo;

	public String getAppId() {
		return appId;
	}

	public String getNickName() {
		return nickName;
	}

	public String getUserName() {
		return userName;
	}

	public String getPrincipalName() {
		return principalName;
	}

	public ServiceTypeInfo getServiceTypeInfo() {
		return serviceTypeInfo;
	}

	public VerifyTypeInfo getVerifyTypeInfo() {
		return verifyTypeInfo;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setPrincipalName(String principalName) {
		this.principalName = principalName;
	}

	public void setServiceTypeInfo(ServiceTypeInfo serviceTypeInfo) {
		this.serviceTypeInfo = serviceTypeInfo;
	}

	public void setVerifyTypeInfo(VerifyTypeInfo verifyTypeInfo) {
		this.verifyTypeInfo = verifyTypeInfo;
	}
}
