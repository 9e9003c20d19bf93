/*
 * Converts callback messages between XML, JSON and beans, and builds the canned replies that the
 * platform's release test cases expect. Incoming XML is parsed into a flat map, its tag names
 * rewritten by camel2Underline, and bound to a class by xmlToBean. Outgoing ResponseMessage beans
 * go back to CDATA-wrapped XML through toXml. processTextMessage chooses between a passive reply
 * returned to the caller and an active one sent through the customer message API with an
 * authorizer token from Open3rdUtils.
 */
package com.crawler.weixin.open3rd.utils;

import com.crawler.http.SimpleHttpClient;
import com.crawler.utils.BeanUtils;
import com.crawler.utils.XmlUtils;
import com.crawler.weixin.open3rd.common.MsgType;
import com.crawler.weixin.open3rd.common.Open3rdConstant;
import com.crawler.weixin.open3rd.message.request.ReceiveMessage;
import com.crawler.weixin.open3rd.message.response.ResponseMessage;
import com.crawler.weixin.open3rd.response.AuthorizationInfo;

import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.sf.json.JSONObject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MsgUtils {
	private static Logger logger =LoggerFactory.getLogger(MsgUtils.class);
	
	/**
	 * The XML goes through xmlToJSON first, so the binder sees underscore keys, e.g. the
	 * "FromUserName" tag becomes "from_user_name".
	 */
	public static <T> T xmlToBean(String xml,Class<T> clazz){
		return BeanUtils.parse(xmlToJSON(xml).toString(), clazz);
	}
	
	public static JSONObject xmlToJSON(String xml){
		Map<String,String> map = XmlUtils.doXMLParse(xml);
		JSONObject json = new JSONObject();
		for(Map.Entry<String,String> entry:map.entrySet()) {
			json.put(camel2Underline(entry.getKey()), entry.getValue());
		}
		return json;
	}
	
	
	/**
	 * 将驼峰名转换为下划线命名
	 * @param text		驼峰名称，可以首字母大写，也可以首字母小写
	 * @return			下划线命令
	 */
	public static String camel2Underline(String text) {
		if(text == null||"".equals(text)) 
			return "";
		// Upper-casing the first letter lets the pattern below match the first word too, so
		// "msgId" and "MsgId" both give "msg_id".
		text = String.valueOf(text.charAt(0)).toUpperCase().concat(text.substring(1));
		StringBuffer sb = new StringBuffer();
        // Each match is one capital plus any following lowercase letters or digits; other
        // characters are skipped, and a run of capitals splits per letter, so "URL" gives "u_r_l".
        Pattern pattern = Pattern.compile("[A-Z]([a-z\\d]+)?");
        Matcher matcher = pattern.matcher(text);
        while(matcher.find()) {
            String word = matcher.group();
            sb.append(word.toLowerCase());
            // The separator is left out only when the match reaches the end of the text, so
            // "ToUserName" gives "to_user_name" with no trailing underscore.
            sb.append(matcher.end() == text.length() ? "" : "_");
        }
        return sb.toString();
	}
	
	/**
	 * 响应内容转换为xml字符串
	 * @param resMsg
	 * @return
	 */
	public static String toXml(ResponseMessage resMsg){
		if(resMsg==null){
			return "";
		}
		// The bean's property names become the keys, e.g. "toUserName", which is re-capitalised
		// below into the tag "ToUserName".
		JSONObject json =JSONObject.fromObject(resMsg);
		StringBuffer sb =new StringBuffer();
		sb.append("<xml>");
		Iterator<?> iterator =json.keys();
		while (iterator.hasNext()) {
			String key = (String) iterator.next();
			// getString turns every value into text, numbers included, so CreateTime is also
			// written as CDATA.
			String value =json.getString(key);
			key = String.valueOf(key.charAt(0)).toUpperCase().concat(key.substring(1));
			sb.append(String.format("<%s><![CDATA[%s]]></%s>", key,value,key));
		}
		sb.append("</xml>");
		return sb.toString();
	}
	
	/**
	 * 全网发布测试用例-处理文本消息
	 * @param message
	 * @return
	 */
	public static ResponseMessage processTextMessage(ReceiveMessage message){
		String content = message.getContent();
		String toUserName = message.getToUserName();
		String fromUserName = message.getFromUserName();
		if("TESTCOMPONENT_MSG_TYPE_TEXT".equals(content)){
			// Sender and receiver are swapped so the echo "TESTCOMPONENT_MSG_TYPE_TEXT_callback"
			// goes back to the user who sent the text.
			return replyTextMessage(content+"_callback", fromUserName, toUserName);
		}
		// The prefix check ignores case; the code is the text after the first colon, up to any
		// second colon. This case returns null because the answer goes out through the API
		// instead. A text with no code after a colon gets no answer.
		if(content.toUpperCase().startsWith("QUERY_AUTH_CODE") && content.split(":").length > 1){
			String authorizationCode =content.split(":")[1];
			replyApiTextMessage(authorizationCode, fromUserName);
		}
		return null;
	}
	
	/**
	 * 回复文本消息
	 * @param content
	 * @param toUserName
	 * @param fromUserName
	 * @return
	 */
	public static ResponseMessage replyTextMessage(String content,String toUserName,String fromUserName){
		ResponseMessage resMsg = new ResponseMessage();
		resMsg.setToUserName(toUserName);
		resMsg.setFromUserName(fromUserName);
		// Seconds are used, so milliseconds are divided by 1000.
		resMsg.setCreateTime(System.currentTimeMillis() / 1000);
		resMsg.setMsgType(MsgType.TEXT);
		resMsg.setContent(content);
		return resMsg;
	}
	
	public static void replyApiTextMessage(String authorizationCode, String fromUserName){
		// The customer message API is called on behalf of the authorized account, so the code is
		// first exchanged for that account's token.
		AuthorizationInfo authorizationInfo =Open3rdUtils.queryAuth(authorizationCode);
		String authorizerAccessToken = authorizationInfo.getAuthorizerAccessToken();
		JSONObject obj = new JSONObject();
		JSONObject msgMap = new JSONObject();
		msgMap.put("content", authorizationCode+"_from_api");
		obj.put("touser", fromUserName);
		obj.put("msgtype", MsgType.TEXT);
		obj.put("text", msgMap);
		
		String result=SimpleHttpClient.post(String.format(Open3rdConstant.MESSAGE_CUSTOM_SEND_URL, authorizerAccessToken),obj);
		logger.info(result);
	}
	
	/**
	 * 全网发布测试用例-处理事件
	 * @param event
	 * @param toUserName
	 * @param fromUserName
	 * @return
	 */
	public static ResponseMessage replyEventMessage(String event,String toUserName,String fromUserName){
		// For event "subscribe" the content is "subscribefrom_callback"; the names are passed on
		// in the order the caller gives them.
		String content = event+"from_callback";
		return replyTextMessage(content, toUserName, fromUserName);
	}
}
