/*
 * Turns a plist-style XML string into week models keyed by week number. XMLfromString builds a
 * DOM. parsePlist walks each <array> element, pairs its i-th <key> with its i-th <string>, and
 * fills models in key order. getElementValue flattens each element's direct children back into an
 * HTML-like string, keeping a, b and br tags and plain text.
 */
package se.telvezo.graviditetskalender;

import android.util.Log;

import java.io.IOException;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class PregnancyCalendarPlistParser {


	private static final String STRING = "string";
	private static final String ARRAY = "array";
	private static final String KEY = "key";
	private static final String HREF = "a";
	private static final String BOLD = "b";
	private static final String NEW_LINE = "br";
	
	private static final String XML_PARSER_ERROR = "Xml Parser Error";

public PregnancyCalendarPlistParser(){
	}
	
	/**
	 * Key order matters. "WeekNumber" starts a new model, "Titel" and "Image" fill it, and "Text"
	 * fills it and stores it in the map. A group without "Text" is never stored, and a later group
	 * with the same week number replaces the earlier one.
	 */
	public Map<Integer,PregnancyCalendarWeekModel> parsePlist(String xml) {

		PregnancyCalendarWeekModel pregnancyCalendarWeekModel = null;
		Map<Integer, PregnancyCalendarWeekModel> pregnancyCalenderWeekModelMap = new HashMap<Integer, PregnancyCalendarWeekModel>();
		
		// XMLfromString returns null when parsing fails.
		Document document = XMLfromString(xml);
		NodeList nodes_array = document.getElementsByTagName(ARRAY);

		for (int index = 0; index < nodes_array.getLength(); index++) {
			Node node = nodes_array.item(index);
			if (node.getNodeType() == Node.ELEMENT_NODE) {
				Element e = (Element) node;
				// getElementsByTagName matches descendants at any depth, in document order.
				// Pairing by index relies on keys and strings lining up one to one within the
				// array.
				NodeList nodeKey = e.getElementsByTagName(KEY);				
				NodeList nodeValue = e.getElementsByTagName(STRING);
				for(int i=0; i<nodeValue.getLength();i++){

					// If there are fewer keys than strings, item(i) is null and getValue returns
					// "", which matches none of the keys.
					Element eleKey = (Element) nodeKey.item(i);
					Element eleString = (Element) nodeValue.item(i);
					if(eleString != null){
						String strValue = getValue(eleString, STRING);
						if(getValue(eleKey, KEY).equals("WeekNumber")){
							pregnancyCalendarWeekModel = new PregnancyCalendarWeekModel();
							// A value that is not numeric makes Integer.valueOf throw
							// NumberFormatException.
							pregnancyCalendarWeekModel.setWeekNumber(Integer.valueOf(strValue));
						}
						else
							if(getValue(eleKey, KEY).equals("Titel")){
								pregnancyCalendarWeekModel.setTitle(strValue);
							}
							else
								if(getValue(eleKey, KEY).equals("Image")){
									pregnancyCalendarWeekModel.setImageName(strValue);
								}
								else
									if(getValue(eleKey, KEY).equals("Text")){
										pregnancyCalendarWeekModel.setText(strValue);
										pregnancyCalenderWeekModelMap.put(Integer.valueOf(pregnancyCalendarWeekModel.getWeekNumber()), pregnancyCalendarWeekModel);
									}

					}
				}
			}
		}
		return pregnancyCalenderWeekModelMap;
	}
	

	/**
	 * Logs any of the three checked exceptions and returns null instead of throwing.
	 */
	private Document XMLfromString(String xml){

		Document doc = null;
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		try {

			DocumentBuilder db = dbf.newDocumentBuilder();
			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(xml));
			doc = db.parse(is); 

		} catch (ParserConfigurationException e) {
			String message = "XML parser error: " + e.getMessage();
			Log.e(XML_PARSER_ERROR, message);
		} catch (SAXException e) {
			String message = "Wrong XML file structure: " + e.getMessage();
			Log.e(XML_PARSER_ERROR, message);
		} catch (IOException e) {
			String message = "I/O exeption:: " + e.getMessage();
			Log.e(XML_PARSER_ERROR, message);
		}
		return doc;
	}
	
	/**
	 * Only direct children are visited, and null input gives "". For example, <string>Hi
	 * <b>there</b><br/>x</string> gives "Hi <b>there</b><br/>x". An <a> keeps only its first
	 * attribute, written unquoted, so href="u" becomes href=u, and an <a> with no attributes is
	 * dropped. Other elements are dropped, and nested tags inside b or a are flattened to text.
	 */
	private String getElementValue( Node elem ) {
		String value = "";
		Node kid;
		if(elem != null){
			if (elem.hasChildNodes()){
				for( kid = elem.getFirstChild(); kid != null; kid = kid.getNextSibling() ){
					if(kid.getNodeName().equals(HREF)){
						if(kid.getAttributes()!=null && kid.getAttributes().getLength() > 0){
							value = value.concat("<"+HREF+" href="+kid.getAttributes().item(0).getTextContent()+">"+kid.getTextContent()+"</"+HREF+">");
						}
					}
					if(kid.getNodeName().equals(BOLD)){
						value = value.concat("<"+BOLD+">"+kid.getTextContent()+"</"+BOLD+">");
					}
					if(kid.getNodeName().equals(NEW_LINE)){
						value = value.concat("<"+NEW_LINE+"/>");
					}
					if (kid.getNodeType() == Node.TEXT_NODE){
						value = value.concat(kid.getNodeValue());
					}
				}
			}
		}
		return value;
	}

	/**
	 * The tag name argument is ignored, so the result depends only on the element.
	 */
	private String getValue(Element item, String str) {
		return this.getElementValue(item);
	}
}
