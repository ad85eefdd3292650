/*
 * Sends user feedback, lists the departments feedback can be addressed to, and fetches the newest
 * app version record from the portal server. Most calls post a form map through the shared
 * HttpUtility and parse the JSON reply with fastjson. addFeedBackNew instead builds its own HTTP
 * client to send a multipart form that may carry a picture, and shuts that client down after each
 * call. Every method returns null when the request or the parsing fails.
 */
package com.brivolor.jlcollege.dao.settingdao;

import com.alibaba.fastjson.JSON;
import com.brivolor.jlcollege.bean.FeedBack;
import com.brivolor.jlcollege.bean.Update;
import com.brivolor.jlcollege.support.http.HttpMethod;
import com.brivolor.jlcollege.support.http.HttpUtility;
import com.brivolor.jlcollege.support.utils.TimeUtil;

import java.io.File;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * 设置DAO层
 */
public class SettingDao {

    /**
     * 用户反馈
     */
    public static FeedBack addFeedBack(String author, String authorCode,
                                       String content, String deptno) {
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("authorName", author);
        paramsMap.put("authorCode", authorCode);
        paramsMap.put("content", content);
        paramsMap.put("deptno", deptno);
        // The operation time is stamped on the device at send time, not supplied by the caller.
        paramsMap.put("operationTime", TimeUtil.getCurrentTime());
        FeedBack feedBack = null;
        try {
            String jsonString = HttpUtility
                    .getInstance()
                    .executeNormalTask(
                            HttpMethod.Post,
                            "http://portal.school.example/jl/phoneInterface/addFeedBack.do",
                            paramsMap);

            feedBack = JSON.parseObject(jsonString, FeedBack.class);
        } catch (Exception e) {
            e.printStackTrace();

        }
        return feedBack;
    }

    /**
     * 用户反馈（可附图片，multipart提交）
     */
    public static FeedBack addFeedBackNew(String author, String authorCode,
                                          String content, String deptno, File pic) {
        // A new client is created for each call and released in the finally block, so no
        // connection outlives this method.
        HttpClient httpclient = new DefaultHttpClient();
        String url = "http://portal.school.example/jl/phoneInterface/addFeedBackNew.do";
        HttpPost post = new HttpPost(url);
        FeedBack result = null;
        try {
            // Author and content are encoded as UTF-8 so non-ASCII text is kept; the code,
            // department and time parts use StringBody's default charset.
            StringBody authorId = new StringBody(author, Charset.forName("UTF-8"));
            StringBody authorCodeId = new StringBody(authorCode);
            StringBody contentId = new StringBody(content, Charset.forName("UTF-8"));
            StringBody deptnoId = new StringBody(deptno);
            StringBody timeId = new StringBody(TimeUtil.getCurrentTime());
            MultipartEntity entity = new MultipartEntity();
            // The picture part is optional: with a null file, only the text fields are sent.
            if (pic != null) {
                FileBody fileBody = new FileBody(pic);//图片
                entity.addPart("pic", fileBody);
            }
            entity.addPart("authorName", authorId);
            entity.addPart("authorCode", authorCodeId);
            entity.addPart("content", contentId);
            entity.addPart("deptno", deptnoId);
            entity.addPart("operationTime", timeId);

            post.setEntity(entity);

            HttpResponse response = httpclient.execute(post);
            // Any status other than 200 skips parsing and leaves the result null.
            if (HttpStatus.SC_OK == response.getStatusLine().getStatusCode()) {
                HttpEntity entitys = response.getEntity();
                String sResult = EntityUtils.toString(entitys);
                if (sResult != null) {
                    result = JSON.parseObject(sResult, FeedBack.class);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on success and failure alike, closing the connections this client opened.
            httpclient.getConnectionManager().shutdown();
        }
        return result;
    }

    /**
     * 获得反馈的所有部门
     */

    public static List<FeedBack> GetDepts() {
        // Departments are parsed into FeedBack beans, the same type the feedback calls return, and
        // the request carries an empty map.
        List<FeedBack> entity = null;
        Map<String, String> paramsMap = new HashMap<String, String>();
        try {
            String result = HttpUtility
                    .getInstance()
                    .executeNormalTask(
                            HttpMethod.Post,
                            "http://portal.school.example/jl/phoneInterface/getdepts.do",
                            paramsMap);

            entity = JSON.parseArray(result, FeedBack.class);
        } catch (Exception e) {
            e.printStackTrace();

        }
        return entity;
    }

    /**
     * 获取更新的新版本信息
     */
    public static Update getAppVersion() {
        Map<String, String> paramsMap = new HashMap<String, String>();
        Update update = null;
        try {
            String jsonString = HttpUtility
                    .getInstance()
                    .executeNormalTask(
                            HttpMethod.Post,
                            "http://portal.school.example/jl/phoneInterface/getAppVersion.do",
                            paramsMap);
            // An empty parameter map is posted, and the reply is read as a single JSON object
            // describing the newest version.
            update = JSON.parseObject(jsonString, Update.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return update;
    }
}
