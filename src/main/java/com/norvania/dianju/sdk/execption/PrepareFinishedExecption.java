/*
 * Checked exception that only carries its message; it adds nothing else.
 */
package com.norvania.dianju.sdk.execption;

/**
 * 不重复准备异常.
 */
public class PrepareFinishedExecption extends Exception {

    public PrepareFinishedExecption(String msg) {
        super(msg);
    }

}
