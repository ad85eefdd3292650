/*
 * Fetches a user's library data by posting the user code to portal endpoints: profile, borrowing
 * history, current loans, arrears, violations and reservations. Each method parses the reply
 * twice: first into an envelope bean to read is_success, then its data field into the real type.
 * Every method is static and stateless and prints any exception. The list methods return null for
 * a failed call, a non-"1" status or a parse error alike.
 */
package com.brivolor.jlcollege.dao.libary;

import com.alibaba.fastjson.JSON;
import com.brivolor.jlcollege.bean.ArrearAndIllegalBean;
import com.brivolor.jlcollege.bean.BookBean;
import com.brivolor.jlcollege.bean.PeperBean;
import com.brivolor.jlcollege.support.http.HttpMethod;
import com.brivolor.jlcollege.support.http.HttpUtility;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LibaryDao {
	/**
	 * 获得用户信息
	 * @param userCode
	 * @return
	 */
	public static PeperBean peperInfo(String userCode)
	{
		Map<String,String> paramsMap=new HashMap<String, String>();
		paramsMap.put("usercode", userCode);
		PeperBean peperInfo=null;
		try{
			String jsonString=HttpUtility.getInstance().executeNormalTask(HttpMethod.Post,"http://portal.campus.example/jl/phoneInterface/lib/queryuserinfo.do", paramsMap);
			PeperBean bean=JSON.parseObject(jsonString, PeperBean.class);
			
			// A "1" status means data holds the user object, which is turned back into JSON text
			// with toString and parsed again. Any other status returns the envelope itself, so the
			// caller can still read is_success.
			if(bean.getIs_success().equals("1")){
				peperInfo=JSON.parseObject(bean.getData().toString(), PeperBean.class);
			}else{
				peperInfo=bean;
			}
		}catch(Exception e)
		{
			e.printStackTrace();
		}
		return peperInfo;
	}
	/**
	 * 历史借阅
	 * @param userCode
	 * @return
	 */
	public static List<BookBean> historyBorrow(String userCode)
	{
		Map<String,String> paramsMap=new HashMap<String, String>();
		paramsMap.put("usercode", userCode);
		List<BookBean> bookbean=null;
		try{
			String jsonString=HttpUtility.getInstance().executeNormalTask(HttpMethod.Post,"http://portal.campus.example/jl/phoneInterface/lib/borrowhistroy.do", paramsMap);
			BookBean bean=JSON.parseObject(jsonString, BookBean.class);
			// Only a status of "1" fills the list; any other status leaves it null. So unlike
			// peperInfo, the caller cannot tell a server-side refusal from a network or parse
			// failure.
			if(bean.getIs_success().equals("1")){
				// Here data is expected to be a JSON array whose toString text is parsed again
				// into BookBean items. A missing data field makes toString throw, which ends in a
				// null return through the catch.
				bookbean=JSON.parseArray(bean.getData().toString(), BookBean.class);
			}
		}catch(Exception e)
		{
			e.printStackTrace();
		}
		return bookbean;
	}
	/**
	 * 当前借阅
	 * @param userCode
	 * @return
	 */
	public static List<BookBean> currentBorrow(String userCode)
	{
		Map<String,String> paramsMap=new HashMap<String, String>();
		paramsMap.put("usercode", userCode);
		List<BookBean> bookbean=null;
		try{
			String jsonString=HttpUtility.getInstance().executeNormalTask(HttpMethod.Post,"http://portal.campus.example/jl/phoneInterface/lib/borrowcurrent.do", paramsMap);
			BookBean bean=JSON.parseObject(jsonString, BookBean.class);
			// Uses the same envelope-then-array steps as historyBorrow, against the current-loans
			// endpoint.
			if(bean.getIs_success().equals("1")){
				bookbean=JSON.parseArray(bean.getData().toString(), BookBean.class);
			}
		}catch(Exception e)
		{
			e.printStackTrace();
		}
		return bookbean;
	}
	
	/**
	 * 欠款
	 * @param userCode
	 * @return
	 */
	public static List<ArrearAndIllegalBean> arrearInfo(String userCode)
	{
		Map<String,String> paramsMap=new HashMap<String, String>();
		paramsMap.put("usercode", userCode);
		List<ArrearAndIllegalBean> arrearList=null;
		try{
			String jsonString=HttpUtility.getInstance().executeNormalTask(HttpMethod.Post,"http://portal.campus.example/jl/phoneInterface/lib/queryarrears.do", paramsMap);
			// The envelope is parsed as ArrearAndIllegalBean itself, so that type has to expose
			// both getIs_success and getData.
			ArrearAndIllegalBean bean=JSON.parseObject(jsonString, ArrearAndIllegalBean.class);
			if(bean.getIs_success().equals("1")){
				arrearList=JSON.parseArray(bean.getData().toString(), ArrearAndIllegalBean.class);
			}
		}catch(Exception e)
		{
			e.printStackTrace();
		}
		return arrearList;
	}
	
	
	/**
	 * 查询违章信息
	 * @param userCode
	 * @return
	 */
	public static List<ArrearAndIllegalBean> illegalInfo(String userCode)
	{
		Map<String,String> paramsMap=new HashMap<String, String>();
		paramsMap.put("usercode", userCode);
		List<ArrearAndIllegalBean> illegalList=null;
		try{
			String jsonString=HttpUtility.getInstance().executeNormalTask(HttpMethod.Post,"http://portal.campus.example/jl/phoneInterface/lib/querypeccancy.do", paramsMap);
			ArrearAndIllegalBean bean=JSON.parseObject(jsonString, ArrearAndIllegalBean.class);
			// Violations reuse the arrears type and the same status check; only the endpoint
			// differs.
			if(bean.getIs_success().equals("1")){
				illegalList=JSON.parseArray(bean.getData().toString(), ArrearAndIllegalBean.class);
			}
		}catch(Exception e)
		{
			e.printStackTrace();
		}
		return illegalList;
	}
	
	
	/**
	 * 获取预约图书
	 * @param userCode
	 * @return
	 */
	public static List<BookBean> bookAppointInfo(String userCode)
	{
		Map<String,String> paramsMap=new HashMap<String, String>();
		paramsMap.put("usercode", userCode);
		List<BookBean> bookbean=null;
		try{
			String jsonString=HttpUtility.getInstance().executeNormalTask(HttpMethod.Post,"http://portal.campus.example/jl/phoneInterface/lib/queryappointment.do", paramsMap);
			BookBean bean=JSON.parseObject(jsonString, BookBean.class);
			// Reservations come back as BookBean items, parsed the same way as the borrow lists.
			if(bean.getIs_success().equals("1")){
				bookbean=JSON.parseArray(bean.getData().toString(), BookBean.class);
			}
		}catch(Exception e)
		{
			e.printStackTrace();
		}
		return bookbean;
	}
}
