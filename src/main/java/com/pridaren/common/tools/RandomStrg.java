/*
 * Builds random strings in steps: setCharset expands ranges, setLength sets the size,
 * generateRandomObject draws each character with SecureRandom, and getRandom returns the last
 * result.
 */
package com.pridaren.common.tools;

import java.security.SecureRandom;

/**
 * 按字符集和长度生成随机字符串
 */
public class RandomStrg {

	private String m_strCharset = "";
	private int m_iLength = 0;
	private String m_strRandom = null;

	/**
	 * 设置字符集,可用区间表示,如"a-zA-Z0-9"
	 * @param strCharset 字符集
	 */
	public void setCharset(String strCharset) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < strCharset.length(); i++) {
			char c = strCharset.charAt(i);
			// A character, then '-' and another character, is a range, so "a-zA-Z0-9" expands to
			// 62 characters; a trailing "a-" stays as two literal characters.
			if (i + 2 < strCharset.length() && strCharset.charAt(i + 1) == '-') {
				for (char r = c; r <= strCharset.charAt(i + 2); r++) {
					sb.append(r);
				}
				i += 2;
			} else {
				sb.append(c);
			}
		}
		m_strCharset = sb.toString();
	}

	/**
	 * 设置随机字符串长度
	 * @param iLength 长度
	 */
	public void setLength(int iLength) {
		m_iLength = iLength;
	}

	/**
	 * 生成随机字符串
	 * @throws Exception 字符集为空或长度不正确时抛出
	 */
	public void generateRandomObject() throws Exception {
		// Until this succeeds, getRandom returns null.
		if (m_strCharset.length() < 1 || m_iLength < 1) {
			throw new Exception("随机字符集或长度未设置");
		}
		SecureRandom random = new SecureRandom();
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < m_iLength; i++) {
			// Repeated characters stay in the set, so they are drawn more often.
			sb.append(m_strCharset.charAt(random.nextInt(m_strCharset.length())));
		}
		m_strRandom = sb.toString();
	}

	/**
	 * 取得生成的随机字符串
	 * @return 随机字符串
	 */
	public String getRandom() {
		return m_strRandom;
	}
}
