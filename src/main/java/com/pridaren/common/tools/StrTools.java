/*
 * Static helpers with no fields or shared state, in four groups. The first group turns integers
 * whose hex digit pairs are character codes into text. The second handles delimiter-separated
 * fields: StrTimes counts fields, GetStrFlag extracts one, and replace, LastStrLocate and the
 * second strLocate loop over both. The third formats, parses and reshapes dates with
 * SimpleDateFormat instances built inside each call, and the fourth covers charset round-tripping
 * and XML character filtering and escaping. The field helpers act as if a delimiter ends the text,
 * appending one when missing, and step over delimiters one character at a time.
 */
package com.pridaren.common.tools;

import com.pridaren.common.logger.Logger;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class StrTools {
	/**
	 * 转换ASCII码为字符
	 * @return
	 */
	public static String toStringFromASC(int ascNumber) {
		// Each pair of hex digits of ascNumber becomes one char, so a value packing several codes
		// expands into several characters: 16706 is "4142", split into "41" and "42", giving "AB".
		String HexStr = Integer.toHexString(ascNumber);
		// An odd digit count gets a leading zero so the pairs align on the right: 0x141 becomes
		// "0141", yielding char 0x01 and then 'A'.
		if (HexStr.length() % 2 == 1) {
			HexStr = "0" + HexStr;
		}
		int len = HexStr.length();
		int index = 0;
		StringBuffer strBuff = new StringBuffer(16);
		// toHexString never returns an empty string, so at least one pair exists; zero becomes
		// "00" and yields a single NUL char.
		do {
			String temp = HexStr.substring(index, index + 2);
			String aChar = new Character((char) Integer
					.valueOf(temp, 16).intValue()).toString();
			strBuff.append(aChar);
			index += 2;
		} while (len > index);
		return strBuff.toString();
	}

	/**
	 * 把整形数据转换为字符串
	 * 
	 * @param in
	 * @return
	 */

	public static String numToStr(int in) {
		// Unlike toStringFromASC there is no zero padding: pairs are read from the left and the
		// loop needs two digits remaining, so 0x414 gives "414", converts "41" to 'A' and ignores
		// the trailing "4".
		String fStr = Integer.toString(in, 16);
		StringBuffer ret = new StringBuffer();

		for (int i = 0; i < fStr.length() && fStr.length() - i >= 2; i += 2) {
			String temps = fStr.substring(i, 2 + i);
			int tempi = Integer.parseInt(temps, 16);
			char c = (char) tempi;
			ret.append(c);
		}

		return ret.toString();
	}

	/**
	 * 验证日期格式是否正确
	 * 
	 * @param comStr
	 *            要验证的人日期格式字符串
	 * @return boolean isBool 有效返回true 无效返回false
	 */
	public static boolean isDate(String comStr) {
		boolean isBool = true;

		// The eight-character form is yyyymmdd; length is checked on the trimmed text but the
		// regex runs on the untrimmed text, so padding spaces lead to false.
		if (comStr.trim().length() == 8) // yyyymmdd
		{

			// 过滤下列日期
			if (comStr.matches("\\d{8}")) {
				// Only upper bounds are tested (month up to 12, day up to 31), so "00" passes for
				// month or day, and day 31 is accepted in every month.
				if (Integer.parseInt(comStr.substring(4, 6)) <= 12) {
					if (Integer.parseInt(comStr.substring(6, 8)) > 31) {
						isBool = false;
					} else {
						isBool = true;
					}
				} else {
					isBool = false;
				}
			} else {
				isBool = false;
			}

		} else { // yyyymmddhh:mi:ss

			// The second form is eight date digits followed by text that trims to exactly eight
			// characters, such as "yyyymmdd 12:30:00"; any other length gives false.
			if (comStr.length() > 8 && comStr.substring(0, 8).length() == 8
					&& comStr.substring(8, comStr.length()).trim().length() == 8) {
				String tDate = comStr.substring(0, 8).trim();
				String tTime = comStr.substring(8, comStr.length()).trim();

				// 过滤下列日期
				if (tDate.matches("\\d{8}")) {
					if (Integer.parseInt(tDate.substring(4, 6)) <= 12) {
						if (Integer.parseInt(tDate.substring(6, 8)) > 31) {
							isBool = false;
						} else {
							// Time must be hh:mm:ss with two digits per part; hour must be below
							// 24, minutes and seconds at most 59.
							if (tTime.matches("\\d\\d:\\d\\d:\\d\\d")) {
								if (Integer.parseInt(tTime.substring(0, 2)) < 24) {
									if (Integer.parseInt(tTime.substring(3, 5)) > 59
											|| Integer.parseInt(tTime
													.substring(6, 8)) > 59) {
										isBool = false;
									} else {
										isBool = true;
									}
								} else {
									isBool = false;
								}
							} else {
								isBool = false;
							}
						}
					} else {
						isBool = false;
					}
				} else {
					isBool = false;
				}

			} else {
				isBool = false;
			}
		}

		return isBool;
	}

	/**
	 * 验证是否是数值
	 * 
	 * @param comStr
	 *            数值字符串
	 * @return 是否数字 是返回true 不是返回false
	 */
	public static boolean isNumber(String comStr) {
		boolean isBool = true;
		char Char;

		// Only digits and '.' are allowed, with no limit on dots and no sign: "1.2.3" is true,
		// "-1" false, and an empty string skips the loop and returns true.
		for (int i = 0; i < comStr.length(); i++) {
			Char = comStr.charAt(i);

			if (!((Char >= '0' && Char <= '9') || Char == '.')) {
				isBool = false;
				break;
			}
		}
		return isBool;
	}

	/**
	 * @method replace()
	 * @declaration
	 *              将字符串中指定子字符串的指定字符序号按顺序在newString替换，作为新的字符串返回
	 * @param line
	 *            将被替换的字符串,Flag 字符串中分割字符串,iPos 被替换的字符序号,newString 替换字符串
	 * @return String 新的字符串
	 */
	public static String replace(String line, String Flag, int iPos,
			String newString) {
		// Rebuilds the line field by field, using StrTimes for the count and GetStrFlag for each
		// field, and puts newString at the zero-based field iPos. Every field, the last included,
		// is followed by Flag, so replace("a,b,c", ",", 1, "x") yields "a,x,c,". An iPos outside
		// the range copies the fields as they are.
		String newLine = "";
		line = " " + line;

		for (int i = 0; i < StrTimes(line, Flag); i++) {
			String tmpStr = GetStrFlag(line, Flag, i);

			if (i == iPos) {
				tmpStr = newString;
			}

			newLine = newLine + tmpStr + Flag;

		}
		return newLine;
	}

	/**
	 * 获取字符串中指定字符最后一个位置
	 * 
	 * @param InStr
	 *            主字符串变量 Flag在主字符串中的分隔符（如",")（长度为一个字符） comStr要获取位置的字符
	 * @return 获取最后个字符的位置 如,1,2,3,6,dsd,1,sd,，dsad, 中 dsad 为倒数第一个返回为1，6为倒数第五个返回为5 */
	public static int LastStrLocate(String InStr, String comStr, String Flag) {
		int iLocate = -1;
		int j = 0;
		// Walks the fields from last to first while j counts the 1-based distance from the end,
		// ignoring case: for "a,b,c" and "B", "c" is j=1 and "b" is j=2, so 2 is returned; no
		// match gives -1.
		for (int i = StrTimes(InStr, Flag) - 1; i >= 0; i--) {
			j++;
			if (comStr.toLowerCase().equals(
					GetStrFlag(InStr, Flag, i).toLowerCase())) {
				iLocate = j;
				break;
			}
		}

		return iLocate;
	}

	/**
	 * 获取字符串中第pos个分隔符之后的字符位置
	 * 
	 * @param InStr
	 *            主字符串变量 Flag在主字符串中的分隔符 pos第几个分隔符
	 * @return 获取字符串位置 */
	public static int strLocate(String InStr, String Flag, int pos) {
		// Each pass adds the offset just past the next Flag to the running total, then drops the
		// consumed prefix, so stopping at the pos-th (1-based) occurrence gives the index after it
		// in the original string. For "ab,cd,ef", ",", 2: 3, then 3+2+1=6, the index of 'e'. With
		// fewer occurrences or pos below 1, the position after the last one is returned; with
		// none, 0.
		int iLocate = 0;
		int num = 0;
		String strTemp = "";
		while (InStr.indexOf(Flag) >= 0) {
			num++;
			iLocate = iLocate + InStr.indexOf(Flag) + Flag.length();
			if (num == pos)
				break;
			strTemp = InStr.substring(InStr.indexOf(Flag) + Flag.length(),
					InStr.length());
			InStr = strTemp;
			if (strTemp.length() < 1)
				break;
			if (strTemp.length() <= 0)
				break;

		}

		return iLocate;
	}

	/**
	 * 获取字符串中指定字符位置(不区分大小写) 如,1,2,3,aa,b,c，中 aa 为正数第四个返回为4
	 * 
	 * @param InStr
	 *            主字符串变量 Flag在主字符串中的分隔符（如",")（长度为一个字符） comStr要获取位置的字符
	 * @return 获取字符串位置 */
	public static int strLocate(String InStr, String comStr, String Flag) {
		// This overload is chosen when the third argument is a String, and comStr comes before
		// Flag here. It returns the zero-based index of the first field equal ignoring case, or
		// -1. A leading delimiter makes an empty field 0, so "aa" in ",1,2,3,aa,b,c" is at 4.
		int iLocate = -1;

		for (int i = 0; i < StrTimes(InStr, Flag); i++) {
			if (comStr.toLowerCase().equals(
					GetStrFlag(InStr, Flag, i).toLowerCase())) {
				iLocate = i;
				break;
			}
		}

		return iLocate;
	}

	/**
	 * 获取字符中指定分隔符出现次数，如1,2,3,4 返回为4（字符串最后自动分配一个分隔符）
	 * 
	 * @param InStr
	 *            主字符串 Flag 分割符
	 * @return 获取字符串中Flag出现几次
	 */
	public static int StrTimes(String InStr, String Flag) {
		// Both strings are trimmed, so surrounding whitespace is ignored and a whitespace-only
		// Flag becomes empty.
		if (InStr == null || Flag == null)
			return 0;
		if (InStr.trim().length() < Flag.trim().length())
			return 0;
		String tmpStr = InStr.trim();
		Flag = Flag.trim();
		int iTimes = 0;
		// A Flag is appended when the text doesn't already end with one, so the count equals the
		// field count: "1,2,3,4" and "1,2,3,4," both give 4.
		if (!(tmpStr.substring(tmpStr.length() - Flag.length(),
				tmpStr.length()).equals(Flag))) {
			tmpStr = tmpStr + Flag;
		}
		char tmpChar;
		String ChToStr = null;

		for (int i = 0; i < tmpStr.length(); i++) {
			tmpChar = tmpStr.charAt(i);
			ChToStr = String.valueOf(tmpChar);

			// Each single character is compared with the whole Flag, so only a one-character Flag
			// is ever counted; a longer or empty Flag yields 0.
			if (ChToStr.compareTo(Flag) == 0) {
				iTimes++;
			}

		}
		return iTimes;
	}

	/**
	 * 获取字符串中指定位置出现的字符，自动分配一个分隔符，
	 * 
	 * @param InStr
	 *            主字符串 Flag 分割符 pos 第几个出现的字符串
	 * @return 获取字符串中第几个指定的分割符位置 */
	public static String GetStrFlag(String InStr, String Flag, int pos) {
		int StrEndPos = 0;
		int StrStartPos = 0;
		int tmpStEnPos = -1;
		int tmpStStPos = 0;
		String outStr = "";
		if (InStr == null) {
			return outStr;
		}
		if (InStr.length() == 0) {
			return outStr;
		}
		// Trims and terminates the last field with Flag as StrTimes does, but Flag itself is
		// neither trimmed nor null-checked here.
		InStr = InStr.trim();
		if (!(InStr.substring(InStr.length() - Flag.length(), InStr.length())
				.equals(Flag))) {
			InStr = InStr + Flag;
		}

		// pos is zero-based; a pos at or beyond the field count returns "".
		if ((pos + 1) > StrTimes(InStr, Flag)) {
			return outStr;
		}

		// After the loop StrStartPos is the index of the pos-th delimiter, and the field runs to
		// the next delimiter; field 0 starts at index 0 instead. The +1 offsets step over one
		// character, matching the one-character delimiters StrTimes counts.
		for (int i = 0; i < pos; i++) {
			tmpStStPos = InStr.indexOf(Flag, tmpStEnPos + 1);
			StrStartPos = tmpStStPos;
			tmpStEnPos = StrStartPos;
		}

		// For "a,,c" and pos 1, the loop finds the comma at 1, the next comma is at 2, and
		// substring(2, 2) returns the empty middle field.
		StrEndPos = InStr.indexOf(Flag, pos == 0 ? 0 : StrStartPos + 1);

		if (pos == 0) {
			outStr = InStr.substring(StrStartPos, StrEndPos);
		} else {
			outStr = InStr.substring(StrStartPos + 1, StrEndPos);
		}
		return outStr;

	}

	/**
	 * 获取字符串中一段指定位置出现的字符，自动分配一个分隔符，
	 * 
	 * @param InStr
	 *            主字符串 Flag 分割符 startPos 第几个出现的字符串起始位置 endPos
	 *            第几个出现的字符串结束位置
	 * @return 获取字符串中第几个指定的分割符位置 */
	public static String GetSomeStrFlag(String InStr, String Flag,
			int startPos, int endPos) {
		int StrEndPos = 0;
		int StrStartPos = 0;
		int tmpStEnPos = -1;
		int tmpStStPos = -1;
		String outStr = "";
		if (InStr == null) {
			return outStr;
		}
		if (InStr.length() == 0) {
			return outStr;
		}
		// No trimming here, unlike GetStrFlag; only a missing trailing Flag is added.
		if (!InStr.endsWith(Flag)) {
			InStr = InStr + Flag;
		}

		// Runs startPos times to reach the startPos-th delimiter; with startPos 0 the start stays
		// -1, so the slice begins at index 0.
		for (int i = 0; i < startPos; i++) {
			tmpStStPos = InStr.indexOf(Flag, tmpStEnPos + 1);
			StrStartPos = tmpStStPos;
			tmpStEnPos = StrStartPos;
		}
		StrStartPos = tmpStStPos;
		tmpStStPos = 0;
		StrEndPos = 0;
		tmpStEnPos = -1;
		// Runs endPos+1 times, landing on the delimiter that closes field endPos.
		for (int i = 0; i <= endPos; i++) {
			tmpStStPos = InStr.indexOf(Flag, tmpStEnPos + 1);
			StrEndPos = tmpStStPos;
			tmpStEnPos = StrEndPos;
		}
		StrEndPos = tmpStStPos;
		// The slice keeps that closing delimiter, so fields startPos to endPos (zero-based,
		// inclusive) return joined and ending in Flag: "a,b,c,d" with 1 and 2 becomes "a,b,c,d,"
		// and yields substring(2, 6) = "b,c,".
		outStr = InStr.substring(StrStartPos + 1, StrEndPos + 1);
		return outStr;

	}
	
	/**
	 * 将生成的日期格式转换为通用字符串格式
	 * @param strDateTime String 原始日期字符串
	 * @param iFlag int    日期格式标志 0:YYYYMMDDHHMISS->YYYY-MM-DD HH:MI:SS
	 * @return  String 转换后的日期格式字符串
	 */
	public static String getStandardTime(String strDateTime, int iFlag) {
		String strSDateTime = "";
		// iFlag为0时,字符串YYYYMMDDHHMISS->YYYY-MM-DD HH:MI:SS
		if (iFlag == 0) {
			// Fixed positions of a 14-character YYYYMMDDHHMISS string are cut without validation;
			// shorter input throws StringIndexOutOfBoundsException, and any flag other than 0
			// returns "".
			String strYear = strDateTime.substring(0, 4);
			String strMonth = strDateTime.substring(4, 6);
			String strDay = strDateTime.substring(6, 8);
			String strHour = strDateTime.substring(8, 10);
			String strMinute = strDateTime.substring(10, 12);
			String strSecond = strDateTime.substring(12, 14);
			
			strSDateTime = strYear + "-" + strMonth + "-" + strDay + " " + strHour + ":" + strMinute + ":" + strSecond;
		}
		return strSDateTime;
	}

	/**
	 * @method ：getFrontCurrDateTime()
	 * @备注 : 得到当前日期前n秒时间
	 * @param ：nowDate,iTime
	 * @return: String
	 */
	public static String getFrontCurrDateTime(Date nowDate, long iTime) {

		// Seconds become milliseconds and are subtracted from the given instant, so a negative
		// iTime moves forward; output uses the default time zone.
		long iTemTime = iTime * 1000;
		SimpleDateFormat dateFm = new SimpleDateFormat("yyyyMMddHHmmss");
		long iNowTime = nowDate.getTime();
		Date newDate = new Date(iNowTime - iTemTime);
		String strNewDateTime = dateFm.format(newDate).trim();
		return strNewDateTime;
	}

	/**
	 * 得到当前系统日期和时间
	 * 
	 * @param date
	 *            Date 日期 iFlag 0:YYYYMMDDHHMISS 6:YYYYMMDD 8:YYYY-MM-DD
	 *            9:yyyyMMddHHmmssSSS 其他:YYYY-MM-DD HH24:MI:SS
	 * @return String 日期/时间字符串
	 */
	public static String getCurrDateTime(Date date, int iFlag) {

		// Every branch replaces this formatter; unlisted flags such as 1 fall to yyyy-MM-dd
		// HH:mm:ss. SimpleDateFormat holds mutable state, so building one per call keeps
		// concurrent callers from sharing an instance.
		SimpleDateFormat dateFm = new SimpleDateFormat("yyyyMMddHHmmss");
		String strCurrDateTime = "";
		if (iFlag == 0) {
			dateFm = new SimpleDateFormat("yyyyMMddHHmmss");
		} else if (iFlag == 8) {
			dateFm = new SimpleDateFormat("yyyy-MM-dd");
		} else if (iFlag == 6) {
			dateFm = new SimpleDateFormat("yyyyMMdd");
		} else if (iFlag == 9) {
			dateFm = new SimpleDateFormat("yyyyMMddHHmmssSSS");
		} else
			dateFm = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		strCurrDateTime = dateFm.format(date).trim();

		return strCurrDateTime;
	}

	/**
	 * 得到当前系统日期和时间
	 * 
	 * @param iFlag
	 *            格式标志，同getCurrDateTime(Date, int)

	 * @return String 日期/时间字符串
	 */
	public static String getCurrDateTime(int iFlag) {

		// The current instant is captured once and formatted by the overload above.
		Date date = new Date();
		return getCurrDateTime(date, iFlag);
	}

	public static String getCurrDate() {

		// The first eight characters of the flag-0 output are yyyyMMdd, the same text as flag 6.
		return getCurrDateTime(0).substring(0, 8);
	}
	
	public static String getCurrDateS() {
		// Flag 9 appends milliseconds to YYYYMMDDHHMISS, giving 17 digits.
		return getCurrDateTime(9);
	}

	/**
	 * 得到指定日期和时间
	 * 
	 * @param strDateTime
	 *            日期字符串 iFlag 0:YYYY-MM-DDHH:MI:SS 1:YYYY-MM-DD（补23:59:59）
	 * @return String 日期/时间字符串 YYYYMMDDHHMISS
	 */

	public static String getStrDateTimeFromStr(String strDateTime, int iFlag)
			throws Exception {
		String strCurrDateTime = "";
		SimpleDateFormat dateFm;
		SimpleDateFormat RetDateFm = new SimpleDateFormat("yyyyMMddHHmmss");
		Date date;

		if ((strDateTime != null) && (strDateTime.length() > 0)) {

			// Flag 0 expects a date directly followed by HH:mm:ss with no space; flag 1 appends
			// the last second of the day to a bare date; other flags and null or empty input give
			// "". Parsing is lenient by default, so out-of-range fields roll over, and
			// ParseException reaches the caller.
			if (iFlag == 0) {
				dateFm = new SimpleDateFormat("yyyy-MM-ddHH:mm:ss");
				date = dateFm.parse(strDateTime);
				strCurrDateTime = RetDateFm.format(date).trim();
			}

			if (iFlag == 1) {
				strDateTime = strDateTime + "23:59:59";
				dateFm = new SimpleDateFormat("yyyy-MM-ddHH:mm:ss");
				date = dateFm.parse(strDateTime);
				strCurrDateTime = RetDateFm.format(date).trim();
			}
		}

		return strCurrDateTime;
	}

	/**
	 * 得到指定日期和时间
	 * 
	 * @param strDateTime
	 *            YYYY-MM-DD iFlag 1:补23:59:59 2:补00:00:00 其他返回null
	 * @return String 日期/时间字符串
	 */

	public static String changeDateTimeFromStr(String strDateTime, int iFlag)
			throws Exception {
		String strCurrDateTime = "";
		SimpleDateFormat dateFm;
		SimpleDateFormat RetDateFm = new SimpleDateFormat("yyyyMMddHHmmss");
		Date date;

		// 日期末尾补23:59:59
		if (iFlag == 1)
		{

			// Flag 1 pads a yyyy-MM-dd date to the last second of the day and flag 2 to the first,
			// both returned as YYYYMMDDHHMISS; null or empty input gives "".
			if ((strDateTime != null) && (strDateTime.length() > 0)) {

				strDateTime = strDateTime + "23:59:59";
				dateFm = new SimpleDateFormat("yyyy-MM-ddHH:mm:ss");
				date = dateFm.parse(strDateTime);
				strCurrDateTime = RetDateFm.format(date).trim();

			}

			return strCurrDateTime;
		}
		// 日期末尾补00:00:00
		else if (iFlag == 2)
		{

			if ((strDateTime != null) && (strDateTime.length() > 0)) {

				strDateTime = strDateTime + "00:00:00";
				dateFm = new SimpleDateFormat("yyyy-MM-ddHH:mm:ss");
				date = dateFm.parse(strDateTime);
				strCurrDateTime = RetDateFm.format(date).trim();

			}

			return strCurrDateTime;
		}

		// Any flag other than 1 or 2 returns null rather than "", whatever the input.
		return null;
	}

	/**
	 * 得到指定日期和时间
	 * 
	 * @param strDateTime
	 *            YYYY-MM-DD HH:MI:SS
	 * @return String 日期/时间字符串
	 */
	public static String getStrDateTimeFromStr(String strDateTime)
			throws Exception {
		String strCurrDateTime = "";
		SimpleDateFormat RetDateFm = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date;

		if ((strDateTime != null) && (strDateTime.length() > 0)) {
			// Parsing and reformatting with one pattern normalizes the text: lenient parsing rolls
			// over out-of-range values, and parse ignores any text after the date it reads.
			date = RetDateFm.parse(strDateTime);
			strCurrDateTime = RetDateFm.format(date).trim();
		}

		return strCurrDateTime;
	}

	/**
	 * 得到指定日期和时间
	 * 
	 * @param strDateTime
	 *            YYYYMMDDHHMISS
	 * @return String 日期/时间字符串
	 */
	public static String getStrDateTimeFromStr2(String strDateTime)
			throws Exception {
		String strCurrDateTime = "";
		Date date;
		SimpleDateFormat DateFm;

		SimpleDateFormat RetDateFm;

		DateFm = new SimpleDateFormat("yyyyMMddHHmmss");

		if ((strDateTime != null) && (strDateTime.length() > 0)) {
			// The parsed time fields are dropped; only yyyy-MM-dd is returned.
			date = DateFm.parse(strDateTime);
			RetDateFm = new SimpleDateFormat("yyyy-MM-dd");
			strCurrDateTime = RetDateFm.format(date).trim();
		}

		return strCurrDateTime;
	}

	/**
	 * 得到指定日期和时间
	 * 
	 * @param strDateTime
	 *            YYYY-MM-DD
	 * @return String 日期/时间字符串
	 */
	public static String getStrDateTimeFromStr3(String strDateTime)
			throws Exception {
		String strCurrDateTime = "";
		Date date;
		SimpleDateFormat DateFm;

		SimpleDateFormat RetDateFm;

		DateFm = new SimpleDateFormat("yyyy-MM-dd");

		if ((strDateTime != null) && (strDateTime.length() > 0)) {
			// Removes the dashes via parse and reformat, so lenient rollover also applies here.
			date = DateFm.parse(strDateTime);
			RetDateFm = new SimpleDateFormat("yyyyMMdd");
			strCurrDateTime = RetDateFm.format(date).trim();
		}

		return strCurrDateTime;
	}

	/**
	 * 取出路径中的文件名称
	 * 
	 * @param strPath
	 *            路径
	 * @return String 文件名称
	 */

	public static String getStrFromPath(String strPath) {
		String strFlag = "";

		// Null, or text whose trimmed length is 0 or 1, returns null.
		if (strPath == null || strPath.trim().length() <= 1)
			return null;

		// A separator counts only past index 0, so "/name" comes back unchanged; "/" wins whenever
		// found past index 0, even before a later backslash: "a/b\\c.txt" gives "b\\c.txt".
		if (strPath.lastIndexOf("/") > 0)
			strFlag = "/";
		else if (strPath.lastIndexOf("\\") > 0)
			strFlag = "\\";

		if (strFlag.length() > 0) {
			int s = strPath.lastIndexOf(strFlag);

			return strPath.substring(s + 1, strPath.length());

		} else
			return strPath;
	}

	/**
	 * 转码GBK->ISO8859-1
	 * 
	 * @param strGBK
	 * @return String strISO
	 */

	public static String GBKtoISO(String strGBK) {
		try {
			if (strGBK == null || strGBK.trim().length() < 1)
				return "";
			strGBK = strGBK.trim();
			// Encodes as GB2312 bytes and reads each byte back as one ISO-8859-1 char, so the
			// bytes survive inside a String; characters GB2312 can't map become the replacement
			// byte. Blank input or any exception gives "".
			return new String(strGBK.getBytes("GB2312"), "ISO-8859-1");
		} catch (Exception ex) {
			return "";
		}
	}

	/**
	 * 获取星期
	 * 
	 * @return String strWeek 星期
	 */

	public static String getWeek() 
	{
		String retWeek = "";

		// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes the
		// seven-character string whose first character is Sunday's; the current default time zone
		// is used.
		retWeek = "星期" + "日一二三四五六".charAt(Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1);

		return retWeek;
	}

	/**
	 * 转码ISO8859-1->GBK
	 * 
	 * @param strISO
	 * @return String strGBK
	 */

	public static String ISOtoGBK(String strISO) {
		try {
			if (strISO == null || strISO.trim().length() < 1)
				return "";
			strISO = strISO.trim();
			// ISO-8859-1 recovers the bytes one per char, which are then decoded as GB2312,
			// undoing GBKtoISO.
			return new String(strISO.getBytes("ISO-8859-1"), "GB2312");
		} catch (Exception ex) {
			return "";
		}
	}

	/**
	 * Copies the text char by char, dropping control characters except tab, LF and CR; null input
	 * throws.
	 */
	public static String getTrueXMLString(String xmlString)
	{
		StringBuffer retBuf = new StringBuffer();
		for (int i = 0; i < xmlString.length(); ++i)
		{
			char c = xmlString.charAt(i);

			if ((c <= '\ud7ff') && (c >= ' '))
			{
				retBuf.append(c);
			}else if ((c <= '\ud7ff') && (c < ' '))
			{
				if(c=='\n' ) retBuf.append(c); 
				if(c=='\r' ) retBuf.append(c); 
				if(c=='\t' ) retBuf.append(c);	
			} else if (c <= '\ufffd')
			{
				retBuf.append(c);
			} else if (c <= Character.MAX_CODE_POINT)
			{
				retBuf.append(c);
			}
		}

		return retBuf.toString();
	}

	/**
	 * 转义放入XML属性值的字符串:&、<、>、单引号和双引号换成实体
	 * @param str 原字符串
	 * @return 转义后的字符串
	 */
	public static String escapeXML(String str)
	{
		// String.valueOf turns null into "null"; '&' is replaced first so the ampersands of
		// entities added later are not escaped again.
		return String.valueOf(str).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("'", "&#39;").replace("\"", "&quot;");
	}

	//每个字符是一个utf-16窜，采用xml版本 1.0的规格，编码必须是如下规定的范围。单位是utf-16位字数，不是编码能下面那16进制数看
	public static boolean isXMLCharacter(int c)
	{
		// Works on code points: 55295 is 0xD7FF, 57344 is 0xE000, 65533 is 0xFFFD. Tab, LF, CR,
		// 0x20–0xD7FF, 0xE000–0xFFFD and 0x10000 up to MAX_CODE_POINT pass; surrogates, 0xFFFE,
		// 0xFFFF, negatives and larger values fail.
		if (c <= 55295)
		{
			if (c >= 32)
				return true;
			if (c == 10)
				return true;
			if (c == 13)
				return true;
			if (c == 9)
				return true;
			return false;
		}

		if (c < 57344)
			return false;

		if (c <= 65533)
			return true;

		if (c < Character.MIN_SUPPLEMENTARY_CODE_POINT)
			return false;

		if (c <= Character.MAX_CODE_POINT)
		{
			return true;
		}

		return false;
	}

	/**
	 * 得到指定日期和时间
	 * 
	 * @param strDateTime
	 *            YYYY-MM-DD
	 * @return String 日期/时间字符串
	 */
	public static String getDateTimeFromStr(String strDateTime)
			throws Exception {
		String strCurrDateTime = "";
		SimpleDateFormat dateFm;
		SimpleDateFormat RetDateFm = new SimpleDateFormat("yyyyMMdd");
		Date date;

		if ((strDateTime != null) && (strDateTime.length() > 0)) {

			dateFm = new SimpleDateFormat("yyyy-MM-dd");
			// Same yyyy-MM-dd to yyyyMMdd conversion as getStrDateTimeFromStr3.
			date = dateFm.parse(strDateTime);
			strCurrDateTime = RetDateFm.format(date).trim();

		}

		return strCurrDateTime;
	}
	
	public static void main(String[] args){
		// Logs a millisecond timestamp, then checks whether the date part of a sample serial
		// matches today.
		SimpleDateFormat s = new SimpleDateFormat("yyyyMMddHHmmssSSS");
		Logger.info(s.format(new Date()));
		
		String currDate = s.format(new Date());

		String strNo = "ZY";
			
			String maxVal = "ZY201110121343485620001";
			int seq = 4;
			
			// Drops the prefix and the last seq+9 characters; with 23 characters, a prefix of 2
			// and seq 4 this is substring(2, 10), eight characters compared with today's yyyyMMdd
			// and printed only on a match.
			String strA = maxVal.substring(strNo.length(), maxVal.length()
					- seq - 9);
			if (maxVal.substring(strNo.length(),
					maxVal.length() - seq - 9).equals(
							currDate.substring(0, 8))) {
				System.out.println(strA);
			}
	}
}
