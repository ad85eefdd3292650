/*
 * Fetches a user's electricity figures by posting the user code to GET_ELETRIC_POWER and binding
 * the JSON reply to a single Eletric object.
 */
package com.brivolor.jlcollege.dao.ebank;

import com.alibaba.fastjson.JSON;
import com.brivolor.jlcollege.bean.Eletric;
import com.brivolor.jlcollege.bean.URLS;
import com.brivolor.jlcollege.support.http.HttpMethod;
import com.brivolor.jlcollege.support.http.HttpUtility;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取用户的电量信息
 */
public class EletricPowerDao {
    public static Eletric getEletricPower(String userCode) {
        Map<String, String> parMap = new HashMap<String, String>();
        parMap.put("usercode", userCode);
        Eletric eletric = null;
        try {
            String json = HttpUtility.getInstance()
                    .executeNormalTask(HttpMethod.Post, URLS.GET_ELETRIC_POWER,
                            parMap);
            // Fields in the reply are mapped by name onto Eletric's properties.
            eletric = JSON.parseObject(json, Eletric.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null when the request or the parse threw, so callers must check for it.
        return eletric;
    }
}
