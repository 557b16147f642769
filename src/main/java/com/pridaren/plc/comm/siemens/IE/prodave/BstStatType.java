/*
 * Block status record passed to PLCPDClient's native bst_read_stat_ex6.
 */
package com.pridaren.plc.comm.siemens.IE.prodave;

public class BstStatType {
	public short blkType;
	public short blkNumber;
	public String blkName;
	public byte blkVersion;
	public int blkLength;
	public String blkSecurity;

}
