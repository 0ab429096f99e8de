/*
 * Holds the shared literals and configuration values. The configuration values are read from the
 * clipcentric resource bundle when the class first loads. The separators here define the text
 * formats that the other classes split on: the node mapping string and the CSV payload. If the
 * bundle or any key it looks up is missing, loading this class fails, so every class that uses a
 * constant depends on that configuration.
 */
package com.lornenex.clipcentric.util;

import java.util.ResourceBundle;

/**
 * This Class will define the Constants used through out the Business logic.
 * 
 */
public class Constants {

	/**
	 * BUNDLE is declared above the fields that read it. Static fields are set in source order, so
	 * moving it lower would leave it null while those fields are set.
	 */
	private static final String CLIP_CENTRIC_PROPERTIES_FILE = "clipcentric";// Configuration
																			// Properties
																			// file
																			// name
	private static final ResourceBundle BUNDLE = ResourceBundle
			.getBundle(CLIP_CENTRIC_PROPERTIES_FILE);

	/**
	 * Splits both CSV fields and the entries of the node mapping string.
	 */
	public static final String COMMA = ",";
	/**
	 * Separates the column name from the node name inside each mapping entry, as in column#node.
	 */
	public static final String HASH = "#";
	public static final String QUOTE = "\"";
	public static final String BLANK = "";
	/**
	 * Rows are split only on a line feed.
	 */
	public static final String RETURN = "\n";
	public static final String USERNAME = "credential_0_description";
	public static final String PASSWORD = "credential_1_description";
	public static final String FILE_EXTENSION = ".txt";
	public static final String REQUEST_METHOD = "GET";
	public static final String TEXT_CONTENT = "/text()";
	public static final String LOGIN_ID = "&loginId=";
	public static final String LOGIN_PASSWORD = "&password=";
	/**
	 * Stored in place of an empty CSV field.
	 */
	public static final String ZERO = "0";
	/**
	 * Compared exactly, so any status other than 200 counts as a failure.
	 */
	public static final int RESPONSE_SUCCESS = 200;
	public static final String OUTPUT_PAYLOAD = "payload";
	/**
	 * Each bundle lookup below throws MissingResourceException when its key is absent, and the
	 * class then fails to initialize.
	 */
	public static final String OUTPUT_FILE_NAME = BUNDLE
			.getString("output.xml.file.name");
	public static final String OUTPUT_LIST_FILE_NAME = BUNDLE
			.getString("output.list.map.file.name");
	public static final String BASE_URL_BAS = BUNDLE
			.getString("baseurl.britishairways.api");
	public static final String BASE_URL_GIB = BUNDLE
			.getString("baseurl.goibibo.api");
	public static final String BASE_URL_CLIPCENTRIC = BUNDLE
			.getString("baseurl.clipcentric.api");
	public static final String CONFIG_FILE_NAME = BUNDLE
			.getString("clipcentric.config.file.name");
	public static final String API_CALL_BY_RANGE = BUNDLE
			.getString("api.call.by.range");
	public static final String API_CALL_ORDER_FIELDS = BUNDLE
			.getString("api.call.order.fields");
	/**
	 * Expected as comma-separated column#node pairs, and each pair must contain a hash, because
	 * the split result is read at index 1.
	 */
	public static final String XML_NODE_KEY_VALUE = BUNDLE
			.getString("output.xml.node.key.value.pair");

	/**
	 * private constructor to avoid instantiating this utility class.
	 * 
	 */
	private Constants() {
	}

	public static final String EXCEPTION_PROTOCOL = "ProtocolException occured while establishing connection to -->";
	public static final String EXCEPTION_MALFORMED_URL = "MalformedURLException occured while establishing connection to -->";
	public static final String EXCEPTION_PARSING = "Exception occured while parsing the file!!";
	public static final String EXCEPTION_FILE_NOT_FOUND = "Input data File does not exist!!";
	public static final String EXCEPTION_NULL_POINTER = "Null Pointer Exception!!";
	public static final String EXCEPTION_IO = "IO Exception while fetching results!!";

}
