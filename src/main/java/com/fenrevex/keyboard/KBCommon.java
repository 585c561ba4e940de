/*
 * Returns the host part of the release or debug service URL, picked by FenrevexKeyPad.isTest: the
 * text after the first "//" up to the next "/".
 */
package com.fenrevex.keyboard;

public class KBCommon implements BankConfigInterface{
	
	/**
	 * 获取环境标识的域名
	 */
	public static String getDomainName(int host){
		
		String temp = SERVICE_RELEASE;

		if(FenrevexKeyPad.isTest){
			temp = SERVICE_DEBUG;
		}
		temp = temp.substring(temp.indexOf("/")+2);
		
		temp = temp.substring(0,temp.indexOf("/"));
		
		return temp;
		
	}

}
