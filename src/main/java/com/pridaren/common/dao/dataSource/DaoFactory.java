/*
 * Builds one Hibernate SessionFactory from hibernate.cfg.xml in the owning config's directory and
 * passes it, with an optional pooled DataSource, to each new EntityDAO instance. Construction
 * never throws: a setup failure is logged and recorded in bInitFlag, and after that every
 * makeEntityDAO call logs and returns null.
 */
package com.pridaren.common.dao.dataSource;

import com.pridaren.common.dao.AbstractConfig;
import com.pridaren.common.logger.Logger;

import java.io.File;

import javax.sql.DataSource;

import org.hibernate.SessionFactory;
import org.hibernate.cfg.Configuration;

public class DaoFactory {
	
	//  hibernate会话工厂实例
    private SessionFactory  sessionFactory = null;
    
    //  hibernate配置工厂类
    private Configuration   config = null;

    private boolean 		bInitFlag = false;
    
    private AbstractConfig 	m_Config ; 
    
	public DaoFactory(AbstractConfig pa_Config){
		init(pa_Config,"hibernate.cfg.xml");
	}
	
	private void init(AbstractConfig pa_config, String strConfigFile){
		m_Config = pa_config;
        try {   
            config = new Configuration()
            				.configure(new File(pa_config.getConfigPath() + strConfigFile));
            sessionFactory = config.buildSessionFactory();   
            bInitFlag = true ;
        } catch (Exception er) {
            Logger.error("基于"+pa_config.getConfigPath()+strConfigFile +
            		"文件的hibernate初始化错误:"+er.getMessage());
            bInitFlag = false ; 
        }		
	}
	
	public EntityDAO makeEntityDAO(Class daoClass, String poolname) {
		return makeEntityDAO(daoClass,null,poolname,null) ;
	}
	public EntityDAO makeEntityDAO(Class daoClass) {
		// Uses the work pool name. The null key makes the manager cache the pool under that same
		// name.
		return makeEntityDAO(daoClass,null,this.m_Config.getWorkDbPoolName(),null) ;
	}
	
	public EntityDAO makeEntityDAO(Class daoClass,Class poClass,String dsName,String dsKeyName) {
		try {
			if(!bInitFlag) {
				throw new Exception("DAOFactory未成功创建!");
			}
            // daoClass needs a public no-argument constructor and must implement EntityDAO; if
            // either fails, the exception is caught and null is returned.
            EntityDAO dao = (EntityDAO)daoClass.newInstance();
            DataSource ds = null ;
            // With no pool name the DAO gets a null DataSource, and a null key makes the manager
            // cache the pool under dsName.
            if (dsName != null) {
                ds =  m_Config.getDataSource(dsName,dsKeyName);
            }
            dao.setInitParameter(ds,sessionFactory,poClass);
            return dao;
        } catch (Exception er) {
        	Logger.error("DAOFactory.makeEntityDAO()错误:"+er.getMessage());
            return null;
        }
    }
}
