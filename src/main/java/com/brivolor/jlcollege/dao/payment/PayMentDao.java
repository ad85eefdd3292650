/*
 * Wraps the payment-related server calls used by the app. Each static method packs its arguments
 * into a string map, posts it synchronously through the shared HttpUtility instance, and turns the
 * reply into beans, a map or an Entity. Fee lists and order details are parsed with fastjson,
 * while the card-wallet transfer and balance replies are cut apart by hand on commas and equals
 * signs. doPay sends one order either to the bank gateway or to the card-wallet endpoint,
 * depending on payType. No state is kept between calls, and failures are printed and reported as
 * null or as a partly filled result.
 */
package com.brivolor.jlcollege.dao.payment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.brivolor.jlcollege.bean.Entity;
import com.brivolor.jlcollege.bean.ToPayCostBean;
import com.brivolor.jlcollege.pay.config.ICBCConfig;
import com.brivolor.jlcollege.support.http.HttpMethod;
import com.brivolor.jlcollege.support.http.HttpUtility;
import com.brivolor.jlcollege.support.utils.AppLogger;
import com.brivolor.jlcollege.support.utils.GlobalContext;
import com.brivolor.jlcollege.support.utils.SharePreferenceUtil;
import com.brivolor.jlcollege.support.utils.StringUtility;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 缴费数据访问
 */
public class PayMentDao {
    /**
     * 获取缴费信息列表，失败时为null
     */
    public static List<ToPayCostBean> getPayMentToPayCostList(String categoryid, String sd, String ed, String flag) {

        Map<String, String> params = new HashMap<String, String>();
        SharePreferenceUtil mspUtil = GlobalContext
                .getInstance().getSpUtil();
        // The user code comes from the stored login info in shared preferences, not from the
        // arguments; this read is outside the try block, so an exception here reaches the caller
        // instead of yielding null.
        String usercode = mspUtil.getUserInfo().getUsercode();
        // The categoryid, sd and ed filters are sent only when non-empty, so the server sees an
        // absent key rather than a blank value; userCode and flag are always put.
        if (!StringUtility.isEmpty(categoryid))
            params.put("categoryid", categoryid);
        if (!StringUtility.isEmpty(sd))
            params.put("sd", sd);
        if (!StringUtility.isEmpty(ed))
            params.put("ed", ed);
        params.put("userCode", usercode);
        params.put("flag", flag);
        List<ToPayCostBean> topaycostlist = null;

        try {
            String Json = HttpUtility.getInstance().executeNormalTask(
                    HttpMethod.Post,
                    "http://portal.school.example/jl/phoneInterface/getPayMent",
                    params);
            // The reply is read as a JSON array of fee beans; any network or parse exception
            // leaves the list null.
            topaycostlist = JSON.parseArray(Json, ToPayCostBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return topaycostlist;

    }

    /**
     * 获取订单中缴款项明细信息，失败时为null
     */
    public static Map<String, Object> getPayCost_Info_List(String ordernumber) {

        // 封装请求参数
        Map<String, String> params = new HashMap<String, String>();
        // The order number travels under the key ddbh, the same key the history lookup below uses.
        params.put("ddbh", ordernumber);
        Map<String, Object> map = null;
        try {
            String Json = HttpUtility.getInstance().executeNormalTask(
                    HttpMethod.Post,
                    "http://portal.school.example/jl/phoneInterface/getUnPaymentRecord",
                    params);

            // The anonymous TypeReference subclass keeps the generic Map<String, Object> type, so
            // fastjson builds a map of raw JSON values rather than a typed bean.
            map = JSON.parseObject(Json, new TypeReference<Map<String, Object>>() {
            });


        } catch (Exception e) {
            e.printStackTrace();
        }

        return map;

    }

    /**
     * 获取历史订单中缴款项明细信息，失败时为null
     */
    public static Map<String, Object> getHistory_PayCOst_InfoList(String ordernumber) {
        Map<String, String> parMap = new HashMap<String, String>();
        parMap.put("ddbh", ordernumber);
        Map<String, Object> map = null;
        try {
            String jsonString = HttpUtility
                    .getInstance()
                    .executeNormalTask(
                            HttpMethod.Post,
                            "http://portal.school.example/jl/phoneInterface/getHistoryPaycostRecord",
                            parMap);
            // Parsed the same way as the unpaid-order details; only the endpoint differs.
            map = JSON.parseObject(jsonString, new TypeReference<Map<String, Object>>() {
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * 金陵卡钱包转账
     */
    public static Entity doTransfer(String userCode, String money) {

        Map<String, String> parMap = new HashMap<String, String>();
        parMap.put("userCode", userCode);
        parMap.put("money", money);
        // The method field selects the operation on the shared selfService endpoint; the balance
        // query posts to the same URL with a different method value.
        parMap.put("method", "doTransfer");
        Entity entity = new Entity();
        try {
            // The reply is not parsed as JSON: it is split on commas, and the first two pieces are
            // treated as key=value pairs.
            String[] params = HttpUtility
                    .getInstance()
                    .executeNormalTask(
                            HttpMethod.Post,
                            "http://203.0.113.4:8011/selfService/sendRequest.do",
                            parMap).split(",");

            // Each piece keeps only the text between its first and second '='. For a reply such as
            // msg=done,code="7"} the message becomes done, and the code becomes 7 once the closing
            // brace and quotes are stripped.
            entity.setMessage(params[0].split("=")[1]);
            entity.setCode(params[1].split("=")[1].replace("}", "").replace("\"", ""));

        } catch (Exception e) {
            // On any failure the Entity is still returned, holding whatever was set before the
            // exception, so callers always get a non-null object.
            e.printStackTrace();
        }

        return entity;
    }

    /**
     * 查询卡余额
     */
    public static Entity getBankCardBalance(String userCode) {
        Map<String, String> parMap = new HashMap<String, String>();
        parMap.put("userCode", userCode);
        parMap.put("method", "queryMoneny");
        Entity entity = new Entity();
        try {
            String[] params = HttpUtility
                    .getInstance()
                    .executeNormalTask(
                            HttpMethod.Post,
                            "http://203.0.113.4:8011/selfService/sendRequest.do",
                            parMap).split(",");

            entity.setMessage(params[0].split("=")[1]);
            // Unlike doTransfer, the code is also trimmed, so spaces around the value do not reach
            // callers that compare it.
            entity.setCode(params[1].split("=")[1].replace("}", "").replace("\"", "").trim());

        } catch (Exception e) {
            e.printStackTrace();
        }
        return entity;
    }

    /**
     * 支付
     *
     * @param payType                工行支付0 or 金陵卡钱包支付1
     * @param recordMap              本地缴费订单信息
     * @param sParaMap               工行支付所需参数
     * @param sParaMapForECardPay    金陵卡钱包支付的参数
     * @return 服务端返回结果，失败时为null
     */
    public static String doPay(int payType, Map<String, Object> recordMap, Map<String, String> sParaMap, Map<String, String> sParaMapForECardPay, List<Map<String, Object>> payInfoList) {

        // The bank route reads only sParaMap and the card route reads only sParaMapForECardPay;
        // any other payType returns null without sending a request.
        switch (payType) {
            case 0:
                Map<String, String> sParaTemp = new HashMap<String, String>();
                // The payType sent to the server is the fixed string 2 for this bank route,
                // unrelated to the caller's value 0.
                sParaTemp.put("payType", "2");
                sParaTemp.put("userCode", sParaMap.get("userCode"));
                sParaTemp.put("interfaceName", "ICBC_WAPB_B2C");
                sParaTemp.put("interfaceVersion", "1.0.0.6");
                sParaTemp.put("orderDate", sParaMap.get("orderDate"));
                sParaTemp.put("orderid", sParaMap.get("orderid"));
                sParaTemp.put("amount", sParaMap.get("amount"));
                // Installment count, currency, merchant id and merchant account come from
                // ICBCConfig constants, while order-specific fields are copied from sParaMap; a
                // key missing there is put as null.
                sParaTemp.put("installmentTimes", ICBCConfig.installmentTimes);
                sParaTemp.put("curType", ICBCConfig.curType);
                sParaTemp.put("merID", ICBCConfig.merID);
                sParaTemp.put("merAcct", ICBCConfig.merAcct);
                sParaTemp.put("verifyJoinFlag", sParaMap.get("verifyJoinFlag"));
                sParaTemp.put("Language", "ZH_CN");
                sParaTemp.put("goodsID", sParaMap.get("goodsID"));
                sParaTemp.put("goodsName", sParaMap.get("goodsName"));
                sParaTemp.put("goodsNum", sParaMap.get("goodsNum"));
                sParaTemp.put("clientnotifyurl", "http://portal.school.example/mycenter/nofityURL.do");
                sParaTemp.put("carriageAmt", sParaMap.get("carriageAmt"));
                sParaTemp.put("merHint", sParaMap.get("merHint"));
                sParaTemp.put("remark1", sParaMap.get("remark1"));
                sParaTemp.put("remark2", sParaMap.get("remark2"));
                sParaTemp.put("merURL", sParaMap.get("merURL"));
                sParaTemp.put("merVAR", sParaMap.get("merVAR"));
                sParaTemp.put("notifyType", sParaMap.get("notifyType"));
                sParaTemp.put("resultType", sParaMap.get("resultType"));
                try {
                    String json = HttpUtility.getInstance().executeNormalTask(HttpMethod.Post, "http://portal.school.example/jlektpay/payment/dopayformobile.do", sParaTemp);
                    // The raw gateway reply is logged and then returned unparsed.
                    AppLogger.d(json);
                    return json;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reached only after an exception, so the method falls through to the final null.
                break;
            case 1:
                Map<String, String> params = new HashMap<String, String>();
                // The consume password, user code, amount and order number are forwarded as given,
                // under the same keys.
                params.put("consumepwd", sParaMapForECardPay.get("consumepwd"));
                params.put("usercode", sParaMapForECardPay.get("usercode"));
                params.put("total_fee", sParaMapForECardPay.get("total_fee"));
                params.put("order_no", sParaMapForECardPay.get("order_no"));
                try {
                    String json = HttpUtility.getInstance()
                            .executeNormalTask(HttpMethod.Post, "http://portal.school.example/jlektpay/payment/doCardPayForMobile.do", params);
                    return json;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
        return null;
    }

    public static void saveOrderInfo(Map<String, Object> orderParams) {
    }

    public static void saveICBCFlows(Map<String, Object> params) {
    }


}
