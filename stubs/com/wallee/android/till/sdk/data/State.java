/*
 * Stand-in for the till SDK's transaction states.
 */
package com.wallee.android.till.sdk.data;

public enum State {
    SUCCESSFUL,
    FAILED
}
