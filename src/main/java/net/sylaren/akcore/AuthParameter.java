/*
 * Names the licence parameters that an AupsParameterProvider keeps in its EnumMap.
 */
package net.sylaren.akcore;

/**
 * licence参数名
 */
public enum AuthParameter {
	LICENSE_FILE, USE_PAD_AS_DEVICE_ID, PAD_TYPE
}
