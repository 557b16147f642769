/*
 * Loads a database configuration from XML into fields inherited from AbstractConfig. InitParameter
 * reads the main file at m_strConfigPath plus propfile and builds a DataSourceManager from the
 * DSInfo section. It then picks one data source as the working pool and, if a
 * configFile/actionRelation entry names an action file, loads that file from the same directory
 * through setActionHashMap. Both readers turn off external general and parameter entities before
 * parsing.
 */
package com.pridaren.common.config;

import com.pridaren.common.dao.AbstractConfig;
import com.pridaren.common.dao.dataSource.DataSourceManager;
import com.pridaren.common.logger.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.Node;
import org.dom4j.io.SAXReader;

public class DBConfig extends AbstractConfig {
    protected String m_strActionFile;//动作配置文件
    protected HashMap m_hsCurrDBInfo;//保存当前的数据库连接池信息节点
    protected HashMap m_hsUrl;

    public DBConfig() {
    }

    public DBConfig(String cfgPath, String profile) {
        propFilePath = cfgPath;
        propfile = profile;
    }

    public void InitParameter() throws Exception {
        FileInputStream stream = null;

        try {
            File file = new File(m_strConfigPath + propfile);

            stream = new FileInputStream(file);

            SAXReader saxReader = new SAXReader();
            saxReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            saxReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

            Document m_DomDBConfig = saxReader.read(stream);

            Node nodeDom = null;
            Node nodeTemp = null;
            String strWorkPoolName = null;

            m_DsManager = new DataSourceManager();
            nodeDom = m_DomDBConfig.selectSingleNode("/Config/DSInfo");

            if (nodeDom != null) {
                m_dsInfoMaps = m_DsManager.parseDsInfo(nodeDom);

                if (m_dsInfoMaps != null) {
                    nodeDom = m_DomDBConfig.selectSingleNode("/Config/DSInfo/HiberDs");
                    if (nodeDom != null) {
                        strWorkPoolName = nodeDom.getText();

                    }
                    // An absent or empty HiberDs falls back to the first key in the map's
                    // iteration order; if the map is empty, this index throws and the catch below
                    // rethrows it.
                    if (strWorkPoolName == null || strWorkPoolName.equals("")) {
                        strWorkPoolName = (String) m_dsInfoMaps.keySet().toArray()[0];
                        Logger.warn("没有找到Hibernae自己使用的数据库连接池信息,使用了第一个数据源");
                    }
                    m_hsCurrDBInfo = (HashMap) m_dsInfoMaps.get(strWorkPoolName);
                }
            }

            // Assigned even when DSInfo is missing or unparsed; in that case the pool name is null
            // and m_hsCurrDBInfo is left unchanged.
            m_workPoolName = strWorkPoolName;
            nodeDom = m_DomDBConfig.selectSingleNode("/Config/configFile");
            //get actionFile;
            nodeTemp = nodeDom == null ? null : nodeDom.selectSingleNode("actionRelation");
            if (nodeTemp != null) {
                m_strActionFile = nodeTemp.getStringValue();
                if (m_strActionFile != null && !m_strActionFile.equals("")) {
                    // The action file is resolved against the same directory as the main file, so
                    // a value of action.xml is read from m_strConfigPath followed by action.xml.
                    setActionHashMap(m_strConfigPath + m_strActionFile);
                } else {
                    m_strActionFile = null;
                    Logger.warn("没有定义功能代码文件,请检查配置文件！");
                }
            } else {
                Logger.warn("没有定义功能代码文件节点,请检查配置文件！");
            }
        } catch (Exception er) {
            er.printStackTrace();
            throw er;
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Maps each non-blank actionCode under /config/relation to its relation node, and a repeated
     * code keeps the last node. Errors are logged, not thrown.
     */
    public void setActionHashMap(String strTradeFileName) {
        HashMap hsTradeCode = new HashMap();
        FileInputStream fin = null;

        try {
            File file = new File(strTradeFileName);
            fin = new FileInputStream(file);
            SAXReader sReader = new SAXReader();
            sReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            sReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            Node tmpNode;
            Node codeNode;
            String strCode;
            Document doc = sReader.read(fin);
            List lsNode = doc.selectNodes("/config/relation");
            if (lsNode != null) {
                for (int i = 0; i < lsNode.size(); i++) {
                    tmpNode = (Node) lsNode.get(i);
                    codeNode = tmpNode.selectSingleNode("actionCode");
                    // A relation without an actionCode child makes codeNode null, so this line
                    // throws and ends the loop, and the catch only logs it.
                    strCode = codeNode.getStringValue();

                    if (strCode != null && !strCode.trim().equals("")) {
                        hsTradeCode.put(strCode, tmpNode);
                    }
                }
            }
            fin.close();
        } catch (Exception ex) {
            Logger.error("读取交易代码配置文件失败 ！ex=" + ex.getMessage());
        } finally {
            // Assigned in finally, so after any failure the field holds the entries read so far or
            // an empty map, never null.
            m_hsActionRelation = hsTradeCode;
            if (fin != null) {
                try {
                    fin.close();
                } catch (Exception e) {
                }
            }
        }
    }

    public HashMap getm_hsCurrDBInfo() {
        return m_hsCurrDBInfo;
    }

    public HashMap getm_hsUrl() {
        return m_hsUrl;
    }
}
