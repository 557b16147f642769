/*
 * Plain bean for a module operation record, with getters and setters named after the fields as
 * they stand. Setters store values unchanged without checks. Strings start as null, and m_iLoadNum
 * starts at 0.
 */
package com.pridaren.entity.competenceMgr;

/**
 * 模块操作(权限点)信息
 */
public class ModuleOpInfo {

	private String m_strModuleOpId;
	private String m_strModOpCode;
	private String m_strModOpName;
	private String m_strpModOpCode;
	private String m_strpModOpName;
	private String m_strParentId;
	private String m_strMType;
	private int m_iLoadNum;

	public String getM_strModuleOpId() {
		return m_strModuleOpId;
	}

	public void setM_strModuleOpId(String m_strModuleOpId) {
		this.m_strModuleOpId = m_strModuleOpId;
	}

	public String getM_strModOpCode() {
		return m_strModOpCode;
	}

	public void setM_strModOpCode(String m_strModOpCode) {
		this.m_strModOpCode = m_strModOpCode;
	}

	public String getM_strModOpName() {
		return m_strModOpName;
	}

	public void setM_strModOpName(String m_strModOpName) {
		this.m_strModOpName = m_strModOpName;
	}

	public String getM_strpModOpCode() {
		return m_strpModOpCode;
	}

	public void setM_strpModOpCode(String m_strpModOpCode) {
		this.m_strpModOpCode = m_strpModOpCode;
	}

	public String getM_strpModOpName() {
		return m_strpModOpName;
	}

	public void setM_strpModOpName(String m_strpModOpName) {
		this.m_strpModOpName = m_strpModOpName;
	}

	public String getM_strParentId() {
		return m_strParentId;
	}

	public void setM_strParentId(String m_strParentId) {
		this.m_strParentId = m_strParentId;
	}

	public String getM_strMType() {
		return m_strMType;
	}

	public void setM_strMType(String m_strMType) {
		this.m_strMType = m_strMType;
	}

	public int getM_iLoadNum() {
		return m_iLoadNum;
	}

	public void setM_iLoadNum(int m_iLoadNum) {
		this.m_iLoadNum = m_iLoadNum;
	}
}
