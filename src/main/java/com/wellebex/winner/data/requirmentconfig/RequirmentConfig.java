/*
 * Loads the app's function configuration from XML resources, a local database and a parameter, and
 * answers which functions the configured app type offers. loadConfig reads the type attribute of
 * the first apptype element, then fills the desktop and added-function maps from the section named
 * after that type. loadFromDb then adds or removes entries per stored row, and
 * loadDeskTopFromPrefs finally may replace the desktop map; reload runs them in that order.
 * loadFuncObj separately builds FuncObj parameter descriptions from a per-function XML resource
 * and caches them per instance. Many query methods dereference appType or addedFunctions, so
 * loadConfig must have run first.
 */
package com.wellebex.winner.data.requirmentconfig;

import android.content.Context;
import android.database.Cursor;

import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.model.FuncObj;
import com.wellebex.winner.model.FuncParam;
import com.wellebex.winner.tools.DBUtils;
import com.wellebex.winner.tools.HsEncrypt;
import com.wellebex.winner.tools.Tool;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class RequirmentConfig {

    public static final String SMS_NUMBER = "sms_number";

    public static final String PARAM_VERSION = "param_version";

    public static final String SMS_CONTENT = "sms_content";

    // 版本号
    public static final String VERSION_1_0 = "1.0";

    public static final String VERSION_1_0_1_1 = "1.0.1.1";

    public static final String SERVER_ADDRESS = "@192.168.71.27";

    public static final String TYPE_STOCK = "stock";

    public static final String TYPE_FUTURE = "future";

    public static final String TYPE_STOCK_FUTURE = "stock_future";

    public static final String TYPE_TRADE = "trade";

    public static int defaultLevel = 1;

    static boolean loaded = false;

    /**
     * Static, so every instance shares these sets, and getAppFuncIds hands out the sets themselves
     * rather than copies. Stock and trade apps use the first set, future apps the second.
     */
    private static final Set<String> stockFuncIds = new HashSet<String>();
    private static final Set<String> futureFuncIds = new HashSet<String>();

    /**
     * Per-instance cache keyed by the root id attribute of each parsed function XML; only
     * loadFuncObj touches it, under the instance lock.
     */
    private Map<String, FuncObj> funcObjCache = new HashMap<String, FuncObj>();

    static {
        // 证券
        stockFuncIds.add("1-13");
        // A HashSet keeps one copy per id, so the ids added twice below ("1-16", "1-18") appear
        // once.
        stockFuncIds.add("1-14");
        stockFuncIds.add("1-15");
        stockFuncIds.add("1-16");
        stockFuncIds.add("1-17");
        stockFuncIds.add("1-21-10");
        stockFuncIds.add("1-18");
        stockFuncIds.add("1-21-4-19");
        stockFuncIds.add("1-21-5");
        stockFuncIds.add("1-21-4-24");
        stockFuncIds.add("1-21-4-25");
        stockFuncIds.add("1-21-5-12");
        stockFuncIds.add("1-21-5-13");
        stockFuncIds.add("1-21-7");
        stockFuncIds.add("1-21-8");
        stockFuncIds.add("1-21-9");
        stockFuncIds.add("1-21-4-27");
        stockFuncIds.add("1-21-11");
        stockFuncIds.add("1-22");
        stockFuncIds.add("1-25");
        stockFuncIds.add("1-93");
        stockFuncIds.add("1-24");
        stockFuncIds.add("1-21-17");

        stockFuncIds.add("1-23");
        stockFuncIds.add("1-23-1");
        stockFuncIds.add("1-16");
        stockFuncIds.add("1-27");
        stockFuncIds.add("1-18");
        stockFuncIds.add("1-21-13");

        // 期货
        futureFuncIds.add("2-11");
        futureFuncIds.add("1-21-20");
        futureFuncIds.add("1-34");
        futureFuncIds.add("1-33");

    }

    /**
     * Value type for desktop entries; the loaders in this class fill only the name and use the
     * function id as the map key.
     */
    public static class DeskTopItem {
        private String name;
        private String code;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

    }

    // 桌面功能
    private HashMap<String, DeskTopItem> deskTopItems;
    // 附加功能
    private HashMap<String, String> addedFunctions;
    /**
     * Set by loadConfig from the apptype element or by setAppType; null until then.
     */
    private String appType;

    private Context context;

    public RequirmentConfig(Context context) {
        this.context = context;
    }

    /**
     * Returns the FuncObj built from raw XML resource resid, parsing only on a cache miss. A cache
     * hit requires funcId to equal the root element's id attribute, because that id, not funcId,
     * is the stored key. Returns null when parsing fails, and an uncached FuncObj with no params
     * when the root has no children. A child element without name or value throws
     * NullPointerException, and a non-numeric cl, color or nf throws NumberFormatException.
     */
    public synchronized FuncObj loadFuncObj(String funcId, int resid) {
        FuncObj funcObj = funcObjCache.get(funcId);

        if (funcObj == null) {
            InputStream input = context.getResources().openRawResource(resid);
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            try {
                DocumentBuilder builder = factory.newDocumentBuilder();
                if (input != null) {
                    Document doc;

                    doc = builder.parse(input);

                    Element root = doc.getDocumentElement();

                    funcObj = new FuncObj();
                    funcObj.setName(root.getAttributes().getNamedItem("id").getNodeValue());

                    if (root.hasChildNodes()) {
                        NodeList keyNodelList = root.getChildNodes();
                        // 忽略第一个#text
                        for (int i = 1; i < keyNodelList.getLength(); i = i + 2) {
                            // Stepping by two from index 1 assumes children alternate whitespace
                            // text and elements: for <f>\n<p/>\n<q/>\n</f> the children are text,
                            // p, text, q, text, so i visits 1 and 3. Nodes without attributes are
                            // skipped.
                            Node KeyNode = keyNodelList.item(i); // 取出record中的每一个node
                            NamedNodeMap eKeyAttributers = KeyNode.getAttributes();
                            if (eKeyAttributers != null) {
                                FuncParam param = new FuncParam();
                                param.setMultiple(true);
                                param.setName(eKeyAttributers.getNamedItem("name").getNodeValue());

                                param.setDefaultValue(eKeyAttributers.getNamedItem("value").getNodeValue());
                                if (eKeyAttributers.getNamedItem("pclick") != null) {
                                    String cnameStr = eKeyAttributers.getNamedItem("pclick").getNodeValue();
                                    if (cnameStr != null) {
                                        // pclick holds a comma list, e.g. "a,b" gives the values
                                        // {"a", "b"}.
                                        String[] cnames = cnameStr.split(",");
                                        param.setValues(cnames);
                                    }
                                }
                                // Only the presence of st matters; its value is ignored.
                                if (eKeyAttributers.getNamedItem("st") != null) {
                                    param.setIndex(1);
                                }
                                Node cp = eKeyAttributers.getNamedItem("cp");
                                if (cp != null) {
                                    param.setLabel(cp.getNodeValue());
                                }
                                Node tag = eKeyAttributers.getNamedItem("tag");
                                // A true tag marks the param read-only and takes its options from
                                // tagvalue, split by ';' between entries and ':' inside each;
                                // tagvalue must then be present.
                                if (tag != null && "true".equals(tag.getNodeValue())) {
                                    param.setReadOnly(true);
                                    param.setOptions(Tool.parseKeyValues(eKeyAttributers.getNamedItem("tagvalue")
                                            .getNodeValue(), ";", ":"));
                                }

                                Node valDescNode = eKeyAttributers.getNamedItem("diejia");
                                if (valDescNode != null) {
                                    param.setDescription(valDescNode.getNodeValue());
                                }

                                Node minValNode = eKeyAttributers.getNamedItem("cl");
                                if (minValNode != null) {
                                    // cl is read as a decimal integer.
                                    param.setMinValue(Integer.parseInt(minValNode.getNodeValue()));
                                }

                                Node maxValNode = eKeyAttributers.getNamedItem("color");
                                if (maxValNode != null) {
                                    // color is parsed as hexadecimal, so "ff" gives a max value of
                                    // 255 and "10" gives 16.
                                    param.setMaxValue(Integer.parseInt(maxValNode.getNodeValue(), 16));
                                }

                                Node maxLen = eKeyAttributers.getNamedItem("nf");
                                // An empty nf is skipped rather than parsed.
                                if (maxLen != null && maxLen.getNodeValue() != null
                                        && maxLen.getNodeValue().length() != 0) {
                                    param.setMaxLength(Integer.parseInt(maxLen.getNodeValue()));

                                }

                                Node detailTag = eKeyAttributers.getNamedItem("detail");
                                // detail and show are independent: a param can land in both lists,
                                // in either, or in neither, in which case it is built and dropped.
                                if (detailTag != null && "true".equals(detailTag.getNodeValue())) {
                                    funcObj.addParam(param);
                                }

                                Node configTag = eKeyAttributers.getNamedItem("show");
                                if (configTag != null && "true".equals(configTag.getNodeValue())) {
                                    funcObj.addExtraParam(param);

                                }

                            }
                        }
                        // Cached only when the root had children.
                        funcObjCache.put(funcObj.getName(), funcObj);
                    }
                }
            } catch (ParserConfigurationException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (SAXException e) {
                e.printStackTrace();
            }
        }
        return funcObj;
    }

    /**
     * Stock and trade share the stock id set; stock_future, any other type, and an unset or empty
     * type return null.
     */
    public Set<String> getAppFuncIds() {
        if (appType == null || "".equals(appType)) {
            return null;
        } else if (appType.equals(TYPE_STOCK) || appType.equals(TYPE_TRADE)) {
            return stockFuncIds;
        } else if (appType.equals(TYPE_FUTURE)) {
            return futureFuncIds;
        }
        return null;
    }

    /**
     * Order matters: loadConfig creates the maps that loadFromDb and loadDeskTopFromPrefs then
     * change.
     */
    public void reload() {
        loadConfig();
        loadFromDb();
    }

    /**
     * 加载配置文件
     */
    public void loadConfig() {
        // The requirements resource is opened through HsEncrypt rather than through Resources
        // directly.
        InputStream input = HsEncrypt.openRawResource(context, R.raw.requirementscfg);

        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        try {
            DocumentBuilder builder = factory.newDocumentBuilder();
            if (input != null) {
                Document doc;

                doc = builder.parse(input);

                Element root = doc.getDocumentElement();
                if (root.hasChildNodes()) {

                    NodeList appTypeNodes = root.getElementsByTagName("apptype");
                    // Returns before appType is assigned keep the earlier appType; every early
                    // return keeps the previous maps.
                    if (appTypeNodes == null || appTypeNodes.getLength() < 1)
                        return;
                    Node apptypeNode = appTypeNodes.item(0);
                    if (apptypeNode == null)
                        return;
                    // appType is stored before the section lookup, so it stays set even when no
                    // matching section follows.
                    appType = apptypeNode.getAttributes().getNamedItem("type").getNodeValue();

                    if (appType != null && appType.trim().length() > 0) {
                        // The section is the first element whose tag equals the type value, e.g.
                        // type "stock" selects the first <stock> element.
                        NodeList appCfgNodes = root.getElementsByTagName(appType);
                        if (appCfgNodes == null || appCfgNodes.getLength() < 1)
                            return;
                        Node appCfgNode = appCfgNodes.item(0);
                        if (appCfgNode == null || !appCfgNode.hasChildNodes())
                            return;
                        NodeList childList = appCfgNode.getChildNodes();
                        for (int i = 0; i < childList.getLength(); i++) {
                            Node curNode = childList.item(i);
                            String nodeName = curNode.getNodeName();
                            if (curNode instanceof Element) {
                                if ("desktop".equals(nodeName)) {
                                    if (curNode.hasChildNodes()) {
                                        NodeList itemList = curNode.getChildNodes();
                                        // 依次获取每一个遍历
                                        deskTopItems = new LinkedHashMap<String, DeskTopItem>();
                                        // The map was just replaced by a fresh LinkedHashMap, so
                                        // desktop items keep document order; a repeated id
                                        // overwrites the name but keeps its first position.
                                        for (int j = 0; j < itemList.getLength(); j++) {
                                            Node idInfo = itemList.item(j);
                                            if (idInfo instanceof Element) {
                                                NamedNodeMap namedNodeMap = idInfo.getAttributes();
                                                String id = namedNodeMap.getNamedItem("id").getNodeValue();
                                                DeskTopItem item = new DeskTopItem();
                                                item.setName(namedNodeMap.getNamedItem("name").getNodeValue());
                                                deskTopItems.put(id, item);
                                            }
                                        }
                                    }
                                } else if ("function-added".equals(nodeName)) {
                                    if (curNode.hasChildNodes()) {
                                        NodeList itemList = curNode.getChildNodes();
                                        // 依次获取每一个遍历
                                        addedFunctions = new HashMap<String, String>(30);
                                        // Added functions go into a new, unordered HashMap that
                                        // replaces any earlier one.
                                        for (int j = 0; j < itemList.getLength(); j++) {
                                            Node idInfo = itemList.item(j);
                                            if (idInfo instanceof Element) {
                                                NamedNodeMap namedNodeMap = idInfo.getAttributes();
                                                String id = namedNodeMap.getNamedItem("id").getNodeValue();
                                                String name = namedNodeMap.getNamedItem("name").getNodeValue();
                                                addedFunctions.put(id, name);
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
            // Any failure, including a missing id or name attribute, only prints the trace;
            // entries put before the failure stay in the maps.
            e.printStackTrace();
        }
    }

    public HashMap<String, DeskTopItem> getDeskTopItems() {
        return deskTopItems;
    }

    public HashMap<String, String> getAddedFunctions() {
        return addedFunctions;
    }

    /**
     * Requires loadConfig to have created addedFunctions.
     */
    public boolean hasAddedFunction(String id) {
        return addedFunctions.containsKey(id);
    }

    public String getAppType() {
        return this.appType;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    /**
     * appType must be non-null here; stock_future counts as a stock app, unlike in getAppFuncIds.
     */
    public boolean isStockApp() {
        return appType.equals(TYPE_STOCK) || appType.equals(TYPE_STOCK_FUTURE) || appType.equals(TYPE_TRADE);
    }

    /**
     * 判断期货功能是否打开
     */
    public boolean isEnabled() {
        // The result is true for every type; appType must still be non-null because equals is
        // called on it.
        boolean value = true;
        if (appType.equals(TYPE_FUTURE)) {
            value = true;
        } else if (appType.equals(TYPE_STOCK_FUTURE)) {
            value = true;
        }
        return value;
    }

    /**
     * Reads the param config's app_type, not the appType field from the requirements file.
     */
    public boolean isFzzqApp() {
        // The app_type parameter must be set, since equals is called on the returned value.
        return WinnerApplication.getInstance().getParamConfig().getValue("app_type").equals("fzzq");
    }

    public boolean isTradeApp() {
        return appType.equals(TYPE_TRADE);
    }

    /** 股票类应用: 排序列表的市盈率等按两位小数显示 (期货应用按品种价格精度). */
    public boolean isTwoDecimalPrice() {
        // The null check comes first because isStockApp calls equals on appType.
        return appType != null && isStockApp();
    }

    public boolean isAddableFunc(String funcId) {
        // Needs a non-null id set from getAppFuncIds (type stock, trade or future) and a loaded
        // addedFunctions; an id already in addedFunctions is not addable.
        return funcId != null && !"".equals(funcId) && getAppFuncIds().contains(funcId)
                && !addedFunctions.containsKey(funcId);
    }

    /**
     * Applies stored changes on top of loadConfig's maps, so both maps must already exist. Column
     * 0 is the id, 2 the name, 3 the kind ("d" desktop, "a" added function) and 5 whether the
     * entry is added.
     */
    public void loadFromDb() {
        Cursor cursor = DBUtils.getInstance(context).query(null, 3);
        // moveToFirst comes before the count check so the do-while starts on the first row; with
        // no rows the loop is skipped.
        cursor.moveToFirst();

        if (cursor.getCount() > 0 && cursor.getColumnCount() > 0) {
            do {
                String id = cursor.getString(0);
                if ("version".equals(id)) {
                    // In a do-while, continue jumps to the moveToNext condition, so the version
                    // row is skipped without ending the loop.
                    continue;
                }

                String type = cursor.getString(3);
                String isAdd = cursor.getString(5);
                // Boolean.parseBoolean is true only for "true" in any letter case; null or any
                // other text counts as a removal.
                if (Boolean.parseBoolean(isAdd)) {
                    String name = cursor.getString(2);
                    if ("d".equals(type)) {
                        DeskTopItem item;
                        // An existing item is reused so only its name changes and its place in a
                        // LinkedHashMap stays.
                        if (deskTopItems.containsKey(id)) {
                            item = deskTopItems.get(id);
                        } else {
                            item = new DeskTopItem();
                        }
                        item.setName(name);
                        deskTopItems.put(id, item);
                    } else if ("a".equals(type)) {
                        addedFunctions.put(id, name);
                    }
                } else {
                    if ("d".equals(type)) {
                        deskTopItems.remove(id);
                    } else if ("a".equals(type)) {
                        addedFunctions.remove(id);
                    }
                }
            } while (cursor.moveToNext());
        }

        cursor.close();

        // Runs last, so a non-empty desktop_function parameter overrides every desktop change made
        // above.
        loadDeskTopFromPrefs();
    }

    /**
     * desktop_function is a comma list of id:name pairs; e.g. "1-13:Quotes, 1-14:News" yields keys
     * "1-13" and "1-14" with the names trimmed. Requires deskTopItems to exist.
     */
    public void loadDeskTopFromPrefs() {
        //读取桌面配置信息
        String str = WinnerApplication.getInstance().getParamConfig().getValue("desktop_function");

        if (!Tool.isEmpty(str)) {
            String[] items = str.split(",");
            // Splitting a non-empty string always gives at least one element, so any non-empty
            // value clears the map, even one with no valid pair.
            if (items.length > 0) {
                deskTopItems.clear();
                for (int i = 0; i < items.length; i++) {
                    String ss = items[i];
                    String[] parts = ss.split(":");
                    // Entries without a colon are skipped; text after a second colon is dropped
                    // because only parts[0] and parts[1] are read.
                    if (parts.length > 1) {
                        DeskTopItem item = new DeskTopItem();
                        item.setName(parts[1].trim());
                        deskTopItems.put(parts[0].trim(), item);
                    }
                }
            }
        }
    }
}
