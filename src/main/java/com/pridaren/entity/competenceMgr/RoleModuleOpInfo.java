/*
 * Serializable bean linking a role id to a module operation id; with no serialVersionUID declared,
 * the JVM derives one from the class shape.
 */
package com.pridaren.entity.competenceMgr;

import java.io.Serializable;

/**
 * 角色所拥有的模块操作
 */
public class RoleModuleOpInfo implements Serializable {

	private String m_strRoleId;
	private String m_strModuleOpId;

	public String getM_strRoleId() {
		return m_strRoleId;
	}

	public void setM_strRoleId(String m_strRoleId) {
		this.m_strRoleId = m_strRoleId;
	}

	public String getM_strModuleOpId() {
		return m_strModuleOpId;
	}

	public void setM_strModuleOpId(String m_strModuleOpId) {
		this.m_strModuleOpId = m_strModuleOpId;
	}
}
