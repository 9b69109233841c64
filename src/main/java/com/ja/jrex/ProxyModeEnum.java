/*
 * Lists the proxy connection modes as commons-lang ValuedEnum constants, each pairing a text name
 * with an int code. The static getters look up a constant by its exact name or code, or return all
 * constants as a map, list or iterator.
 */
package com.ja.jrex;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.enums.ValuedEnum;

/**
 * Define the proxy connection modes.
 */
public class ProxyModeEnum extends ValuedEnum {
	
	private static final long serialVersionUID = 131441539956627314L;
	/**
	 * These codes are the int values that getEnum(int) resolves back to constants.
	 */
	public final static int VALUE_DIRECT_CONNECTION = 1;
	public final static int VALUE_AUTO_DETECT = 2;
	public final static int VALUE_MANUAL_CONFIGURATION = 3;
	public final static int VALUE_AUTO_CONFIGURATION = 4;
	
	/** no proxy used */
	public static final ProxyModeEnum DIRECT_CONNECTION = new ProxyModeEnum("direct connction", VALUE_DIRECT_CONNECTION);
	public final static ProxyModeEnum AUTO_DETECT= new ProxyModeEnum("auto detect", VALUE_AUTO_DETECT);
	/** proxy host and port are specified and used */
	public final static ProxyModeEnum MANUAL_CONFIGURATION = new ProxyModeEnum("manual configuration", VALUE_MANUAL_CONFIGURATION);
	public final static ProxyModeEnum AUTO_CONFIGURATION = new ProxyModeEnum("auto configuration", VALUE_AUTO_CONFIGURATION);
	
	/**
	 * Constructor  
	 * @param defaultTextRep the default textual representation
	 * @param value the numerical value of the mode
	 */
	private ProxyModeEnum (String defaultTextRep, int value) {
		// The commons-lang base class registers each instance under its class, which the lookups
		// below search.
		super (defaultTextRep, value);
	}
    
    
   /**
    * The text must equal the constructor string exactly; an unknown name gives null.
    */
   public static ProxyModeEnum getEnum (String defaultTextRep) {
    	return (ProxyModeEnum) getEnum(ProxyModeEnum.class, defaultTextRep);
    }

    /**
     * For example, getEnum(3) yields MANUAL_CONFIGURATION; a code with no constant gives null.
     */
    public static ProxyModeEnum getEnum (int intValue) {
    	return (ProxyModeEnum) getEnum(ProxyModeEnum.class, intValue);
    }
    
    public static Map getEnumMap (){
    	return getEnumMap(ProxyModeEnum.class);
    }

    public static List getEnumList (){
    	return getEnumList(ProxyModeEnum.class);
    }
    
    public static Iterator iterator (){
    	return iterator(ProxyModeEnum.class);
    }
    
}
