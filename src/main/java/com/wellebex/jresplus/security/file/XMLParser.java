/*
 * Queries and edits the attributes of elements in an XML file through dom4j XPath, parsing the
 * file at the constructor's path again on every call. When a namespace URI is given, it is bound
 * to the prefix "default", so the expression must write names as default:name to match elements in
 * that namespace. updateAttribute writes the whole document back, pretty-printed in UTF-8.
 */
package com.wellebex.jresplus.security.file;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.dom4j.Attribute;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.XPath;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.SAXReader;
import org.dom4j.io.XMLWriter;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.CollectionUtils;

/**
 * <p>Description: XML文件解析器</p>
 */
public class XMLParser {
	private static Logger logger = LoggerFactory.getLogger(XMLParser.class);

	private String filePath = null;

	/**
	 * 构造函数，传入文件路径
	 */
	public XMLParser(String filePath) {
		this.filePath = filePath;
	}

	/**
	 * 加载配置文件内容，获取满足查询条件的所有属性字段名字和内容
	 */
	@SuppressWarnings("unchecked")
	public List<Map<String, String>> selectAllAttributes(String xmlns, String expression) {
		// A blank expression returns null before the file is read.
		if (StringUtils.isBlank(expression)) {
			return null;
		}

		SAXReader sax = new SAXReader();
		File f = new File(this.filePath);
		Document document = null;

		try {
			document = sax.read(f);
		} catch (DocumentException e) {
			logger.error("Failed to read XML file:{}", filePath);
			document = null;
		}

		if (document == null) {
			return null;
		}

		XPath xpath;
		if (StringUtils.isBlank(xmlns)) {
			xpath = document.createXPath(expression);
		} else {
			Map<String, String> map = new HashMap<String, String>();
			map.put("default", xmlns);
			xpath = document.createXPath(expression);
			xpath.setNamespaceURIs(map);
		}

		// Each selected node is cast to Element, so the expression must select elements only.
		List<Element> matchedElementList = (List) xpath.selectNodes(document);
		// No match returns null, not an empty list.
		if (CollectionUtils.isEmpty(matchedElementList)) {
			return null;
		}

		List<Map<String, String>> selectedList = new ArrayList<Map<String, String>>();
		for (int i = 0; i < matchedElementList.size(); i++) {
			Element element = matchedElementList.get(i);
			List<Attribute> valueList = element.attributes();

			// Elements with no attributes are skipped, so three matches where one has no
			// attributes give a list of two maps.
			if (CollectionUtils.isEmpty(valueList)) {
				continue;
			}

			Map<String, String> selectedMap = new HashMap<String, String>();
			for (int j = 0; j < valueList.size(); j++) {
				Attribute v = valueList.get(j);
				// Keys are the attributes' local names, so a later attribute with the same local
				// name in another namespace overwrites an earlier one.
				selectedMap.put(v.getName(), v.getValue());
			}

			selectedList.add(selectedMap);
		}

		return selectedList;
	}

	/**
	 * 加载配置文件内容，获取满足查询条件的首个节点的所有属性字段名字和内容
	 */
	@SuppressWarnings("unchecked")
	public Map<String, String> selectAttributes(String xmlns, String expression) {
		if (StringUtils.isBlank(expression)) {
			return null;
		}

		SAXReader sax = new SAXReader();
		File f = new File(this.filePath);
		Document document = null;

		try {
			document = sax.read(f);
		} catch (DocumentException e) {
			logger.error("Failed to read XML file:{}", filePath);
			document = null;
		}

		if (document == null) {
			return null;
		}

		XPath xpath;
		if (StringUtils.isBlank(xmlns)) {
			xpath = document.createXPath(expression);
		} else {
			Map<String, String> map = new HashMap<String, String>();
			map.put("default", xmlns);
			xpath = document.createXPath(expression);
			xpath.setNamespaceURIs(map);
		}

		// Only the first match in document order is used, and an element without attributes gives
		// an empty map rather than being skipped.
		Element element = (Element) xpath.selectSingleNode(document);
		if (element == null) {
			return null;
		} else {
			List<Attribute> valueList = element.attributes();
			Map<String, String> selectedMap = new HashMap<String, String>();
			for (int j = 0; j < valueList.size(); j++) {
				Attribute v = valueList.get(j);
				selectedMap.put(v.getName(), v.getValue());
			}

			return selectedMap;
		}
	}

	/**
	 * 更新满足查询条件的同名属性的值
	 */
	@SuppressWarnings("unchecked")
	public void updateAttribute(String xmlns, String expression, String key, String value)
			throws DocumentException, IOException {
		// A blank expression, key or value is logged and ignored, so this method can't set an
		// attribute to an empty string.
		if (StringUtils.isBlank(expression) || StringUtils.isBlank(key) || StringUtils.isBlank(value)) {
			logger.error("Modify node failed, xpathExpression、key or newValue is empty");
			return;
		}

		SAXReader saxReader = new SAXReader();
		File file = new File(this.filePath);
		// Unlike the select methods, parse errors go to the caller as DocumentException.
		Document document = saxReader.read(file);
		XPath xpath;
		if (StringUtils.isBlank(xmlns)) {
			xpath = document.createXPath(expression);
		} else {
			Map<String, String> map = new HashMap<String, String>();
			map.put("default", xmlns);
			xpath = document.createXPath(expression);
			xpath.setNamespaceURIs(map);
		}

		Element nameElement = (Element) xpath.selectSingleNode(document);
		// No matching element returns without writing the file.
		if (nameElement == null) {
			return;
		}

		List<Attribute> attributeList = nameElement.attributes();
		for (int i = 0; i < attributeList.size(); i++) {
			Attribute attribute = attributeList.get(i);
			// Only an existing attribute with this name changes; when none matches, nothing is
			// added, yet the file is still rewritten below.
			if (StringUtils.equals(key, attribute.getName())) {
				attribute.setValue(value);
				break;
			}
		}

		// Pretty printing redoes the indentation and line breaks of the whole file, not just the
		// changed attribute.
		OutputFormat format = OutputFormat.createPrettyPrint();
		format.setEncoding("UTF-8");
		XMLWriter writer = new XMLWriter(new FileOutputStream(file), format);
		writer.write(document);
		writer.flush();
		writer.close();
	}
}
