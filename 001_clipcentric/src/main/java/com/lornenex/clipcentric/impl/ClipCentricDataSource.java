/*
 * Fetches the ClipCentric report over HTTP and saves the response body to a file. connect only
 * stores the username and password from the Credential, and get reads them, so connect must run
 * first. get builds the request URL from the base URL, the feed parameters and the login, and
 * sends the request. On the success code it copies the body into a newly named output file and
 * returns it. Any other code or any exception is logged and gives null.
 */
package com.lornenex.clipcentric.impl;

import com.lornenex.clipcentric.util.ClipCentricUtil;
import com.lornenex.clipcentric.util.Constants;
import com.lornenex.importer.sdk.Credential;
import com.lornenex.importer.sdk.FeedDataSource;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.Map;

import org.apache.commons.io.FileUtils;
import org.apache.log4j.Logger;

/**
 * <p>
 * This class fetches the ClipCentric report for the importer and writes it to the output file.
 * </p>
 * 
 */
public class ClipCentricDataSource implements FeedDataSource {

	private static final Logger LOGGER = Logger.getLogger(ClipCentricDataSource.class.getName());
	/**
	 * Both stay null until connect runs; StringBuilder.append writes a null String as the text
	 * "null" into the URL.
	 */
	private String userName = null;
	private String password = null;

	@Override
	public void connect(Credential credential) {
		userName = credential.getCredential(Constants.USERNAME);
		password = credential.getCredential(Constants.PASSWORD);
	}

	/**
	 * Returns the file holding the response body, or null unless the answer is HTTP 200.
	 */
	@Override
	public File get(Map<String, String> feedParameters) {
		// The login is appended after the parameters that ClipCentricUtil builds, so it always
		// ends the query.
		StringBuilder connectURL = ClipCentricUtil.constructRequestURL(Constants.BASE_URL_CLIPCENTRIC, feedParameters)
				.append(Constants.LOGIN_ID).append(userName).append(Constants.LOGIN_PASSWORD).append(password);
		HttpURLConnection httpConn = null;
		File feedFile = null;
		try {
			// openConnection does not contact the server; the request goes out at getResponseCode,
			// which throws an IOException when the host can't be reached.
			httpConn = (HttpURLConnection) new URL(connectURL.toString()).openConnection();
			httpConn.setRequestMethod(Constants.REQUEST_METHOD);
			int response = httpConn.getResponseCode();
			if (response == Constants.RESPONSE_SUCCESS) {
				LOGGER.info(new StringBuilder().append("HTTPConnection authorized - ResponseCode --> ").append(response).toString());
				// The name comes from ClipCentricUtil.getFileName and is a relative path, so the
				// file lands in the working directory.
				File outputFile = new File(ClipCentricUtil.getFileName());
				FileUtils.copyInputStreamToFile(httpConn.getInputStream(), outputFile);
				// Set only after the copy returns, so a copy that throws leaves the result null.
				feedFile = outputFile;
			} else {
				LOGGER.info(new StringBuilder().append("HTTPConnection failed - ResponseCode --> ").append(response).toString());
			}
		} catch (MalformedURLException e) {
			// MalformedURLException and ProtocolException both extend IOException, so they must be
			// caught before it; these two log the URL built above.
			LOGGER.error(
					new StringBuilder().append(Constants.EXCEPTION_MALFORMED_URL).append(connectURL.toString()).toString(),
					e);
		} catch (ProtocolException e) {
			LOGGER.error(
					new StringBuilder().append(Constants.EXCEPTION_PROTOCOL).append(connectURL.toString()).toString(), e);
		} catch (IOException e) {
			LOGGER.error(Constants.EXCEPTION_IO, e);
		} finally {
			// Stays null when the URL constructor or openConnection throws.
			if (httpConn != null) {
				httpConn.disconnect();
			}
		}
		return feedFile;
	}
}
