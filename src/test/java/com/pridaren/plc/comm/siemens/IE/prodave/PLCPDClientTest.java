/*
 * Tests a client against a local address: it loads and activates connection 1, writes one byte
 * into a data-block item, reads it back, and checks the value. It then expects nonzero codes for
 * failure cases.
 */
package com.pridaren.plc.comm.siemens.IE.prodave;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.pridaren.plc.comm.PLCType.PLCItem;

import org.junit.Test;

public class PLCPDClientTest {

	@Test
	public void writeThenReadDataBlockByte() {
		PLCPDClient client = new PLCPDClient("t_1", "127.0.0.1", (byte) 2, (byte) 2, (byte) 0);
		assertEquals(0, client.LoadConnection(1, client.m_connTbType));
		assertEquals(0, client.SetActiveConnection((short) 1));
		PLCItem item = new PLCItem("db1", 2, 18);
		item.setByte((byte) 0x3a);
		assertEquals(0, client.db_write((short) 60, (byte) 0x02, (short) 2, 1, item));
		PLCItem read = new PLCItem("db1", 2, 18);
		assertEquals(0, client.db_read((short) 60, (byte) 0x02, (short) 2, 1, read));
		assertEquals(0x3a, read.m_value[0]);

		// Only connection 1 was loaded, so activating connection 5 is expected to return a nonzero
		// code.
		assertNotEquals(0, client.SetActiveConnection((short) 5));
		assertNotEquals(0, client.db_read((short) 60, (byte) 0x04, (short) 0, 10, read));
		assertEquals(0, client.UnLoadConnection((short) 1));
		// This repeats the read that succeeded above, so a nonzero result here can only come from
		// unloading connection 1.
		assertNotEquals(0, client.db_read((short) 60, (byte) 0x02, (short) 2, 1, read));
	}
}
