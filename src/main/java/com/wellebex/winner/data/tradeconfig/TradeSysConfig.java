/*
 * Loads a trade menu tree from XML and answers lookups on it. loadConfig reads the string stored
 * under trade_config_str, or the packaged raw resource when that value is empty, parses it with
 * DOM into configRoot, then fills itemsById and functionsById. The tree is main_function, then
 * function, then an optional tab, then item. getTabItems, getItems and getTabCaption walk it by
 * name attribute, while the two maps answer caption and enabled queries by name. Items with an
 * action are also registered with ActivityMapping during indexing. The maps are never cleared, so
 * a second load adds to them and overwrites entries with the same name.
 */
package com.wellebex.winner.data.tradeconfig;

import android.content.Context;

import com.wellebex.winner.R;
import com.wellebex.winner.application.activitycontrol.ActivityMapping;
import com.wellebex.winner.tools.DBUtils;
import com.wellebex.winner.tools.HsEncrypt;
import com.wellebex.winner.tools.Tool;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * 此类专门针对交易模块的界面和数据,其他模块(例如quote)有另外的类去管理
 */
public class TradeSysConfig {

	/** 一级菜单 */
	public final static String TAG_MAIN_FUNCTION = "main_function";
	/** 二级菜单 */
	public final static String TAG_FUNCTION = "function";
	/** 三级菜单tab */
	public final static String TAG_TAB = "tab";
	/** 二级和三级菜单 item */
	public final static String TAG_ITEM = "item";

	private final static String ATTR_NAME = "name";
	private final static String ATTR_CAPTION = "caption";
	private final static String ATTR_HINT = "hint";
	private final static String ATTR_ENABLE = "enable";
	private final static String ATTR_ACTION = "action";
	private final static String ATTR_DATEJUG = "datejug";
	private final static String ATTR_URL = "url";
	private Context context;
	private Element configRoot;

	/**
	 * Keyed by the item's name attribute; a later item with the same name replaces the earlier
	 * one. Holds items under tabs and items placed directly under a function.
	 */
	private HashMap<String, TradeSysConfigItem> itemsById = new HashMap<String, TradeSysConfigItem>();
	/**
	 * Keyed by each function element's name and filled by indexFunctions; it ignores the enable
	 * attribute.
	 */
	private HashMap<String, TradeSysConfigItem> functionsById = new HashMap<String, TradeSysConfigItem>();

	public TradeSysConfig(Context context) {
		super();
		this.context = context;
	}

	/**
	 * 获取菜单项的mapping
	 */
	public HashMap<String, TradeSysConfigItem> getItemsById() {
		return itemsById;
	}

	/**
	 * 获取菜单项名称
	 */
	public String getItemCaption(String itemId) {
		// Returns null both for unknown ids and for items marked disabled.
		if (itemsById.containsKey(itemId)
				&& itemsById.get(itemId).isEnabled()) {
			return itemsById.get(itemId).getCaption();
		}
		return null;
	}

	/**
	 * 判断菜单项是否可用
	 */
	public boolean isItemEnabled(String itemId) {
		return itemsById.containsKey(itemId)
				&& itemsById.get(itemId).isEnabled();
	}

	/**
	 * 加载交易菜单配置信息.
	 */
	public void loadConfig() {
		InputStream caseSettingsInput = null;
		String str = DBUtils.getInstance(context).getValue(
				"trade_config_str");
		if (Tool.isEmpty(str)) {
			// 找不到就使用默认的
			caseSettingsInput = HsEncrypt.openRawResource(context, R.raw.trade_function_config);
		} else {// 找到就用服务端传回来的；
			try {
				caseSettingsInput = new ByteArrayInputStream(str.getBytes("UTF-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		DocumentBuilderFactory builderFactory = DocumentBuilderFactory
				.newInstance();
		try {
			// 禁止DOCTYPE,防止外部实体注入
			builderFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		} catch (ParserConfigurationException e) {
			// 解析器不支持该特性时保持默认设置
		}
		DocumentBuilder builder;
		try {
			builder = builderFactory.newDocumentBuilder();
			Document document = null;
			// Without a stream, configRoot keeps its earlier value (null on the first load). Each
			// index method catches its own exceptions, so a failed step does not stop the other.
			if (caseSettingsInput != null) {
				document = builder.parse(caseSettingsInput);
				this.configRoot = document.getDocumentElement();
			}
			// Item indexing and ActivityMapping registration run first, then function indexing.
			indexMainFunctions();
			indexFunctions();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取一级菜单信息
	 */
	public ArrayList<TradeSysConfigItem> getMainFunctions() {
		// getElementsByTagName matches all descendants in document order, so every main_function
		// in the document is returned, not only direct children.
		return getChildItems(configRoot, TAG_MAIN_FUNCTION);
	}

	/**
	 * 根据一级菜单名称和二级菜单名称获取tab信息
	 */
	public ArrayList<TradeSysConfigItem> getTabItems(String mainFun,
			String functionName) {
		// Each helper returns null for a null parent, so a missing level at any depth makes the
		// result null.
		Element function = findElementByName(configRoot,
				TAG_MAIN_FUNCTION, mainFun);
		Element tabsRoot = findElementByName(function, TAG_FUNCTION, functionName);

		// Tabs marked disabled are still returned; getChildItems filters only item elements.
		ArrayList<TradeSysConfigItem> tabItems = getChildItems(tabsRoot,
				TAG_TAB);

		return tabItems;
	}

	/**
	 * 根据一级菜单、二级菜单和tab名称获取菜单项;
	 */
	public ArrayList<TradeSysConfigItem> getItems(String mainFun,
			String functionName, String tabName) {
		Element function = findElementByName(configRoot,
				TAG_MAIN_FUNCTION, mainFun);
		Element fun = findElementByName(function, TAG_FUNCTION, functionName);
		// With a null tabName the search starts at the function element. Because matching covers
		// all descendants, items inside its tabs are included too.
		if (tabName != null) {
			fun = findElementByName(fun, TAG_TAB, tabName);
		}

		return getChildItems(fun, TAG_ITEM);
	}

	/**
	 * 根据一级菜单名称,二级菜单,和三级菜单而获取三级菜单名称。
	 */
	public String getTabCaption(String mainFun,
			String functionName, String tabName) {
		Element function = findElementByName(configRoot,
				TAG_MAIN_FUNCTION, mainFun);
		Element fun = findElementByName(function, TAG_FUNCTION, functionName);
		if (tabName != null) {
			fun = findElementByName(fun, TAG_TAB, tabName);
		}

		// With a null tabName this returns the function's caption. DOM getAttribute gives an empty
		// string when the attribute is absent.
		return fun.getAttribute(ATTR_CAPTION);
	}

	/** 获取指定标签的item信息 */
	private ArrayList<TradeSysConfigItem> getChildItems(Element parent, String itemTag) {
		if (parent == null) {
			return null;
		}

		if (!parent.hasChildNodes()) {
			return null;
		}

		// Descendant search, so elements with this tag nested at any depth are matched, in
		// document order.
		NodeList childNodes = parent.getElementsByTagName(itemTag);
		int length = childNodes.getLength();
		if (length == 0) {
			return null;
		}

		ArrayList<TradeSysConfigItem> items = new ArrayList<TradeSysConfigItem>();

		for (int i = 0; i < length; i++) {
			Node node = childNodes.item(i);
			if (node instanceof Element) {
				Element childItem = (Element) node;
				TradeSysConfigItem tradeSysConfigItem = parseItem(childItem
						.getAttributes());
				// Only item elements are filtered: an item with enable="false" is dropped, while a
				// tab or function with it is kept.
				if (itemTag.equals(TAG_ITEM) && !tradeSysConfigItem.isEnabled()) {
					continue;
				}

				items.add(tradeSysConfigItem);
			}
		}

		return items;
	}

	/**
	 * Returns the first descendant, in document order, whose name attribute equals name. The
	 * attribute is read without a check, so every matched element must carry it.
	 */
	private Element findElementByName(Element parent, String itemTag, String name) {
		if (parent == null) {
			return null;
		}

		if (!parent.hasChildNodes()) {
			return null;
		}

		NodeList childNodes = parent.getElementsByTagName(itemTag);
		int length = childNodes.getLength();
		if (length == 0) {
			return null;
		}

		for (int i = 0; i < length; i++) {
			Node node = childNodes.item(i);
			if (node instanceof Element) {
				Element childItem = (Element) node;
				NamedNodeMap attributes = childItem.getAttributes();
				if (attributes.getNamedItem(ATTR_NAME).getNodeValue()
						.equals(name)) {
					return childItem;
				}
			}
		}

		return null;
	}

	/**
	 * Collects the direct element children of each itemTag element named parentName, without
	 * enabled filtering, and never returns null. Example: ("x", "function") gives every tab or
	 * item directly under function x.
	 */
	public ArrayList<TradeSysConfigItem> getNamedItems(String parentName, String itemTag) {
		ArrayList<TradeSysConfigItem> items = new ArrayList<TradeSysConfigItem>();
		if ((configRoot == null) || !configRoot.hasChildNodes()) {
			return items;
		}
		NodeList siblings = configRoot
				.getElementsByTagName(itemTag);
		if (siblings.getLength() <= 0) {
			return items;
		}
		for (int i = 0; i < siblings.getLength(); i++) {
			Node itemNode = siblings.item(i);
			if (itemNode instanceof Element) {
				NamedNodeMap atts = itemNode.getAttributes();
				if (atts.getNamedItem(ATTR_NAME).getNodeValue()
						.equals(parentName)) {
					Node target = itemNode;
					// getChildNodes lists only direct children; the instanceof check skips text
					// and whitespace nodes.
					NodeList children = target.getChildNodes();
					int chLen = children.getLength();
					if (chLen > 0) {
						for (int j = 0; j < chLen; j++) {
							Node child = children.item(j);
							if (child instanceof Element) {
								items.add(parseItem(child.getAttributes()));
							}
						}
					}
				}
			}
		}
		return items;
	}

	/**
	 * name, caption and hint are read without null checks, so every element passed here must carry
	 * all three.
	 */
	private TradeSysConfigItem parseItem(NamedNodeMap atts) {
		TradeSysConfigItem tradeSysConfigItem = new TradeSysConfigItem();
		String name = atts.getNamedItem(ATTR_NAME).getNodeValue();
		String caption = atts.getNamedItem(ATTR_CAPTION).getNodeValue();
		String hint = atts.getNamedItem(ATTR_HINT).getNodeValue();
		// enabled defaults to true and turns false only when the value starts with lowercase "f":
		// "false" disables the item, while "False" leaves it enabled.
		if (atts.getNamedItem(ATTR_ENABLE) != null) {
			if (atts.getNamedItem(ATTR_ENABLE).getNodeValue()
					.startsWith("f")) {
				tradeSysConfigItem.enabled = false;// 默认是true
			}
		}

		if (atts.getNamedItem(ATTR_ACTION) != null) {
			tradeSysConfigItem.action = atts
					.getNamedItem(ATTR_ACTION).getNodeValue();
		}
		// dateJug becomes true only when the value starts with lowercase "t".
		if (atts.getNamedItem(ATTR_DATEJUG) != null) {
			if (atts.getNamedItem(ATTR_DATEJUG).getNodeValue()
					.startsWith("t")) {
				tradeSysConfigItem.dateJug = true;
			}
		}
		
		if (atts.getNamedItem(ATTR_URL) != null) {
			tradeSysConfigItem.url = atts
					.getNamedItem(ATTR_URL).getNodeValue();
		}

		tradeSysConfigItem.name = name;
		tradeSysConfigItem.caption = caption;
		tradeSysConfigItem.hint = hint;

		return tradeSysConfigItem;
	}

	/**
	 * Unlike getItemCaption, this returns the caption even when the function is marked disabled.
	 */
	public String getFunctionCaption(String functionId) {
		if (functionsById.containsKey(functionId)) {
			return functionsById.get(functionId).getCaption();
		}
		return null;
	}

	private void indexFunctions() {
		try {
			// Collects function elements at any depth under the root, keyed by name.
			NodeList functions = configRoot
					.getElementsByTagName(TAG_FUNCTION);
			if (functions.getLength() > 0) {

				for (int i = 0; i < functions.getLength(); i++) {
					Node child = functions.item(i);
					if (child instanceof Element) {
						NamedNodeMap atts = child.getAttributes();
						functionsById.put(parseItem(atts)
								.getName(), parseItem(atts));
					}

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Any element child of a main_function is treated as a function. Its tab children have their
	 * own child elements indexed, and its item children are indexed directly. Other tags at that
	 * level are skipped.
	 */
	private void indexMainFunctions() {
		try {
			if (configRoot.hasChildNodes()) {
				NodeList mainFunctions = configRoot
						.getElementsByTagName(TAG_MAIN_FUNCTION);
				if (mainFunctions.getLength() > 0) {// 所有的main
					for (int i = 0; i < mainFunctions.getLength(); i++) {
						Node main = mainFunctions.item(i);
						if (main instanceof Element) {
							NodeList functions = main.getChildNodes();
							int num = functions.getLength();
							if (num > 0) { // 每个main下面有若干个function
								for (int j = 0; j < num; j++) {
									Node fun = functions.item(j);
									if (fun instanceof Element) {
										NodeList tabs = fun
												.getChildNodes();
										int tabNum = tabs.getLength();
										if (tabNum > 0) { // 每个function下面有tab
											for (int k = 0; k < tabNum; k++) {
												Node tab = tabs.item(k);
												if (tab instanceof Element) {
													if (tab.getNodeName().equals(
															TAG_TAB)) {
														NodeList items = tab.getChildNodes();
														int itemsNum = items.getLength();
														if (itemsNum > 0) {
															for (int g = 0; g < itemsNum; g++) {
																Node item = items.item(g);
																if (item instanceof Element) {
																	TradeSysConfigItem  tradeSysConfigItem = parseItem(item.getAttributes());
																	// Items with an action are registered with
																	// ActivityMapping as well as being stored in
																	// itemsById.
																	if(tradeSysConfigItem.getAction() != null){
																		//有action的菜单项登记到ActivityMapping中;
																		ActivityMapping.getInstance().addTradeConfigActivity(tradeSysConfigItem);																		
																	}
																	itemsById.put(tradeSysConfigItem.getName(), tradeSysConfigItem);
																}
															}
														}
													} else if (tab.getNodeName().equals(
															TAG_ITEM)) {
														TradeSysConfigItem  tradeSysConfigItem = parseItem(tab.getAttributes());
														if(tradeSysConfigItem.getAction()!=null){
															//有action的菜单项登记到ActivityMapping中;
															ActivityMapping.getInstance().addTradeConfigActivity(tradeSysConfigItem);														
														}
														itemsById
																.put(tradeSysConfigItem
																		.getName(), tradeSysConfigItem);
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * A non-static inner class, so each instance keeps a reference to its TradeSysConfig. Its
	 * fields are set directly by parseItem, which is why they have no setters.
	 */
	public class TradeSysConfigItem {
		private String name;
		private String caption;
		private String hint;
		private String action;
		private String url;
		/**是否有禁用标志*/
		private boolean enabled = true;
		/**是否根据日期有可用性*/
		private boolean dateJug;

		private ArrayList<TradeSysConfigItem> children = new ArrayList<TradeSysConfigItem>();

		public ArrayList<TradeSysConfigItem> getChildren() {
			return children;
		}

		public String getName() {
			return name;
		}

		public String getCaption() {
			return caption;  
		}

		public String getHint() {
			return hint;
		}

		public boolean isEnabled() {
			return enabled;
		}

		public String getAction() {
			return action;
		}

		public boolean isDateJug() {
			return dateJug;
		}
		
		public String getUrl(){
			return url;
		}

	}

}
