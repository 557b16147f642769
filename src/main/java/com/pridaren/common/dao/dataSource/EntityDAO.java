/*
 * Wraps Hibernate sessions around connections taken from a DataSource, and setInitParameter must
 * be called first because every other method reads the data source and session factory it stores.
 * Each public operation opens its own session on a fresh pool connection, does its work, then
 * closes the session and the connection in a finally block. save, update, delete and the HQL
 * deletes all go through runTransaction, which commits on success and, on a RuntimeException,
 * rolls back and rethrows.
 */
package com.pridaren.common.dao.dataSource;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.sql.DataSource;

import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.Transaction;

/**
 * 实体数据访问对象,hibernate会话使用数据源连接池中的连接
 */
public class EntityDAO {

	// 事务中的操作
	private static final int SAVE = 0;
	private static final int UPDATE = 1;
	private static final int DELETE = 2;
	/**
	 * Any code other than SAVE, UPDATE or DELETE, including this one, takes the branch that treats
	 * the object as a list of HQL strings.
	 */
	private static final int HQL_DELETE = 3;

	// 数据源
	protected DataSource m_dataSource = null;

	// hibernate会话工厂
	protected SessionFactory m_sessionFactory = null;

	// 实体类
	protected Class m_poClass = null;

	/**
	 * 初始化参数
	 * @param ds 数据源
	 * @param sf hibernate会话工厂
	 * @param poClass 实体类
	 */
	public void setInitParameter(DataSource ds, SessionFactory sf, Class poClass) {
		m_dataSource = ds;
		m_sessionFactory = sf;
		m_poClass = poClass;
	}

	/**
	 * 从数据源取得JDBC连接,用完由调用者关闭
	 * @return 数据库连接
	 * @throws SQLException
	 */
	public Connection getConnection() throws SQLException {
		return m_dataSource.getConnection();
	}

	public void save(Object obj) {
		runTransaction(SAVE, obj);
	}

	public void update(Object obj) {
		runTransaction(UPDATE, obj);
	}

	public void delete(Object obj) {
		runTransaction(DELETE, obj);
	}

	/**
	 * 执行HQL删除语句
	 * @param strHql HQL语句
	 * @param params 依次绑定到语句中?的参数值
	 */
	public void deleteSql(String strHql, Object... params) {
		// Putting the single statement in a list reuses the list path, so it runs in its own
		// transaction.
		List ls = new ArrayList();
		ls.add(strHql);
		deleteSqlList(ls, params);
	}

	/**
	 * 在一个事务中执行多条HQL删除语句
	 * @param lsHql HQL语句列表
	 * @param params 依次绑定到每条语句中?的参数值
	 */
	public void deleteSqlList(List lsHql, Object... params) {
		// The same params array is bound to every statement in the list, position by position from
		// 0.
		runTransaction(HQL_DELETE, lsHql, params);
	}

	/**
	 * HQL查询
	 * @param strHql HQL语句
	 * @param params 依次绑定到语句中?的参数值
	 * @return 查询结果列表
	 */
	public List searchEntities(String strHql, Object... params) {
		Session session = openSession();
		try {
			// The session is closed in finally after list() returns, so the returned entities are
			// no longer attached to it.
			return bindParameters(session.createQuery(strHql), params).list();
		} finally {
			closeSession(session);
		}
	}

	private static Query bindParameters(Query query, Object[] params) {
		// Positions are zero-based, so params[0] binds the first ?. With no params the loop does
		// nothing.
		for (int i = 0; i < params.length; i++) {
			query.setParameter(i, params[i]);
		}
		return query;
	}

	private void runTransaction(int iOp, Object obj, Object... params) {
		Session session = openSession();
		Transaction tx = null;
		try {
			tx = session.beginTransaction();
			if (iOp == SAVE) {
				session.save(obj);
			} else if (iOp == UPDATE) {
				session.update(obj);
			} else if (iOp == DELETE) {
				session.delete(obj);
			} else {
				List lsHql = (List) obj;
				for (int i = 0; i < lsHql.size(); i++) {
					bindParameters(session.createQuery((String) lsHql.get(i)), params).executeUpdate();
				}
			}
			// Commit comes only after every step succeeds, so a failure on the second HQL
			// statement also undoes the first.
			tx.commit();
		} catch (RuntimeException er) {
			if (tx != null) {
				tx.rollback();
			}
			throw er;
		} finally {
			closeSession(session);
		}
	}

	private Session openSession() {
		try {
			// The session is handed this connection, and closeSession gets it back from close()
			// and closes it itself.
			return m_sessionFactory.openSession(getConnection());
		} catch (SQLException er) {
			// SQLException is checked, so it is wrapped; it reaches callers before any transaction
			// has begun, so there is nothing to roll back.
			throw new RuntimeException("获取数据库连接失败:" + er.getMessage(), er);
		}
	}

	private void closeSession(Session session) {
		// 会话使用外部提供的连接,关闭会话后归还连接池
		Connection conn = session.close();
		try {
			if (conn != null) {
				// Closing the pooled connection returns it to the pool; an error here is dropped
				// so it cannot replace an exception already in flight.
				conn.close();
			}
		} catch (SQLException er) {
		}
	}
}
