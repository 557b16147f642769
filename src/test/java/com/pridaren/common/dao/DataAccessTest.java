/*
 * Covers configuration loading and the database plumbing. The tests read DBConfig both from a path
 * and from a servlet config, build JDBC URLs for each driver family, and create, reuse and release
 * connection pools. They also run DAO operations through the pool and generate serial numbers from
 * the largest stored code.
 */
package com.pridaren.common.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.pridaren.TestDb;
import com.pridaren.common.config.ConfigFactory;
import com.pridaren.common.config.DBConfig;
import com.pridaren.common.dao.dataSource.DataSourceManager;
import com.pridaren.common.dao.dataSource.EntityDAO;
import com.pridaren.common.tools.CommonBusiness;
import com.pridaren.common.tools.StrTools;
import com.pridaren.entity.competenceMgr.RoleInfo;
import com.pridaren.entity.competenceMgr.UserInfo;

import java.io.File;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.sql.DataSource;

import org.apache.commons.pool.impl.GenericObjectPool;
import org.dom4j.DocumentHelper;
import org.dom4j.io.SAXReader;
import org.junit.Test;

public class DataAccessTest {

	@Test
	public void configurationFromPathAndServletConfig() throws Exception {
		DBConfig config = TestDb.config();
		assertEquals("work", config.getWorkDbPoolName());
		assertTrue(config.getm_dsInfoMaps().containsKey("work"));
		// The key is passed with surrounding spaces, and the lookup still finds the node.
		assertNotNull(config.getActionNodeFromKey(" userLogin "));
		DBConfig missing = new DBConfig();
		missing.InitConfigPath("");
		// propfile is static and shared by every config, so it is restored in finally to keep the
		// file name that later tests rely on.
		AbstractConfig.propfile = "missing.xml";
		try {
			assertThrows(java.io.FileNotFoundException.class, missing::InitParameter);
		} finally {
			AbstractConfig.propfile = "DBConfig.xml";
		}

		// Every method of this proxy ServletContext returns the working directory's canonical
		// path, so the config resolves against the same base as TestDb.config.
		final ServletContext context = (ServletContext) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class[] { ServletContext.class }, (proxy, method, args) -> new File(".").getCanonicalPath());
		ServletConfig servletConfig = new ServletConfig() {
			public String getServletName() { return "bridge"; }
			public ServletContext getServletContext() { return context; }
			// The parameter named config gives the directory, and any other name gives the file
			// name.
			public String getInitParameter(String name) { return name.equals("config") ? "config" : "DBConfig.xml"; }
			public Enumeration getInitParameterNames() { return null; }
		};
		DBConfig webConfig = ConfigFactory.makeConfig(DBConfig.class, servletConfig);
		// Both routes must end at the same configuration path.
		assertEquals(config.getConfigPath(), webConfig.getConfigPath());
		assertEquals("work", webConfig.getWorkDbPoolName());
	}

	@Test
	public void connectUrlsPerDriverFamily() throws Exception {
		HashMap ds = new HashMap();
		ds.put("URLPREFIX", "jdbc:x://");
		ds.put("DBHost", "db");
		ds.put("DBPort", "1521");
		ds.put("DBSID", "orcl");
		assertEquals("jdbc:x://db:1521:orcl", DataSourceManager.getConnectUrl(ds, "oracle.jdbc.OracleDriver"));
		assertEquals("jdbc:x://db:1521;orcl", DataSourceManager.getConnectUrl(ds, "com.microsoft.sqlserver.jdbc.SQLServerDriver"));
		assertEquals("jdbc:x://db:1521/orcl", DataSourceManager.getConnectUrl(ds, "com.mysql.cj.jdbc.Driver"));
		ds.remove("URLPREFIX");
		// Without URLPREFIX, the error message names the missing key.
		assertTrue(assertThrows(Exception.class, () -> DataSourceManager.getConnectUrl(ds, "oracle")).getMessage().contains("URLPREFIX"));
	}

	@Test
	public void poolIsMadeFoundAndReleased() throws Exception {
		DataSourceManager mgr = new DataSourceManager();
		mgr.parseDsInfo(new SAXReader().read(new File("config/DBConfig.xml")).selectSingleNode("/Config/DSInfo"));
		// The second argument is the key the pool is stored under, and asking again with the same
		// key returns the same DataSource.
		DataSource ds = mgr.getDataSource("work", "testKey");
		assertSame(ds, mgr.getDataSource("work", "testKey"));
		GenericObjectPool pool = mgr.getConnPool("testKey");
		try (Connection conn = ds.getConnection(); ResultSet rs = conn.createStatement().executeQuery("select 1")) {
			assertTrue(rs.next());
		}
		// Once the connection is closed it goes back to the pool as its one idle object.
		assertEquals(1, pool.getNumIdle());
		mgr.release();
		// After release the pool is closed, so borrowing from it throws IllegalStateException.
		assertThrows(IllegalStateException.class, () -> pool.borrowObject());

		// MaxActive, MaxWait and PingQuery may be left out: the pool takes its defaults
		String xml = new String(java.nio.file.Files.readAllBytes(new File("config/DBConfig.xml").toPath()), "UTF-8")
				.replaceAll("<(MaxActive|MaxWait|PingQuery)>[^<]*</\\w+>", "");
		mgr = new DataSourceManager();
		mgr.parseDsInfo(DocumentHelper.parseText(xml).selectSingleNode("/Config/DSInfo"));
		// With a null key the pool is stored under its pool name, work, which is how getConnPool
		// finds it below.
		try (Connection conn = mgr.getDataSource("work", null).getConnection()) {
			// Without MaxActive, the pool reports a maximum of 2 active connections.
			assertEquals(2, mgr.getConnPool("work").getMaxActive());
		}
		mgr.release();
	}

	private static RoleInfo role(String strId, String strName) {
		RoleInfo role = new RoleInfo();
		role.setM_strRoleId(strId);
		role.setM_strRoleName(strName);
		return role;
	}

	@Test
	public void daoOperationsRunThroughThePool() throws Exception {
		EntityDAO dao = TestDb.dao();
		RoleInfo role = role("r1", "管理员");
		dao.save(role);
		// save has committed, so the new session opened by searchEntities sees the row.
		assertEquals("管理员", ((RoleInfo) dao.searchEntities("from RoleInfo as r where r.m_strRoleId='r1'").get(0)).getM_strRoleName());
		role.setM_strRoleName("操作员");
		dao.update(role);
		// Reads the column with plain JDBC to show that the update reached the table and not just
		// the entity.
		try (Connection conn = dao.getConnection();
				ResultSet rs = conn.createStatement().executeQuery("select roleName from rico_role_tab where roleId='r1'")) {
			assertTrue(rs.next());
			assertEquals("操作员", rs.getString(1));
		}
		dao.delete(role);
		assertEquals(0, dao.searchEntities("from RoleInfo").size());

		dao.save(role("r2", "a"));
		dao.save(role("r3", "b"));
		// the list runs in one transaction: a failing statement undoes the ones before it
		assertThrows(RuntimeException.class, () -> dao.deleteSqlList(Arrays.asList(
				"delete RoleInfo as r where r.m_strRoleId='r2'", "delete NoSuchEntity")));
		// Both rows remain, so the first delete was rolled back together with the failing second
		// one.
		assertEquals(2, dao.searchEntities("from RoleInfo").size());
		dao.deleteSqlList(Arrays.asList("delete RoleInfo as r where r.m_strRoleId='r2'",
				"delete RoleInfo as r where r.m_strRoleId='r3'"));
		assertEquals(0, dao.searchEntities("from RoleInfo").size());
	}

	@Test
	public void serialNumbersFollowTheLargestStored() throws Exception {
		EntityDAO dao = TestDb.dao();
		CommonBusiness cb = new CommonBusiness();
		String today = StrTools.getCurrDate();
		String hql = "select max(u.m_strUserCode) from UserInfo as u where u.m_strUserCode like 'ZY%'";
		// With no ZY codes stored, numbering starts at 1, zero-padded to 4 digits after the prefix
		// and today's date.
		assertEquals("ZY" + today + "0001", cb.getPPNo("ZY", 4, hql, dao));
		assertEquals("8", cb.getFirstStringFromNum(1, "8"));
		String hqlS = "select max(u.m_strUserCode) from UserInfo as u where u.m_strUserCode like 'ZS%'";
		String first = cb.getPPNoS("ZS", 4, hqlS, dao);
		// The expected length is 23: the 2-character prefix and the 4-digit counter leave 17
		// characters between them, and these begin with today's date.
		assertTrue(first.startsWith("ZS" + today) && first.endsWith("0001") && first.length() == 23);

		UserInfo user = new UserInfo();
		user.setM_strUserId("u1");
		user.setM_strUserCode("ZY" + today + "0007");
		// Two rows, u1 and u2, are stored by reusing one object with a new id and code each time.
		dao.save(user);
		user.setM_strUserId("u2");
		user.setM_strUserCode("ZS" + StrTools.getCurrDateS() + "0041");
		dao.save(user);
		// The next number is the stored maximum plus one, so 0007 gives 0008.
		assertEquals("ZY" + today + "0008", cb.getPPNo("ZY", 4, hql, dao));
		String next = cb.getPPNoS("ZS", 4, hqlS, dao);
		// 0041 gives 0042, and the date-time part of the result begins with today's date.
		assertTrue(next.startsWith("ZS" + today) && next.endsWith("0042"));
	}
}
