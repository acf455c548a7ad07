/*
 * Keeps a local XML list of fund records for one fund company and answers lookups on its parsed
 * document element. update either parses the file already in app storage or passes the configured
 * URL and handler to RequestAPI.downloadFile. onFileDownloaded writes the content of a
 * file-download event to that file, clears the stored URL so later updates read the local copy,
 * and reparses. The parsed root sits in rootElement, shared by all getters, which return null or
 * false until a parse has succeeded.
 */
package com.wellebex.winner.data.runtimeconfig;

import android.os.Handler;
import android.text.TextUtils;

import com.wellebex.armo.sdk.common.busi.macs.MacsFileDownPacket;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.network.RequestAPI;
import com.wellebex.winner.tools.DBUtils;
import com.wellebex.winner.tools.HsLog;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class SHBankFundInfo {
    final public static String FILE_NAME = "shBankFund.xml";
    final public static String ATTR_FUND_NAME = "fund_name";
    final public static String ATTR_FUND_CODE = "fund_code";
    final public static String ATTR_STATUS_NAME = "status_name";
    final public static String ATTR_NAV = "nav";
    final public static String ATTR_TOTAL_NAV = "total_nav";
    final public static String ATTR_FUND_RISKLEVEL = "fund_risklevel";
    final public static String ATTR_FUND_RISKLEVEL_NAME = "fund_risklevel_name";

    final public static String ATTR_FUND_COMPANY = "fund_company";
    final public static String ATTR_COMPANY_NAME = "company_name";
    final public static String ATTR_COMPANY_CODE = "company_code";
    final public static String ATTR_FUND_COUNT = "fund_count";

    private static final String TAG_ROOT = "Root";
    private static final String TAG_FUND = "fund";

    /**
     * Lazily created single instance, so the parsed root is kept for the life of the process.
     */
    private static SHBankFundInfo instance;
    private File file = null;
    /**
     * Null until parseDocument succeeds; parseDocument skips parsing while it is set.
     */
    private Element rootElement = null;

    public static SHBankFundInfo getInstance() {
        if (instance == null) {
            instance = new SHBankFundInfo();
        }
        return instance;
    }

    /**
     * With no URL configured, the stored file is parsed and the handler gets message 1, or nothing
     * is sent if the file is absent. With a URL, only the download call is made here.
     */
    public void update(final Handler handler) {
        String url = WinnerApplication.getInstance().getParamConfig().getValue("url_qyh_shbank_fund");
        if (TextUtils.isEmpty(url)) {
            if (getFile().exists()) {
                parseDocument();
                handler.sendEmptyMessage(1);
            }
        } else {
            RequestAPI.downloadFile(url, handler);
        }
    }

    public void parseDocument() {
        // An already parsed document is kept; onFileDownloaded clears rootElement first to force a
        // reparse.
        if (rootElement == null) {
            final File file = getFile();
            if (file.exists()) {
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                try {
                    // 禁止 DOCTYPE，防止外部实体注入
                    factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                } catch (ParserConfigurationException e) {
                    // 解析器不支持该特性时沿用默认设置
                }
                try {
                    DocumentBuilder builder = factory.newDocumentBuilder();
                    Document doc = builder.parse(file);
                    rootElement = doc.getDocumentElement();
                } catch (Exception e) {
                    // A parse failure leaves rootElement null, so the getters report no data.
                    e.printStackTrace();
                }
            }
        }
    }

    public void onFileDownloaded(INetworkEvent event) {
        // Only events whose function id is 303 are handled; all others are ignored.
        if (event.getFunctionId() == MacsFileDownPacket.FUNCTION_ID) {
            String fileContent = new MacsFileDownPacket(event.getMessageBody()).getFileContent();
            if (TextUtils.isEmpty(fileContent)) {
                return;
            }
            File file = getFile();
            // If the file cannot be created it becomes null and the downloaded content is dropped.
            if (!file.exists()) {
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    file = null;
                }
            }

            if (file != null) {
                try {
                    // FileWriter without append replaces any earlier content of the file.
                    FileWriter fw = new FileWriter(file);
                    fw.write(fileContent);
                    fw.flush();
                    fw.close();
                } catch (Exception e) {
                    HsLog.info(FILE_NAME, "save failed");
                    // On a write failure the URL is kept, so the next update tries the download
                    // again.
                    return;
                }
                // Clearing the URL in both the param config and the database makes the next update
                // read the local file instead of downloading.
                WinnerApplication.getInstance().getParamConfig().setValue("url_qyh_shbank_fund", null);
                DBUtils.getInstance(WinnerApplication.getInstance()).remove("url_qyh_shbank_fund");
                rootElement = null;
                parseDocument();
            }
        }
    }

    /**
     * Caches the File from the app's private files directory; if the lookup throws, null is
     * returned and the lookup is retried on the next call.
     */
    private File getFile() {
        if (file == null) {
            try {
                file = WinnerApplication.getInstance().getFileStreamPath(FILE_NAME);
            } catch (Exception e) {
            }
        }
        return file;
    }

    public Map<String, String> getCompanyInfo() {
        Map<String, String> map;
        if (rootElement == null) {
            map = null;
        } else {
            // Absent attributes read as empty strings. The fund_company key gets the company_code
            // attribute, and fund_count counts every fund element below the root, e.g. three give
            // "3".
            map = new HashMap<String, String>(20);
            map.put(ATTR_COMPANY_NAME, rootElement.getAttribute(ATTR_COMPANY_NAME));
            map.put(ATTR_FUND_COMPANY, rootElement.getAttribute(ATTR_COMPANY_CODE));
            map.put(ATTR_FUND_COUNT, "" + rootElement.getElementsByTagName(TAG_FUND).getLength());
        }
        return map;
    }

    public String getCompanyCode() {
        return rootElement == null ? null : rootElement.getAttribute(ATTR_COMPANY_CODE);
    }

    public List<Map<String, String>> getFundList() {
        List<Map<String, String>> list;
        if (rootElement == null) {
            list = null;
        } else {
            list = new ArrayList<Map<String, String>>();
            // getElementsByTagName returns only elements, so the cast below holds; each map is
            // keyed by the ATTR_ constants.
            NodeList fundList = rootElement.getElementsByTagName(TAG_FUND);
            for (int i = 0; i < fundList.getLength(); i++) {
                Element fundElement = (Element) fundList.item(i);
                Map<String, String> map = new HashMap<String, String>(20);
                list.add(map);
                map.put(ATTR_FUND_NAME, fundElement.getAttribute(ATTR_FUND_NAME));
                map.put(ATTR_FUND_CODE, fundElement.getAttribute(ATTR_FUND_CODE));
                map.put(ATTR_STATUS_NAME, fundElement.getAttribute(ATTR_STATUS_NAME));
                map.put(ATTR_NAV, fundElement.getAttribute(ATTR_NAV));
                map.put(ATTR_TOTAL_NAV, fundElement.getAttribute(ATTR_TOTAL_NAV));
                map.put(ATTR_FUND_RISKLEVEL, fundElement.getAttribute(ATTR_FUND_RISKLEVEL));
                map.put(ATTR_FUND_RISKLEVEL_NAME, fundElement.getAttribute(ATTR_FUND_RISKLEVEL_NAME));
            }
        }
        return list;
    }

    public boolean isSameCompany(String companyCode) {
        // Compares with the root's fund_company attribute, not the company_code attribute that
        // getCompanyCode returns.
        return rootElement != null && companyCode != null
                ? companyCode.equals(rootElement.getAttribute(ATTR_FUND_COMPANY)) : false;
    }

    public boolean hasFundCode(String code) {
        boolean hasFundCode = false;
        if (rootElement != null) {
            // Funds are searched under the document element when it is a Root element, otherwise
            // under the first Root element nested inside it.
            Element e = TAG_ROOT.equals(rootElement.getTagName()) ? rootElement
                    : (Element) rootElement.getElementsByTagName(TAG_ROOT).item(0);
            if (e != null) {
                NodeList fundList = e.getElementsByTagName(TAG_FUND);
                int length = fundList.getLength();
                for (int i = 0; i < length; i++) {
                    Element fundElement = (Element) fundList.item(i);
                    // A null code never matches because equals(null) is false; the loop stops at
                    // the first match.
                    if (fundElement.getAttribute(ATTR_FUND_CODE).equals(code)) {
                        hasFundCode = true;
                        break;
                    }
                }
            }
        }
        return hasFundCode;
    }
}
