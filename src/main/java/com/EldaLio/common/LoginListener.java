/*
 * Login callbacks; loginSuccess takes an Object, so receivers cast it themselves.
 */
package com.EldaLio.common;

/**
 * 登录回调，成功时传入 LoginMessageInfo
 */
public interface LoginListener {

	void loginSuccess(Object msg);

	void fail(String msg);
}
