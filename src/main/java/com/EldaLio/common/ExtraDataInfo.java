/*
 * Mutable holder of the role data the game reports; ExtraData.setExtraData passes it, together
 * with the current uid, to RequestParamsFactory to build the role request. Every field is a
 * String, even values that read as numbers such as level, balance, vip and power, so callers
 * convert numbers themselves. Nothing is validated or defaulted here, and unset fields stay null.
 */
package com.EldaLio.common;

/**
 * 角色数据（scene_Id：enterServer、createRole、roleUpgrade）
 */
public class ExtraDataInfo {

	/**
	 * The underscore in scene_Id carries into the accessor names getScene_Id and setScene_Id, so
	 * callers must use that exact spelling.
	 */
	private String scene_Id;
	private String processId;
	private String roleId;
	private String roleTime;
	private String roleName;
	private String level;
	private String serverId;
	private String serverName;
	private String balance;
	private String vip;
	private String currency;
	private String power;
	/**
	 * userCode is whatever the caller sets; setExtraData takes the uid separately from
	 * UserManager, and the two are not compared here.
	 */
	private String userCode;

	public String getScene_Id() {
		return scene_Id;
	}

	public void setScene_Id(String scene_Id) {
		this.scene_Id = scene_Id;
	}

	public String getProcessId() {
		return processId;
	}

	public void setProcessId(String processId) {
		this.processId = processId;
	}

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public String getRoleTime() {
		return roleTime;
	}

	public void setRoleTime(String roleTime) {
		this.roleTime = roleTime;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getServerId() {
		return serverId;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public String getServerName() {
		return serverName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public String getBalance() {
		return balance;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	public String getVip() {
		return vip;
	}

	public void setVip(String vip) {
		this.vip = vip;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public String getPower() {
		return power;
	}

	public void setPower(String power) {
		this.power = power;
	}

	public String getUserCode() {
		return userCode;
	}

	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}
}
