/*
 * Lists the proxy protocols as commons-lang ValuedEnum constants, each pairing a lowercase
 * protocol name with an int code from 1 to 5. The static getters look up a constant by its exact
 * name or code, or return all constants as a map, list or iterator.
 */
package com.ja.jrex;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.enums.ValuedEnum;

/**
 * Define the proxies' protocols.
 */
public class ProxyProtocolEnum extends ValuedEnum {
	
	private static final long serialVersionUID = 4805943036959948152L;
	/**
	 * These are the int codes that getEnum(int) maps back to the constants below.
	 */
	public final static int VALUE_HTTP = 1;
	public final static int VALUE_HTTPS = 2;
	public final static int VALUE_FTP = 3;
	public final static int VALUE_GOPHER = 4;
	public final static int VALUE_SOCKS = 5;

	public static final ProxyProtocolEnum HTTP = new ProxyProtocolEnum("http", VALUE_HTTP);
	public static final ProxyProtocolEnum HTTPS = new ProxyProtocolEnum("https", VALUE_HTTPS);
	public static final ProxyProtocolEnum FTP = new ProxyProtocolEnum("ftp", VALUE_FTP);
	public static final ProxyProtocolEnum GOPHER = new ProxyProtocolEnum("gopher", VALUE_GOPHER);
	public static final ProxyProtocolEnum SOCKS = new ProxyProtocolEnum("socks", VALUE_SOCKS);
	
	/**
	 * Constructor  
	 * @param defaultTextRep the default textual representation
	 * @param value the numerical value of the protocol
	 */
	private ProxyProtocolEnum (String defaultTextRep, int value) {
		// The commons-lang base class registers each instance under this class for the lookups
		// below.
		super (defaultTextRep, value);
	}
    
    
   /**
    * The lookup is by the exact string, so "socks" finds SOCKS; an unknown name gives null.
    */
   public static ProxyProtocolEnum getEnum (String defaultTextRep) {
    	return (ProxyProtocolEnum) getEnum(ProxyProtocolEnum.class, defaultTextRep);
    }

    /**
     * For example, getEnum(2) yields HTTPS; a code outside 1 to 5 gives null.
     */
    public static ProxyProtocolEnum getEnum (int intValue) {
    	return (ProxyProtocolEnum) getEnum(ProxyProtocolEnum.class, intValue);
    }
    
    public static Map getEnumMap (){
    	return getEnumMap(ProxyProtocolEnum.class);
    }

    public static List getEnumList (){
    	return getEnumList(ProxyProtocolEnum.class);
    }
    
    public static Iterator iterator (){
    	return iterator(ProxyProtocolEnum.class);
    }
    
}
