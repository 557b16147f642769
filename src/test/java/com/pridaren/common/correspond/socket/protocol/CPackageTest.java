/*
 * Round-trips a protocol package. packageBytes writes a string, a byte, a short, an int and a long
 * into a body with ProtocolTool, wraps the body in a CPackage with an order type, date, time and a
 * zero, and serialises it. The tests read the package back from a stream and check that truncated
 * or malformed input throws.
 */
package com.pridaren.common.correspond.socket.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.SocketException;
import java.util.Arrays;

import org.junit.Test;

public class CPackageTest {

	private byte[] packageBytes() throws Exception {
		ByteArrayOutputStream content = new ByteArrayOutputStream();
		content.write(ProtocolTool.string2byte("PLC01"));
		content.write(7);
		content.write(ProtocolTool.short2byte((short) 300));
		content.write(ProtocolTool.int2byte(70000));
		content.write(ProtocolTool.long2byte(4294967295L));
		// The body is 5 + 1 + 2 + 4 + 8 = 20 bytes, which is the 20 added to HEAD_LEN in the size
		// check.
		return new CPackage(3, 20261210, 131500, 0, content.toByteArray()).toByteArray();
	}

	@Test
	public void packageReadBackFromStream() throws Exception {
		CPackage pkg = new CPackage(new ByteArrayInputStream(packageBytes()));
		assertEquals(3, pkg.getOrderType());
		assertEquals(20261210, pkg.getIdate());
		assertEquals(131500, pkg.getItime());
		assertEquals(Head.HEAD_LEN + 20, pkg.getPackageSize());
		assertEquals("PLC01", pkg.readString(5));
		assertEquals(7, pkg.readByte());
		assertEquals(300, pkg.readShort());
		assertEquals(70000, pkg.readInt());
		// The long value lies beyond the int range, so all eight bytes must survive the round
		// trip.
		assertEquals(4294967295L, pkg.readLong());
	}

	@Test
	public void truncatedStreamAndShortHeadThrow() throws Exception {
		byte[] b = packageBytes();
		// Dropping the last byte makes the stream end early, which is reported as SocketException.
		assertThrows(SocketException.class, () -> new CPackage(new ByteArrayInputStream(Arrays.copyOf(b, b.length - 1))));
		assertThrows(Exception.class, () -> new Head(new byte[Head.HEAD_LEN - 1]));
		byte[] negative = Arrays.copyOf(b, Head.HEAD_LEN);
		// Writes HEAD_LEN - 1 into the head's last four bytes, and the constructor rejects it with
		// the length error.
		System.arraycopy(ProtocolTool.int2byte(Head.HEAD_LEN - 1), 0, negative, Head.HEAD_LEN - 4, 4);
		assertEquals("包长度异常！", assertThrows(Exception.class, () -> new CPackage(new ByteArrayInputStream(negative))).getMessage());
	}
}
