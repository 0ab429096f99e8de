/*
 * Sends an HTTP GET to a flight service and returns the reply as a JSON object. getFlightDetails
 * fills the placeholders in connectURL from the options map and then calls connect. connect opens
 * the connection and leaves the response stream in webpageContent. getFlightDetails then reads and
 * parses that stream and disconnects in its finally block. These fields carry state between the
 * two methods, so connect must run only after connectURL has been filled.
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
 * This class fetches the flight details from the Britishairways API and
 * returns them as a JSON object.
 * </p>
 * 
 */
public class BAways {

	private InputStream webpageContent = null;
	private HttpURLConnection httpConn = null;
	/**
	 * Starts as the configured base URL template, whose %#DEPT#%, %#ARRV#% and %#DDAT#% markers
	 * getFlightDetails replaces before connect reads it.
	 */
	private StringBuilder connectURL = new StringBuilder(Constants.BASE_URL_BAS);
	private static final Logger LOGGER = Logger.getLogger(BAways.class.getName());

	private void connect() {
	    LOGGER.info("********* CONNECT METHOD START *********");
		URL url = null;
		int response = 0;
		String apiKey="YOUR_CLIENT_KEY";
		try {
			url = new URL(connectURL.toString());
			System.out.println(connectURL.toString());
			httpConn = (HttpURLConnection) url.openConnection();
			// The header and the method must be set before getResponseCode, because that call is
			// what sends the request.
			httpConn.setRequestProperty("Client-Key", apiKey );
			httpConn.setRequestMethod("GET");
			response = httpConn.getResponseCode();
			// Only the exact status 200 exposes a body. Any other code, including other 2xx codes,
			// leaves webpageContent null, so the caller returns the RESULT-null object.
			if (response == Constants.RESPONSE_SUCCESS) {
				LOGGER.info(new StringBuilder().append("HTTPConnection authorized - ResponseCode --> ").append(response).toString());
				webpageContent = httpConn.getInputStream();
			} else {
				LOGGER.info(new StringBuilder().append("HTTPConnection failed - ResponseCode --> ").append(response).toString());
				webpageContent = null;
			}
			LOGGER.info("HTTPConnection established");
		} catch (MalformedURLException e) {
			// The URL constructor fails before any connection is opened, so httpConn may still be
			// null here.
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
	    JSONObject jsonResult = new JSONObject();
	    StringBuilder responseBa = new StringBuilder();
	    String line = null;
		LOGGER.info("********* GET METHOD START *********");
		try {
			// dept and arrv must be non-null, because String.replace throws on a null replacement.
			// year, mnth and date are joined with hyphens exactly as given, with no zero-padding
			// added, so they must already be in the form the service expects.
			connectURL = new StringBuilder(connectURL.toString().replace("%#DEPT#%", options.get("dept")).replace("%#ARRV#%", options.get("arrv"))
                      .replace("%#DDAT#%", new StringBuilder().append(options.get("year")).append("-").append(options.get("mnth")).append("-").append(options.get("date")).toString()));
			connect();
			if (webpageContent != null) {
				BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(webpageContent));
				// Lines are joined and parsed once, so a body spread over several lines is read whole.
				while ((line = bufferedReader.readLine()) != null) {
					responseBa.append(line);
                }
				jsonResult = JSONObject.fromObject(responseBa.toString());
			} else {
					// A failed connection or a non-200 status gives an object whose RESULT key
					// holds null, so the caller receives JSON rather than an exception.
					jsonResult = JSONObject.fromObject("{\"RESULT\":null}");

			}

		} catch (IOException e) {
			LOGGER.error(Constants.EXCEPTION_IO, e);
		} catch (JSONException e) {
			// If reading or parsing fails, jsonResult keeps the empty object it was created with,
			// and that empty object is returned.
			LOGGER.error(Constants.EXCEPTION_PARSING, e);
		} finally {
			if (httpConn != null) {
				httpConn.disconnect();
			}
		}
		LOGGER.info("********* GET METHOD END *********");
		return jsonResult;
	}

}
