/*
 * Wraps the open platform's component HTTP API in static calls that share tokens through
 * Open3rdCacheManager. getComponentAccessToken is the root: it serves the cached component token
 * or, when there is none, trades the cached component_verify_ticket stored by
 * saveComponentVerifyTicket for a new one. Component-level calls such as the pre-auth code, auth
 * query, authorizer info and authorizer list put that token in the URL. Per-account calls such as
 * domain setup, tester binding, code commit and the QR code URL instead read the authorizer token
 * from the cached AuthorizationInfo, so saveAuthorizationInfo or refreshAuthorizationInfo must
 * have run for that appid first.
 */
package com.crawler.weixin.open3rd.utils;

import com.crawler.utils.StringUtils;
import com.crawler.weixin.open3rd.cache.Open3rdCacheManager;
import com.crawler.weixin.open3rd.common.Open3rdConstant;
import com.crawler.weixin.open3rd.common.Open3rdHttpClient;
import com.crawler.weixin.open3rd.common.Open3rdResponse;
import com.crawler.weixin.open3rd.exception.Open3rdException;
import com.crawler.weixin.open3rd.request.AuthorizerInfoModel;
import com.crawler.weixin.open3rd.request.AuthorizerListModel;
import com.crawler.weixin.open3rd.request.BindTesterModel;
import com.crawler.weixin.open3rd.request.CommitModel;
import com.crawler.weixin.open3rd.request.ComponentAccessTokenModel;
import com.crawler.weixin.open3rd.request.ModifyDomainModel;
import com.crawler.weixin.open3rd.request.PreAuthCodeModel;
import com.crawler.weixin.open3rd.request.QueryAuthModel;
import com.crawler.weixin.open3rd.request.RefreshAuthorizationModel;
import com.crawler.weixin.open3rd.response.AuthorizationInfo;
import com.crawler.weixin.open3rd.response.AuthorizationResponse;
import com.crawler.weixin.open3rd.response.AuthorizerFullInfo;
import com.crawler.weixin.open3rd.response.AuthorizerPage;
import com.crawler.weixin.open3rd.response.ComponentAccessTokenResponse;
import com.crawler.weixin.open3rd.response.ModifyDomainResponse;
import com.crawler.weixin.open3rd.response.PreAuthCodeResponse;
import com.crawler.weixin.open3rd.response.QueryAuthResponse;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Open3rdUtils {
	private static Logger LOGGER = LoggerFactory.getLogger(Open3rdUtils.class);
	
	/**
	 * 获得后台接口调用凭据
	 * @return 
	 */
	public static String getComponentAccessToken(){
		// 首先从缓存中获取component access token
		String componentAccessToken = Open3rdCacheManager.getComponentAccessToken();
		// A cached token is returned without looking at the ticket, so the ticket is only needed
		// when the cache has no token.
		if(!StringUtils.isNullOrEmpty(componentAccessToken)){
			return componentAccessToken;
		}
		
		String componentVerifyTicket = Open3rdCacheManager.getComponentVerifyTicket();
		// The ticket must have been pushed and saved through saveComponentVerifyTicket before the
		// first token request; without it no token can be obtained and the call throws
		// Open3rdException.
		if(StringUtils.isNullOrEmpty(componentVerifyTicket)){
			throw new Open3rdException("ComponentVerifyTicket不存在");
		}
		
		ComponentAccessTokenModel model = new ComponentAccessTokenModel();
		model.setComponentAppid(Open3rdConstant.COMPONENT_APP_ID);
		model.setComponentAppsecret(Open3rdConstant.COMPONENT_APP_SECRET);
		model.setComponentVerifyTicket(componentVerifyTicket);
		Open3rdHttpClient client = new Open3rdHttpClient();
		ComponentAccessTokenResponse  response = client.postForObject(Open3rdConstant.COMPONENT_TOCKET_URL, model, ComponentAccessTokenResponse.class);
		componentAccessToken = response.getComponentAccessToken();
		// The token is cached with the lifetime the response gives, so later calls reuse it; a
		// null token is not cached and is returned to the caller as is.
		if(componentAccessToken!=null){
			Open3rdCacheManager.saveComponentAccessToken(componentAccessToken, response.getExpiresIn());
		}
		return componentAccessToken;
	}
	
	/**
	 * 获取预授权码
	 * @return
	 */
	public static String getPreAuthCode(){
		String componentAccessToken =getComponentAccessToken();
		// The component token goes into the URL template, not into the request body.
		String url = String.format(Open3rdConstant.CREATE_PREAUTHCODE_URL, componentAccessToken);
		PreAuthCodeModel model =new PreAuthCodeModel();
		model.setComponentAppid(Open3rdConstant.COMPONENT_APP_ID);
		Open3rdHttpClient client = new Open3rdHttpClient();
		PreAuthCodeResponse response=client.postForObject(url, model, PreAuthCodeResponse.class);
		return response.getPreAuthCode();
	}
	
	/**
	 * 用公众号的授权码换取授权信息
	 * @param authorizationCode
	 * @return
	 */
	public static AuthorizationInfo queryAuth(String authorizationCode){
		String componentAccessToken =getComponentAccessToken();
		String url =String.format(Open3rdConstant.QUERY_AUTH_URL, componentAccessToken);
		QueryAuthModel model =new QueryAuthModel();
		model.setComponentAppid(Open3rdConstant.COMPONENT_APP_ID);
		model.setAuthorizationCode(authorizationCode);
		Open3rdHttpClient client =new Open3rdHttpClient();
		QueryAuthResponse response=client.postForObject(url, model, QueryAuthResponse.class);
		// An error response is logged only when both errcode and errmsg are present; nothing is
		// thrown, and the caller gets whatever authorization info the response holds.
		if(response.getErrcode()!=null && response.getErrmsg()!=null){
			LOGGER.error("\n============ 获取授权信息失败  ============ \n响应内容{\"errcode\":{},\"errmsg\":\"{}\"}",response.getErrcode(),response.getErrmsg());
		}
		return response.getAuthorizationInfo();
	}
	
	/**
	 * 保存推送的component_verify_ticket
	 * @param componentVerifyTicket
	 */
	public static void saveComponentVerifyTicket(String componentVerifyTicket){
		Open3rdCacheManager.saveComponentVerifyTicket(componentVerifyTicket);
	}
	
	/**
	 * 用授权码换取授权信息，并保存授权信息
	 * @param authorizationCode
	 * @param expiresIn
	 */
	public static AuthorizationInfo saveAuthorizationInfo(String authorizationCode,Integer expiresIn){
		// The code is exchanged with the platform first and the result then cached, so
		// getAuthorizationInfo can find it later by appid.
		AuthorizationInfo authorization=queryAuth(authorizationCode);
		Open3rdCacheManager.saveAuthorizationInfo(authorization);
		return authorization;
	}
	
	/**
	 * 保存授权信息
	 * @param authorization
	 */
	public static void saveAuthorizationInfo(AuthorizationInfo authorization){
		Open3rdCacheManager.saveAuthorizationInfo(authorization);
	}
	
	/**
	 * 从缓存中获取授权信息
	 * @param authorizerAppid
	 * @return
	 */
	public static AuthorizationInfo getAuthorizationInfo(String authorizerAppid){
		return Open3rdCacheManager.getAuthorizationInfo(authorizerAppid);
	}
	
	/**
	 * 刷新授权信息
	 * @param authorizerAppid
	 * @return
	 */
	public static AuthorizationInfo refreshAuthorizationInfo(String authorizerAppid){
		// Only an authorization already in the cache can be refreshed, because its stored refresh
		// token is what the request sends; with no cached entry the method returns null.
		AuthorizationInfo authorization = getAuthorizationInfo(authorizerAppid);
		if(authorization!=null){
			String  componentAccessToken =getComponentAccessToken();
			RefreshAuthorizationModel model =new RefreshAuthorizationModel();
			model.setComponentAppid(Open3rdConstant.COMPONENT_APP_ID);
			model.setAuthorizerAppid(authorizerAppid);
			model.setAuthorizerRefreshToken(authorization.getAuthorizerRefreshToken());
			Open3rdHttpClient client = new Open3rdHttpClient();
			String url = String.format(Open3rdConstant.AUTHORIZER_TOKEN_URL, componentAccessToken);
			AuthorizationResponse response = client.postForObject(url, model, AuthorizationResponse.class);
			// Without a new access token the cached object is returned unchanged and not saved
			// again; otherwise access token, refresh token and lifetime are replaced together and
			// written back.
			if(response!=null&&response.getAuthorizerAccessToken()!=null){
				authorization.setAuthorizerAccessToken(response.getAuthorizerAccessToken());
				authorization.setAuthorizerRefreshToken(response.getAuthorizerRefreshToken());
				authorization.setExpiresIn(response.getExpiresIn());
				saveAuthorizationInfo(authorization);
			}
			return authorization;
		}
		return null;
	}
	
	/**
	 * 获取授权方的帐号基本信息
	 * @param authorizerAppid	授权方appid
	 * @return
	 */
	public static AuthorizerFullInfo getAuthorizerInfo(String authorizerAppid){
		String componentAccessToken = getComponentAccessToken();
		String url =String.format(Open3rdConstant.AUTHORIZER_INFO_URL, componentAccessToken);
		AuthorizerInfoModel model = new AuthorizerInfoModel();
		model.setComponentAppid(Open3rdConstant.COMPONENT_APP_ID);
		model.setAuthorizerAppid(authorizerAppid);
		Open3rdHttpClient client = new Open3rdHttpClient();
		AuthorizerFullInfo info =  client.postForObject(url, model, AuthorizerFullInfo.class);
		// The requested appid is set on the returned account info, so the object carries the appid
		// it was fetched for.
		if(info!=null&&info.getAuthorizerInfo()!=null){
			info.getAuthorizerInfo().setAppId(authorizerAppid);
		}
		return info;
	}
	
	/**
	 * 拉取所有已授权的帐号
	 * @param model
	 * @return
	 */
	public static AuthorizerPage getAuthorizerList(AuthorizerListModel model){
		// This overload sends the model as given, so the caller must set the component appid,
		// offset and count; the overload below fills in the appid itself.
		String componentAccessToken = getComponentAccessToken();
		String url =String.format(Open3rdConstant.AUTHORIZER_LIST_URL, componentAccessToken);
				
		Open3rdHttpClient client = new Open3rdHttpClient();
		return client.postForObject(url, model, AuthorizerPage.class);
	}
	
	/**
	 * 拉取所有已授权的帐号
	 * @param offset	起始位置
	 * @param count		条数
	 * @return
	 */
	public static AuthorizerPage getAuthorizerList(Integer offset,Integer count){
		
		AuthorizerListModel model = new AuthorizerListModel();
		// Offset and count page through the list, e.g. offset 0 and count 100 ask for the first
		// 100 accounts.
		model.setOffset(offset);
		model.setCount(count);
		model.setComponentAppid(Open3rdConstant.COMPONENT_APP_ID);
		
		String componentAccessToken = getComponentAccessToken();
		String url =String.format(Open3rdConstant.AUTHORIZER_LIST_URL, componentAccessToken);
				
		Open3rdHttpClient client = new Open3rdHttpClient();
		return client.postForObject(url, model, AuthorizerPage.class);
	}
	
	/**
	 * 小程序第三方平台托管（设置服务器域名）
	 * @param authorizerAppid
	 * @param model
	 * @return
	 */
	public static ModifyDomainResponse setDomain(String authorizerAppid,ModifyDomainModel model){
		AuthorizationInfo authorization =getAuthorizationInfo(authorizerAppid);
		// Per-account calls use the authorizer's cached access token instead of the component
		// token and do not refresh it; an entry for this appid must already be cached.
		String url =String.format(Open3rdConstant.MODIFY_DOMAIN_URL, authorization.getAuthorizerAccessToken());
		Open3rdHttpClient client = new Open3rdHttpClient();
		return client.postForObject(url, model, ModifyDomainResponse.class);
	}
	
	/**
	 * 绑定测试用户
	 * @param authorizerAppid
	 * @param wechatid
	 * @return
	 */
	public static Open3rdResponse bindTester(String authorizerAppid,String wechatid){
		AuthorizationInfo authorization =getAuthorizationInfo(authorizerAppid);
		// Same pattern as setDomain: the cached authorizer token goes into the URL and the
		// wechatid into the body.
		String url = String.format(Open3rdConstant.BING_TESTER_URL, authorization.getAuthorizerAccessToken());
		Open3rdHttpClient client =new Open3rdHttpClient();
		BindTesterModel model = new BindTesterModel();
		model.setWechatid(wechatid);
		return client.postForObject(url, model, Open3rdResponse.class);
	}
	
	/**
	 * 解除绑定测试用户
	 * @param authorizerAppid
	 * @param wechatid
	 * @return
	 */
	public static Open3rdResponse unbindTester(String authorizerAppid,String wechatid){
		AuthorizationInfo authorization =getAuthorizationInfo(authorizerAppid);
		String url = String.format(Open3rdConstant.UNBING_TESTER_URL, authorization.getAuthorizerAccessToken());
		Open3rdHttpClient client =new Open3rdHttpClient();
		BindTesterModel model = new BindTesterModel();
		model.setWechatid(wechatid);
		return client.postForObject(url, model, Open3rdResponse.class);
	}
	
	/**
	 * 上传小程序代码
	 * @param authorizerAppid
	 * @param templateId
	 * @param extJson
	 * @param userVersion
	 * @param userDesc
	 * @return
	 */
	public static Open3rdResponse commit(String authorizerAppid,String templateId, String extJson, String userVersion, String userDesc){
		CommitModel model =new CommitModel();
		model.setTemplateId(templateId);
		model.setExtJson(extJson);
		model.setUserVersion(userVersion);
		model.setUserDesc(userDesc);
		// The fields are copied into a CommitModel and sent through the overload below, so both
		// forms build the same request.
		return commit(authorizerAppid, model);
	}
	
	/**
	 * 上传小程序代码
	 * @param authorizerAppid
	 * @param model
	 * @return
	 */
	public static Open3rdResponse commit(String authorizerAppid,CommitModel model){
		AuthorizationInfo authorization =getAuthorizationInfo(authorizerAppid);
		String url = String.format(Open3rdConstant.COMMIT_URL, authorization.getAuthorizerAccessToken());
		Open3rdHttpClient client =new Open3rdHttpClient();
		return client.postForObject(url, model, Open3rdResponse.class);
	}
	
	/**
	 * 获取体验版二维码
	 * @param authorizerAppid
	 * @param path
	 * @return
	 */
	public static String getQrcode(String authorizerAppid,String path){
		AuthorizationInfo authorization =getAuthorizationInfo(authorizerAppid);
		try {
			// The path is URL-encoded as UTF-8 because it is placed into the URL, e.g.
			// "pages/index?id=1" becomes "pages%2Findex%3Fid%3D1"; if encoding fails the raw path
			// is used.
			path = URLEncoder.encode(path, "utf-8");
		} catch (UnsupportedEncodingException ex) {
			LOGGER.error(ex.getMessage(),ex);
		}
		// No request is made here; the method only returns the URL, with the authorizer token as
		// the first format argument and the encoded path as the second.
		return String.format(Open3rdConstant.QRCODE_URL, authorization.getAuthorizerAccessToken(),path);
	}
}
