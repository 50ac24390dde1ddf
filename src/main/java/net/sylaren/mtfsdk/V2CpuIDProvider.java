/*
 * Runs after the parent constructor has set the license path, then marks the pad as the device ID
 * with type CPUIDMD5.
 */
package net.sylaren.mtfsdk;

import net.sylaren.akcore.AuthParameter;
import net.sylaren.authkernel.AddressType;

public abstract class V2CpuIDProvider extends V2AupsParameterProvider {

	public V2CpuIDProvider() {
		this.get().put(AuthParameter.USE_PAD_AS_DEVICE_ID, true);
		this.get().put(AuthParameter.PAD_TYPE, AddressType.CPUIDMD5);
	}
}
