/*
 * Wraps JCA signing and X.509 chain verification around certificates decoded from Base64 or PEM
 * text. sign produces a raw signature with a private key. verify decodes a certificate collection
 * and checks each certificate against its issuer found in the same collection. It then walks from
 * the user (leaf) certificate up to a self-issued certificate, which must equal trustRootCA, and
 * finally checks the signature and the leaf's expiry. The decode helpers share one lazily created
 * CertificateFactory bound to the "BC" provider.
 */
package com.wellebex.obmbase.util;

import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.security.Principal;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.PublicKey;
import java.security.Security;
import java.security.Signature;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

public class CertUtil {

    /**
     * Created on the first call to convBin2Cert or convBin2Certs and reused by both after that.
     */
    private static CertificateFactory cf = null;
    /**
     * Resolved once when the class loads, from whatever provider is registered under "BC" at that
     * moment.
     */
    private static Provider provBC = Security.getProvider("BC");

    /**
     * 使用私钥进行签名
     *
     * @param src 原始数据
     * @param priK 私钥
     * @param signAlg 算法
     * @return 返回数据为二进制格式
     * @throws Exception 任何异常
     */
    public static byte[] sign(byte[] src, PrivateKey priK, String signAlg)
            throws Exception {
        // verify falls back to the same default, so a signature made with a null or empty
        // algorithm verifies with a null or empty algorithm too.
        if (signAlg == null || signAlg.equals("")) {
            signAlg = "SHA1withRSA";
        }
        Signature sig = Signature.getInstance(signAlg);
        sig.initSign(priK);
        sig.update(src);
        return sig.sign();
    }

    /**
     * <p>
     * 验证证书链和原文的签名 数据是以普通java二进制形式存储的
     * </p>
     *
     * @param src 原始数据
     * @param sign 签名数据
     * @param certsB64Str 证书链Base64字符串
     * @param trustRootCA 受信根证书
     * @param signAlg 算法
     * @throws Exception
     */
    public static boolean verify(byte[] src, byte[] sign, String certsB64Str,
                                 X509Certificate trustRootCA, String signAlg) throws Exception {

        if (signAlg == null || signAlg.equals("")) {
            signAlg = "SHA1withRSA";
        }

        // The whole chain arrives as one Base64 string, and the rest of the method searches only
        // this collection.
        Collection<Certificate> certs = convB64Str2Certs(certsB64Str);

        // First pass: every certificate must be signed by its issuer from the collection;
        // cert.verify throws on a bad signature, which aborts verify with an exception rather than
        // returning false.
        Iterator<Certificate> it = certs.iterator();
        while (it.hasNext()) {
            X509Certificate cert = (X509Certificate) it.next();
            Principal issuer = cert.getIssuerDN();
            Principal subject = cert.getSubjectDN();
            PublicKey pubK = cert.getPublicKey();

            Log.i("TAG", "verify ----issuerDN ：" + issuer + "------subjectDN:"
                    + subject + "----sn:" + cert.getSerialNumber());

            // A certificate whose issuer equals its subject is checked with its own public key.
            if (issuer.equals(subject)) {
                // 说明是根证书进行自验证
                cert.verify(pubK);
                continue;
            }
            // Flag "1" matches on subject DN, and the first certificate whose subject equals this
            // issuer is used.
            X509Certificate tmp = getCert(certs, issuer, "1");
            if (tmp == null) {
                // 说明证书链不完整
                throw new RuntimeException("证书链不完整");
            }
            // 签发者证书须为CA证书（受信根证书除外）
            if (!tmp.equals(trustRootCA) && tmp.getBasicConstraints() < 0) {
                // getBasicConstraints returns -1 for a non-CA certificate, so this rejects a
                // non-CA issuer unless it is trustRootCA itself.
                throw new RuntimeException("签发者证书不是CA证书");
            }
            // 使用其签发者证书进行验证
            cert.verify(tmp.getPublicKey());
        }
        // 进行签名验证
        Signature verfySign = Signature.getInstance(signAlg);
        // The leaf is the certificate whose subject is nobody's issuer in the collection.
        X509Certificate userCert = getUserCert(certs);
        // 用户证书须沿证书链追溯到受信根证书
        X509Certificate current = userCert;
        boolean anchored = false;
        // The loop is bounded by the collection size. Example with leaf, intermediate and root:
        // i=0 moves from leaf to intermediate, i=1 moves to root, i=2 finds root self-issued and
        // compares it with trustRootCA.
        for (int i = 0; i < certs.size() && current != null; i++) {
            if (current.getIssuerDN().equals(current.getSubjectDN())) {
                anchored = current.equals(trustRootCA);
                break;
            }
            current = getCert(certs, current.getIssuerDN(), "1");
        }
        // This also fires when getUserCert returned null or an issuer lookup found nothing,
        // because current becomes null before any self-issued certificate is reached.
        if (!anchored) {
            throw new RuntimeException("证书链根证书不受信");
        }
        verfySign.initVerify(userCert.getPublicKey());
        verfySign.update(src);
        // A valid signature still yields false once the user certificate's notAfter lies before
        // the current time.
        return (verfySign.verify(sign) && (userCert.getNotAfter()
                .compareTo(new Date()) >= 0));
    }

    /**
     * 在证书集合中查询SubjectDN或者IssuerDN为subject的证书，找到返回，否则返回null
     *
     * @param certs 证书集合
     * @param subject 证书的SubjectDN
     * @param flag 1代表的是subject,2表示issuer
     */
    private static X509Certificate getCert(Collection<Certificate> certs,
                                           Principal subject, String flag) {
        // Linear scan returning the first match, so duplicate DNs resolve to whichever comes first
        // in iteration order.
        for (Iterator<Certificate> iter = certs.iterator(); iter.hasNext(); ) {
            X509Certificate cert = (X509Certificate) iter.next();
            if ("1".equals(flag)) {
                if (subject.equals(cert.getSubjectDN())) {
                    return cert;
                }
            } else {
                if (subject.equals(cert.getIssuerDN())) {
                    return cert;
                }
            }
        }
        return null;
    }

    /**
     * 得到证书集合中的用户证书
     *
     * @param certs 需要查找的证书列表
     * @return 用户证书
     */
    private static X509Certificate getUserCert(Collection<Certificate> certs) {
        X509Certificate tmp;
        Iterator<Certificate> iter = certs.iterator();
        while (iter.hasNext()) {
            tmp = (X509Certificate) iter.next();
            // Flag "2" searches by issuer. A certificate is chosen when no certificate names it as
            // issuer; a self-issued root names itself, so it is never chosen this way.
            if (getCert(certs, tmp.getSubjectDN(), "2") == null) {
                return tmp;
            }
        }
        return null;
    }

    /**
     * <p>
     * 从Base64字符串来生成证书对象
     * </p>
     *
     * @param b64 证书的Base64字符串
     * @return 证书对象
     * @throws CertificateException
     */
    public static X509Certificate convB64Str2Cert(String b64)
            throws CertificateException {
        // PEM armor and CR/LF are stripped so that PEM text and bare Base64 both decode to the
        // same DER bytes.
        b64 = b64.replaceAll("-----BEGIN CERTIFICATE-----", "");
        b64 = b64.replaceAll("-----END CERTIFICATE-----", "");
        b64 = b64.replaceAll("\r", "");
        b64 = b64.replaceAll("\n", "");
        byte[] derBin = Base64.decode(b64, Base64.DEFAULT);
        return convBin2Cert(derBin);
    }

    /**
     * <p>
     * 从二进制的证书流来生成证书对象
     * </p>
     *
     * @param derBin 证书二进制流
     * @return 证书对象
     * @throws CertificateException
     */
    public static X509Certificate convBin2Cert(byte[] derBin)
            throws CertificateException {
        try {
            // Lazy creation here relies on provBC resolved at class load.
            if (cf == null) {
                cf = CertificateFactory.getInstance("X.509", provBC);
            }
            ByteArrayInputStream inStream = new ByteArrayInputStream(derBin);
            X509Certificate cert = (X509Certificate) cf
                    .generateCertificate(inStream);
            return cert;
        } catch (CertificateException e) {
            throw e;
        }
    }

    /**
     * <p>
     * 从Base64字符串来生成证书对象集合
     * </p>
     *
     * @param b64 证书链Base64字符串
     * @return 证书对象集合
     * @throws CertificateException
     */
    public static Collection<Certificate> convB64Str2Certs(String b64)
            throws CertificateException {
        // Same cleanup as convB64Str2Cert; several concatenated PEM blocks collapse into one
        // Base64 run before decoding.
        b64 = b64.replaceAll("-----BEGIN CERTIFICATE-----", "");
        b64 = b64.replaceAll("-----END CERTIFICATE-----", "");
        b64 = b64.replaceAll("\r", "");
        b64 = b64.replaceAll("\n", "");
        byte[] derBin = android.util.Base64.decode(b64, Base64.DEFAULT);
        return convBin2Certs(derBin);
    }

    /**
     * <p>
     * 从二进制的证书链流来生成证书对象集合
     * </p>
     *
     * @param derBin 证书链二进制流
     * @return 证书对象集合
     * @throws CertificateException
     */
    public static Collection<Certificate> convBin2Certs(byte[] derBin)
            throws CertificateException {
        try {
            if (cf == null) {
                cf = CertificateFactory.getInstance("X.509", provBC);
            }
            ByteArrayInputStream inStream = new ByteArrayInputStream(derBin);
            // generateCertificates returns all certificates found in the stream, and the cast
            // narrows its wildcard collection type.
            return (Collection<Certificate>) cf.generateCertificates(inStream);
        } catch (CertificateException e) {
            throw e;
        }
    }
}
