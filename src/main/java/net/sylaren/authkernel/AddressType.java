/*
 * Lists device ID sources, which providers store under AuthParameter.PAD_TYPE.
 */
package net.sylaren.authkernel;

/**
 * 设备ID的来源
 */
public enum AddressType {
	CPUIDMD5, FLASHID
}
