package com.crawler.redis.utils;

import com.crawler.utils.BeanUtils;

import redis.clients.jedis.JedisPooled;

/**
 * Redis access through a Jedis pool on localhost:6379; the system property redis.host names
 * another host. Strings are stored as they are, other objects as JSON.
 */
public class RedisManager {
	private static final JedisPooled REDIS = new JedisPooled(System.getProperty("redis.host", "localhost"), 6379);
	
	public static void set(String key,Object value){
		REDIS.set(key, toText(value));
	}
	
	public static void set(String key,Object value,int seconds){
		REDIS.setex(key, seconds, toText(value));
	}
	
	public static String get(String key){
		return REDIS.get(key);
	}
	
	public static <T> T get(String key,Class<T> clazz){
		String value = REDIS.get(key);
		if(value == null || clazz == String.class){
			return clazz.cast(value);
		}
		return BeanUtils.parse(value, clazz);
	}
	
	public static void remove(String key){
		REDIS.del(key);
	}
	
	private static String toText(Object value){
		return value instanceof String ? (String) value : BeanUtils.toJSONString(value);
	}
}
