/*
 * Mutable bean holding a component appid and an authorizer appid. It does no checking, so any
 * field left unset stays null.
 */
package com.crawler.weixin.open3rd.request;

public class AuthorizerInfoModel {
	private String componentAppid;
	private String authorizerAppid;
	
	public String getComponentAppid(){
		return componentAppid;
	}
	
	public String getAuthorizerAppid(){
		return authorizerAppid;
	}
	
	public void setComponentAppid(String componentAppid){
		this.componentAppid = componentAppid;
	}
	
	public void setAuthorizerAppid(String authorizerAppid){
		this.authorizerAppid = authorizerAppid;
	}
}
