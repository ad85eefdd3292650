/*
 * Part of the school-server replacement (a stand-in; see SchoolServer).
 * Repairs (list, construction projects, their building numbers, new report, status and feedback on
 * a report), user feedback (form and multipart with an optional picture), feedback departments,
 * app version.
 */
package schoolserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import static schoolserver.SchoolServer.*;

final class MiscRoutes {
	private MiscRoutes() {
	}

	static void register() {
		route("repairApplyList.do", r -> byUser("repairs", "userid", r.p("userid"), "applytime").toJSONString());
		route("getContrctions.do", r -> idsAndTexts(list("constructions")));
		route("getWinnos.do", r -> {
			JSONObject c = construction(r.p("constrid"));
			return (c == null ? new JSONArray() : c.getJSONArray("winnos")).toJSONString();
		});
		route("insertRepair.do", MiscRoutes::insertRepair);
		route("updateRepair.do", r -> {
			JSONObject rep = find(list("repairs"), "id", r.p("id"));
			if (rep == null) {
				return err("报修记录不存在");
			}
			rep.put("status", r.p("status"));
			rep.put("feedback", r.p("feedback"));
			return obj("code", "0", "message", "反馈成功");
		});
		route("getdepts.do", r -> list("depts").toJSONString());
		route("addFeedBack.do", MiscRoutes::feedback);
		route("addFeedBackNew.do", MiscRoutes::feedback);
		route("getAppVersion.do", r -> state().getJSONObject("app").toJSONString());
	}

	private static JSONObject construction(String id) {
		return find(list("constructions"), "id", id);
	}

	private static String insertRepair(Request r) {
		JSONObject c = construction(r.p("constrid"));
		JSONObject winno = c == null ? null : find(c.getJSONArray("winnos"), "id", r.p("winno"));
		if (winno == null) {
			return err("报修地点不存在");
		}
		JSONObject rep = pick(r.params, "constrid", "winno", "userid", "userphone", "descs");
		rep.put("id", String.valueOf(list("repairs").size() + 1));
		rep.put("place", c.getString("text") + winno.getString("text"));
		rep.put("status", "待处理");
		rep.put("feedback", "");
		rep.put("applytime", now());
		list("repairs").add(rep);
		return obj("code", "0", "message", "报修成功");
	}

	/** Form or multipart; the optional "pic" file is kept as its name and size. The answer names the
	 * department and what picture arrived. */
	private static String feedback(Request r) {
		JSONObject dept = find(list("depts"), "deptno", r.p("deptno"));
		if (dept == null) {
			return obj("message", "反馈部门不存在");
		}
		JSONObject f = pick(r.params, "authorName", "authorCode", "content", "deptno", "operationTime");
		f.put("id", String.valueOf(list("feedbacks").size() + 1));
		String message = "反馈成功";
		String[] pic = r.files.get("pic");
		if (pic != null) {
			f.put("picName", pic[0]);
			f.put("picSize", pic[1]);
			message += "，已收到图片" + pic[0] + "（" + pic[1] + "字节）";
		}
		list("feedbacks").add(f);
		return obj("id", f.getString("id"), "message", message, "deptno", dept.getString("deptno"),
				"deptname", dept.getString("deptname"));
	}
}
