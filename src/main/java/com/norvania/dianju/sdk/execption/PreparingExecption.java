/*
 * Checked exception holding only a message string; no extra fields.
 */
package com.norvania.dianju.sdk.execption;

public class PreparingExecption extends Exception {

    public PreparingExecption(String msg) {
        super(msg);
    }

}
