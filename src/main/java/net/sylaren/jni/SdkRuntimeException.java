/*
 * Unchecked counterpart of SdkInitException carrying an SdkStatus, used for failures outside init
 * such as a licence refused at capture.
 */
package net.sylaren.jni;

public class SdkRuntimeException extends RuntimeException {
	private static final long serialVersionUID = 1L;
	private final SdkStatus status;

	public SdkRuntimeException(SdkStatus status) {
		super(String.valueOf(status));
		this.status = status;
	}

	public SdkStatus getStatus() {
		return status;
	}
}
