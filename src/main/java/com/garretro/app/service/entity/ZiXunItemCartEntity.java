/*
 * Holds one news item read from a JSON object by parseJson: titles, pictures, link, author, body,
 * id and timestamp. Each field is a String taken with optString, so a JSON number or boolean
 * arrives as its text and a missing key becomes an empty string.
 */
package com.garretro.app.service.entity;

import com.garretro.app.service.exception.ServiceException;

import org.json.JSONObject;

public class ZiXunItemCartEntity extends BaseEntity {

	private String newsSmallPic;
	private String author;
	private String detail;
	private String newsId;
	private String newsBigPic;
	/**
	 * isEffective is a String here, unlike the int in the coupon entity, so any check on it must
	 * compare text.
	 */
	private String isEffective;
	private String newsLink;
	/**
	 * Raw timestamp text; no date conversion is done here.
	 */
	private String cTime;
	private String newsTitle;
	
	
	
	
	public String getNewsSmallPic() {
		return newsSmallPic;
	}
	public void setNewsSmallPic(String newsSmallPic) {
		this.newsSmallPic = newsSmallPic;
	}
	public String getAuthor() {
		return author;
	}
	public void setAuthor(String author) {
		this.author = author;
	}
	public String getDetail() {
		return detail;
	}
	public void setDetail(String detail) {
		this.detail = detail;
	}
	public String getNewsId() {
		return newsId;
	}
	public void setNewsId(String newsId) {
		this.newsId = newsId;
	}
	public String getNewsBigPic() {
		return newsBigPic;
	}
	public void setNewsBigPic(String newsBigPic) {
		this.newsBigPic = newsBigPic;
	}
	public String getIsEffective() {
		return isEffective;
	}
	public void setIsEffective(String isEffective) {
		this.isEffective = isEffective;
	}
	public String getNewsLink() {
		return newsLink;
	}
	public void setNewsLink(String newsLink) {
		this.newsLink = newsLink;
	}
	public String getcTime() {
		return cTime;
	}
	public void setcTime(String cTime) {
		this.cTime = cTime;
	}
	public String getNewsTitle() {
		return newsTitle;
	}
	public void setNewsTitle(String newsTitle) {
		this.newsTitle = newsTitle;
	}
	@Override
	public ZiXunItemCartEntity parseJson(JSONObject json) throws ServiceException {
		// With null input nothing is assigned, so the fields keep their previous values, which are
		// null on a fresh instance.
		if (json != null) {
			try {
				newsSmallPic = json.optString("newsSmallPic");
				author = json.optString("author");
				detail = json.optString("detail");
				newsId = json.optString("newsId");
				newsBigPic = json.optString("newsBigPic");
				isEffective = json.optString("isEffective");
				newsLink = json.optString("newsLink");
				cTime = json.optString("cTime");
				newsTitle = json.optString("newsTitle");
			} catch (Exception e) {
				// Failures are rethrown as a ServiceException carrying only the message. Fields
				// assigned before the failure keep their new values.
				throw new ServiceException(e.getMessage());
			}
		}
		return this;
	}
}
