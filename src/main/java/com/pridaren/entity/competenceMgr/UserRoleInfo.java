/*
 * Serializable bean linking a user id to a role id; with no serialVersionUID declared, the JVM
 * derives one from the class shape.
 */
package com.pridaren.entity.competenceMgr;

import java.io.Serializable;

/**
 * 用户所拥有的角色
 */
public class UserRoleInfo implements Serializable {

	private String m_strUserId;
	private String m_strRoleId;

	public String getM_strUserId() {
		return m_strUserId;
	}

	public void setM_strUserId(String m_strUserId) {
		this.m_strUserId = m_strUserId;
	}

	public String getM_strRoleId() {
		return m_strRoleId;
	}

	public void setM_strRoleId(String m_strRoleId) {
		this.m_strRoleId = m_strRoleId;
	}
}
