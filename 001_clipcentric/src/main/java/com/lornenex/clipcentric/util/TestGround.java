/*
 * Starts an embedded Spark web server by registering routes in main. Each route is an anonymous
 * Route whose handle method builds the reply. In the flight flow, the searchFlights form posts to
 * getFlightDetails, which passes the fields to RequestHandler. The other flows each pair a POST
 * route, which turns submitted fields into a redirect with one value per path segment, with a GET
 * route whose pattern splits those segments back into parameters. Routes are matched by method and
 * path, so each redirect must keep the same segment order as the pattern it targets.
 */
package com.lornenex.clipcentric.util;

import static spark.Spark.get;
import static spark.Spark.post;

import com.lornenex.clipcentric.impl.RequestHandler;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import spark.Request;
import spark.Response;
import spark.Route;

public class TestGround {

	/**
	 * Each get or post call registers one route; the server handles requests after main returns.
	 */
	public static void main(String[] args) {

		get(new Route("/cyberarc/searchFlights") {
			@Override
			public Object handle(Request req, Response res) {

				StringBuilder form = new StringBuilder();
				// The submit button sits outside the form element and is linked to it through its
				// form attribute, which must match the form id.
				form.append(
						"<form id='user-feed-form' method='POST' action='/cyberarc/getFlightDetails'>")
						.append("From : <input type='text' name='dept' />")
						.append("<br/>")
						.append("To    : <input type='text' name='arrv' />")
						.append("<br/>")
						.append("Date : <input type='text' name='date' />")
						.append("<br/>")
						.append("Month : <input type='text' name='mnth' />")
						.append("<br/>")
						.append("Year : <input type='text' name='year' />")
						.append("<br/>")
						.append("Class : <input type='text' name='class' />")
						.append("<br/>")
						.append("Adults : <input type='text' name='adult' />")
						.append("<br/>")
						.append("Children : <input type='text' name='child' />")
						.append("<br/>")
						.append("Infants : <input type='text' name='infant' />")
						.append("<br/>")
						.append("Data Count : <input type='text' name='datacount' />")
						.append("<br/>").append("</form>")
						.append("<input type='submit' value='Search' form='user-feed-form' />");
				// Returned as a plain string, which Spark sends as the response body.
				return form.toString();
			}
		});

		post(new Route("/cyberarc/getFlightDetails") {
			@Override
			public Object handle(Request request, Response response) {
				// The field names must match the form input names, because queryParams returns
				// null for any name that is absent.
				return new RequestHandler().getMultiFlights(
						request.queryParams("dept"), request.queryParams("arrv"),
						request.queryParams("date"), request.queryParams("mnth"),
						request.queryParams("year"), request.queryParams("class"),
						request.queryParams("adult"), request.queryParams("child"),
						request.queryParams("infant"));
			}
		});

		post(new Route("/cyberarc/buildurl") {
			@Override
			public Object handle(Request request, Response response) {
				// These four values become the path segments of the redirect below.
				String userid = request.queryParams("userid");
				String datatype = request.queryParams("reqData");
				String pageno = request.queryParams("pageno");
				String datacount = request.queryParams("datacount");
				// Values are appended without URL encoding, so a slash in a field adds a segment
				// and the target pattern no longer matches. A missing field is appended as the
				// text null.
				response.redirect(new StringBuilder()
						.append("/cyberarc/getdatafeed/").append(userid)
						.append("/").append(datatype).append("/")
						.append(pageno).append("/").append(datacount)
						.toString());
				// The redirect status and Location header carry the reply, so the body is empty.
				return "";
			}
		});
		
		get( new Route( "/cyberarc/getdatafeed/:userid/:datatype/:pageno/:datacount" ) {
		    @Override
		    public Object handle( Request request, Response response ) {      
		    	// jarray is only serialized below and gets no elements here.
		    	JSONArray jarray = new JSONArray();
		    
		    	StringBuffer userid,datatype;
		        Integer datacount,pageno;
		    
		        userid = new StringBuffer(request.params(":userid"));
		        datatype = new StringBuffer(request.params(":datatype"));
		        // A non-numeric pageno or datacount makes parseInt throw NumberFormatException, so
		        // the handler ends with an exception and returns nothing.
		        pageno = Integer.parseInt(request.params(":pageno"));
		        datacount = Integer.parseInt(request.params(":datacount"));	      
		        // Serializes jarray as JSON text, which gives [] because no element was added.
		        return jarray.toString();

		    }
		} );
		
		get(new Route("/cyberarc/tokenForm") {
			@Override
			public Object handle(Request req, Response res) {
				// The radio values are the first path segment after /cyberarc/, so each one must
				// equal one of the route names below.
				StringBuilder form = new StringBuilder();
				form.append(
						"<form id='user-feed-form' method='POST' action='/cyberarc/buildurlbytoken'>")
						.append("Access Token : <input type='text' name='accessToken' />").append("<br/>")
						.append("Access Token Secret: <input type='text' name='accessTokenSecret' />").append("<br/>")
						.append("<input type='radio' name='reqData' value='homeTimeline'>Home Timeline").append("<br>")
						.append("<input type='radio' name='reqData' value='userTimeline'>User Timeline").append("<br>")
						.append("<input type='radio' name='reqData' value='mentionsTimeline'>Mentions Timeline").append("<br>")
						.append("<input type='radio' name='reqData' value='directMessages'>Direct Messages").append("<br>")
						.append("<br/>")
						.append("Page No    : <input type='text' name='pageno' />").append("<br/>")
						.append("Data Count : <input type='text' name='datacount' />").append("<br/>")
						.append("</form>")
						.append("<input type='submit' value='Search' form='user-feed-form' />");
				// Posted fields reach buildurlbytoken under these input names.
				return form.toString();
			}
		});
		
		post(new Route("/cyberarc/buildurlbytoken") {
			@Override
			public Object handle(Request request, Response response) {
				 String accessToken=request.queryParams("accessToken");
				 String accessTokenSecret=request.queryParams("accessTokenSecret");
				 String datatype=request.queryParams("reqData");
				 String pageno=request.queryParams("pageno");	
				 String datacount=request.queryParams("datacount");
				 
				 // For reqData homeTimeline, token a, secret b, page 1 and count 10, this builds
				 // /cyberarc/homeTimeline/a/b/1/10, which matches the homeTimeline route.
				 response.redirect(new StringBuilder()
						 .append("/cyberarc/").append(datatype).append("/")
						 .append(accessToken).append("/").append(accessTokenSecret).append("/")
						 .append(pageno).append("/").append(datacount)
						 .toString());
				// The redirect carries the reply, so the body is empty.
				return "";
			}
		});
		
		get( new Route( "/cyberarc/homeTimeline/:accessToken/:accessTokenSecret/:pageno/:datacount" ) {
		    @Override
		    public Object handle( Request request, Response response ) {      
		    	JSONArray jarray = new JSONArray();
		    
		    	StringBuffer accessToken,accessTokenSecret;
		        Integer datacount,pageno;
		        
		        accessToken = new StringBuffer(request.params(":accessToken"));
		        accessTokenSecret = new StringBuffer(request.params(":accessTokenSecret"));
		        // Non-numeric paging segments throw NumberFormatException here, before any reply
		        // is built.
		        pageno = Integer.parseInt(request.params(":pageno"));
		        datacount = Integer.parseInt(request.params(":datacount"));	      
		        return jarray.toString();

		    }
		} );
		
		get( new Route( "/cyberarc/userTimeline/:accessToken/:accessTokenSecret/:pageno/:datacount" ) {
		    @Override
		    public Object handle( Request request, Response response ) {      
		    	// Uses the same token, secret and paging segments as homeTimeline, and its reply
		    	// is likewise an empty JSON array.
		    	JSONArray jarray = new JSONArray();
		    
		    	StringBuffer accessToken,accessTokenSecret;
		        Integer datacount,pageno;
		        
		        accessToken = new StringBuffer(request.params(":accessToken"));
		        accessTokenSecret = new StringBuffer(request.params(":accessTokenSecret"));
		        pageno = Integer.parseInt(request.params(":pageno"));
		        datacount = Integer.parseInt(request.params(":datacount"));	      
		        return jarray.toString();

		    }
		} );
		
		get( new Route( "/cyberarc/mentionsTimeline/:accessToken/:accessTokenSecret/:pageno/:datacount" ) {
		    @Override
		    public Object handle( Request request, Response response ) {      
		    	// Parses its segments exactly as the other timeline routes do.
		    	JSONArray jarray = new JSONArray();
		    
		    	StringBuffer accessToken,accessTokenSecret;
		        Integer datacount,pageno;
		        
		        accessToken = new StringBuffer(request.params(":accessToken"));
		        accessTokenSecret = new StringBuffer(request.params(":accessTokenSecret"));
		        pageno = Integer.parseInt(request.params(":pageno"));
		        datacount = Integer.parseInt(request.params(":datacount"));	      
		        return jarray.toString();

		    }
		} );
		
		get( new Route( "/cyberarc/tweetById/:accessToken/:accessTokenSecret/:tweetId" ) {
		    @Override
		    public Object handle( Request request, Response response ) {      
		    	// Only the token segments and the tweet id are read, and the reply is an empty
		    	// JSON object.
		    	JSONObject json = new JSONObject();
		    
		    	StringBuffer accessToken,accessTokenSecret,tweetid;
		        
		        accessToken = new StringBuffer(request.params(":accessToken"));
		        accessTokenSecret = new StringBuffer(request.params(":accessTokenSecret"));
		        tweetid = new StringBuffer(request.params(":tweetId"));
		        return json.toString();

		    }
		} );
		
		get( new Route( "/cyberarc/directMessages/:accessToken/:accessTokenSecret/:pageno/:datacount" ) {
		    @Override
		    public Object handle( Request request, Response response ) {      
		    	// Matches the redirect built when the directMessages radio is chosen.
		    	JSONArray jarray = new JSONArray();
		    
		    	StringBuffer accessToken,accessTokenSecret;
		        Integer datacount,pageno;
		        
		        accessToken = new StringBuffer(request.params(":accessToken"));
		        accessTokenSecret = new StringBuffer(request.params(":accessTokenSecret"));
		        pageno = Integer.parseInt(request.params(":pageno"));
		        datacount = Integer.parseInt(request.params(":datacount"));	      
		        return jarray.toString();

		    }
		} );
		
		get(new Route("/cyberarc/test") {
			@Override
			public Object handle(Request req, Response res) {
				// A fixed body that shows whether the server is up and routing.
				return "Spark MVC Handler Test";
			}
		});

	}

}
