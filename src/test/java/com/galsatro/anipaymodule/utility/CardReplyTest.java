/*
 * Tests ParseHelper for the e-money card exchange: converting between hex strings and bytes in
 * both directions, and accepting a reply only when its last two bytes are 0x90 0x00.
 */
package com.galsatro.anipaymodule.utility;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The e-money card job sends commands written as hex and trusts a reply only when it ends with
 * the status word 90 00.
 */
public class CardReplyTest {

    @Test
    public void commandsAndRepliesGoBetweenHexAndBytes() {
        assertArrayEquals(new byte[]{0x00, (byte) 0xE0, 0x00, 0x00, 0x00}, ParseHelper.hexStringToByteArray("00E0000000"));
        // Either letter case is read; "ab0C" gives 0xAB, 0x0C.
        assertArrayEquals(new byte[]{(byte) 0xAB, 0x0c}, ParseHelper.hexStringToByteArray("ab0C"));
        // Bytes are written as two upper-case digits each, with leading zeros kept.
        assertEquals("00B300003F", ParseHelper.getHexString(new byte[]{0x00, (byte) 0xB3, 0x00, 0x00, 0x3F}));
    }

    @Test
    public void onlyRepliesEndingIn9000AreGood() {
        assertTrue(ParseHelper.isValid(new byte[]{0x12, (byte) 0x90, 0x00}));
        assertTrue(ParseHelper.isValid(new byte[]{(byte) 0x90, 0x00}));
        // 0x90 0x00 counts only as the final two bytes; anywhere else the reply fails.
        assertFalse(ParseHelper.isValid(new byte[]{(byte) 0x90, 0x00, 0x01}));
        assertFalse(ParseHelper.isValid(new byte[]{0x6A, (byte) 0x82}));
        // A one-byte reply is too short to hold a status word, and it fails rather than throwing.
        assertFalse(ParseHelper.isValid(new byte[]{0x00}));
    }
}
