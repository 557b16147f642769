/*
 * Holds one block number for the native bst_read_diag_ex6 call.
 */
package com.pridaren.plc.comm.siemens.IE.prodave;

public class BstDiagType {

	public short m_blkNr;

}
