package com.tencent.cosdk.framework.consts;

/**
 * @class describe：回调客户端错误码分类说明：
 * 0为成功；负数值为出错码
 */

public final class ErrorCode {
    // 缺省错误码
    public final static int DEFAULT_ERROR = -10000;
    // 登陆部分错误码
    // 登陆时本地登陆数据库异常失败
    public final static int LOGIN_DB_NULL = -10100;
    // 平台拉取的token不正确或格式错误
    public final static int LOGIN_PLATFORM_TOKEN_BAD = -10101;
    // 渠道不提供用于登陆的token
    public final static int LOGIN_CHANNEL_TOKEN_BAD = -10102;
    // 渠道登陆失败
    public final static int LOGIN_CHANNEL_FAIL = -10103;
    // getTokenWithLogin获取平台token失败
    public final static int LOGIN_PLATFORM_GETTOKEN_FAIL = -10104;
    // CKTokenAuth平台验证token失败
    public final static int LOGIN_PLATFORM_CKTOKEN_FAIL = -10105;
    // 在三方平台上已经登出或被冻结或未实名认证无法登录
    public final static int LOGIN_PLATFORM_ACCOUNT_INVALID = -10106;
    // 切换账号失败(登出成功，登陆失败)
    public final static int SWITCH_USER_FAIL = -10107;
    // 用户取消登陆
    public final static int LOGIN_USER_CANCLE = -10108;
    // 渠道执行登陆返回token时间过期
    public final static int LOGIN_CHANNEL_TOKEN_EXPIRED = -10109;
    // 登出部分
    // 渠道执行登出失败
    public final static int LOGOUT_CHANNEL_FAIL = -10110;
    // 渠道不支持登出操作，报错
    public final static int LOGOUT_CHANNEL_NOTSUPPORT = -10106;
    // 支付部分错误码
    // 缺自己平台token
    public final static int PAY_MISS_TOKEN = -10200;
    // 创建订单错误
    public final static int PAY_CREATE_ORDER_FAILED = -10201;
    // 支付失败
    public final static int PAY_CHANNEL_PAY_FAILED = -10202;
    // 支付取消
    public final static int PAY_CHANNEL_PAY_CANCELED = -10203;

    // 网络请求回调错误码
    // 认证服务器的网络连接错误（HTTP连接错误）
    public final static int AUTH_ERROR_CODE = -10100;
    // 网络请求错误码，默认错误
    public final static int NET_DEFAULT_ERROR = -10040;
    // 网络请求错误码，请求参数错误
    public final static int NET_REQ_PARAMS_ERROR = -10041;
    // 网络请求错误码，Http状态码错误
    public final static int NET_REQ_HTTP_STATUS_ERROR = -10042;
    // 网络请求错误码，返回参数为空
    public final static int NET_RESP_PARAMS_NULL_ERROR = -10043;
    // 网络请求错误码，返回参数解析错误
    public final static int NET_RESP_PARAMS_PARSE_ERROR = -10044;
    // 网络请求异常错误码
    public final static int NET_REQ_THROWABLE_DEFAULT = -10050;
}
