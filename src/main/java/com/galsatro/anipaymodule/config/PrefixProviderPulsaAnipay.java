/*
 * Maps four-digit mobile number prefixes to pulsa provider entries, each holding the prefix, an
 * uppercase code and a lowercase name. The private constructor fills the table once, and
 * getInstance is the only way to get an object, creating it lazily on the first call and returning
 * the same one afterwards. Lookups through getPrefixProvider need the key to be exactly the
 * four-character prefix. The table lists 38 prefixes in seven groups, more than the data-package
 * table, which has no XL, Axis or Smartfren entries.
 */
package com.galsatro.anipaymodule.config;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class PrefixProviderPulsaAnipay implements Serializable {
    /**
     * Filled once in the constructor; every key is a four-character string starting with "08".
     */
    private Map<String, PrefixAnipayBean> map = new HashMap<>();

    private static PrefixProviderPulsaAnipay instance;

    /**
     * Returns the single shared instance, building it and its map on the first call.
     */
    public static PrefixProviderPulsaAnipay getInstance() {
        if (instance == null) {
            instance = new PrefixProviderPulsaAnipay();
        }
        return instance;
    }


    /**
     * Lookup is by exact key: "0878" returns the XL entry named "xl", while a full number such as
     * "087812345678" or an unlisted prefix returns null.
     */
    public PrefixAnipayBean getPrefixProvider(String number) {
        return map.get(number);
    }


    /**
     * Private, so instances come only from getInstance; several prefixes share one group, for
     * example 0814, 0815, 0816, 0855 and 0858 all map to MENTARI.
     */
    private PrefixProviderPulsaAnipay() {
        //isat mentari
        map.put("0856", new PrefixAnipayBean("0856", "IM3", "im3"));
        map.put("0857", new PrefixAnipayBean("0857", "IM3", "im3"));
        map.put("0858", new PrefixAnipayBean("0858", "MENTARI", "mentari"));
        map.put("0855", new PrefixAnipayBean("0855", "MENTARI", "mentari"));
        map.put("0814", new PrefixAnipayBean("0814", "MENTARI", "mentari"));
        map.put("0815", new PrefixAnipayBean("0815", "MENTARI", "mentari"));
        map.put("0816", new PrefixAnipayBean("0816", "MENTARI", "mentari"));
        //trivenia
        map.put("0896", new PrefixAnipayBean("0896", "TRI", "tri"));
        map.put("0897", new PrefixAnipayBean("0897", "TRI", "tri"));
        map.put("0898", new PrefixAnipayBean("0898", "TRI", "tri"));
        map.put("0899", new PrefixAnipayBean("0899", "TRI", "tri"));
        map.put("0895", new PrefixAnipayBean("0895", "TRI", "tri"));
        //tselsimpati
        map.put("0811", new PrefixAnipayBean("0811", "SIMPATI", "simpati"));
        map.put("0812", new PrefixAnipayBean("0812", "SIMPATI", "simpati"));
        map.put("0813", new PrefixAnipayBean("0813", "SIMPATI", "simpati"));
        map.put("0821", new PrefixAnipayBean("0821", "SIMPATI", "simpati"));
        map.put("0822", new PrefixAnipayBean("0822", "SIMPATI", "simpati"));
        //tselas
        map.put("0823", new PrefixAnipayBean("0823", "AS", "kartu as"));
        map.put("0851", new PrefixAnipayBean("0851", "AS", "kartu as"));
        map.put("0852", new PrefixAnipayBean("0852", "AS", "kartu as"));
        map.put("0853", new PrefixAnipayBean("0853", "AS", "kartu as"));
        //xl
        map.put("0817", new PrefixAnipayBean("0817", "XL", "xl"));
        map.put("0818", new PrefixAnipayBean("0818", "XL", "xl"));
        map.put("0819", new PrefixAnipayBean("0819", "XL", "xl"));
        map.put("0859", new PrefixAnipayBean("0859", "XL", "xl"));
        map.put("0877", new PrefixAnipayBean("0877", "XL", "xl"));
        map.put("0878", new PrefixAnipayBean("0878", "XL", "xl"));
        //axis
        map.put("0838", new PrefixAnipayBean("0838", "AXIS", "axis"));
        map.put("0831", new PrefixAnipayBean("0831", "AXIS", "axis"));
        map.put("0832", new PrefixAnipayBean("0832", "AXIS", "axis"));
        map.put("0833", new PrefixAnipayBean("0833", "AXIS", "axis"));
        //smartfren
        map.put("0881", new PrefixAnipayBean("0881", "SMART", "smartfren"));
        map.put("0882", new PrefixAnipayBean("0882", "SMART", "smartfren"));
        map.put("0883", new PrefixAnipayBean("0883", "SMART", "smartfren"));
        map.put("0884", new PrefixAnipayBean("0884", "SMART", "smartfren"));
        map.put("0887", new PrefixAnipayBean("0887", "SMART", "smartfren"));
        map.put("0888", new PrefixAnipayBean("0888", "SMART", "smartfren"));
        map.put("0889", new PrefixAnipayBean("0889", "SMART", "smartfren"));
    }






}
