/*
 * Supports electricity payment by listing buildings, listing the dorms in a building by constrid,
 * submitting a payment and querying past payments. The lists are parsed straight from JSON arrays
 * into ConstrWinnoBean and the payment reply into Entity, with no is_success unwrapping.
 * payElertic sends the same constrid key that getDormList uses, plus ssbh and amount. Every method
 * prints any exception and returns null.
 */
package com.brivolor.jlcollege.dao.payelertic;

import com.alibaba.fastjson.JSON;
import com.brivolor.jlcollege.bean.ConstrWinnoBean;
import com.brivolor.jlcollege.bean.Entity;
import com.brivolor.jlcollege.support.http.HttpMethod;
import com.brivolor.jlcollege.support.http.HttpUtility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PayElertciDao {

	public static List<ConstrWinnoBean> getConstrListForPayElertic()
	{
        // This empty list is replaced by the parse result on success and is never returned on
        // failure; the method returns null in that case.
        List<ConstrWinnoBean> constrList=new ArrayList<ConstrWinnoBean>();
        
        try 
        {
            // The building query takes no parameters, so null is passed in place of the parameter
            // map.
            String Json= HttpUtility.getInstance().executeNormalTask(HttpMethod.Post, "http://portal.campus.example/jl/phoneInterface/getjianzhuwu.do", null);
            
            constrList=JSON.parseArray(Json,ConstrWinnoBean.class);
            return constrList;
            
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
	}
	
	public static List<ConstrWinnoBean> getDormList(String constrid)
	{
		Map<String, String> params = new HashMap<String, String>();
		params.put("constrid", constrid);
		
        List<ConstrWinnoBean> dormList=new ArrayList<ConstrWinnoBean>();
        try 
        {
            String Json= HttpUtility.getInstance().executeNormalTask(HttpMethod.Post, "http://portal.campus.example/jl/phoneInterface/getsushe.do", params);
            
            dormList=JSON.parseArray(Json,ConstrWinnoBean.class);
            return dormList;
            
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
	}
	public static Entity payElertic(String usercode,String constrid,String ssbh,String amount) {
		Map<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("usercode", usercode);
		paramsMap.put("constrid", constrid);
		paramsMap.put("ssbh", ssbh);
		// amount is sent as the caller's string, with no format or range check in this method.
		paramsMap.put("amount", amount);
		try {
			String jsonString = HttpUtility.getInstance().executeNormalTask(
					HttpMethod.Post,
					"http://portal.campus.example/jl/phoneInterface/payEletric.do",
					paramsMap);
			Entity result = JSON.parseObject(jsonString,Entity.class);
			return result;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	
	
	public static List<ConstrWinnoBean> getPayElerticHistory(String usercode)
	{
		Map<String,String> paramsMap=new HashMap<String, String>();
		paramsMap.put("usercode", usercode);
		
		try {
			String jsonString=HttpUtility.getInstance().executeNormalTask(HttpMethod.Post,"http://portal.campus.example/jl/phoneInterface/electricTranQuery.do", paramsMap);
			// The history reuses ConstrWinnoBean for each record in the returned array.
			List<ConstrWinnoBean> bean=JSON.parseArray(jsonString, ConstrWinnoBean.class);
			return bean;
		}catch(Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}
}
