package com.pridaren.common.logger;

/**
 * 系统日志,交由java.util.logging输出
 */
public class Logger {

	private static java.util.logging.Logger m_logger = java.util.logging.Logger.getLogger("com.pridaren");

	/**
	 * 记录一般信息
	 * @param strMsg 日志内容
	 */
	public static void info(String strMsg) {
		m_logger.info(strMsg);
	}

	/**
	 * 记录警告信息
	 * @param strMsg 日志内容
	 */
	public static void warn(String strMsg) {
		m_logger.warning(strMsg);
	}

	/**
	 * 记录错误信息
	 * @param strMsg 日志内容
	 */
	public static void error(String strMsg) {
		m_logger.severe(strMsg);
	}
}
