package net.sylaren.jni;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.atomic.AtomicLong;

import net.sylaren.akcore.LicenseManager;
import net.sylaren.akcore.ProductInitStatus;

/**
 * JNI bridge 基类: 用licence初始化SDK
 */
public abstract class BaseJniBridge {
	private static final ConcurrentMap<String, LicenseManager> LICENSE_MANAGERS = new ConcurrentHashMap<>();

	public abstract SdkStatus getStatus();

	protected abstract void sdkInit(String licenseFile, String licenseKey, String licenseCode) throws SdkInitException;

	protected abstract void sdkUninit();

	protected abstract LicenseManager licenseManager();

	public abstract BaseJniBridge setRuntimeParam(String name, Object value) throws SdkRuntimeException;

	/**
	 * @return the licence manager registered under {@code productID}, else {@code manager}, then registered
	 * (nothing is registered for a {@code null} manager)
	 */
	public static LicenseManager getLicenseManager(String productID, LicenseManager manager) {
		return LICENSE_MANAGERS.computeIfAbsent(productID, id -> manager);
	}

	/**
	 * 用licence manager提供的licence初始化SDK
	 * @throws SdkInitException with {@link SdkStatus#SDK_LICENSE_REFUSED} when the licence is refused
	 */
	public void init() throws SdkInitException {
		String[] license = licenseManager().getLicense();
		if (null == license) {
			throw new SdkInitException(SdkStatus.SDK_LICENSE_REFUSED);
		}
		sdkInit(license[0], license[1], license[2]);
	}

	/**
	 * 创建{@code bridgeClass}实例,初始化后释放
	 * @param initMills 可以为{@code null},用于返回初始化成功耗费的毫秒数
	 * @return 初始化状态
	 */
	public static ProductInitStatus testInit(AtomicLong initMills, Class<? extends BaseJniBridge> bridgeClass) {
		BaseJniBridge bridge;
		try {
			bridge = bridgeClass.newInstance();
		} catch (ReflectiveOperationException | LinkageError e) {
			BridgeLog.BRIDEG_LOGGER.log("{} not loadable: {}", bridgeClass.getName(), e);
			return ProductInitStatus.UNLOADABLE;
		}
		long start = System.currentTimeMillis();
		try {
			bridge.init();
			if (null != initMills) {
				initMills.set(System.currentTimeMillis() - start);
			}
			return ProductInitStatus.SUCCESS;
		} catch (SdkInitException e) {
			return e.getStatus() == SdkStatus.SDK_LICENSE_REFUSED
					? ProductInitStatus.LICENSE_REFUSED : ProductInitStatus.INIT_FAILED;
		} finally {
			bridge.sdkUninit();
		}
	}
}
