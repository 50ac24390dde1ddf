/*
 * Stand-in for the native engine FS_AndroidFeaV2SDK, which is not to be had here. It is no face
 * recogniser: a plain engine, computing from its input, that lets V2AndroidBridge run.
 * Its codes are the ones SdkStatus.jniCode maps.
 */
#include <jni.h>
#include <math.h>

#define MAX_HANDLES 64
#define INVALID_HANDLE -1
#define INVALID_IMAGE -2
#define INVALID_FACE_RECT -3
#define INIT_FAIL -4

static volatile int live[MAX_HANDLES];
static int threads[MAX_HANDLES];

static int alive(jlong handle) {
	return handle >= 0 && handle < MAX_HANDLES && live[handle];
}

JNIEXPORT jint JNICALL Java_net_sylaren_mtfsdk_V2AndroidBridge_FFInitV2(JNIEnv *env, jclass cls,
		jbyteArray licenseCode, jbyteArray licenseKey, jbyteArray licenseFile, jstring str, jlongArray featureHandle) {
	for (jlong h = 0; h < MAX_HANDLES; h++) {
		if (__sync_bool_compare_and_swap(&live[h], 0, 1)) {
			threads[h] = 1;
			(*env)->SetLongArrayRegion(env, featureHandle, 0, 1, &h);
			return 0;
		}
	}
	return INIT_FAIL;
}

JNIEXPORT void JNICALL Java_net_sylaren_mtfsdk_V2AndroidBridge_FFDestroyV2(JNIEnv *env, jclass cls, jlong handle) {
	if (alive(handle)) live[handle] = 0;
}

/* The feature: the mean brightness of the 32 x 16 cells of the face rectangle. */
JNIEXPORT jint JNICALL Java_net_sylaren_mtfsdk_V2AndroidBridge_FFFeaExtractByteV2(JNIEnv *env, jclass cls,
		jlong handle, jbyteArray bgr, jint cols, jint rows, jbyteArray buffer, jdoubleArray rect) {
	if (!alive(handle)) return INVALID_HANDLE;
	if (cols <= 0 || rows <= 0 || (*env)->GetArrayLength(env, bgr) != (jlong)cols * rows * 3) return INVALID_IMAGE;
	double r[4];
	(*env)->GetDoubleArrayRegion(env, rect, 0, 4, r);
	int left = (int)r[0], top = (int)r[1], width = (int)r[2], height = (int)r[3];
	if (left < 0 || top < 0 || width <= 0 || height <= 0 || left + width > cols || top + height > rows)
		return INVALID_FACE_RECT;
	jbyte feature[512];
	jbyte *img = (*env)->GetByteArrayElements(env, bgr, NULL);
	for (int i = 0; i < 512; i++) {
		int x0 = left + width * (i % 32) / 32, x1 = left + width * (i % 32 + 1) / 32;
		int y0 = top + height * (i / 32) / 16, y1 = top + height * (i / 32 + 1) / 16;
		if (x1 <= x0) x1 = x0 + 1;
		if (y1 <= y0) y1 = y0 + 1;
		long sum = 0;
		for (int y = y0; y < y1; y++)
			for (int x = x0; x < x1; x++)
				for (int c = 0; c < 3; c++) sum += (unsigned char)img[(y * cols + x) * 3 + c];
		feature[i] = (jbyte)(sum / (3L * (x1 - x0) * (y1 - y0)));
	}
	(*env)->ReleaseByteArrayElements(env, bgr, img, JNI_ABORT);
	(*env)->SetByteArrayRegion(env, buffer, 0, 512, feature);
	return 0;
}

/* The cosine of the two features read as unsigned bytes, in [0, 1]. */
JNIEXPORT jdouble JNICALL Java_net_sylaren_mtfsdk_V2AndroidBridge_FFSimilarityByteV2(JNIEnv *env, jclass cls,
		jbyteArray source, jbyteArray query) {
	jsize n = (*env)->GetArrayLength(env, source);
	if (n != (*env)->GetArrayLength(env, query)) return 0;
	jbyte *a = (*env)->GetByteArrayElements(env, source, NULL), *b = (*env)->GetByteArrayElements(env, query, NULL);
	double dot = 0, na = 0, nb = 0;
	for (jsize i = 0; i < n; i++) {
		double x = (unsigned char)a[i], y = (unsigned char)b[i];
		dot += x * y;
		na += x * x;
		nb += y * y;
	}
	(*env)->ReleaseByteArrayElements(env, source, a, JNI_ABORT);
	(*env)->ReleaseByteArrayElements(env, query, b, JNI_ABORT);
	return na > 0 && nb > 0 ? dot / sqrt(na * nb) : 0;
}

JNIEXPORT jstring JNICALL Java_net_sylaren_mtfsdk_V2AndroidBridge_FFgetVersionV2(JNIEnv *env, jclass cls) {
	return (*env)->NewStringUTF(env, "FS_AndroidFeaV2SDK stand-in 1.0");
}

JNIEXPORT jint JNICALL Java_net_sylaren_mtfsdk_V2AndroidBridge_FFSetThreadsNumberV2(JNIEnv *env, jclass cls,
		jlong handle, jint threadsNumber) {
	if (!alive(handle)) return INVALID_HANDLE;
	threads[handle] = threadsNumber;
	return 0;
}
