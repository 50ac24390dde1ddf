/*
 * Pools bridge instances: the factory makes each bridge with its no-argument constructor and runs
 * init before pooling it, and it calls sdkUninit when the pool destroys one. A thread may bind one
 * borrowed bridge. Until that thread unbinds it, applyInstance keeps returning that bridge and
 * returnInstance leaves it alone, so the thread reuses one initialised instance over many calls.
 */
package net.sylaren.jni;

import org.apache.commons.pool2.BasePooledObjectFactory;
import org.apache.commons.pool2.PooledObject;
import org.apache.commons.pool2.impl.DefaultPooledObject;
import org.apache.commons.pool2.impl.GenericObjectPool;
import org.apache.commons.pool2.impl.GenericObjectPoolConfig;

/**
 * {@link BaseJniBridge}对象池, 可将实例绑定到当前线程
 */
public class BridgePool<T extends BaseJniBridge> {
	private final GenericObjectPool<T> pool;
	/**
	 * Holds at most one bridge per thread, kept out of the pool until unbind returns it.
	 */
	private final ThreadLocal<T> bound = new ThreadLocal<>();

	public BridgePool(final Class<T> bridgeClass, GenericObjectPoolConfig<T> poolConfig) {
		this.pool = new GenericObjectPool<>(new BasePooledObjectFactory<T>() {
			@Override
			public T create() throws Exception {
				T bridge = bridgeClass.newInstance();
				// If init throws, for example when the licence is refused, creation fails and
				// borrowObject passes the error on, so no uninitialised bridge enters the pool.
				bridge.init();
				return bridge;
			}

			@Override
			public PooledObject<T> wrap(T bridge) {
				return new DefaultPooledObject<>(bridge);
			}

			@Override
			public void destroyObject(PooledObject<T> p) {
				p.getObject().sdkUninit();
			}
		}, poolConfig);
	}

	/**
	 * @return the instance bound to this thread, else one borrowed from the pool
	 */
	public T applyInstance() {
		T bridge = bound.get();
		return null != bridge ? bridge : borrow();
	}

	/**
	 * Returns {@code bridge} to the pool unless it is bound to this thread.
	 */
	public void returnInstance(T bridge) {
		// The bound bridge is skipped, so the thread keeps it after each call.
		if (bridge != bound.get()) {
			pool.returnObject(bridge);
		}
	}

	public void bindInstanceForCurentThread() {
		if (null == bound.get()) {
			bound.set(borrow());
		}
	}

	public void unbindInstanceForCurentThread() {
		T bridge = bound.get();
		if (null != bridge) {
			bound.remove();
			pool.returnObject(bridge);
		}
	}

	public GenericObjectPool<T> getPool() {
		return pool;
	}

	private T borrow() {
		try {
			return pool.borrowObject();
		} catch (RuntimeException e) {
			throw e;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
