/*
 * Elliptic-curve helpers built on Bouncy Castle's low-level API: generating a key pair over given
 * domain parameters, working out coordinate size and building a public key from hex coordinates.
 */
package com.wellebex.jresplus.security.gm.sm2;

import java.math.BigInteger;
import java.security.SecureRandom;

import org.bouncycastle.crypto.AsymmetricCipherKeyPair;
import org.bouncycastle.crypto.generators.ECKeyPairGenerator;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECKeyGenerationParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.math.ec.ECCurve;

/**
 * 椭圆曲线密钥工具
 */
public class BCECUtil {

    public static AsymmetricCipherKeyPair generateKeyPairParameter(ECDomainParameters domainParameters, SecureRandom random) {
        ECKeyPairGenerator generator = new ECKeyPairGenerator();
        generator.init(new ECKeyGenerationParameters(domainParameters, random));
        // Each call produces a new random private value and its matching public point.
        return generator.generateKeyPair();
    }

    /** 曲线坐标的字节长度 */
    public static int getCurveLength(ECDomainParameters domainParams) {
        // Rounds the field's bit count up to whole bytes: a 256-bit field gives (256+7)/8 = 32,
        // and a 521-bit field gives 66.
        return (domainParams.getCurve().getFieldSize() + 7) / 8;
    }

    /** 由大端十六进制的X、Y坐标构造公钥 */
    public static ECPublicKeyParameters createECPublicKeyParameters(String xHex, String yHex, ECCurve curve,
                                                                    ECDomainParameters domainParameters) {
        // Hex strings are read as positive big-endian numbers; non-hex text makes BigInteger throw
        // NumberFormatException.
        return new ECPublicKeyParameters(curve.createPoint(new BigInteger(xHex, 16), new BigInteger(yHex, 16)),
                domainParameters);
    }
}
