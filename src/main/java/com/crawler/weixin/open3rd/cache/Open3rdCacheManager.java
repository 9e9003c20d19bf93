/*
 * Keeps WeChat open platform credentials in Redis through RedisManager, with every key beginning
 * with Open3rdConstant.APP_ID. The verify ticket is set through the two-argument call, with no
 * lifetime given. The component access token, the pre-auth code and each authorizer's
 * AuthorizationInfo are set with a lifetime in seconds. Each getter reads the same fixed key its
 * save writes to. The generic save, get and remove share one cache prefix and take keys without
 * it.
 */
package com.crawler.weixin.open3rd.cache;

import com.crawler.redis.utils.RedisManager;
import com.crawler.weixin.open3rd.common.Open3rdConstant;
import com.crawler.weixin.open3rd.response.AuthorizationInfo;

public class Open3rdCacheManager {
	private static final String CACHE_COMPONENT_VERIFY_TICKET = Open3rdConstant.APP_ID + ":open3rd:component_verify_ticket";
	private static final String CACHE_COMPONENT_ACCESS_TOKEN = Open3rdConstant.APP_ID + ":open3rd:component_access_token";
	private static final String CACHE_PRE_AUTH_CODE = Open3rdConstant.APP_ID + ":open3rd:pre_auth_code";
	/**
	 * The %s is filled with the authorizer appid, so each authorized account gets its own entry.
	 * The save and get methods must build the key the same way.
	 */
	private static final String CACHE_APP_AUTHORIZATION = Open3rdConstant.APP_ID + ":open3rd:app:authorization:%s";
	private static final String CACHE_PREFIX_KEY = Open3rdConstant.APP_ID + ":open3rd:cache:";
	
	public static void saveComponentVerifyTicket(String componentVerifyTicket){
		RedisManager.set(CACHE_COMPONENT_VERIFY_TICKET, componentVerifyTicket);
	}
	
	public static String getComponentVerifyTicket(){
		return RedisManager.get(CACHE_COMPONENT_VERIFY_TICKET);
	}
	
	public static String getComponentAccessToken(){
		return RedisManager.get(CACHE_COMPONENT_ACCESS_TOKEN);
	}
	
	public static void saveComponentAccessToken(String componentAccessToken,Integer expiresIn){
		// The entry is stored ten minutes (600 seconds) shorter than the reported lifetime, so a
		// token reported as 7200 seconds is kept for 6600. This lets a cached value vanish before
		// the real token does.
		RedisManager.set(CACHE_COMPONENT_ACCESS_TOKEN, componentAccessToken,expiresIn - 60*10);
	}
	
	public static String getPreAuthCode(){
		return RedisManager.get(CACHE_PRE_AUTH_CODE);
	}
	
	public static void savePreAuthCode(String preAuthCode,Integer expiresIn){
		RedisManager.set(CACHE_PRE_AUTH_CODE, preAuthCode, expiresIn);
	}
	
	public static void saveAuthorizationInfo(AuthorizationInfo authorization){
		if(authorization == null){
			return;
		}
		String key = String.format(CACHE_APP_AUTHORIZATION, authorization.getAuthorizerAppid());
		// getExpiresIn() must not be null, or unboxing it throws NullPointerException.
		RedisManager.set(key, authorization,authorization.getExpiresIn());
	}
	
	public static AuthorizationInfo getAuthorizationInfo(String authorizerAppid){
		String key = String.format(CACHE_APP_AUTHORIZATION, authorizerAppid);
		return RedisManager.get(key, AuthorizationInfo.class);
	}
	
	/**
	 * The caller's key is appended to CACHE_PREFIX_KEY, so get and remove must be passed the same
	 * unprefixed key to reach this entry.
	 */
	public static void save(String key,Object data,Integer seconds){
		RedisManager.set(CACHE_PREFIX_KEY + key, data,seconds);
	}
	
	public static <T> T get(String key,Class<T> clazz){
		return RedisManager.get(CACHE_PREFIX_KEY + key, clazz);
	}
	
	public static void remove(String key){
		RedisManager.remove(CACHE_PREFIX_KEY + key);
	}
}
