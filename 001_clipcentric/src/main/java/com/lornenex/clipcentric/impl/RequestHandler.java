/*
 * Collects the nine search fields into one options map and queries both flight clients with it,
 * one after the other. Their two JSON objects are returned as a two-element JSON array in text
 * form, with the BAways result first and the goIbibo result second.
 */
package com.lornenex.clipcentric.impl;

import java.util.HashMap;
import java.util.Map;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

public class RequestHandler {

	public String getMultiFlights(String dept, String arrv, String date,
			String mnth, String year, String seatClass, String adult,
			String child, String infant) {

		JSONArray finalresult = new JSONArray();
		// Each call uses fresh client instances, because each client rewrites its own connectURL
		// and needs the untouched base template.
		BAways ba = new BAways();
		goIbibo ib = new goIbibo();

		Map<String, String> options = new HashMap<String, String>();
		options.put("dept", dept);
		options.put("arrv", arrv);
		options.put("date", date);
		options.put("mnth", mnth);
		options.put("year", year);
		// The seat class and passenger counts are read only by goIbibo, which substitutes them
		// into its own URL.
		options.put("class", seatClass);
		options.put("adult", adult);
		options.put("child", child);
		options.put("infant", infant);
		JSONObject BAResult = ba.getFlightDetails(options);
		JSONObject IBResult = ib.getFlightDetails(options);

		finalresult.add(BAResult);
		finalresult.add(IBResult);

		System.out.println(finalresult);

		return finalresult.toString();

	}
}
