/*
 * Stand-in for the game's native C++ engine (libmain), which is not part of this project and is
 * not rebuilt here. It implements only the six native methods that Store and SocketIO declare:
 * each logs one line through android.util.Log with tag "engine", its name and its arguments.
 */
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>

static void say(JNIEnv *env, const char *format, ...) {
    char line[8192];
    va_list args;
    va_start(args, format);
    vsnprintf(line, sizeof line, format, args);
    va_end(args);
    jclass log = (*env)->FindClass(env, "android/util/Log");
    jmethodID info = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
    (*env)->CallStaticIntMethod(env, log, info, (*env)->NewStringUTF(env, "engine"), (*env)->NewStringUTF(env, line));
}

static const char *chars(JNIEnv *env, jstring s) {
    return s ? (*env)->GetStringUTFChars(env, s, NULL) : "null";
}

static void release(JNIEnv *env, jstring s, const char *c) {
    if (s) (*env)->ReleaseStringUTFChars(env, s, c);
}

static const char *flag(jboolean b) {
    return b ? "true" : "false";
}

JNIEXPORT void JNICALL Java_selrevan_store_Store_cppInit(JNIEnv *env, jobject self, jstring name) {
    const char *n = chars(env, name);
    say(env, "cppInit(%s)", n);
    release(env, name, n);
}

JNIEXPORT void JNICALL Java_selrevan_store_Store_addItem(JNIEnv *env, jobject self, jstring sku, jstring desc,
        jstring formattedPrice, jlong price, jboolean isSub, jboolean isFree) {
    const char *s = chars(env, sku), *d = chars(env, desc), *f = chars(env, formattedPrice);
    say(env, "addItem(%s, %s, %s, %lld, %s, %s)", s, d, f, (long long) price, flag(isSub), flag(isFree));
    release(env, sku, s);
    release(env, desc, d);
    release(env, formattedPrice, f);
}

JNIEXPORT void JNICALL Java_selrevan_store_Store_passPurchase(JNIEnv *env, jobject self, jstring uuid, jstring sku,
        jstring info, jstring signature) {
    const char *u = chars(env, uuid), *s = chars(env, sku), *i = chars(env, info), *g = chars(env, signature);
    say(env, "passPurchase(%s, %s, %s, %s)", u, s, i, g);
    release(env, uuid, u);
    release(env, sku, s);
    release(env, info, i);
    release(env, signature, g);
}

JNIEXPORT void JNICALL Java_selrevan_store_Store_setReady(JNIEnv *env, jobject self) {
    say(env, "setReady()");
}

JNIEXPORT void JNICALL Java_selrevan_sio_SocketIO_SIODROID_1init(JNIEnv *env, jobject self) {
    say(env, "SIODROID_init()");
}

JNIEXPORT void JNICALL Java_selrevan_sio_SocketIO_SIODROID_1dispatch(JNIEnv *env, jobject self, jint type, jstring message) {
    const char *m = chars(env, message);
    say(env, "SIODROID_dispatch(%d, %s)", (int) type, m);
    release(env, message, m);
}
