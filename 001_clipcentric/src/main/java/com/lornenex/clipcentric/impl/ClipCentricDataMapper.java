package com.lornenex.clipcentric.impl;

import com.lornenex.clipcentric.util.CSVHandler;
import com.lornenex.importer.sdk.FeedDataMapper;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * This class maps the rows of a fetched ClipCentric report to the importer's fields.
 * </p>
 * 
 */
public class ClipCentricDataMapper implements FeedDataMapper {

	/**
	 * Returns one map per report row, or null when no row was mapped.
	 */
	@Override
	public List<Map> map(File feedFile) {
		CSVHandler csvHandler = new CSVHandler();
		csvHandler.parseCSV(feedFile);
		return csvHandler.getListOfMaps();
	}
}
