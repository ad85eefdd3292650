/*
 * Part of the school-server replacement (a stand-in; see SchoolServer).
 * Payments area: payment orders (unpaid / paid lists and details), school-card payment
 * ("code,order,balance" text; codes as AppConstants maps them), the bank payment page (HTML),
 * electricity top-up (buildings, dorms, pay, history) and school-card consume records.
 */
package schoolserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;

import static schoolserver.SchoolServer.*;

final class PayRoutes {
	private PayRoutes() {
	}

	static void register() {
		route("getPayMent", PayRoutes::orders);
		route("getUnPaymentRecord", r -> {
			JSONObject o = order(r.p("ddbh"));
			return o == null ? err("订单不存在") : pick(o, "ddbh", "xmmc", "lxmc", "ddyxq", "ddscsj", "money").toJSONString();
		});
		route("getHistoryPaycostRecord", r -> {
			JSONObject o = order(r.p("ddbh"));
			if (o == null) {
				return err("订单不存在");
			}
			// Only paid orders are listed in the history, and a paid order's c_money is what was paid.
			JSONObject h = pick(o, "ddbh", "xmmc", "lxmc", "ddscsj", "ddjysj");
			h.put("t_money", o.getString("c_money"));
			h.put("c_money", o.getString("c_money"));
			h.put("ztname", "已缴费");
			return h.toJSONString();
		});
		route("/jlektpay/payment/doCardPayForMobile.do", PayRoutes::cardPay);
		route("/jlektpay/payment/dopayformobile.do", PayRoutes::bankPage);
		route("getjianzhuwu.do", r -> idsAndTexts(list("buildings")));
		route("getsushe.do", r -> {
			JSONObject b = find(list("buildings"), "id", r.p("constrid"));
			return idsAndTexts(b == null ? new JSONArray() : b.getJSONArray("dorms"));
		});
		route("payEletric.do", PayRoutes::payEletric);
		route("electricTranQuery.do", r -> byUser("eletricRecords", "usercode", r.p("usercode"), "consume_time").toJSONString());
		route("school.do", PayRoutes::consumes);
	}

	static JSONObject order(String ddbh) {
		return find(list("orders"), "ddbh", ddbh);
	}

	/** The dorm with that id (dorm ids are unique over all buildings), or null. */
	static JSONObject dorm(String id) {
		for (Object b : list("buildings")) {
			JSONObject d = find(((JSONObject) b).getJSONArray("dorms"), "id", id);
			if (d != null) {
				return d;
			}
		}
		return null;
	}

	/** flag "true": unpaid orders, "false": paid; newest first. */
	private static String orders(Request r) {
		boolean paid = !"true".equals(r.p("flag"));
		JSONArray a = new JSONArray();
		for (Object x : byUser("orders", "usercode", r.p("userCode"), "ddscsj")) {
			JSONObject o = (JSONObject) x;
			if (o.getBooleanValue("paid") != paid) {
				continue;
			}
			JSONObject row = new JSONObject(true);
			row.put("ordernumber", o.getString("ddbh"));
			row.put("title", o.getString("xmmc"));
			row.put("money", paid ? o.getString("c_money") : o.getString("money"));
			row.put("orderdate", o.getString("ddscsj"));
			a.add(row);
		}
		return a.toJSONString();
	}

	/** 10000 paid, 10001 wrong consume password, 10002 balance too low, 10003 no such unpaid order,
	 * 10004 no card account, 10005 card reported lost. */
	private static String cardPay(Request r) {
		String no = r.p("order_no");
		JSONObject o = order(no);
		if (o == null || o.getBooleanValue("paid") || !o.getString("usercode").equals(r.p("usercode"))) {
			return "10003," + no;
		}
		JSONObject u = user(r.p("usercode"));
		JSONObject card = UserRoutes.card(r.p("usercode"));
		if (card == null) {
			return "10004," + no;
		}
		if (!u.getString("consumepwd").equals(r.p("consumepwd"))) {
			return "10001," + no;
		}
		if (card.getBooleanValue("lost")) {
			return "10005," + no;
		}
		BigDecimal amount = money("不限".equals(o.getString("money")) ? r.p("total_fee") : o.getString("money"));
		BigDecimal balance = money(card.getString("balance"));
		if (amount == null || amount.signum() <= 0 || balance.compareTo(amount) < 0) {
			return "10002," + no;
		}
		String left = balance.subtract(amount).toPlainString();
		card.put("balance", left);
		o.put("paid", true);
		o.put("ddjysj", now());
		o.put("c_money", amount.toPlainString());
		addConsume(r.p("usercode"), amount.negate(), "缴费", o.getString("xmmc"), left);
		return "10000," + no + "," + left;
	}

	/** The bank (ICBC WAP B2C) payment page: a form to the bank gateway with the order's fields. */
	private static String bankPage(Request r) {
		JSONObject o = order(r.p("orderid"));
		if (o == null || o.getBooleanValue("paid")) {
			return "<html><body><p>订单不存在或已缴费：" + r.p("orderid") + "</p></body></html>";
		}
		BigDecimal yuan = new BigDecimal(r.p("amount")).divide(new BigDecimal(100), 2, RoundingMode.DOWN);
		StringBuilder sb = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>工商银行支付</title></head><body>");
		sb.append("<p>订单号：").append(r.p("orderid")).append("</p><p>项目：").append(o.getString("xmmc"))
				.append("</p><p>金额：").append(yuan.toPlainString()).append(" 元</p>");
		sb.append("<form name=\"icbc\" method=\"post\" action=\"").append(state().getString("bankGateway")).append("\">");
		for (String k : r.params.keySet()) {
			sb.append("<input type=\"hidden\" name=\"").append(k).append("\" value=\"").append(r.params.get(k).replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;")).append("\"/>");
		}
		return sb.append("<input type=\"submit\" value=\"确认支付\"/></form></body></html>").toString();
	}

	/** code "0" done: card balance falls, dorm power rises by amount / price, record kept. */
	private static String payEletric(Request r) {
		JSONObject dorm = dorm(r.p("ssbh"));
		JSONObject card = UserRoutes.card(r.p("usercode"));
		BigDecimal amount = money(r.p("amount"));
		if (dorm == null) {
			return obj("code", "1", "message", "宿舍不存在");
		}
		if (card == null) {
			return obj("code", "1", "message", "未开户");
		}
		if (card.getBooleanValue("lost")) {
			return obj("code", "1", "message", "校园卡已挂失");
		}
		BigDecimal balance = money(card.getString("balance"));
		if (amount == null || amount.signum() <= 0 || balance.compareTo(amount) < 0) {
			return obj("code", "1", "message", "校园卡余额不足");
		}
		String left = balance.subtract(amount).toPlainString();
		card.put("balance", left);
		BigDecimal kwh = amount.divide(new BigDecimal(state().getString("eletricPrice")), 1, RoundingMode.DOWN);
		dorm.put("power", new BigDecimal(dorm.getString("power")).add(kwh).toPlainString());
		JSONObject rec = new JSONObject(true);
		rec.put("usercode", r.p("usercode"));
		rec.put("target", dorm.getString("text"));
		rec.put("tranmoney", amount.toPlainString());
		rec.put("consume_time", now());
		list("eletricRecords").add(rec);
		addConsume(r.p("usercode"), amount.negate(), "电费", dorm.getString("text"), left);
		return obj("code", "0", "message", "转账成功");
	}

	/** Records newest first from the 1-based row "begin"; consumeType filters when given. */
	private static String consumes(Request r) {
		JSONArray a = new JSONArray();
		for (Object c : byUser("consumes", "usercode", r.p("usercode"), "recordDate")) {
			if (r.p("consumeType").isEmpty() || r.p("consumeType").equals(((JSONObject) c).getString("consumeType"))) {
				a.add(c);
			}
		}
		return from(a, r.p("begin")).toJSONString();
	}
}
