/*
 * Public fields for a program block header: language, type, number, version, lengths, security,
 * names, checksum and CPU type. The arrays start null.
 */
package com.pridaren.plc.comm.siemens.IE.prodave;

public class BstHeaderType {

	public byte m_progLang;

	public byte m_blkType;

	public short m_blkNumber;

	public byte[] m_attribute;

	public byte m_blkVersion;

	public int m_blkLength;

	public int[] m_length;

	public byte m_dynLen;

	public String m_blkSecurity;

	public String m_producerName;

	public String m_blkFamName;

	public String m_blkName;

	public byte m_version;

	public short m_chckSum;

	public int m_cpuType;

	public short m_signture;
}
