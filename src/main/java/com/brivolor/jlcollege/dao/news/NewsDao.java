/*
 * Fetches the news list and a news detail from the portal, and records an article view. Replies
 * are parsed directly, with no is_success envelope: the list as a JSON array, and the detail and
 * hit replies as single objects. Each method returns from inside try on success; otherwise it
 * prints the exception and falls back to the null local.
 */
package com.brivolor.jlcollege.dao.news;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brivolor.jlcollege.bean.Entity;
import com.brivolor.jlcollege.bean.NewsBean;
import com.brivolor.jlcollege.support.http.HttpMethod;
import com.brivolor.jlcollege.support.http.HttpUtility;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewsDao {

	/**
	 * 获取新闻列表
	 * 
	 * @param begin
	 * @return
	 */
	public static List<NewsBean> getNewsList(String begin, String end) {
		Map<String, String> params = new HashMap<String, String>();
		// begin and end are forwarded unchanged; no range check happens here.
		params.put("begin", begin);
		params.put("end", end);

		List<NewsBean> newsList = null;
		try {
			String Json = HttpUtility.getInstance().executeNormalTask(
					HttpMethod.Post,
					"http://portal.campus.example/jl/phoneInterface/shownews.do",
					params);
			newsList = JSON.parseArray(Json, NewsBean.class);
			return newsList;

		} catch (Exception e) {
			e.printStackTrace();
		}
		return newsList;
	}

	/**
	 * 获取新闻详情
	 * 
	 * @param newsid
	 * @return
	 */
	public static NewsBean getNewsDetail(String newsid) {
		Map<String, String> params = new HashMap<String, String>();
		// The detail endpoint takes the id under the key articleId, while addNewsTouch sends
		// articleid in lower case, so each key must match its endpoint exactly.
		params.put("articleId", newsid);

		NewsBean news = null;
		try {
			String Json = HttpUtility.getInstance().executeNormalTask(
					HttpMethod.Post,
					"http://portal.campus.example/jl/phoneInterface/shownewsdetail.do",
					params);
			news = JSONObject.parseObject(Json, NewsBean.class);
			return news;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return news;
	}

	public static Entity addNewsTouch(String articleid) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("articleid", articleid);
		Entity entity = null;
		try {
			String result = HttpUtility.getInstance().executeNormalTask(
					HttpMethod.Post,
					"http://portal.campus.example/jl/phoneInterface/addhit.do",
					params);
			// The hit call's reply is parsed into Entity and returned without inspection.
			entity = JSONObject.parseObject(result, Entity.class);
			return entity;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return entity;
	}

}
