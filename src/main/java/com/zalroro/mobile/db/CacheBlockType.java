/*
 * Names each cached content block with a fixed integer id. The ids don't follow declaration order
 * (INDUSTRY_CONSULTANTS is last but has value 5), so use getValue(), not ordinal().
 */
package com.zalroro.mobile.db;

public enum CacheBlockType {
	HOMEPAGE_ARTICLES(1),
	OPEN_POSITIONS(2),
	SERVICES(3),
	INDUSTRY(4),
	INDUSTRY_SUB_PAGE(6),
	ABOUT_AS(7),
	CONSULTANTS(8),
	LOCATIONS(9),
	LOCATION_DETAIL(10),
	CONSULTANT_DETAIL(11),
	INDUSTRY_CONSULTANTS(5);
	
	private int value;
	CacheBlockType(int value)
	{
		this.value = value;
	}
	public int getValue()
	{
		return value;
	}
}
