/*
 * A plain mutable holder: each field starts null and gets a value only through its setter, so any
 * getter returns null for whatever the reader never set. The boxed Integer fields keep an unset
 * value apart from zero.
 */
package com.zalroro.mobile.xml.dto;

/**
 * One article element of the feed, as ArticleHandler reads it.
 */
public class Article {

	protected Integer articleId = null;
	protected String header = null;
	protected String perex = null;
	protected String content = null;
	/**
	 * A separate value from articleId; setting one leaves the other untouched.
	 */
	protected Integer ID = null;
	protected Integer parentID = null;
	protected Integer position = null;

	public Integer getArticleId() {
		return articleId;
	}

	public String getHeader() {
		return header;
	}

	public String getPerex() {
		return perex;
	}

	public String getContent() {
		return content;
	}

	public Integer getID() {
		return ID;
	}

	public Integer getParentID() {
		return parentID;
	}

	public Integer getPosition() {
		return position;
	}

	public void setArticleId(Integer articleId) {
		this.articleId = articleId;
	}

	public void setHeader(String header) {
		this.header = header;
	}

	public void setPerex(String perex) {
		this.perex = perex;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setID(Integer ID) {
		this.ID = ID;
	}

	public void setParentID(Integer parentID) {
		this.parentID = parentID;
	}

	public void setPosition(Integer position) {
		this.position = position;
	}
}
