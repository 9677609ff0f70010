/*
 * A plain mutable holder filled through setters; every field starts null, so a getter returns null
 * for anything never set, and boxed numbers keep unset apart from zero. The location comes in two
 * forms, free text and a Region object, stored independently.
 */
package com.zalroro.mobile.xml.dto;

import java.util.List;

/**
 * One consultant element of the feed, as ConsultantHandler reads it.
 */
public class Consultant {

	protected String name = null;
	protected Integer id = null;
	protected String email = null;
	protected String locationDesc = null;
	/**
	 * A Region built with setFull has null for any missing part of its text, so its region,
	 * country or city may each be null.
	 */
	protected Region locationExact = null;
	/**
	 * The setters store the given list itself and the getters hand back that same object, so a
	 * change made through either is seen by both.
	 */
	protected List<Integer> industryList = null;
	protected List<Integer> whoWeAre = null;
	protected String whoWeArePosition = null;
	protected Integer position = null;
	protected Long officePriority = null;

	public String getName() {
		return name;
	}

	public Integer getId() {
		return id;
	}

	public String getEmail() {
		return email;
	}

	public String getLocationDesc() {
		return locationDesc;
	}

	public Region getLocationExact() {
		return locationExact;
	}

	public List<Integer> getIndustryList() {
		return industryList;
	}

	public List<Integer> getWhoWeAre() {
		return whoWeAre;
	}

	public String getWhoWeArePosition() {
		return whoWeArePosition;
	}

	public Long getOfficePriority() {
		return officePriority;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setLocationDesc(String locationDesc) {
		this.locationDesc = locationDesc;
	}

	public void setLocationExact(Region locationExact) {
		this.locationExact = locationExact;
	}

	public void setIndustryList(List<Integer> industryList) {
		this.industryList = industryList;
	}

	public void setWhoWeAre(List<Integer> whoWeAre) {
		this.whoWeAre = whoWeAre;
	}

	public void setWhoWeArePosition(String whoWeArePosition) {
		this.whoWeArePosition = whoWeArePosition;
	}

	public void setPosition(Integer position) {
		this.position = position;
	}

	public void setOfficePriority(Long officePriority) {
		this.officePriority = officePriority;
	}
}
