/*
 * Plain bean for a user group with code, name and parent code strings, plus m_iLoadNum, which
 * starts at 0.
 */
package com.pridaren.entity.competenceMgr;

/**
 * 用户组信息
 */
public class UserGroupInfo {

	private String m_strGroupCode;
	private String m_strGroupName;
	private String m_strParentCode;
	private int m_iLoadNum;

	public String getM_strGroupCode() {
		return m_strGroupCode;
	}

	public void setM_strGroupCode(String m_strGroupCode) {
		this.m_strGroupCode = m_strGroupCode;
	}

	public String getM_strGroupName() {
		return m_strGroupName;
	}

	public void setM_strGroupName(String m_strGroupName) {
		this.m_strGroupName = m_strGroupName;
	}

	public String getM_strParentCode() {
		return m_strParentCode;
	}

	public void setM_strParentCode(String m_strParentCode) {
		this.m_strParentCode = m_strParentCode;
	}

	public int getM_iLoadNum() {
		return m_iLoadNum;
	}

	public void setM_iLoadNum(int m_iLoadNum) {
		this.m_iLoadNum = m_iLoadNum;
	}
}
