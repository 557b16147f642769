package com.pridaren.plc.comm.siemens.IE.SR;

import com.pridaren.common.correspond.socket.socketServer.RunServer;

import java.util.Hashtable;

/**
 * 
 * Java桥接西门子EP代理程序PLC端接口服务类
 * PLCCServer<br>
 */
public class PLCCServer extends RunServer {

    /**系统参数*/
    Hashtable<String, Object> m_hsSysParam = null;

    /**服务配置信息*/
    PLCServerConfig svrConfig = null;
    
    /** 桥接应用程序控制推出标志*/
    boolean bStopFlag;
    
    /**
     * 默认构造方法
     */
    public PLCCServer() {

    }

    /**
     * 构造方法
     * 
     * @param iPort  监听端口
     * @param iMaxConn  最大连接数
     * @param iInitialThread 第一级线程缓冲池线程数
     * @param iNaturalThread 第二级线程缓冲池线程数
     * @param iMaxThread 第三级线程缓冲池线程数
     * @param iSleepTime 无连接时线程进入休眠状态的时间
     * @param serviceName 服务响应处理类名
     * @param ProNumPerThread 每个线程队列最多负责几个套接字连接 
     * @throws Exception 如出现异常抛出
     */
    public PLCCServer(int iPort,
            int iMaxConn,
            int iInitialThread,
            int iNaturalThread,
            int iMaxThread,
            int iSleepTime,
            String serviceName,
            int ProNumPerThread) throws Exception {

        // This constructor stores no parameter table, so m_hsSysParam stays null; stop() writes
        // into that table.
        super(iPort,
                iMaxConn,
                iInitialThread,
                iNaturalThread,
                iMaxThread,
                iSleepTime,
                serviceName,
                ProNumPerThread);
    }

    
    /**
     * 构造方法
     * 
     * @param iPort  监听端口
     * @param iMaxConn  最大连接数
     * @param iInitialThread 第一级线程缓冲池线程数
     * @param iNaturalThread 第二级线程缓冲池线程数
     * @param iMaxThread 第三级线程缓冲池线程数
     * @param iSleepTime 无连接时线程进入休眠状态的时间
     * @param serviceName 服务响应处理类名
     * @param ProNumPerThread 每个线程队列最多负责几个套接字连接
     * @param hsParam 任务参数 
     * @throws Exception 如出现异常抛出
     */
    public PLCCServer(int iPort,
            int iMaxConn,
            int iInitialThread,
            int iNaturalThread,
            int iMaxThread,
            int iSleepTime,
            String serviceName,
            int ProNumPerThread,
            Hashtable hsParam) throws Exception {

        super(iPort,
                iMaxConn,
                iInitialThread,
                iNaturalThread,
                iMaxThread,
                iSleepTime,
                serviceName,
                ProNumPerThread,
                hsParam);
        // Kept so stop() can put its flag into the same table the server was built with.
        m_hsSysParam = hsParam;
    }
    
    /**
     * 桥接应用程序控制推出标志,bStopFlag对外提供了停止监听服务的处理
     */
    public void stop(){
        // Stopping is signalled as the string "true" under key "bStopFlag" in the shared table,
        // not through the bStopFlag field.
        m_hsSysParam.put("bStopFlag", "true");
        // server and iPort are inherited from RunServer.
        server.removeService(iPort);
    }

    /**
     * 启动服务
     * 
     * @param hsSysParam  启动服务系统信息参数
     * @return PLCCServer 类型 
     */
    public PLCCServer run(Hashtable<String, Object> hsSysParam) {
        // This builds and returns a new server; this instance only keeps the table and config. It
        // returns null if building throws, after the stack trace is printed.
        PLCCServer plccServer = null;
        try {
            m_hsSysParam = hsSysParam;
            // The "config" entry must be a PLCServerConfig. If it is missing, reading its port
            // throws, which is caught below, and null is returned.
            svrConfig = (PLCServerConfig) m_hsSysParam.get("config");
            // The handler is named by its fully qualified class name, so moving or renaming
            // PLCCServerProcess means changing this string.
            String serviceName = "com.pridaren.plc.comm.siemens.IE.SR.PLCCServerProcess";
            int port = svrConfig.port;
            int maxConn = svrConfig.maxConn;
            int initThread = svrConfig.initThread;
            int normalThread = svrConfig.normalThread;
            int maxThread = svrConfig.maxThread;
            int sleepTime = svrConfig.sleepTime;
            // One socket connection per thread queue.
            int ProNumPerThread = 1;
            plccServer = new PLCCServer(port, maxConn, initThread, normalThread,
                    maxThread, sleepTime, serviceName, ProNumPerThread,
                    m_hsSysParam);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return plccServer;
    }

    public static void main(String[] args)
    {
        PLCCServer plccSvr = new PLCCServer();
        plccSvr.run(null);
    }
}
