/*
 * Static conversions between numbers, strings and byte arrays for the socket protocol. The int and
 * short conversions put the most significant byte first, while long2byte and byte2long put the
 * least significant byte first, and each pair is the other's inverse. String conversions use the
 * platform default charset, and the padding overloads fill on the right with spaces, measured in
 * encoded bytes.
 */
package com.pridaren.common.correspond.socket.protocol;

public class ProtocolTool {

    /**
     * long类型转换成byte类型数据
     *
     * @param v
     * @return
     */
    public static byte[] long2byte(long v) {
       byte[] buf = new byte[8];
       for (int i = 0; i < buf.length; i++) {
           // Takes the low byte on each pass, so 129 becomes 81 00 00 00 00 00 00 00 in hex.
           buf[i] = (byte) (v & 0xff);
           v >>= 8;
       }
       return buf;
    }

    /**
     * int类型转换成byte类型数据
     *
     * @param v
     * @return
     */
    public static byte[] int2byte(int v) {
       byte[] b = new byte[4];

       // Most significant byte first, so 129 becomes 00 00 00 81 in hex.
       b[0] = (byte) (v >>> 24 & 255);
       b[1] = (byte) (v >>> 16 & 255);
       b[2] = (byte) (v >>> 8 & 255);
       b[3] = (byte) (v >>> 0 & 255);
       return b;
    }

    /**
     * short类型转换成byte类型数据
     *
     * @param v
     * @return
     */
    public static byte[] short2byte(short v) {
       byte[] b = new byte[2];
       b[0] = (byte) (v >>> 8 & 255);
       b[1] = (byte) (v >>> 0 & 255);
       return b;
    }

    /**
     * byte类型转换成int类型数据
     *
     * @param b
     * @return
     */
    public static int byte2int(byte[] b) {
       // Masking with 255 stops sign extension, so a byte holding 200 adds 200 rather than -56;
       // only the first four bytes are read.
       return (b[0] & 255) << 24 | (b[1] & 255) << 16 | (b[2] & 255) << 8 |
               (b[3] & 255) << 0;
    }

    /**
     * byte类型转换成long类型数据
     *
     * @param b
     * @return
     */
    public static long byte2long(byte[] b) {
       long r = 0;
       // Walks from the last byte to the first, which makes b[0] the lowest byte; any array length
       // is accepted, and bytes beyond eight are shifted out.
       for (int i = b.length - 1; i >= 0; i--) {
           r <<= 8;
           r |= (b[i] & 0xFF);
       }
       return r;
    }

    /**
     * byte类型转换成short类型数据
     *
     * @param b
     * @return
     */
    public static short byte2short(byte[] b) {
       return (short) ((b[0] & 255) << 8 | (b[1] & 255) << 0);
    }

    /**
     * String类型转换成byte类型数据
     *
     * @param str
     * @return
     */
    public static byte[] string2byte(String str) {
       return str.getBytes();
    }

    /**
     * String类型转换成byte类型数据,后补空格
     */
    public static byte[] string2byte(String str, int count) {
       short i = (short) str.getBytes().length;
       // Pads only: a string already at or above count bytes is returned unchanged, while "ab"
       // with count 5 becomes "ab" plus three spaces.
       while (i < count) {
           str = str + " ";
           i = (short) str.getBytes().length;
       }
       return string2byte(str);
    }

    /**
     * String类型转换成byte类型数据,后补空格,最后一位加标志
     */
    public static byte[] string2byte(String str, int count, char flag) {
       short i = (short) str.getBytes().length;
       // Pads to count minus one bytes and then appends flag, so "ab", 5 and '#' give "ab  #"; a
       // multi-byte flag can push the result past count.
       count--;
       while (i < count) {
           str = str + " ";
           i = (short) str.getBytes().length;
       }
       str = str + flag;
       return string2byte(str);
    }

    /**
     * byte类型转换成String类型数据
     *
     * @param b
     * @return
     */
    public static String byte2string(byte[] b) {
       return new String(b);
    }


    public static void main(String[] args) throws Exception {
        long r = 129;
        int aa = 129;
        String aaa = "4294967295";

        long aaaa =  4294967295L;

        byte[] bs = ProtocolTool.long2byte(r);
        byte[] b = ProtocolTool.int2byte(aa);
        long a = Long.parseLong(aaa);
        String bs1 =String.valueOf(aaaa);
        System.out.println(a);
        System.out.println(bs1);

        int j = 1265;
        String aChar = new Character((char) j).toString();
        System.out.println("*******************:"+aChar);

        String test = "W-123456";
        char c;
        for (int i = 0; i < test.length(); i++) {
            c = test.charAt(i);
            System.out.println((int) c);
        }
        String s = "E-123456";
        char[] chars = s.toCharArray();
        System.out.println("\n\n汉字 ASCII\n----------------------");
        for (int i = 0; i < chars.length; i++) {
            System.out.println(" " + chars[i] + " " + (int) chars[i]);
        }
        System.out.println("///////////////////////////////////////////");

        int ii = 41;
        System.out.println("ii=" + ii);
        int jj = 9;
        System.out.println("jj=" + jj);
        System.out.println("///////////////////////////////////////////");

        // Round-trips the value through long2byte and byte2long, printing 4294967295.
        long iTaskno = 4294967295L;
        System.out.println(ProtocolTool.byte2long(ProtocolTool.long2byte(iTaskno)));
    }
}
