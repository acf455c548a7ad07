/*
 * Loads page templates from an XML resource named "template" when constructed and keeps them in a
 * map keyed by page name. Parsing builds a TemplateItem from each page element's name and class
 * attributes, and stores each following init-param name/value pair in that item's Bundle.
 * Templates can then be looked up by name, by a substring of their class name, or all at once, and
 * addDefaultTemplate adds entries only for names the XML did not define.
 */
package com.wellebex.hybrid.manager;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;

import com.wellebex.hybrid.utils.LogUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class TemplateParser {
	private Map<String,TemplateItem> templates;
	public static final String TAG=TemplateParser.class.getName();

    public TemplateParser(final Context activity){
		templates=new HashMap<String,TemplateItem>();
		parse(activity);
	}

    /**
     * 根据模板名获取配置的模板
     */
	public TemplateItem getTemplate(final String name){
		return templates.get(name);
	}

	/**
	 * 通过类名，获取对应的模板名
     */
	public String getTemplateKeyName(String classkey){
		String keyName = null;
		// Returns the first template whose class name contains classkey. HashMap iteration order
		// is unspecified, so with several matches which one comes back is not fixed.
		for(Map.Entry<String, TemplateItem> entry : templates.entrySet()){
			if(entry.getValue().getClassname().contains(classkey)){
				keyName = entry.getKey();
				break;
			}
		}
		return keyName;
	}

	public ArrayList<TemplateItem> getAllTemplates(){
		// Returns a new list, so changing it does not change the map.
		final ArrayList<TemplateItem> templateItems=new ArrayList<TemplateItem>();
		templateItems.addAll(templates.values());
		return templateItems;
	}
	
	private void parse(final Context activity){
		if(activity==null){
			LogUtils.i(TAG, "There is no activity. Is this on the lock screen?");
			return ;
		}
		final XmlResourceParser parser;
		final Resources resources= activity.getResources();
		// Looks first in the package of the Context's class, then falls back to the application's
		// package name.
		final int resId=resources.getIdentifier("template", "xml", activity.getClass().getPackage().getName());
		if(resId!=0){
			parser= resources.getXml(resId);
		} else {
			final String package_ = activity.getPackageName();
			final int appResId=resources.getIdentifier("template", "xml", package_);
			LogUtils.i(TAG, "template.xml missing. hybrid replace ...");
			if(appResId!=0){
				parser= resources.getXml(appResId);
			} else {
				LogUtils.d(TAG, "template.xml missing....");
				return ;
			}
		}
		// Starting at -1 makes the first pass skip the switch and just advance the parser.
		int event=-1;
		TemplateItem current_template=null;
		while(event!=XmlPullParser.END_DOCUMENT){
			switch (event) {
			case XmlPullParser.START_TAG:
				final String name = parser.getName();
				
				if(name.equals("page")){
					final String gmuname=parser.getAttributeValue(null, "name");
					final String classname=parser.getAttributeValue(null, "class");
					// A page missing its name or class clears current_template, so its init-params
					// are ignored rather than attached to the previous page.
					if(gmuname==null){
						current_template=null;
					} else if(classname==null){
						current_template=null;
					} else {
						current_template=new TemplateItem(gmuname, classname);
						// A later page with the same name replaces the earlier one.
						templates.put(gmuname, current_template);
					}
				} else if(name.equals("init-param")){
					final String key=parser.getAttributeValue(null, "name");
					final String value=parser.getAttributeValue(null, "value");
					if(current_template!=null){
						// Parameter names go through checkParamName, so "header" and "footer" are
						// stored under their mapped keys.
						current_template.getBundle().putString(checkParamName(key), value);
					}
				}
				break;

			}
			// Parse errors are printed and the loop calls next() again with event unchanged.
			try {
				event=parser.next();
			} catch (XmlPullParserException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 设置默认的模板
	 * @param name 模板的名称 ：具体的模板类别
	 * @param className 具体类
	 */
	public void addDefaultTemplate(String name, String className){
		// Names already loaded from the XML keep their entry. A default entry gets an empty
		// Bundle.
		if(!templates.containsKey(name)){
			TemplateItem current_template=new TemplateItem(name, className);
			templates.put(name, current_template);
			//默认的模板，不增加bundle
		}

	}

	private String checkParamName(String key){
		// Maps "header" and "footer" to "hl_key_header" and "hl_key_footer". Any other key,
		// including null, is returned as is.
		if("header".equals(key)){
			return "hl_key_header";
		}else if("footer".equals(key)){
			return "hl_key_footer";
		}

		return key;
	}

}
