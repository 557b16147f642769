package com.pridaren.plc.comm.PLCType;

/**
 * PLC数据项: db_read读入m_value, db_write写出m_value
 */
public class PLCItem {

	/** 数据项名称 */
	public String m_strName;

	/** 数据类型 */
	public int m_iDataType;

	/** 数据长度(字节) */
	public int m_iLength;

	/** 数据值 */
	public byte[] m_value;

	public PLCItem(String name, int dataType, int length) {
		m_strName = name;
		m_iDataType = dataType;
		m_iLength = length;
		m_value = new byte[length];
	}

	/**
	 * 设置首字节的值
	 * @param b 字节值
	 */
	public void setByte(byte b) {
		m_value[0] = b;
	}
}
