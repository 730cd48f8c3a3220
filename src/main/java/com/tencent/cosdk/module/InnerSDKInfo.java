package com.tencent.cosdk.module;

/**
 * 渠道SDK信息类，该类提供这写特定渠道的信息，包括id, 包括版本，id, 应用字符串 ，密钥
 *
 */
public class InnerSDKInfo {
	
	/**
	 * An empty id means no channel is set.
	 */
	public static final String SDK_ID_NONE = "";
	public static final String SDK_ID_BAIDU = "10001";//百度渠道ID
	public static final String SDK_ID_XIAOMI = "10002";//小米渠道ID
	public static final String SDK_ID_SOGOU = "10003";//搜狗渠道ID
	public static final String SDK_ID_WDJ = "10004";//豌豆荚渠道ID
	
	/**
	 * All fields start as "" rather than null, so the no-argument constructor gives non-null
	 * getters.
	 */
	private String c_id = "";
	private String c_version = "";
	private String c_appid = "";
	private String c_appkey = "";
	private String c_appsecret = "";
	
	public InnerSDKInfo(){
		
	}
	
	/**
	 * 内部SDK信息构造函数
	 * 
	 * @param id
	 * @param appid
	 * @param appkey
	 * @param appsecret
	 */
	public InnerSDKInfo(String id,String appid,String appkey,String appsecret){
		c_id = id;
		c_appid = appid;
		c_appkey = appkey;
		c_appsecret = appsecret;
		// The version is fixed here for every object built with this constructor. The no-argument
		// constructor leaves it "".
		c_version = "1.0a";
	}
	
	/**
	 * 获取渠道ID
	 * 
	 * @return c_id
	 */
	public String getChannelID(){
		return c_id;
	}
	
	/**
	 * 获取渠道版本
	 * 
	 * @return c_version
	 */
	public String getVersion(){
		return c_version;
	}
	
	/**
	 * 获取渠道应用串
	 * 
	 * @return c_appid
	 */
	public String getAppID(){
		return c_appid;
	}
	
	/**
	 * Only the app id can be changed after construction.
	 */
	public void setC_appid(String appid) {
		this.c_appid = appid;
	}
	/**
	 * 获取渠道应用序列
	 * 
	 * @return c_appkey
	 */
	public String getAppKey(){
		return c_appkey;
	}
	/**
	 * 获取渠道授权秘钥
	 * 
	 * @return c_appsecret
	 */
	public String getAppSecret(){
		return c_appsecret;
	}
	@Override
	public String toString(){
		return "c_id:"+c_id
				+";c_version:"+c_version
				+";c_appid:"+c_appid
				+";c_appkey:"+c_appkey
				+";c_appsecret:"+c_appsecret
				;
	}
}
