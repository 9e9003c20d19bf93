package com.crawler.weixin.open3rd;

import com.crawler.weixin.open3rd.common.Open3rdConstant;

import redis.clients.jedis.Jedis;

/**
 * The tests' direct view of Redis: clears this app's keys and reads TTLs.
 */
public class TestRedis {
	public static void clear(){
		try (Jedis jedis = new Jedis("localhost", 6379)) {
			for(String key : jedis.keys(Open3rdConstant.APP_ID + ":*")){
				jedis.del(key);
			}
		}
	}
	
	public static long ttl(String key){
		try (Jedis jedis = new Jedis("localhost", 6379)) {
			return jedis.ttl(Open3rdConstant.APP_ID + ":open3rd:" + key);
		}
	}
}
