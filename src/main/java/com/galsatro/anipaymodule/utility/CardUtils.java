/*
 * getCardValue first checks that the tag supports IsoDep. It then connects, sends the prepaid
 * select command and hands the open connection to EmoneyUtils for the card reads. Finally it packs
 * the values into a ValueObject. At most one listener method is called per tag, synchronously on
 * the calling thread, and the connection is closed in the finally block after every connect
 * attempt.
 */
package com.galsatro.anipaymodule.utility;

import android.content.Context;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;

import com.galsatro.anipaymodule.R;
import com.galsatro.anipaymodule.app.AppReflection;
import com.galsatro.anipaymodule.bean.ValueObject;

import java.io.IOException;
import java.util.Arrays;

/**
 * Reads the balance and details of a tapped e-money card, as UpdateCardUtils.getCardValue does,
 * and closes the connection after.
 */
public class CardUtils {
    private final Context context;
    private final OnValueListener listener;

    public CardUtils(Context context, OnValueListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void getCardValue(Tag tag) {
        // A tag without IsoDep is turned away before any connection is opened.
        if (!Arrays.asList(tag.getTechList()).contains(IsoDep.class.getName())) {
            listener.onCardNotRecognized();
            return;
        }
        IsoDep isoDep = IsoDep.get(tag);
        try {
            isoDep.connect();
            // The timeout is in milliseconds, so each transceive may wait up to 50 seconds.
            isoDep.setTimeout(50000);
            // The select reply must end in 90 00. Otherwise the card is reported as not valid and
            // no further reads happen.
            if (!ParseHelper.isValid(isoDep.transceive(AppReflection.getCardPrepaid()))) {
                listener.onCardNotValid(context.getString(R.string.kartu_tidak_valid));
                return;
            }
            // EmoneyUtils sends all its reads in its constructor, so an IOException from any of
            // them lands in the catch below.
            EmoneyUtils reader = new EmoneyUtils(isoDep, tag);
            if (!reader.isValid()) {
                listener.onCardFailure(context.getString(R.string.gagal_baca_kartu));
                return;
            }
            ValueObject object = new ValueObject();
            object.setBalance(reader.getBalance());
            object.setCarNumber(reader.getCarNumber());
            object.setCardInfo(reader.getCardInfo());
            object.setCardAttribute(reader.getCardAttribute());
            object.setCardUID(reader.getCardUID());
            listener.onCardSuccess(object);
        } catch (IOException e) {
            listener.onCardFailure(context.getString(R.string.gagal_baca_kartu));
        } finally {
            try {
                // Errors while closing are ignored because the result has already been reported.
                isoDep.close();
            } catch (IOException ignored) {
            }
        }
    }

    public interface OnValueListener {
        void onCardSuccess(ValueObject vo);

        void onCardFailure(String message);

        void onCardNotValid(String message);

        void onCardNotRecognized();
    }
}
