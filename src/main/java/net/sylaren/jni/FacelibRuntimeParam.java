/*
 * Names the runtime parameters; SdkRuntime stores their values under these names as strings.
 */
package net.sylaren.jni;

/**
 * SDK运行时参数
 */
public enum FacelibRuntimeParam {
	featureThreadNumber
}
