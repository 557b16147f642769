/*
 * Pairs a dotted IPv4 address string with address type, slot and rack; PLCPDClient.LoadConnection
 * splits the string into four numbers.
 */
package com.pridaren.plc.comm.siemens.IE.prodave;

public class ConnTableType {

	public String m_strConnAddr;

	public byte m_bAddrType;

	public byte m_bSlotNr;

	public byte m_bRackNr;

	public ConnTableType(String connAddr, byte addrType, byte slotNr, byte rackNr) {
		m_strConnAddr = connAddr;
		m_bAddrType = addrType;
		m_bSlotNr = slotNr;
		m_bRackNr = rackNr;
	}

}
