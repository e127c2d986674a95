#include <jni.h>
#include <stdio.h>
#include <sys/utsname.h>

/* LauncherActivity.stringFromJNI: the device as the OS reports it (system, release, machine). */
JNIEXPORT jstring JNICALL
Java_com_valletro_ctdpd_LauncherActivity_stringFromJNI(JNIEnv *env, jobject thiz) {
    struct utsname u;
    char info[3 * sizeof(u.release) + 3];
    if (uname(&u) != 0) {
        return (*env)->NewStringUTF(env, "");
    }
    snprintf(info, sizeof(info), "%s %s %s", u.sysname, u.release, u.machine);
    return (*env)->NewStringUTF(env, info);
}
