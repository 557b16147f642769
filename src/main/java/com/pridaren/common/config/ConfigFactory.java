/*
 * Creates and caches one DBConfig per key in a static HashMap that all three synchronized
 * makeConfig overloads share, so repeated calls for the same key return the same instance. A new
 * instance comes from the class's no-argument constructor, receives its path through
 * InitConfigPath or setInitConfigPath, and then runs InitParameter; it is stored only after both
 * steps succeed. Any failure is logged and yields null without caching, so a later call tries
 * again. Each successful return adds one to the entry's client count.
 */
package com.pridaren.common.config;

import com.pridaren.common.logger.Logger;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import javax.servlet.ServletConfig;

public class ConfigFactory {

    static class ConfigItem {
        DBConfig config = null;
        int clients = 0;
    }

    private static HashMap m_FactoryMapByClass = new HashMap();

    public static synchronized DBConfig makeConfig(Class pa_className) {
        return makeConfig(pa_className, "");
    }

    /**
     * Keyed by the class alone, so strPath matters only on the first successful call; later calls
     * with a different path get the instance built with the first path.
     */
    public static synchronized DBConfig makeConfig(Class pa_className, String strPath) {
        ConfigItem item = (ConfigItem) m_FactoryMapByClass.get(pa_className);
        if (item == null) {
            item = new ConfigItem();
            try {
                item.config = (DBConfig) pa_className.newInstance();
            } catch (Exception e1) {
                //记录日志
                Logger.error("创建" + pa_className.getName() + "类实例失败:" + e1.getMessage());
                return null;
            }

            try {
                item.config.InitConfigPath(strPath);
                item.config.InitParameter();
            } catch (Exception e2) {
                item.config.m_status = -1;
                Logger.error("读取配置文件出现错误:" + e2.getMessage());
                return null;
            }
            m_FactoryMapByClass.put(pa_className, item);
        }
        item.clients++;
        return item.config;
    }

    public static synchronized DBConfig makeConfig(Class className, ServletConfig sConfig) {
        String strConfigPath = null;
        String strFileName = null;
        String strPropFile = null;
        if(sConfig!=null){
            strConfigPath = sConfig.getServletContext().getRealPath("/");
            strFileName = sConfig.getInitParameter("config");
            strPropFile = sConfig.getInitParameter("dbname");
        }

        // A List key compares by its elements, so two calls share an entry when both the class and
        // the ServletConfig are equal; a null sConfig is a valid element and leaves all three path
        // values null.
        List key = Arrays.asList(new Object[] { className, sConfig });
        ConfigItem item = (ConfigItem) m_FactoryMapByClass.get(key);
        if (item == null) {
            item = new ConfigItem();
            try {
                item.config = (DBConfig) className.newInstance();
            } catch (Exception el) {
                Logger.error("创建" + className.getName() + "类实例失败:" + el.getMessage());
                return null;
            }

            try {
                item.config.setInitConfigPath(strConfigPath, strFileName, strPropFile);
                item.config.InitParameter();
            } catch (Exception er) {
                Logger.error("服务器不可用,读取配置文件出现错误:" + er.getMessage());
                return null;
            }
            m_FactoryMapByClass.put(key, item);
        }
        item.clients++;
        return item.config;
    }
}
