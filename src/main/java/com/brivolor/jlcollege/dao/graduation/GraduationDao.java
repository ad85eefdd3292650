/*
 * Posts a user code, and for details also an org type, to the portal's graduation endpoints and
 * maps the JSON reply directly onto a GraduationBean. Both methods are static and stateless; on
 * any exception they print the stack trace and return null, so callers must check for null.
 */
package com.brivolor.jlcollege.dao.graduation;

import com.alibaba.fastjson.JSON;
import com.brivolor.jlcollege.bean.GraduationBean;
import com.brivolor.jlcollege.support.http.HttpMethod;
import com.brivolor.jlcollege.support.http.HttpUtility;

import java.util.HashMap;
import java.util.Map;

public class GraduationDao {
	public static GraduationBean userInfo(String usercode)
	{
		Map<String,String> paramsMap=new HashMap<String, String>();
		paramsMap.put("usercode", usercode);
		GraduationBean graBean=null;
		try{
			String jsonString=HttpUtility.getInstance().executeNormalTask(HttpMethod.Post,"http://portal.campus.example/jl/phoneInterface/graduate/statusinfo.do", paramsMap);
			// There is no is_success check, unlike the library and message readers, so whatever
			// the reply holds, including an unsuccessful one, comes back as the bean.
			graBean=JSON.parseObject(jsonString, GraduationBean.class);
		}catch(Exception e)
		{
			e.printStackTrace();
		}
		return graBean;
	}
	
	public static GraduationBean detailInfo(String usercode,String orgtype)
	{
		Map<String,String> paramsMap=new HashMap<String, String>();
		paramsMap.put("usercode", usercode);
		paramsMap.put("orgtype", orgtype);
		GraduationBean graBean=null;
		try{
			String jsonString=HttpUtility.getInstance().executeNormalTask(HttpMethod.Post,"http://portal.campus.example/jl/phoneInterface/graduate/detail.do", paramsMap);
			graBean=JSON.parseObject(jsonString, GraduationBean.class);
		}catch(Exception e)
		{
			e.printStackTrace();
		}
		return graBean;
	}
}
