/*
 * Checks the utility classes: the reversible string cipher in CommonTools and its check character,
 * and DES round trips with raw and Base64 output. It also covers random hex ids, date string
 * conversion and validation, access to delimited fields, and rolling days across month and year
 * ends.
 */
package com.pridaren.common.tools;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;

public class ToolsTest {

	@Test
	public void gd97CipherRoundTripAndCheckDigit() {
		String enc = CommonTools.getEnString("Admin_01");
		assertEquals("Admin_01", CommonTools.getDenString(enc));
		char last = enc.charAt(enc.length() - 1);
		// Only the last character is changed, to another value; decoding then gives an empty
		// string, so that character works as a check.
		String changed = enc.substring(0, enc.length() - 1) + (last == '9' ? '0' : (char) (last + 1));
		assertEquals("", CommonTools.getDenString(changed));
	}

	@Test
	public void desRoundTrips() throws Exception {
		// The key is longer than eight bytes, and the round trip works with it as given.
		byte[] rawKey = "12345678key".getBytes();
		byte[] enc = DESEncrypt.encryptByte(rawKey, "示例测试公司".getBytes("UTF-8"));
		assertEquals("示例测试公司", new String(DESEncrypt.decryptByte(rawKey, enc), "UTF-8"));
		DESEncrypt des = new DESEncrypt();
		assertEquals("plain text", new String(des.decrypt(des.encrypt("plain text"))));
		String encStr = DESEncrypt.encryptStr(rawKey, "示例测试公司".getBytes("UTF-8"));
		// encryptStr returns Base64 text, and decoding it gives ciphertext that decryptByte turns
		// back into the original bytes.
		assertArrayEquals("示例测试公司".getBytes("UTF-8"), DESEncrypt.decryptByte(rawKey, Base64.getDecoder().decode(encStr)));
	}

	@Test
	public void randomIdsAreDistinctHex16() {
		String a = ProviderRandom.getRanDom();
		assertTrue(a.matches("[0-9a-f]{16}"));
		// Results of two separate calls must differ.
		assertNotEquals(a, ProviderRandom.getRanDom("x"));
	}

	@Test
	public void dateConversionsAndChecks() throws Exception {
		// Mode 0 takes the date and time as written; mode 1 on a date alone fills in the last
		// second of the day, and changeDateTimeFromStr with mode 2 fills in the first.
		assertEquals("20261210130500", StrTools.getStrDateTimeFromStr("2026-12-1013:05:00", 0));
		assertEquals("20261210235959", StrTools.getStrDateTimeFromStr("2026-12-10", 1));
		assertEquals("20261210000000", StrTools.changeDateTimeFromStr("2026-12-10", 2));
		assertEquals("2026-12-10 13:05:00", StrTools.getStandardTime("20261210130500", 0));
		assertEquals("20261210", StrTools.getDateTimeFromStr("2026-12-10"));
		// isDate accepts eight digits, optionally followed by an HH:mm:ss time; month 13, hour 24,
		// dotted input and a non-digit time are all rejected.
		assertTrue(StrTools.isDate("20261210"));
		assertTrue(StrTools.isDate("2026121023:05:00"));
		assertFalse(StrTools.isDate("20261310"));
		assertFalse(StrTools.isDate("2026121024:00:00"));
		assertFalse(StrTools.isDate("2026.1.1"));
		assertFalse(StrTools.isDate("20261210ab:cd:ef"));
		assertEquals(new SimpleDateFormat("EEEE", Locale.CHINA).format(new Date()), StrTools.getWeek());
	}

	@Test
	public void delimitedStrings() {
		String s = "1,2,3,aa,b";
		// StrTimes counts fields, so four commas give five.
		assertEquals(5, StrTools.StrTimes(s, ","));
		assertEquals("1", StrTools.GetStrFlag(s, ",", 0));
		assertEquals("aa", StrTools.GetStrFlag(s, ",", 3));
		// An index past the last field gives an empty string.
		assertEquals("", StrTools.GetStrFlag(s, ",", 5));
		// strLocate compares ignoring case and returns the field index, or -1 when the value is
		// absent.
		assertEquals(3, StrTools.strLocate(s, "AA", ","));
		assertEquals(-1, StrTools.strLocate(s, "zz", ","));
		// With an int third argument it returns the index just after the nth delimiter: the second
		// comma in ab,cd,ef sits at 5, giving 6.
		assertEquals(6, StrTools.strLocate("ab,cd,ef", ",", 2));
		// a leading delimiter opens an empty first field
		assertEquals("", StrTools.GetStrFlag(",1,aa", ",", 0));
		assertEquals(2, StrTools.strLocate(",1,aa", "aa", ","));
		assertEquals("", CommonTools.GetStrFlag(",1,aa,", ",", 0));
		assertEquals("1", CommonTools.GetStrFlag(",1,aa,", ",", 1));
		// GetSomeStrFlag joins the fields from the first index to the last, both included, each
		// followed by the delimiter.
		assertEquals("a,b,", StrTools.GetSomeStrFlag("a,b,c", ",", 0, 1));
		assertEquals("c,", StrTools.GetSomeStrFlag("a,b,c", ",", 2, 2));
	}

	@Test
	public void rollDayAcrossYearEnd() throws Exception {
		SimpleDateFormat fm = new SimpleDateFormat("yyyyMMdd");
		// Adding or subtracting days carries across the month and year boundary.
		assertEquals("20270102", fm.format(CommonTools.rollDayOfMonth(fm.parse("20261230"), 3, false)));
		assertEquals("20261230", fm.format(CommonTools.rollDayOfMonth(fm.parse("20270102"), -3, false)));
		assertEquals("20271210", fm.format(CommonTools.rollDayOfMonth(fm.parse("20261215"), 360, false)));
		SimpleDateFormat fmTime = new SimpleDateFormat("yyyyMMddHHmmss");
		// With true, the result carries a time of 12:00:00 instead of the input's 15:30:00.
		assertEquals("20261211120000", fmTime.format(CommonTools.rollDayOfMonth(fmTime.parse("20261210153000"), 1, true)));
	}
}
