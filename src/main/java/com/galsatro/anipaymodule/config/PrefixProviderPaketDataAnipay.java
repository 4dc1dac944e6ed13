/*
 * Maps four-digit mobile number prefixes to data-package provider entries, built once in the
 * constructor and read through getPrefixProvider. getInstance lazily creates a shared instance on
 * its first call and returns it afterwards, but the constructor is public, so other instances with
 * their own map can also be made. The table covers 21 prefixes in four groups; any other prefix,
 * including the XL, Axis and Smartfren ranges found in the pulsa table, has no entry here.
 */
package com.galsatro.anipaymodule.config;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PrefixProviderPaketDataAnipay implements Serializable {
    /**
     * Keyed by the exact four-character prefix string; filled only by the constructor, and no
     * shown method changes it afterwards.
     */
    private Map<String, PrefixAnipayBean> map = new HashMap<>();

    private static PrefixProviderPaketDataAnipay instance;
    private static List<PrefixAnipayBean> listCode;

    /**
     * Creates the instance on the first call only; later calls return that same object with its
     * map already filled.
     */
    public static PrefixProviderPaketDataAnipay getInstance() {
        if (instance == null) {
            instance = new PrefixProviderPaketDataAnipay();
        }
        return instance;
    }

    public PrefixProviderPaketDataAnipay() {
        //isat mentari
        map.put("0856", new PrefixAnipayBean("0856","IM3","INDOSAT DATA","ISATDATA"));
        map.put("0857", new PrefixAnipayBean("0857","IM3","INDOSAT DATA","ISATDATA"));
        map.put("0858", new PrefixAnipayBean("0858","MENTARI","INDOSAT DATA","ISATDATA"));
        map.put("0855", new PrefixAnipayBean("0855","MENTARI","INDOSAT DATA","ISATDATA"));
        map.put("0814", new PrefixAnipayBean("0814","MENTARI","INDOSAT DATA","ISATDATA"));
        map.put("0815", new PrefixAnipayBean("0815","MENTARI","INDOSAT DATA","ISATDATA"));
        map.put("0816", new PrefixAnipayBean("0816","MENTARI","INDOSAT DATA","ISATDATA"));
        //trivenia
        map.put("0896", new PrefixAnipayBean("0896","TRI","TRI DATA","TRIDATA"));
        map.put("0897", new PrefixAnipayBean("0897","TRI","TRI DATA","TRIDATA"));
        map.put("0898", new PrefixAnipayBean("0898","TRI","TRI DATA","TRIDATA"));
        map.put("0899", new PrefixAnipayBean("0899","TRI","TRI DATA","TRIDATA"));
        map.put("0895", new PrefixAnipayBean("0895","TRI","TRI DATA","TRIDATA"));
        //tselsimpati
        map.put("0811", new PrefixAnipayBean("0811","SIMPATI","TELKOMSEL DATA","TSELDATA"));
        map.put("0812", new PrefixAnipayBean("0812","SIMPATI","TELKOMSEL DATA","TSELDATA"));
        map.put("0813", new PrefixAnipayBean("0813","SIMPATI","TELKOMSEL DATA","TSELDATA"));
        map.put("0821", new PrefixAnipayBean("0821","SIMPATI","TELKOMSEL DATA","TSELDATA"));
        map.put("0822", new PrefixAnipayBean("0822","SIMPATI","TELKOMSEL DATA","TSELDATA"));
        //tselas
        map.put("0823", new PrefixAnipayBean("0823","AS","TELKOMSEL DATA","TSELDATA"));
        map.put("0851", new PrefixAnipayBean("0851","AS","TELKOMSEL DATA","TSELDATA"));
        map.put("0852", new PrefixAnipayBean("0852","AS","TELKOMSEL DATA","TSELDATA"));
        map.put("0853", new PrefixAnipayBean("0853","AS","TELKOMSEL DATA","TSELDATA"));

    }

    /**
     * Returns the entry for an exact key: "0823" yields the AS, TELKOMSEL DATA, TSELDATA entry,
     * while an unlisted prefix or a longer string such as a full phone number gives null, so
     * callers must handle null.
     */
    public PrefixAnipayBean getPrefixProvider(String code) {
            return map.get(code);
    }
}
