/*
 * Reads an XML template file with SAX into a map of HsBiz objects keyed by system or interface id.
 * The handler keeps the current biz, function template and fixed attribute as state, so elements
 * must come in document order: hssystem or hsinterface opens a biz, hsfunction opens a record
 * template in it, type elements define fixed attributes, and field and hssequence elements append
 * fields to the innermost open template. Enum and elementtype children are buffered and applied at
 * their parent's end tag.
 */
package com.wellebex.message.template;

import com.wellebex.message.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Stack;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class TemplateParser {
    public static final String PRESENCE = "presence";
    public static final String MINVALUE = "minvalue";
    public static final String OP = "op";
    public static final String VALUE = "value";
    public static final String FIELDNAME = "fieldname";
    /**
     * Null until a parse starts, so a missing file leaves getBizMap returning null; after a parse
     * error it holds whatever was read before the failure.
     */
    HashMap<String, HsBiz> bizMap;

    public HashMap<String, HsBiz> getBizMap() {

        return bizMap;
    }

    SAXParserFactory parserFactory = SAXParserFactory.newInstance();
    SAXParser parser;

    private class TemplateHandler extends DefaultHandler {
        HsBiz currentBiz;
        HsRecordTemplate currentTemplate;
        HsFieldFixedAttr currentAttr;
        boolean inFields;
        /**
         * Enum values and element types collected from child elements, waiting for their parent's
         * end tag.
         */
        ArrayList<Integer> values = new ArrayList<Integer>();
        ArrayList<HsFieldFixedAttr.FieldType> elementTypes = new ArrayList<HsFieldFixedAttr.FieldType>();
        /**
         * Open sequence templates with the innermost on top; while it is not empty, new fields go
         * to its top instead of the current function template.
         */
        Stack<HsRecordTemplate> recordStack = new Stack<HsRecordTemplate>();

        public TemplateHandler() {

        }

        public HsBiz startBiz(String id) {
            currentBiz = new HsBiz();
            // A later biz with the same id replaces the earlier one in the map.
            bizMap.put(id, currentBiz);
            return currentBiz;
        }

        public HsRecordTemplate startRecordTemplate(String id, String packetType) {
            // An empty or missing packettype counts as 0.
            int pType = Integer.parseInt(Utils.isNullOrEmpty(packetType) ? "0"
                    : packetType);
            currentTemplate = new HsRecordTemplate();
            // The packettype number goes into setFunctionId and the functionid number into
            // setPacketType, while the biz key is the functionid text plus packettype: functionid
            // "200" with no packettype is stored under "2000".
            currentTemplate.setFunctionId(pType);
            currentTemplate.setPacketType(Integer.parseInt(id));
            currentBiz.putRecordTemplate(id, currentTemplate, pType);
            return currentTemplate;
        }

        public HsFieldFixedAttr startFixedAttr(String name, Attributes attributes) {
            String attrKey = attributes.getValue("fieldid");
            // Reuses an attribute already registered for this field id, which may be the bare
            // placeholder startExtAttr creates for a field used before its definition.
            currentAttr = currentBiz.getFixedAttr(attrKey);
            if (currentAttr == null) {
                currentAttr = new HsFieldFixedAttr();
                currentBiz.putFixedAttr(attrKey, currentAttr);
            }
            // Id, type and name are set only for an all-digit field id; the type is the element
            // name in upper case, so uint32 looks up UINT32, and an unknown name throws.
            if (isDigits(attrKey)) {

                currentAttr.setFieldId(Integer.parseInt(attrKey));
                currentAttr.setFieldType(HsFieldFixedAttr.FieldType.valueOf(name.toUpperCase()));
                currentAttr.setFieldName(attributes.getValue(FIELDNAME));
            }

            return currentAttr;
        }

        public HsFieldExtAttr startExtAttr(String name, Attributes attributes) {
            HsFieldExtAttr attr = new HsFieldExtAttr();
            String id = attributes.getValue("fieldid");
            if (isDigits(id)) {
                int fieldId = Integer.parseInt(id);
                // The field joins its parent template before any sequence template it opens is
                // pushed at the end of this method, so the sequence field itself belongs to the
                // enclosing template and only its children go to the new one.
                if (recordStack.size() > 0) {

                    recordStack.lastElement().addField(attr);
                } else {
                    currentTemplate.addField(attr);
                }
                HsFieldFixedAttr fixed = currentBiz.getFixedAttr(id);
                if (fixed == null) {
                    fixed = new HsFieldFixedAttr();
                    fixed.setFieldId(fieldId);
                    currentBiz.putFixedAttr(id, fixed);
                }
                attr.setFixedAttr(fixed);

                String presence = attributes.getValue(PRESENCE);
                // Missing presence defaults to mandatory; the value is lower-cased before the enum
                // lookup, and an unknown one throws.
                presence = (isEmpty(presence) ? "Mandatory" : presence)
                        .toLowerCase();
                attr.setPresence(HsFieldPresence.valueOf(presence));
                String op = attributes.getValue(OP);
                if (!isEmpty(op)) {
                    op = op.toLowerCase();
                    // default is the one operation that also reads a value attribute and maps to
                    // the Default constant; any other operation is looked up by its lower-case
                    // name.
                    if ("default".equalsIgnoreCase(op)) {
                        attr.setDefaultValue(attributes.getValue(VALUE));
                        attr.setOperation(HsFieldOperation.Default);
                    } else {
                        attr.setOperation(HsFieldOperation.valueOf(op));
                    }
                }
                // Only a mandatory field with operation none keeps just the low seven bits of
                // flags and stays out of fieldCount; every other field sets bit 0x80 and
                // increments fieldCount of the template it joined.
                if (attr.getOperation() == HsFieldOperation.none
                        && attr.getPresence() == HsFieldPresence.mandatory) {
                    attr.flags &= 0x7f;
                } else {
                    attr.flags |= 0x80;

                    if (recordStack.size() > 0) {
                        recordStack.lastElement().fieldCount++;
                    } else {
                        currentTemplate.fieldCount++;
                    }
                }

                // Outside the fields section a sequence opens a nested template whose packet type
                // is the field id; it stays on the stack until its end tag pops it.
                if ("hssequence".equalsIgnoreCase(name)) {
                    HsRecordTemplate r = new HsRecordTemplate();
                    r.setPacketType(fieldId);
                    attr.setSequenceTemplate(r);

                    recordStack.add(r);
                }

            }
            return attr;
        }

        @Override
        public void startDocument() throws SAXException {
            // Each parse starts from a new, empty map.
            bizMap = new HashMap<String, HsBiz>();
            super.startDocument();
        }

        @Override
        public void endDocument() throws SAXException {

            super.endDocument();
        }

        @Override
        public void startElement(String uri, String localName, String qName,
                                 Attributes attributes) throws SAXException {
            if ("hssystem".equalsIgnoreCase(qName)) {
                startBiz(attributes.getValue("id"));
            } else if ("hsinterface".equalsIgnoreCase(qName)) {
                startBiz(attributes.getValue("id"));
            } else if ("hsfunction".equalsIgnoreCase(qName)) {

                startRecordTemplate(attributes.getValue("functionid"),
                        attributes.getValue("packettype"));

            } else if ("hsfields".equalsIgnoreCase(qName)) {
                inFields = true;
            }

            else if ("uint32".equalsIgnoreCase(qName)
                    || "uint16".equalsIgnoreCase(qName)
                    || "uint8".equalsIgnoreCase(qName)
                    || "int8".equalsIgnoreCase(qName)
                    || "int16".equalsIgnoreCase(qName)
                    || "int32".equalsIgnoreCase(qName)) {
                startFixedAttr(qName, attributes);
            } else if ("rawdata".equalsIgnoreCase(qName)) {
                startFixedAttr(qName, attributes);
            } else if ("bytevector".equalsIgnoreCase(qName)) {
                startFixedAttr(qName, attributes);
            } else if ("array".equalsIgnoreCase(qName)) {
                // An array element must carry an elementtype attribute; the types from its
                // elementtype children are added when the array ends.
                startFixedAttr(qName, attributes);
                String id = "elementtype";
                String eleType = attributes.getValue(id);
                currentAttr.setElementType(HsFieldFixedAttr.FieldType.valueOf(eleType.toUpperCase()));

            } else if ("string".equalsIgnoreCase(qName)) {
                startFixedAttr(qName, attributes);
            } else if ("enum".equalsIgnoreCase(qName)) {
                // Enum values are only buffered here; they reach an attribute at the end of the
                // enclosing uint32.
                parseEnumValues(attributes);
            } else if ("field".equalsIgnoreCase(qName)) {
                startExtAttr(qName, attributes);
            } else if ("hssequence".equalsIgnoreCase(qName)) {
                // 记录组：在字段定义区内为固定属性，否则为记录中的字段
                if (inFields) {
                    startFixedAttr(qName, attributes);
                } else {
                    startExtAttr(qName, attributes);
                }

            } else if ("elementtype".equalsIgnoreCase(qName)) {
                parseElementTypes(attributes);
            } else if ("int64".equalsIgnoreCase(qName)
                    || "uint64".equalsIgnoreCase(qName)) {
                startFixedAttr(qName, attributes);
            }
            super.startElement(uri, localName, qName, attributes);

        }

        private void parseEnumValues(Attributes attributes) {
            String value = attributes.getValue(VALUE);
            // A lower-case 0x prefix selects base 16, anything else base 10: 0x1F gives 31 and 42
            // gives 42.
            if (value.startsWith("0x")) {
                value = value.replaceFirst("0x", "");
                values.add(Integer.valueOf(value, 16));
            } else {
                values.add(Integer.valueOf(value, 10));
            }

        }

        private void parseElementTypes(Attributes attributes) {
            String eleType = attributes.getValue("elementtype");

            elementTypes.add(HsFieldFixedAttr.FieldType.valueOf(eleType.toUpperCase()));
        }

        @Override
        public void endElement(String uri, String localName, String qName)
                throws SAXException {
            super.endElement(uri, localName, qName);
            // Only a uint32 end tag consumes and clears the buffered enum values, narrowing each
            // to short, so 70000 becomes 4464.
            if ("uint32".equalsIgnoreCase(qName)) {
                int size = values.size();
                if (size > 0) {
                    short[] vArray = new short[size];

                    for (int i = 0; i < size; i++) {
                        vArray[i] = values.get(i).shortValue();
                    }
                    currentAttr.setEnumValues(vArray);
                    values.clear();
                }
            } else if ("rawdata".equalsIgnoreCase(qName)) {

            } else if ("array".equalsIgnoreCase(qName)) {
                // Copies the buffered element types into an array on the current attribute, then
                // clears them for the next array.
                currentAttr.setElementTypes(elementTypes
                        .toArray(new HsFieldFixedAttr.FieldType[elementTypes.size()]));
                elementTypes.clear();
            } else if ("bytevector".equalsIgnoreCase(qName)) {

            } else if ("hssequence".equalsIgnoreCase(qName)) {
                // Inside the fields section a sequence is a fixed attribute and pushed nothing, so
                // only sequences inside records pop.
                if (!inFields)
                    recordStack.pop();
            } else if ("hsfields".equalsIgnoreCase(qName)) {
                inFields = false;
            }

        }

    }

    public TemplateParser(String file) {
        FileInputStream in = null;
        // Every failure, including an unknown type or presence name, is printed and swallowed so
        // construction completes; the finally block closes the file stream.
        try {
            // Runs before newSAXParser so the turned-off features apply to the parser created
            // next.
            disableExternalEntities();
            parser = parserFactory.newSAXParser();
            TemplateHandler handler = new TemplateHandler();
            File f = new File(file);
            // A missing file is not an error: nothing is parsed and nothing is printed.
            if (f.exists()) {
                in = new FileInputStream(file);
                if (in != null) {
                    InputSource is = new InputSource(in);
                    is.setEncoding("utf-8");
                    parser.parse(is, handler);
                }
            } else {

                in = null;
            }

        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (Exception e1) {
            e1.printStackTrace();
        } finally {
            try {
                if (in != null)
                    in.close();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }

    }

    // 关闭外部实体解析；解析器不支持的特性会被跳过
    private void disableExternalEntities() {
        String[] features = {
                "http://xml.org/sax/features/external-general-entities",
                "http://xml.org/sax/features/external-parameter-entities"
        };
        for (String feature : features) {
            try {
                parserFactory.setFeature(feature, false);
            } catch (Exception e) {
                // 该解析器不支持此特性
            }
        }
    }

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /**
     * True only when every character is a digit; an empty string passes because the loop never
     * runs, and null throws.
     */
    public static boolean isDigits(String s) {
        boolean ret = false;
        for (int i = 0; i < s.length(); i++) {
            if (!Character.isDigit(s.charAt(i))) {
                return ret;
            }
        }
        ret = true;
        return ret;
    }

}
