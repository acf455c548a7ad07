/*
 * Manages the RSA key pair and the PKCS12 keystores behind certificate enrollment. createCSR makes
 * a fresh key pair, keeps it in the static publicKey/privateKey fields and returns a base64
 * PKCS#10 request. When the CA chain comes back, saveCert checks the chain against that static
 * private key. It then writes key and chain into a per-user keystore whose password is kept
 * through CertFileUtil, and confirms the install by reloading both and doing an encrypt/decrypt
 * round trip. Later calls (sign, checkSign, isHaveCert) reload key and leaf certificate from that
 * keystore by user. Almost every method catches its exceptions, logs them and returns "", false or
 * null instead of throwing.
 */
package com.wellebex.obmbase.util;

import android.content.Context;
import android.util.Base64;
import android.util.Log;

import com.wellebex.obmbase.dialog.DialogTools;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.Principal;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Security;
import java.security.Signature;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Collection;
import java.util.Iterator;

import javax.crypto.Cipher;

import org.bouncycastle.jce.PKCS10CertificationRequest;
import org.bouncycastle.jce.X509Principal;
import org.bouncycastle.jce.provider.BouncyCastleProvider;

public class CAUtils {

	/**
	 * Used only for the CSR signature. verify, signBySignature and decryptBySignature name their
	 * algorithm separately, so changing this constant does not change them.
	 */
	public static final String SIGN_TYPE_MODEL = "SHA1WithRSA";
	/**
	 * Serves both as the KeyFactory algorithm and as the whole Cipher transformation. The cipher
	 * methods therefore take the provider's default mode and padding for plain RSA.
	 */
	public static final String SIGN_TYPE = "RSA";
	/**
	 * Every CSR carries this same subject; the issued chain is what tells devices apart.
	 */
	public static final String DN = "OU=Customers01,CN=csdcca,C=CN";

	/**
	 * Fallback store password when saveCertToKeyStore gets a null or empty one.
	 * SaveCertificateToCertKeystore also uses it to open the default keystore.
	 */
	public static final String DEFAULTSTOREPASS = "123456";
	public static final String DEFAULTKEYENTRY_ALIAS = "cert_default";
	/**
	 * The default keystore lives in the cert directory as "cert_default.keystore". Per-user stores
	 * use the "cert_<user>.keystore" pattern beside it.
	 */
	public static final String DEFAULTPRIVATEKEYFILENAME = DEFAULTKEYENTRY_ALIAS + ".keystore";
	public static final String DEFAULTCRTNAME = "default.crt";
	public static final String ECB_PKCS_PADDING = "RSA/ECB/PKCS7Padding";
	public static final int DEFAULT_KEY_SIZE = 1024;

	/**
	 * Shared process-wide state set by createCSR and read by checkCert and saveCertToKeyStore. It
	 * is not persisted, so a restart between CSR and install leaves it null. A second createCSR
	 * replaces the pair, and a chain issued for the first CSR will no longer match.
	 */
	public static PublicKey publicKey;
	public static PrivateKey privateKey;

	/**
	 * 创建CSR证书
	 * 
	 * @return
	 */
	public static String createCSR(Context mContext) {
		String result = "";
		try {
			// generateRSAKeyPair returns null when RSA is unavailable. The getPublic call then
			// throws, and the catch returns "".
			KeyPair rsaKeyPair = generateRSAKeyPair(DEFAULT_KEY_SIZE);
			// Re-encodes both keys through the BC KeyFactory, giving BC key objects that hold the
			// same key values.
			KeyFactory keyFactory = KeyFactory.getInstance(SIGN_TYPE, BouncyCastleProvider.PROVIDER_NAME);
			publicKey = keyFactory.generatePublic(new X509EncodedKeySpec(rsaKeyPair.getPublic().getEncoded()));
			privateKey = keyFactory
					.generatePrivate(new PKCS8EncodedKeySpec(rsaKeyPair.getPrivate().getEncoded()));
			PKCS10CertificationRequest kpGen = new PKCS10CertificationRequest(SIGN_TYPE_MODEL,
					new X509Principal(DN), publicKey, null, privateKey);
			Log.i("TAG", "CSR证书创建成功");
			LogFileUtils.writeLog("createCSR-------CSR证书创建成功");
			// Base64.DEFAULT wraps its output with line breaks. Stripping every \r and \n makes
			// the returned CSR a single line.
			result = new String(Base64.encode(kpGen.getEncoded(), Base64.DEFAULT)).replaceAll("\r|\n",
					"");
		} catch (Exception ex) {
			Log.i("TAG", "异常错误：  创建CSR发生异常 : " + ex.getLocalizedMessage());
			LogFileUtils.writeLog("createCSR-------创建CSR发生异常 : " + ex.getLocalizedMessage());
		}
		// An empty result means failure. The static keys may already have been replaced when a
		// later step threw.
		return result;
	}

	/**
	 * 保存私钥到keystore文件
	 * 
	 * @param mContext
	 * @param privateKey
	 * @param certificate
	 * @param sp
	 */
	public static void savePrivateKeyTokeyStore(Context mContext, PrivateKey privateKey, Certificate certificate,
			String sp) {
		try {
			// A PKCS12 key entry needs a certificate chain, so with no certificate the bundled
			// default.crt asset is base64-decoded and used as a one-element chain.
			if (certificate == null) {
				InputStream mbInputStream = mContext.getResources().getAssets().open("default.crt");
				byte[] crtBytes = new byte[mbInputStream.available()];
				mbInputStream.read(crtBytes);
				byte[] crt = org.bouncycastle.util.encoders.Base64.decode(crtBytes);
				CertificateFactory cf = CertificateFactory.getInstance("X.509", Security.getProvider("BC"));
				ByteArrayInputStream certificateIn = new ByteArrayInputStream(crt);
				certificate = cf.generateCertificate(certificateIn);
				certificateIn.close();
			}
			String privateKeyStoreFilePath = CertFileUtil.getCertFileDir(mContext) + "/" + DEFAULTPRIVATEKEYFILENAME;
			KeyStore ex = KeyStore.getInstance("PKCS12", BouncyCastleProvider.PROVIDER_NAME);
			// Loading with null stream and password creates an empty store; setKeyEntry requires a
			// loaded store.
			ex.load((InputStream) null, (char[]) null);
			// The entry itself gets a null password; only the store password sp is applied when
			// the file is written.
			ex.setKeyEntry(DEFAULTKEYENTRY_ALIAS, privateKey, (char[]) null,
					new Certificate[] { certificate });
			// Overwrites any existing default keystore file.
			FileOutputStream fos = new FileOutputStream(privateKeyStoreFilePath);
			ex.store(fos, sp.toCharArray());
			fos.flush();
			fos.close();
			Log.i("TAG", "保存秘钥到keyStore ---- 完成");
			LogFileUtils.writeLog("保存秘钥到keyStore ---- 完成");
		} catch (Exception ex) {
			ex.printStackTrace();
			Log.i("TAG", "保存秘钥到keyStore ---- 异常" + ex.getMessage() + ";;;;;" + ex.toString());
			LogFileUtils.writeLog("保存秘钥到keyStore ---- 异常" + ex.getMessage() + ";;;;;" + ex.toString());
		}
	}

	/**
	 * 从秘钥库获得秘钥
	 * 
	 * @return
	 */
	public static PrivateKey GetPrivateFromPrivatekeyStore(Context mContext, String sp) {
		// Stays null when the default keystore file is missing, the password is wrong or the alias
		// holds no key.
		PrivateKey privateKey = null;
		try {
			String privateKeyStoreFilePath = CertFileUtil.getCertFileDir(mContext) + "/" + DEFAULTPRIVATEKEYFILENAME;
			Log.i("TAG", "GetPrivateFromPrivatekeyStore----" + privateKeyStoreFilePath);
			KeyStore ex = KeyStore.getInstance("PKCS12", BouncyCastleProvider.PROVIDER_NAME);
			FileInputStream fos = new FileInputStream(privateKeyStoreFilePath);
			ex.load(fos, sp.toCharArray());
			privateKey = (PrivateKey) ex.getKey(DEFAULTKEYENTRY_ALIAS, sp.toCharArray());
			fos.close();
			Log.i("TAG", "从keyStore获取私钥 ---- 完成");
			LogFileUtils.writeLog("从keyStore获取私钥 ---- 完成");
		} catch (Exception ex) {
			ex.printStackTrace();
			Log.i("TAG", "从keyStore获取私钥 ---- 失败：" + ex.getMessage() + ";;;;;" + ex.toString());
			LogFileUtils.writeLog("从keyStore获取私钥 ---- 失败：" + ex.getMessage() + ";;;;;" + ex.toString());
		}
		return privateKey;
	}

	/**
	 * 保存证书
	 * 
	 * @param mContext
	 * @param caChainStr
	 * @param sp
	 * @param user
	 * @return
	 */
	public static boolean saveCert(Context mContext, String caChainStr, String sp, String user) {
		Log.i("TAG", "开始证书安装 ---- running");
		LogFileUtils.writeLog("开始证书安装 ---- running");
		// Three stages in order: verify the chain against the in-memory private key, write the
		// per-user keystore, then prove the stored key and leaf certificate belong together. Each
		// later stage runs only if the earlier one passed.
		if (checkCert(caChainStr)) {
			if (saveCertToKeyStore(mContext, caChainStr, sp, user)) {
				if (checkCertByKeyStore(mContext, user)) {
					Log.i("TAG", "证书安装成功 ---- success");
					LogFileUtils.writeLog("证书安装成功 ---- success");
					return true;
				}
				Log.i("TAG", "证书已安装 ---- 证书无效");
				LogFileUtils.writeLog("证书已安装 ---- 证书无效");
				// The round trip failed after writing. Only the default keystore file is deleted
				// here.
				CertFileUtil.deleteFile(CertFileUtil.getCertFileDir(mContext) + "/" + DEFAULTPRIVATEKEYFILENAME);
			}
		} else {
			Log.i("TAG", "证书未安装 ---- 证书无效");
			LogFileUtils.writeLog("证书未安装 ---- 证书无效");
			// The dialog appears only when checkCert rejects the chain. A failed keystore write
			// returns false silently.
			DialogTools.start(mContext, "证书无效");
		}
		return false;
	}

	/**
	 * 是否有证书
	 * 
	 * @param mContext
	 * @param sn
	 * @return
	 */
	public static boolean isHaveCert(Context mContext, String sn) {
		boolean result = false;
		// Null when the password file read fails, the keystore is missing or the alias has no
		// chain.
		Certificate[] cert = GetCertificationFromCertStore(mContext, sn);
		// Presence alone is not enough; the stored key must also pass the encrypt/decrypt round
		// trip.
		if (cert != null && checkCertByKeyStore(mContext, sn)) {
			Log.i("TAG", "证书安装成功 ---- ");
			LogFileUtils.writeLog("证书安装成功 ---- ");
			result = true;
		} else {
			Log.i("TAG", "---- 没有找到证书 ---- " + sn);
			LogFileUtils.writeLog("---- 没有找到证书 ---- " + sn);
		}
		return result;
	}

	/**
	 * 证书有效性校验,通过字符串校验
	 * 
	 * @param caChainStr
	 * @return
	 */
	public static boolean checkCert(String caChainStr) {
		Log.i("TAG", "证书本身有效性校验 ---- 开始：" + caChainStr);
		LogFileUtils.writeLog("证书本身有效性校验 ---- 开始：" + caChainStr);
		boolean isChecked = false;
		try {
			byte[] dataBytes = "examplevendor".getBytes();
			// Signs the fixed bytes with the static private key from createCSR and verifies that
			// signature against the chain string. It passes only when the chain was issued for the
			// key pair made in this process. Any exception leaves the result false.
			isChecked = CertUtil.verify(dataBytes, CertUtil.sign(dataBytes, privateKey, null), caChainStr, null, null);
			Log.i("TAG", "证书本身有效性校验 ---- 结束");
			LogFileUtils.writeLog("证书本身有效性校验 ---- 结束");
		} catch (Exception ex) {
			Log.i("TAG", "证书本身有效性校验 ---- 异常：" + ex.getLocalizedMessage());
			LogFileUtils.writeLog("证书本身有效性校验 ---- 异常：" + ex.getLocalizedMessage());
		}
		return isChecked;
	}

	/**
	 * 证书有效性校验,通过keystore
	 * 
	 * @param mContext
	 * @param sn
	 * @return
	 */
	public static boolean checkCertByKeyStore(Context mContext, String sn) {
		Log.i("TAG", "证书存储有效性校验-通过keystore ---- 开始");
		LogFileUtils.writeLog("证书存储有效性校验-通过keystore ---- 开始");
		boolean isChecked = false;
		try {
			String inputStr = "examplevendor";
			// Null when the keystore cannot be read; the encrypt step then throws and the result
			// stays false.
			PrivateKey privateKey = GetPrivateFromCertStore(mContext, sn);
			// Raw RSA encryption with the private key, which only the matching public key can
			// undo.
			String inputStrEn = signByPrivateKey(inputStr, privateKey);
			Log.i("TAG", "证书存储有效性校验-通过keystore ---- 私钥加密完成：" + inputStrEn);
			LogFileUtils.writeLog("证书存储有效性校验-通过keystore ---- 私钥加密完成：" + inputStrEn);
			// getUserCertificate returns null or throws when no leaf is found. The resulting
			// exception is caught and the check returns false.
			PublicKey publicKey = getUserCertificate(mContext, sn).getPublicKey();
			byte[] inputStrEnByte = Base64.decode(inputStrEn, Base64.NO_WRAP);
			String inputStrUnEn = decryptByPublicKey(inputStrEnByte, publicKey);
			Log.i("TAG", "证书存储有效性校验-通过keystore ---- 解密结果：" + inputStrUnEn);
			LogFileUtils.writeLog("证书存储有效性校验-通过keystore ---- 解密结果：" + inputStrUnEn);
			// Equality proves the stored private key pairs with the public key of the stored leaf
			// certificate.
			if ("examplevendor".equals(inputStrUnEn)) {
				Log.i("TAG", "证书存储有效性校验-通过keystore ---- 验证成功");
				LogFileUtils.writeLog("证书存储有效性校验-通过keystore ---- 验证成功");
				isChecked = true;
			}
		} catch (Exception ex) {
			Log.i("TAG", "证书存储有效性校验-通过keystore ---- 异常" + ex.getLocalizedMessage());
			LogFileUtils.writeLog("证书存储有效性校验-通过keystore ---- 异常" + ex.getLocalizedMessage());
		}
		return isChecked;
	}
	
	/**
	 * 签名
	 * 
	 * @param mContext
	 * @param mbr
	 * @param sn
	 * @param charset
	 * @return
	 */
	public static String sign(Context mContext, String mbr, String sn, String charset) {
		String ret = "";
		try {
			String charsetName = charset;
			// A null charset falls back to UTF-8. checkSign always decodes the text as UTF-8, so
			// signing with another charset will not verify there for non-ASCII text.
			if (charsetName == null) {
				charsetName = "UTF-8";
			}
			byte[] mbrByte = mbr.getBytes(charsetName);
			// If the key cannot be loaded, signing throws and ret stays the empty string.
			PrivateKey privateKey = GetPrivateFromCertStore(mContext, sn);
			// Output is SHA1withRSA (signBySignature with no algorithm), base64 with line breaks.
			// checkSign decodes it with the same DEFAULT flag.
			ret = Base64.encodeToString(signBySignature(mbrByte, privateKey, null), Base64.DEFAULT);
		} catch (Exception ex) {
			Log.i("TAG", "sign： 数据加密 ---- 异常" + ex.getLocalizedMessage());
			LogFileUtils.writeLog("sign： 数据加密 ---- 异常" + ex.getLocalizedMessage());
		}
		return ret;
	}

	/**
	 * 验签
	 * @param mContext
	 * @param mbr
	 * @param signStr
	 * @param sn
	 * @return
	 * @throws Exception
	 */
	public static boolean checkSign(Context mContext, String mbr, String signStr, String sn) throws Exception {
		boolean result = false;
		// Exceptions here are not caught, unlike most methods. A missing keystore or leaf
		// certificate surfaces to the caller as an exception rather than false.
		PublicKey publicKey = getUserCertificate(mContext, sn).getPublicKey();
		String charsetName = "UTF-8";
		byte[] signByte = Base64.decode(signStr, Base64.DEFAULT);
		boolean res = verify(mbr, signByte, publicKey, charsetName);
		if (res) {
			Log.i("tag:--- 数据加密 --- 验签成功：", mbr);
			LogFileUtils.writeLog("tag:--- 数据加密 --- 验签成功");
			result = true;
		} else {
			Log.i("tag:--- 数据加密 --- 验签失败：", mbr);
			LogFileUtils.writeLog("tag:--- 数据加密 --- 验签失败");
		}
		return result;
	}

	// 验签
	public static boolean verify(String srcData, byte[] sign, PublicKey publicKey, String charsetName)
			throws Exception {
		if (charsetName == null) {
			charsetName = "UTF-8";
		}
		// Same algorithm that sign uses through signBySignature's default, so the two pair up.
		java.security.Signature signature = java.security.Signature.getInstance("SHA1withRSA");
		signature.initVerify(publicKey);
		signature.update(srcData.getBytes(charsetName));
		return signature.verify(sign);
	}

	/**
	 * 证书序列化并输入到keystore
	 * 
	 * @param mContext
	 * @param caChainStr
	 * @param sp
	 * @param user
	 * @return
	 */
	public static boolean saveCertToKeyStore(Context mContext, String caChainStr, String sp, String user) {
		boolean result = false;

		Log.i("TAG", "保存CA证书到keystore ----开始 ");
		LogFileUtils.writeLog("保存CA证书到keystore ----开始 ");

		try {
			// The chosen password is used both for the keystore and for the password file that
			// later readers consult.
			if (sp == null || sp.equals("")) {
				sp = DEFAULTSTOREPASS;
			}
			// The array keeps the order in which convB64Str2Certs yields certificates. That order
			// is what the cr index of GetCertificationFromCertStore refers to later.
			Collection<Certificate> certlistnode = CertUtil.convB64Str2Certs(caChainStr);
			Certificate ChainStrEntry[] = new Certificate[certlistnode.size()];
			int i = 0;
			for (Iterator<Certificate> iter = certlistnode.iterator(); iter.hasNext();) {
				// A non-X.509 entry throws ClassCastException, which is caught and returns false.
				ChainStrEntry[i++] = (X509Certificate) iter.next();
			}
			// Errors inside this call are only logged, so result becomes true once it returns. The
			// round-trip check in saveCert is what detects a keystore that was never written.
			SaveCertificateToCertKeystore(mContext, privateKey, ChainStrEntry, sp, user);

			result = true;

			Log.i("TAG", "保存CA证书到keystore ----完成 ");
			LogFileUtils.writeLog("保存CA证书到keystore ----完成 ");

		} catch (Exception e) {

			Log.i("TAG", "保存CA证书到keystore ---- 异常：" + e.getLocalizedMessage());

			LogFileUtils.writeLog("保存CA证书到keystore ---- 异常：" + e.getLocalizedMessage());

		}

		return result;
	}

	/**
	 * 根据证书序列化结果保存
	 * 
	 * @param privateKey
	 * @param ChainStrEntry
	 * @param sp
	 * @param user
	 */
	public static void SaveCertificateToCertKeystore(Context mContext, PrivateKey privateKey,
			Certificate ChainStrEntry[], String sp, String user) {
		try {
			PrivateKey keyToSave = privateKey;
			// No in-memory key (e.g. after a restart) means the key is read from the default
			// keystore. That store is always opened with DEFAULTSTOREPASS, whatever sp is.
			if (privateKey == null) {
				keyToSave = GetPrivateFromPrivatekeyStore(mContext, DEFAULTSTOREPASS);
			}

			// The password file is written before the keystore. Any message other than "0" is
			// treated as a failure and no keystore is written.
			String message = CertFileUtil.saveCertPassFile(mContext, user, sp);

			if (!String.valueOf(0).equals(message)) {
				Log.i("TAG", "将密码放到sn文件操作错误，sn：" + user + " error：" + message);
				LogFileUtils.writeLog("将密码放到sn文件操作错误，sn：" + user + " error：" + message);
			} else {

				// For user "1234" this gives "<cert dir>/cert_1234.keystore". An existing file is
				// overwritten below.
				String certificateKeystoreFilePath = CertFileUtil.getCertFileDir(mContext) + "/cert_" + user
						+ ".keystore";

				KeyStore ex = KeyStore.getInstance("PKCS12", BouncyCastleProvider.PROVIDER_NAME);

				ex.load((InputStream) null, (char[]) null);

				// The alias is the user string and both entry and store use sp.
				// GetPrivateFromCertStore relies on this, passing the same password to load and
				// getKey.
				ex.setKeyEntry(user, keyToSave, sp.toCharArray(), ChainStrEntry);

				FileOutputStream fos = new FileOutputStream(certificateKeystoreFilePath);

				ex.store(fos, sp.toCharArray());

				fos.flush();

				fos.close();
			}
		} catch (Exception es) {
			Log.i("TAG",
					"CertificateHandle.getPrivateFromKeyStore 保存证书操作异常....." + es.getMessage() + ";;;;;"
							+ es.toString());
			es.printStackTrace();
			LogFileUtils.writeLog(
					"CertificateHandle.getPrivateFromKeyStore 保存证书操作异常....." + es.getMessage() + ";;;;;"
							+ es.toString());
		}
	}

	/**
	 * 从CERT秘钥库获得秘钥
	 * 
	 * @param mContext
	 * @param user
	 * @return
	 */
	public static PrivateKey GetPrivateFromCertStore(Context mContext, String user) {
		PrivateKey privateKey = null;
		try {
			// The string from the password file is used directly as the password. A failed read
			// makes the load below throw, and null is returned.
			String sp = CertFileUtil.readCertPassFile(mContext, user);
			String privateKeyStoreFilePath = CertFileUtil.getCertFileDir(mContext) + "/cert_" + user + ".keystore";
			KeyStore ex = KeyStore.getInstance("PKCS12", BouncyCastleProvider.PROVIDER_NAME);
			FileInputStream fos = new FileInputStream(privateKeyStoreFilePath);
			ex.load(fos, sp.toCharArray());
			// The alias must equal the user string written by SaveCertificateToCertKeystore.
			privateKey = (PrivateKey) ex.getKey(user, sp.toCharArray());
			fos.close();
			Log.i("TAG", "通过sn码 从keyStore获取私钥 ---- 完成");
			LogFileUtils.writeLog("通过sn码 从keyStore获取私钥 ---- 完成");
		} catch (Exception e) {
			e.printStackTrace();
			Log.i("TAG", "通过sn码 从keyStore获取私钥 ---- 异常 sn:" + user + " ----异常:" + e.getMessage() + ";;;;;"
					+ e.toString());
			LogFileUtils.writeLog("通过sn码 从keyStore获取私钥 ---- 异常 sn:" + user + " ----异常:" + e.getMessage() + ";;;;;"
					+ e.toString());
		}
		return privateKey;
	}

	/**
	 * 从CERT证书库获得证书
	 * 
	 * @param mContext
	 * @param user
	 * @param cr
	 * @return
	 */
	public static X509Certificate GetCertificationFromCertStore(Context mContext, String user, int cr) {
		X509Certificate certificate = null;
		try {
			String sp = CertFileUtil.readCertPassFile(mContext, user);
			if ("-10".equals(sp) || "-1".equals(sp) || "-2".equals(sp)) {
				// password file could not be read: no certificate
			} else {
				String privateKeyStoreFilePath = CertFileUtil.getCertFileDir(mContext) + "/cert_" + user + ".keystore";
				KeyStore ex = KeyStore.getInstance("PKCS12", BouncyCastleProvider.PROVIDER_NAME);
				FileInputStream fos = new FileInputStream(privateKeyStoreFilePath);
				ex.load(fos, sp.toCharArray());
				// cr indexes the stored chain, e.g. 0 returns the first certificate saved. An
				// index out of range, or a null chain when the alias is absent, throws and the
				// method returns null.
				certificate = (X509Certificate) ex.getCertificateChain(user)[cr];
				fos.close();
	
				Log.i("TAG", "通过sn 从keyStore获取证书 ---- 完成");
				LogFileUtils.writeLog("通过sn 从keyStore获取证书 ---- 完成");
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.i("TAG", "通过sn 从keyStore获取证书 ---- 完成 sn:" + user + " ----异常:" + e.getMessage() + ";;;;;"
					+ e.toString());
			LogFileUtils.writeLog("通过sn 从keyStore获取证书 ---- 完成 sn:" + user + " ----异常:" + e.getMessage() + ";;;;;"
					+ e.toString());
		}
		return certificate;
	}

	/**
	 * 从CERT证书库获得证书集
	 * 
	 * @param mContext
	 * @param user
	 * @return
	 */
	public static Certificate[] GetCertificationFromCertStore(Context mContext, String user) {

		Certificate[] certificate = null;
		try {
			String sp = CertFileUtil.readCertPassFile(mContext, user);
			if ("-10".equals(sp) || "-1".equals(sp) || "-2".equals(sp)) {
				// password file could not be read: no certificate chain
			} else {
				String privateKeyStoreFilePath = CertFileUtil.getCertFileDir(mContext) + "/cert_" + user + ".keystore";
				KeyStore ex = KeyStore.getInstance("PKCS12", BouncyCastleProvider.PROVIDER_NAME);
				FileInputStream fos = new FileInputStream(privateKeyStoreFilePath);
				ex.load(fos, sp.toCharArray());
				// Null when the alias exists but has no chain.
				certificate = ex.getCertificateChain(user);
				fos.close();
				Log.i("TAG", "通过sn 从keyStore获取证书集 ---- 完成");
				LogFileUtils.writeLog("通过sn 从keyStore获取证书集 ---- 完成");
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.i("TAG", "通过sn 从keyStore获取证书集 ---- 完成 sn:" + user + " ----异常:" + e.getMessage() + ";;;;;"
					+ e.toString());
			LogFileUtils.writeLog("通过sn 从keyStore获取证书集 ---- 完成 sn:" + user + " ----异常:" + e.getMessage() + ";;;;;"
					+ e.toString());
		}
		return certificate;
	}

	/**
	 * 生成证书
	 * 
	 * @param privateKeyStr
	 * @return
	 */
	public static X509Certificate String2Certificate(String privateKeyStr) {
		Log.i("TAG", "生成默认证书：" + privateKeyStr);
		LogFileUtils.writeLog("生成默认证书：" + privateKeyStr);
		X509Certificate certificate = null;

		// Null or empty input returns null without attempting a parse.
		if ((privateKeyStr == null || "".equals(privateKeyStr))) {
			certificate = null;
		} else {
			Provider provider = Security.getProvider(BouncyCastleProvider.PROVIDER_NAME);

			try {
				// The input must be base64 of an encoded X.509 certificate; a parse failure yields
				// null.
				byte[] data = org.bouncycastle.util.encoders.Base64.decode(privateKeyStr.getBytes());
				CertificateFactory cf = CertificateFactory.getInstance("X.509", provider);

				ByteArrayInputStream certificateIn = new ByteArrayInputStream(data);
				certificate = (X509Certificate) cf.generateCertificate(certificateIn);
				certificateIn.close();

			} catch (Exception e) {
				e.printStackTrace();
				Log.i("TAG", "生成证书 ---- 异常：" + e.getLocalizedMessage());
				LogFileUtils.writeLog("生成证书 ---- 异常：" + e.getLocalizedMessage());
			}
		}
		return certificate;
	}

	/**
	 * 保存密码
	 * 
	 * @param mContext
	 * @param user
	 * @param sp
	 */
	public String saveKeyPassTofile(Context mContext, String user, String sp) {
		// Instance method, unlike the rest of this class, so a CAUtils object is needed to call
		// it.
		return CertFileUtil.saveCertPassFile(mContext, user, sp);
	}

	/**
	 * 读取文件密码
	 * 
	 * @param mContext
	 * @param user
	 * @return
	 */
	public String readKeyPassFromfile(Context mContext, String user) {
		return CertFileUtil.readCertPassFile(mContext, user);
	}

	/**
	 * 用私钥 将 data 进行加密
	 * 
	 * @param data
	 * @param privateKey
	 * @return
	 * @throws Exception
	 */
	public static String signByPrivateKey(String data, PrivateKey privateKey) throws Exception {
		// A single RSA cipher operation, not a Signature: the input must fit in one block for the
		// key size, or doFinal throws. The result is base64 with line breaks.
		Cipher cipher = Cipher.getInstance(SIGN_TYPE);
		cipher.init(Cipher.ENCRYPT_MODE, privateKey);
		return Base64.encodeToString(cipher.doFinal(data.getBytes()), Base64.DEFAULT);
	}

	/**
	 * 用私钥 将 data 进行加密
	 * 
	 * @param data
	 * @param privateKey
	 * @return
	 * @throws Exception
	 */
	public static String signByPrivateKey(String data, String privateKey) throws Exception {
		// The string must be base64 of a PKCS#8 encoded private key.
		return signByPrivateKey(data, getPrivateKey(Base64.decode(privateKey, Base64.DEFAULT)));
	}

	/**
	 * 用私钥 将 data 进行解密
	 * 
	 * @param data
	 * @param privateKey
	 * @return
	 * @throws Exception
	 */
	public static String decryptByPrivateKey(byte[] data, PrivateKey privateKey) throws Exception {
		Cipher cipher = Cipher.getInstance(SIGN_TYPE);
		cipher.init(Cipher.DECRYPT_MODE, privateKey);
		byte[] textDecrypted = cipher.doFinal(data);
		// Bytes are turned back into text with the platform default charset, matching the
		// getBytes() used when encrypting.
		return new String(textDecrypted);
	}

	/**
	 * 用私钥 将 data 进行解密
	 * 
	 * @param data
	 * @param privateKey
	 * @return
	 * @throws Exception
	 */
	public static String decryptByPrivateKey(byte[] data, String privateKey) throws Exception {
		return decryptByPrivateKey(data, getPrivateKey(Base64.decode(privateKey, Base64.DEFAULT)));
	}

	/**
	 * 用公钥 将 data 进行加密
	 * 
	 * @param data
	 * @param publicKey
	 * @return
	 * @throws Exception
	 */
	public static String signByPublicKey(String data, PublicKey publicKey) throws Exception {
		Cipher cipher = Cipher.getInstance(SIGN_TYPE);
		cipher.init(Cipher.ENCRYPT_MODE, publicKey);
		return Base64.encodeToString(cipher.doFinal(data.getBytes()), Base64.DEFAULT);
	}

	/**
	 * 用公钥 将 data 进行加密
	 * 
	 * @param data
	 * @param publicKey
	 * @return
	 * @throws Exception
	 */
	public static String signByPublicKey(String data, String publicKey) throws Exception {
		// The string must be base64 of an X.509 SubjectPublicKeyInfo public key.
		return signByPublicKey(data, getPublicKey(Base64.decode(publicKey, Base64.DEFAULT)));
	}

	/**
	 * 用公钥 将 data 进行解密
	 * 
	 * @param data
	 * @param publicKey
	 * @return
	 * @throws Exception
	 */
	public static String decryptByPublicKey(byte[] data, PublicKey publicKey) throws Exception {
		// Inverse of signByPrivateKey. checkCertByKeyStore uses it to recover the fixed text.
		Cipher cipher = Cipher.getInstance(SIGN_TYPE);
		cipher.init(Cipher.DECRYPT_MODE, publicKey);
		byte[] textDecrypted = cipher.doFinal(data);
		return new String(textDecrypted);
	}

	/**
	 * 用公钥 将 data 进行解密(String)
	 * 
	 * @param data
	 * @param publicKey
	 * @return
	 * @throws Exception
	 */
	public static String decryptByPublicKey(byte[] data, String publicKey) throws Exception {
		return decryptByPublicKey(data, getPublicKey(Base64.decode(publicKey, Base64.DEFAULT)));
	}

	/****************************** 私钥/公钥 ************************/
	/**
	 * 获得公钥
	 * 
	 * @param key
	 * @return
	 * @throws NoSuchAlgorithmException
	 * @throws InvalidKeySpecException
	 */
	public static PublicKey getPublicKey(byte[] key) throws NoSuchAlgorithmException, InvalidKeySpecException {
		X509EncodedKeySpec keySpec = new X509EncodedKeySpec(key);
		// Uses the default provider, while createCSR and the keystores ask for BC explicitly.
		KeyFactory keyFactory = KeyFactory.getInstance("RSA");
		return keyFactory.generatePublic(keySpec);
	}

	/**
	 * 获得私钥
	 * 
	 * @param key
	 * @return
	 * @throws NoSuchAlgorithmException
	 * @throws InvalidKeySpecException
	 */
	public static PrivateKey getPrivateKey(byte[] key) throws NoSuchAlgorithmException, InvalidKeySpecException {
		PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(key);
		KeyFactory keyFactory = KeyFactory.getInstance("RSA");
		return keyFactory.generatePrivate(keySpec);
	}

	/**
	 * 生成 RSA 公钥和 私钥
	 * 
	 * @param keySize
	 * @return
	 */
	public static KeyPair generateRSAKeyPair(int keySize) {
		KeyPair kp = null;
		try {
			KeyPairGenerator kpg = KeyPairGenerator.getInstance("RSA");
			// keySize sets the modulus length; createCSR passes DEFAULT_KEY_SIZE. Returns null
			// only when RSA is unavailable.
			kpg.initialize(keySize, new SecureRandom());
			kp = kpg.generateKeyPair();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return kp;
	}

	/**
	 * 获取用户证书
	 * 
	 * @param mContext
	 * @param sn
	 * @return
	 */
	public static X509Certificate getUserCertificate(Context mContext, String sn) {
		// A null chain makes the length access throw. Callers in this file either catch that or,
		// like checkSign, let it propagate.
		Certificate[] listCert = GetCertificationFromCertStore(mContext, sn);
		X509Certificate userCert = null;
		// The leaf is the first certificate whose subject is no certificate's issuer. For [root,
		// intermediate, leaf], root issues itself and intermediate, and intermediate issues leaf.
		// Only leaf's subject matches no issuer, so it is returned regardless of its position.
		for (int i = 0; i < listCert.length; i++) {
			userCert = (X509Certificate) listCert[i];
			Principal subjectDN = userCert.getSubjectDN();
			int count = 0;
			for (int j = 0; j < listCert.length; j++) {
				X509Certificate caCert = (X509Certificate) listCert[j];
				Principal issuerDN = caCert.getIssuerDN();
				if (subjectDN.equals(issuerDN)) {
					count++;
				}
			}
			if (count == 0) {
				return userCert;
			}
		}
		// Null when every certificate issued some other one, e.g. a chain of one self-signed
		// certificate.
		return null;
	}

	/**
	 * Applies the same leaf rule as getUserCertificate, but to a chain string before it is stored.
	 * Any parsing error returns null.
	 */
	public static X509Certificate getUserCertificateByP7(Context mContext, String caChainStr) {
		X509Certificate userCert = null;
		try {
			Collection<Certificate> listCert = CertUtil.convB64Str2Certs(caChainStr);
			for (Iterator<Certificate> iter = listCert.iterator(); iter.hasNext();) {
				userCert = (X509Certificate) iter.next();
				Principal subjectDN = userCert.getSubjectDN();
				Log.i("tag", "证书信息----getSubjectDN:" + userCert.getSubjectDN() + "---getIssuerDN:"
						+ userCert.getIssuerDN() + "-----sn:" + userCert.getSerialNumber());
				int count = 0;
				for (Iterator<Certificate> it = listCert.iterator(); it.hasNext();) {
					X509Certificate caCert = (X509Certificate) it.next();
					Principal issuerDN = caCert.getIssuerDN();
					if (subjectDN.equals(issuerDN)) {
						count++;
					}
				}
				if (count == 0) {
					Log.i("tag",
							"用户证书信息----getSubjectDN:" + userCert.getSubjectDN() + "---getIssuerDN:"
									+ userCert.getIssuerDN() + "-----sn:" + userCert.getSerialNumber());
					LogFileUtils.writeLog("用户证书信息----getSubjectDN:" + userCert.getSubjectDN() + "---getIssuerDN:"
							+ userCert.getIssuerDN() + "-----sn:" + userCert.getSerialNumber());
					return userCert;
				}
			}
		} catch (Exception e) {
			Log.i("tag", "通过P7证书链获取用户证书------出错");
			LogFileUtils.writeLog("通过P7证书链获取用户证书------出错");
		}
		return null;
	}

	/**
	 * 获取证书sn号
	 * 
	 * @param mContext
	 * @param userCert
	 * @return
	 */
	public static String getUserCertificateSN(Context mContext, X509Certificate userCert) {
		String sn = "";
		if (userCert != null) {
			// The serial number in decimal; an absent certificate gives the empty string.
			sn = userCert.getSerialNumber().toString();
		}
		return sn;
	}

	/**
	 * 数字签名,签名算法采用SHA1withRSA,java实现
	 * 
	 * @param data
	 * @param privateKey
	 * @param charsetname
	 * @return
	 * @throws Exception
	 */
	public static byte[] signBySignature(byte[] data, PrivateKey privateKey, String charsetname) throws Exception {
		String signStyle = "";
		// The third argument is used as the Signature algorithm name, not as a charset. Null or
		// empty selects SHA1withRSA.
		if (charsetname == null || charsetname.equals("")) {
			signStyle = "SHA1withRSA";
		} else {
			signStyle = charsetname;
		}
		java.security.Signature signature = Signature.getInstance(signStyle);
		signature.initSign(privateKey);
		signature.update(data);
		return signature.sign();
	}

	/**
	 * java数字签名验证,签名算法采用SHA1withRSA
	 * 
	 * @param data
	 * @param sign
	 * @param publicKey
	 * @param charsetname
	 * @return
	 * @throws Exception
	 */
	public static boolean decryptBySignature(byte[] data, byte[] sign, PublicKey publicKey, String charsetname)
			throws Exception {
		String signStyle = "";
		// Same algorithm rule as signBySignature. Returns the verification result rather than
		// decrypting anything.
		if (charsetname == null || charsetname.equals("")) {
			signStyle = "SHA1withRSA";
		} else {
			signStyle = charsetname;
		}
		java.security.Signature signature = java.security.Signature.getInstance(signStyle);
		signature.initVerify(publicKey);
		signature.update(data);
		return signature.verify(sign);
	}
}
