package com.zalroro.mobile.xml.dto;

/**
 * One office place of the feed: a region element (RegionHandler) or a consultant's locationExact
 * (ConsultantHandler).
 */
public class Region {

	protected String region = null;
	protected String country = null;
	protected String city = null;
	/**
	 * setFull never touches lat and lng. They stay null until set from the feed, and a place
	 * without them cannot be put on a map.
	 */
	protected Double lat = null;
	protected Double lng = null;
	protected Integer position = null;

	/**
	 * The feed writes a place as "Region, Country, City", e.g. "Europe, Germany, Berlin". The parts
	 * are trimmed; a missing or empty part stays null, and null text leaves all three null.
	 */
	public void setFull(String full) {
		// Parts past the third are ignored. For example, "Europe, Germany, Berlin, Mitte" still
		// gives city "Berlin".
		String[] parts = full == null ? new String[0] : full.split(",");
		region = getPart(parts, 0);
		country = getPart(parts, 1);
		city = getPart(parts, 2);
	}

	private static String getPart(String[] parts, int index) {
		// A missing index and an empty part both end as null. For example, "Europe,,Berlin" leaves
		// country null, and "Europe" leaves country and city null.
		String part = index < parts.length ? parts[index].trim() : "";
		return part.isEmpty() ? null : part;
	}

	public String getRegion() {
		return region;
	}

	public String getCountry() {
		return country;
	}

	public String getCity() {
		return city;
	}

	public Double getLat() {
		return lat;
	}

	public Double getLng() {
		return lng;
	}

	public Integer getPosition() {
		return position;
	}

	public void setLat(Double lat) {
		this.lat = lat;
	}

	public void setLng(Double lng) {
		this.lng = lng;
	}

	public void setPosition(Integer position) {
		this.position = position;
	}
}
