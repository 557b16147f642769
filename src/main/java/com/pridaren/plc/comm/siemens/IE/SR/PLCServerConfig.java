/*
 * Public fields read by PLCCServer.run to size the listener and its thread pools; plcIp and
 * plcPort are not read there.
 */
package com.pridaren.plc.comm.siemens.IE.SR;

/**
 * 
 * PLCServer配置Bean<br>
 */
public class PLCServerConfig {

    /** PLC服务端监听端口*/
    public int port;
    
    /** 最大连接数*/
    public int maxConn;
    
    /** 初始默认线程数*/
    public int initThread;

    /**
     * Passed by PLCCServer.run as the second-level thread pool size.
     */
    public int normalThread;
    
    /** 最大线程数*/
    public int maxThread;

    /** 无连接情况下等待时间*/
    public int sleepTime;
    
    /** 西门子模块IP地址*/
    public String plcIp;
    
    /** 西门子模块端口*/
    public int plcPort;
}
