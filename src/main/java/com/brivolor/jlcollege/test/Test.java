/*
 * Checks whether one clock-time string lies strictly between two others, all parsed with the same
 * pattern.
 */
package com.brivolor.jlcollege.test;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Test {
	public static void main(String[] args) {
		System.out.println(Double.parseDouble(""));
	}

	/**
	 * Both ends are exclusive. With begin 08:00 and end 10:00, 09:00 gives true but 08:00 gives
	 * false. Any unparsable input is caught and leaves the result false.
	 */
	public static boolean verifyTimeIsInterregional(String beginTime,
			String endTime, String currTime) {
		boolean flag = false;
		SimpleDateFormat df = new SimpleDateFormat("HH:mm");
		try {
			Date begin = df.parse(beginTime);
			Date curr = df.parse(currTime);
			Date end = df.parse(endTime);
			if (begin.before(curr) && curr.before(end)) {
				flag = true;
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return flag;
	}
}
