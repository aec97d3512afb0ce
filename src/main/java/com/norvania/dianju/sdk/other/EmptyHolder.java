/*
 * Class with no fields or methods; it holds no state and does nothing.
 */
package com.norvania.dianju.sdk.other;

public class EmptyHolder {
}
