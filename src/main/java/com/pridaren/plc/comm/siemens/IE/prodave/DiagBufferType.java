/*
 * One diagnostic event: a numeric ID plus info and timestamp strings.
 */
package com.pridaren.plc.comm.siemens.IE.prodave;

public class DiagBufferType {
	
	/**
	 * 事件ID
	 */
	public short m_eventID;
	/**
	 * 事件当前状态或具体信息
	 */
	public String m_eventInfo;
	/**
	 * 事件产生的时间戳
	 */
	public String m_timeStamp;
}
