/*
 * Part of the school-server replacement (a stand-in; see SchoolServer).
 * Graduation (leaving school) area: the registration status and each office's clearance row
 * (orgtype 1..7), as is_success + data.
 */
package schoolserver;

import com.alibaba.fastjson.JSONObject;

import static schoolserver.SchoolServer.*;

final class GraduationRoutes {
	private GraduationRoutes() {
	}

	static void register() {
		route("graduate/statusinfo.do", r -> {
			JSONObject g = graduation(r.p("usercode"));
			return g == null ? fail("暂无毕业登记信息") : ok(g.getJSONObject("status"));
		});
		route("graduate/detail.do", r -> {
			JSONObject g = graduation(r.p("usercode"));
			JSONObject row = g == null ? null : g.getJSONObject(r.p("orgtype"));
			return row == null ? fail("暂无毕业明细") : ok(row);
		});
	}

	private static JSONObject graduation(String usercode) {
		return state().getJSONObject("graduation").getJSONObject(usercode);
	}
}
