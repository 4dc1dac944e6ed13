package com.galsatro.paybmt;

import android.nfc.Tag;
import android.nfc.TagLostException;
import android.nfc.tech.IsoDep;
import android.os.Bundle;

import com.galsatro.anipaymodule.utility.ParseHelper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowIsoDep;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.IOException;
import java.util.IdentityHashMap;
import java.util.Map;

/**
 * Stand-in for an e-money card on the phone's NFC reader: Robolectric's IsoDep stand-in (set in
 * robolectric.properties), answering each command from the card's state as its purse would: the
 * config-lib stand-in's select and reads (balance 4 bytes, least significant first), the update
 * record read 00B300003F, and the credit 00E2, last transaction 00E70000 and debit 00E3 commands
 * that the stand-in backend sends (stubs/server/java/standin/WalletCodes.java).
 */
@Implements(IsoDep.class)
public class EmoneyCard extends ShadowIsoDep {
    private static final Map<Tag, Card> CARDS = new IdentityHashMap<>();
    private Card card;

    /** A card with its number (16 digits), balance and transaction counter, on a tag of its own. */
    public static class Card {
        public final Tag tag;
        public final String number;
        public long balance;
        long counter = 7;
        /** The next credit goes in, but its answer is lost, as when the card leaves the reader. */
        public boolean loseNextCreditAnswer;

        public Card(String number, long balance) {
            this.number = number;
            this.balance = balance;
            // NfcA (1) and IsoDep (3), as an e-money card shows itself
            tag = ReflectionHelpers.callStaticMethod(Tag.class, "createMockTag",
                    ClassParameter.from(byte[].class, ParseHelper.hexStringToByteArray("04A1B2C3D4E5F6")),
                    ClassParameter.from(int[].class, new int[]{1, 3}),
                    ClassParameter.from(Bundle[].class, new Bundle[]{new Bundle(), new Bundle()}),
                    ClassParameter.from(long.class, 0L));
            CARDS.put(tag, this);
        }

        byte[] answer(String command) throws IOException {
            if (command.equals("00A4040008" + ParseHelper.getHexString("PBMTPURS".getBytes()))) return ok("");
            if (command.equals("FFCA000000")) return ok(ParseHelper.getHexString(tag.getId()));
            if (command.equals("00B0810008")) return ok(number);
            if (command.equals("00B0820008")) return ok("0100000000000000");
            if (command.equals("00B0830010")) return ok("0001020304050607" + number.substring(8));
            if (command.equals("00B5000004")) return ok(le4(balance));
            if (command.equals("00B300003F")) return ok(String.format("%-126s", number + le4(balance) + le4(counter)).replace(' ', '0'));
            if (command.equals("00E70000")) return ok(le4(counter) + le4(balance));
            boolean credit = command.startsWith("00E2000008"), debit = command.startsWith("00E3000008");
            if ((credit || debit) && command.length() == 26) {
                long amount = le(command.substring(10, 18));
                if (le(command.substring(18)) != counter || (debit && amount > balance)) return ParseHelper.hexStringToByteArray("6985");
                balance += credit ? amount : -amount;
                counter++;
                if (credit && loseNextCreditAnswer) {
                    loseNextCreditAnswer = false;
                    throw new TagLostException("Tag was lost.");
                }
                return ok(le4(balance) + le4(counter));
            }
            return ParseHelper.hexStringToByteArray("6D00");
        }

        private static byte[] ok(String hex) {
            return ParseHelper.hexStringToByteArray(hex + "9000");
        }

        private static String le4(long value) {
            return String.format("%02X%02X%02X%02X", value & 0xff, value >> 8 & 0xff, value >> 16 & 0xff, value >> 24 & 0xff);
        }

        private static long le(String hex) {
            byte[] b = ParseHelper.hexStringToByteArray(hex);
            return (b[0] & 0xff) | (b[1] & 0xff) << 8 | (b[2] & 0xff) << 16 | (long) (b[3] & 0xff) << 24;
        }
    }

    @Implementation
    @Override
    protected void __constructor__(Tag tag) {
        card = CARDS.get(tag);
    }

    @Implementation
    @Override
    protected byte[] transceive(byte[] command) throws IOException {
        if (card == null) return super.transceive(command);
        if (!isConnected()) throw new IOException("Not connected");
        return card.answer(ParseHelper.getHexString(command));
    }

    @Resetter
    public static void reset() {
        CARDS.clear();
    }
}
