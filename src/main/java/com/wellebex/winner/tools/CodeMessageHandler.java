/*
 * Builds a list of CodeMessage objects from an XML document as a SAX parser streams it, one object
 * per element whose local name is "Item". Each object is filled only from that element's
 * attributes, so text content and end tags play no part in the result. The list is supplied by the
 * caller and is appended to in document order, so the caller reads it after parsing finishes.
 * Matching uses localName, which SAX parsers fill only when namespace processing is turned on.
 */
package com.wellebex.winner.tools;

import com.wellebex.winner.model.CodeMessage;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class CodeMessageHandler extends DefaultHandler{

	/**
	 * Caller-owned list; entries are appended, never cleared, so reusing a list across parses
	 * accumulates items.
	 */
	private ArrayList<CodeMessage>items;

	private String currentText;
	private CodeMessage currentItem;
	

	    //将读取到的数据存入对应的 数据 集合中
    public CodeMessageHandler(ArrayList<CodeMessage>items) {
		this.items=items;
	}

	@Override
    public void startDocument() throws SAXException {
    	super.startDocument();
    }

	@Override
    public void endDocument() throws SAXException {
    	super.endDocument();
    }

	@Override
    public void characters(char[] ch, int start, int length)
    		throws SAXException {
    	super.characters(ch, start, length);
    	currentText=new String(ch, start,length );
    }

	@Override
    public void startElement(String uri, String localName, String qName,
            Attributes attributes) throws SAXException {
    	super.startElement(uri, localName, qName, attributes);
		//遇到 <Item> 开始标签时，新建 CodeMessage 实例
    	if ("Item".equals(localName)) {
    		currentItem =new CodeMessage();
    		//在读取到 < > 这样的标签时，读取其中代表的对象属性，直接保存在集的实例中
    		for (int i = 0; i < attributes.getLength(); i++) {
    			// A value that is not a valid float makes parseFloat throw NumberFormatException,
    			// which leaves this method and stops the parse.
    			if ("futu_price_step".equals(attributes.getLocalName(i))) {
					currentItem.setPrice(Float.parseFloat(attributes.getValue(i)));
				}
    			if ("contract_code".equals(attributes.getLocalName(i))) {
    				currentItem.setCode(attributes.getValue(i));
				}
    			if ("contract_name".equals(attributes.getLocalName(i))) {
    				currentItem.setName(attributes.getValue(i));
				}
    			if ("futu_exch_type".equals(attributes.getLocalName(i))) {
    				currentItem.setExtra(attributes.getValue(i));
				}
    			if ("amount_per_hand".equals(attributes.getLocalName(i))) {
    				// A non-integer value makes parseInt throw, with the same effect as a bad
    				// price step.
    				currentItem.setCount(Integer.parseInt(attributes.getValue(i)));
				}
			}
    		items.add(currentItem);
		}
    }

	@Override
    public void endElement(String uri, String localName, String qName)
    		throws SAXException {
    	super.endElement(uri, localName, qName);
    }
}
