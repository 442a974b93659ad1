package com.zentero.framework.util;

/**
 * Marker: classes that implement it keep their names and members when the app is shrunk, since
 * they are reached by name (for example from JavaScript).
 */
public interface NoProGuard {
}
