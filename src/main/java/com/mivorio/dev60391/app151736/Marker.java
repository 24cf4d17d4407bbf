/*
 * Empty interface with no methods; implementing it only tags a type.
 */
package com.mivorio.dev60391.app151736;

public interface Marker
{
}
