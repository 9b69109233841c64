package com.ja.jrex;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.enums.ValuedEnum;

/**
 * The enumeration of possible page loading states of the browser.
 */
public class BrowserLoadingStateEnum extends ValuedEnum {

	public static final int VALUE_PAGE_IS_LOADING = 1;
	public static final int VALUE_PAGE_LOADED = 2;

	/**
	 * ValuedEnum registers each instance as it is constructed, so getEnum(1) gives
	 * PAGE_IS_LOADING, getEnum(2) PAGE_LOADED.
	 */
	public static final BrowserLoadingStateEnum PAGE_IS_LOADING = new BrowserLoadingStateEnum("pageIsLoading", VALUE_PAGE_IS_LOADING);
	public static final BrowserLoadingStateEnum PAGE_LOADED = new BrowserLoadingStateEnum("pageLoaded", VALUE_PAGE_LOADED);

	private static final long serialVersionUID = -8192059273020846768L;

	/**
	 * Private, so these two constants are the only instances.
	 */
	private BrowserLoadingStateEnum(String textRep, int value) {
		super(textRep, value);
	}

	/**
	 * Gets an enum from the int value for the enum.
	 * @param intValue the int value of the wanted enum
	 * @return the matching enum or null if none
	 */
 	public static BrowserLoadingStateEnum getEnum(int intValue) {
		// Unknown values such as 3 return null.
		return (BrowserLoadingStateEnum)getEnum(BrowserLoadingStateEnum.class, intValue);
	}

	public static Map getEnumMap() {
		return getEnumMap(BrowserLoadingStateEnum.class);
	}

	public static List getEnumList() {
		return getEnumList(BrowserLoadingStateEnum.class);
	}

	public static Iterator iterator() {
		return iterator(BrowserLoadingStateEnum.class);
	}
}
