/*
 * Posts a user code, a begin value and a consume type to the consumption-list address and turns
 * the JSON reply into a list of ConsumeBean, giving null when the request or the parse throws.
 */
package com.brivolor.jlcollege.dao.ebank;

import com.alibaba.fastjson.JSON;
import com.brivolor.jlcollege.bean.ConsumeBean;
import com.brivolor.jlcollege.bean.URLS;
import com.brivolor.jlcollege.support.http.HttpMethod;
import com.brivolor.jlcollege.support.http.HttpUtility;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConsumeDao {

    /**
	 * 从网上获取消费记录
	 * @param usercode
	 * @param begin
	 * @param consumeType
	 * @return 消费记录列表，失败时为null
	 */
	public static List<ConsumeBean> getConsumeList(String usercode, String begin,
											 String consumeType) {
		Map<String, String> parMap = new HashMap<String, String>();
		parMap.put("usercode", usercode);
		parMap.put("begin", begin);
		parMap.put("consumeType", consumeType);
		// Stays null unless both the request and the parse finish without an exception.
		List<ConsumeBean> consumeList = null;
		try {
			String json = HttpUtility.getInstance().executeNormalTask(
					HttpMethod.Post, URLS.GET_CONSUMERE_LIST, parMap);
			// Each element of the JSON array is bound to one ConsumeBean.
			consumeList = JSON.parseArray(json, ConsumeBean.class);
		} catch (Exception e) {
			// The exception is caught here and not rethrown, so callers must check the result for
			// null.
			e.printStackTrace();
		}
		return consumeList;
	}

}
