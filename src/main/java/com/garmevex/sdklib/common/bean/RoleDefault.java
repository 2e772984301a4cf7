/*
 * Serializable template of default role data for a channel package: balance, level, VIP level,
 * role id and name, zone, zone name and an int type. SDKBridge.setRoleDataOrDefault hands it, or
 * null, to SdkManager together with the RoleInfoReq to be filled. Every field is mutable through
 * its setter after construction.
 */
package com.garmevex.sdklib.common.bean;

import java.io.Serializable;

/*
 * SDK渠道包默认情况下设置角色信息的模板数据
 */
public class RoleDefault implements Serializable {

    private int balance; //余额

    private int roleLevel, //角色等级
            roleVipLevel; //角色VIP等级

    private String roleId, //角色ID
                    roleName, //角色名称
                    zone, //所在分区
                    zoneName; //分区名称

    private int type; //角色类型


    /**
     * Delegates to the full constructor with type fixed at 1, so roles built this way are type 1
     * unless setType changes it.
     */
    public RoleDefault(int balance, int roleLevel, int roleVipLevel, String roleId, String roleName, String zone, String zoneName) {
        this(balance, roleLevel, roleVipLevel, roleId, roleName, zone, zoneName, 1);
    }

    public int getBalance() {
        return balance;
    }

    public String getRoleId() {
        return roleId;
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    public String getRoleName() {
        return roleName;
    }

    public int getRoleVipLevel() {
        return roleVipLevel;
    }

    public int getType() {
        return type;
    }

    public String getZone() {
        return zone;
    }

    public String getZoneName() {
        return zoneName;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleVipLevel(int roleVipLevel) {
        this.roleVipLevel = roleVipLevel;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setZone(String zone) {
        this.zone = zone;
    }

    public void setZoneName(String zoneName) {
        this.zoneName = zoneName;
    }

    /**
     * Stores each argument exactly as given, with no null or range checks; strings may be null.
     */
    public RoleDefault(int balance, int roleLevel, int roleVipLevel, String roleId, String roleName, String zone, String zoneName, int type) {
        this.balance = balance;
        this.roleLevel = roleLevel;
        this.roleVipLevel = roleVipLevel;

        this.roleId = roleId;
        this.roleName = roleName;
        this.zone = zone;
        this.zoneName = zoneName;

        this.type = type;
    }

    /**
     * Leaves balance and roleVipLevel at the int default 0, and unlike the seven-argument
     * constructor takes the type from the caller. Example: new RoleDefault(5, "r1", "n", "z1",
     * "Zone", 2) gives level 5, type 2, balance 0, VIP 0.
     */
    public RoleDefault(int roleLevel, String roleId, String roleName, String zone, String zoneName, int type) {
        this.roleLevel = roleLevel;

        this.roleId = roleId;
        this.roleName = roleName;
        this.zone = zone;
        this.zoneName = zoneName;

        this.type = type;
    }
}
