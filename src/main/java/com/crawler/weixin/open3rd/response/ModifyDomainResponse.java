/*
 * Reports the domain lists in force after a domain call, plus the shared error fields.
 */
package com.crawler.weixin.open3rd.response;

import com.crawler.weixin.open3rd.common.Open3rdResponse;

import java.util.List;

/**
 * Reply to the domain call: the domains now set.
 */
public class ModifyDomainResponse extends Open3rdResponse{
	/**
	 * After adding a and b and then deleting a, this holds only b.
	 */
	private List<String> requestdomain;
	/**
	 * Names stay lower-case without underscores, matching the request model.
	 */
	private List<String> wsrequestdomain;
	private List<String> uploaddomain;
	private List<String> downloaddomain;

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
