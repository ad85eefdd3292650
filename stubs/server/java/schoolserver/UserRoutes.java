/*
 * Part of the school-server replacement (a stand-in; see SchoolServer).
 * User and card area: login, card account, bank card (self-service sendRequest.do bindOrRem /
 * doTransfer / queryMoneny), password change, dorm change application, card loss report, the
 * academic system's password and pages, open count, room electricity.
 */
package schoolserver;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.security.MessageDigest;

import static schoolserver.SchoolServer.*;

final class UserRoutes {
	/** The answer of queryMoneny and doTransfer when no bank card is bound. */
	private static final String UNBOUND = "{message=未绑定银行卡, code=1}";

	private UserRoutes() {
	}

	static void register() {
		route("login.do", UserRoutes::login);
		route("getAccountByUsercode.do", r -> {
			JSONObject card = card(r.p("usercode"));
			return card == null ? err("未开户") : obj("message", card.getString("balance"));
		});
		route("getBankNo.do", r -> {
			JSONObject u = user(r.p("usercode"));
			return u == null ? err("用户不存在") : obj("message", u.getString("bankcard"));
		});
		route("updpw.do", r -> {
			JSONObject u = user(r.p("usercode"));
			if (u == null) {
				return err("用户不存在");
			}
			u.put("password", r.p("newPassword"));
			return obj("message", "密码修改成功");
		});
		route("dormchangapply.do", UserRoutes::changeRoom);
		route("/service/OutServiceServlet", UserRoutes::lossCard);
		route("getPwd.do", r -> {
			JSONObject u = user(r.p("usercode"));
			return u == null ? err("用户不存在") : obj("password", crypPwd(u));
		});
		route("addOpen.do", r -> {
			JSONObject u = user(r.p("usercode"));
			if (u == null) {
				return err("用户不存在");
			}
			u.put("opencount", u.getIntValue("opencount") + 1);
			return obj("message", u.getString("opencount"));
		});
		route("getEletricPower.do", r -> {
			JSONObject u = user(r.p("usercode"));
			JSONObject dorm = u == null ? null : PayRoutes.dorm(u.getString("room"));
			return dorm == null ? err("未查询到宿舍信息")
					: obj("eletricPower", dorm.getString("power"), "roomno", dorm.getString("text"));
		});
		route("sendRequest.do#bindOrRem", UserRoutes::bindOrRem);
		route("sendRequest.do#doTransfer", UserRoutes::doTransfer);
		route("sendRequest.do#queryMoneny", r -> {
			String bankNo = boundBankNo(r.p("userCode"));
			return bankNo == null ? UNBOUND : "{message=" + bankBalance(bankNo).toPlainString() + ", code=0}";
		});
	}

	/** The school card account of a user, null when the user has none. */
	static JSONObject card(String usercode) {
		JSONObject u = user(usercode);
		return u == null ? null : u.getJSONObject("card");
	}

	private static String login(Request r) {
		JSONObject u = user(r.p("usercode"));
		if (u == null || !u.getString("password").equals(r.p("password"))) {
			return err("用户名或密码错误");
		}
		JSONObject info = (JSONObject) u.getJSONObject("info").clone();
		JSONObject card = card(r.p("usercode"));
		info.put("currdbmoney", card == null ? "0.00" : card.getString("balance"));
		return info.toJSONString();
	}

	private static String changeRoom(Request r) {
		if (user(r.p("usercode")) == null) {
			return obj("isError", true, "message", "用户不存在");
		}
		if (!byUser("dormApplications", "usercode", r.p("usercode"), "applytime").isEmpty()) {
			return obj("isError", true, "message", "已有待审核的调宿申请");
		}
		JSONObject a = new JSONObject(true);
		a.put("usercode", r.p("usercode"));
		a.put("reason", r.p("reason"));
		a.put("applytime", now());
		a.put("status", "待审核");
		list("dormApplications").add(a);
		return obj("isError", false, "message", "调宿申请已提交，请等待审核");
	}

	/** "-1" no card account, "0" already reported, "1" reported now. */
	private static String lossCard(Request r) {
		JSONObject card = card(r.p("usercode"));
		if (!"lossCard".equals(r.p("method")) || card == null) {
			return "-1";
		}
		if (card.getBooleanValue("lost")) {
			return "0";
		}
		card.put("lost", true);
		return "1";
	}

	private static String bindOrRem(Request r) {
		JSONObject u = user(r.p("userCode"));
		if (u == null) {
			return "message=用户不存在,code=1";
		}
		String bound = u.getString("bankcard");
		if ("1".equals(r.p("bindOrRemove"))) {
			if (!bound.isEmpty()) {
				return "message=已绑定银行卡,code=1";
			}
			u.put("bankcard", r.p("bankAccountNo"));
			return "message=绑定成功,code=0";
		}
		if (bound.isEmpty() || !bound.equals(r.p("bankAccountNo"))) {
			return "message=未绑定该银行卡,code=1";
		}
		u.put("bankcard", "");
		return "message=解绑成功,code=0";
	}

	/** Bank card -> school card top-up. */
	private static String doTransfer(Request r) {
		String bankNo = boundBankNo(r.p("userCode"));
		if (bankNo == null) {
			return UNBOUND;
		}
		BigDecimal amount = money(r.p("money"));
		if (amount == null || amount.signum() <= 0) {
			return "{message=金额格式错误, code=3}";
		}
		JSONObject card = card(r.p("userCode"));
		if (card == null) {
			return "{message=未开户, code=4}";
		}
		BigDecimal bank = bankBalance(bankNo);
		if (bank.compareTo(amount) < 0) {
			return "{message=银行卡余额不足, code=2}";
		}
		state().getJSONObject("bankAccounts").put(bankNo, bank.subtract(amount).toPlainString());
		String balance = money(card.getString("balance")).add(amount).toPlainString();
		card.put("balance", balance);
		addConsume(r.p("userCode"), amount, "充值", "银行卡转账", balance);
		return "{message=充值成功, code=0}";
	}

	/** The bank card number bound to a user, null when the user is unknown or has none bound. */
	private static String boundBankNo(String usercode) {
		JSONObject u = user(usercode);
		return u == null || u.getString("bankcard").isEmpty() ? null : u.getString("bankcard");
	}

	private static BigDecimal bankBalance(String bankNo) {
		String b = state().getJSONObject("bankAccounts").getString(bankNo);
		return money(b == null ? "0" : b);
	}

	/** The academic system's password for a user: MD5 hex of the login password. */
	private static String crypPwd(JSONObject u) throws Exception {
		StringBuilder sb = new StringBuilder();
		for (byte b : MessageDigest.getInstance("MD5").digest(u.getString("password").getBytes("UTF-8"))) {
			sb.append(String.format("%02x", b));
		}
		return sb.toString();
	}
}
