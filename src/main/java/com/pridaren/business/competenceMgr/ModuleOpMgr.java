package com.pridaren.business.competenceMgr;

import com.pridaren.common.dao.dataSource.EntityDAO;
import com.pridaren.common.tools.StrTools;
import com.pridaren.entity.competenceMgr.ModuleOpInfo;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.ArrayList;
import java.util.List;

/**
 * This object encapsule the business logic method of the systems' modules.
 */
public class ModuleOpMgr {
	
	protected EntityDAO m_dao = null;

	/**
	 * Constructor.
	 */
	public ModuleOpMgr(EntityDAO dao) {
		m_dao = dao;
	}
	
	/**
	 * doubles the single quotes and backslashes of a value that is placed inside a quoted query literal.
	 */
	private static String escapeQuotes(String value) {
		// A null value throws NullPointerException, so every caller checks for null first.
		// Example: O'Brien becomes O''Brien, and one backslash becomes two.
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
	 * add a new moduleOp information to the data source.
	 * 
	 * @param mod new moduleOp's information.
	 * @throws Exception
	 */
	public void addModuleOpInfo(ModuleOpInfo mod) throws Exception {
		m_dao.save(mod) ;		
	}
	
	/**
	 * update a moduleOp's information from the data source.
	 * 
	 * @param mod the moduleOp's information, that need be updated.
	 * @throws Exception
	 */
	public void updateModuleOpInfo(ModuleOpInfo mod) throws Exception {
		m_dao.update(mod) ; 
	}
	
	/**
	 * obtain a moduleOp's information by the ID.
	 * 
	 * @param strId
	 * @return
	 * @throws Exception
	 */
	public ModuleOpInfo getModuleOpInfoFromId(String strId) throws Exception {
		ModuleOpInfo modulOp = null ;
		if (strId != null) {
			strId = strId.trim();			
			// The id is trimmed before the lookup, and only the first match is returned. A null id
			// returns null without running a query.
			String strSql = "select modOp From ModuleOpInfo as modOp where modOp.m_strModuleOpId='" + escapeQuotes(strId) + "'" ;
			List ls = m_dao.searchEntities(strSql);	
			if (ls != null && ls.size() > 0) {
				modulOp =(ModuleOpInfo) ls.get(0) ;
			}
		}
		return modulOp;
	}
	
	/**
	 * obtain a SQL String by the moduleOp's information.
	 * 
	 * @param modultOpCode moduleOp's code.
	 * @param modultOpName moduleOp's name. 
	 * @param pModultOpCode moduleOp's parent code.
	 * @param pModultOpName moduleOp's parent Name.
	 * @return
	 */
	public static String getModultOpSQL(String modultOpCode,String modultOpName,String pModultOpCode,String pModultOpName){
		// "1=1" lets each optional filter start with " and", whichever filters are present. A
		// blank or whitespace-only filter is skipped, but a filter that is used keeps its spaces.
		// Example: code "ab" adds " and m.m_strModOpCode like '%ab%'".
		String strSql = "select m From ModuleOpInfo as m where 1=1";
		if (modultOpCode != null && modultOpCode.trim().length() > 0) {
			strSql = strSql + " and m.m_strModOpCode like '%" + escapeQuotes(modultOpCode) + "%'" ;
		}
		if (modultOpName != null && modultOpName.trim().length() > 0) {
			strSql = strSql + " and m.m_strModOpName like '%" + escapeQuotes(modultOpName) + "%'" ;
		}
		if (pModultOpCode != null && pModultOpCode.trim().length() > 0) {
			strSql = strSql + " and m.m_strpModOpCode like '%" + escapeQuotes(pModultOpCode) + "%'" ;
		}
		if (pModultOpName != null && pModultOpName.trim().length() > 0) {
			strSql = strSql + " and m.m_strpModOpName like '%" + escapeQuotes(pModultOpName) + "%'" ;
		}
		strSql += "  order by m.m_iLoadNum";
		return strSql;
	}
	
	/**
	 * obtain a SQL String that counts the matching moduleOps.
	 * 
	 * @param modultOpCode
	 * @param modultOpName
	 * @param pModultOpCode
	 * @param pModultOpName
	 * @return
	 */
	public static String getModultOpCountSQL(String modultOpCode,String modultOpName,String pModultOpCode,String pModultOpName){
		// The filters must stay identical to getModultOpSQL so the count matches the rows that
		// query returns. A count needs no ordering.
		String strSql = "select count(m) From ModuleOpInfo as m where 1=1";
		if (modultOpCode != null && modultOpCode.trim().length() > 0) {
			strSql = strSql + " and m.m_strModOpCode like '%" + escapeQuotes(modultOpCode) + "%'" ;
		}
		if (modultOpName != null && modultOpName.trim().length() > 0) {
			strSql = strSql + " and m.m_strModOpName like '%" + escapeQuotes(modultOpName) + "%'" ;
		}
		if (pModultOpCode != null && pModultOpCode.trim().length() > 0) {
			strSql = strSql + " and m.m_strpModOpCode like '%" + escapeQuotes(pModultOpCode) + "%'" ;
		}
		if (pModultOpName != null && pModultOpName.trim().length() > 0) {
			strSql = strSql + " and m.m_strpModOpName like '%" + escapeQuotes(pModultOpName) + "%'" ;
		}
		return strSql;
	}
	
	/**
	 * obtain a child-list of moduleOps by the parent ID.
	 * 
	 * @param strParentId
	 * @return
	 * @throws Exception
	 */
	public List getModuleOpFromParentId(String strParentId) throws Exception {
		List lsRet = null ;
		// A null parent id gives null, not an empty list.
		if (strParentId != null) {
			strParentId = strParentId.trim();
			String strSql = "From ModuleOpInfo as modOp where modOp.m_strParentId='"+escapeQuotes(strParentId)+"' order by modOp.m_iLoadNum" ;
			lsRet = m_dao.searchEntities(strSql) ;
		}
		return lsRet;
	}

	
	/**
	 * delete a moduleOp information by the ID.
	 * 
	 * @param strId
	 * @throws Exception
	 */
	public void deleteModuleOp(String strId) throws Exception {		
		// The node is deleted before its children are looked up. Children are found by
		// m_strParentId, and their rows still exist at that point. A deleted node can no longer be
		// found as a child, so parent links that loop back still end. Each node is removed in its
		// own transaction, so a failure deep in the tree leaves the earlier deletions committed.
		realDeleteModuleOp(strId) ;
		List ls = getModuleOpFromParentId(strId) ;
		if (ls != null) {
			for (int i = 0; i < ls.size(); i++) {
				ModuleOpInfo moOp = (ModuleOpInfo) ls.get(i);
				deleteModuleOp(moOp.getM_strModuleOpId());
			}
		}
		return ;
	}
	
	
	/**
	 * delete the information of a moduleOp.
	 * 
	 * @param strModuleOpId
	 */
	protected  void realDeleteModuleOp(String strModuleOpId) throws Exception {
		Connection conn = null ;
		boolean bCommit = false ;
		PreparedStatement st = null ;
		if (strModuleOpId != null) {
			strModuleOpId = strModuleOpId.trim();
			try {
				conn = m_dao.getConnection();
				
				// The caller's auto-commit setting is saved here and restored in finally before
				// the connection is closed.
				bCommit = conn.getAutoCommit() ;
				conn.setAutoCommit(false) ;
				
				// The user links and role links are removed before the module row itself. All
				// three deletes run in one transaction, and any failure rolls back all of them.
				String strSql = "delete from rico_user_moduleOp_tab where moduleOpId=?" ;
				st = conn.prepareStatement(strSql) ;
				st.setString(1, strModuleOpId) ;
				st.execute() ;
				st.close() ;
				
				strSql = "delete from rico_role_moduleOp_tab where moduleOpId=?" ;
				st = conn.prepareStatement(strSql) ;
				st.setString(1, strModuleOpId) ;
				st.execute() ;
				st.close() ;
				
				strSql = "delete from rico_moduleOp_tab where moduleOpId=?" ;
				st = conn.prepareStatement(strSql) ;
				st.setString(1, strModuleOpId) ;
				st.execute() ;

				conn.commit();				
			} catch (Exception e) {
				// A failed rollback is ignored so that the original error is the one rethrown.
				try {
					conn.rollback();
				} catch (Exception e1) {
				}				
				throw new Exception("删除模块失败:" + e.getMessage());
			} finally {
				try {
					if(st != null){
						st.close();
					}
					if (conn != null) {
						// If restoring auto-commit fails, the catch below still tries to close the
						// connection.
						conn.setAutoCommit(bCommit);
						conn.close() ;
					}
				} catch (Exception e) {
					try {
						conn.close();
					} catch (Exception e1) {
					}
				}				
			}
			
		}
		return ;
	}
	
	/**
	 * obtain the list of system's all the moduleOp.
	 * 
	 * @return
	 * @throws Exception
	 */
	public List getModuleOpInfoList() throws Exception {
		List lsRet = null ;
		try {
			String strSql = "From ModuleOpInfo as modOp where 1=1 order by modOp.m_iLoadNum" ;
			lsRet = m_dao.searchEntities(strSql) ;
		} catch (Exception er) {
			throw new Exception("查询出所有模块出错:" + er.getMessage()) ;
		}		
		return lsRet;
	}
	
	/**
	 * from the list of module's string to obtain the tree's xml string.
	 * 
	 * @param lsModOp
	 * @return
	 */
	public static String toLsModuleMgrNodeString(List lsModOp){
		StringBuffer sBuffer = new StringBuffer() ;
		sBuffer.append("<tree id='0'>") ;
		if (lsModOp != null) {
			// Top-level nodes are those whose m_strParentId is "0". Nested children are matched
			// differently, by m_strpModOpCode against the parent's code. A null list gives "<tree
			// id='0'></tree>".
			List topModOp = getLevelModNodeFromLsModOp("0", lsModOp) ;
			
			for (int i = 0; i < topModOp.size(); i++) {
				ModuleOpInfo tmpModOp = (ModuleOpInfo) topModOp.get(i) ;				
				String pCode = tmpModOp.getM_strModOpCode() ;
				if(isHasChildFromLsModOp(pCode, lsModOp)){
					//当前模块还有子能点
					sBuffer.append(toModuleMgrNodeString(tmpModOp)) ;	
									
					List lsChild = getChildFromLsModOp(pCode, lsModOp) ;
					for (int j = 0; j < lsChild.size(); j++) {
						ModuleOpInfo childModOp = (ModuleOpInfo) lsChild.get(j);
						toCascadeNodeString(sBuffer, childModOp, lsModOp) ;
					}		
					// Each opening tag from toModuleMgrNodeString must be closed by exactly one
					// </item>.
					sBuffer.append("</item>") ;								
				}else{
					//当前模块是个单点
					sBuffer.append(toModuleMgrNodeString(tmpModOp)) ;
					sBuffer.append("</item>") ;
				}								
			}
		}
		sBuffer.append("</tree>") ;
		return sBuffer.toString();
	}
	
	/**
	 * from the moduleOp information of a list. to obtain the list of one level node.
	 * 
	 * @param strLevel
	 * @param lsModOp
	 * @return
	 */
	protected static List getLevelModNodeFromLsModOp(String strLevel,List lsModOp){
		List ls = new ArrayList() ;
		for (int i = 0; i < lsModOp.size(); i++) {
			ModuleOpInfo modOp = (ModuleOpInfo) lsModOp.get(i) ;
			// Every entry must have a non-null parent id. Only strLevel is trimmed, not the stored
			// value.
			if (modOp.getM_strParentId().equals(strLevel.trim())) {
				ls.add(modOp) ;
			}
		}
		return ls;
	}
	
	/**
	 * from one moduleOp to obtain a node information of tree.
	 * 
	 * @param tmpModOp
	 * @return
	 */
	public static String toModuleMgrNodeString(ModuleOpInfo tmpModOp){
		// Values are XML-escaped because they sit inside single-quoted attributes. Only the
		// opening tag is returned, and the caller appends </item>.
		return "<item text='"+StrTools.escapeXML(tmpModOp.getM_strModOpName())+"' id='"+StrTools.escapeXML(tmpModOp.getM_strModuleOpId())+"' code='"+StrTools.escapeXML(tmpModOp.getM_strModOpCode())+"' im0='magazines_open.gif' im1='magazines_open.gif' im2='magazines_close.gif'>";	
	}
	

	/**
	 * from list of all the module of system, to obtain the child points of one point.
	 * 
	 * @param strParentCode
	 * @param lsModOp
	 * @return
	 */
	protected static List getChildFromLsModOp(String strParentCode,List lsModOp){
		List ls = new ArrayList() ;
		for (int j = 0; j < lsModOp.size(); j++) {
			ModuleOpInfo tmpModOp = (ModuleOpInfo) lsModOp.get(j);
			// Every entry must have a non-null parent code. Each call scans the whole list, so
			// building the tree takes time quadratic in the number of entries.
			if (tmpModOp.getM_strpModOpCode().equals(strParentCode)) {
				ls.add(tmpModOp) ;
			}
		}
		return ls;
	}
	
	/**
	 * check if the point has child point;
	 * 
	 * @param strParentCode
	 * @param lsModOp
	 * @return
	 */
	protected static boolean isHasChildFromLsModOp(String strParentCode,List lsModOp){		
		for (int j = 0; j < lsModOp.size(); j++) {
			ModuleOpInfo tmpModOp = (ModuleOpInfo) lsModOp.get(j);
			if (tmpModOp.getM_strpModOpCode().equals(strParentCode)) {
				return true ;
			}
		}
		return false ;
	}
	
	
	/**
	 * chick the parent point, and  all the child point from the depth method.
	 * 
	 * @param sBuffer
	 * @param parentModuleOp
	 * @param lsModOp
	 * @return
	 */
	protected static String toCascadeNodeString(StringBuffer sBuffer,ModuleOpInfo parentModuleOp,List lsModOp) {
		// Expects parent-code links without cycles, since each child is expanded recursively. The
		// return value is the whole buffer so far, not just this subtree.
		String pCode = parentModuleOp.getM_strModOpCode() ;
		if (isHasChildFromLsModOp(pCode, lsModOp)) {
			sBuffer.append(toModuleMgrNodeString(parentModuleOp)) ;
			
			List lsChild = getChildFromLsModOp(pCode, lsModOp) ;
			for (int j = 0; j < lsChild.size(); j++) {
				ModuleOpInfo childModOp = (ModuleOpInfo) lsChild.get(j);
				toCascadeNodeString(sBuffer, childModOp, lsModOp) ;
			}		
			sBuffer.append("</item>") ;
			
		} else {
			//末级
			sBuffer.append(toModuleMgrNodeString(parentModuleOp)) ;
			sBuffer.append("</item>") ;
			
		}
		return sBuffer.toString();
	}
	
	/**
	 * obtain the max load number of module in the database.
	 * 
	 * @param dao
	 * @return
	 * @throws Exception
	 */
	public static int getModuleoadNum(EntityDAO dao) throws Exception{
		int loadNum = 0 ;
		try {
			// The highest load number is taken from the first row of a descending sort. With no
			// rows the result is 0.
			String strSql = "from ModuleOpInfo as md where 1=1 order by md.m_iLoadNum desc" ;
			List ls = dao.searchEntities(strSql) ;
			if (ls != null && !ls.isEmpty()) {
				ModuleOpInfo md = (ModuleOpInfo) ls.get(0) ;
				loadNum = md.getM_iLoadNum() ;
			}
		} catch (Exception er) {
			throw new Exception("获得模块加载顺序失败:" + er.getMessage());
		}		
		return loadNum;
	}
	
	/**
	 * 获得节点代码的直接子节点列表，不包含权限点
	 * @param dao
	 * @param strCode 节点代码
	 * @return List<ModuleOpInfo>
	 * @throws Exception
	 */
	public static List getModuleInfoChildToCode(EntityDAO dao,String strCode) throws Exception {
		try {
			if (strCode != null) {
				// Type '2' entries are excluded; these are the ones getLsAllPopedom lists as
				// permission points. The code is not trimmed. A null code returns null rather than
				// an empty list.
				String strSql = "from ModuleOpInfo as mo where mo.m_strMType<>'2' and " +
						" mo.m_strpModOpCode='"+escapeQuotes(strCode)+"' order by mo.m_iLoadNum" ;
				List ls = dao.searchEntities(strSql);
				return ls;
			}
			return null;
		} catch (Exception er) {
			throw new Exception("根据节点代码获得子节点列表出错:" + er.getMessage()) ;
		}		
	}
	
	/**
	 * 判断节点代码是否有子节点（不包括权限点）
	 * @param dao
	 * @param strCode
	 * @return
	 * @throws Exception
	 */
	public static boolean isChildNodesToCode(EntityDAO dao,String strCode) throws Exception {
		try {
			if (strCode != null) {
				// Uses the same filter as getModuleInfoChildToCode. A null code gives false.
				String strSql = "from ModuleOpInfo as mo where mo.m_strpModOpCode='"+escapeQuotes(strCode)+"' " +
						"and mo.m_strMType<>'2'" ;
				List ls = dao.searchEntities(strSql);
				if (ls != null && ls.size() > 0) {
					return true;
				}
			}
			return false;
		} catch (Exception er) {
			throw new Exception("根据节点代码判断是否有子节点出错:" + er.getMessage()) ;
		}		
	}	
}
