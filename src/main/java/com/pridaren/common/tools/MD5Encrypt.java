/*
 * Returns 16 hex characters of the MD5 of a string's UTF-8 bytes.
 */
package com.pridaren.common.tools;

import java.security.MessageDigest;

public class MD5Encrypt {

	/**
	 * 取得字符串的16位MD5摘要(32位十六进制摘要的中间16位)
	 * @param strSrc 原始字符串
	 * @return 16位十六进制摘要
	 */
	public static String MD5Encode16(String strSrc) {
		try {
			byte[] bDigest = MessageDigest.getInstance("MD5").digest(strSrc.getBytes("UTF-8"));
			StringBuffer sb = new StringBuffer();
			// Bytes 4 to 11 form the middle 16 of the 32 hex characters.
			for (int i = 4; i < 12; i++) {
				// Adding 0x100 forces three hex digits, so substring(1) keeps the leading zero:
				// 0x0A gives 10a, then 0a.
				sb.append(Integer.toHexString((bDigest[i] & 0xFF) | 0x100).substring(1));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new RuntimeException("MD5摘要失败:" + e.getMessage());
		}
	}
}
