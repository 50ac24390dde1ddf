/*
 * Runs after the parent constructor has set the license path, then marks the pad as the device ID
 * with type FLASHID.
 */
package net.sylaren.mtfsdk;

import net.sylaren.akcore.AuthParameter;
import net.sylaren.authkernel.AddressType;

public abstract class V2FlashIDProvider extends V2AupsParameterProvider {

	public V2FlashIDProvider() {
		this.get().put(AuthParameter.USE_PAD_AS_DEVICE_ID, true);
		this.get().put(AuthParameter.PAD_TYPE, AddressType.FLASHID);
	}

}
