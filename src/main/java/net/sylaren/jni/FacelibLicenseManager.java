/*
 * Adds only a constructor that passes the product ID to LicenseManager.
 */
package net.sylaren.jni;

import net.sylaren.akcore.LicenseManager;

public abstract class FacelibLicenseManager extends LicenseManager {
	protected FacelibLicenseManager(String productID) {
		super(productID);
	}
}
