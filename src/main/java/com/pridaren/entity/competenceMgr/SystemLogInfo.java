/*
 * Plain bean for one system log entry. All five fields are strings, including m_strCreateTime, so
 * the time format is set by whoever fills it.
 */
package com.pridaren.entity.competenceMgr;

/**
 * 系统日志信息
 */
public class SystemLogInfo {

	private String m_strLogId;
	private String m_strLogCode;
	private String m_strLogName;
	private String m_strModuleName;
	private String m_strCreateTime;

	public String getM_strLogId() {
		return m_strLogId;
	}

	public void setM_strLogId(String m_strLogId) {
		this.m_strLogId = m_strLogId;
	}

	public String getM_strLogCode() {
		return m_strLogCode;
	}

	public void setM_strLogCode(String m_strLogCode) {
		this.m_strLogCode = m_strLogCode;
	}

	public String getM_strLogName() {
		return m_strLogName;
	}

	public void setM_strLogName(String m_strLogName) {
		this.m_strLogName = m_strLogName;
	}

	public String getM_strModuleName() {
		return m_strModuleName;
	}

	public void setM_strModuleName(String m_strModuleName) {
		this.m_strModuleName = m_strModuleName;
	}

	public String getM_strCreateTime() {
		return m_strCreateTime;
	}

	public void setM_strCreateTime(String m_strCreateTime) {
		this.m_strCreateTime = m_strCreateTime;
	}
}
