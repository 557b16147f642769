/*
 * CPU information record that PLCPDClient passes to native as_info_ex6.
 */
package com.pridaren.plc.comm.siemens.IE.prodave;

public class AsInfoType {

	public String m_plcAs;

	public String m_pgAs;

	public String m_mlfb;
}
