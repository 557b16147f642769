/*
 * Plain bean pairing a role id with a role name; both start null and are stored as set.
 */
package com.pridaren.entity.competenceMgr;

/**
 * 角色信息
 */
public class RoleInfo {

	private String m_strRoleId;
	private String m_strRoleName;

	public String getM_strRoleId() {
		return m_strRoleId;
	}

	public void setM_strRoleId(String m_strRoleId) {
		this.m_strRoleId = m_strRoleId;
	}

	public String getM_strRoleName() {
		return m_strRoleName;
	}

	public void setM_strRoleName(String m_strRoleName) {
		this.m_strRoleName = m_strRoleName;
	}
}
