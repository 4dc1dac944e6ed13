/*
 * Drives an NFC e-money card over IsoDep: it reads the balance and card details, exchanges APDUs
 * passed in by the caller to update the balance, and runs reversals, reporting every outcome
 * through an OnValueListener. getCardValue opens the connection and stores it in isoTag. The
 * applet, update and balance methods then send on that same connection, so they must run after a
 * successful getCardValue. The two reversal methods reconnect from the Tag when the connection has
 * dropped. Responses are turned into hex strings and judged by their trailing status word, and
 * writeTag gets true only after failed updates, failed old-applet reads and reversal exceptions.
 */
package com.galsatro.anipaymodule.utility;

import android.content.Context;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.util.Log;

import com.galsatro.anipaymodule.R;
import com.galsatro.anipaymodule.app.AppReflection;
import com.galsatro.anipaymodule.bean.ValueObject;

import java.io.IOException;
import java.util.Arrays;

public class UpdateCardUtils {
    /**
     * Receives every result and is called without a null check, so the constructor must be given a
     * non-null listener.
     */
    private OnValueListener listener;
    private Context context;
    /**
     * The one card session shared by all methods. getCardValue sets it, and the reversal methods
     * replace it when it has dropped.
     */
    private IsoDep isoTag;

    public UpdateCardUtils(Context context, OnValueListener listener) {
        this.listener = listener;
        this.context = context;
    }

    /**
     * Connects with a 50 second timeout and selects the prepaid application using the command from
     * AppReflection. Only when both the select and the EmoneyUtils read succeed does it report a
     * filled ValueObject. Every other path closes the connection.
     */
    public void getCardValue(Tag tag) {
        if (techCard(tag) == 0) {
            try {
                isoTag = IsoDep.get(tag);
                isoTag.connect();
                isoTag.setTimeout(50000);
                byte[] selectEmoney = isoTag.transceive(AppReflection.getCardPrepaid());
                Log.d("selectEmoney", ParseHelper.getHexString(selectEmoney));
                // If the select is not valid, the failure callback fires and the connection is closed.
                if (ParseHelper.isValid(selectEmoney)) {
                    EmoneyUtils emoneyReader = new EmoneyUtils(isoTag, tag);
                    if (emoneyReader.isValid()) {
                        ValueObject object = new ValueObject();
                        object.setBalance(emoneyReader.getBalance());
                        object.setCarNumber(emoneyReader.getCarNumber());
                        object.setCardInfo(emoneyReader.getCardInfo());
                        object.setCardAttribute(emoneyReader.getCardAttribute());
                        object.setCardUID(emoneyReader.getCardUID());
                        // The connection is left open on success so that getCardNewAppletValue,
                        // getCardOldAppletValue and the update methods can continue the same
                        // session.
                        listener.onCardSuccess(object);
                        listener.writeTag(false);
                    } else {
                        listener.onCardFailure(context.getString(R.string.gagal_baca_kartu));
                        listener.writeTag(false);
                        closeIsodep();
                    }
                } else {
                    listener.onCardFailure(context.getString(R.string.gagal_baca_kartu));
                    listener.writeTag(false);
                    closeIsodep();
                }

            } catch (Exception e) {
                closeIsodep();
                listener.writeTag(false);
                listener.onCardFailure(context.getString(R.string.gagal_baca_kartu));
                e.printStackTrace();
            }
        } else {
            // Tags without IsoDep in their tech list land here, and any connection still held from
            // an earlier card is closed.
            closeIsodep();
            listener.writeTag(false);
            listener.onCardNotRecognized();
        }
    }

    /**
     * Needs the open session from getCardValue. It sends the caller's APDU, then a fixed follow-up
     * command, and only when both responses end in 9000 (the ISO 7816 success status) does it
     * report their data joined.
     */
    public void getCardNewAppletValue(byte[] message) {


        try {
            byte[] selectEmoney = isoTag.transceive(message);
            String responseHex = ParseHelper.getHexString(selectEmoney);
            Log.d("transceivenewcard", responseHex);

            if (responseHex.endsWith("9000")) {
                byte[] selectCard = isoTag.transceive(ParseHelper.hexStringToByteArray("00E0000000"));
                Log.d("selectEmoney", ParseHelper.getHexString(selectCard));

                String selectCardHex = ParseHelper.getHexString(selectCard);
                Log.d("getStr2", selectCardHex);
                if (selectCardHex.endsWith("9000")) {

                    // Cuts the four status digits from each response and concatenates them, e.g.
                    // "AB9000" and "CD9000" give "ABCD".
                    String response = responseHex.substring(0, responseHex.length() - 4) + selectCardHex.substring(0, selectCardHex.length() - 4);
                    listener.onResultApduMessage(response);
                    listener.writeTag(false);
                } else {
                    listener.onCardFailure(context.getString(R.string.gagal_baca_kartu));
                    closeIsodep();
                }
            } else {
                listener.onCardFailure(context.getString(R.string.gagal_baca_kartu));
                listener.writeTag(false);
                closeIsodep();
            }


        } catch (Exception e) {
            e.printStackTrace();
            closeIsodep();
            listener.writeTag(false);
            listener.onCardFailure(context.getString(R.string.gagal_baca_kartu));

        }
    }

    /**
     * Sends the caller's update APDU on the open session. On a 9000 reply it reads the new
     * balance, reports it and closes the connection, which ends the session.
     */
    public void updateNewCardBalance(byte[] message) {


        try {
            byte[] selectEmoney = isoTag.transceive(message);
            String str = ParseHelper.getHexString(selectEmoney);
            Log.d("transceiveUPdateCard", str);


            if (str.endsWith("9000")) {
                // getCardBalance returns 0 and closes the connection when the read throws, so a
                // closed connection marks a failed read, and the update is then handled as failed.
                long balance = getCardBalance();
                if (!isoTag.isConnected()) throw new IOException("Card balance read failed");
                listener.onUpdateCardApduSuccess(balance);
                listener.writeTag(false);

                closeIsodep();
            } else {
                // A non-9000 reply leaves the connection open, so the caller can send another APDU
                // on it.
                listener.onUpdateCardApduFailed();
                listener.writeTag(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
            closeIsodep();
            listener.writeTag(true);
            listener.onUpdateCardApduFailed();
        }
    }


    /**
     * Unlike updateNewCardBalance, it reports the full hex reply with its status word and keeps
     * the connection open on both success and a non-9000 reply. Only an exception closes it.
     */
    public void updateOldCardBalance(byte[] message) {


        try {
            byte[] selectEmoney = isoTag.transceive(message);
            String str = ParseHelper.getHexString(selectEmoney);
            Log.d("apduResponseUpdateCard", str);


            if (str.endsWith("9000")) {

                listener.onUpdateApduCardOldApplet(str);
                listener.writeTag(false);

            } else {
                listener.writeTag(true);
                listener.onUpdateCardApduFailed();
            }
        } catch (Exception e) {
            e.printStackTrace();
            closeIsodep();
            listener.writeTag(true);
            listener.onUpdateCardApduFailed();
        }
    }

    /**
     * isoTag must already be set by getCardValue, because isConnected is called on it before any
     * reconnect. After reselecting the application, it sends a fixed reversal command and then a
     * follow-up command, and reports both data parts with their status digits stripped.
     */
    public void reversalCardBalance(Tag tag) {

        try {

            if (!isoTag.isConnected()) {
                isoTag = IsoDep.get(tag);
                isoTag.connect();
                isoTag.setTimeout(50000);
            }

            byte[] selectEmoney = isoTag.transceive(AppReflection.getCardPrepaid());
            Log.d("selectEmoney", ParseHelper.getHexString(selectEmoney));
            if (ParseHelper.isValid(selectEmoney)) {
                byte[] reversalEmoney = isoTag.transceive(ParseHelper.hexStringToByteArray("00E70000"));
                String reversalData = ParseHelper.getHexString(reversalEmoney);
                Log.d("00E70000", reversalData);
                if (reversalData.endsWith("9000")) {
                    byte[] selectCard = isoTag.transceive(ParseHelper.hexStringToByteArray("00E0000000"));
                    String selectCardHex = ParseHelper.getHexString(selectCard);
                    Log.d("00E0000000", selectCardHex);
                    if (selectCardHex.endsWith("9000")) {

                        String selectCardData = selectCardHex.substring(0, selectCardHex.length() - 4);
                        Log.d("reversalData", reversalData);

                        reversalData = reversalData.substring(0, reversalData.length() - 4);
                        listener.onReversalApduResponse(reversalData + selectCardData);

                    } else {
                        listener.onReversalCardFailed();
                        listener.writeTag(false);
                    }
                } else {
                    Log.d("wkakwkawaw", "reversalData eerrrrrr");
                    listener.onReversalCardFailed();
                    listener.writeTag(false);
                }

                // Both success and the two failure branches pass through here, so once the select
                // succeeds the session always ends.
                closeIsodep();

            } else {
                closeIsodep();
                listener.writeTag(false);
                listener.onCardFailure(context.getString(R.string.gagal_baca_kartu));
            }
        } catch (Exception e) {
            e.printStackTrace();
            closeIsodep();
            listener.onReversalReload(false);
            listener.writeTag(true);
        }
    }

    /**
     * Reports the raw hex reply without checking its status word, so the listener has to judge
     * 9000 itself. The connection stays open on success.
     */
    public void reversalCardBalanceOldApplet(Tag tag, String reversalAPDU) {

        try {

            if (!isoTag.isConnected()) {
                isoTag = IsoDep.get(tag);
                isoTag.connect();
                isoTag.setTimeout(50000);
            }

            byte[] reversalEmoney = isoTag.transceive(ParseHelper.hexStringToByteArray(reversalAPDU));
            String reversalData = ParseHelper.getHexString(reversalEmoney);
            Log.d("00E70000 old applet", reversalData);

            listener.writeTag(false);

            listener.onReversalApduResponse(reversalData);
        } catch (Exception e) {
            e.printStackTrace();
            closeIsodep();
            listener.onReversalReload(true);
            listener.writeTag(true);
        }
    }

    /**
     * Returns 0 both for a reply shorter than 4 bytes and on an exception. Only the exception path
     * closes the connection, which is how updateNewCardBalance tells the two apart.
     */
    public long getCardBalance() {
        try {


            byte[] saldoEmoney = isoTag.transceive(AppReflection.getCardBalance());
            // balance is the first 4 bytes, little-endian
            long balance = 0;
            // Masking with 0xff keeps bytes above 0x7F from sign-extending. Bytes 10 27 00 00 give
            // 0x10 + (0x27 << 8) = 10000.
            if (saldoEmoney.length >= 4)
                for (int i = 0; i < 4; i++)
                    balance += ((long) (saldoEmoney[i]) & 0xffL) << (8 * i);
            return balance;
        } catch (Exception e) {
            e.printStackTrace();
            closeIsodep();
            return 0;
        }
    }

    /**
     * Sends a fixed read command on the open session and reports the whole hex reply, including
     * its 9000 status.
     */
    public void getCardOldAppletValue() {
        try {


            byte[] selectEmoney = isoTag.transceive(ParseHelper.hexStringToByteArray("00b300003F"));
            String cardInfoStr = ParseHelper.getHexString(selectEmoney);
            Log.d("cardInfo_00b300003F", cardInfoStr);
            if (cardInfoStr.endsWith("9000")) {
                listener.onResultApduMessage(cardInfoStr);
                listener.writeTag(false);
            } else {
                closeIsodep();
                listener.writeTag(true);
                listener.onCardFailure(context.getString(R.string.gagal_baca_kartu));
            }
        } catch (Exception e) {
            e.printStackTrace();
            closeIsodep();
            listener.writeTag(true);
            listener.onCardFailure(context.getString(R.string.gagal_baca_kartu));
        }
    }


    /**
     * Returns 0 when IsoDep is in the tech list and 2 otherwise; getCardValue only checks for 0.
     */
    private char techCard(Tag tag) {
        char cardType = 0;//emoney
        String techList[] = tag.getTechList();
        if (Arrays.asList(techList).contains(IsoDep.class.getName())) {
            cardType = 0;
        } else cardType = 2;
        return cardType;
    }

    /**
     * Checks for null and for an open connection, so every failure path can call it, even before
     * connecting or after closing. Errors from close are only logged.
     */
    private void closeIsodep() {
        if (isoTag != null)
            if (isoTag.isConnected())
                try {
                    isoTag.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
    }

    /**
     * Each card method calls these synchronously, on the thread that invoked it.
     */
    public interface OnValueListener {
        void onCardSuccess(ValueObject vo);

        void onCardNotRecognized();

        void onCardFailure(String message);

        void writeTag(boolean enable);

        void onUpdateCardApduSuccess(long balance);

        void onUpdateApduCardOldApplet(String apduResponse);

        void onUpdateCardApduFailed();

        void onReversalReload(boolean isOldApplet);

        void onReversalCardFailed();

        void onReversalOldCardSuccess();

        void onResultApduMessage(String message);

        void onReversalApduResponse(String message);


    }
}
