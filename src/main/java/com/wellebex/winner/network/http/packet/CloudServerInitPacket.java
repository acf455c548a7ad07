/*
 * Obtains a cloud access token in two chained asynchronous HTTP steps. init calls requestHashMac,
 * which GETs the hashmac endpoint, stores hash_value and hash_key, then calls requestToken.
 * requestToken signs "appKey:appSecret" with HMAC-SHA256 keyed by hash_value, Base64-encodes the
 * hex digest, and POSTs it with hash_key, the app key and the grant type to the token endpoint.
 * The access_token from that reply goes to the listener, so setListener must be called before init
 * for the token to arrive. A failed request or an unsuccessful response ends the chain without
 * calling the listener.
 */
package com.wellebex.winner.network.http.packet;

import android.util.Base64;

import com.alibaba.fastjson.JSONObject;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.network.http.OkHttpUtils;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class CloudServerInitPacket {
    public static final String APP_KEY = "app_key";
    public static final String APP_SECRET = "app_secret";
    /**
     * Key, secret and base URL are read from the app's parameter config when the instance is
     * constructed, so that config must be loaded before this object is created.
     */
    private String companyAppKey = WinnerApplication.getInstance().getParamConfig().getValue("securities_company_appkey");
    private String companyAppSecret = WinnerApplication.getInstance().getParamConfig().getValue("securities_company_appsecret");
    public String cloudServerUrl = WinnerApplication.getInstance().getParamConfig().getValue("cloud_server_url");
    /**
     * Both endpoint URLs are built once, at field initialisation, from the value cloudServerUrl
     * has at that point; assigning cloudServerUrl later does not change them.
     */
    private String tokenUrl = cloudServerUrl + "/token";
    private String hashMacUrl = cloudServerUrl + "/hashmac";
    /**
     * hashValue and hashKey are filled in by the hashmac reply; requestToken uses hashValue as the
     * HMAC key, so calling it first makes hashValue.getBytes() throw inside its try, and the
     * digest parameter stays "".
     */
    public String hashValue;
    public String hashKey;
    private CloudToken token;
    CloudServerListener listener;

    public void init() {
        requestHashMac();
    }

    /**
     * Returns the MAC as lowercase hex, so a 32-byte HMAC-SHA256 result becomes 64 characters;
     * returns null if the algorithm is unavailable or the key is rejected.
     */
    public static String hmacSha256(byte[] data, byte[] key) {
        try {
            SecretKeySpec signingKey = new SecretKeySpec(key, "HmacSHA256");
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(signingKey);
            return toHex(mac.doFinal(data));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Writes two hex digits per byte; a null array yields "".
     */
    public static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; bytes != null && i < bytes.length; i++) {
            // Masking with 0xFF stops sign extension, so byte -1 becomes "ff" rather than
            // "ffffffff".
            String s = Integer.toHexString(bytes[i] & 0xFF);
            // Pads single-digit values, so byte 10 gives "0a" and every byte keeps a fixed width
            // of two characters.
            if (s.length() == 1) {
                sb.append('0');
            }
            sb.append(s);
        }
        return sb.toString();
    }

    public interface CloudServerListener {
        void onTokenReceived(String token);
    }

    public static class CloudToken {
        public String access_token;
        public String token_type;
        public long expires_in;
        public String refresh_token;
        public String scope;
    }

    public static class HashValue {
        public String hash_value;
        public String hash_key;
    }


    public void requestHashMac() {
        OkHttpUtils.get(hashMacUrl, null, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Only a successful response is parsed and chained into the token request; the
                // response is closed on both paths.
                if (response.isSuccessful()) {
                    try {
                        JSONObject json = JSONObject.parseObject(response.body().string());
                        hashValue = json.getString("hash_value");
                        hashKey = json.getString("hash_key");
                        // Starting the token request from this callback guarantees hashValue and
                        // hashKey are set before requestToken reads them.
                        requestToken();
                    } catch (Exception ignore) {
                    }
                }
                response.close();
            }
        });
    }

    public void encodeUrlParam(String text) {
        text.replace("%", "%25");
        text.replace(" ", "%20");
        text.replace("+", "%2B");
        text.replace("/", "%2F");
        text.replace("?", "%3F");
        text.replace("#", "%23");
        text.replace("&", "%26");
        text.replace("=", "%3D");
    }

    public void requestToken() {
        String digest = "";
        try {
            // The data signed is "appKey:appSecret" and the key is the server-supplied hash_value.
            digest = hmacSha256((companyAppKey + ":" + companyAppSecret).getBytes(), hashValue.getBytes());
            // Base64 encodes the bytes of the hex text, not the raw MAC, so 64 hex characters
            // become 88 Base64 characters; NO_WRAP keeps the result on one line.
            digest = Base64.encodeToString(digest.getBytes(), Base64.NO_WRAP);
            encodeUrlParam(digest);
        } catch (Exception ignore) {
        }

        Map<String, String> params = new HashMap<String, String>(5);
        // The server receives hash_key back alongside the digest and the app key.
        params.put("digest", digest);
        params.put("hash_key", hashKey);
        params.put(APP_KEY, companyAppKey);
        params.put("grant_type", "CLIENT_CREDENTIALS");
        OkHttpUtils.post(tokenUrl, params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    try {
                        JSONObject json = JSONObject.parseObject(response.body().string());
                        // fastjson's getString gives null when access_token is absent, and that
                        // null is passed to the listener unchanged.
                        String tokenStr = json.getString("access_token");
                        if (listener != null) {
                            listener.onTokenReceived(tokenStr);
                        }
                    } catch (Exception ignore) {
                    }
                }
                response.close();
            }
        });
    }

    public void setListener(CloudServerListener listener) {
        this.listener = listener;
    }
}
