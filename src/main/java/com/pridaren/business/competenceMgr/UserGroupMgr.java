/*
 * Manages user groups through an EntityDAO. Save and update go through the DAO, deletion runs a
 * plain JDBC statement in its own transaction, and lookups return a group by code, all groups, or
 * the highest load number. The static helpers turn a flat list of groups into nested XML for a
 * tree: the root is found by its parent code, then each group's children are found by scanning the
 * whole list for groups whose parent code equals its code. The helpers recurse depth first into
 * one shared StringBuffer. Children appear in list order, so a list sorted by load number gives
 * siblings in load order.
 */
package com.pridaren.business.competenceMgr;

import com.pridaren.common.dao.dataSource.EntityDAO;
import com.pridaren.common.tools.StrTools;
import com.pridaren.entity.competenceMgr.UserGroupInfo;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.ArrayList;
import java.util.List;

/**
 * 用户组管理
 * 
 */
public class UserGroupMgr {

	// Data access object
	protected EntityDAO m_dao = null;

	/**
	 * Constructor
	 * 
	 * @param dao
	 */
	public UserGroupMgr(EntityDAO dao) {
		this.m_dao = dao;
	}

	/**
	 * 添加用户组信息
	 * 
	 * @param group
	 */
	public void addUserGroupInfo(UserGroupInfo group) {
		m_dao.save(group);
	}

	/**
	 * 更新用户组
	 * 
	 * @param group
	 */
	public void updateUserGroupInfo(UserGroupInfo group) {
		m_dao.update(group);
	}

	/**
	 * 删除用户组
	 * 
	 * @param strCode
	 * @throws Exception
	 */
	public void deleteUserGroupInfo(String strCode) throws Exception {
		Connection conn = null;
		PreparedStatement stmt = null;
		// A null code does nothing and throws nothing.
		if (strCode != null) {
			String strSql = "";
			try {
				conn = m_dao.getConnection(); // 获取连接
				// With auto-commit off, the delete takes effect only at commit and can be rolled
				// back on failure; auto-commit is switched back on after a successful commit.
				conn.setAutoCommit(false); // 关闭自动提交
				strSql = "delete from rico_userGroup_tab where groupCode=?";
				stmt = conn.prepareStatement(strSql); // 建立PreparedStatement
				stmt.setString(1, strCode);
				stmt.executeUpdate();

				conn.commit();
				conn.setAutoCommit(true);

			} catch (Exception e) {
				try {
					// If getConnection itself failed, conn is null here and the resulting
					// exception is swallowed by the inner catch, so the caller still gets the
					// original error message.
					conn.rollback(); // 回滚
				} catch (Exception e2) {
					// do nothing
				}
				throw new Exception("删除用户组失败:" + e.getMessage());
			} finally {
				// The statement closes before the connection, and close errors are ignored so they
				// cannot replace the outcome of the delete.
				try {
					if (stmt != null) {
						stmt.close();
					}
					// 关闭数据库连接
					if (conn != null)
						conn.close();
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * 根据用户组代码获取用户组对象
	 * 
	 * @param strCode
	 * @return 用户组类
	 * @throws Exception
	 */
	public UserGroupInfo getUserGroupInfoToCode(String strCode)
			throws Exception {
		UserGroupInfo ug = null;
		try {
			String strSql = "from UserGroupInfo as ug where 1=1 and ug.m_strGroupCode=?";

			// Returns the first match, or null when there is none; a null code is passed straight
			// to the query.
			List ls = this.m_dao.searchEntities(strSql, strCode);
			if (ls != null && !ls.isEmpty()) {
				ug = (UserGroupInfo) ls.get(0);
			}
		} catch (Exception er) {
			throw new Exception("根据用户组代码获取用户组对象失败:" + er.getMessage());
		}
		return ug;
	}

	/**
	 * 获得最后一个用户组加载序号
	 * 
	 * @return 最后一个加载序号
	 * @throws Exception
	 */
	public int getUserGroupInfoLoadNum() throws Exception {
		int iLoad = 0;
		try {
			// Sorting descending and taking the first row gives the largest load number. With no
			// groups the result is 0, so a caller adding one gets 1 for the first group.
			String strSql = "from UserGroupInfo as ug where 1=1 order by ug.m_iLoadNum desc";

			List ls = this.m_dao.searchEntities(strSql);
			if (ls != null && !ls.isEmpty()) {
				UserGroupInfo ug = (UserGroupInfo) ls.get(0);
				iLoad = ug.getM_iLoadNum();
			}
		} catch (Exception er) {
			throw new Exception("获得最后一个加载序号失败:" + er.getMessage());
		}
		return iLoad;
	}

	/**
	 * 获得用户组列表
	 * 
	 * @param dao
	 * @return 用户组列表
	 * @throws Exception
	 */
	public static List getUserGroupListToParentCode(EntityDAO dao)
			throws Exception {
		List ls = null;
		try {
			// Only groups whose parent code is the literal '001' are returned, ordered by load
			// number.
			String strSql = "from UserGroupInfo as ug where 1=1 and ug.m_strParentCode='001' order by ug.m_iLoadNum";
			ls = dao.searchEntities(strSql);
		} catch (Exception er) {
			throw new Exception("获得用户组列表失败:" + er.getMessage());
		}
		return ls;
	}

	/**
	 * 获得所有的用户组列表
	 * 
	 * @return 用户组列表
	 * @throws Exception
	 */
	public List getUserGroupInfoList() throws Exception {
		List ls = null;
		try {
			String strSql = "from UserGroupInfo as ug where 1=1 order by ug.m_iLoadNum";
			ls = this.m_dao.searchEntities(strSql);
		} catch (Exception er) {
			throw new Exception("查询所有用户组失败:" + er.getMessage());
		}
		return ls;
	}

	/**
	 * 将用户组列表转换成xml,供用户组树调用
	 * 
	 * @param ls
	 * @return Xml字符串
	 */
	public static String toLsUserGroupTree(List ls) {
		// Xml文本
		StringBuffer sBuffer = new StringBuffer();
		// A null or empty list, or one with no root, yields just "<tree id='0'></tree>". For a
		// root R with one child C the result is <tree id='0'><item …R><item
		// …C></item></item></tree>; groups not reachable from the root are left out.
		sBuffer.append("<tree id='0'>");

		if (getRootNode(ls) != null) {

			// 获得最上级用户组根节点
			UserGroupInfo ug = getRootNode(ls);
			String strUgCode = ug.getM_strGroupCode();

			// 判断是否有子节点
			if (isHasChildNode(strUgCode, ls)) {

				// 转换成Xml节点
				sBuffer.append(toNodeString(ug));

				// 循环获得所有次级子节点列表
				List lsChild = getChildList(strUgCode, ls);

				// Each call writes its child's item and whole subtree into sBuffer, so its return
				// value is not needed here.
				for (int j = 0; j < lsChild.size(); j++) {
					UserGroupInfo cUg = (UserGroupInfo) lsChild.get(j);
					toCascadeNodeString(sBuffer, cUg, ls);
				}
				// 添加根节点结束标记
				sBuffer.append("</item>");
			} else {
				// 转换成Xml节点
				sBuffer.append(toNodeString(ug));
				// 添加根节点结束标记
				sBuffer.append("</item>");
			}
		}

		// 添加最后的结束标记
		sBuffer.append("</tree>");
		return sBuffer.toString();
	}

	/**
	 * 获得根节点
	 * 
	 * @param ls
	 * @return 根节点
	 */
	public static UserGroupInfo getRootNode(List ls) {
		if (ls != null) {
			for (int i = 0; i < ls.size(); i++) {
				UserGroupInfo ug = (UserGroupInfo) ls.get(i);
				// The parent code is trimmed before it is compared with "0", and the first such
				// group in list order wins.
				if (ug.getM_strParentCode().trim().equals("0"))
					return ug;
			}
			return null;
		} else
			return null;

	}

	/**
	 * 判断是否有子节点
	 * 
	 * @param strCode
	 *            当前节点编码
	 * @param ls
	 *            所有节点列表
	 * @return 判断结果
	 */
	public static boolean isHasChildNode(String strCode, List ls) {
		// Matching is exact, without trimming, unlike the root check; a null list throws.
		for (int i = 0; i < ls.size(); i++) {
			UserGroupInfo ug = (UserGroupInfo) ls.get(i);
			if (ug.getM_strParentCode().equals(strCode))
				return true;
		}
		return false;
	}

	/**
	 * 将用户组转换成XML节点
	 * 
	 * @param ug
	 * @return XML节点
	 */
	public static String toNodeString(UserGroupInfo ug) {
		// 生成用户组节点
		return "<item text='" + StrTools.escapeXML(ug.getM_strGroupName()) + "' id='"
				+ StrTools.escapeXML(ug.getM_strGroupCode()) + "' "
				+ "im0='magazines_open.gif' im1='magazines_open.gif' "
				+ "im2='magazines_close.gif'" + ">";
	}

	/**
	 * 获得子节点列表
	 * 
	 * @param strCode
	 *            当前节点的代码
	 * @param ls
	 *            当前节点列表
	 * @return 子节点列表
	 */
	public static List getChildList(String strCode, List ls) {
		// Keeps the order of ls, which sets the order of siblings in the tree.
		List lsChild = new ArrayList();
		for (int i = 0; i < ls.size(); i++) {
			UserGroupInfo ug = (UserGroupInfo) ls.get(i);
			if (ug.getM_strParentCode().equals(strCode))
				lsChild.add(ug);
		}

		return lsChild;
	}

	/**
	 * 获得所有的节点
	 * 
	 * @param sBuffer
	 *            字符串缓存
	 * @param ug
	 * @param ls
	 *            用户组对象列表
	 * @return 字符串缓存
	 */
	public static String toCascadeNodeString(StringBuffer sBuffer,
			UserGroupInfo ug, List ls) {
		// 当前节点代码
		String strCode = ug.getM_strGroupCode();

		// Leaf and parent both emit an opening item and a closing tag; the parent branch nests its
		// children between them.
		if (isHasChildNode(strCode, ls)) {

			// 产生当前节点
			sBuffer.append(toNodeString(ug));

			// 查找所有子节点
			List lsChild = getChildList(strCode, ls);
			for (int i = 0; i < lsChild.size(); i++) {

				UserGroupInfo cUg = (UserGroupInfo) lsChild.get(i);

				// 递归产生所有节点
				toCascadeNodeString(sBuffer, cUg, ls);
			}
			// 添加当前节点结束标记
			sBuffer.append("</item>");
		} else {

			// 转换成Xml节点
			sBuffer.append(toNodeString(ug));

			// 添加当前节点结束标记
			sBuffer.append("</item>");
		}
		// Returns the text of the whole buffer so far, not just this node's part.
		return sBuffer.toString();
	}

}
