/*
 * Each static method posts form fields through the HttpUtility singleton and turns the reply into
 * a bean or text. The methods share no state and can be called in any order. Most parse the reply
 * as JSON with fastjson; on any exception they print the stack trace and return null. lossResport
 * returns the raw reply text, with a fixed fallback message on failure. The bank-card method reads
 * a comma-and-equals text reply and records failures inside the Entity it returns.
 */
package com.brivolor.jlcollege.dao.userinfo;

import com.alibaba.fastjson.JSON;
import com.brivolor.jlcollege.bean.Entity;
import com.brivolor.jlcollege.bean.RoomEntity;
import com.brivolor.jlcollege.bean.UserInfo;
import com.brivolor.jlcollege.support.http.HttpMethod;
import com.brivolor.jlcollege.support.http.HttpUtility;

import java.util.HashMap;
import java.util.Map;

/**
 * All functions that connect with server about user information and operation are here.<br>
 * You should use those function asynchronously.
 *
 */
public class UserDao {

    /**
     * user login
     */
    public static UserInfo login(String userCode, String passWord) {
        // The map keys are the form field names the server reads; login sends the user code and
        // password under lowercase keys.
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("usercode", userCode);
        paramsMap.put("password", passWord);
        // This stays null if the request or the parse throws, so callers must check for null
        // before using the user.
        UserInfo user = null;
        try {
            String json = HttpUtility.getInstance().executeNormalTask(
                    HttpMethod.Post, "http://portal.campus.example/app/phoneInterface/login.do",
                    paramsMap);
            // fastjson copies matching JSON fields onto a new UserInfo.
            user = JSON.parseObject(json, UserInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return user;
    }

    /**
     * Posts only the user code and returns the parsed Entity, or null on any failure.
     */
    public static Entity addOpen(String userCode) {
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("usercode", userCode);
        Entity result = null;
        try {
            String json = HttpUtility.getInstance().executeNormalTask(
                    HttpMethod.Post, "http://portal.campus.example/app/phoneInterface/addOpen.do",
                    paramsMap);
            result = JSON.parseObject(json, Entity.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Same request pattern as addOpen, against the account lookup endpoint.
     */
    public static Entity findAccountByUsercode(String userCode) {
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("usercode", userCode);
        Entity result = null;
        try {
            String json = HttpUtility.getInstance().executeNormalTask(
                    HttpMethod.Post,
                    "http://portal.campus.example/app/phoneInterface/getAccountByUsercode.do",
                    paramsMap);
            result = JSON.parseObject(json, Entity.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Same pattern again; the caller reads the bank number from the returned Entity.
     */
    public static Entity getBankNo(String userCode) {
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("usercode", userCode);
        Entity result = null;
        try {
            String json = HttpUtility.getInstance().executeNormalTask(
                    HttpMethod.Post,
                    "http://portal.campus.example/app/phoneInterface/getBankNo.do",
                    paramsMap);
            result = JSON.parseObject(json, Entity.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * The new password comes first in the argument list, but both values travel as named fields,
     * so only the key names matter to the server.
     */
    public static Entity updatePwd(String newPwd, String usercode) {
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("usercode", usercode);
        paramsMap.put("newPassword", newPwd);
        Entity result = null;
        try {
            String jsonresult = HttpUtility.getInstance().executeNormalTask(
                    HttpMethod.Post,
                    "http://portal.campus.example/app/phoneInterface/updpw.do", paramsMap);
            result = JSON.parseObject(jsonresult, Entity.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * The reply is parsed into a RoomEntity rather than an Entity; the reason text is sent
     * unchanged.
     */
    public static RoomEntity changeRoom(String usercode, String reason) {
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("usercode", usercode);
        paramsMap.put("reason", reason);
        RoomEntity result = null;
        try {
            String jsonresult = HttpUtility
                    .getInstance()
                    .executeNormalTask(
                            HttpMethod.Post,
                            "http://portal.campus.example/app/phoneInterface/dormchangapply.do",
                            paramsMap);
            result = JSON.parseObject(jsonresult, RoomEntity.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Posts the three values unchanged and returns the reply body as plain text, without JSON
     * parsing.
     */
    public static String lossResport(String usercode, String method, String orgid) {
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("usercode", usercode);
        paramsMap.put("method", method);
        paramsMap.put("orgid", orgid);
        // The empty catch leaves this default in place, so any request failure returns this fixed
        // message instead of null.
        String result = "网络连接超时";
        try {
            result = HttpUtility.getInstance().executeNormalTask(
                    HttpMethod.Post, "http://portal.campus.example/service/OutServiceServlet",
                    paramsMap);
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Same request pattern; returns the parsed Entity or null.
     */
    public static Entity getCrypPwd(String usercode) {
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("usercode", usercode);
        Entity result = null;
        try {
            String jsonresult = HttpUtility.getInstance().executeNormalTask(
                    HttpMethod.Post,
                    "http://portal.campus.example/app/phoneInterface/getPwd.do",
                    paramsMap);
            result = JSON.parseObject(jsonresult, Entity.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Unlike the other methods, this sends a camel-case userCode key and a fixed method value of
     * bindOrRem to a different host and port.
     */
    public static Entity bindOrCancleBindBankCard(String userCode, String bindOrCancleCode, String cardNo){
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("userCode", userCode);
        paramsMap.put("bindOrRemove",bindOrCancleCode);
        paramsMap.put("bankAccountNo",cardNo);
        paramsMap.put("method","bindOrRem");
        // Created before the request so that both the success path and the failure path fill the
        // same object; the method never returns null.
        Entity result = new Entity();
        try {
            String jsonresult = HttpUtility.getInstance().executeNormalTask(
                    HttpMethod.Post,
                    "http://203.0.113.4:8011/selfService/sendRequest.do",
                    paramsMap
            );
            // response is "key=message,key=code"
            String message = jsonresult.split(",")[0];
            // For a reply such as "msg=ok,code=0", message becomes "ok" and code becomes "0". A
            // reply without a comma or an equals sign throws an index exception, which the catch
            // below handles.
            String code = jsonresult.split(",")[1];
            result.setMessage(message.split("=")[1]);
            result.setCode(code.split("=")[1]);
        } catch (Exception e) {
            // On any failure, the exception text becomes the message and isError is set to "true";
            // the code is left unset.
            result.setMessage(e.getMessage());
            result.setIsError("true");
        }
        return result;
    }

}
