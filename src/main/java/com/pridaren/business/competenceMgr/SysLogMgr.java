/*
 * Wraps an EntityDAO to store, change, remove and look up system log records. It also builds HQL
 * text for a filtered log list and for its matching count. Both query builders take the same five
 * optional filters and apply them the same way, so a caller can run one for a page of rows and the
 * other for the total. Lookup by log id runs a parameterized query and returns the first hit.
 */
package com.pridaren.business.competenceMgr;

import com.pridaren.common.dao.dataSource.EntityDAO;
import com.pridaren.entity.competenceMgr.SystemLogInfo;

import java.util.List;

/**
 * 系统日志管理
 * 
 */
public class SysLogMgr {

	// Data access object
	protected EntityDAO m_dao = null;

	/**
	 * Constructor
	 * 
	 * @param dao
	 */
	public SysLogMgr(EntityDAO dao) {
		this.m_dao = dao;
	}

	/**
	 * 转义放入查询引号内的值:单引号和反斜杠双写
	 */
	private static String escapeQuotes(String value) {
		// Backslashes are doubled first, then single quotes: O'Brien becomes O''Brien and a\b
		// becomes a\\b, so the value stays inside the quoted literal it is placed in.
		return value.replace("\\", "\\\\").replace("'", "''");
	}

	/**
	 * 添加系统日志
	 * 
	 * @param log
	 */
	public void addLog(SystemLogInfo log) {
		m_dao.save(log);
	}

	/**
	 * 更新系统日志
	 * 
	 * @param log
	 */
	public void updateLog(SystemLogInfo log) {
		m_dao.update(log);
	}

	/**
	 * 删除系统日志
	 * 
	 * @param log
	 */
	public void deleteLog(SystemLogInfo log) {
		m_dao.delete(log);
	}

	/**
	 * 系统日志查询语句
	 * 
	 * @param logCode
	 *            日志编码
	 * @param logName
	 *            日志名称
	 * @param moduleName
	 *            模块名称
	 * @param startCreateTime
	 *            开始创建时间
	 * @param endCreateTime
	 *            结束创建时间
	 * @return
	 */
	public static String getLogSQL(String logCode, String logName,
			String moduleName, String startCreateTime, String endCreateTime) {
		// The "1=1" lets every later filter be appended with " and ..." whether or not an earlier
		// one was added. A filter applies only when its value is non-null and not blank after
		// trimming, but the untrimmed value goes into the query, so " A " matches '% A %'.
		String strSql = "select sl From SystemLogInfo as sl where 1=1"; // HQL语句
		if (logCode != null && logCode.trim().length() > 0)
			strSql += " and sl.m_strLogCode like '%" + escapeQuotes(logCode) + "%'";

		if (logName != null && logName.trim().length() > 0)
			strSql += " and sl.m_strLogName like '%" + escapeQuotes(logName) + "%'";
		if (moduleName != null && moduleName.trim().length() > 0)
			strSql += " and sl.m_strModuleName like '%" + escapeQuotes(moduleName) + "%'";
		// Times go in as quoted literals with inclusive bounds, and either bound may be given
		// alone.
		if (startCreateTime != null && startCreateTime.trim().length() > 0)
			strSql += " and sl.m_strCreateTime >= '" + escapeQuotes(startCreateTime) + "'";
		if (endCreateTime != null && endCreateTime.trim().length() > 0)
			strSql += " and sl.m_strCreateTime <= '" + escapeQuotes(endCreateTime) + "'";
		strSql += "  order by sl.m_strCreateTime desc";
		return strSql;
	}

	/**
	 * 系统日志记录数查询语句
	 * 
	 * @param logCode
	 *            日志编码
	 * @param logName
	 *            日志名称
	 * @param moduleName
	 *            模块名称
	 * @param startCreateTime
	 *            开始创建时间
	 * @param endCreateTime
	 *            结束创建时间
	 * @return
	 */
	public static String getLogCountSQL(String logCode, String logName,
			String moduleName, String startCreateTime, String endCreateTime) {
		// Mirrors getLogSQL filter for filter but without ordering; any change to the conditions
		// of one builder needs the same change here, or totals and pages disagree.
		String strSql = "select count(sl) From SystemLogInfo as sl where 1=1"; // HQL语句
		if (logCode != null && logCode.trim().length() > 0)
			strSql += " and sl.m_strLogCode like '%" + escapeQuotes(logCode) + "%'";

		if (logName != null && logName.trim().length() > 0)
			strSql += " and sl.m_strLogName like '%" + escapeQuotes(logName) + "%'";
		if (moduleName != null && moduleName.trim().length() > 0)
			strSql += " and sl.m_strModuleName like '%" + escapeQuotes(moduleName) + "%'";
		if (startCreateTime != null && startCreateTime.trim().length() > 0)
			strSql += " and sl.m_strCreateTime >= '" + escapeQuotes(startCreateTime) + "'";
		if (endCreateTime != null && endCreateTime.trim().length() > 0)
			strSql += " and sl.m_strCreateTime <= '" + escapeQuotes(endCreateTime) + "'";
		return strSql;
	}

	/**
	 * 根据日志ID获得日志对象
	 * 
	 * @param strId
	 * @return SystemlogInfo对象
	 * @throws Exception
	 */
	public SystemLogInfo getObjToLogId(String strId) throws Exception {
		try {
			// A null id skips the query and yields null, as does an id with no match.
			if (strId != null) {
				String strSql = "from SystemLogInfo as sl where 1=1 and sl.m_strLogId=?";

				List ls = this.m_dao.searchEntities(strSql, strId);

				if (ls != null && !ls.isEmpty()) {
					SystemLogInfo sl = (SystemLogInfo) ls.get(0);
					return sl;
				}
			}
		} catch (Exception er) {
			// Only the original message is carried into the new exception.
			throw new Exception("根据ID获取系统日志对象出错:" + er.getMessage());
		}
		return null;
	}
}
