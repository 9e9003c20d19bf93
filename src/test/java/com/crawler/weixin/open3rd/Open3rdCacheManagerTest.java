/*
 * Checks what lands in Redis and for how long: the verify ticket without expiry, authorizations
 * per appid with their expiresIn as TTL, plain values under a cache: prefix, and the pre-auth
 * code. Each test starts from an emptied Redis.
 */
package com.crawler.weixin.open3rd;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.crawler.weixin.open3rd.cache.Open3rdCacheManager;
import com.crawler.weixin.open3rd.response.AuthorizationFunc;
import com.crawler.weixin.open3rd.response.AuthorizationInfo;
import com.crawler.weixin.open3rd.response.FuncscopeCategory;
import com.crawler.weixin.open3rd.utils.Open3rdUtils;

import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class Open3rdCacheManagerTest {
	@BeforeEach
	void clearRedis(){
		TestRedis.clear();
	}
	
	@Test
	void keepsTheVerifyTicket(){
		Open3rdUtils.saveComponentVerifyTicket("ticket@1");
		assertEquals("ticket@1", Open3rdCacheManager.getComponentVerifyTicket());
		// -1 is the Redis answer for a key that exists with no expiry.
		assertEquals(-1, TestRedis.ttl("component_verify_ticket"));
	}
	
	@Test
	void cachesAnAuthorizationPerAuthorizerForItsExpiresIn(){
		FuncscopeCategory category = new FuncscopeCategory();
		category.setId(17);
		AuthorizationFunc func = new AuthorizationFunc();
		func.setFuncscopeCategory(category);
		AuthorizationInfo authorization = new AuthorizationInfo();
		authorization.setAuthorizerAppid("wx_a");
		authorization.setAuthorizerAccessToken("access");
		authorization.setAuthorizerRefreshToken("refresh");
		authorization.setExpiresIn(3600);
		authorization.setFuncInfo(List.of(func));
		// Stored under app:authorization: plus the authorizer appid.
		Open3rdUtils.saveAuthorizationInfo(authorization);
		
		AuthorizationInfo cached = Open3rdUtils.getAuthorizationInfo("wx_a");
		assertEquals("access", cached.getAuthorizerAccessToken());
		assertEquals("refresh", cached.getAuthorizerRefreshToken());
		// The nested permission list survives the JSON round trip.
		assertEquals(17, cached.getFuncInfo().get(0).getFuncscopeCategory().getId());
		long ttl = TestRedis.ttl("app:authorization:wx_a");
		// A few seconds of slack: with expiresIn 3600 any TTL from 3591 to 3600 passes.
		assertTrue(ttl > 3590 && ttl <= 3600, "ttl " + ttl);
		// An appid never saved reads back as null.
		assertNull(Open3rdUtils.getAuthorizationInfo("wx_b"));
	}
	
	@Test
	void keepsValuesUnderTheCachePrefixAndThePreAuthCode(){
		Open3rdCacheManager.save("greeting", "hello", 60);
		Open3rdCacheManager.save("authorization", new AuthorizationInfo(), 60);
		assertEquals("hello", Open3rdCacheManager.get("greeting", String.class));
		// The key gets the cache: prefix, so greeting is stored as cache:greeting.
		assertTrue(TestRedis.ttl("cache:greeting") > 50);
		Open3rdCacheManager.remove("greeting");
		assertNull(Open3rdCacheManager.get("greeting", String.class));
		// A bean with every field null comes back as a bean, not as null.
		assertNull(Open3rdCacheManager.get("authorization", AuthorizationInfo.class).getAuthorizerAppid());
		
		Open3rdCacheManager.savePreAuthCode("preauth@1", 600);
		assertEquals("preauth@1", Open3rdCacheManager.getPreAuthCode());
		// Kept under pre_auth_code for the lifetime passed in, here 600 seconds.
		assertTrue(TestRedis.ttl("pre_auth_code") > 590);
	}
}
