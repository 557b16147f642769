package com.pridaren.business.competenceMgr;

import com.pridaren.common.dao.dataSource.EntityDAO;
import com.pridaren.entity.competenceMgr.RoleInfo;
import com.pridaren.entity.competenceMgr.RoleModuleOpInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * This object encapsule the business logic method
 * of the systems' role.
 *
 */
public class RoleMgr {
	
	protected EntityDAO m_dao = null;
	
	/**
	 * Constructor.
	 */
	public RoleMgr(EntityDAO dao) {
		m_dao = dao;
	}
	
	/**
	 * doubles the single quotes and backslashes of a value that is placed inside a quoted query literal.
	 */
	private static String escapeQuotes(String value) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			if (c == '\'' || c == '\\') {
				sb.append(c);
			}
			sb.append(c);
		}
		return sb.toString();
	}
	
	/**
	 * add a new role information to the data source.
	 * 
	 * @param role
	 * @throws Exception
	 */
	public void addRoleInfo(RoleInfo role) throws Exception{
		m_dao.save(role);		
	}
	
	/**
	 * update a role's information in the data source.
	 * 
	 * @param role
	 * @throws Exception
	 */
	public void updateRoleInfo(RoleInfo role) throws Exception {
		m_dao.update(role) ;		
	}
	
		
	/**
	 * delete a role's information in the data source by the Id.
	 * 
	 * @param strRoleId
	 * @throws Exception
	 */
	public void deleteRoleInfo(String strRoleId) throws Exception {
		try {
			if (strRoleId != null) {
				List ls = new ArrayList() ;
				// Deletes the role row, its module links and its user links. All three statements
				// go to the DAO in one call. The id is not trimmed here.
				String strSql = "delete RoleInfo as tt where tt.m_strRoleId='"+escapeQuotes(strRoleId)+"'" ;
				ls.add(strSql) ;
				
				strSql = "delete RoleModuleOpInfo as rm where rm.m_strRoleId='"+escapeQuotes(strRoleId)+"'" ;
				ls.add(strSql) ;
				
				strSql = "delete UserRoleInfo as ur where ur.m_strRoleId='"+escapeQuotes(strRoleId)+"'" ;
				ls.add(strSql) ;
				
				m_dao.deleteSqlList(ls) ;
				
			}
		} catch (Exception er) {
			throw new Exception("根据ID删除角色失败:" + er.getMessage()) ;
		}		
	}
	

	/**
	 * 通过角色名查询角色的SQL语句
	 * @param strRoleName
	 * @return
	 * @throws Exception
	 */
	public static String getRoleInfoSQL(String strRoleName)throws Exception{
		// "1=1" lets the optional name filter start with " and". A blank name adds no filter, and
		// the results have no ordering.
		String strSql = "From RoleInfo as r where 1=1" ;
		if (strRoleName != null && strRoleName.trim().length() > 0) {
			strSql += " and r.m_strRoleName like '%"+escapeQuotes(strRoleName)+"%'";
		}
		return strSql ;
	}
	
	/**
	 * 获得角色数量的SQL语句
	 * @param strRoleName
	 * @return
	 * @throws Exception
	 */
	public static String getRoleInfoCountSQL(String strRoleName) throws Exception {
		// Must keep the same filter as getRoleInfoSQL so the count matches the listed rows.
		String strSql = "select count(r) From RoleInfo as r where 1=1" ;
		if (strRoleName != null && strRoleName.trim().length() > 0) {
			strSql += " and r.m_strRoleName like '%"+escapeQuotes(strRoleName)+"%'";
		}
		return strSql ;
	}
	
		
	public RoleInfo getRoleInfoToId(String strId) throws Exception {
		if (strId != null) {
			RoleInfo role = null ;
			try {
				// Returns the first match or null. A null id returns null without running a query.
				String strSql = "from RoleInfo as role where role.m_strRoleId='"+escapeQuotes(strId)+"'" ;
				List ls = m_dao.searchEntities(strSql) ;
				if (ls != null && ls.size() > 0) {
					role = (RoleInfo) ls.get(0) ;
				}
			} catch (Exception er) {
				throw new Exception("根据ID获得角色出错(RoleMgr.getRoleInfoToId):" + er.getMessage()) ;
			}
			return role;
		}
		return null ;
	}
		
	public static List getRoleInfoList(EntityDAO dao)throws Exception{
		List ls = null;
		try {
			String strSql = "From RoleInfo as r where 1=1" ;
			ls = dao.searchEntities(strSql);
		} catch (Exception er) {
			throw new Exception("查询角色列表出错:" + er.getMessage()) ;
		}		
		return ls;
	}
	
	/**
	 * 根据角色id构造查询角色对应的用户的sql语句
	 * @param strRoleId
	 * @return
	 */
	public String getSqlToRoleId(String strRoleId){
		String strSql = null ;
		if (strRoleId != null) {
			strRoleId = strRoleId.trim();
			// Lists the users holding the role, newest created first. A null id gives a null query
			// string.
			strSql = "select user From UserRoleInfo as usrRole, UserInfo as user " +
					"where usrRole.m_strRoleId='"+escapeQuotes(strRoleId)+"' and usrRole.m_strUserId=user.m_strUserId " +
							" order by user.m_strCreateTime desc" ;
		}
		return strSql;
		
	}
	
	/**
	 * 获得用户角色列表
	 * @param strSql
	 * @return
	 * @throws Exception
	 */
	public List getUserRoleInfoListToSQL(String strSql) throws Exception{
		List ls = null;
		try {
			// The string is run as given, with no escaping here, so callers build it with the
			// methods above.
			ls = m_dao.searchEntities(strSql) ;
		} catch (Exception er) {
			throw new Exception("查询失败:" + er.getMessage()) ;
		}		
		return ls;
	}
	
	/**
	 * 根据角色id删除角色模块的关联记录
	 * @param strRoleId
	 */
	public void deleteRoleModuleOpFromRoleId(String strRoleId) throws Exception{
		try {
			if (strRoleId != null) {
				// Removes every module link of the role, while the role row itself stays.
				String strSql = "delete RoleModuleOpInfo as rm where rm.m_strRoleId ='"+escapeQuotes(strRoleId)+"'" ;
				m_dao.deleteSql(strSql);				
			}
		} catch (Exception er) {
			throw new Exception("根据角色删除权限失败:" + er.getMessage()) ;
		}		
	}
		
	/**
	 * 增加角色模块的关联记录
	 * @param roleMod
	 * @throws Exception
	 */
	public void addRoleModuleOpInfo(RoleModuleOpInfo roleMod)throws Exception {		
		m_dao.save(roleMod) ;		
	}
}
