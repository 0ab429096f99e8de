package com.lornenex.clipcentric.example;

import com.lornenex.clipcentric.impl.ClipCentricDataMapper;
import com.lornenex.clipcentric.impl.ClipCentricDataSource;
import com.lornenex.clipcentric.util.Constants;
import com.lornenex.importer.sdk.Credential;
import com.lornenex.importer.sdk.FeedDataSource;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Example of the importer host's part, which isn't available here: connect with the login given as
 * the two arguments, get the feed file, map it and print the maps.
 */
public class ImportExample {

	public static void main(String[] args) {
		Map<String, String> credentialMap = new HashMap<String, String>();
		credentialMap.put(Constants.USERNAME, args[0]);
		credentialMap.put(Constants.PASSWORD, args[1]);
		FeedDataSource dataSource = new ClipCentricDataSource();
		dataSource.connect(new Credential(credentialMap));
		File feedFile = dataSource.get(new HashMap<String, String>());
		List<Map> feedMaps = (feedFile == null) ? null : new ClipCentricDataMapper().map(feedFile);
		if (feedMaps == null) {
			System.out.println("Nothing was imported.");
			return;
		}
		for (Map feedMap : feedMaps) {
			System.out.println(feedMap);
		}
	}
}
