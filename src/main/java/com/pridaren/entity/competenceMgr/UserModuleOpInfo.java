/*
 * Serializable bean linking a user id to a module operation id; with no serialVersionUID declared,
 * the JVM derives one from the class shape.
 */
package com.pridaren.entity.competenceMgr;

import java.io.Serializable;

/**
 * 用户所拥有的模块操作
 */
public class UserModuleOpInfo implements Serializable {

	private String m_strUserId;
	private String m_strModuleOpId;

	public String getM_strUserId() {
		return m_strUserId;
	}

	public void setM_strUserId(String m_strUserId) {
		this.m_strUserId = m_strUserId;
	}

	public String getM_strModuleOpId() {
		return m_strModuleOpId;
	}

	public void setM_strModuleOpId(String m_strModuleOpId) {
		this.m_strModuleOpId = m_strModuleOpId;
	}
}
