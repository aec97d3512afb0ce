/*
 * Checked exception carrying just a message; it declares no other state.
 */
package com.norvania.dianju.sdk.execption;

/**
 * 未准备异常.
 */
public class UnPreparedException extends Exception {

    public UnPreparedException(String msg) {
        super(msg);
    }
}
