/*
 * Works out which permission points a user holds by merging the points granted through the user's
 * roles with the points granted to the user directly. getHsPopedomFromUserCode drives the flow: it
 * resolves role ids through UserMgr, loads each role's points with getPopedomFromId, then adds the
 * user's own points through getPopedomFromCode and getPopedomFromUserId. Each granted id becomes a
 * ModuleOpInfo via ModuleOpMgr.getModuleOpInfoFromId. The only shared state is m_dao; methods that
 * take a dao argument use that argument instead.
 */
package com.pridaren.business.competenceMgr;

import com.pridaren.common.dao.dataSource.EntityDAO;
import com.pridaren.common.logger.Logger;
import com.pridaren.entity.competenceMgr.ModuleOpInfo;
import com.pridaren.entity.competenceMgr.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 此对象提供与权限处理相关的操作
 * 
 */
public class PopedomMgr {
	/**
	 * Used only by getLsAllPopedom and getLsPopedomFromUserCode.
	 */
	protected EntityDAO m_dao = null;

	/**
	 * 构造函数。
	 */
	public PopedomMgr(EntityDAO dao) {
		m_dao = dao;
	}
	
	/**
	 * 获得所有权限点的列表
	 * @return List
	 * @throws Exception
	 */
	public List getLsAllPopedom() throws Exception {
		List lsRet = null ;
		try {
			// An m_strMType of '2' selects permission points, returned in load-number order.
			String strSql = "From ModuleOpInfo as modOp where 1=1 and modOp.m_strMType='2'" +
					" order by modOp.m_iLoadNum" ;
			lsRet = m_dao.searchEntities(strSql) ;
		} catch (Exception er) {
			throw new Exception("查询出所有模块出错:" + er.getMessage()) ;
		}		
		return lsRet;
	}
	
	/**
	 * 根据用户代码获得此用户的权限点列表
	 * @param strUserCode 用户编码
	 * @return
	 */
	public List getLsPopedomFromUserCode(String strUserCode){		
		// A null result covers two cases: the user has no points, or the lookup failed and the
		// error was logged.
		HashMap tmphsMap = 	getHsPopedomFromUserCode(strUserCode, m_dao) ;		
		if (tmphsMap != null && tmphsMap.size() > 0) {
			List lsRet = new ArrayList();
			// The list follows HashMap iteration order, not load order.
			lsRet.addAll(tmphsMap.values()) ;
			return lsRet;
		}	
		return null;		
	}
	
	/**
	 * 将权限点列表转换为以权限代码为关键字的hashMap
	 * @param lsMoudle
	 * @return
	 */
	public HashMap getHsAllPopedom(List lsMoudle){
		if (lsMoudle != null && lsMoudle.size() > 0) {
			HashMap retHs = new HashMap() ;
			for (int i = 0; i < lsMoudle.size(); i++) {
				ModuleOpInfo modOp = (ModuleOpInfo) lsMoudle.get(i) ;
				// Keyed by code, so an entry with a repeated code replaces the earlier one,
				// whereas getHsPopedomFromUserCode keys by id.
				retHs.put(modOp.getM_strModOpCode(), modOp) ;
			}
			return retHs;
		}
		return null;
		
	}
	
	/**
	 * 根据用户代码获得个人的权限点，包括其角色的权限点
	 * @param strUsrCode
	 * @param dao
	 * @return 以权限id为关键字的HashMap
	 */
	public HashMap getHsPopedomFromUserCode(String strUsrCode,EntityDAO dao){
		HashMap hsRet = null ;
		try {
			if (strUsrCode != null) {
				// The map is created only for a non-null code, so a null code returns null.
				hsRet = new HashMap() ;
				List lsRole = getRolesFromUserCode(strUsrCode, dao);
				if (lsRole != null) {
					for (int i = 0; i < lsRole.size(); i++) {
						String strRoleId = (String) lsRole.get(i);
						List lsTempPopedom = getPopedomFromId(strRoleId, dao);
						if (lsTempPopedom != null) {
							for (int j = 0; j < lsTempPopedom.size(); j++) {
								ModuleOpInfo modOp = (ModuleOpInfo) lsTempPopedom.get(j);
								// Role points go in first. If a role grants A and B and the user
								// directly grants B and C, the map ends with A, B and C, each held
								// once by id.
								hsRet.put(modOp.getM_strModuleOpId(), modOp) ;
							}
						}						
					}
				}
				List lsUserPopedom = getPopedomFromCode(strUsrCode, dao);
				if (lsUserPopedom != null) {
					for (int j = 0; j < lsUserPopedom.size(); j++) {
						ModuleOpInfo modOp = (ModuleOpInfo) lsUserPopedom.get(j);
						hsRet.put(modOp.getM_strModuleOpId(), modOp) ;
					}
				}
			}
		} catch (Exception  ex) {			
			// Any failure discards the partly filled map.
			Logger.info("根据用户代码获取权限失败:" + ex.getMessage()) ;
			hsRet = null ;
		}
		return hsRet;		
	}
	
	/**
	 * 根据用户代码，获得用户所有的角色列表
	 * @param strUsrCode 用户代码
	 * @param dao
	 * @return List 角色id列表
	 * @throws Exception
	 */
	public List getRolesFromUserCode(String strUsrCode,EntityDAO dao) throws Exception{		
		if (strUsrCode != null) {
			UserMgr userMgr = new UserMgr(dao) ;
			strUsrCode = strUsrCode.trim();
			String strId = null ;
			UserInfo user = userMgr.getUserInfoFromCode(strUsrCode);
			if (user != null) {
				strId = user.getM_strUserId() ;
			}			
			// If no user matches, a null id is still passed on.
			return userMgr.getUserRoleInfoRoleList(strId) ;
		}
		return null;
	}
		
	/**
	 * 获取角色的权限点
	 * @param strId 角色id
	 * @return
	 * @throws Exception
	 */
	public List getPopedomFromId(String strId,EntityDAO dao) throws Exception {		
		List lsRet = null ;
		UserMgr userMgr = new UserMgr(dao) ;
		ModuleOpMgr moduleMgr = new ModuleOpMgr(dao) ;
		List ls = userMgr.getModuleOpIdFromRoleId(strId) ;
		if (ls != null) {
			lsRet = new ArrayList() ;
			for (int i = 0; i < ls.size(); i++) {
				String strModOpId = (String) ls.get(i) ;
				// Each id costs one query, and ids without a matching row are left out.
				ModuleOpInfo modOp = moduleMgr.getModuleOpInfoFromId(strModOpId) ;
				if (modOp != null) {
					lsRet.add(modOp) ;
				}
			}
			// Gives an empty list when the role has no ids, and null when UserMgr returns null.
			return lsRet;
		}		
		return lsRet;
	}
	
	/**
	 * 获取用户的所授权限点
	 * @param strCode 用户编码
	 * @param dao
	 * @return
	 * @throws Exception 
	 */
	public List getPopedomFromCode(String strCode, EntityDAO dao) throws Exception{
		String strId = null ;
		UserMgr userMgr = new UserMgr(dao) ;
		UserInfo user = userMgr.getUserInfoFromCode(strCode) ;
		if (user != null) {
			strId = user.getM_strUserId() ;
		}
		// If the code matches no user, a null id is passed on.
		return getPopedomFromUserId(strId,dao);
	}
	
	/**
	 * 获取用户的特定权限，不包括其角色的权限点
	 * @param strId
	 * @return
	 * @throws Exception 
	 */
	public List getPopedomFromUserId(String strId,EntityDAO dao) throws Exception{
		List lsRet = null ;
		UserMgr userMgr = new UserMgr(dao) ;
		List ls = userMgr.getModOpsFromUserId(strId);
		if (ls != null) {
			ModuleOpMgr moduleMgr = new ModuleOpMgr(dao) ;
			lsRet = new ArrayList() ;
			for (int i = 0; i < ls.size(); i++) {
				String strModOpId = (String) ls.get(i) ;
				ModuleOpInfo modOp = moduleMgr.getModuleOpInfoFromId(strModOpId) ;
				if (modOp != null) {
					lsRet.add(modOp) ;
				}
			}
			return lsRet;
		}		
		return lsRet;
	}
	
}
