package com.galsatro.anipaymodule.bean;

import com.google.i18n.phonenumbers.PhoneNumberUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * A country: its ISO code in lower case ("id"), its name and its calling code ("62", empty when it
 * has none). Two beans with the same code are the same country.
 */
public class KodeNegaraAnipayBean implements Serializable {
    private String nameCode;
    private String name;
    private String phoneCode;

    public KodeNegaraAnipayBean(String nameCode, String name) {
        this.nameCode = nameCode;
        this.name = name;
        int code = PhoneNumberUtil.getInstance().getCountryCodeForRegion(nameCode.toUpperCase(Locale.ROOT));
        this.phoneCode = code == 0 ? "" : String.valueOf(code);
    }

    public String getNameCode() {
        return nameCode;
    }

    public String getName() {
        return name;
    }

    public String getPhoneCode() {
        return phoneCode;
    }

    /**
     * Every country, named in the device's language and sorted by name. Each call gives a new
     * list, since the pickers clear theirs while filtering.
     */
    public static List<KodeNegaraAnipayBean> getNegaraList() {
        List<KodeNegaraAnipayBean> list = new ArrayList<>();
        for (String iso : Locale.getISOCountries()) {
            list.add(new KodeNegaraAnipayBean(iso.toLowerCase(Locale.ROOT), new Locale("", iso).getDisplayCountry()));
        }
        Collections.sort(list, (a, b) -> a.name.compareToIgnoreCase(b.name));
        return list;
    }

    /**
     * The countries that have a calling code, as a new list each call.
     */
    public static List<KodeNegaraAnipayBean> getKodeNegaraList() {
        List<KodeNegaraAnipayBean> list = getNegaraList();
        list.removeIf(bean -> bean.phoneCode.isEmpty());
        return list;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof KodeNegaraAnipayBean && nameCode.equals(((KodeNegaraAnipayBean) o).nameCode);
    }

    @Override
    public int hashCode() {
        return nameCode.hashCode();
    }
}
