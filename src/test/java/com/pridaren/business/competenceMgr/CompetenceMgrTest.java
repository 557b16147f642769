/*
 * Exercises the permission managers for users, roles, module operations, permissions, user groups
 * and the system log against the test database, with each test starting from empty tables through
 * TestDb.dao. The helper methods save rows straight through the DAO: role also links the role to a
 * user and to module operations, and userOp links a user directly to an operation. The tests check
 * lookups whose values contain quotes, the tree XML output, and that deleting a user, role, module
 * or group also removes the link rows that name it.
 */
package com.pridaren.business.competenceMgr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.pridaren.TestDb;
import com.pridaren.common.dao.dataSource.EntityDAO;
import com.pridaren.entity.competenceMgr.ModuleOpInfo;
import com.pridaren.entity.competenceMgr.RoleInfo;
import com.pridaren.entity.competenceMgr.RoleModuleOpInfo;
import com.pridaren.entity.competenceMgr.SystemLogInfo;
import com.pridaren.entity.competenceMgr.UserGroupInfo;
import com.pridaren.entity.competenceMgr.UserInfo;
import com.pridaren.entity.competenceMgr.UserModuleOpInfo;
import com.pridaren.entity.competenceMgr.UserRoleInfo;

import java.util.HashSet;
import java.util.List;

import org.dom4j.DocumentHelper;
import org.junit.Before;
import org.junit.Test;

public class CompetenceMgrTest {

	private EntityDAO dao;

	@Before
	public void emptyTables() throws Exception {
		dao = TestDb.dao();
	}

	/**
	 * Builds an unsaved user with usable flag Y and type W1; W1 is the type userExistWarehouse
	 * matches in the login test.
	 */
	private UserInfo user(String strId, String strCode, String strPassword) {
		UserInfo user = new UserInfo();
		user.setM_strUserId(strId);
		user.setM_strUserCode(strCode);
		user.setM_strPassword(strPassword);
		user.setM_strUsableness("Y");
		user.setM_strUserType("W1");
		user.setM_strCreateTime("20261210120000");
		return user;
	}

	/**
	 * Saves the role, one user-role link and one role-operation link per id given, so permissions
	 * through a role are set up in one call.
	 */
	private void role(String strRoleId, String strUserId, String... modOpIds) {
		RoleInfo role = new RoleInfo();
		role.setM_strRoleId(strRoleId);
		role.setM_strRoleName("role " + strRoleId);
		dao.save(role);
		UserRoleInfo userRole = new UserRoleInfo();
		userRole.setM_strUserId(strUserId);
		userRole.setM_strRoleId(strRoleId);
		dao.save(userRole);
		for (String strModOpId : modOpIds) {
			RoleModuleOpInfo roleMod = new RoleModuleOpInfo();
			roleMod.setM_strRoleId(strRoleId);
			roleMod.setM_strModuleOpId(strModOpId);
			dao.save(roleMod);
		}
	}

	private void userOp(String strUserId, String strModOpId) {
		UserModuleOpInfo userMod = new UserModuleOpInfo();
		userMod.setM_strUserId(strUserId);
		userMod.setM_strModuleOpId(strModOpId);
		dao.save(userMod);
	}

	/**
	 * Parent code and parent id are separate fields; a root uses "0" for both.
	 */
	private ModuleOpInfo op(String strId, String strCode, String strParentCode, String strParentId, String strType, int iLoad) {
		ModuleOpInfo op = new ModuleOpInfo();
		op.setM_strModuleOpId(strId);
		op.setM_strModOpCode(strCode);
		op.setM_strModOpName("op " + strCode);
		op.setM_strpModOpCode(strParentCode);
		op.setM_strParentId(strParentId);
		op.setM_strMType(strType);
		op.setM_iLoadNum(iLoad);
		dao.save(op);
		return op;
	}

	@Test
	public void usersLoginPermissionsAndDelete() throws Exception {
		UserMgr mgr = new UserMgr(dao);
		// The password holds a quote, so a lookup that pasted raw text into a query would break or
		// match the wrong row.
		mgr.addUserInfo(user("u1", "zhang", "pw'1"));
		assertTrue(mgr.userExist("zhang", "pw'1"));
		assertEquals("无此用户!", assertThrows(Exception.class, () -> mgr.userExist("zhang", "pw")).getMessage());
		// The injection-style string must fail with the same not-found message as a plain wrong
		// password.
		assertEquals("无此用户!", assertThrows(Exception.class, () -> mgr.userExist("zhang", "' or '1'='1")).getMessage());
		assertEquals("用户名或密码为空!", assertThrows(Exception.class, () -> mgr.userExist("zhang", null)).getMessage());
		assertTrue(mgr.userExistWarehouse("zhang", "pw'1", "W1"));
		// W2 differs from the user's type W1, so this lookup throws.
		assertThrows(Exception.class, () -> mgr.userExistWarehouse("zhang", "pw'1", "W2"));
		// a quote or backslash in a code, password or search value is only a character
		mgr.addUserInfo(user("u2", "o'neil", "pw\\1"));
		assertTrue(mgr.userExist("o'neil", "pw\\1"));
		assertEquals("u2", mgr.getUserInfoFromCode("o'neil").getM_strUserId());
		// A search value containing a quote still yields exactly one match, in both the list query
		// and the count query.
		assertEquals(1, dao.searchEntities(UserMgr.getUserInfoSql(null, "o'n", null, null)).size());
		assertEquals(1L, dao.searchEntities(UserMgr.getUserInfoCountSQL(null, "o'n", null, "Y")).get(0));

		userOp("u1", "m1");
		role("r1", "u1", "m2");
		// The user's own operation m1 comes first, then m2 through role r1, each followed by a
		// comma.
		assertEquals("m1,m2,", mgr.getModulePopedomFromId("u1"));

		// Deleting the user must also remove its role links and operation links, which the next
		// assertions check.
		mgr.deleteUserInfoToId("u1");
		assertNull(mgr.getUserInfoFromId("u1"));
		assertTrue(mgr.getUserRoleInfoRoleList("u1").isEmpty());
		assertTrue(mgr.getModOpsFromUserId("u1").isEmpty());
	}

	@Test
	public void rolesListUsersAndDeleteWithLinks() throws Exception {
		RoleMgr mgr = new RoleMgr(dao);
		dao.save(user("u1", "zhang", "pw"));
		role("r1", "u1", "m1");
		assertEquals("role r1", mgr.getRoleInfoToId("r1").getM_strRoleName());
		// getSqlToRoleId builds the query that getUserRoleInfoListToSQL runs to list the users
		// holding the role.
		List users = mgr.getUserRoleInfoListToSQL(mgr.getSqlToRoleId("r1"));
		assertEquals(1, users.size());
		assertEquals("u1", ((UserInfo) users.get(0)).getM_strUserId());

		// Deleting the role also removes its user links and its operation links.
		mgr.deleteRoleInfo("r1");
		assertNull(mgr.getRoleInfoToId("r1"));
		UserMgr userMgr = new UserMgr(dao);
		assertTrue(userMgr.getUserRoleInfoRoleList("u1").isEmpty());
		assertTrue(userMgr.getModuleOpIdFromRoleId("r1").isEmpty());
	}

	@Test
	public void moduleTreeAndCascadingDelete() throws Exception {
		ModuleOpMgr mgr = new ModuleOpMgr(dao);
		ModuleOpInfo root = op("m1", "A", "0", "0", "1", 1);
		// The name holds &, a quote and angle brackets, so the tree XML must escape attribute
		// text; the parse below reads back the original name.
		root.setM_strModOpName("R&D's <tree>");
		mgr.updateModuleOpInfo(root);
		ModuleOpInfo child = op("m2", "A01", "A", "m1", "1", 2);
		ModuleOpInfo point = op("m3", "A02", "A", "m1", "2", 3);
		// toModuleMgrNodeString gives an opening item tag only; the list builder nests m2 and m3
		// inside m1 and writes the closing tags itself.
		assertEquals("<tree id='0'>" + ModuleOpMgr.toModuleMgrNodeString(root)
				+ ModuleOpMgr.toModuleMgrNodeString(child) + "</item>"
				+ ModuleOpMgr.toModuleMgrNodeString(point) + "</item></item></tree>",
				ModuleOpMgr.toLsModuleMgrNodeString(mgr.getModuleOpInfoList()));
		assertEquals("R&D's <tree>", DocumentHelper.parseText(ModuleOpMgr.toLsModuleMgrNodeString(mgr.getModuleOpInfoList()))
				.selectSingleNode("/tree/item/@text").getText());

		// Both m2 and m3 name A as their parent, yet only m2, of type 1, is returned.
		List children = ModuleOpMgr.getModuleInfoChildToCode(dao, "A");
		assertEquals(1, children.size());
		assertEquals("m2", ((ModuleOpInfo) children.get(0)).getM_strModuleOpId());
		assertTrue(ModuleOpMgr.isChildNodesToCode(dao, "A"));
		// A01 has no child nodes, so the check gives false.
		assertFalse(ModuleOpMgr.isChildNodesToCode(dao, "A01"));

		userOp("u1", "m2");
		role("r1", "u1", "m3");
		// Deleting the root also removes its descendants and every link to them: m2 was linked to
		// u1 directly, and m3 through r1.
		mgr.deleteModuleOp("m1");
		assertTrue(mgr.getModuleOpInfoList().isEmpty());
		UserMgr userMgr = new UserMgr(dao);
		assertTrue(userMgr.getModOpsFromUserId("u1").isEmpty());
		assertTrue(userMgr.getModuleOpIdFromRoleId("r1").isEmpty());
	}

	@Test
	public void permissionsOwnAndThroughRolesOnce() throws Exception {
		PopedomMgr mgr = new PopedomMgr(dao);
		dao.save(user("u1", "zhang", "pw"));
		op("m1", "A", "0", "0", "2", 1);
		op("m2", "B", "0", "0", "2", 2);
		op("m3", "C", "0", "0", "2", 3);
		userOp("u1", "m1");
		// m1 is granted both directly and through r1, m2 only through r1, and m3 to nobody.
		role("r1", "u1", "m1", "m2");
		HashSet ids = new HashSet();
		List ls = mgr.getLsPopedomFromUserCode("zhang");
		for (int i = 0; i < ls.size(); i++) {
			ids.add(((ModuleOpInfo) ls.get(i)).getM_strModuleOpId());
		}
		// There are two results rather than three: m1 appears once despite its two grants, and m3
		// is absent.
		assertEquals(2, ls.size());
		assertEquals(new HashSet(java.util.Arrays.asList("m1", "m2")), ids);
		// An unknown user code gives null, not an empty list.
		assertNull(mgr.getLsPopedomFromUserCode("nobody"));
	}

	/**
	 * Saves through UserGroupMgr rather than the DAO, so the manager's own add path is exercised.
	 */
	private UserGroupInfo group(String strCode, String strParent, int iLoad) {
		UserGroupInfo group = new UserGroupInfo();
		group.setM_strGroupCode(strCode);
		group.setM_strGroupName("group " + strCode);
		group.setM_strParentCode(strParent);
		group.setM_iLoadNum(iLoad);
		new UserGroupMgr(dao).addUserGroupInfo(group);
		return group;
	}

	@Test
	public void userGroupTreeLoadNumberAndDelete() throws Exception {
		UserGroupMgr mgr = new UserGroupMgr(dao);
		// With no groups the tree is only the empty root element.
		assertEquals("<tree id='0'></tree>", UserGroupMgr.toLsUserGroupTree(mgr.getUserGroupInfoList()));
		UserGroupInfo top = group("001", "0", 1);
		top.setM_strGroupName("R&D's");
		mgr.updateUserGroupInfo(top);
		UserGroupInfo first = group("001001", "001", 2);
		UserGroupInfo second = group("001002", "001", 3);
		assertEquals("<tree id='0'>" + UserGroupMgr.toNodeString(top) + UserGroupMgr.toNodeString(first) + "</item>"
				+ UserGroupMgr.toNodeString(second) + "</item></item></tree>",
				UserGroupMgr.toLsUserGroupTree(mgr.getUserGroupInfoList()));
		// The value is 3 with three groups at load numbers 1, 2 and 3, and it is 2 once the group
		// at 3 is deleted.
		assertEquals(3, mgr.getUserGroupInfoLoadNum());
		assertEquals("R&D's", DocumentHelper.parseText(UserGroupMgr.toLsUserGroupTree(mgr.getUserGroupInfoList()))
				.selectSingleNode("/tree/item/@text").getText());
		mgr.deleteUserGroupInfo("001002");
		assertNull(mgr.getUserGroupInfoToCode("001002"));
		assertEquals(2, mgr.getUserGroupInfoLoadNum());
	}

	private void log(String strId, String strTime) {
		SystemLogInfo log = new SystemLogInfo();
		log.setM_strLogId(strId);
		log.setM_strLogCode("LOGIN");
		log.setM_strLogName("登录 " + strId);
		log.setM_strModuleName("user");
		log.setM_strCreateTime(strTime);
		// Saves through SysLogMgr.addLog, so the manager's insert path is used.
		new SysLogMgr(dao).addLog(log);
	}

	@Test
	public void systemLogByIdAndBetweenTimes() throws Exception {
		SysLogMgr mgr = new SysLogMgr(dao);
		log("l1", "2026-12-10 08:00:00");
		log("l2", "2026-12-10 12:00:00");
		log("l3", "2026-12-11 09:00:00");
		assertEquals("登录 l1", mgr.getObjToLogId("l1").getM_strLogName());
		// Only l1 and l2 fall between the bounds, and the later entry comes first, so l2 precedes
		// l1.
		List ls = dao.searchEntities(SysLogMgr.getLogSQL("LOG", null, null, "2026-12-10 00:00:00", "2026-12-10 23:59:59"));
		assertEquals(2, ls.size());
		assertEquals("l2", ((SystemLogInfo) ls.get(0)).getM_strLogId());
		assertEquals("l1", ((SystemLogInfo) ls.get(1)).getM_strLogId());
		SystemLogInfo l3 = mgr.getObjToLogId("l3");
		l3.setM_strLogName("it's l3");
		mgr.updateLog(l3);
		// The quote in the searched name must match literally in both the list query and the count
		// query; the count comes back as a Long.
		assertEquals("l3", ((SystemLogInfo) dao.searchEntities(SysLogMgr.getLogSQL(null, "it's", null, null, null)).get(0)).getM_strLogId());
		assertEquals(1L, dao.searchEntities(SysLogMgr.getLogCountSQL(null, "it's", null, null, null)).get(0));
	}
}
