/*
 * Represents one framed message: a 20-byte Head followed by a content byte array. Outgoing
 * packages are assembled from header values and content, then serialized with toByteArray.
 * Incoming ones are built from an InputStream, reading the header first and then exactly the
 * content length the header declares. The read methods walk the content through the shared cursor
 * pos, so successive calls consume consecutive bytes, and reset moves the cursor back to the
 * start.
 */
package com.pridaren.common.correspond.socket.protocol;

import java.io.InputStream;
import java.net.SocketException;

public class CPackage implements IPackage {
    private Head head;
    private byte[] content;
    private int pos;

    /**
     * 无参构造函数
     */
    public CPackage() {
        head = new Head();
        content = new byte[0];
        head.setLength(Head.HEAD_LEN);
    }

    /**
     * 有参构造函数
     *
     * @param content
     */
    public CPackage(byte[] content) {
        head = new Head();
        // Keeps the caller's array rather than a copy, and the length becomes HEAD_LEN plus its
        // size, so 10 content bytes give 30.
        this.content = content;
        head.setLength(Head.HEAD_LEN + content.length);
    }

    /**
     * 有参构造函数
     *
     * @param orderType
     * @param idate
     * @param itime
     * @param length
     */
    public CPackage(int orderType, int idate, int itime, int length) {
        head = new Head();
        head.setIflag();
        head.setOrderType(orderType);
        head.setIdate(idate);
        head.setItime(itime);
        head.setLength(length);
        content = new byte[0];
        // Overwrites the length argument set a few lines above, so that argument has no lasting
        // effect; here the length ends as 20, and the next two constructors do the same with their
        // content.
        head.setLength(Head.HEAD_LEN + content.length);
    }

    /**
     * 有参构造函数
     *
     * @param orderType
     * @param idate
     * @param itime
     * @param length
     * @param content
     */
    public CPackage(int orderType, int idate, int itime, int length, byte[] content) {
        head = new Head();
        head.setIflag();
        head.setOrderType(orderType);
        head.setIdate(idate);
        head.setItime(itime);
        head.setLength(length);
        this.content = content;
        head.setLength(Head.HEAD_LEN + content.length);
    }

    /**
     * 有参构造函数（带包头标志）
     *
     * @param iflag
     * @param orderType
     * @param idate
     * @param itime
     * @param length
     * @param content
     */
    public CPackage(int iflag, int orderType, int idate, int itime, int length, byte[] content) {
        head = new Head();
        head.setIflag(iflag);
        head.setOrderType(orderType);
        head.setIdate(idate);
        head.setItime(itime);
        head.setLength(length);
        this.content = content;
        head.setLength(Head.HEAD_LEN + content.length);
    }

    /**
     * 有参构造函数
     *
     * @param in
     */
    public CPackage(InputStream in) throws Exception {
        makePackage(in);
    }

    /**
     * 从输入流中构造出一个包
     *
     * @param in
     * @throws Exception
     */
    private void makePackage(InputStream in) throws Exception {
        byte[] b = new byte[Head.HEAD_LEN];
        read(in, b);
        head = new Head(b);
        // The header length counts the header itself, so a declared length of 28 leaves 8 content
        // bytes; anything under 20 is rejected.
        int contentLen = head.getLength() - Head.HEAD_LEN;
        if (contentLen < 0) {
            throw new Exception("包长度异常！");
        }
        // 按实际收到的数据分段读取,不按包头声明的长度预先分配
        content = in.readNBytes(contentLen);
        // readNBytes returns fewer bytes only when the stream ends first, and that case is treated
        // as a dropped connection.
        if (content.length < contentLen) {
            throw new SocketException("socket 断开！");
        }
    }

    /**
     * Fills the whole array even when a single read returns only part of it, looping until every
     * byte has arrived; end of stream before that counts as a disconnect.
     */
    private void read(InputStream in, byte[] b) throws Exception {
        int temp = 0;
        int l = b.length;
        int i = 0;
        while (temp < l) {
            i = in.read(b, temp, l - temp);
            if (i < 0) {
                throw new SocketException("socket 断开！");
            }
            temp += i;

        }
    }

    /**
     * 获得命令
     *
     * @return
     */
    public int getOrderType() {
        return head.getOrderType();
    }

    /**
     * 获得预留日期
     *
     * @return
     */
    public int getIdate() {
        return head.getIdate();
    }

    /**
     * 获得预留时间
     *
     * @return
     */
    public int getItime() {
        return head.getItime();
    }

    /**
     * Decodes with the platform default charset and advances pos by icount bytes; reading past the
     * end of the content throws IndexOutOfBoundsException.
     */
    public String readString(int icount) {
        byte[] str = new byte[icount];
        System.arraycopy(content, pos, str, 0, icount);
        pos += icount;
        return new String(str);
    }

    public byte readByte() {
        return content[pos++];
    }

    public short readShort() {
        byte[] b = new byte[2];
        b[0] = readByte();
        b[1] = readByte();
        return ProtocolTool.byte2short(b);
    }

    public int readInt() {
        byte[] b = new byte[4];
        b[0] = readByte();
        b[1] = readByte();
        b[2] = readByte();
        b[3] = readByte();
        return ProtocolTool.byte2int(b);
    }

	public long readLong() {
        byte[] b = new byte[8];
        b[0] = readByte();
        b[1] = readByte();
        b[2] = readByte();
        b[3] = readByte();
        b[4] = readByte();
        b[5] = readByte();
        b[6] = readByte();
        b[7] = readByte();
        // Unlike readInt, byte2long treats the first byte as least significant, so bytes 01 00 00
        // 00 00 00 00 00 read as 1.
        return ProtocolTool.byte2long(b);
	}

    /**
     * 获得包的数据数量
     *
     * @return
     */
    public int getPackageSize() {
        return head.getLength();
    }

    public void reset() {
        pos = 0;
    }

    /**
     * 将包转化为byte[]
     *
     * @return
     */
    public byte[] toByteArray() {
        // Allocates the declared length, so the head length must equal HEAD_LEN plus the content
        // length; setContent does not update the length, so call setLength after it.
        byte[] b = new byte[head.getLength()];
        System.arraycopy(head.toByteArray(), 0, b, 0, Head.HEAD_LEN);
        System.arraycopy(content, 0, b, Head.HEAD_LEN, content.length);
        return b;
    }

    /**
     * 设置Order
     *
     * @param orderType
     */
    public void setOrderType(int orderType) {
        head.setOrderType(orderType);
    }

    /**
     * 设置数据包的大小
     *
     * @param length
     */
    public void setLength(int length) {
        head.setLength(length);
    }

    /**
     * 初始化数据域
     */
    public void setContent(byte[] b) {
        // Copies the array and leaves pos where it was, so call reset before reading the new
        // content.
        content = new byte[b.length];
        System.arraycopy(b, 0, content, 0, b.length);
    }

    /**
     * 初始化数据域
     */
    public void setContent(int b, byte[] bs) {
        // Prefixes one byte, and the cast keeps only the low 8 bits of b, so 0x1FF is stored as
        // 0xFF.
        content = new byte[bs.length + 1];
        content[0] = (byte) b;
        System.arraycopy(bs, 0, content, 1, bs.length);
    }

    /**
     * 初始化数据域
     */
    public void setContent(int b) {
        content = new byte[1];
        content[0] = (byte) b;
    }
}
