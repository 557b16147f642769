/*
 * Turns DataSource XML entries into per-name connection settings and lazily builds one DBCP
 * connection pool per key on the first request. parseDsInfo must run first, because getDataSource
 * reads the map it stores. Each pool and its PoolingDataSource are then cached under the key, so
 * later calls return the same DataSource. release closes every pool and drops all three tables.
 */
package com.pridaren.common.dao.dataSource;

import com.pridaren.common.logger.Logger;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import javax.sql.DataSource;

import org.apache.commons.dbcp.ConnectionFactory;
import org.apache.commons.dbcp.DriverManagerConnectionFactory;
import org.apache.commons.dbcp.PoolableConnectionFactory;
import org.apache.commons.dbcp.PoolingDataSource;
import org.apache.commons.pool.ObjectPool;
import org.apache.commons.pool.impl.GenericObjectPool;
import org.dom4j.Node;

public class DataSourceManager {
 	// dbcp需要配置的连接URL的几个属性配置项名字
    private static final String JDBCDRIVER = "DriverClassName" ;
    /**
     * Keys into a dsItem map, matching the element names that parseDsInfo stores.
     */
    private static final String USERNAME = "DBUserName" ;
    private static final String PASSWORD = "DBPassword" ;
    
	
	//  数据源
	private Hashtable dsTable = null;

	// 池
	private Hashtable dpTable = null ;
	
	// 数据源信息
	private HashMap dsInfos = null;
	
		
	public DataSourceManager () {
		dsTable = new Hashtable();dpTable = new Hashtable();
	}

	
	/**
	 * 取得特定数据源的JDBC驱动程序类名
	 * @param dsItem
	 * @return
	 */
	public static String getJdbcClassName(HashMap dsItem) {
		return (String)dsItem.get(JDBCDRIVER) ;
	}
	/**
	 * 取得特定数据源的用户名
	 * @param dsItem
	 * @return
	 */
	public static String getUserName(HashMap dsItem) {
		return (String)dsItem.get(USERNAME);
	}
	/**
	 * 取得特定数据源的密码
	 * @param dsItem
	 * @return
	 */
	public static String getPassword(HashMap dsItem) {
		return (String)dsItem.get(PASSWORD);
	}	
	
	/* 配置文件样例
	*  <DataSource>
	 	<Label>sales</Label>
        <Name> sales </Name>
        <ConnPara>
        	<DriverClassName></DriverClassName>  连接驱动类
        	<DsType></DsType> 数据库类型(如Oracle,Sybase,Informix等等)
        	<MaxActive></MaxActive> 线程池同时连接的最大数量
        	<MaxWait></MaxWait> 取连接的最大等待时间
        	<DBHost></DBHost> 数据库服务器地址
        	<DBPort></DBPort> 数据库服务器端口
        	<DBSID></DBSID> 数据库名(对Oracle, 表示数据库服务器实例的SID)
        	<DBUserName></DBUserName> 用户名
			<DBPassword></DBPassword> 密码
			<URLPREFIX></URLPREFIX> 连接URL的前缀(如jdbc:oracle:thin:@)
			<PingQuery></PingQuery> 保活查询sql,建议使用该配置
		</ConnPara>
     </DataSource>
	 * 
	 */
	/** 
	 * 解析数据源信息
	 * 
	 * @param pa_Node dispatcher节点 
	 * @return HashMap 数据源信息列表 
	 * @throws Exception
	 */
	public HashMap parseDsInfo(Node pa_Node) throws Exception {
		// A null node is an error. A node with no DataSource children only logs a warning and
		// returns null, and any earlier map stays in place.
		if(pa_Node == null) {
			throw new Exception("没有解析到任何DataSource信息!");
		}
		List list = pa_Node.selectNodes("DataSource");
		try {
			int iTotal = list.size();
			if (iTotal > 0) {
				dsInfos = new HashMap();
				Node nodeTemp = null,nodeItem = null;
				Iterator it = list.iterator();
				while( it.hasNext()) {
					Node nodeDs = (Node ) it.next();
					// Label, Name, ConnPara, DriverClassName, URLPREFIX, DBHost, DBPort, DBSID,
					// DBUserName and DBPassword must exist, since their text is read without a
					// null check. DsType falls back to an empty string, and MaxActive, MaxWait and
					// PingQuery fall back to null.
					HashMap dsItem = new HashMap();
					nodeTemp = nodeDs.selectSingleNode("Label");
					String strLabel = nodeTemp.getText();
					dsItem.put("Label",strLabel);
					
					nodeTemp = nodeDs.selectSingleNode("Name");
					String strDsName = nodeTemp.getText();
					dsItem.put("Name",strDsName);
			
					nodeTemp = nodeDs.selectSingleNode("ConnPara");
					nodeItem = nodeTemp.selectSingleNode("DriverClassName");
					dsItem.put("DriverClassName",nodeItem.getText());
					
					nodeItem = nodeTemp.selectSingleNode("DsType");
					if (nodeItem != null) {
						dsItem.put("DsType",nodeItem.getText());
					} else {
						dsItem.put("DsType","") ;
					}
					
					nodeItem = nodeTemp.selectSingleNode("URLPREFIX");
					dsItem.put("URLPREFIX",nodeItem.getText());
					
					nodeItem = nodeTemp.selectSingleNode("DBHost");
					dsItem.put("DBHost",nodeItem.getText());
					
					nodeItem = nodeTemp.selectSingleNode("DBPort");
					dsItem.put("DBPort",nodeItem.getText());
					
					nodeItem = nodeTemp.selectSingleNode("DBSID");
					dsItem.put("DBSID",nodeItem.getText());
					
					nodeItem = nodeTemp.selectSingleNode("DBUserName");
					dsItem.put("DBUserName",nodeItem.getText());
					
					nodeItem = nodeTemp.selectSingleNode("DBPassword");
					dsItem.put("DBPassword",nodeItem.getText());
					
					nodeItem = nodeTemp.selectSingleNode("MaxActive");
					dsItem.put("MaxActive",nodeItem == null ? null : nodeItem.getText());

					nodeItem = nodeTemp.selectSingleNode("MaxWait");
					dsItem.put("MaxWait",nodeItem == null ? null : nodeItem.getText());
					
					nodeItem = nodeTemp.selectSingleNode("PingQuery");
					dsItem.put("PingQuery",nodeItem == null ? null : nodeItem.getText());
					
					// Keyed by the untrimmed Name text, so a repeated name replaces the earlier
					// entry.
					dsInfos.put(strDsName,dsItem);
				}
				return dsInfos ;
			} else {
				Logger.warn("没有找到任何DataSource信息!");
				return null;
			}
		} catch (Exception e) {
			// A missing required element throws inside the loop before its entry is stored. If
			// earlier entries were stored, they are returned and the rest are skipped; for
			// example, with three entries and the second broken, only the first is kept.
			if(dsInfos != null && dsInfos.size() > 0){
				Logger.error("解析DataSource信息时部分出错:"+e.getMessage());
				return dsInfos ;
			}else{
				throw new Exception("解析DataSource信息出错:"+e.getMessage()) ; 
			}
		} 

	}  
	
	
	/**
	 * 取得特定名字的数据源
	 * 
	 * @param dataSourceName 数据源名
	 * @return 特定数据源
	 */
	public synchronized DataSource getDataSource(String dataSourceName,String dsKeyName){
		try {
			// The key lets one configured data source back several separate pools; without a key,
			// the name serves as the key.
			if(dsKeyName == null){
				dsKeyName = dataSourceName;
			}
			// The method is synchronized, so two threads asking for the same new key do not both
			// build a pool.
			DataSource ds = (DataSource) dsTable.get(dsKeyName);
			if (ds == null) {
				// No connection pool was found, so create one instead
				return getDBCPPoolingDataSource(dataSourceName,dsKeyName);
			}else{
				return ds;
			}
		} catch (Exception er) {
			Logger.error("获取数据源连接池" + dataSourceName + "失败:"+er.getMessage());
			return null;
		} 
	}
	
	private DataSource getDBCPPoolingDataSource(String dsName,String dsKeyName) throws Exception{
		if(dsInfos == null){
			throw new Exception("没有数据源配置信息");
		}
		// Settings are looked up by the configured name, not by the cache key.
		HashMap dsItem = (HashMap) dsInfos.get(dsName);
		if(dsItem == null){
			throw new Exception("找不到 "+dsName+"数据源配置信息");
		}
        // 取得连接URI的属性
        String driver = (String) dsItem.get("DriverClassName");
		if (driver == null) {
			throw new Exception(dsName + "." + "DriverClassName" + " 在数据库属性文件中没有定义");
		}
        
		String dbUserName = (String)dsItem.get("DBUserName");
		if (dbUserName == null) {
			throw new Exception(dsName + "." + "DBUserName" + " 在数据库属性文件中没有定义");	
		}
		String dbPassword = (String)dsItem.get("DBPassword");
		if (dbPassword == null) {
			throw new Exception(dsName + "." + "DBPassword" + " 在数据库属性文件中没有定义");	
		}
		
		String connectURI = null;
		try {
			connectURI = getConnectUrl(dsItem,driver);
		} catch (Exception ex) {
			throw new Exception (dsName+ex.getMessage());
		}
            
        // 池化最大连接数
        String maxactive = (String)dsItem.get("MaxActive");
        // A missing or non-numeric MaxActive gives 2. The same count is used for both maxActive
        // and maxIdle.
        int maxActiveCount = 0;
        try {
            maxActiveCount = Integer.parseInt(maxactive);
        } catch (Exception er) {
            maxActiveCount = 2;
        }

        // 连接最大等待时间
        String maxTimeOut = (String) dsItem.get("MaxWait");
        long maxwait = 0 ;
        try {
        	// Parsed as an int and then widened; a missing or invalid value gives 5000. In
        	// commons-pool this is how many milliseconds a borrow blocks, when all connections are
        	// in use, before it fails.
        	maxwait = Integer.parseInt(maxTimeOut);
		} catch (Exception er) {
			maxwait = 5000L;
		}
		
      	String ping_query  = (String)dsItem.get("PingQuery");
        
        // 设置连接驱动
        Class.forName(driver);
        ConnectionFactory connectionFactory =
            new DriverManagerConnectionFactory(connectURI, dbUserName, dbPassword);

        ObjectPool connectionPool = new GenericObjectPool(null,
        												maxActiveCount,		// maxActive
        												GenericObjectPool.WHEN_EXHAUSTED_BLOCK, // whenExhaustedAction
                                                        maxwait,		// maxWait
                                                        maxActiveCount,		// maxIdle
                                                        true,			// testOnBorrow
                                                        false);				// testOnReturn
		
 		// A blank ping query becomes null, so no validation query is passed; a non-blank one is
 		// passed untrimmed.
 		if(ping_query != null && ping_query.trim().length() < 1){
			ping_query = null;        	
        } 
        
        // 构造时将自身注册为连接池的对象工厂
        new PoolableConnectionFactory(connectionFactory,
        													connectionPool,
                                                            null,
                                                            ping_query,
                                                            false,// defaultReadOnly
                                                            true);// defaultAutoCommit
        																
        // This must come after the PoolableConnectionFactory construction, because borrowing needs
        // the factory that it sets on the pool.
        PoolingDataSource dataSource = new PoolingDataSource(connectionPool);
        if(dsKeyName == null){
        	dsKeyName = dsName;
        }
        // Both tables share the key, so getConnPool and release can reach the pool behind each
        // cached DataSource.
        dpTable.put(dsKeyName,connectionPool);
        dsTable.put(dsKeyName,dataSource);
        Logger.info("创建连接池成功:" + dsKeyName);
        return dataSource;
	}
	
	public static String getConnectUrl(HashMap dsItem, String driver) throws Exception {
		// Separator placed before the database name; a driver that matches none of the names below
		// keeps ":".
		String strDriver = ":";
        String urlPrefix = (String) dsItem.get("URLPREFIX");
		if (urlPrefix == null) {
			throw new Exception(".URLPREFIX 没有在配置文件中定义.");	
		}
        
        String dbHost = (String) dsItem.get("DBHost");
		if (dbHost == null) {
			throw new Exception(".DBHost 没有在配置文件中定义.");	
		}
		
        String dbPort = (String) dsItem.get("DBPort");
		if (dbPort == null) {
			throw new Exception(".dbPort 没有在配置文件中定义.");	
		}
		
 		String dbName = (String) dsItem.get("DBSID");
		if (dbName == null) {
			throw new Exception(".DBName 没有在配置文件中定义.");	
		}
       
       	// Matching is a case-sensitive substring search in this order, so the first name found
       	// wins; for example, com.mysql.jdbc.Driver gives "/".
       	if (driver.indexOf("oracle") >= 0) {
        	strDriver = ":";
        } else if (driver.indexOf("sqlserver") >= 0 ) {
        	strDriver = ";";
        } else if (driver.indexOf("sybase") >= 0 || driver.indexOf("mysql") >= 0 ){
        	strDriver = "/";
        } else if (driver.indexOf("odbc") >= 0) {
        	strDriver = ":";
        }
        
        // An empty port or database name is skipped together with its separator. Example: prefix
        // "jdbc:oracle:thin:@", host "db1", port "1521" and SID "orcl" with an oracle driver give
        // "jdbc:oracle:thin:@db1:1521:orcl"; the same parts with a sqlserver driver end in
        // ";orcl".
        String connectURL = urlPrefix+dbHost;
        if (dbPort.length() > 0) {
        	connectURL = connectURL + ":" + dbPort;
        }
        if (dbName.length() > 0) {
            connectURL = connectURL + strDriver + dbName;
        }
        return connectURL ;
	}

	/**
	 * 销毁所有连接
	 */
	public void release() {

		// A failure while closing one pool stops the loop and is only logged; the tables are set
		// to null either way.
		if(dpTable != null){
			try {
				Iterator iter = dpTable.values().iterator();
				GenericObjectPool pool = null ;
				while(iter.hasNext()){
					pool = (GenericObjectPool)iter.next();
					pool.close();
				}
				dpTable.clear();		
			} catch(Exception ex1){
				Logger.warn("清除连接池时失败:"+ex1.getMessage());
			}	
		}
		dpTable = null;
		if(dsTable != null){
			dsTable.clear();
		}
		// With the tables null, later getDataSource calls log an error and return null.
		dsTable = null;
		if(dsInfos != null){
			dsInfos.clear();
		}
		dsInfos = null;

		
	}

	/**
	 * 根据关键字取得连接池
	 * @param keyName 数据源关键字
	 * @return 连接池
	 */
	public GenericObjectPool getConnPool(String keyName){
		// Returns null for a key whose pool was never built.
		return (GenericObjectPool)dpTable.get(keyName);

	}
	
}
