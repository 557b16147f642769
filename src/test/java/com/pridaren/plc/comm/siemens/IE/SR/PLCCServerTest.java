/*
 * Starts a PLCCServer on a free port with a small thread and connection setup, and has a client
 * send one byte. The test expects the server to close that connection, then stops the server and
 * expects new connections to be refused.
 */
package com.pridaren.plc.comm.siemens.IE.SR;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.net.ConnectException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Hashtable;

import org.junit.Test;

public class PLCCServerTest {

	@Test
	public void servesAConnectionThenStops() throws Exception {
		PLCServerConfig config = new PLCServerConfig();
		// Binding port 0 picks a free port, and the socket is closed at once so the server can
		// bind it.
		try (ServerSocket free = new ServerSocket(0)) {
			config.port = free.getLocalPort();
		}
		config.maxConn = 2;
		config.initThread = 1;
		config.normalThread = 1;
		config.maxThread = 2;
		config.sleepTime = 1000;
		Hashtable<String, Object> params = new Hashtable<String, Object>();
		params.put("config", config);
		PLCCServer server = new PLCCServer().run(params);

		try (Socket client = new Socket("127.0.0.1", config.port)) {
			client.setSoTimeout(5000);
			client.getOutputStream().write(0x55);
			// -1 means the server closed its end after handling the connection; the 5-second
			// timeout fails the test instead of letting it hang.
			assertEquals(-1, client.getInputStream().read());
		}
		server.stop();
		assertThrows(ConnectException.class, () -> new Socket("127.0.0.1", config.port).close());
	}
}
