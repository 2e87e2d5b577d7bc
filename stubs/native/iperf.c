/*
 * Stands in for the app's native iperf engines (libiperf.so and libiperf3.so, which no package serves): the JNI
 * methods of it.ixdevex.centoottantasette.wifitest.WifiTestManager (built with -DIPERF_VERSION=2) and
 * WifiTestManagerIperf3 (-DIPERF_VERSION=3). start(args) runs an iperf-style TCP client: -c host, -p port (5201),
 * -t seconds (10), -n bytes (instead of -t), -i report interval in seconds (1), -l buffer length (128K). It sends
 * to the server for that time or amount and reports each interval's throughput through the class's own members:
 * WifiTestManager gets wifiTestStarted(), updateProgress(bytes per second) and at the end
 * updateProgress(TransferInfo); WifiTestManagerIperf3 gets updateProgress(Mbit/s). stop() ends a run.
 */
#include <jni.h>
#include <errno.h>
#include <netdb.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/socket.h>
#include <time.h>
#include <unistd.h>

#ifndef IPERF_VERSION
#define IPERF_VERSION 3
#endif
#if IPERF_VERSION == 3
#define JNI_NAME(m) Java_it_ixdevex_centoottantasette_wifitest_WifiTestManagerIperf3_##m
#else
#define JNI_NAME(m) Java_it_ixdevex_centoottantasette_wifitest_WifiTestManager_##m
#endif

static volatile int stopped;
static volatile int running_fd = -1;

struct options { char host[256]; char port[16]; double seconds; long long bytes; double interval; size_t length; };

static double now(void) {
    struct timespec ts;
    clock_gettime(CLOCK_MONOTONIC, &ts);
    return ts.tv_sec + ts.tv_nsec / 1e9;
}

/* iperf's size suffixes: 128K, 1M, 2G. */
static long long size_arg(const char *s) {
    char *end;
    double v = strtod(s, &end);
    switch (*end) {
        case 'k': case 'K': v *= 1024; break;
        case 'm': case 'M': v *= 1024 * 1024; break;
        case 'g': case 'G': v *= 1024.0 * 1024 * 1024; break;
    }
    return (long long) v;
}

static int parse(JNIEnv *env, jobjectArray args, struct options *o) {
    jsize n = args ? (*env)->GetArrayLength(env, args) : 0;
    memset(o, 0, sizeof *o);
    strcpy(o->port, "5201");
    o->seconds = 10;
    o->interval = 1;
    o->length = 128 * 1024;
    for (jsize i = 0; i + 1 < n; i++) {
        jstring a = (*env)->GetObjectArrayElement(env, args, i), b = (*env)->GetObjectArrayElement(env, args, i + 1);
        if (!a || !b) continue;
        const char *k = (*env)->GetStringUTFChars(env, a, NULL), *v = (*env)->GetStringUTFChars(env, b, NULL);
        int used = 1;
        if (!strcmp(k, "-c")) snprintf(o->host, sizeof o->host, "%s", v);
        else if (!strcmp(k, "-p")) snprintf(o->port, sizeof o->port, "%s", v);
        else if (!strcmp(k, "-t")) o->seconds = atof(v);
        else if (!strcmp(k, "-n")) o->bytes = size_arg(v);
        else if (!strcmp(k, "-i")) o->interval = atof(v);
        else if (!strcmp(k, "-l")) o->length = (size_t) size_arg(v);
        else used = 0;
        (*env)->ReleaseStringUTFChars(env, a, k);
        (*env)->ReleaseStringUTFChars(env, b, v);
        if (used) i++;
    }
    if (o->interval <= 0) o->interval = 1;
    if (o->length == 0) o->length = 128 * 1024;
    return o->host[0] != 0;
}

static int connect_to(const struct options *o) {
    struct addrinfo hints = {0}, *res, *ai;
    int fd = -1;
    hints.ai_socktype = SOCK_STREAM;
    if (getaddrinfo(o->host, o->port, &hints, &res) != 0) return -1;
    for (ai = res; ai && fd < 0; ai = ai->ai_next) {
        fd = socket(ai->ai_family, ai->ai_socktype, ai->ai_protocol);
        if (fd >= 0 && connect(fd, ai->ai_addr, ai->ai_addrlen) != 0) { close(fd); fd = -1; }
    }
    freeaddrinfo(res);
    return fd;
}

/* Reports one interval: bytes per second to iperf's manager, Mbit/s to iperf3's. */
static void report(JNIEnv *env, jobject self, jmethodID progress, long long bytes, double elapsed) {
    double rate = bytes / elapsed;
    (*env)->CallVoidMethod(env, self, progress, IPERF_VERSION == 3 ? rate * 8 / 1e6 : rate);
}

JNIEXPORT jboolean JNICALL JNI_NAME(start)(JNIEnv *env, jobject self, jobjectArray args) {
    struct options o;
    jclass cls = (*env)->GetObjectClass(env, self);
    jmethodID progress = (*env)->GetMethodID(env, cls, "updateProgress", "(D)V");
    if (!progress || !parse(env, args, &o)) return JNI_FALSE;
    int fd = connect_to(&o);
    if (fd < 0) return JNI_FALSE;
    running_fd = fd;
    char *buf = calloc(1, o.length);
    for (size_t i = 0; i < o.length; i++) buf[i] = (char) (i * 31 + 7);
#if IPERF_VERSION != 3
    (*env)->CallVoidMethod(env, self, (*env)->GetMethodID(env, cls, "wifiTestStarted", "()V"));
#endif
    double begin = now(), mark = begin, t = begin;
    long long total = 0, since = 0;
    int ok = 1;
    while (!stopped && !(*env)->ExceptionCheck(env)) {
        if (o.bytes > 0 ? total >= o.bytes : t - begin >= o.seconds) break;
        size_t chunk = o.length;
        if (o.bytes > 0 && o.bytes - total < (long long) chunk) chunk = (size_t) (o.bytes - total);
        ssize_t sent = send(fd, buf, chunk, MSG_NOSIGNAL);
        if (sent < 0 && errno == EINTR) continue;
        if (sent <= 0) { ok = stopped; break; }
        total += sent;
        since += sent;
        t = now();
        if (t - mark >= o.interval) {
            report(env, self, progress, since, t - mark);
            since = 0;
            mark = t;
        }
    }
    if (since > 0 && t > mark && !(*env)->ExceptionCheck(env)) report(env, self, progress, since, t - mark);
    running_fd = -1;
    close(fd);
    free(buf);
#if IPERF_VERSION != 3
    /* The run's summary, as iperf prints it: the transfer and its bandwidth from the start to the end. */
    jclass info = (*env)->FindClass(env, "it/ixdevex/centoottantasette/wifitest/TransferInfo");
    if (info && !(*env)->ExceptionCheck(env)) {
        char transfer[64], bandwidth[64];
        double secs = t > begin ? t - begin : 1;
        snprintf(transfer, sizeof transfer, "%.2f MBytes", total / 1048576.0);
        snprintf(bandwidth, sizeof bandwidth, "%.2f Mbits/sec", total * 8 / secs / 1e6);
        jobject summary = (*env)->NewObject(env, info,
            (*env)->GetMethodID(env, info, "<init>", "(ILjava/lang/String;Ljava/lang/String;FF)V"), (jint) fd,
            (*env)->NewStringUTF(env, transfer), (*env)->NewStringUTF(env, bandwidth), 0.0f, (jfloat) secs);
        (*env)->CallVoidMethod(env, self,
            (*env)->GetMethodID(env, cls, "updateProgress", "(Lit/ixdevex/centoottantasette/wifitest/TransferInfo;)V"), summary);
    }
#endif
    return ok && !(*env)->ExceptionCheck(env) ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT jboolean JNICALL JNI_NAME(stop)(JNIEnv *env, jobject self) {
    stopped = 1;
    int fd = running_fd;
    if (fd >= 0) shutdown(fd, SHUT_RDWR);
    return JNI_TRUE;
}

/* A new manager starts with no stop asked. */
#if IPERF_VERSION == 3
JNIEXPORT jboolean JNICALL JNI_NAME(init)(JNIEnv *env, jobject self, jstring host) {
#else
JNIEXPORT jboolean JNICALL JNI_NAME(init)(JNIEnv *env, jobject self) {
#endif
    stopped = 0;
    return JNI_TRUE;
}
