/*
 * Starts the web service through TestGround.main and waits until it answers. The tests then call
 * its routes on localhost:4567 over raw HttpURLConnection. The call helper builds each request,
 * and body reads a successful response as UTF-8 text.
 */
package com.lornenex.clipcentric.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.apache.commons.io.IOUtils;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Starts the web service as its main does and checks its routes through HTTP.
 */
public class TestGroundTest {

	@BeforeClass
	public static void startService() throws Exception {
		// The loop below makes up to 100 tries at 100 ms apart, about ten seconds. If none
		// succeeds it ends without failing, and the tests then fail on their own calls.
		TestGround.main(new String[0]);
		// Spark starts its server on another thread.
		for (int tries = 0; tries < 100; tries++) {
			try {
				call("GET", "/cyberarc/test", null).getResponseCode();
				return;
			} catch (IOException e) {
				Thread.sleep(100);
			}
		}
	}

	private static HttpURLConnection call(String method, String path, String form) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL("http://localhost:4567" + path).openConnection();
		// Redirects are not followed, so a test can read the 302 status and its Location header.
		connection.setInstanceFollowRedirects(false);
		connection.setRequestMethod(method);
		if (form != null) {
			connection.setDoOutput(true);
			// The form is sent as the given text, so callers must pass it already encoded.
			connection.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
		}
		return connection;
	}

	private static String body(HttpURLConnection connection) throws IOException {
		// getInputStream throws for status 400 and above, so a 500 must be read through
		// getResponseCode instead.
		return IOUtils.toString(connection.getInputStream(), StandardCharsets.UTF_8);
	}

	@Test
	public void answersLivenessCheck() throws IOException {
		assertEquals("Spark MVC Handler Test", body(call("GET", "/cyberarc/test", null)));
	}

	@Test
	public void formsRedirectToFeedPaths() throws IOException {
		// Each form value becomes one path segment in a fixed order: u1, tweets, 2, 10 gives
		// /getdatafeed/u1/tweets/2/10. The token route starts its path with the reqData value
		// instead.
		HttpURLConnection byUser = call("POST", "/cyberarc/buildurl", "userid=u1&reqData=tweets&pageno=2&datacount=10");
		assertEquals(302, byUser.getResponseCode());
		assertTrue(byUser.getHeaderField("Location").endsWith("/cyberarc/getdatafeed/u1/tweets/2/10"));
		HttpURLConnection byToken = call("POST", "/cyberarc/buildurlbytoken",
				"accessToken=t1&accessTokenSecret=s1&reqData=homeTimeline&pageno=2&datacount=10");
		assertEquals(302, byToken.getResponseCode());
		assertTrue(byToken.getHeaderField("Location").endsWith("/cyberarc/homeTimeline/t1/s1/2/10"));
	}

	@Test
	public void flightFormReachesFlightSearch() throws IOException {
		// An empty From field gives a failed search at both services.
		assertEquals("[{\"RESULT\":null},{\"RESULT\":null}]", body(call("POST", "/cyberarc/getFlightDetails",
				"dept=&arrv=DEL&date=30&mnth=11&year=2014&class=E&adult=1&child=0&infant=0")));
	}

	@Test
	public void feedRoutesNeedNumericPageAndCount() throws IOException {
		assertEquals("[]", body(call("GET", "/cyberarc/getdatafeed/u1/tweets/2/10", null)));
		// A non-numeric page count such as "two" gives status 500 rather than an empty list.
		assertEquals(500, call("GET", "/cyberarc/getdatafeed/u1/tweets/two/10", null).getResponseCode());
	}
}
