/*
 * Converts between two-letter market strings and market-type numbers whose high byte marks the
 * market. encodeMarketCode turns a string such as "SH" into a short like 0x1100. toPrefixedCode
 * picks one of the string constants from a CodeInfo's market or code-type value and prepends it to
 * the code. The toPrefixedCodes overloads run toPrefixedCode on each element and join the results.
 */
package com.wellebex.armo.quote.util;

import com.wellebex.armo.quote.CodeInfo;

import java.util.List;

/**
 * 市场转换类(编码->字符)
 * 
 */
public class MarketCovertUtils {
 	// 市场标识
	public static String shMarket = "SH";
	public static String szMarket = "SZ";
	public static String scMarket = "SC";

 
	public static String f1Market = "F1";
	public static String f2Market = "F2";
	public static String f3Market = "F3";
	public static String f4Market = "F4";
	public static String f5Market = "F5";

	
	public static String hiMarket = "HI";
	public static String heMarket = "HE";
	public static String hmMarket = "HM";
	
	public static String wMarket = "W";
	public static String frMarket = "FR";
	public static String giMarket = "GI";

	public static String osMarket = "OS";
	public static String ozMarket = "OZ";

	public static String ccMarket = "CC";
	public static String x7Market = "X7";
	public static String x1Market = "X1";

	public static String hsMarket = "HS";
	public static String htMarket = "HT";
	
	public static String o1Market = "o1";
	public static String o2Market = "o2";
	public static String o3Market = "o3";
	public static String o4Market = "o4";

	/**
	 * The first character picks a branch and usually the second refines it, so any code other than
	 * W needs at least two characters or charAt(1) throws; an empty string throws at charAt(0).
	 * Unrecognised pairs such as "OX" or "F9" leave marketType at 0, and every assigned value is
	 * below 0x8000, so the short result is never negative.
	 */
	public static short encodeMarketCode(String marketCode) {
		int marketType = 0;

		char firstChar = marketCode.charAt(0);

		// F4 and F5 skip 0x4400: they map to 0x4500 and 0x4600, the values toPrefixedCode turns
		// back into F4 and F5.
		if (firstChar == 'F') {
			switch (marketCode.charAt(1)) {
			case '2':
				marketType = 0x4200;
				break;
			case '1':
				marketType = 0x4100;
				break;
			case '3':
				marketType = 0x4300;
				break;
			case '4':
				marketType = 0x4500;
				break;
			case '5':
				marketType = 0x4600;
				break;
			}
		} 
		
		else if (firstChar == 'S') {
			// Only a second character of H gives 0x1100; any other S code, such as "SC" or "SZ",
			// gives 0x1200.
			marketType = (marketCode.charAt(1) == 'H' ? 0x1100 : 0x1200);
		}

		else if (firstChar == 'H') {
			char secondChar = marketCode.charAt(1);
			marketType = (secondChar == 'I' ? 0x2300 : (secondChar == 'G' ? 0x2200 : 0x2100));
		}

		else if (firstChar == 'W') {
			marketType = 0x5300;
		}

		else if (firstChar == 'O') {
			char secondChar = marketCode.charAt(1);
			if (secondChar == 'S') {
				marketType = 0x7100;
			}

			else if (secondChar == 'Z') {
				marketType = 0x7200;
			}
		}

		else if (firstChar == 'C') {
			marketType = (marketCode.charAt(1) == 'C' ? 0x3300 : 0x3000);
		}

		else if (firstChar == 'X') {
			char secondChar = marketCode.charAt(1);
			marketType = (secondChar == '7' ? 0x6700 : (secondChar == '1' ? 0x6100 : 0x6000));
		}

		else if  (firstChar ==  'o')
		{
			// Lowercase o codes: o3 maps to 0x7600 and o4 to 0x7500, the same crossed pairing
			// toPrefixedCode uses.
			char secondChar =  marketCode.charAt( 1);
			if  (secondChar == '1' )
			    marketType = 0x7300 ;
			else  if  (secondChar == '2' )
			    marketType = 0x7400 ;
			else  if  (secondChar == '3' )
			    marketType = 0x7600 ;
			
			else  if  (secondChar == '4' )
			    marketType = 0x7500 ;
		}
		
		return(short) marketType;
	}
	 
	/**
	 * Returns null for a null argument. Otherwise the prefix comes from getMarket() when it is
	 * 0x8000, 0x3000 or 0x6000, and from the high byte of getCodeType() in every other case. The
	 * prefix is then concatenated directly with getCode().
	 */
	public static String toPrefixedCode( CodeInfo codeInfo)
	{
		if (codeInfo == null)
		{
			return(String) null;
		}

		String szPrefix = "";
		
	    if  (0x8000==codeInfo.getMarket())
	    {
	    	 	 szPrefix = frMarket;	
	    }
	    	
		else if  (codeInfo.getMarket() == 0x3000)
			szPrefix = (codeInfo.getMarket( 0xff00) == 0x3300 ?  ccMarket :  ccMarket) ;
		else if  (codeInfo.getMarket() == 0x6000)
			szPrefix = (codeInfo.getMarket( 0xff00) == 0x6700 ?  x7Market : (codeInfo.getMarket( 0xff00) == 0x6100 ?  x1Market :  x7Market)) ;
		else
			{
			// Masking with 0xff00 keeps the high byte, so a code type of 0x1234 selects case
			// 0x1200 and gives "SZ".
			switch  (codeInfo.getCodeType() & 0xff00)
			{
			case  0x1100 :
				szPrefix = shMarket;
				break ;

			case  0x1200 :
				szPrefix = szMarket;
				break ;

			case  0x1c00 :
				szPrefix = scMarket;
				break ;


			case  0x4100 :
				szPrefix = f1Market;
				break ;

			case  0x4200 :
				szPrefix = f2Market;
				break ;

			case  0x4300 :
				szPrefix = f3Market;
				break ;

			case  0x4500 :
				szPrefix = f4Market;
				break ;

			case  0x4600 :
				szPrefix = f5Market;
				break ;


			case  0x2100 :
				szPrefix = hmMarket;
				break ;

			case  0x2200 :
				szPrefix = heMarket;
				break ;

			case  0x2300 :
				szPrefix = hiMarket;
				break ;

			case  0x2600 :
				szPrefix = hsMarket;
				break ;

			case  0x2700 :
				szPrefix = htMarket;
				break ;


			case  0x5300 :
			case  0x5400 :
				// The W prefix gets a digit from bits 8-11 of the code type: 0x5300 gives (0x0300
				// >> 8) = 3, so "W3", and 0x5400 gives "W4".
				szPrefix = wMarket + Integer.toString((codeInfo.getCodeType() & 0x0f00) >> 8);
				break ;

			case 0x7100 :
				szPrefix = osMarket;
				break ;

			case 0x7200 :
				szPrefix = ozMarket;
				break ;

			case 0x5100 :
			case 0x5200 :
				szPrefix = giMarket;
				break ;
			case 0x7300 :
		 		szPrefix  =  o1Market ;
		 		        break ;
			case 0x7400 :
		 		szPrefix  =  o2Market ;
		 		        break ;
			case 0x7600 :
		 		szPrefix  =  o3Market ;
		 		        break ;
			case 0x7500 :
		 		szPrefix  =  o4Market ;
		 		        break ;

			// Any unlisted high byte, including 0x0000, falls back to the SH prefix.
			default:
				szPrefix = "SH";
				break;
			}
		}

		return szPrefix + codeInfo.getCode();
	}

	/**
	 * A comma follows each non-null element, so the result ends with a trailing comma. A null
	 * array, an empty array or one holding only nulls gives an empty string.
	 */
	public static String toPrefixedCodes( CodeInfo []codeList)
	{
		StringBuffer strBuffer = new StringBuffer();
		
		if (codeList != null)
		{
			for (CodeInfo code : codeList)
			{
				if (code != null)
				{
					strBuffer.append(toPrefixedCode(code));
					strBuffer.append(",");
				}
			}
		}

		return strBuffer.toString();
	}
	
	public static  String toPrefixedCodes(List<CodeInfo> codeList) {
		StringBuffer strBuffer = new StringBuffer();
		
		if (codeList != null)
		{
			for (CodeInfo code : codeList)
			{
				if (code != null)
				{
					strBuffer.append(toPrefixedCode(code));
					strBuffer.append(",");
				}
			}
		}

		return strBuffer.toString();
	}
	
	
}
