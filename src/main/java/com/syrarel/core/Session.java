package com.syrarel.core;

import com.syrarel.umooc.model.Account;

/**
 * 当前session
 * 
 * 
 */
public class Session {

	/**
	 * The instance is created on the first session() call and reused after that.
	 */
	private static Session session;
	private Account account;

	private Session() {

	}

	/**
	 * 获得session
	 * @return
	 */
	public static Session session() {
		if (session == null) {
			session = new Session();
		}
		return session;
	}

	/**
	 * 清除
	 */
	public void clean() {
		// This has the same effect as clearn(). Either one leaves getAccount() returning null.
		this.account = null;
	}

	/**
	 * @param account
	 *            the account to set
	 */
	public void setAccount(Account account) {
		this.account = account;
	}

	/**
	 * @return the account, or null if none is set
	 */
	public Account getAccount() throws NullPointerException {
		return this.account;
	}

	/**
	 * 清除所有的Session
	 */
	public void clearn() {
		this.account = null;
	}

}
