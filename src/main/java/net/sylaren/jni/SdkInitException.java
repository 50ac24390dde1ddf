/*
 * Checked exception carrying the SdkStatus of a failed init; its message is that status name.
 */
package net.sylaren.jni;

public class SdkInitException extends Exception {
	private static final long serialVersionUID = 1L;
	private final SdkStatus status;

	public SdkInitException(SdkStatus status) {
		super(String.valueOf(status));
		this.status = status;
	}

	public SdkStatus getStatus() {
		return status;
	}
}
