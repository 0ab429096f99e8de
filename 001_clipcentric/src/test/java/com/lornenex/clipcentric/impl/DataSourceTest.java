/*
 * Runs RequestHandler.getMultiFlights against stub services that are started once per test class,
 * with a fresh handler for each test. Each test turns the returned string into a JSON array with
 * one object per service and checks either the flight numbers each object lists, in order, or the
 * exact text returned for a failed search.
 */
package com.lornenex.clipcentric.impl;

import static org.junit.Assert.assertEquals;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import stubs.Stubs;

/**
 * Test case for the multi source flight search.
 * 
 */
public class DataSourceTest {
	
	RequestHandler dataSource = null;
	
	@BeforeClass
	public static void startStandIns() throws IOException {
		// Starting the stubs once per class means every test queries the same running stubs.
		Stubs.main(new String[] {"../stubs"});
	}

	@Before
	public void initialize() {
		// A new handler per test keeps state from carrying over between tests.
		dataSource = new RequestHandler();
	}
	
	/**
	 * Collects the "flight" value of each entry in the "flights" array, keeping array order, so
	 * order-sensitive string comparisons work.
	 */
	private static List<String> flightNumbers(JSONObject answer) {
		List<String> numbers = new ArrayList<String>();
		for (Object flight : answer.getJSONArray("flights")) {
			numbers.add(((JSONObject) flight).getString("flight"));
		}
		return numbers;
	}

	@Test
	public void reqTest() {
		// Asks the stand-ins of both services: British Airways first, then GoIbibo.
		JSONArray result = JSONArray.fromObject(
				dataSource.getMultiFlights("LHR", "DEL", "30", "11", "2014","E","1","0","0"));
		assertEquals(2, result.size());
		assertEquals("[BA0143, BA0257]", flightNumbers(result.getJSONObject(0)).toString());
		assertEquals("[AI0112]", flightNumbers(result.getJSONObject(1)).toString());
	}

	@Test
	public void failedSearchGivesNullResult() {
		// An empty origin yields a null RESULT for both services; comparing raw strings also fixes
		// key order and spacing.
		assertEquals("[{\"RESULT\":null},{\"RESULT\":null}]",
				dataSource.getMultiFlights("", "DEL", "30", "11", "2014", "E", "1", "0", "0"));
	}
}
