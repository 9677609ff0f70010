/*
 * A plain mutable holder for one position, filled through setters; each field starts null, so a
 * getter returns null for anything never set. Unlike Consultant, the place here is three loose
 * strings (region, country, office) rather than a Region object.
 */
package com.zalroro.mobile.xml.dto;

/**
 * One open position element of the feed, as PositionHandler reads it.
 */
public class Position {

	protected String positionName = null;
	protected String industry = null;
	protected String region = null;
	protected String country = null;
	protected String office = null;
	/**
	 * Boxed, so an unset id stays null rather than reading as zero.
	 */
	protected Integer contactId = null;
	protected Integer position = null;

	public String getPositionName() {
		return positionName;
	}

	public String getIndustry() {
		return industry;
	}

	public String getRegion() {
		return region;
	}

	public String getCountry() {
		return country;
	}

	public String getOffice() {
		return office;
	}

	public Integer getContactId() {
		return contactId;
	}

	public Integer getPosition() {
		return position;
	}

	public void setPositionName(String positionName) {
		this.positionName = positionName;
	}

	public void setIndustry(String industry) {
		this.industry = industry;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public void setOffice(String office) {
		this.office = office;
	}

	public void setContactId(Integer contactId) {
		this.contactId = contactId;
	}

	public void setPosition(Integer position) {
		this.position = position;
	}
}
