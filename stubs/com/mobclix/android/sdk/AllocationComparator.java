/*
 * Stand-in for the Mobclix SDK's allocation order (see AdView2.java).
 */
package com.mobclix.android.sdk;

import java.util.Comparator;
import java.util.HashMap;

/** Orders allocations by their "alloc" weight, highest first. */
final class AllocationComparator implements Comparator<HashMap> {
	final AllocationManager manager;

	AllocationComparator(AllocationManager manager) {
		this.manager = manager;
	}

	@Override
	public int compare(HashMap a, HashMap b) {
		return Integer.compare(Integer.parseInt((String) b.get("alloc")), Integer.parseInt((String) a.get("alloc")));
	}
}
