/*
 * Stand-in for the app's native library config-lib, which can't be had.
 * It gives every native that com.galsatro.anipaymodule.app.AppReflection declares:
 * - the base URL, read at each call from the Java system property "paybmt.base.url", else the
 *   environment variable PAYBMT_BASE_URL, else http://127.0.0.1:17077/ (this machine);
 * - the secret key and RSA public key of the stand-in backend (stubs/server), which the build
 *   passes in as SECRET_KEY and RSA_PUBLIC_KEY from stubs/server/keys;
 * - the command bytes (APDUs) that the e-money card stand-in answers.
 */
#include <jni.h>
#include <stdlib.h>

#ifndef SECRET_KEY
#error "SECRET_KEY must be defined by the build"
#endif
#ifndef RSA_PUBLIC_KEY
#error "RSA_PUBLIC_KEY must be defined by the build"
#endif

#define DEFAULT_BASE_URL "http://127.0.0.1:17077/"

static jbyteArray bytes(JNIEnv *env, const unsigned char *b, jsize n) {
    jbyteArray a = (*env)->NewByteArray(env, n);
    (*env)->SetByteArrayRegion(env, a, 0, n, (const jbyte *) b);
    return a;
}

static jstring baseUrl(JNIEnv *env) {
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jmethodID get = (*env)->GetStaticMethodID(env, system, "getProperty",
                                              "(Ljava/lang/String;)Ljava/lang/String;");
    jstring value = (jstring) (*env)->CallStaticObjectMethod(env, system, get,
                                                            (*env)->NewStringUTF(env, "paybmt.base.url"));
    if (value != NULL) return value;
    const char *fromEnv = getenv("PAYBMT_BASE_URL");
    return (*env)->NewStringUTF(env, fromEnv != NULL ? fromEnv : DEFAULT_BASE_URL);
}

#define NATIVE(ret, name) JNIEXPORT ret JNICALL Java_com_galsatro_anipaymodule_app_AppReflection_##name(JNIEnv *env, jclass clazz)

NATIVE(jstring, getBaseUrlProd) { return baseUrl(env); }
NATIVE(jstring, getBaseUrlDev) { return baseUrl(env); }
NATIVE(jstring, getSecretKeyProd) { return (*env)->NewStringUTF(env, SECRET_KEY); }
NATIVE(jstring, getSecretKeyDev) { return (*env)->NewStringUTF(env, SECRET_KEY); }
NATIVE(jstring, getRSAKeyProd) { return (*env)->NewStringUTF(env, RSA_PUBLIC_KEY); }
NATIVE(jstring, getRSAKeyDev) { return (*env)->NewStringUTF(env, RSA_PUBLIC_KEY); }

/* Card commands: SELECT of the stand-in purse applet, then reads of its records. */
static const unsigned char SELECT_PURSE[] = {0x00, 0xA4, 0x04, 0x00, 0x08, 'P', 'B', 'M', 'T', 'P', 'U', 'R', 'S'};
static const unsigned char GET_UID[] = {0xFF, 0xCA, 0x00, 0x00, 0x00};
static const unsigned char READ_NUMBER[] = {0x00, 0xB0, 0x81, 0x00, 0x08};
static const unsigned char READ_ATTRIBUTE[] = {0x00, 0xB0, 0x82, 0x00, 0x08};
static const unsigned char READ_BALANCE[] = {0x00, 0xB5, 0x00, 0x00, 0x04};
static const unsigned char READ_INFO[] = {0x00, 0xB0, 0x83, 0x00, 0x10};
static const unsigned char GET_CHALLENGE[] = {0x00, 0x84, 0x00, 0x00, 0x08};

NATIVE(jbyteArray, getCardPrepaid) { return bytes(env, SELECT_PURSE, sizeof SELECT_PURSE); }
NATIVE(jbyteArray, getCardUID) { return bytes(env, GET_UID, sizeof GET_UID); }
NATIVE(jbyteArray, getCardNumber) { return bytes(env, READ_NUMBER, sizeof READ_NUMBER); }
NATIVE(jbyteArray, getCardAttribute) { return bytes(env, READ_ATTRIBUTE, sizeof READ_ATTRIBUTE); }
NATIVE(jbyteArray, getCardBalance) { return bytes(env, READ_BALANCE, sizeof READ_BALANCE); }
NATIVE(jbyteArray, getCardInfo) { return bytes(env, READ_INFO, sizeof READ_INFO); }
NATIVE(jbyteArray, getWakwaw) { return bytes(env, GET_CHALLENGE, sizeof GET_CHALLENGE); }
