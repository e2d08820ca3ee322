/*
 * Init callbacks: initSuccess on success, fail with the error message otherwise.
 */
package com.EldaLio.common;

/**
 * 初始化回调
 */
public interface InitListener {

	void initSuccess(String msg);

	void fail(String msg);
}
