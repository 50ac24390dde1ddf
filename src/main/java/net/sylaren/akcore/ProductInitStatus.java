package net.sylaren.akcore;

/**
 * 产品初始化状态
 */
public enum ProductInitStatus {
	SUCCESS,
	/** the licence was refused */
	LICENSE_REFUSED,
	/** init failed for another reason */
	INIT_FAILED,
	/** the bridge or its native library could not be loaded */
	UNLOADABLE
}
