package com.galsatro.anipaymodule.utility;

/**
 * Hex text and card replies: a reply is good when it ends with the status word 90 00.
 */
public class ParseHelper {
    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    public static String getHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(HEX[(b >> 4) & 0xF]).append(HEX[b & 0xF]);
        }
        return sb.toString();
    }

    /**
     * "00E0000000" gives the five bytes 00 E0 00 00 00.
     */
    public static byte[] hexStringToByteArray(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    public static boolean isValid(byte[] reply) {
        return reply != null && reply.length >= 2
                && reply[reply.length - 2] == (byte) 0x90 && reply[reply.length - 1] == 0x00;
    }
}
