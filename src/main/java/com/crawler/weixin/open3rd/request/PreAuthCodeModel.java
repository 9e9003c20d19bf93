/*
 * Mutable bean carrying only a component appid, which stays null until set.
 */
package com.crawler.weixin.open3rd.request;

public class PreAuthCodeModel {
	private String componentAppid;
	
	public String getComponentAppid(){
		return componentAppid;
	}
	
	public void setComponentAppid(String componentAppid){
		this.componentAppid = componentAppid;
	}
}
