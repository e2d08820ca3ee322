/*
 * Logout callback whose default onLogout does nothing until a subclass overrides it.
 */
package com.EldaLio.common;

/**
 * 账号注销回调，子类按需覆盖
 */
public class UserApiListenerInfo {

	public void onLogout(Object msg) {
	}
}
