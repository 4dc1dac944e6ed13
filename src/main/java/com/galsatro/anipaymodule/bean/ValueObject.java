/*
 * Serializable holder for card data: a long balance plus number, info, attribute and UID stored as
 * Strings. It has only the default constructor, so every field keeps its default until its setter
 * runs.
 */
package com.galsatro.anipaymodule.bean;

import java.io.Serializable;

public class ValueObject implements Serializable {
    /**
     * Stored as a long, so balances beyond the int range still fit; it is 0 until setBalance runs.
     */
    private long balance;
    private String carNumber;
    private String cardInfo;
    private String cardAttribute;
    private String cardUID;

    public long getBalance() {
        return balance;
    }

    public void setBalance(long balance) {
        this.balance = balance;
    }

    public String getCarNumber() {
        return carNumber;
    }

    public void setCarNumber(String carNumber) {
        this.carNumber = carNumber;
    }

    public String getCardInfo() {
        return cardInfo;
    }

    public void setCardInfo(String cardInfo) {
        this.cardInfo = cardInfo;
    }

    public String getCardAttribute() {
        return cardAttribute;
    }

    public void setCardAttribute(String cardAttribute) {
        this.cardAttribute = cardAttribute;
    }

    public String getCardUID() {
        return cardUID;
    }

    public void setCardUID(String cardUID) {
        this.cardUID = cardUID;
    }
}
