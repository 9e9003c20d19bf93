/*
 * Asks to add, delete, set or get the mini program's server domains, one list per kind of domain.
 */
package com.crawler.weixin.open3rd.request;

import java.util.List;

/**
 * Request body for the mini program's server domains. action is add, delete, set or get.
 */
public class ModifyDomainModel {
	/**
	 * Decides how the lists apply: adding a and b, then deleting a, leaves only b.
	 */
	private String action;
	/**
	 * The names have no capitals, so snake_case naming keeps them as they are; entries are full
	 * addresses with scheme, as in the tests.
	 */
	private List<String> requestdomain;
	private List<String> wsrequestdomain;
	private List<String> uploaddomain;
	private List<String> downloaddomain;

	public String getAction() {
		return action;
	}

	public List<String> getRequestdomain() {
		return requestdomain;
	}

	public List<String> getWsrequestdomain() {
		return wsrequestdomain;
	}

	public List<String> getUploaddomain() {
		return uploaddomain;
	}

	public List<String> getDownloaddomain() {
		return downloaddomain;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public void setRequestdomain(List<String> requestdomain) {
		this.requestdomain = requestdomain;
	}

	public void setWsrequestdomain(List<String> wsrequestdomain) {
		this.wsrequestdomain = wsrequestdomain;
	}

	public void setUploaddomain(List<String> uploaddomain) {
		this.uploaddomain = uploaddomain;
	}

	public void setDownloaddomain(List<String> downloaddomain) {
		this.downloaddomain = downloaddomain;
	}
}
