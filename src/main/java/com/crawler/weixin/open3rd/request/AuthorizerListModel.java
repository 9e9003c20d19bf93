/*
 * Asks for one page of authorized accounts by position and size.
 */
package com.crawler.weixin.open3rd.request;

/**
 * Request body for one page of the authorized accounts.
 */
public class AuthorizerListModel {
	private String componentAppid;
	/**
	 * Zero-based start: with 10 accounts, offset 8 and count 5 return the last two.
	 */
	private Integer offset;
	/**
	 * Upper bound on the page size.
	 */
	private Integer count;

	public String getComponentAppid() {
		return componentAppid;
	}

	public Integer getOffset() {
		return offset;
	}

	public Integer getCount() {
		return count;
	}

	public void setComponentAppid(String componentAppid) {
		this.componentAppid = componentAppid;
	}

	public void setOffset(Integer offset) {
		this.offset = offset;
	}

	public void setCount(Integer count) {
		this.count = count;
	}
}
