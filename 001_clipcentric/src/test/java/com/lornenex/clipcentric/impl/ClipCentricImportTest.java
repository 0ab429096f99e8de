/*
 * Runs connect, get and map end to end against the HTTP servers that Stubs.main starts. One test
 * checks the mapped rows for the accepted login, and the other checks that a rejected login gives
 * no file.
 */
package com.lornenex.clipcentric.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.lornenex.clipcentric.util.Constants;
import com.lornenex.importer.sdk.Credential;
import com.lornenex.importer.sdk.FeedDataSource;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

import stubs.Stubs;

/**
 * The feed import as the importer host runs it, against the ClipCentric stand-in.
 */
public class ClipCentricImportTest {

	/**
	 * Runs once before all tests; "../stubs" is resolved against the working directory, and Stubs
	 * reads timetable.csv and clipcentric-report.csv from it.
	 */
	@BeforeClass
	public static void startStandIns() throws IOException {
		Stubs.main(new String[] {"../stubs"});
	}

	/**
	 * Uses the fixed username "demo" with the given password and empty feed parameters.
	 */
	private static File fetch(String password) {
		Map<String, String> credentialMap = new HashMap<String, String>();
		credentialMap.put(Constants.USERNAME, "demo");
		credentialMap.put(Constants.PASSWORD, password);
		FeedDataSource dataSource = new ClipCentricDataSource();
		dataSource.connect(new Credential(credentialMap));
		return dataSource.get(new HashMap<String, String>());
	}

	@Test
	public void importsReportRowsByFieldNames() {
		File feedFile = fetch("demo-password");
		// get writes the file into the working directory, so it is removed when the JVM exits.
		feedFile.deleteOnExit();
		List<Map> feedMaps = new ClipCentricDataMapper().map(feedFile);
		Map<String, String> expected = new HashMap<String, String>();
		expected.put("report_date", "2014-11-29");
		expected.put("campaign_name", "Winter Sale");
		expected.put("impressions", "16904");
		expected.put("clicks", "0");
		// Three maps means three report rows were mapped; index 1 is the second data row.
		assertEquals(3, feedMaps.size());
		assertEquals(expected, feedMaps.get(1));
	}

	@Test
	public void wrongPasswordGivesNoFile() {
		// Stubs answers 401 unless the login is demo with demo-password, and get returns null for
		// any code but 200.
		assertNull(fetch("wrong"));
	}
}
