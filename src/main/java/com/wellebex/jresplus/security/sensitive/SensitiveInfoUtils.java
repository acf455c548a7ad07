/*
 * Masks sensitive String fields of an object graph in place by reflection. desensitize collects
 * the fields of the object's class and superclasses and hands them to maskFields. maskFields
 * descends into arrays, collections, map values and objects of non-JDK classes through
 * maskElement, and all of these share one visited set. For each String field annotated with
 * SensitiveInfo, maskFields takes a rule from conf/sensitive.properties, keyed by the annotation
 * type's name, and runs it through maskByRule, or else calls the matching SensitiveInfoBasic
 * method. applyAnnotationMask runs first on each field and applies rules from annotations whose
 * own type carries SensitiveInfo.
 */
package com.wellebex.jresplus.security.sensitive;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.annotation.Annotation;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Properties;
import java.util.Set;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 敏感信息处理工具类
 */
public class SensitiveInfoUtils {
	static Logger logger = LoggerFactory.getLogger(SensitiveInfoUtils.class);

    /**
     * 对象脱敏处理，type为1时返回脱敏后对象的JSON字符串
     */
    public static Object desensitize(Object obj, int type) {
        // Masks obj in place and returns it, or with type 1 returns its JSON instead. A null obj
        // gives null for either type. Any error is thrown on as IllegalStateException, so a partly
        // masked object or a missing JSON is never handed back as masked.
        String objJson = null;
        if(obj != null){
            Class<? extends Object> clasz = obj.getClass();
            Field[] fields;
            try {
                if (clasz.isInterface()) {
                    obj = null;
                    return obj;
                }
                // One set is shared by the whole recursion. It tracks identity hash codes, so the
                // same object is not descended into twice.
                final Set<Integer> visetedObj = new HashSet<Integer>();
                fields = getAllFields(clasz);
                maskFields(fields, obj, visetedObj);
                // WriteMapNullValue keeps null fields in the JSON as null, and
                // WriteNullListAsEmpty writes null list fields as [] rather than dropping them.
                objJson = JSON.toJSONString(obj, SerializerFeature.WriteMapNullValue,SerializerFeature.WriteNullListAsEmpty);
                visetedObj.clear();
            } catch (Throwable localThrowable) {
                throw new IllegalStateException(localThrowable);
            }
        }
        
        // Any type other than 1 returns the same instance, now masked, not a copy.
        return type == 1 ? objJson : obj;
    }

    /**
     * Returns the class's own declared fields first, then those of each superclass, stopping
     * before Object; static fields are included. For C extends B extends A, the order is C's
     * fields, then B's, then A's.
     */
    private static Field[] getAllFields(Class<?> clasz) {
        Field[] fields = clasz.getDeclaredFields();
        // 父类中字段
        Class<?> superClass = clasz;
        while (superClass.getSuperclass() != null && !Object.class.equals(superClass.getSuperclass())) {
            Class<?> superClazz = superClass.getSuperclass();
            Field[] superClassFields = superClazz.getDeclaredFields();
            fields = ArrayUtils.addAll(fields, superClassFields);
            superClass = superClazz;
        }
        return fields;
    }
    
    /**
     * 加载敏感信息配置
     */
    public static Map loadSensitiveConfig() {
		Properties prop = new Properties();
		Map configMap = new HashMap();
		InputStream in = null;
		// Builds the path from the URL of the classpath root plus conf/sensitive.properties, then
		// strips the file:/ URL prefix so that File can open it.
		String path = SensitiveInfoUtils.class.getResource("/").toString() + "conf/sensitive.properties";
		File f = new File(path.replaceAll("file:/", ""));
		// A missing file gives an empty map, so every annotated field falls back to its
		// SensitiveInfoBasic default.
		if (f.exists()) {
			try {
				in = new BufferedInputStream(
						new FileInputStream(path.replaceAll("file:/", "")));
				if (null != in) {
					// 装载配置文件
					prop.load(in);
					// 取出配置文件中的所有key，形成集合
					Set set = prop.stringPropertyNames();
					Iterator it = set.iterator();
					while (it.hasNext()) {
						String fk = it.next().toString();
						String fv = prop.getProperty(fk);
						configMap.put(fk, fv);
					}
					in.close();
				}
			} catch (Exception e) {
				e.getStackTrace();
			}
		}
		// Keys are property names matched against the SensitiveInfo type names in maskFields, such
		// as NAME or ID_CARD; values are rule strings for maskByRule.
		return configMap;
	}  
    
    /**
     * 根据配置规则，返回脱敏后的字段值
     */
    public static String maskByRule(String rule, String keywords) throws InstantiationException, IllegalAccessException,
            NoSuchMethodException, SecurityException, IllegalArgumentException, InvocationTargetException {

        // A rule has the form name(a,b) or name(a,b,c). The name is a method on SensitiveFun, the
        // first value, and with three values the second too, is parsed as an int, the masked text
        // goes in as the next argument and the last value is passed as a String. For example,
        // f(3,*) calls f(3, keywords, "*").
        String ruleKey = null;
        String result = null;
        Class clz = null;
        Object invoker = null;
        //规则中括号的前后下标
        int openParen = StringUtils.indexOf(rule, "(");
        // Without parentheses both indexes are -1, and substring(0, -1) throws
        // StringIndexOutOfBoundsException, which this method does not catch.
        int closeParen = StringUtils.indexOf(rule, ")");
        String[] ruleValues;

        try {
            ruleKey = rule.substring(0, openParen);
            // The split values are not trimmed, so in f(1, 2,*) the value " 2" makes
            // Integer.valueOf throw NumberFormatException.
            ruleValues = rule.substring(openParen + 1, closeParen).split(",");
            clz = Class.forName("com.wellebex.jresplus.security.sensitive.SensitiveFun");
            // A fresh SensitiveFun is created through its no-argument constructor on each call.
            invoker = clz.newInstance();

            if(ruleValues.length == 2){//入参2个
                result = (String) invoker.getClass().getDeclaredMethod(ruleKey, int.class, String.class, String.class)
                        .invoke(invoker, Integer.valueOf(ruleValues[0]), keywords, ruleValues[1]);
            }
            if(ruleValues.length == 3){//入参3个
                result = (String) invoker.getClass().getDeclaredMethod(ruleKey, int.class, int.class, String.class, String.class)
                        .invoke(invoker, Integer.valueOf(ruleValues[0]), Integer.valueOf(ruleValues[1]), keywords, ruleValues[2]);
            }

        } catch (ClassNotFoundException e) {
            // A missing SensitiveFun class leaves result null, and that null is written into the
            // field.
            e.printStackTrace();
        }

        // Returns null when the parentheses hold anything other than two or three comma-separated
        // values.
        return result;
    }
    
    @SuppressWarnings("unchecked")
    private static void maskFields(Field[] fields, Object obj, Set<Integer> visetedObj)
            throws IllegalArgumentException, IllegalAccessException, InstantiationException, NoSuchMethodException,
            SecurityException, InvocationTargetException, NoSuchFieldException {
        // The configuration is read from disk on each call, including each recursive call for a
        // nested object or element.
        Map configMap = loadSensitiveConfig();
        if (fields == null || fields.length <= 0) {
            return;
        }
        for (Field field : fields) {
            // 跳过基本属性、JDK属性和web api 属性
            field.setAccessible(true);
            if (field == null || obj == null) {
                continue;
            }

            // For a static field the obj argument is ignored, so the same shared value is read and
            // masked for every instance.
            Object value = field.get(obj);
            if (value != null) {
                Class<?> fieldCls = value.getClass();
                // Array, collection and map elements are descended through maskElement, which skips
                // null elements, JDK classes and objects already visited.
                if (fieldCls.isArray()) {
                    int arrLen = Array.getLength(value);
                    for (int i = 0; i < arrLen; i++) {
                        Object arrElement = Array.get(value, i);
                        maskElement(arrElement, visetedObj);
                    }
                } else if (value instanceof Collection) {
                    Collection<Object> collection = (Collection<Object>) value;
                    Iterator<Object> it = collection.iterator();
                    while (it.hasNext()) {
                        Object collObj = it.next();
                        maskElement(collObj, visetedObj);
                    }
                } else if (value instanceof Map) {
                    Map<Object, Object> map = (Map<Object, Object>) value;
                    Set<Entry<Object, Object>> entrySet = map.entrySet();
                    for (Entry<Object, Object> entry : entrySet) {
                        Object mapValue = entry.getValue();
                        maskElement(mapValue, visetedObj);
                    }
                } else if (!fieldCls.isPrimitive()
                        && !(StringUtils.startsWith(fieldCls.getPackage().getName(), "javax."))
                        && !(StringUtils.startsWith(fieldCls.getPackage().getName(), "java."))
                        && !(StringUtils.startsWith(field.getType().getName(), "javax."))
                        && !(StringUtils.startsWith(field.getName(), "java."))) {
                    //																去除相同对象防止循环引用和递归
                    if (visetedObj.add(System.identityHashCode(value))) {
                        // Reached only for values whose runtime class lies outside the java. and
                        // javax. packages, and only the first time the object is seen.
                        Field[] vfs = getAllFields(fieldCls);
                        maskFields(vfs, value, visetedObj);// vfs为该对象类中的字段
                    }
                }
            }
            // 根据注释表达式脱敏数据
            applyAnnotationMask(field, value, obj);

            // Only fields declared as String with SensitiveInfo placed directly on them reach the
            // switch.
            SensitiveInfo annotation = field.getAnnotation(SensitiveInfo.class);
            if (field.getType().equals(String.class) && annotation != null) {
                // changeValue is the value read before applyAnnotationMask ran, so when both
                // apply, the switch result replaces the annotation-rule result.
                String changeValue = (String) value;
                // Null, empty and whitespace-only strings are left as they are.
                if (StringUtils.isNotBlank(changeValue)) {
                    // Each case follows the same pattern: a property whose key equals the
                    // constant's name wins, otherwise the fixed SensitiveInfoBasic method for that
                    // type is used.
                    switch (annotation.type()) {
                        case NAME:
                            if (configMap.containsKey("NAME")) {
                                String rule = configMap.get("NAME").toString();
                                field.set(obj, maskByRule(rule, changeValue));
                            } else {
                                field.set(obj, SensitiveInfoBasic.maskName(changeValue));
                            }
                            break;
                        case ID_CARD:
                            if (configMap.containsKey("ID_CARD")) {
                                String rule = configMap.get("ID_CARD").toString();
                                field.set(obj, maskByRule(rule, changeValue));
                            } else {
                                field.set(obj, SensitiveInfoBasic.maskIdCard(changeValue));
                            }
                            break;
                        case FIXED_PHONE:
                            if (configMap.containsKey("FIXED_PHONE")) {
                                String rule = configMap.get("FIXED_PHONE").toString();
                                field.set(obj, maskByRule(rule, changeValue));
                            } else {
                                field.set(obj, SensitiveInfoBasic.maskFixedPhone(changeValue));
                            }
                            break;
                        case MOBILE_PHONE:
                            if (configMap.containsKey("MOBILE_PHONE")) {
                                String rule = configMap.get("MOBILE_PHONE").toString();
                                field.set(obj, maskByRule(rule, changeValue));
                            } else {
                                field.set(obj, SensitiveInfoBasic.maskMobilePhone(changeValue));
                            }
                            break;
                        case ADDRESS:
                            if (configMap.containsKey("ADDRESS")) {
                                String rule = configMap.get("ADDRESS").toString();
                                field.set(obj, maskByRule(rule, changeValue));
                            } else {
                                // ADDRESS is the only default here that takes an extra argument,
                                // 4.
                                field.set(obj, SensitiveInfoBasic.maskAddress(changeValue, 4));
                            }
                            break;
                        case EMAIL:
                            if (configMap.containsKey("EMAIL")) {
                                String rule = configMap.get("EMAIL").toString();
                                field.set(obj, maskByRule(rule, changeValue));
                            } else {
                                field.set(obj, SensitiveInfoBasic.maskEmail(changeValue));
                            }
                            break;
                        case BANK_CARD:
                            if (configMap.containsKey("BANK_CARD")) {
                                String rule = configMap.get("BANK_CARD").toString();
                                field.set(obj, maskByRule(rule, changeValue));
                            } else {
                                field.set(obj, SensitiveInfoBasic.maskBankCard(changeValue));
                            }
                            break;
                        case SECRET_KEY:
                            if (configMap.containsKey("SECRET_KEY")) {
                                String rule = configMap.get("SECRET_KEY").toString();
                                field.set(obj, maskByRule(rule, changeValue));
                            } else {
                                field.set(obj, SensitiveInfoBasic.maskSecretKey(changeValue));
                            }
                            break;
                        case PASSWORD:
                            if (configMap.containsKey("PASSWORD")) {
                                String rule = configMap.get("PASSWORD").toString();
                                field.set(obj, maskByRule(rule, changeValue));
                            } else {
                                field.set(obj, SensitiveInfoBasic.maskPassword(changeValue));
                            }
                            break;
                        case ACCOUNT:
                            if (configMap.containsKey("ACCOUNT")) {
                                String rule = configMap.get("ACCOUNT").toString();
                                field.set(obj, maskByRule(rule, changeValue));
                            } else {
                                field.set(obj, SensitiveInfoBasic.maskAccount(changeValue));
                            }
                            break;
                        case PASSWORD_QUESTION:
                            if (configMap.containsKey("PASSWORD_QUESTION")) {
                                String rule = configMap.get("PASSWORD_QUESTION").toString();
                                field.set(obj, maskByRule(rule, changeValue));
                            } else {
                                field.set(obj, SensitiveInfoBasic.maskPasswordQuestion(changeValue));
                            }
                            break;
                        case PASSWORD_ANSWER:
                            if (configMap.containsKey("PASSWORD_ANSWER")) {
                                String rule = configMap.get("PASSWORD_ANSWER").toString();
                                field.set(obj, maskByRule(rule, changeValue));
                            } else {
                                field.set(obj, SensitiveInfoBasic.maskPasswordAnswer(changeValue));
                            }
                            break;
                        case FAMILY_NAME:
                            if (configMap.containsKey("FAMILY_NAME")) {
                                String rule = configMap.get("FAMILY_NAME").toString();
                                field.set(obj, maskByRule(rule, changeValue));
                            } else {
                                field.set(obj, SensitiveInfoBasic.maskFamilyName(changeValue));
                            }
                            break;
                        case FAMILY_PHONE:
                            if (configMap.containsKey("FAMILY_PHONE")) {
                                String rule = configMap.get("FAMILY_PHONE").toString();
                                field.set(obj, maskByRule(rule, changeValue));
                            } else {
                                field.set(obj, SensitiveInfoBasic.maskFamilyPhone(changeValue));
                            }
                            break;
                        case TRADE_AMOUNT:
                            if (configMap.containsKey("TRADE_AMOUNT")) {
                                String rule = configMap.get("TRADE_AMOUNT").toString();
                                field.set(obj, maskByRule(rule, changeValue));
                            } else {
                                field.set(obj, SensitiveInfoBasic.maskTradeAmount(changeValue));
                            }
                            break;
                        case ACCOUNT_BALANCE:
                            if (configMap.containsKey("ACCOUNT_BALANCE")) {
                                String rule = configMap.get("ACCOUNT_BALANCE").toString();
                                field.set(obj, maskByRule(rule, changeValue));
                            } else {
                                field.set(obj, SensitiveInfoBasic.maskAccountBalance(changeValue));
                            }
                            break;
                        case TRADE_OBJECT:
                            if (configMap.containsKey("TRADE_OBJECT")) {
                                String rule = configMap.get("TRADE_OBJECT").toString();
                                field.set(obj, maskByRule(rule, changeValue));
                            } else {
                                field.set(obj, SensitiveInfoBasic.maskTradeObject(changeValue));
                            }
                            break;
                    }
                }
            }
        }
    }

    /**
     * The element is marked as visited before its contents are walked, so arrays, collections and
     * maps are also entered at most once.
     */
    private static void maskElement(Object element, Set<Integer> visetedObj)
            throws IllegalArgumentException, IllegalAccessException, InstantiationException, NoSuchMethodException,
            SecurityException, InvocationTargetException, NoSuchFieldException {
        if (element == null || !visetedObj.add(System.identityHashCode(element))) {
            return;
        }
        Class<?> cls = element.getClass();
        // A primitive array fails this test, and its class name starts with "[", so it reaches
        // maskFields with an empty field list and returns at once.
        if (cls.isArray() && !cls.getComponentType().isPrimitive()) {
            for (int i = 0; i < Array.getLength(element); i++) {
                maskElement(Array.get(element, i), visetedObj);
            }
        } else if (element instanceof Collection) {
            for (Object o : (Collection<?>) element) {
                maskElement(o, visetedObj);
            }
        } else if (element instanceof Map) {
            for (Object o : ((Map<?, ?>) element).values()) {
                maskElement(o, visetedObj);
            }
        } else if (!StringUtils.startsWith(cls.getName(), "java.") && !StringUtils.startsWith(cls.getName(), "javax.")) {
            maskFields(getAllFields(cls), element, visetedObj);
        }
    }

    public static Method[] getPublicMethods(Class<?> clazz) {
        // Class.getMethods returns public methods, including inherited ones.
        return clazz.getMethods();
    }

    /**
     * Looks for annotations on the field whose annotation type is itself annotated with
     * SensitiveInfo, and applies that SensitiveInfo's rule to the field.
     */
    public static void applyAnnotationMask(Field field, Object value, Object obj)
            throws InstantiationException, IllegalAccessException, NoSuchMethodException, SecurityException,
            IllegalArgumentException, InvocationTargetException {
        // 将字段上面的所有注解都应用一遍
        Annotation[] anns = field.getAnnotations();
        for (Annotation ann : anns) {
            SensitiveInfo an = ann.annotationType().getAnnotation(SensitiveInfo.class);
            if (an != null) {
                // 处理脱敏
                String changeValue = (String) value;
                // Every matching annotation masks the original value, so when there are several,
                // the last one set wins.
                field.set(obj, maskByRule(an.rule().toString(), changeValue));
            }

        }
    }
}
