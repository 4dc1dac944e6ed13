/*
 * Checks the two country lists built by KodeNegaraAnipayBean. Every lookup uses indexOf or
 * contains with a newly built bean, so the tests depend on the bean's equals matching a bean that
 * has only a code and a name.
 */
package com.galsatro.anipaymodule.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The country pickers preselect Indonesia by code, filter a fresh list on each keystroke, and the
 * calling-code picker hands on the code of the country picked.
 */
@RunWith(RobolectricTestRunner.class)
public class KodeNegaraAnipayBeanTest {

    @Test
    public void pickersFindIndonesiaAndTheirListsAreFreshEachTime() {
        List<KodeNegaraAnipayBean> negara = KodeNegaraAnipayBean.getNegaraList();
        int position = negara.indexOf(new KodeNegaraAnipayBean("id", "Indonesia"));
        assertEquals("Indonesia", negara.get(position).getName());
        assertEquals("62", negara.get(position).getPhoneCode());

        // Clearing the returned list must not empty the next call's list, so each call has to
        // build a new list.
        negara.clear();
        assertFalse(KodeNegaraAnipayBean.getNegaraList().isEmpty());

        List<KodeNegaraAnipayBean> kode = KodeNegaraAnipayBean.getKodeNegaraList();
        assertTrue(kode.contains(new KodeNegaraAnipayBean("my", "Malaysia")));
        assertEquals("60", kode.get(kode.indexOf(new KodeNegaraAnipayBean("my", "Malaysia"))).getPhoneCode());
        // The calling-code list must leave out countries with no phone code. The loop below checks
        // that every entry has a non-empty one.
        assertFalse(kode.contains(new KodeNegaraAnipayBean("aq", "Antarctica")));
        for (KodeNegaraAnipayBean bean : kode) assertFalse(bean.getPhoneCode().isEmpty());
    }
}
