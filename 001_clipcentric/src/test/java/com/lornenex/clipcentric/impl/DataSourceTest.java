package com.lornenex.clipcentric.impl;

import org.junit.Before;
import org.junit.Test;

/**
 * Test case for the multi source flight search.
 * 
 */
public class DataSourceTest {
	
	RequestHandler dataSource = null;
	
	@Before
	public void initialize() {
		dataSource = new RequestHandler();
	}
	
	@Test
	public void reqTest() {
		// Makes live calls to both services and asserts nothing. It fails only if an exception
		// escapes.
		dataSource.getMultiFlights("LHR", "DEL", "30", "11", "2014","E","1","0","0");
	}
}
