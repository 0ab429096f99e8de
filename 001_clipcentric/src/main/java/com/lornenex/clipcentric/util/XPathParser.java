package com.lornenex.clipcentric.util;

import java.io.IOException;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.xml.sax.SAXException;

/**
 * <p>
 * This class reads the data mapping keys from the XML config file on the classpath.
 * </p>
 * 
 */
public class XPathParser {

	private final static Logger LOGGER = Logger.getLogger(XPathParser.class
			.getName());

	/**
	 * Returns the text of the config file's node at the path key, or null if the file can't be
	 * parsed.
	 */
	public String getDataMappingKey(String configFileName, String key) {
		String mappingKey = null;
		try {
			Document config = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(XPathParser.class.getClassLoader().getResourceAsStream(configFileName));
			mappingKey = XPathFactory.newInstance().newXPath()
					.evaluate(key + Constants.TEXT_CONTENT, config);
		} catch (ParserConfigurationException | SAXException | IOException
				| XPathExpressionException e) {
			LOGGER.error(Constants.EXCEPTION_PARSING, e);
		}
		return mappingKey;
	}
}
