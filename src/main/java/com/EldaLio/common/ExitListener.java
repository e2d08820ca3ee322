/*
 * Exit callbacks: fail carries an error message and ExitSuccess a success message.
 */
package com.EldaLio.common;

/**
 * 退出回调
 */
public interface ExitListener {

	void fail(String msg);

	void ExitSuccess(String msg);
}
