/*
 * Stand-in for libNativeImageProcessor of AndroidPhotoFilters (com.zomato.photofilters), which
 * BaseApplication loads with System.loadLibrary("NativeImageProcessor"). The filters of the
 * stand-in work in Java (stubs/java/com/zomato/photofilters), so the library only has to load:
 * it declares the JNI version it needs and registers nothing.
 */
#include <jni.h>

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved) {
    JNIEnv *env;
    (void) reserved;
    if ((*vm)->GetEnv(vm, (void **) &env, JNI_VERSION_1_6) != JNI_OK) {
        return JNI_ERR;
    }
    return JNI_VERSION_1_6;
}
