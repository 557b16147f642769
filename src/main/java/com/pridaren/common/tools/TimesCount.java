/*
 * Process-wide counter; each synchronized getter call increments it and returns the new value,
 * starting at 1.
 */
package com.pridaren.common.tools;

/**
 * 全局获取消息计数器
 */
public class TimesCount {
	public static double m_dCount = 0;
	
	synchronized public static double getm_dCount() {
		
		return ++m_dCount;
	}
}
