/*
 * Pairs a currency code with a rate. toString returns only the code, so anything that renders
 * items by toString, such as a list adapter, shows the code.
 */
package com.galsatro.anipaymodule.bean.remittance;

public class CurrencySpinnerBean {
    private Double rate;
    private String currentcy;

    /**
     * The constructor takes currentcy first and rate second, the reverse of the field order. The
     * rate is a boxed Double and may be null.
     */
    public CurrencySpinnerBean(String currentcy, Double rate) {
        this.rate = rate;
        this.currentcy = currentcy;
    }

    public Double getRate() {
        return rate;
    }

    public void setRate(Double rate) {
        this.rate = rate;
    }

    public String getCurrentcy() {
        return currentcy;
    }

    public void setCurrentcy(String currentcy) {
        this.currentcy = currentcy;
    }

    @Override
    public String toString() {
        return getCurrentcy();
    }
}
