package com.galsatro.anipaymodule.config;

import java.io.Serializable;

/**
 * What a four-digit phone prefix tells: the card brand (provider), a second name (the pulsa label,
 * or the data package group's name) and, for data packages, the product code.
 */
public class PrefixAnipayBean implements Serializable {
    private String prefix;
    private String provider;
    private String provider2;
    private String product;

    public PrefixAnipayBean(String prefix, String provider, String provider2) {
        this.prefix = prefix;
        this.provider = provider;
        this.provider2 = provider2;
    }

    public PrefixAnipayBean(String prefix, String provider, String provider2, String product) {
        this(prefix, provider, provider2);
        this.product = product;
    }

    public String getProvider() {
        return provider;
    }

    public String getProvider2() {
        return provider2;
    }

    public String getProduct() {
        return product;
    }
}
