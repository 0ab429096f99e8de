package com.lornenex.clipcentric.util;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * <p>
 * This class constructs the request URL from the base URL and the configured API call fields.
 * </p>
 * It also gives the Numerical date format to be added on to the output file name.
 *
 */
public class ClipCentricUtil {

	private final static Logger LOGGER = Logger.getLogger(ClipCentricUtil.class.getName());

	private ClipCentricUtil() {
	}

    /**
     * Appends the configured range and order fields to the base URL.
     *
     * @param baseURL
     * @param options
     * @return request URL
     */
	public static StringBuilder constructRequestURL(String baseURL, Map<String, String> options) {
		LOGGER.info("Constructing URL for the API call");
        StringBuilder connectURL = new StringBuilder(baseURL);
		// Range fields, then order fields, appended in that order with no separator added.
		connectURL.append(Constants.API_CALL_BY_RANGE);
		connectURL.append(Constants.API_CALL_ORDER_FIELDS);
		LOGGER.info("Completed URL construction");
		return connectURL;
	}

	/**
	 * Returns appended file name with time stamp. File Name Format - Output File
	 * Name (variable) + YYYYMMDDHHMMSS (Timestamp) + .txt
	 */
	public static String getFileName() {
		StringBuilder fileName = new StringBuilder(Constants.OUTPUT_FILE_NAME);
		Date date = new Date();
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		int year = cal.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, e.g. November gives 10, and 10 + 1 = 11.
		int month = cal.get(Calendar.MONTH) + 1;
		int day = cal.get(Calendar.DAY_OF_MONTH);
		int hour = cal.get(Calendar.HOUR_OF_DAY);
		int minute = cal.get(Calendar.MINUTE);
		int second = cal.get(Calendar.SECOND);
		// %02d pads each part to two digits in the default time zone. For example, 2014-11-30
		// 09:05:07 gives the name followed by 20141130090507.txt.
		fileName.append(year).append(String.format("%02d", month)).append(String.format("%02d", day));
		fileName.append(String.format("%02d", hour)).append(String.format("%02d", minute));
		fileName.append(String.format("%02d", second)).append(Constants.FILE_EXTENSION);
		return fileName.toString();
	}
	
	/**
	 * Populates configured XML Key and Value pair. 
	 * @return Map<String, String> nodeMap
	 */
	public static Map<String, String> getXMLNodeMap() {
		Map<String, String> nodeMap = new HashMap<String, String>();
		String[] keyValuePair = new String[2];
		// Config is comma-separated "column#key" entries. Each entry needs text after '#', or
		// index 1 is out of bounds. A repeated column keeps the last key.
		String[] xmlNodeKeyValues = Constants.XML_NODE_KEY_VALUE.split(Constants.COMMA);
		for(String nodeKeyValuePair : xmlNodeKeyValues) {
			keyValuePair = nodeKeyValuePair.split(Constants.HASH);
			nodeMap.put(keyValuePair[0], keyValuePair[1]);
		}
		return nodeMap;
	}
}
