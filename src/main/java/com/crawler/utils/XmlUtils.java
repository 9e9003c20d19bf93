/*
 * Flattens one level of XML into a name-to-text map in document order, as for callback messages.
 */
package com.crawler.utils;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * XML helpers.
 */
public class XmlUtils {
	/**
	 * The root's child elements, name to text; CDATA is read as text.
	 */
	public static Map<String,String> doXMLParse(String xml){
		try {
			NodeList nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)))
					.getDocumentElement().getChildNodes();
			Map<String,String> map = new LinkedHashMap<String,String>();
			for(int i = 0; i < nodes.getLength(); i++){
				Node node = nodes.item(i);
				// Whitespace text between elements is skipped; a repeated name keeps its last
				// text, and a nested element gives all its text joined.
				if(node.getNodeType() == Node.ELEMENT_NODE){
					map.put(node.getNodeName(), node.getTextContent());
				}
			}
			return map;
		} catch (Exception ex) {
			// Malformed or null input ends up here too, as an IllegalArgumentException.
			throw new IllegalArgumentException(ex);
		}
	}
}
