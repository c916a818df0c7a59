/*
 * Caches up to maxSize entries in access order, evicting the least recently used entry once the
 * map holds more than maxSize. A single ReentrantLock guards clear, containsKey, get, put and
 * size.
 */
package com.minerio.util;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Thread safe with limited size Least Recently Used Map
 */
public final class ThreadSafeLruMap extends LinkedHashMap {

	public ThreadSafeLruMap(int maxSize) {
		// Capacity 30 and load factor 0.75; true selects access order, so get and put move an
		// entry to the end and eviction takes the first one.
		super(30, 0.75F, true);
		this.maxSize = maxSize;
	}
	
	private final Lock lock = new ReentrantLock();

	private final int maxSize;

	@Override
	public final void clear() {
		try {
			lock.lock();
			super.clear();
		} finally {
			lock.unlock();
		}
	}

	@Override
	public final boolean containsKey(Object key) {
		try {
			lock.lock();
			return super.containsKey(key);
		} finally {
			lock.unlock();
		}
	}

	@Override
	public final Object get(Object key) {
		try {
			lock.lock();
			return super.get(key);
		} finally {
			lock.unlock();
		}
	}

	@Override
	public final Object put(Object key, Object value) {
		try {
			lock.lock();
			return super.put(key, value);
		} finally {
			lock.unlock();
		}
	}

	@Override
	protected final boolean removeEldestEntry(Map.Entry eldest) {
		// Called by put after inserting while the lock is held, and size re-takes the reentrant
		// lock; for example, with maxSize 2, adding a third key removes the least recently used
		// one.
		return size() > maxSize;// 当map中数据量大于指定的缓存个数的时候，自动移除最老的数据
	}

	@Override
	public final int size() {
		try {
			lock.lock();
			return super.size();
		} finally {
			lock.unlock();
		}
	}

}
