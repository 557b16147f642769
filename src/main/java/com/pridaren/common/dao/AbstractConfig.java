/*
 * Holds the configuration state the DAO layer shares: the config and web-app directory paths, a
 * lazily built DaoFactory, a data source manager and a static map from trade code to XML node. A
 * subclass supplies InitParameter and must set m_DsManager, m_hsActionRelation and m_workPoolName,
 * because this class only reads them. Call InitConfigPath or setInitConfigPath before
 * getDaoFactory, since the factory reads getConfigPath when it is built.
 */
package com.pridaren.common.dao;

import com.pridaren.common.dao.dataSource.DaoFactory;
import com.pridaren.common.dao.dataSource.DataSourceManager;
import com.pridaren.common.logger.Logger;

import java.io.File;
import java.util.HashMap;
import java.util.Properties;

import javax.sql.DataSource;

import org.dom4j.Node;

public abstract class AbstractConfig {
	
	// 属性配置文件实例
	public static String propfile = null;
	
	// 属性文件相对路径
	public static String propFilePath = null;
	
	protected DataSourceManager m_DsManager ;// 数据源管理器
	protected HashMap m_dsInfoMaps ;// 数据源信息集合
	/**
	 * Static, so every instance resolves trade codes against the same map.
	 */
	protected static HashMap m_hsActionRelation ;// 操作映射表
	protected DaoFactory m_DaoFactory;
	/**
	 * Both path methods leave this ending with the file separator, and DaoFactory relies on that
	 * when it appends the Hibernate file name.
	 */
	protected String m_strConfigPath = null;// 配置文件路径
	public String m_webappPath = null;
	protected String m_workPoolName ;
	
	
	public int m_status ;
	
	
	/**
	* 初始化参数
	* 
	*/
	public abstract void InitParameter() throws Exception ;
	 
	
	/**
	 * 计算配置文件路径
	 */
	public void InitConfigPath (String strPath) {
		try {
			String strFileSepa = null;
	
			Properties prop = System.getProperties();
			strFileSepa = prop.getProperty("file.separator");
			
			// Example with separator "/": strPath "/app" and propFilePath "conf" give
			// m_strConfigPath "/app/conf/" and m_webappPath "/app". An empty or null strPath uses
			// the canonical working directory instead, and m_webappPath then ends with the
			// separator.
			if (strPath == null || strPath.length() < 1) {
				// 计算可能的路径,首先尝试获取工作路径
				File directory = new File (".");
				m_strConfigPath = directory.getCanonicalPath ();
				m_webappPath = m_strConfigPath + strFileSepa;
				
				m_strConfigPath = m_strConfigPath + strFileSepa + propFilePath+ strFileSepa;
			}
			else {
				if (strPath.endsWith(strFileSepa) == false ) {
					
					m_strConfigPath = strPath + strFileSepa+propFilePath+ strFileSepa;
				}
				else {					
					m_strConfigPath = strPath + propFilePath + strFileSepa;
				}
				m_webappPath = strPath;
			}
		}
		catch (Exception e) {
			Logger.error("获取系统配置文件路径出错:" + e.getMessage ());
		}
	}
	
	/**
	 * 设定配置文件的路径和与之相对应的属性文件的路径
	 * @param strPath 配置文件的绝对路径
	 * @param fileName 配置文件的相对路径
	 * @param strPropFile 与之相对应的属性文件相对路径
	 */
	public void setInitConfigPath (String strPath, String fileName, String strPropFile) {
		try {
			Properties prop = System.getProperties();
			String strFileSepa = prop.getProperty("file.separator");
			// Unlike InitConfigPath, only null (not an empty string) selects the working
			// directory, and fileName takes the place of propFilePath. For example, strPath "/app"
			// with fileName "conf" gives m_webappPath "/app/" and m_strConfigPath "/app/conf/",
			// and a null fileName leaves the two paths equal.
			if (strPath == null) {
				// 计算可能的路径,首先尝试获取工作路径
				File directory = new File (".");
				m_strConfigPath = directory.getCanonicalPath ();
				
				m_webappPath = m_strConfigPath + strFileSepa;
				
				if (fileName == null) {
					m_strConfigPath = m_webappPath;
				}
				else {
					m_strConfigPath = m_strConfigPath + strFileSepa + fileName+ strFileSepa;
				}
			}
			else {
				
				if (strPath.endsWith(strFileSepa) == false ) {
					m_webappPath = strPath + strFileSepa;
					m_strConfigPath = strPath + strFileSepa;
				}
				else {
					m_webappPath = strPath;
					m_strConfigPath = strPath;
				}
				if (fileName != null ) {
					m_strConfigPath = m_strConfigPath + fileName+ strFileSepa;
				}
			}//根据路径变量，确定外部的属性文件相对路径
			// Set even when strPropFile is null, which overwrites the static value for every
			// instance.
			propfile= strPropFile;
		}
		catch (Exception e) {
			Logger.error("获取系统配置文件路径出错:" + e.getMessage ());
		}
	}
	
	/**
	 * Synchronized so concurrent callers share one factory. If Hibernate setup fails inside the
	 * constructor, that failed factory stays cached and is not rebuilt.
	 */
	synchronized public DaoFactory getDaoFactory(){
		if(m_DaoFactory == null){
			m_DaoFactory = new DaoFactory(this);
		}	
		return m_DaoFactory ;
	}	
	/**
	 * 根据数据池名称取得数据池
	 * 
	 * @param strPoolName
	 *        数据池名称
	 * @return 与数据池对应的数据源
	 */
	public DataSource getDataSource(String strPoolName,String strPoolKeyName) {
		// Returns null until a subclass assigns the manager.
		if (m_DsManager == null) {
			return null ;
		}
		return m_DsManager.getDataSource(strPoolName,strPoolKeyName) ;
	}
	
	/**
	 * 根据交易表代码取得对应的交易XML描述
	 * 
	 * @param strTradeCode 交易表代码
	 * @return 交易的XML描述
	 */
	public Node getActionNodeFromKey(String strTradeCode) {
		// Trimming lets padded codes match, and a null code is looked up as it is.
		if (strTradeCode != null) {
			strTradeCode = strTradeCode.trim() ;
		}
		return (Node) m_hsActionRelation.get(strTradeCode) ;
	}
	
	/**
	 * 取得数据源管理器实例
	 * @return 数据源管理器实例
	 */
	public DataSourceManager getDsManager() {
		return m_DsManager;
	}
	/**
	 * 取得数据源集合
	 * @return 数据源集合
	 */
	public HashMap getm_dsInfoMaps() {
		return m_dsInfoMaps;
	}
	
	/**
	 * 取得所有的action操作
	 * @return 所有的Action映射
	 */
	public static HashMap getm_hsActionRelation() {
		return m_hsActionRelation;
	}
	
	/**
	 * 返回配置文件的路径
	 * @return 配置文件路径
	 */
	public String getConfigPath() {
		return m_strConfigPath ;
	}
	
	
	/**
	 * 取得该平台的工作库数据池名称
	 * @return 工作库数据池名
	 */
	public String getWorkDbPoolName() {
		return m_workPoolName;
	}
	
	
}
