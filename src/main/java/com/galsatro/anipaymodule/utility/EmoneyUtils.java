package com.galsatro.anipaymodule.utility;

import android.nfc.Tag;
import android.nfc.tech.IsoDep;

import com.galsatro.anipaymodule.app.AppReflection;

import java.io.IOException;
import java.util.Arrays;

/**
 * Reads an e-money card whose purse is already selected: its number, attribute, info and UID (hex,
 * without the status word) and its balance. isValid tells whether every read was answered.
 */
public class EmoneyUtils {
    private final IsoDep isoDep;
    private final String carNumber;
    private final String cardAttribute;
    private final String cardInfo;
    private final String cardUID;
    private final byte[] balance;

    public EmoneyUtils(IsoDep isoDep, Tag tag) throws IOException {
        this.isoDep = isoDep;
        carNumber = read(AppReflection.getCardNumber());
        cardAttribute = read(AppReflection.getCardAttribute());
        cardInfo = read(AppReflection.getCardInfo());
        cardUID = read(AppReflection.getCardUID());
        byte[] reply = isoDep.transceive(AppReflection.getCardBalance());
        balance = ParseHelper.isValid(reply) ? Arrays.copyOf(reply, reply.length - 2) : null;
    }

    private String read(byte[] command) throws IOException {
        byte[] reply = isoDep.transceive(command);
        return ParseHelper.isValid(reply) ? ParseHelper.getHexString(Arrays.copyOf(reply, reply.length - 2)) : null;
    }

    public boolean isValid() {
        return carNumber != null && cardAttribute != null && cardInfo != null && cardUID != null
                && balance != null && balance.length >= 4;
    }

    /**
     * The first four bytes of the balance reply, least significant first.
     */
    public long getBalance() {
        long value = 0;
        for (int i = 0; i < 4; i++) {
            value += ((long) balance[i] & 0xffL) << (8 * i);
        }
        return value;
    }

    public String getCarNumber() {
        return carNumber;
    }

    public String getCardAttribute() {
        return cardAttribute;
    }

    public String getCardInfo() {
        return cardInfo;
    }

    public String getCardUID() {
        return cardUID;
    }
}
