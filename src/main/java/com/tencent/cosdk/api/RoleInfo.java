/*
 * Data for the player's current character, passed to COSDKAuth.setRoleInfo and to payments. Every
 * field, including level, VIP level and balance, is a String that starts as "", so toString prints
 * empty values rather than null until the game fills them in.
 */
package com.tencent.cosdk.api;

/**
 * 用户在游戏中的角色信息
 */
public class RoleInfo {

    public String user_roleid; // 用户角色id
    public String user_rolename; // 角色名称
    public String server_id; // 所在注册区id
    public String server_name; // 所在注册区的名称
    public String user_lv; // 用户级别
    public String user_race; // 用户种族
    public String user_party; // 用户所在公会
    public String user_vip; // 用户的vip级别
    public String user_blance; // 用户当前的货币数量

    public RoleInfo() {
        this.user_roleid = "";
        this.user_rolename = "";
        this.server_id = "";
        this.server_name = "";
        this.user_lv = "";
        this.user_race = "";
        this.user_party = "";
        this.user_vip = "";
        this.user_blance = "";
    }

    public String toString() {
        return "user_roleid: " + this.user_roleid + "\nuser_rolename: "
                + this.user_rolename + "\nserver_id: " + this.server_id
                + "\nserver_name: " + this.server_name + "\nuser_lv: "
                + this.user_lv + "\nuser_race: " + this.user_race
                + "\nuser_party: " + this.user_party + "\nuser_vip: "
                + this.user_vip + "\nuser_blance: " + this.user_blance + "\n";
    }

}
