/*
 * Sends an HTTP GET to a second flight service and returns the reply as a JSON object.
 * getFlightDetails fills eight placeholders in connectURL from the options map and then calls
 * connect. connect opens the connection and stores the response stream in webpageContent.
 * getFlightDetails then reads the stream, parses it and disconnects in finally. The shared fields
 * mean that connect must run only after connectURL has been filled in.
 */
package com.lornenex.clipcentric.impl;

import com.lornenex.clipcentric.util.Constants;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.Map;

import net.sf.json.JSONException;
import net.sf.json.JSONObject;

import org.apache.log4j.Logger;

/**
 * <p>
 * This class fetches the flight details from the GoIbibo API and returns them
 * as a JSON object.
 * </p>
 * 
 */
public class goIbibo {

	private InputStream webpageContent = null;
	private HttpURLConnection httpConn = null;
	/**
	 * Starts as the configured base URL template, whose %#...#% markers getFlightDetails replaces
	 * before connect reads it.
	 */
	private StringBuilder connectURL = new StringBuilder(Constants.BASE_URL_GIB);
	private static final Logger LOGGER = Logger.getLogger(goIbibo.class.getName());

	private void connect() {
		LOGGER.info("********* CONNECT METHOD START *********");
		URL url = null;
		int response = 0;
		try {
			url = new URL(connectURL.toString());
			System.out.println(connectURL.toString());
			httpConn = (HttpURLConnection) url.openConnection();
			// No header is added here; the request method must be set before getResponseCode,
			// because that call sends the request.
			httpConn.setRequestMethod("GET");
			response = httpConn.getResponseCode();
			// Only the exact status 200 yields a stream to read. Any other code leaves
			// webpageContent null, which sends getFlightDetails down its RESULT-null path.
			if (response == Constants.RESPONSE_SUCCESS) {
				LOGGER.info(new StringBuilder().append("HTTPConnection authorized - ResponseCode --> ").append(response).toString());
				webpageContent = httpConn.getInputStream();
			} else {
				LOGGER.info(new StringBuilder().append("HTTPConnection failed - ResponseCode --> ").append(response).toString());
				webpageContent = null;
			}
			LOGGER.info("HTTPConnection established");
		} catch (MalformedURLException e) {
			// The URL constructor fails before a connection exists, so httpConn can still be null
			// at this point.
			if (httpConn != null) {
				httpConn.disconnect();
			}
			LOGGER.error(
					new StringBuilder().append(Constants.EXCEPTION_MALFORMED_URL).append(connectURL.toString()).toString(),
					e);
		} catch (ProtocolException e) {
			httpConn.disconnect();
			LOGGER.error(
					new StringBuilder().append(Constants.EXCEPTION_PROTOCOL).append(connectURL.toString()).toString(), e);
		} catch (IOException e) {
			httpConn.disconnect();
			LOGGER.error(Constants.EXCEPTION_IO, e);
		}
		LOGGER.info("********* CONNECT MEHTOD END *********");
	}

	public JSONObject getFlightDetails(Map<String, String> options) {
		LOGGER.info("********* GET METHOD START *********");
		JSONObject jsonResult = new JSONObject();
		StringBuilder responseIb = new StringBuilder();
		String line = null;
		try {
			// The date is year, mnth and date joined with no separator, so "yyyy", "mm" and "dd"
			// give "yyyymmdd". Every one of these eight option values except the three date parts
			// must be non-null, because String.replace throws on a null replacement.
			connectURL = new StringBuilder(connectURL.toString()
					.replace("%#DEPT#%", options.get("dept"))
					.replace("%#ARRV#%", options.get("arrv"))
					.replace("%#DDAT#%",new StringBuilder().append(options.get("year")).append(options.get("mnth")).append(options.get("date")).toString())
					.replace("%#CLASS#%", options.get("class"))
					.replace("%#ADULT#%", options.get("adult"))
					.replace("%#CHILD#%", options.get("child"))
					.replace("%#INFANT#%", options.get("infant")));
			connect();
			if (webpageContent != null) {
				BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(webpageContent));
				while ((line = bufferedReader.readLine()) != null) {
					responseIb.append(line);
				}
			} else {
				// A failed or non-200 request feeds a RESULT-null body into the same parse step
				// below, so both outcomes leave through one return path.
				responseIb.append("{\"RESULT\":null}");
			}
			System.out.println("inga1");
			// A body that is not a JSON object throws here; it is logged and an empty object returned.
			jsonResult = JSONObject.fromObject(responseIb.toString());
			System.out.println("inga2");
		} catch (IOException e) {
			LOGGER.error(Constants.EXCEPTION_IO, e);
		} catch (JSONException e) {
			LOGGER.error(Constants.EXCEPTION_PARSING, e);
		} finally {
			// Runs after success and after any caught exception, so the connection is released in
			// both cases.
			if (httpConn != null) {
				httpConn.disconnect();
			}
		}
		LOGGER.info("********* GET METHOD END *********");
		return jsonResult;
	}

}
