/*
 * Callback type with a single onRefresh method, implemented in this code by
 * TwitterRefreshListener.
 */
package com.mivorio.dev60391.app151736;

public interface ActionListener
{
    
    void onRefresh();
}
