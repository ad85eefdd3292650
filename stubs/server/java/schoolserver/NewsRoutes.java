/*
 * Part of the school-server replacement (a stand-in; see SchoolServer).
 * News and personal messages: news list / detail / hit count, message list / detail / read flag /
 * unread count.
 */
package schoolserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Comparator;

import static schoolserver.SchoolServer.*;

final class NewsRoutes {
	private NewsRoutes() {
	}

	static void register() {
		route("shownews.do", r -> {
			JSONArray a = new JSONArray();
			for (Object n : list("news")) {
				a.add(pick((JSONObject) n, "newsid", "title", "author", "time", "hits"));
			}
			a.sort(Comparator.comparing((Object n) -> ((JSONObject) n).getString("time")).reversed());
			return from(a, r.p("begin")).toJSONString();
		});
		route("shownewsdetail.do", r -> {
			JSONObject n = news(r.p("articleId"));
			return n == null ? err("新闻不存在") : n.toJSONString();
		});
		route("addhit.do", r -> {
			JSONObject n = news(r.p("articleid"));
			if (n == null) {
				return err("新闻不存在");
			}
			n.put("hits", n.getIntValue("hits") + 1);
			return obj("code", "0", "message", n.getString("hits"));
		});
		route("queryusermessages.do", r -> {
			JSONArray a = new JSONArray();
			for (Object m : byUser("messages", "usercode", r.p("usercode"), "sendtime")) {
				a.add(pick((JSONObject) m, "sendno", "title", "sendby", "sendtime", "isread"));
			}
			return a.isEmpty() ? fail("暂无消息") : ok(a);
		});
		route("usermsgdetail_a.do", r -> {
			JSONObject m = message(r.p("usercode"), r.p("sendno"));
			return m == null ? fail("消息不存在") : ok(pick(m, "sendno", "title", "sendby", "sendtime", "msgcontent"));
		});
		route("setread.do", r -> {
			JSONObject m = message(r.p("usercode"), r.p("sendno"));
			if (m == null) {
				return fail("消息不存在");
			}
			m.put("isread", "1");
			return obj("is_success", "1", "message", "已读");
		});
		route("queryunreadcnt.do", r -> {
			int count = 0;
			for (Object m : byUser("messages", "usercode", r.p("usercode"), "sendtime")) {
				if (!"1".equals(((JSONObject) m).getString("isread"))) {
					count++;
				}
			}
			JSONObject data = new JSONObject();
			data.put("count", count);
			return ok(data);
		});
	}

	private static JSONObject news(String newsid) {
		return find(list("news"), "newsid", newsid);
	}

	/** The message with that sendno (sendno is unique over all users) when it is the user's, or null. */
	private static JSONObject message(String usercode, String sendno) {
		JSONObject m = find(list("messages"), "sendno", sendno);
		return m == null || !usercode.equals(m.getString("usercode")) ? null : m;
	}
}
