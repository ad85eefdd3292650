/*
 * Text holder for one news item: newsid identifies it, and the rest are displayed values. hits is
 * a String, so ordering by it as text puts "100" before "99"; parse it first when sorting
 * numerically.
 */
package com.brivolor.jlcollege.bean;

/**
 * 新闻
 */
public class NewsBean {
	private String newsid;
	private String title;
	private String author;
	private String time;
	private String hits;
	private String content;

	public String getNewsid() {
		return newsid;
	}

	public void setNewsid(String newsid) {
		this.newsid = newsid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getHits() {
		return hits;
	}

	public void setHits(String hits) {
		this.hits = hits;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
