package com.galsatro.anipaymodule.utility.encrypt;

import com.galsatro.anipaymodule.pojos.anipay.RequestTrx;
import com.google.gson.Gson;

/**
 * Puts a request body into its envelope and takes a reply body out of one.
 */
public class ReqUtils {

    public static RequestTrx requestTrx(Object pojo, String procode, String key) {
        RequestTrx requestTrx = new RequestTrx();
        requestTrx.setData(CryptoHash.encryptData(new Gson().toJson(pojo), procode, key).replaceAll("\n", ""));
        requestTrx.setMethod(procode);
        return requestTrx;
    }

    /**
     * Gives null when the data is missing or can't be opened with this procode and key.
     */
    public static <T> T responseTrx(String data, String procode, String key, Class<T> cls) {
        try {
            return new Gson().fromJson(CryptoHash.decryptData(data, procode, key), cls);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
