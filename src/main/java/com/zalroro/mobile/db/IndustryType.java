/*
 * Numbers nine industry categories 1 to 9 in declaration order. It also maps one long industry
 * label to a short display form and back.
 */
package com.zalroro.mobile.db;

public enum IndustryType {
	CONSUMER_PRODUCTS_AND_SERVICES(1),
	FINANCIAL_SERVICES(2),
	GOVERNMENT_EDUCATION_AND_NON_PROFIT(3),
	INDUSTRIAL(4),
	LIFE_SCIENCES_AND_HEALTHCARE(5),
	LOGISTICS_AND_TRANSPORTATION(6),
	NATURAL_RESOURCES_AND_ENERGY(7),
	PROFESSIONAL_SERVICES(8),
	TECHNOLOGY(9);
	
	private int value;
	IndustryType(int value)
	{
		this.value = value;
	}
	public int getValue()
	{
		return value;
	}
	//shortens the long industry name
	public static String textConversionFromFullToShort(String name)
	{
		if(name.compareTo("Supply Chain, Logistics and Transportation")==0)
		{
			return "Supply Chain, L&T";
		}
		return name;
	}
	/**
	 * Reverses textConversionFromFullToShort. Any other string, including a name that is already
	 * full, comes back unchanged. A null name throws NullPointerException from compareTo.
	 */
	public static String textConversionFromShortToFull(String name)
	{
		if(name.compareTo("Supply Chain, L&T")==0)
		{
			return "Supply Chain, Logistics and Transportation";
		}
		return name;
	}
}
