/*
 * Constants for two environments, production and development, each with a base URL and a key
 * string. The class has no instance state; callers read the static fields directly. Code that
 * picks an environment should take its URL and key from the same pair.
 */
package com.bradetro.tiketmodule.object;

public class AnipaySetup {
    public static final String BASE_URL_ANIPAY_PROD = "https://203.0.113.20:17077/";
    public static final String BASE_URL_ANIPAY_DEV = "https://203.0.113.10:17077/";
    public static final String RSA_KEY_PROD = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCQWMFfY9IEe5EsRVLCWuq+hJOODU2p3hl5rx/my/Q0znICM2aVX6GIbIUEZf38QNYoGB1kLm+NEInfjzTEznxI9OKTIb6x4RGJhJX3vmoXJUY4vgHDeUq/bIHYBmSRYhytdW1QnguWkCfpOaGcUXaiXXuyAqgkQCJVZzzzgqi+IwIDAQAB";
    public static final String RSA_KEY_DEV = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDr/Wj9Qwsu/e5rqh0V4M909gPjKN5/woboOVD/jtlfEwAbUke/giXEyT9onqlsMYQeFgO5f9z1Z2Ce7WKCdZawi+p0fohzULrPcxGlsOC4GjBOHinsP5L/axUj3hX0mtVJ6TsWNIyKT02A+fJ9xBy62qS3Xo2773Cppt5APQYv8wIDAQAB";
}
