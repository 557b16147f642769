/*
 * Holds the 20-byte packet header as five big-endian ints: flag at offset 0, command at 4, date at
 * 8, time at 12 and total length at 16. Each field is kept twice, as an int and in buf. The
 * setters update both copies, while parsing copies the incoming bytes into buf and decodes the
 * fields from it.
 */
package com.pridaren.common.correspond.socket.protocol;

class Head {
    public static final int HEAD_LEN = 20;
    private int iflag = 0x55AAAA55;//包头标志
    private int orderType = -1;//命令
    private int idate = -1;//日期
    private int itime = -1;//时间
    private int length;
    /**
     * Serialized header; toByteArray returns this array itself, so changes to the returned array
     * change the header.
     */
    private byte[] buf = new byte[HEAD_LEN];

    /**
     * 构造函数
     */
    public Head() {
    }

    /**
     * 构造函数
     *
     * @param b
     */
    public Head(byte[] b) throws Exception {
        makeHead(b);
    }

    /**
     * 创建包头
     *
     * @param b
     */
    private void makeHead(byte[] b) throws Exception {
        if (b.length < HEAD_LEN) {
            throw new Exception("包头异常！");
        }
        int pos = 0;
        System.arraycopy(b, pos, buf, pos, HEAD_LEN);
        iflag = readInt(buf, pos);
        // pos is advanced before each call, so the reads start at offsets 4, 8, 12 and 16.
        orderType = readInt(buf, pos += 4);
        idate = readInt(buf, pos += 4);
        itime = readInt(buf, pos += 4);
        length = readInt(buf, pos += 4);
    }

    private int readInt(byte[] b, int pos) {
        byte[] bt = new byte[4];
        bt[0] = b[pos++];
        bt[1] = b[pos++];
        bt[2] = b[pos++];
        bt[3] = b[pos];

        return ProtocolTool.byte2int(bt);
    }

    /**
     * 获得包头标志
     *
     * @return iflag
     */
    public int getIflag() {
        return iflag;
    }

    public int getOrderType() {
        return orderType;
    }

    public int getIdate() {
        return idate;
    }

    public int getItime() {
        return itime;
    }

    public int getLength() {
        return length;
    }

    /**
     * 将当前的 iflag 写入包头
     */
    public void setIflag() {
        // Writes the current flag, whether the default or one set earlier, into the first four
        // bytes without changing the field.
        int pos = 0;
        writeInt(this.iflag, pos);
    }

    /**
     * @param iflag 要设置的 iflag
     */
    public void setIflag(int iflag) {
        this.iflag = iflag;
        int pos = 0;
        writeInt(this.iflag, pos);
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
        int pos = 4;
        writeInt(this.orderType, pos);
    }

    public void setIdate(int idate) {
        this.idate = idate;
        int pos = 8;
        writeInt(this.idate, pos);
    }

    public void setItime(int itime) {
        this.itime = itime;
        int pos = 12;
        writeInt(this.itime, pos);
    }

    public void setLength(int length) {
        this.length = length;
        int pos = 16;
        writeInt(this.length, pos);
    }

    public void writeInt(int v, int pos) {
        byte[] b = ProtocolTool.int2byte(v);
        System.arraycopy(b, 0, buf, pos, 4);
    }

    public byte[] toByteArray() {
        return buf;
    }

    public static void main(String[] s) {
        byte[] bs = new byte[8];
        bs[1] = (byte) 200;
        bs[3] = (byte) 200;
        bs[5] = (byte) 200;
        bs[7] = (byte) 200;
        try {
            // An 8-byte array is shorter than HEAD_LEN, so this constructor throws and the empty
            // catch drops the exception.
            new Head(bs);
        } catch (Exception ex) {
        }
    }
}
