/*
 * Adds no members, giving TypeInfo a distinct type name.
 */
package com.crawler.weixin.open3rd.response;

public class VerifyTypeInfo extends TypeInfo{
}
