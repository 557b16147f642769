/*
 * Static helpers for converting text between character sets, a reversible digit-string encoding,
 * delimiter parsing and calendar shifting. The charset helpers go back to ISO-8859-1 bytes and
 * decode them again as GB2312, GBK or the platform default. getEnString and getDenString form a
 * pair: the first turns text into groups of three decimal digits with a random shift and a
 * trailing checksum, and the second checks the checksum and reverses the shift. GetStrFlag relies
 * on StrTimes to count delimiters before it cuts a segment. No method keeps state between calls.
 */
package com.pridaren.common.tools;

import java.io.UnsupportedEncodingException;
import java.util.Calendar;
import java.util.Date;

/**
 * 
 * 
 *         通用的工具函数 FileName: com.pridaren.common.tools.CommonTools.java
 */
public class CommonTools {
    /**
     * 实现ISO-8859-1码表字符向GB2312码表的转换。 <br>
     * 简化接口。 <br>
     * 异常不做处理。
     * 
     * @param gb
     * @return
     */
    public static String byte2gb(String gb) {
        String s = null;
        try {
            if (gb != null) {
                // Text read as ISO-8859-1 holds each original byte in one char, so taking those
                // bytes back and decoding them as GB2312 restores the Chinese characters. Null
                // input or a failure returns null.
                s = new String(gb.getBytes("ISO8859_1"), "gb2312");
            }
            return s;
        }
        catch (Exception e) {
            System.out.println(e.toString());
            e.printStackTrace();
        }
        return s;
    }

    /**
     * 实现GB2312码表字符向ISO-8859-1码表的转换。 <br>
     * 简化接口。 <br>
     * 异常不做处理。
     * 
     * @param bytes
     * @return
     */
    public static String gb2byte(String bytes) {
        String s = null;
        if (bytes != null) {
            try {
                // Reverse of byte2gb: each GB2312 byte is spread into one char, for code that
                // expects ISO-8859-1 text.
                s = new String(bytes.getBytes("GB2312"), "ISO8859_1");
            }
            catch (Exception ex) {
                System.out.println(ex.toString());
                ex.printStackTrace();
            }
        }
        return s;
    }

    /**
     * 转化任一类型对象为字符串。
     * 
     * @param obj
     * @return
     * @throws UnsupportedEncodingException
     */
    public static String getStrToGb2312(Object obj)
        throws UnsupportedEncodingException {

        if (obj == null)
            return "";

        String retStr = String.valueOf(obj).trim();

        try {
            // Each char is turned back into one ISO-8859-1 byte. A negative byte means its high
            // bit is set, and the whole array is then decoded as GB2312. Pure ASCII text comes
            // back trimmed but otherwise unchanged.
            byte[] b = retStr.getBytes("ISO8859_1");
            for (int i = 0; i < b.length; i++) {
                byte b1 = b[i];

                // ASCII 码范围32-126
                if (b1 <= 0 && b1 < 0) {
                    retStr = new String(b, "GB2312");
                }
            }

            return retStr;

        }
        catch (UnsupportedEncodingException e) {
            throw (new UnsupportedEncodingException("转字符出错：" + e.getMessage()));
        }
    }

    /**
     * 转化任一类型对象为字符串。
     * 
     * @param obj
     * @return
     * @throws UnsupportedEncodingException
     */
    public static String getStrToGbk(Object obj)
        throws UnsupportedEncodingException {

        if (obj == null)
            return "";

        String retStr = String.valueOf(obj).trim();
        try {
            // Same steps as getStrToGb2312, but decodes with GBK, which also covers characters
            // outside GB2312.
            byte[] b = retStr.getBytes("ISO8859_1");
            for (int i = 0; i < b.length; i++) {
                byte b1 = b[i];

                // ASCII 码范围32-126
                if (b1 <= 0 && b1 < 0) {
                    retStr = new String(b, "GBK");
                }
            }

            return retStr;
        }
        catch (UnsupportedEncodingException e) {
            throw (new UnsupportedEncodingException("转字符出错：" + e.getMessage()));
        }
    }

    /**
     * 转化任一类型对象为字符串。
     * 
     * @param obj
     * @return
     * @throws UnsupportedEncodingException
     */
    public static String getStrToTableContent(Object obj)
        throws UnsupportedEncodingException {

        // Null becomes a non-breaking-space entity so an HTML table cell still renders. Otherwise
        // this behaves like getStrToGb2312.
        if (obj == null)
            return "&nbsp;";

        String retStr = String.valueOf(obj).trim();
        try {
            byte[] b = retStr.getBytes("ISO8859_1");
            for (int i = 0; i < b.length; i++) {
                byte b1 = b[i];

                // ASCII 码范围32-126
                if (b1 <= 0 && b1 < 0) {
                    retStr = new String(b, "GB2312");
                }
            }

            return retStr;
        }
        catch (UnsupportedEncodingException e) {
            throw (new UnsupportedEncodingException("转字符出错：" + e.getMessage()));
        }
    }

    /**
     * 转化任一类型对象为字符串。
     * 
     * @param obj
     * @return
     * @throws UnsupportedEncodingException
     */
    public final static String getStr(Object obj)
        throws UnsupportedEncodingException {
        if (obj == null)
            return "";
        else {
            return String.valueOf(obj).trim();
        }
    }

    /**
     * Encodes input as decimal digits: a three-digit shift, then three digits per input char, then
     * a three-digit checksum. The output length is therefore 3 times the input length plus 6.
     * getDenString reverses it.
     */
    public static final String getEnString(String input) {
        String key = "GD97S302-45919208";
        int keyLength = key.length();
        int[] keyChars = new int[keyLength];
        for (int i = 0; i < keyLength; i++) {
            keyChars[i] = key.charAt(i);
        }

        String result;
        // RandomStrg is configured for three characters from 0-9. If generation throws, a fixed
        // value is used instead, so the output can still be decoded.
        RandomStrg randomstrg = new RandomStrg();
        randomstrg.setCharset("0-9");
        randomstrg.setLength(3);
        try {
            randomstrg.generateRandomObject();
            result = randomstrg.getRandom();
        }
        catch (Exception exception) {
            result = "711";
        }

        // The shift is reduced below 300 and zero-padded to three digits; a draw of 457 gives 157
        // and the prefix "157". The decoder reads this prefix to undo the shift.
        int shift = Integer.parseInt(result) % 300;
        result = "000" + String.valueOf(shift);
        result = result.substring(result.length() - 3);

        String part;
        for (int j = 0; j < input.length(); j++) {
            int code = input.charAt(j);
            // Each char is offset by the key char at position j+1, wrapped once if it reaches 256,
            // then raised by twice the shift. A char plus key char of 300 with shift 157 gives 44
            // + 314 = 358, written "358".
            code += keyChars[(j + 1) % keyLength];
            if (code >= 256) {
                code -= 256;
            }
            code += shift * 2;

            part = "000" + String.valueOf(code);
            // Only the last three digits are kept, so each code must stay below 1000 for the
            // decoder to recover it.
            part = part.substring(part.length() - 3);

            result += part;
        }

        // The checksum weights each digit's char code by 1 to 10 cyclically by position and keeps
        // the sum mod 1000. For digits "15": '1' (49) × 1 + '5' (53) × 2 = 155.
        int sum = 0;
        for (int k = 0; k < result.length(); k++) {
            sum += ((k % 10) + 1) * result.charAt(k);
        }
        String check = "000" + String.valueOf(sum % 1000);
        check = check.substring(check.length() - 3);

        result += check;

        return result;
    }

    /**
     * Returns an empty string when the trailing checksum does not match the rest, so altered or
     * truncated input is rejected. Input shorter than three characters makes substring throw, and
     * non-digit groups make parseInt throw.
     */
    public static final String getDenString(String input) {
        String result = "";
        String key = "GD97S302-45919208";
        int keyLength = key.length();
        int sum = 0;
        for (int i = 0; i < input.length() - 3; i++) {
            sum += ((i % 10) + 1) * input.charAt(i);
        }
        String checkStr = input.substring(input.length() - 3);
        int checkValue = Integer.parseInt(checkStr);
        if (checkValue != (sum % 1000)) {
            return "";
        }
        int[] keyChars = new int[keyLength];
        for (int j = 0; j < keyLength; j++) {
            keyChars[j] = key.charAt(j);
        }
        // The first group is the shift; it is doubled because the encoder added shift * 2.
        int shift = Integer.parseInt(input.substring(0, 3)) * 2;
        // Groups 1 through n-2 hold the characters, since group 0 is the shift and the last group
        // is the checksum. Group k uses key position k % keyLength, the same position the encoder
        // used for char j = k - 1.
        for (int k = 1; k < (input.length() / 3 - 1); k++) {
            int value = Integer.parseInt(input.substring(k * 3, k * 3 + 3));
            int code = value - keyChars[k % keyLength] - shift;
            // A negative result means the encoder wrapped by 256, so 256 is added back.
            if (code < 0) {
                code += 256;
            }
            result += (char) code;
        }

        // Because of the trim, leading or trailing spaces of the encoded text are not returned.
        return result.trim();
    }

    /**
     * 解决中文问题。
     * 
     * @param obj
     * @return
     */

    public static String getStrtoChinese(String obj) {
        String result = "";
        try {
            if (obj == null) {
                return result;
            }
            // The ISO-8859-1 bytes are decoded with the platform default charset rather than a
            // named one, so the result depends on the JVM's default encoding. Null gives an empty
            // string.
            result = new String(obj.toString().getBytes("ISO8859_1")).trim();
        }
        catch (UnsupportedEncodingException e) {
            System.out.println("中文处理出错！" + e.getMessage());
        }

        return result;
    }

    /**
     * 判断InStr中包含几次Flag
     * 
     * @param InStr
     *            需要判断的字符串
     * @param Flag
     *            判断标志
     * @return
     */
    public static int StrTimes(String InStr, String Flag) {
        if (InStr != null) {
            if (InStr.length() != 0) {

                String tmpStr = InStr.trim();
                String ChToStr = null;
                char tmpChar;

                int iTimes = 0;
                for (int i = 0; i < tmpStr.length(); i++) {

                    tmpChar = tmpStr.charAt(i);
                    ChToStr = String.valueOf(tmpChar);

                    // Each single char is compared to Flag, so only a one-character Flag can ever
                    // match and a longer Flag counts 0. For example, "a,b,c" with "," counts 2.
                    if (ChToStr.compareTo(Flag) == 0) {
                        iTimes++;
                    }
                }

                return iTimes;
            }

            return 0;
        }

        return 0;
    }

    /**
     * 获得第几个分隔符之间的字符。
     * 
     * @param InStr
     *            需要解析的字符串
     * @param Flag
     *            分隔符
     * @param pos
     *            第几段（从0开始）
     * @return
     */
    public static String GetStrFlag(String InStr, String Flag, int pos) {
        String outStr;
        if (InStr != null) {
            if (InStr.length() != 0) {
                // A segment is returned only when at least pos+1 delimiters exist, so the text
                // after the last delimiter is never returned: "a,b,c" with pos 2 has two commas
                // and yields "".
                if ((pos + 1) <= StrTimes(InStr, Flag)) {

                    int flagPos = 0;
                    int tmpPos = -1;

                    // Moves flagPos onto the pos-th delimiter, counting from 1. For pos 0 the loop
                    // is skipped and flagPos stays 0.
                    for (int i = 0; i < pos; i++) {
                        flagPos = InStr.indexOf(Flag, tmpPos + 1);
                        tmpPos = flagPos;
                    }
                    // The closing delimiter is searched from just after flagPos, or from the start
                    // for pos 0. For "a,b,c," with pos 1, flagPos is 1 and flagPos1 is 3, giving
                    // "b".
                    int flagPos1 = InStr.indexOf(Flag, pos == 0 ? 0 : flagPos + 1);

                    // For pos 0 the segment starts at index 0. Otherwise it starts one past the
                    // delimiter, which assumes a single-character Flag.
                    if (pos == 0)
                        outStr = InStr.substring(flagPos, flagPos1);
                    else
                        outStr = InStr.substring(flagPos + 1, flagPos1);
                    return outStr;
                }

                return "";
            }

            return "";
        }

        return "";

    }

    /**
     * 按天变化。
     * 
     * @param now
     * @param daynum
     *            变动的天，可以为负值（向后推移的天），正值（向前推移的天）
     * @param setZero
     *            是否重置时、分、秒（时设为12，分、秒设为零）
     * @return Date
     * @throws Exception
     */

    public static Date rollDayOfMonth(Date now, int daynum, boolean setZero)
        throws Exception {

        // Only forward shifts above 365 are refused; a negative daynum has no lower limit.
        if (daynum > 365) {
            throw (new Exception("变化的天数不能超过一年！"));
        }

        Calendar caleTemp = Calendar.getInstance();
        caleTemp.setTime(now);

        // add 会进位到月和年
        caleTemp.add(Calendar.DAY_OF_YEAR, daynum);

        // Time is set to noon rather than midnight, and milliseconds are left as they were in now.
        if (setZero) {
            caleTemp.set(Calendar.HOUR_OF_DAY, 12);
            caleTemp.set(Calendar.MINUTE, 0);
            caleTemp.set(Calendar.SECOND, 0);
        }
        return caleTemp.getTime();
    }

    /**
     * 获取下一个月。
     * 
     * @param now
     * @return
     */
    public final static Calendar getNextMonth(Date now) {

        Calendar caleTemp = Calendar.getInstance();
        caleTemp.setTime(now);

        // roll does not carry into the year, so for December the month rolls to January and the
        // year is rolled forward separately. A day in December thus becomes the last day of
        // January of the next year.
        if (caleTemp.get(Calendar.MONTH) == Calendar.DECEMBER) {
            caleTemp.roll(Calendar.MONTH, true);
            caleTemp.roll(Calendar.YEAR, true);

            int lastDay = caleTemp.getActualMaximum(Calendar.DATE);
            caleTemp.set(Calendar.DATE, lastDay);
        }
        else {
            caleTemp.roll(Calendar.MONTH, true);
        }

        // Every path ends on the last day of the target month, whatever day now holds. The hour,
        // minute and second of now are kept.
        int lastDay = caleTemp.getActualMaximum(Calendar.DATE);
        caleTemp.set(Calendar.DATE, lastDay);

        return caleTemp;
    }

    /**
     * 获取上一个月。
     * 
     * @param now
     * @return
     */
    public final static Calendar getPreMonth(Date now) {

        Calendar caleTemp = Calendar.getInstance();
        caleTemp.setTime(now);

        // January is handled like December in getNextMonth, becoming December of the previous
        // year. Unlike getNextMonth, the day is not moved to month end: roll keeps the day of
        // month, pinned to a shorter month if needed.
        if (caleTemp.get(Calendar.MONTH) == Calendar.JANUARY) {
            caleTemp.roll(Calendar.MONTH, false);
            caleTemp.roll(Calendar.YEAR, false);
        }
        else {
            caleTemp.roll(Calendar.MONTH, false);
        }

        return caleTemp;
    }

}
