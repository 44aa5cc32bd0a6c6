/*
 * Integer codes for a download's state, plus a mutable state field that starts at START.
 */
package com.telrevo.wuhan.business.update;

public class State {
	/**
	 * 待下载
	 */
	public static final int PENDING = 0;
	/**
	 * 下载中
	 */
	public static final int START = 1;
	/**
	 * 停止下载
	 */
	public static final int STOP = 2;
	public int state = State.START;

}
