/*
 * Parses an XML document, given as bytes or as a stream, into a map from group name to lists of
 * DOM "file" nodes. Parsing first turns off external entity resolution, then builds a DOM. The
 * file elements under the first "check" element go under the key "check", and those under the
 * first "uncheck" element go under "uncheck". Only when the document has neither kind of element
 * are all "file" elements under the root collected under the key "file". The counts returned by
 * the two group helpers decide whether that fallback runs, so the call order in parserFile
 * matters.
 */
package com.wellebex.hybrid.update;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class HsXmlNode {

	//解析XML文件
	public HashMap<String, ArrayList<Node>> parserFile(Object obj){
		
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		DocumentBuilder builder;
		// Returned as-is on parse failure, so callers get an empty map instead of an exception for
		// malformed XML.
		HashMap<String, ArrayList<Node>> map = new HashMap<String, ArrayList<Node>>();

		try {
			// 禁止解析外部实体，解析器不支持时忽略
			try {
				factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			} catch (ParserConfigurationException ignored) {
			}
			try {
				factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (ParserConfigurationException ignored) {
			}
			builder = factory.newDocumentBuilder();

			Document document = null;
			// obj must be a byte[] or an InputStream; any other type leaves document null, and the
			// next line then throws a NullPointerException that the catches below do not handle.
			if (obj instanceof byte[]) {

				byte[] bytes = (byte[])obj;
				document = builder.parse(new ByteArrayInputStream(bytes));
			} else if (obj instanceof InputStream) {
				document = builder.parse((InputStream) obj);
			}

			Element rootElement = document.getDocumentElement();
			NodeList checkNodeList = rootElement.getElementsByTagName("check");
			NodeList uncheckNodeList = rootElement
					.getElementsByTagName("uncheck");

			int checkListCount = 0;
			int unCheckListCount = 0;
			// The counts passed in are overwritten by the helpers; they stay 0 only when the list
			// is null.
			checkListCount = parserFileCheckNode(map, checkListCount,checkNodeList);
			unCheckListCount = parserFileUncheckNode(map, unCheckListCount,uncheckNodeList);
			parserFileNode(map, checkListCount, unCheckListCount, rootElement);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return map;
	}

	private int parserFileCheckNode(HashMap<String, ArrayList<Node>> map,
			int checkListCount, NodeList checkNodeList) {
		if (checkNodeList != null) {
			// The returned count is the number of check elements, even though only the first one
			// is read below.
			checkListCount = checkNodeList.getLength();
			if (checkListCount> 0) {
				ArrayList<Node> checknodes = new ArrayList<Node>();
				Element checkNode = (Element) checkNodeList.item(0);
				// getElementsByTagName matches all descendants, so file elements nested at any
				// depth inside the first check element are included.
				NodeList fileNodes = checkNode.getElementsByTagName("file");

				if (fileNodes != null) {
					for (int i = 0; i < fileNodes.getLength(); i++) {
						checknodes.add(fileNodes.item(i));
					}
					map.put("check", checknodes);
				}
			}
		}
		return checkListCount;
	}

	private int parserFileUncheckNode(HashMap<String, ArrayList<Node>> map,
			int uncheckListCount, NodeList uncheckNodeList) {
		if (uncheckNodeList != null) {
			uncheckListCount = uncheckNodeList.getLength();
			if (uncheckListCount > 0) {
				ArrayList<Node> uncheckNodes = new ArrayList<Node>();
				Element uncheckNode = (Element) uncheckNodeList.item(0);
				NodeList fileNodes = uncheckNode.getElementsByTagName("file");
				if (fileNodes != null) {
					for (int i = 0; i < fileNodes.getLength(); i++) {
						uncheckNodes.add(fileNodes.item(i));
					}
					map.put("uncheck", uncheckNodes);
				}
			}
		}
		return uncheckListCount;
	}

	private void parserFileNode(HashMap<String, ArrayList<Node>> map,
			int checkListCount, int uncheckListCount, Element rootElement) {
		if (checkListCount == 0 && uncheckListCount == 0) {
			NodeList fileNodes = rootElement.getElementsByTagName("file");
			if (fileNodes != null) {
				ArrayList<Node> nodes = new ArrayList<Node>();
				for (int i = 0; i < fileNodes.getLength(); i++) {
					nodes.add(fileNodes.item(i));
				}
				map.put("file", nodes);
			}
		}
	}

}
