/*
 * Holds allocation settings for ad requests: debug, log and cache flags, a refresh interval, a
 * timeout, a config key, and a map of named allocation entries. sortAllocations turns that map
 * into activeAllocations, an ordered list of the entries carrying an "alloc" weight. It normalizes
 * bad or all-zero weights first and then orders the list with AllocationComparator.
 */
package com.mobclix.android.sdk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public final class AllocationManager {
    private boolean debugEnabled = false;
    private boolean logEnabled = false;
    private boolean cacheEnabled = true;
    /**
     * Defaults are 30000 ms (30 s) between refreshes and 120000 ms (2 min) for the timeout.
     */
    private long refreshIntervalMs = 30000l;
    private long timeoutMs = 120000l;
    /**
     * Maps a name to a HashMap of string properties. The "config" key is never treated as an
     * allocation.
     */
    HashMap allocations = new HashMap();
	ArrayList activeAllocations = new ArrayList();
    private boolean pendingRefresh = false;
    private String configKey = "";
    
    AllocationManager(){
        
    }
    final void setDebugEnabled(boolean enabled) {
		this.debugEnabled = enabled;
	}
	final boolean isDebugEnabled() {
		return this.debugEnabled;
	}
    final void setLogEnabled(boolean enabled) {
		this.logEnabled = enabled;
	}
	final boolean isLogEnabled() {
		return this.logEnabled;
	}
    final void setCacheEnabled(boolean enabled) {
		this.cacheEnabled = enabled;
	}
	final boolean isCacheEnabled() {
		return this.cacheEnabled;
	}
    final void setRefreshIntervalMs(long interval){
        this.refreshIntervalMs = interval;
    }
    final long getRefreshIntervalMs(){
        return this.refreshIntervalMs;
    }
    final void setTimeoutMs(long to){
        this.timeoutMs = to;
    }
    final long getTimeoutMs(){
        return this.timeoutMs;
    }
    final void setConfigKey(String key) {
    	this.configKey = key;
    }
    final String getConfigKey() {
    	return this.configKey;
    }
	/**
	 * Rebuilds activeAllocations from scratch. An "alloc" value that does not parse is rewritten
	 * to "0". If no entry has a positive weight, every non-config entry is set to "1". For
	 * example, {a:"0", b:"x"} first sets b to "0", then sets both to "1". Entries without an
	 * "alloc" key also receive "1" but stay out of the list. A non-HashMap value throws out of
	 * this method.
	 */
	final void sortAllocations() {
		activeAllocations = new ArrayList();
        Set mySet = allocations.keySet();
        boolean allZero = true;
		for (Iterator i = mySet.iterator(); i.hasNext(); ) {
		    String config = (String) i.next();
		    if (!config.equals("config")) {
			    HashMap subAlloc = (HashMap) allocations.get(config);
		        if (subAlloc.containsKey("alloc")) {
		        	activeAllocations.add(subAlloc);
		            try {
		                if (Integer.parseInt((String) subAlloc.get("alloc")) > 0) {
		                    allZero = false;
		                }
		            } catch(Exception exception){
		                subAlloc.put("alloc", "0");
		            }
		        }
		    }
		}
		// with no positive allocation, every entry gets the same weight
		if (allZero) {
		    for (Iterator i = mySet.iterator(); i.hasNext(); ) {
		    	String config = (String) i.next();
		    	if (!config.equals("config")) {
		    		HashMap subAlloc = (HashMap) allocations.get(config);
		    		subAlloc.put("alloc", "1");
		    	}
            }
		}
		AllocationComparator c = new AllocationComparator(this);
		Collections.sort(activeAllocations, c);
	}
}
