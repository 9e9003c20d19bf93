/*
 * Holds one page of authorized accounts plus the shared error fields.
 */
package com.crawler.weixin.open3rd.response;

import com.crawler.weixin.open3rd.common.Open3rdResponse;

import java.util.List;

/**
 * One page of the authorized accounts, with the total count.
 */
public class AuthorizerPage extends Open3rdResponse{
	/**
	 * Counts every authorized account, not just this page; page 0 of size 1 is enough to read it.
	 */
	private Integer totalCount;
	private List<AuthorizerItem> list;

	public Integer getTotalCount() {
		return totalCount;
	}

	public List<AuthorizerItem> getList() {
		return list;
	}

	public void setTotalCount(Integer totalCount) {
		this.totalCount = totalCount;
	}

	public void setList(List<AuthorizerItem> list) {
		this.list = list;
	}
}
