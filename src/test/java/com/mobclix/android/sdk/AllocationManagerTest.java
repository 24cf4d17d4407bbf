/*
 * Checks that sortAllocations fills activeAllocations from every entry of allocations except the
 * config key, ordered by the alloc weight with the highest first, and that it rewrites weights in
 * the maps themselves.
 */
package com.mobclix.android.sdk;

import static org.junit.Assert.assertEquals;

import java.util.HashMap;

import org.junit.Test;

public class AllocationManagerTest {
	private static HashMap<String, String> alloc(String weight) {
		HashMap<String, String> allocation = new HashMap<String, String>();
		allocation.put("alloc", weight);
		return allocation;
	}

	@Test
	public void allocationsAreOrderedByWeightAndANonNumberCountsAsZero() {
		AllocationManager manager = new AllocationManager();
		HashMap<String, String> five = alloc("5");
		HashMap<String, String> text = alloc("many");
		HashMap<String, String> ten = alloc("10");
		manager.allocations.put("a", five);
		manager.allocations.put("b", text);
		manager.allocations.put("c", ten);
		manager.allocations.put("config", new HashMap<String, String>());
		manager.sortAllocations();
		// The config entry is skipped, so three of the four entries are active, with 10 before 5.
		assertEquals(3, manager.activeAllocations.size());
		assertEquals(ten, manager.activeAllocations.get(0));
		assertEquals(five, manager.activeAllocations.get(1));
		// The non-number "many" is replaced by "0" in its own map.
		assertEquals("0", text.get("alloc"));

		HashMap<String, String> zero = alloc("0");
		manager.allocations.clear();
		manager.allocations.put("a", zero);
		manager.allocations.put("b", alloc("nothing"));
		manager.sortAllocations();
		// In this second set, the "0" weight is rewritten to "1", and both entries stay active.
		assertEquals("1", zero.get("alloc"));
		assertEquals(2, manager.activeAllocations.size());
	}
}
