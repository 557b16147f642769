/*
 * Builds the shared database configuration and one DAO for all tests. The first call to dao
 * creates the DAO and runs the schema script, and every call then empties the listed tables so
 * each test starts blank.
 */
package com.pridaren;

import com.pridaren.common.config.ConfigFactory;
import com.pridaren.common.config.DBConfig;
import com.pridaren.common.dao.AbstractConfig;
import com.pridaren.common.dao.dataSource.EntityDAO;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.Statement;

/**
 * The shipped configuration and a DAO on it, with config/schema.sql applied and the tables emptied.
 */
public class TestDb {

	private static EntityDAO m_dao;

	public static DBConfig config() {
		AbstractConfig.propFilePath = "config";
		AbstractConfig.propfile = "DBConfig.xml";
		return ConfigFactory.makeConfig(DBConfig.class, "");
	}

	/**
	 * Being synchronized and checking for null keeps the schema script to one run per JVM; the
	 * deletes below still run on every call.
	 */
	public static synchronized EntityDAO dao() throws Exception {
		if (m_dao == null) {
			m_dao = config().getDaoFactory().makeEntityDAO(EntityDAO.class);
			runSql(new String(Files.readAllBytes(Paths.get("config/schema.sql")), "UTF-8"));
		}
		runSql("delete from rico_user_tab; delete from rico_role_tab; delete from rico_user_role_tab;"
				+ "delete from rico_moduleOp_tab; delete from rico_user_moduleOp_tab; delete from rico_role_moduleOp_tab;"
				+ "delete from rico_userGroup_tab; delete from rico_systemLog_tab");
		return m_dao;
	}

	private static void runSql(String strSql) throws Exception {
		try (Connection conn = m_dao.getConnection(); Statement st = conn.createStatement()) {
			// Statements are split on semicolons, so no literal in the script may hold one; blank
			// pieces, such as the one after a trailing semicolon, are skipped.
			for (String s : strSql.split(";")) {
				if (s.trim().length() > 0) {
					st.execute(s);
				}
			}
		}
	}
}
