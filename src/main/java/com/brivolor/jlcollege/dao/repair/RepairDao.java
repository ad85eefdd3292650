/*
 * Fetches and changes repair requests on the portal server: the user's past requests, the
 * construction projects, the buildings for one project, and adding or updating a request. Every
 * method posts a string map through the shared HttpUtility and parses the JSON reply with
 * fastjson, returning null when the call or the parsing throws. The project list and the building
 * list are both parsed into ConstrWinnoBean, and the building lookup is keyed by a constrid. No
 * state is held between calls.
 */
package com.brivolor.jlcollege.dao.repair;

import com.alibaba.fastjson.JSON;
import com.brivolor.jlcollege.bean.ConstrWinnoBean;
import com.brivolor.jlcollege.bean.Entity;
import com.brivolor.jlcollege.bean.RepairBean;
import com.brivolor.jlcollege.support.http.HttpMethod;
import com.brivolor.jlcollege.support.http.HttpUtility;
import com.brivolor.jlcollege.support.utils.GlobalContext;
import com.brivolor.jlcollege.support.utils.SharePreferenceUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我要报修dao
 *
 */
public class RepairDao {
    /**
     * 获取报修记录信息
     */
    public static List<RepairBean> getRepairApplyList(String userid) {

        Map<String, String> params = new HashMap<String, String>();
        SharePreferenceUtil mspUtil = GlobalContext
                .getInstance().getSpUtil();
        // The userid sent is the user code from the stored login info; it is read outside the try
        // block, so an exception there reaches the caller.
        String usercode = mspUtil.getUserInfo().getUsercode();
        params.put("userid", usercode);
        List<RepairBean> repairApplyList = null;
        try {
            String Json = HttpUtility.getInstance().executeNormalTask(
                    HttpMethod.Post,
                    "http://portal.school.example/jl/phoneInterface/repairApplyList.do",
                    params);
            repairApplyList = JSON.parseArray(Json, RepairBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return repairApplyList;

    }

    /**
     * 获得报修项目
     */
    public static List<ConstrWinnoBean> getConstrList() {
        List<ConstrWinnoBean> constrList = null;
        try {
            // This request carries no parameters: null is passed instead of an empty map.
            String Json = HttpUtility.getInstance().executeNormalTask(
                    HttpMethod.Post,
                    "http://portal.school.example/jl/phoneInterface/getContrctions.do",
                    null);
            constrList = JSON.parseArray(Json, ConstrWinnoBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return constrList;

    }

    /**
     * 通过建设项目号获取楼号
     */
    public static List<ConstrWinnoBean> getWinnoList(String constrid) {
        Map<String, String> params = new HashMap<String, String>();
        // Only the project id is posted; the reply is a JSON array of buildings belonging to it.
        params.put("constrid", constrid);
        List<ConstrWinnoBean> winnoList = null;
        try {
            String Json = HttpUtility.getInstance().executeNormalTask(
                    HttpMethod.Post,
                    "http://portal.school.example/jl/phoneInterface/getWinnos.do",
                    params);
            winnoList = JSON.parseArray(Json, ConstrWinnoBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return winnoList;
    }

    /**
     * 添加报修信息
     */
    public static Entity insertRepair(String constrid, String winno,
                                      String userid, String userphone, String descs) {
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("constrid", constrid);
        paramsMap.put("winno", winno);
        paramsMap.put("userid", userid);
        paramsMap.put("userphone", userphone);
        paramsMap.put("descs", descs);
        Entity result = null;
        try {
            String jsonString = HttpUtility
                    .getInstance()
                    .executeNormalTask(
                            HttpMethod.Post,
                            "http://portal.school.example/jl/phoneInterface/insertRepair.do",
                            paramsMap);

            // The reply is read as a single Entity object describing the outcome of the insert.
            result = JSON.parseObject(jsonString, Entity.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Changes the status and feedback of the request with the given id; all three values are
     * posted as given, and the reply is parsed into an Entity, or null on failure.
     */
    public static Entity updateRepair(String status, String feedback, String id) {
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("status", status);
        paramsMap.put("feedback", feedback);
        paramsMap.put("id", id);
        Entity result = null;
        try {
            String jsonString = HttpUtility
                    .getInstance()
                    .executeNormalTask(
                            HttpMethod.Post,
                            "http://portal.school.example/jl/phoneInterface/updateRepair.do",
                            paramsMap);

            result = JSON.parseObject(jsonString, Entity.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
