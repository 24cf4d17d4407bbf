/*
 * Empty final class with no members or behaviour.
 */
package com.mivorio.dev60391.app151736;

public final class ResourceIds {
}
