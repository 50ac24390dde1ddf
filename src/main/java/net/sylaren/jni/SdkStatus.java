package net.sylaren.jni;

/**
 * SDK状态, with the codes of the native engine where it has one
 */
public enum SdkStatus {
	SDK_UNINITIALIZED(null),
	SDK_INIT_OK(0),
	/** the licence was refused before the engine was reached */
	SDK_LICENSE_REFUSED(null),
	SDK_INVALID_HANDLE(-1),
	SDK_INVALID_IMAGE(-2),
	SDK_INVALID_FACE_RECT(-3),
	SDK_INIT_FAIL(-4),
	SDK_OTHER_ERROR(null);

	private final Integer code;

	SdkStatus(Integer code) {
		this.code = code;
	}

	/**
	 * @return the status of a code returned by the native engine, {@link #SDK_OTHER_ERROR} for an unknown one
	 */
	public static SdkStatus jniCode(int code) {
		for (SdkStatus status : values()) {
			if (status.code != null && status.code == code) {
				return status;
			}
		}
		return SDK_OTHER_ERROR;
	}
}
