/*
 * Keeps a futures contract code table for each trade server in step with that server:
 * loadTradeServers builds a CounterMessage per server listed in "trade_servers_list" and loads
 * each server's table into WinnerApplication. downloadCodeTables then sends one request per
 * counter carrying its stored file CRC, and messageHandler matches each reply by event id, stores
 * the new CRC, writes any returned XML to external storage through parseCodeXml and saveCodeFile,
 * and reloads the table. loadCodeMap prefers a saved file over the bundled asset, and an empty or
 * failed load falls back to the bundled default table. resetCrc clears the stored CRCs.
 */
package com.wellebex.winner.tools;

import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Xml;

import com.wellebex.armo.sdk.common.busi.TablePacket;
import com.wellebex.armo.sdk.common.event.CommonEvent_2;
import com.wellebex.armo.sdk.common.event.EventFactory;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.model.CodeMessage;
import com.wellebex.winner.model.CounterMessage;
import com.wellebex.winner.network.MacsNetManager;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

public class CodeFileHelper {
	
	/**
	 * Shared by the request side and messageHandler; each entry's code holds the event id of its
	 * outstanding request, and its message holds the CRC, which is also kept in default
	 * SharedPreferences under the server name.
	 */
	static List<CounterMessage> counters= new ArrayList<CounterMessage>();
	
	private static void loadTradeServers() {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(WinnerApplication.getInstance().getApplicationContext());
		String serverConfig = WinnerApplication.getInstance().getParamConfig().getValue("trade_servers_list");
		if (!Tool.isBlank(serverConfig)) {
			// Each comma-separated entry is split on ":" and must have at least three parts; the
			// third is the server name, e.g. "x:y:srvA" gives srvA, which also names the
			// preference key and the code file.
			String[] configs = serverConfig.split(",");
			for(int i=0;i<configs.length;i++){
				String[] items = configs[i].split(":");
				CounterMessage message = new CounterMessage();
				message.setName(items[2]);
				message.setMessage(preferences.getString(items[2], ""));
				HashMap<String, CodeMessage> codemap = loadCodeMap(items[2]);
				if(codemap != null && codemap.size() > 0 ){
					WinnerApplication.putCodeMessages(items[2], codemap);
				}else{
					// A null or empty map from the server's file or asset is replaced with the
					// table from the bundled trade_futures_default.xml.
					WinnerApplication.putCodeMessages(items[2],loadDefaultCodeMap("trade_futures_default"));
				}
				counters.add(message);
			}
		}
	}
	
	public static void downloadCodeTables() {
		loadTradeServers();
		// Stops with a toast when no servers are configured.
		if(counters ==null || counters.size()==0){
			Tool.showToast("柜台信息异常，码表下载中止");
			return;
		}
		for (int i = 0; i < counters.size(); i++) {
			CounterMessage crc = counters.get(i);
			// Function id 65089 here is the one messageHandler checks when the reply arrives.
			TablePacket packet = new TablePacket(111, 65089);
			INetworkEvent loginEvent = EventFactory.createEvent();
			loginEvent.setFieldValue("operation", "0");
			loginEvent.setFieldValue("subpath", "mobile");
			loginEvent.setFieldValue("filename", "contractCodeInfo.xml");
			/*
			 * 客户端版本
			 */
			loginEvent.setFieldValue("client_ver", "");
			// Sends the CRC recorded for the last download; it is empty when nothing was stored
			// yet or after resetCrc.
			loginEvent.setFieldValue("file_crc32", crc.getMessage());
			loginEvent.setFieldValue("algorithm", "");
			loginEvent.setFieldValue("position", "");
			// 目的柜台
			packet.setFieldValue("trade_server",Tool.getTradeServer(crc.getName()));
			loginEvent.addPacket(packet);
			loginEvent.setServerName(Tool.getTradeServer(crc.getName()));
			// The value returned by sendEvent is kept so messageHandler can match the reply to
			// this counter by event id.
			crc.setCode(MacsNetManager.sendEvent(loginEvent, messageHandler));
		}

	}
	
	public static Handler messageHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Only successful replies for function 65089 update tables; a failed 65089 reply shows
			// a toast asking the user to update from settings, and other events are ignored.
			if(msg.obj != null && msg.obj instanceof INetworkEvent ){
				INetworkEvent event = (INetworkEvent)msg.obj;
				if (event.getReturnCode() == 0){
					if (event.getFunctionId() == 65089){
						SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(WinnerApplication.getInstance().getApplicationContext()).edit();
						CommonEvent_2 common = (CommonEvent_2)event;
						TablePacket packet = new TablePacket(event.getMessageBody());
						for (int i = 0; i < counters.size(); i++) {
							CounterMessage crc = counters.get(i);
							if(crc.getCode() == event.getEventId()){
								// The new CRC is taken from the reply packet and staged in
								// preferences; all staged changes are committed once after the
								// loop.
								crc.setMessage(packet.getFieldValue("file_crc32"));
								editor.putString(crc.getName(), crc.getMessage());
								
								// Byte array "600" carries the new XML; when it is absent the
								// table is reloaded from the existing file or asset.
								if (common.getByteArray("600") != null) {
									final byte[] data = common.getByteArray("600");
									parseCodeXml(new ByteArrayInputStream(data), crc.getName());
								}
								HashMap<String, CodeMessage> codemap = loadCodeMap(crc.getName());
								if(codemap != null && codemap.size() > 0 ){
									WinnerApplication.putCodeMessages(crc.getName(), codemap);
								}else{
									WinnerApplication.putCodeMessages(crc.getName(),loadDefaultCodeMap("trade_futures_default"));
								}
							}
						}
						editor.commit();
					} 
				} else {
					if (event.getFunctionId() == 65089){
						Tool.showToast("代码表更新失败：请在设置中手动更新");
					}
				}
				
			}
		}
	};
	
	/**
	 * Reads the attributes of every Item element into CodeMessage objects and saves them to server
	 * plus ".xml". A blank amount_per_hand or futu_price_step becomes 0; a non-numeric value or
	 * any XML error aborts before saving and is shown in a toast.
	 */
	static void parseCodeXml(InputStream xmlfile,String server) {
		ArrayList<CodeMessage> codelist = new ArrayList<CodeMessage>();
		try {
			WinnerApplication.getInstance().getApplicationContext().getAssets();
			
			SAXReader  reader=new SAXReader();  
			// 不解析外部实体
			reader.setEntityResolver(new EntityResolver() {
				@Override
				public InputSource resolveEntity(String publicId, String systemId) {
					return new InputSource(new StringReader(""));
				}
			});
			Document doc =reader.read(xmlfile);   
			Element node=doc.getRootElement(); 
			Iterator it=node.elementIterator("Item"); 
			
			while (it.hasNext()) {
				CodeMessage message = new CodeMessage();
				Element element=(Element)it.next(); 
				
				String contract_code=	element.attributeValue("contract_code");
				String contract_name=	element.attributeValue("contract_name");
				String futu_exch_type=	element.attributeValue("futu_exch_type");
				String amount_per_hand=	element.attributeValue("amount_per_hand");
				String futu_price_step=	element.attributeValue("futu_price_step");
				String hq_code = element.attributeValue("hq_code");
				
				message.setName(contract_code);
				message.setExtra(contract_name);
				message.setCode(futu_exch_type);
				if (Tool.isBlank(amount_per_hand)) {
					message.setCount(0);
				} else {
					message.setCount(Integer.parseInt(amount_per_hand));
				}
				if (Tool.isBlank(futu_price_step)) {
					message.setPrice((float) 0.0);
				} else {
					message.setPrice(Float.parseFloat(futu_price_step));
				}
				
				message.setMessage(hq_code);
				codelist.add(message);
			}
			
			saveCodeFile(codelist, server+".xml");
			
		} catch (Exception e) {
			Tool.showToast("码表文件保存报错：" + e.toString());
			e.printStackTrace();
		}
	}
	
	/**
	 * 保存码表到SD卡上文件
	 * 
	 * @param params
	 * @param filename
	 */
	public static boolean saveCodeFile(ArrayList<CodeMessage> params,
			String filename) throws Exception {
		// Returns false when external storage is not mounted, when the storage/package-name
		// directory cannot be created, or when writing throws; otherwise writes one Item per
		// entry, replacing any earlier file of that name, and returns true.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			File path = new File(Environment.getExternalStorageDirectory() + "/" + WinnerApplication.getInstance().getApplicationContext().getPackageName());
			if (!path.exists()) {
				if (!path.mkdirs()) {//创建路径
					return false;
				}
			}
			File file = new File(Environment.getExternalStorageDirectory() + "/" + WinnerApplication.getInstance().getApplicationContext().getPackageName() + "/" + filename);
			XmlSerializer serializer = Xml.newSerializer();
			try {
				FileOutputStream os = new FileOutputStream(file);
				serializer.setOutput(os, "UTF-8");
				serializer.startDocument("UTF-8", true);

				for (int i = 0; i < params.size(); i++) {
					CodeMessage message = params.get(i);
					serializer.startTag(null, "Item");
					serializer.attribute(null, "contract_code",message.getName());
					serializer.attribute(null, "futu_exch_type",message.getCode());
					// Price and count are written by string concatenation, e.g. 0.2f as "0.2" and
					// 10 as "10", which loadCodeMap parses back.
					serializer.attribute(null, "futu_price_step",message.getPrice()+"");
					serializer.attribute(null, "contract_name",message.getExtra());
					serializer.attribute(null, "amount_per_hand",message.getCount()+"");
					serializer.attribute(null, "hq_code",message.getMessage()+"");
					serializer.endTag(null, "Item");
				}
				serializer.endDocument();
				os.flush();
				os.close();

				return true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return false;
	}
	
	/**
	 * Reads storage/package-name/filename.xml if present, else the asset of that name. Each Item
	 * is stored under its upper-cased contract_code and, when hq_code is non-empty, also under
	 * hq_code, both keys pointing to the same object. Any exception, such as a missing asset or a
	 * missing numeric attribute, discards the partial map and returns null.
	 */
	public static HashMap<String,CodeMessage> loadCodeMap(String filename) {
		HashMap<String,CodeMessage> codemap = new HashMap<String,CodeMessage>(2000);
		InputStream is= null;
		try {
			File file = new File(Environment.getExternalStorageDirectory()+ "/" + WinnerApplication.getInstance().getApplicationContext().getPackageName()+"/"+filename+".xml");
			if(!file.exists()) {
				//从assets读文件
				is = WinnerApplication.getInstance().getApplicationContext().getAssets().open(filename+".xml");
			} else {
				//从本地读文件
				is = new FileInputStream(file);
			}
			
			XmlPullParser xmlPullparser = Xml.newPullParser();
			xmlPullparser.setInput(is, "UTF-8");
			
			int eventType = xmlPullparser.getEventType();
			
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_TAG:
					if("Item".equals(xmlPullparser.getName())){
						CodeMessage message = new CodeMessage();
						String contract_code = xmlPullparser.getAttributeValue(null, "contract_code");
						String futu_exch_type = xmlPullparser.getAttributeValue(null, "futu_exch_type");
						String futu_price_step = xmlPullparser.getAttributeValue(null, "futu_price_step");
						String amount_per_hand = xmlPullparser.getAttributeValue(null, "amount_per_hand");
						String hq_code = xmlPullparser.getAttributeValue(null, "hq_code");

						message.setCount(Integer.parseInt(amount_per_hand));
						message.setName(contract_code);
						message.setPrice(Float.parseFloat(futu_price_step));
						message.setCode(futu_exch_type);
						message.setMessage(hq_code);
						codemap.put(contract_code.toUpperCase(), message);
						if(!Tool.isEmpty((CharSequence) hq_code)){
							codemap.put(hq_code, message);	
						}
					}
					break;
				default:
					break;
				}
				eventType = xmlPullparser.next();
			}
		} catch (Exception e) {
			return null;
		}finally{
			if(is != null){
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return codemap;
	}
	
	/**
	 * Same parsing as loadCodeMap but reads only the bundled asset server plus ".xml", so
	 * downloaded files are never seen here.
	 */
	public static HashMap<String,CodeMessage> loadDefaultCodeMap(String server) {
		HashMap<String,CodeMessage> codemap = new HashMap<String,CodeMessage>(2000);
		InputStream is= null;
		try {
			AssetManager am = WinnerApplication.getInstance().getApplicationContext().getAssets();
			
			is = am.open(server+".xml");

			XmlPullParser xmlPullparser = Xml.newPullParser();
			xmlPullparser.setInput(is, "UTF-8");
			
			int eventType = xmlPullparser.getEventType();
			
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_TAG:
					if("Item".equals(xmlPullparser.getName())){
						CodeMessage message = new CodeMessage();
						String contract_code = xmlPullparser.getAttributeValue(null, "contract_code");
						String futu_exch_type = xmlPullparser.getAttributeValue(null, "futu_exch_type");
						String futu_price_step = xmlPullparser.getAttributeValue(null, "futu_price_step");
						String amount_per_hand = xmlPullparser.getAttributeValue(null, "amount_per_hand");
						String hq_code = xmlPullparser.getAttributeValue(null, "hq_code");
					
						message.setName(contract_code);
						message.setCode(futu_exch_type);
						message.setPrice(Float.parseFloat(futu_price_step));
						message.setCount(Integer.parseInt(amount_per_hand));
						message.setMessage(hq_code);
						codemap.put(contract_code.toUpperCase(), message);
						if(!Tool.isEmpty((CharSequence) hq_code)){
							codemap.put(hq_code, message);	
						}
					}
					break;
				default:
					break;
				}
				eventType = xmlPullparser.next();
			}
		} catch (Exception e) {
			return null;
		}finally{
			if(is != null){
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return codemap;
	}
	
	/**
	 * Blanks every stored CRC in preferences and in memory, so the next downloadCodeTables sends
	 * an empty file_crc32 for each server.
	 */
	public static void resetCrc() {
		loadTradeServers();
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(WinnerApplication.getInstance().getApplicationContext()).edit();
		for(int i=0;i<counters.size();i++) {
			editor.putString(counters.get(i).getName(), "");
			counters.get(i).setMessage("");
		}
		editor.commit();
	}

}
