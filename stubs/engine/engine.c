/*
 * Stand-in for the game's native C++ engine (libmain), which is not part of this project and is not
 * rebuilt: the six native methods of Store and SocketIO, each logging its name and its arguments as
 * one line with tag "engine" through android.util.Log.
 */
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>

/* The string's text in a buffer that lives until the end of the calling statement's block. */
#define TEXT(s) text(env, s, (char[4096]){0}, 4096)
#define FLAG(b) ((b) ? "true" : "false")

static const char *text(JNIEnv *env, jstring s, char *buf, size_t size) {
    if (!s) return "null";
    const char *chars = (*env)->GetStringUTFChars(env, s, NULL);
    snprintf(buf, size, "%s", chars);
    (*env)->ReleaseStringUTFChars(env, s, chars);
    return buf;
}

static void say(JNIEnv *env, const char *format, ...) {
    char line[16384];
    va_list args;
    va_start(args, format);
    vsnprintf(line, sizeof line, format, args);
    va_end(args);
    jclass log = (*env)->FindClass(env, "android/util/Log");
    jmethodID info = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
    (*env)->CallStaticIntMethod(env, log, info, (*env)->NewStringUTF(env, "engine"), (*env)->NewStringUTF(env, line));
}

JNIEXPORT void JNICALL Java_selrevan_store_Store_cppInit(JNIEnv *env, jobject self, jstring name) {
    say(env, "cppInit(%s)", TEXT(name));
}

JNIEXPORT void JNICALL Java_selrevan_store_Store_addItem(JNIEnv *env, jobject self, jstring sku, jstring desc,
        jstring formattedPrice, jlong price, jboolean isSub, jboolean isFree) {
    say(env, "addItem(%s, %s, %s, %lld, %s, %s)", TEXT(sku), TEXT(desc), TEXT(formattedPrice), (long long) price,
        FLAG(isSub), FLAG(isFree));
}

JNIEXPORT void JNICALL Java_selrevan_store_Store_passPurchase(JNIEnv *env, jobject self, jstring uuid, jstring sku,
        jstring info, jstring signature) {
    say(env, "passPurchase(%s, %s, %s, %s)", TEXT(uuid), TEXT(sku), TEXT(info), TEXT(signature));
}

JNIEXPORT void JNICALL Java_selrevan_store_Store_setReady(JNIEnv *env, jobject self) {
    say(env, "setReady()");
}

JNIEXPORT void JNICALL Java_selrevan_sio_SocketIO_SIODROID_1init(JNIEnv *env, jobject self) {
    say(env, "SIODROID_init()");
}

JNIEXPORT void JNICALL Java_selrevan_sio_SocketIO_SIODROID_1dispatch(JNIEnv *env, jobject self, jint type, jstring message) {
    say(env, "SIODROID_dispatch(%d, %s)", (int) type, TEXT(message));
}
