/*
 * Base authorization parameter provider for the V2 product. It fixes the product ID and, when the
 * JVM reports a temp directory, places the license file there.
 */
package net.sylaren.mtfsdk;

import net.sylaren.akcore.AupsParameterProvider;
import net.sylaren.akcore.AuthParameter;

public abstract class V2AupsParameterProvider extends AupsParameterProvider {

	public V2AupsParameterProvider() {
		String tmpdir = System.getProperty("java.io.tmpdir");
		if (tmpdir != null) {
			// For tmpdir /tmp this gives /tmp/{authorID}_{productID}.dat. Because getProductID is
			// final, a subclass cannot change the product part.
			this.setValue(AuthParameter.LICENSE_FILE,
					String.format("%s/%s_%s.dat", tmpdir, getAuthorID(), getProductID()));
		}
	}

	@Override
	public final String getProductID() {
		return V2AndroidBridge.V2_PRODUCT_ID;
	}
}
