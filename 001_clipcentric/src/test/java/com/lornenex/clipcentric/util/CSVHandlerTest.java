/*
 * Checks CSVHandler's mapping and the output file name. The parse helper wraps the CSV text in a
 * JSON object under Constants.OUTPUT_PAYLOAD, writes it to a temporary file and hands that file to
 * the handler. This is the same shape as the report body the data source saves.
 */
package com.lornenex.clipcentric.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONObject;

import org.apache.commons.io.FileUtils;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The mapping rules of the feed import, with the shipped clipcentric.properties and mapping XML.
 */
public class CSVHandlerTest {

	/**
	 * JUnit deletes the folder and its files after each test.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private List<Map> parse(String csv) throws IOException {
		File dataFile = folder.newFile();
		JSONObject json = new JSONObject();
		json.put(Constants.OUTPUT_PAYLOAD, csv);
		FileUtils.writeStringToFile(dataFile, json.toString(), StandardCharsets.UTF_8);
		CSVHandler csvHandler = new CSVHandler();
		csvHandler.parseCSV(dataFile);
		return csvHandler.getListOfMaps();
	}

	@Test
	public void mapsListedColumnsByConfigNames() throws IOException {
		// Of the four columns, Notes has no mapping and is dropped, and the empty Clicks value
		// comes out as "0", so the one row maps to three keys.
		List<Map> maps = parse("\"Date\",\"Notes\",\"Clicks\",\"Campaign\"\n\"2014-11-30\",\"late\",\"\",\"Winter\"\n");
		Map<String, String> expected = new HashMap<String, String>();
		expected.put("report_date", "2014-11-30");
		expected.put("clicks", "0");
		expected.put("campaign_name", "Winter");
		assertEquals(1, maps.size());
		assertEquals(expected, maps.get(0));
	}

	@Test
	public void nothingMappedGivesNull() throws IOException {
		// A header with no data rows maps no rows, and the handler then returns null rather than
		// an empty list.
		assertNull(parse("\"Date\",\"Clicks\"\n"));
	}

	@Test
	public void fileNameCarriesTimestamp() {
		String fileName = ClipCentricUtil.getFileName();
		String today = Constants.OUTPUT_FILE_NAME + new SimpleDateFormat("yyyyMMdd").format(new Date());
		// For example, the name is the prefix, then eight date digits, then six more digits, then
		// ".txt".
		assertTrue(fileName, fileName.startsWith(today) && fileName.substring(today.length()).matches("\\d{6}\\.txt"));
	}
}
