package net.sylaren.akcore;

import java.util.ServiceLoader;

import net.sylaren.aups.AupsServer;

/**
 * licence管理器
 */
public abstract class LicenseManager {
	private final String productID;

	protected LicenseManager(String productID) {
		this.productID = productID;
	}

	public abstract ProductInitStatus validateLicense();

	/**
	 * Asks the licence server with the parameters of this product's {@link AupsParameterProvider}.
	 * @return {licenseFile, licenseKey, licenseCode}, or {@code null} when there is no provider or the server refuses
	 */
	public String[] getLicense() {
		for (AupsParameterProvider provider : ServiceLoader.load(AupsParameterProvider.class)) {
			if (productID.equals(provider.getProductID())) {
				String[] keyCode = AupsServer.requestLicense(productID, provider.getAuthorID(), provider.get());
				return null == keyCode ? null
						: new String[] { (String) provider.get().get(AuthParameter.LICENSE_FILE), keyCode[0], keyCode[1] };
			}
		}
		return null;
	}
}
