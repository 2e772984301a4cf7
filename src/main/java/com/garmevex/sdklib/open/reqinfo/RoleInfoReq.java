/*
 * Plain serializable bean for the game's role report: four string fields for role and zone
 * identity and four int fields for level, VIP level, balance and type, each read and written
 * through its own getter and setter.
 */
package com.garmevex.sdklib.open.reqinfo;

/**
 * Role data reported by the game; empty fields are filled from defaults before use.
 */
public class RoleInfoReq extends BaseReq {

    //角色ID
    private String roleId;
    //角色名称
    private String roleName;
    //所在分区
    private String zone;
    //分区名称
    private String zoneName;
    //角色等级
    private int roleLevel;
    //角色VIP等级
    private int roleVipLevel;
    //余额
    private int balance;
    //角色类型
    private int type;

    /**
     * The no-arg constructor leaves the strings null and the ints 0, so an int that was never set
     * reads the same as an explicit 0.
     */
    public RoleInfoReq() {
    }

    public String getRoleId() {
        return roleId;
    }

    /**
     * Each setter stores the value exactly as given, with no trimming or validation, and a null is
     * kept.
     */
    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getZone() {
        return zone;
    }

    public void setZone(String zone) {
        this.zone = zone;
    }

    public String getZoneName() {
        return zoneName;
    }

    public void setZoneName(String zoneName) {
        this.zoneName = zoneName;
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    /**
     * Levels accept any int, negatives included; no range is checked here.
     */
    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public int getRoleVipLevel() {
        return roleVipLevel;
    }

    public void setRoleVipLevel(int roleVipLevel) {
        this.roleVipLevel = roleVipLevel;
    }

    public int getBalance() {
        return balance;
    }

    /**
     * balance is a plain int, so it holds whole units only and can go negative if set so.
     */
    public void setBalance(int balance) {
        this.balance = balance;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * The strings are printed inside quotes, so a null shows as roleId='null', while the ints
     * appear bare, e.g. roleLevel=0.
     */
    @Override
    public String toString() {
        return "RoleInfoReq{" +
                "roleId='" + roleId + '\'' +
                ", roleName='" + roleName + '\'' +
                ", zone='" + zone + '\'' +
                ", zoneName='" + zoneName + '\'' +
                ", roleLevel=" + roleLevel +
                ", roleVipLevel=" + roleVipLevel +
                ", balance=" + balance +
                ", type=" + type +
                '}';
    }
}
