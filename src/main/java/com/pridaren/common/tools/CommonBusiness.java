/*
 * Builds sequence numbers of the form prefix + current date + zero-padded counter. getPPNo and
 * getPPNoS run the caller's SQL through the EntityDAO and treat the first returned value as the
 * previous number. When that number's date part matches today, its counter is incremented.
 * Otherwise, or when nothing usable comes back, the counter restarts at 1. getFirstStringFromNum
 * does the zero padding for both.
 */
package com.pridaren.common.tools;

import com.pridaren.common.dao.dataSource.EntityDAO;

import java.util.List;

public class CommonBusiness {
	
	
	/**
	 * Left-pads first with zeros to seq characters: seq 4 and "7" loop three times, giving "0007".
	 * A value already seq characters long or longer is returned unchanged.
	 */
	public String getFirstStringFromNum(int seq,String first){
		if (seq == 1) {
			return first;
		}
		
		String ret = first;
		for (int i = 1; i < (seq - first.length()+1); i++) {
			ret = "0" + ret;
		}
		
		return ret;
	}
	
	
	//生成临时编号
	public String getPPNoS(String strNo,int seq,String strSql,EntityDAO dao){
		List ls = dao.searchEntities(strSql);
		String currDate = StrTools.getCurrDateS();
		if (ls == null || ls.size() < 1) {
			return strNo + currDate + getFirstStringFromNum(seq,"1");
		}
		String maxVal = (String) ls.get(0);
		if(maxVal == null){
			return strNo + currDate + getFirstStringFromNum(seq,"1");
		}
		
		// The text between the prefix and the last seq+9 characters is compared with the first
		// eight characters of today's date string. So a match needs the previous number to be the
		// prefix, eight date characters, nine further characters, then seq counter digits.
		if (maxVal.substring(strNo.length(),maxVal.length() - seq-9).equals(currDate.substring(0,8))) {
			return strNo + currDate + getFirstStringFromNum(seq,String.valueOf((Integer.parseInt(maxVal.substring(maxVal.length() - seq, maxVal.length())) + 1)));
		}else{
			return strNo + currDate+ getFirstStringFromNum(seq,"1");
		}
		
		
	}
	
	
	/**
	 * 生成临时编号
	 */
	public String getPPNo(String strNo,int seq,String strSql,EntityDAO dao){
		List ls = dao.searchEntities(strSql);
		String currDate = StrTools.getCurrDate();
		if (ls == null || ls.size() < 1) {
			return strNo + currDate + getFirstStringFromNum(seq,"1");
		}
		String maxVal = (String) ls.get(0);
		if(maxVal == null || maxVal.trim().length() < 1){
			return strNo + currDate + getFirstStringFromNum(seq,"1");
		}
		
		// Here the whole middle, between the prefix and the last seq digits, must equal currDate.
		// With prefix "PP", seq 4 and a previous number "PP" + currDate + "0012", the counter 12
		// becomes "0013". Non-digit trailing characters make parseInt throw.
		if (maxVal.substring(strNo.length(),maxVal.length() - seq).equals(currDate)) {
			return strNo + currDate + getFirstStringFromNum(seq,String.valueOf((Integer.parseInt(maxVal.substring(maxVal.length() - seq, maxVal.length())) + 1)));
		}else{
			return strNo + currDate+ getFirstStringFromNum(seq,"1");
		}
		
		
	}
}
