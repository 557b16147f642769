/*
 * Wraps a native library, loaded once when the class initializes, to talk to a PLC. As main shows,
 * a caller loads a numbered connection, makes that number active, reads or writes data-block areas
 * through a PLCItem, then unloads the connection. LoadConnection parses the dotted address in a
 * ConnTableType into four shorts before the native call. Each public method returns the native
 * integer result unchanged.
 */
package com.pridaren.plc.comm.siemens.IE.prodave;

import com.pridaren.opc.clients.jcpp.property.PropertyLoader;
import com.pridaren.plc.comm.PLCType.PLCItem;

import java.util.Properties;

public class PLCPDClient {

	/**
	 * Built by the constructor. LoadConnection uses the table passed in as an argument, and main
	 * passes this field explicitly.
	 */
	protected ConnTableType m_connTbType;
	public String m_strkey;
	/**
	 * Declared before the static block, so the properties are loaded first; the static
	 * initializers run in source order.
	 */
	protected static Properties props = PropertyLoader
			.loadProperties(PLCPDClient.class);

	static {
		// A missing "library.path" entry makes loadLibrary throw a NullPointerException, which is
		// printed here. A library that cannot be found raises UnsatisfiedLinkError, which this
		// catch does not take, so class initialization fails.
		try {
			System.loadLibrary(props.getProperty("library.path"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public PLCPDClient(String key, String connAddr, byte addrType, byte slotNr, byte rackNr) {
		this.m_strkey = key;
		this.m_connTbType = new ConnTableType(connAddr, addrType, slotNr, rackNr);
	}

	/**
	 * Uses the fixed access point name "S7ONLINE".
	 */
	public int LoadConnection(int conNr, ConnTableType connTbType) {
		return LoadConnection(conNr, "S7ONLINE", connTbType);
	}

	/**
	 * Input that is not four dot-separated numbers fails. Fewer than three dots throws
	 * StringIndexOutOfBoundsException, and a non-numeric part throws NumberFormatException, before
	 * any native call.
	 */
	public int LoadConnection(int conNr, String accessPoint, ConnTableType connTbType) {

		short ip0 = -1;
		short ip1 = -1;
		short ip2 = -1;
		short ip3 = -1;
		byte bAddrType = -1;
		byte bSlotNr = -1;
		byte bRackNr = -1;

		int index = -1;
		int start = -1;
		index = connTbType.m_strConnAddr.indexOf(".");
		ip0 = Short.parseShort(connTbType.m_strConnAddr.substring(0, index));
		start = index;
		index = connTbType.m_strConnAddr.indexOf(".", index + 1);
		ip1 = Short.parseShort(connTbType.m_strConnAddr.substring(start + 1, index));
		start = index;
		index = connTbType.m_strConnAddr.indexOf(".", index + 1);
		ip2 = Short.parseShort(connTbType.m_strConnAddr.substring(start + 1, index));
		start = index;
		index = connTbType.m_strConnAddr.indexOf(".", index + 1);
		ip3 = Short.parseShort(
				connTbType.m_strConnAddr.substring(start + 1, connTbType.m_strConnAddr.length()));
		// Address type, slot and rack are passed through as given.
		bAddrType = connTbType.m_bAddrType;
		bSlotNr = connTbType.m_bSlotNr;
		bRackNr = connTbType.m_bRackNr;

		return LoadConnection_ex6(conNr, accessPoint, ip0, ip1, ip2, ip3, bAddrType, bSlotNr, bRackNr);
	}

	public int UnLoadConnection(short conNr) {
		return UnLoadConnection_ex6(conNr);
	}

	public int SetActiveConnection(short conNr) {
		return SetActiveConnection_ex6(conNr);
	}

	/**
	 * db_read_ex6 is not declared synchronized, so reads do not take the instance lock that writes
	 * and connection calls take.
	 */
	public int db_read(short dbNr, byte dataType, short startNr, int amount, PLCItem item) {
		return db_read_ex6(dbNr, dataType, startNr, amount, item);
	}

	/**
	 * The native write is synchronized on this instance, like the connection calls.
	 */
	public int db_write(short dbNr, byte dataType, short startNr, int amount, PLCItem item) {
		return db_write_ex6(dbNr, dataType, startNr, amount, item);
	}

	// 建立连接
	private synchronized native int LoadConnection_ex6(int conNr, String accessPoint, short ip0, short ip1, short ip2,
			short ip3, byte addrType, byte slotNr, byte rackNr);

	// 释放连接
	private synchronized native int UnLoadConnection_ex6(short conNr);

	// 激活连接标识
	private synchronized native int SetActiveConnection_ex6(short conNr);

	// 设置密码
	private synchronized native int SetPassword_ex6(short conNr, String password);

	// 取消密码
	private synchronized native int UnSetPassword_ex6(short conNr);

	// 读DB区
	private native int db_read_ex6(short dbNr, byte dataType, short startNr, int amount, PLCItem item);

	// 写DB区
	private synchronized native int db_write_ex6(short dbNr, byte dataType, short startNr, int amount, PLCItem item);

	// 比较位点值
	private native int mb_bittest_ex6(short byteNr, short bitNr, PLCItem item);

	// 设置位点值
	private synchronized native int mb_setbit_ex6(short byteNr, short bitNr, byte value);

	// field_read_ex6与field_write_ex6操作的区域暂时未知
	// 以下方法需要进一步测试
	private native int field_read_ex6(byte fieldType, short fieldNr, short startNr, int amount, int dataType,
			PLCItem item);

	private synchronized native int field_write_ex6(byte fieldType, short fieldNr, short startNr, int amount,
			int dataType, PLCItem item);
	// field_read_ex6与field_write_ex6操作的区域暂时未知
	// 以上方法需要进一步测试

	// 读取CPU基本信息
	private native int as_info_ex6(int conNr, AsInfoType info, int infoType);

	// 读取CPU运行状态
	private native int as_zustand_ex6(byte conNr);

	// 读取缓冲区块数量，待测试
	private native int db_buch_ex6(int conNr, short[] dbNrs, int count);

	// 读诊断缓冲区条目，待测试 m_eventID:事件id,m_eventInfo事件
	private native int bst_read_diag_ex6(byte blkType, short blkNr, int offset, int length, BstDiagType diag,
			int bufSize);

	// 获取指定块的状态，待测试
	private native int bst_read_stat_ex6(byte blkType, int blkNr, BstStatType stat, int bufSize);

	// 获取功能块所需存储空间情况，待测试
	private native int bst_read_ex6(byte blkType, short blkNr, int amount, byte[] func, int size);

	// 读取诊断时钟记录，待测试
	private native int read_diag_buf_ex6(int conNr,byte[] amount,int buf_size);
	
	
	
	/**
	 * Example sequence: load connection 1, activate 1, read one unit from DB 60 at start 3 into
	 * the item, set one byte and write it at start 2, then unload 1.
	 */
	public static void main(String args[]){
		PLCPDClient client = new PLCPDClient("t_1",	"192.168.10.46", (byte)2, (byte)2, (byte)0);
		// The same connection number 1 is used for loading, activating and unloading.
		int ret = client.LoadConnection(1, "S7ONLINE" , client.m_connTbType);
		ret = client.SetActiveConnection((short)1);
		PLCItem item = new PLCItem("db1",2,18);
		ret = client.db_read((short)60, (byte) 0x02, (short)3, 1, item);
		
		item.setByte((byte) 0x3a);
		ret = client.db_write((short)60, (byte) 0x02, (short)2, 1,item);
		ret = client.UnLoadConnection((short)1);
	}
}
