/*
 * Handles user accounts and their permissions through an EntityDAO. It saves and updates users,
 * deletes a user together with the user's role links and module-operation grants, checks logins
 * against code, password and usable flag, and looks users up by code or id. Two static builders
 * produce HQL for a filtered user list and its count from the same optional filters. A user's
 * effective permissions are gathered as the module-operation ids granted to the user directly plus
 * those granted to each of the user's roles, joined into one comma-terminated string.
 */
package com.pridaren.business.competenceMgr;

import com.pridaren.common.dao.dataSource.EntityDAO;
import com.pridaren.common.logger.Logger;
import com.pridaren.entity.competenceMgr.UserInfo;
import com.pridaren.entity.competenceMgr.UserModuleOpInfo;
import com.pridaren.entity.competenceMgr.UserRoleInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户管理类
 * 
 */
public class UserMgr {

	// Data access object
	protected EntityDAO m_dao = null;

	/**
	 * Constructor
	 * 
	 * @param dao
	 */
	public UserMgr(EntityDAO dao) {
		this.m_dao = dao;
	}

	/**
	 * 转义放入查询引号内的值:单引号和反斜杠双写
	 */
	private static String escapeQuotes(String value) {
		// Doubles backslashes, then single quotes: O'Brien becomes O''Brien.
		return value.replace("\\", "\\\\").replace("'", "''");
	}

	/**
	 * 添加用户信息
	 * 
	 * @param user
	 * @throws Exception
	 */
	public void addUserInfo(UserInfo user) throws Exception {
		m_dao.save(user);
	}

	/**
	 * 更新用户信息
	 * 
	 * @param user
	 * @throws Exception
	 */
	public void updateUserInfo(UserInfo user) throws Exception {
		m_dao.update(user);
	}

	/**
	 * 根据ID删除用户
	 * 
	 * @param strUserId
	 *            用户ID
	 * @throws Exception
	 */
	public void deleteUserInfoToId(String strUserId) throws Exception {
		try {
			if (strUserId != null) {
				// The three deletes, for the user, the role links and the grants, each have one
				// placeholder and are handed over together with the single id to bind. A null id
				// does nothing.
				List ls = new ArrayList();

				// 删除用户
				String strSql = "delete UserInfo as u where u.m_strUserId=?";
				ls.add(strSql);

				// 删除所拥有的角色
				strSql = "delete UserRoleInfo as ur where ur.m_strUserId=?";
				ls.add(strSql);

				// 删除所拥有的权限
				strSql = "delete UserModuleOpInfo as um where um.m_strUserId=?";
				ls.add(strSql);

				this.m_dao.deleteSqlList(ls, strUserId);
			}
		} catch (Exception er) {
			throw new Exception("根据ID删除用户失败:" + er.getMessage());
		}
	}

	/**
	 * 根据用户名和密码查询验证该用户是否存在
	 * 
	 * @param strUserCode
	 *            用户名
	 * @param strPassword
	 *            密码
	 * @return true:存在; 不存在时抛出异常
	 * @throws Exception
	 */
	public boolean userExist(String strUserCode, String strPassword)
			throws Exception {
		// Never returns false: a match returns true, while no match or a null argument throws.
		// Only users whose usable flag is 'Y' match.
		if (strUserCode != null && strPassword != null) {
			// 参数绑定,防止注入
			String strSql = "From UserInfo as userInfo where userInfo.m_strUserCode=?"
					+ " and userInfo.m_strPassword=?"
					+ " and userInfo.m_strUsableness='Y'";
			List ls = this.m_dao.searchEntities(strSql, strUserCode, strPassword);
			if (ls != null && ls.size() > 0) {
				return true;
			} else
				throw new Exception("无此用户!");
		} else
			throw new Exception("用户名或密码为空!");
	}

	public boolean userExistWarehouse(String strUserCode, String strPassword,
			String strWarehouseId) throws Exception {
		// Same rules as userExist, with the third argument bound to the user type column as an
		// extra condition.
		if (strUserCode != null && strPassword != null && strWarehouseId != null) {
			// 参数绑定,防止注入
			String strSql = "From UserInfo as userInfo where userInfo.m_strUserCode=?"
					+ " and userInfo.m_strPassword=?"
					+ " and userInfo.m_strUsableness='Y'"
					+ " and userInfo.m_strUserType=?";
			List ls = this.m_dao.searchEntities(strSql, strUserCode, strPassword, strWarehouseId);
			if (ls != null && ls.size() > 0) {
				return true;
			} else
				throw new Exception("无此用户!");
		} else
			throw new Exception("用户名或密码为空!");
	}

	/**
	 * 根据用户名获得用户信息对象
	 * 
	 * @param strUserCode
	 *            用户名
	 * @return 用户信息对象
	 * @throws Exception
	 */
	public UserInfo getUserInfoFromCode(String strUserCode) throws Exception {
		// A null code, or no match, returns null; with several matches the first is returned.
		if (strUserCode != null) {
			String strSql = " from UserInfo as user where user.m_strUserCode=?";
			List ls = this.m_dao.searchEntities(strSql, strUserCode);
			if (ls != null && ls.size() > 0)
				return (UserInfo) ls.get(0);
			else
				return null;
		} else
			return null;
	}

	/**
	 * 根据用户ID获得用户信息
	 * 
	 * @param strUserId
	 * @return 用户信息对象
	 * @throws Exception
	 */
	public UserInfo getUserInfoFromId(String strUserId) throws Exception {
		// Same rules as getUserInfoFromCode, keyed on user id.
		if (strUserId != null) {
			String strSql = " from UserInfo as user where user.m_strUserId=?";
			List ls = this.m_dao.searchEntities(strSql, strUserId);
			if (ls != null && ls.size() > 0)
				return (UserInfo) ls.get(0);
			else
				return null;
		} else
			return null;
	}

	/**
	 * 得到用户查询条件SQL
	 * 
	 * @param strUserName
	 *            用户名称
	 * @param strUserConde
	 *            用户编码
	 * @param strUnitCode
	 *            用户所在单位编码
	 * @param strFlag
	 *            当用户用户可用或不可用查询条件
	 * @return 查询SQL
	 * @throws Exception
	 */
	public static String getUserInfoSql(String strUserName, String strUserConde,
			String strUnitCode, String strFlag) throws Exception {
		// Each filter applies only when non-blank after trimming, using the untrimmed value. Name
		// and code match as substrings, while unit code and flag must match exactly.
		String strSql = "select u From UserInfo as u " + "where 1=1";

		if (strUserName != null && strUserName.trim().length() > 0) {
			strSql += " and u.m_strUsername like '%" + escapeQuotes(strUserName) + "%'";
		}

		if (strUserConde != null && strUserConde.trim().length() > 0) {
			strSql += " and u.m_strUserCode like '%" + escapeQuotes(strUserConde) + "%'";
		}

		if (strUnitCode != null && strUnitCode.trim().length() > 0) {
			strSql += " and u.m_strUnitCode='" + escapeQuotes(strUnitCode) + "'";
		}

		if (strFlag != null && strFlag.trim().length() > 0) {
			strSql += " and u.m_strUsableness='" + escapeQuotes(strFlag) + "'";
		}

		strSql += "  order by u.m_strCreateTime desc";
		return strSql;
	}

	/**
	 * 获得用户记录数查询条件SQL
	 * 
	 * @param strUserName
	 *            用户名称
	 * @param strUserCode
	 *            用户编码
	 * @param strUnitCode
	 *            用户所在单位编码
	 * @param strFlag
	 *            当用户用户可用或不可用查询条件
	 * @return 查询SQL
	 * @throws Exception
	 */
	public static String getUserInfoCountSQL(String strUserName,
			String strUserCode, String strUnitCode, String strFlag)
			throws Exception {
		// Same conditions as getUserInfoSql without ordering, so the count covers the same rows as
		// the list.
		String strSql = "select count(u) From UserInfo as u " + "where 1=1";

		if (strUserName != null && strUserName.trim().length() > 0) {
			strSql += " and u.m_strUsername like '%" + escapeQuotes(strUserName) + "%'";
		}

		if (strUserCode != null && strUserCode.trim().length() > 0) {
			strSql += " and u.m_strUserCode like '%" + escapeQuotes(strUserCode) + "%'";
		}

		if (strUnitCode != null && strUnitCode.trim().length() > 0) {
			strSql += " and u.m_strUnitCode='" + escapeQuotes(strUnitCode) + "'";
		}

		if (strFlag != null && strFlag.trim().length() > 0) {
			strSql += " and u.m_strUsableness='" + escapeQuotes(strFlag) + "'";
		}

		return strSql;
	}

	/**
	 * 获得用户角色列表
	 * 
	 * @param strUserId
	 *            用户ID
	 * @return 用户角色列表
	 * @throws Exception
	 */
	public List getUserRoleInfoRoleList(String strUserId) throws Exception {
		List ls = null;
		try {
			// Selects role id values only, so the list holds ids rather than UserRoleInfo objects;
			// getModulePopedomFromId casts each item to String.
			String strSql = "select usrRole.m_strRoleId From UserRoleInfo as usrRole where usrRole.m_strUserId=?";
			ls = this.m_dao.searchEntities(strSql, strUserId);
		} catch (Exception er) {
			throw new Exception("根据用户ID获取角色列表失败:" + er.getMessage());
		}
		return ls;
	}

	/**
	 * 根据用户ID删除角色
	 * 
	 * @param strUserId
	 *            用户ID
	 * @throws Exception
	 */
	public void deletUserRoleInfoToUserID(String strUserId) throws Exception {
		try {
			if (strUserId != null) {
				String strSql = "delete UserRoleInfo as ur where ur.m_strUserId=?";
				// Removes only role links; the user and the user's direct grants stay.
				this.m_dao.deleteSql(strSql, strUserId);
			}
		} catch (Exception er) {
			throw new Exception("根据用户ID删除角色失败:" + er.getMessage());
		}
	}

	/**
	 * 添加用户角色信息
	 * 
	 * @param uesrRole
	 *            用户所拥有的角色对象
	 * @throws Exception
	 */
	public void addRoleUserInfo(UserRoleInfo uesrRole) throws Exception {
		m_dao.save(uesrRole);
	}

	/**
	 * 添加用户模块信息
	 * 
	 * @param userMod
	 * @throws Exception
	 */
	public void addUserModuleOpInfo(UserModuleOpInfo userMod) throws Exception {
		m_dao.save(userMod);
	}

	/**
	 * 根据用户ID,获得用户已经拥有的权限
	 * 
	 * @param strUserId
	 *            用户ID
	 * @return 用户已经拥有的权限串
	 * @throws Exception
	 */
	public String getModulePopedomFromId(String strUserId) throws Exception {
		String retVal = "";
		List ls = null;
		try {
			// A null result, as when strUserId is null, is replaced by an empty list so role
			// grants can still be appended.
			ls = getModOpsFromUserId(strUserId);

			if (ls == null)
				ls = new ArrayList();

			// 获得所拥有的角色
			List lsRole = getUserRoleInfoRoleList(strUserId);
			if (lsRole != null) {
				// Role grants are appended to the same list as direct grants. An id granted both
				// directly and by a role, or by two roles, appears more than once.
				for (int i = 0; i < lsRole.size(); i++) {
					String roleId = (String) lsRole.get(i);

					List lsRoleModule = getModuleOpIdFromRoleId(roleId);

					// 添加到列表
					ls.addAll(lsRoleModule);
				}
			}

			// Every id is followed by a comma: ids A and B give "A,B,", and no grants give "".
			for (int j = 0; j < ls.size(); j++) {
				String moduleId = (String) ls.get(j);
				retVal += moduleId + ",";
			}
		} catch (Exception er) {
			throw new Exception("根据用户ID获取已有的权限出错:" + er.getMessage());
		}
		return retVal;
	}

	/**
	 * 根据用户ID获得用户直属权限ID列表
	 * 
	 * @param strUserId
	 *            用户ID
	 * @return 用户直属权限ID列表
	 * @throws Exception
	 */
	public List getModOpsFromUserId(String strUserId) throws Exception {
		List lsRet = null;
		if (strUserId != null) {
			// The trimmed id is bound; a null id skips the query and returns null.
			strUserId = strUserId.trim();
			try {
				String strSql = "select userModOp.m_strModuleOpId "
						+ " from UserModuleOpInfo "
						+ " as userModOp where userModOp.m_strUserId=?";
				lsRet = this.m_dao.searchEntities(strSql, strUserId);
			} catch (Exception ex) {
				throw new Exception("根据用户Id获取模块操作Id出错" + ex.getMessage());
			}
		}
		return lsRet;

	}

	/**
	 * 根据角色ID获得权限ID集
	 * 
	 * @param strRoleID
	 *            角色ID
	 * @return 权限ID集
	 * @throws Exception
	 */
	public List getModuleOpIdFromRoleId(String strRoleID) throws Exception {
		List ls = null;
		try {
			String strSql = "select rm.m_strModuleOpId from RoleModuleOpInfo as rm where rm.m_strRoleId=?";

			ls = this.m_dao.searchEntities(strSql, strRoleID);

		} catch (Exception er) {
			throw new Exception("根据角色ID获取权限ID出错:" + er.getMessage());
		}
		return ls;
	}

	/**
	 * 根据角色ID获得模块权限ID串
	 * 
	 * @param roleId
	 *            角色ID
	 * @return 模块权限ID串
	 * @throws Exception
	 */
	public String getModuleOpIdListToRoleId(String roleId) throws Exception {
		String retVal = "";
		List ls = getModuleOpIdFromRoleId(roleId);
		// Builds the same comma-terminated format from role grants only, for example "A,B,".
		for (int i = 0; i < ls.size(); i++) {
			String modOpId = (String) ls.get(i);
			retVal += modOpId + ",";
		}
		return retVal;
	}

	/**
	 * 根据用户ID删除模块
	 * 
	 * @param strUserId
	 *            用户ID
	 * @throws Exception
	 */
	public void deleteUserModuleOpInfoFromUserId(String strUserId)
			throws Exception {
		try {
			if (strUserId != null) {
				String strSql = "delete UserModuleOpInfo as um where um.m_strUserId =?";
				// Removes only the user's direct grants; role links stay.
				this.m_dao.deleteSql(strSql, strUserId);
			}
		} catch (Exception er) {
			throw new Exception("删除用户模块失败:" + er.getMessage());
		}
	}

	/**
	 * 验证用户对模块是否有权限
	 * 
	 * @param dao
	 * @param userId
	 *            用户ID
	 * @param moduleId
	 *            模块ID
	 * @return
	 * @throws Exception
	 */
	public static boolean userModuleOpExist(EntityDAO dao, String userId,
			String moduleId) throws Exception {
		boolean bFlag = false;
		try {
			String strSql = "from UserModuleOpInfo as um where um.m_strUserId=?"
					+ " and um.m_strModuleOpId=?";
			// Checks only grants held by the user directly, not those held through roles.
			List ls = dao.searchEntities(strSql, userId, moduleId);
			if (ls != null && ls.size() > 0) {
				bFlag = true;
			}
		} catch (Exception er) {
			// Errors are logged and the method returns false rather than throwing, so a failed
			// check reads as no permission.
			Logger.error("验证用户(" + userId + ")对模块的权限出错:"
					+ er.getMessage());
		}
		return bFlag;
	}
}
