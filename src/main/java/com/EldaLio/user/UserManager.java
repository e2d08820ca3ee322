package com.EldaLio.user;

/**
 * 持有当前登录用户；getUser 从不返回 null，未登录时是一个空用户
 */
public class UserManager {

	private static UserManager instance = null;
	private User user = new User();

	public static synchronized UserManager getInstance() {
		if (instance == null) {
			instance = new UserManager();
		}
		return instance;
	}

	public boolean isLogin() {
		return user.isLogin();
	}

	public User getUser() {
		return user;
	}

	public User readUser() {
		return user;
	}

	public void cleanUser() {
		user = new User();
	}
}
