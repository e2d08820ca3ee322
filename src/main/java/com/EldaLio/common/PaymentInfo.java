/*
 * Mutable order description the game fills before paying; PayData.pay passes it, together with the
 * current uid, to RequestParamsFactory to build the order request. The server's reply then goes on
 * to FuseSDK.payment. All fields are Strings with no checks or defaults, so unset ones stay null
 * and amounts or levels are sent as the caller wrote them.
 */
package com.EldaLio.common;

/**
 * 支付信息
 */
public class PaymentInfo {

	private String billNo;
	private String productId;
	/**
	 * extraInfo is an opaque string; nothing in this class reads or parses it.
	 */
	private String extraInfo;
	private String serverName;
	private String serverId;
	private String roleName;
	private String roleId;
	private String level;
	private String balance;
	private String currency;
	private String vip;
	private String partyName;
	/**
	 * userCode is caller-set; pay takes the uid separately from UserManager, and the two are not
	 * compared here.
	 */
	private String userCode;

	public String getBillNo() {
		return billNo;
	}

	public void setBillNo(String billNo) {
		this.billNo = billNo;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getExtraInfo() {
		return extraInfo;
	}

	public void setExtraInfo(String extraInfo) {
		this.extraInfo = extraInfo;
	}

	public String getServerName() {
		return serverName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public String getServerId() {
		return serverId;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getBalance() {
		return balance;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public String getVip() {
		return vip;
	}

	public void setVip(String vip) {
		this.vip = vip;
	}

	public String getPartyName() {
		return partyName;
	}

	public void setPartyName(String partyName) {
		this.partyName = partyName;
	}

	public String getUserCode() {
		return userCode;
	}

	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}
}
