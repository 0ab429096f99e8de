/*
 * Reads a JSON file, takes the CSV text stored under its payload key, and turns each data row into
 * a map. The header row names the columns, and a configured lookup keeps only the known columns.
 * XPathParser gives the key for each kept column, and the result of every call builds up in one
 * list read through getListOfMaps.
 */
package com.lornenex.clipcentric.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONObject;

import org.apache.commons.io.IOUtils;
import org.apache.log4j.Logger;

/**
 * <p>
 * This class parses the CSV payload of a JSON data file and frames the Java
 * Map Objects.
 * </p>
 * 
 */
public class CSVHandler {

	private final static Logger LOGGER = Logger.getLogger(CSVHandler.class
			.getName());
	/**
	 * Built up by every parseCSV call on the same instance; nothing here clears it between calls.
	 */
	private List<Map> listOfMaps = new ArrayList<Map>();

	public void parseCSV(File dataFile) {
		JSONObject json = null;
		try (FileInputStream fileInput = new FileInputStream(dataFile)) {
			String fileContent = IOUtils.toString(fileInput);
			json = JSONObject.fromObject(fileContent);
			// The payload value must be a string of newline-separated rows.
			String resultCSV = (String) json.get(Constants.OUTPUT_PAYLOAD);
			Map<String, String> xmlNodeMap = ClipCentricUtil.getXMLNodeMap();
			mapCSV(resultCSV, xmlNodeMap);
		} catch (FileNotFoundException e) {
			LOGGER.error(Constants.EXCEPTION_FILE_NOT_FOUND, e);
		} catch (IOException e) {
			LOGGER.error(Constants.EXCEPTION_IO, e);
		}
	}

	private void mapCSV(String resultCSV, Map<String, String> xmlNodeMap) {
		String mappingKey = null;
		String mappingValue = null;
		String key = null;
		String[] record = null;
		Map<String, String> feedMap = null;
		// Row 0 is the header. Data rows start at index 1, so a payload with only a header adds
		// nothing.
		String[] rows = resultCSV.split(Constants.RETURN);
		String[] columns = rows[0].split(Constants.COMMA);
		XPathParser xPathParser = new XPathParser();
		for (int row = 1; row < rows.length; row++) {
			feedMap = new HashMap<String, String>();
			// The limit -1 keeps trailing empty fields, so a row ending in a comma keeps its last field.
			record = rows[row].split(Constants.COMMA, -1);
			for (int col = 0; col < columns.length; col++) {
				// Quotes are stripped before the lookup, so a header cell "price" matches the key
				// price; columns without an entry are skipped.
				key = xmlNodeMap.get(columns[col]
						.replaceAll(Constants.QUOTE, Constants.BLANK));
				if (key != null) {
					mappingKey = xPathParser.getDataMappingKey(
							Constants.CONFIG_FILE_NAME, key);
					// An empty field becomes "0". For example, a record of "A", with a quoted A
					// followed by an empty field maps its two columns to A and 0.
					mappingValue = (record[col].replaceAll(Constants.QUOTE,
							Constants.BLANK).isEmpty()) ? Constants.ZERO
							: record[col]
									.replaceAll(Constants.QUOTE, Constants.BLANK);
					feedMap.put(mappingKey, mappingValue);
				}
			}
			listOfMaps.add(feedMap);
		}
	}

	public List<Map> getListOfMaps() {
		LOGGER.info("Returning Output List.");
		// Returns null instead of an empty list when no rows were mapped.
		return listOfMaps.isEmpty() ? null : listOfMaps;
	}

}
