/*
 * Reading contract for a package: its command, then sequential typed content reads.
 */
package com.pridaren.common.correspond.socket.protocol;

public interface IPackage {
    public int getOrderType();

    public String readString(int icount);

    public byte readByte();

    public short readShort();

    public int readInt();

}
