/*
 * Turns encoded setting strings back into text, one output character per pair of input characters.
 */
package com.sytetec.hotel.base.util;

public class StringDecoder {
	public static String decode(String encoded) {
		String resultInt=new String();
		String baseStr = new String();
		String result="";
		baseStr="";
		if (encoded == null || encoded.length() == 0)
			return "";
		if (encoded.length() % 2 == 1) {
			encoded=encoded+"";
		}
		for(int i=0;i<=encoded.length()/2 -1;i++){
			result += (char)((encoded.charAt(i*2))^(baseStr.indexOf(encoded.charAt(i*2+1))));
		}
		// Output is cut before the first char code 1 found after position 0.
		int nt=result.indexOf((char)1);
		if(nt>0)
			return result.substring(0,nt);
		else
			return result;
		}
}
