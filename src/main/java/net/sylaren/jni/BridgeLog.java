/*
 * A single-constant enum that prints SimpleLog-formatted messages to standard output.
 */
package net.sylaren.jni;

import com.gitee.l0km.com4j.base.SimpleLog;

public enum BridgeLog {
	BRIDEG_LOGGER;

	public void log(String format, Object... args) {
		System.out.println(SimpleLog.logString(format, args));
	}
}
