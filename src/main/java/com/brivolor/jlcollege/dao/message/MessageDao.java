/*
 * Reads and updates a user's portal messages: the unread count, the message list, one message's
 * detail, and marking a message read. The two queries unwrap an is_success envelope and parse its
 * data field. Detail and set-read instead return the whole reply parsed as MessageBean, with no
 * status check. All methods are static, post their parameters, print any exception and return null
 * on failure.
 */
package com.brivolor.jlcollege.dao.message;

import com.alibaba.fastjson.JSON;
import com.brivolor.jlcollege.bean.MessageBean;
import com.brivolor.jlcollege.support.http.HttpMethod;
import com.brivolor.jlcollege.support.http.HttpUtility;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageDao {
	/**
	 * 获取未读信息数量
	 * @param usercode	用户学号、工资号
	 * @return
	 */
	public static MessageBean getUnReadCount(String usercode){
		Map<String, String> map=new HashMap<String, String>();
		map.put("usercode", usercode);
		MessageBean bean=null;
		try{
			String string= HttpUtility.getInstance().executeNormalTask(HttpMethod.Post,"http://portal.campus.example/jl/phoneInterface/queryunreadcnt.do", map);
			MessageBean response= JSON.parseObject(string,MessageBean.class);
			// The count arrives inside data as an object, so it is parsed a second time into a
			// fresh MessageBean; a status other than "1" gives null.
			if(response.getIs_success().equals("1")){
				bean=JSON.parseObject(response.getData().toString(), MessageBean.class);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return bean;
	}
	/**
	 * 获取信息列表
	 * @param usercode
	 * @return
	 */
	public static List<MessageBean> getMessageList(String usercode){
		Map<String, String> map=new HashMap<String, String>();
		map.put("usercode", usercode);
		List<MessageBean> list=null;
		try{
			String string= HttpUtility.getInstance().executeNormalTask(HttpMethod.Post,"http://portal.campus.example/jl/phoneInterface/queryusermessages.do", map);
			MessageBean bean= JSON.parseObject(string,MessageBean.class);
			if(bean.getIs_success().equals("1")){
				// Here data is an array with one MessageBean per message, so parseArray is used
				// instead of parseObject.
				list=JSON.parseArray(bean.getData().toString(), MessageBean.class);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return list;
	}
	/**
	 * 信息详情
	 * @param usercode
	 * @param sendno
	 * @return
	 */
	public static MessageBean getMessageDetail(String usercode,String sendno){
		Map<String,String> map=new HashMap<String, String>();
		map.put("usercode", usercode);
		// sendno selects which of the user's messages is fetched; setMessageRead sends the same
		// two keys to its own endpoint.
		map.put("sendno", sendno);
		MessageBean bean=null;
		try
		{
			String string= HttpUtility.getInstance().executeNormalTask(HttpMethod.Post,"http://portal.campus.example/jl/phoneInterface/usermsgdetail_a.do", map);
			bean= JSON.parseObject(string,MessageBean.class);
		}catch(Exception e)
		{
			e.printStackTrace();
		}
		return bean;
	}
	/**
	 * 将信息设置为已读
	 * @param usercode
	 * @param sendno
	 * @return
	 */
	public static MessageBean setMessageRead(String usercode,String sendno){
		Map<String,String> map=new HashMap<String, String>();
		map.put("usercode", usercode);
		map.put("sendno", sendno);
		MessageBean bean=null;
		try
		{
			String string= HttpUtility.getInstance().executeNormalTask(HttpMethod.Post,"http://portal.campus.example/jl/phoneInterface/setread.do", map);
			// Nothing checks is_success here; the parsed result carries it for the caller to
			// inspect.
			bean= JSON.parseObject(string,MessageBean.class);
		}catch(Exception e)
		{
			e.printStackTrace();
		}
		return bean;
	}
}
