package com.crawler.weixin.open3rd.response;

/**
 * A permission set, by id.
 */
public class FuncscopeCategory {
	private Integer id;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}
}
