/*
 * Wraps a single FuncscopeCategory, which stays null until it is set.
 */
package com.crawler.weixin.open3rd.response;

public class AuthorizationFunc {
	private FuncscopeCategory funcscopeCategory;

	public FuncscopeCategory getFuncscopeCategory() {
		return funcscopeCategory;
	}

	public void setFuncscopeCategory(FuncscopeCategory funcscopeCategory) {
		this.funcscopeCategory = funcscopeCategory;
	}
}
