/*
 * Empty final class with only a public no-argument constructor and no state.
 */
package com.norvania.dianju.sdk.other;

/**
 * 占位类
 */
public final class UnusedHolderA {
    public UnusedHolderA() {
    }
}
