/*
 * Keeps up to five cleared Bundles on a synchronized stack: Obtain pops one or allocates, and
 * Recycle clears the given Bundle and drops it when the stack is full.
 */
package com.galrelix.util;

import android.os.Bundle;

import java.util.Stack;

public class KSMGAMEBundlePool {
	private final static int DEFAULT_POOL_SIZE = 5;
	
	private static Stack<Bundle> sPool = new Stack<Bundle>();
	
	public static Bundle Obtain() {
		synchronized (sPool) {
			if (!sPool.isEmpty()) {
				return sPool.pop();
			}	
		}
		return new Bundle();
	}
	
	public static void Recycle(Bundle bundle) {
		bundle.clear();
		synchronized (sPool) {
			if (sPool.size() < DEFAULT_POOL_SIZE) {
				sPool.push(bundle);
			}	
		}
	}
}
