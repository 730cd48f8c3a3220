/*
 * Integer ids for distribution channels, one constant per channel, numbered consecutively from
 * 10001 to 10013; the trailing comments give each channel's name. New ids should stay unique so a
 * lookup by id stays unambiguous.
 */
package com.tencent.cosdk.framework.consts;

/**
 * 各种渠道的id定义收集处
 *
 */

public class eChannel {
    public static final int BAIDU = 10001;      // 百度
    public static final int XIAOMI = 10002;     // 小米
    public static final int SOGOU = 10003;      // 搜狗
    public static final int WANDOUJIA = 10004;  // 豌豆荚
    public static final int OPPO = 10005;       // OPPO
    public static final int HUAWEI = 10006;     // 华为
    public static final int ANZHI = 10007;      // 安智
    public static final int UC = 10008;         // UC
    public static final int DOWNJOY = 10009;    // 当乐
    public static final int LENOVO = 10010;     // 联想
    public static final int VIVO = 10011;       // vivo
    public static final int COOLPAD = 10012;    // 酷派
    public static final int JINLI = 10013;      // 金立

}
