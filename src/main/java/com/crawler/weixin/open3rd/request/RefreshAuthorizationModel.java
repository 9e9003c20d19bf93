/*
 * Mutable bean holding a component appid, an authorizer appid and an authorizer refresh token.
 * None of them is checked, so any unset field stays null.
 */
package com.crawler.weixin.open3rd.request;

public class RefreshAuthorizationModel {
	private String componentAppid;
	private String authorizerAppid;
	/**
	 * Has the same name and type as the refresh token in AuthorizationResponse, so a value read
	 * there can be set here directly.
	 */
	private String authorizerRefreshToken;
	
	public String getComponentAppid(){
		return componentAppid;
	}
	
	public String getAuthorizerAppid() {
		return authorizerAppid;
	}

	public String getAuthorizerRefreshToken() {
		return authorizerRefreshToken;
	}
	
	public void setComponentAppid(String componentAppid){
		this.componentAppid = componentAppid;
	}

	public void setAuthorizerAppid(String authorizerAppid) {
		this.authorizerAppid = authorizerAppid;
	}

	public void setAuthorizerRefreshToken(String authorizerRefreshToken) {
		this.authorizerRefreshToken = authorizerRefreshToken;
	}
}
