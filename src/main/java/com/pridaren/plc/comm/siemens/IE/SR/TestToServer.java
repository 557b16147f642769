/*
 * Starts the PLC listener by hand: it fills a PLCServerConfig with a fixed port and pool sizes,
 * stores it under "config", and passes the table to PLCCServer.run.
 */
package com.pridaren.plc.comm.siemens.IE.SR;

import java.util.Hashtable;

/**
 * <p>Title: TestToServer</p>
 * <p>Description: 开放服务端调试类</p>
 */
public class TestToServer {
	public static void main(String[] args) {

		Hashtable<String, Object> m_hsSysParam = new Hashtable<String, Object>();

		PLCServerConfig svrConfig= new PLCServerConfig();
		svrConfig.port = 2000;
		svrConfig.maxConn = 30;
		svrConfig.initThread = 5;
		svrConfig.normalThread =20;
		svrConfig.maxThread = 30;
		svrConfig.sleepTime = 5000;

		// PLCCServer.run looks up this exact key and casts the value to PLCServerConfig.
		m_hsSysParam.put("config",
				svrConfig);
		
		PLCCServer tmpPlcCServer =	new PLCCServer();
		 tmpPlcCServer.run(m_hsSysParam);
		 tmpPlcCServer = null;
	}
}
