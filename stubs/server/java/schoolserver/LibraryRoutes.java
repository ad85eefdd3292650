/*
 * Part of the school-server replacement (a stand-in; see SchoolServer).
 * Library area (lib/*): reader card, borrowing history, current loans, reservations, arrears and
 * violations, each as is_success + data; a user without such rows gets is_success "0".
 */
package schoolserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;

import static schoolserver.SchoolServer.*;

final class LibraryRoutes {
	private LibraryRoutes() {
	}

	static void register() {
		route("lib/queryuserinfo.do", LibraryRoutes::reader);
		rows("lib/borrowhistroy.do", "history");
		rows("lib/borrowcurrent.do", "current");
		rows("lib/queryappointment.do", "appoint");
		rows("lib/queryarrears.do", "arrears");
		rows("lib/querypeccancy.do", "peccancy");
	}

	private static JSONObject lib(String usercode) {
		return state().getJSONObject("library").getJSONObject(usercode);
	}

	private static void rows(String path, final String kind) {
		route(path, r -> {
			JSONObject lib = lib(r.p("usercode"));
			JSONArray a = lib == null ? null : lib.getJSONArray(kind);
			return a == null || a.isEmpty() ? fail("暂无数据") : ok(a);
		});
	}

	/** Reader card; LJCC (loans so far) and QKJE (unsettled arrears) are counted from the rows. */
	private static String reader(Request r) {
		JSONObject lib = lib(r.p("usercode"));
		if (lib == null) {
			return fail("无此读者");
		}
		JSONObject reader = (JSONObject) lib.getJSONObject("reader").clone();
		reader.put("LJCC", String.valueOf(lib.getJSONArray("history").size() + lib.getJSONArray("current").size()));
		BigDecimal owed = BigDecimal.ZERO.setScale(2);
		for (Object o : lib.getJSONArray("arrears")) {
			JSONObject a = (JSONObject) o;
			if ("0".equals(a.getString("CLZT"))) {
				owed = owed.add(money(a.getString("YFJE")).subtract(money(a.getString("SFE"))));
			}
		}
		reader.put("QKJE", owed.toPlainString());
		return ok(reader);
	}
}
