/*
 * Wraps V2AndroidBridge JNI instances behind a face API singleton. Feature extraction borrows a
 * bridge from a per-instance pool, sets its thread parameter, extracts, and returns the bridge,
 * while similarity comparison calls a static bridge method without pooling. Static initialization
 * order matters: poolConfig must exist before INSTANCE is built, and CONTEXT is filled after
 * INSTANCE so that getInstance() is not null. CONTEXT hands the singleton and the V2 license
 * manager to ContextLoader.
 */
package net.sylaren.mtfsdk;

import com.gitee.l0km.ximage.MatType;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import net.sylaren.akcore.LicenseManager;
import net.sylaren.akcore.ProductInitStatus;
import net.sylaren.jni.BaseJniBridge;
import net.sylaren.jni.BridgePool;
import net.sylaren.jni.FacelibRuntimeParam;
import net.gdface.sdk.CodeInfo;
import net.gdface.sdk.ContextLoader;

import org.apache.commons.pool2.impl.GenericObjectPool;
import org.apache.commons.pool2.impl.GenericObjectPoolConfig;

/**
 * {@link V2AndroidBridge}的Android适配接口类
 *
 */
public class FaceApiMtfV2Android extends BaseFaceApiMtfAndroid {
	/**
	 * The constructor reads this, so it must be initialized before INSTANCE. Replacing it later
	 * through setPoolConfig does not change pools that were already built, including the one held
	 * by INSTANCE.
	 */
	private static GenericObjectPoolConfig poolConfig = new GenericObjectPoolConfig();
	/**
	 * 共享的单例,在需要提前初始化才适用
	 */
	public static final FaceApiMtfV2Android INSTANCE = new FaceApiMtfV2Android();
	static {
		try {
			// Forces V2AndroidBridge to load. If the class is missing, initialization of this
			// class fails with ExceptionInInitializerError.
			Class.forName(V2AndroidBridge.class.getName());
		} catch (ClassNotFoundException e) {
			throw new ExceptionInInitializerError(e);
		}
	}
	/**
	 * 用于{@link ContextLoader}实例化
	 */
	static final Map<ContextLoader.ContextField,Object> CONTEXT;
	static{
		Map<ContextLoader.ContextField,Object> m = new HashMap<>();
		// This block runs after INSTANCE is assigned. If it were placed above INSTANCE,
		// getInstance() would return null here.
		m.put(ContextLoader.ContextField.INSTANCE, getInstance());
		m.put(ContextLoader.ContextField.LICENCE_MANAGER,BaseJniBridge.getLicenseManager(V2AndroidBridge.V2_PRODUCT_ID, V2AndroidBridge.V2_LICENSE_MANAGER));
		CONTEXT = Collections.unmodifiableMap(m);
	}
	private final BridgePool<V2AndroidBridge> poolWrap;
	/**
	 * 禁止外部实例化
	 */
	protected FaceApiMtfV2Android() {
		this.poolWrap = new BridgePool<>(V2AndroidBridge.class,poolConfig);
		capacity.put("SDK_VERSION", V2AndroidBridge.SDK_VERSION);
	}

	public static FaceApiMtfV2Android getInstance() {
		return INSTANCE;
	}

	public LicenseManager getLicenseManager(){
		return BaseJniBridge.getLicenseManager(V2AndroidBridge.V2_PRODUCT_ID,V2AndroidBridge.V2_LICENSE_MANAGER);
	}
	@Override
	protected double nativeCompareCode(byte[] code1, byte[] code2) {
		return V2AndroidBridge.FFSimilarityByteV2(code1, code2);
	}

	@Override
	protected byte[] nativeGetFaceFeature(MatType matType, byte[] imgMatrix, 
			int width, int height, CodeInfo faceInfo) {
		NativeFaceInfo nativeFaceInfo = NativeFaceInfo.toNative(faceInfo);
		// The face info is converted before a bridge is borrowed, so a conversion failure leaves
		// the pool untouched. The finally block returns the bridge even when extraction throws.
		V2AndroidBridge instance = this.poolWrap.applyInstance();
		try{
			// The thread parameter is reapplied on every call, because a pooled bridge may have
			// been configured differently by an earlier user.
			sdkRuntime.setInstanceParam(instance, FacelibRuntimeParam.featureThreadNumber.name());
			return instance.feaExtractByte(matType, imgMatrix, width, height, nativeFaceInfo.nativeData);
		}finally{
			this.poolWrap.returnInstance(instance);
		}
	}

	@Override
	public void bindNativeFeatureInstanceForCurentThread() {
		this.poolWrap.bindInstanceForCurentThread();		
	}

	@Override
	public void unbindNativeFeatureInstanceForCurentThread() {
		this.poolWrap.unbindInstanceForCurentThread();		
	}
	/**
	 * 用于测试FaceApiMtfV2Android和V2AndroidBridge的JNI接口是否载入成功
	 * 
	 * @param initMills
	 *            可以为{@code null},用于返回初始化成功耗费的毫秒数
	 * @return 初始化状态
	 */
	public ProductInitStatus testV2Init(AtomicLong initMills) {
		return BaseJniBridge.testInit(initMills, V2AndroidBridge.class);
	}
	/**
	 * 提供对象池生命周期管理功能
	 */
	public GenericObjectPool<V2AndroidBridge> getFeaturePool() {
		// Exposes the underlying commons-pool2 pool so callers can manage its lifecycle directly,
		// for example clearing or closing it.
		return this.poolWrap.getPool();
	}
	/**
	 * 提供对象池配置<br>
	 * @return the poolConfig
	 */
	public static GenericObjectPoolConfig getPoolConfig() {
		return poolConfig;
	}
	/**
	 * 设定对象池配置<br>
	 * 如果设定为null,则忽略
	 * @param poolConfig the poolConfig to set
	 */
	public static void setPoolConfig(GenericObjectPoolConfig poolConfig) {
		if(null != poolConfig){
			FaceApiMtfV2Android.poolConfig = poolConfig;
		}
	}
}
