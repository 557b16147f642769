/*
 * Plain bean for a user record whose eight fields are all strings stored exactly as set.
 * m_strPassword gets no hashing or checking here.
 */
package com.pridaren.entity.competenceMgr;

/**
 * 用户信息
 */
public class UserInfo {

	private String m_strUserId;
	private String m_strUserCode;
	private String m_strUsername;
	private String m_strPassword;
	private String m_strUsableness;
	private String m_strUserType;
	private String m_strUnitCode;
	private String m_strCreateTime;

	public String getM_strUserId() {
		return m_strUserId;
	}

	public void setM_strUserId(String m_strUserId) {
		this.m_strUserId = m_strUserId;
	}

	public String getM_strUserCode() {
		return m_strUserCode;
	}

	public void setM_strUserCode(String m_strUserCode) {
		this.m_strUserCode = m_strUserCode;
	}

	public String getM_strUsername() {
		return m_strUsername;
	}

	public void setM_strUsername(String m_strUsername) {
		this.m_strUsername = m_strUsername;
	}

	public String getM_strPassword() {
		return m_strPassword;
	}

	public void setM_strPassword(String m_strPassword) {
		this.m_strPassword = m_strPassword;
	}

	public String getM_strUsableness() {
		return m_strUsableness;
	}

	public void setM_strUsableness(String m_strUsableness) {
		this.m_strUsableness = m_strUsableness;
	}

	public String getM_strUserType() {
		return m_strUserType;
	}

	public void setM_strUserType(String m_strUserType) {
		this.m_strUserType = m_strUserType;
	}

	public String getM_strUnitCode() {
		return m_strUnitCode;
	}

	public void setM_strUnitCode(String m_strUnitCode) {
		this.m_strUnitCode = m_strUnitCode;
	}

	public String getM_strCreateTime() {
		return m_strCreateTime;
	}

	public void setM_strCreateTime(String m_strCreateTime) {
		this.m_strCreateTime = m_strCreateTime;
	}
}
