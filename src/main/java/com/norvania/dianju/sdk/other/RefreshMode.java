/*
 * Refresh directions as bit values, where BOTH equals 1|2, with lookups from stored ints.
 */
package com.norvania.dianju.sdk.other;

public enum RefreshMode {

    PULL_DOWN_TO_REFRESH(0x1),
    PULL_UP_TO_REFRESH(0x2),
    BOTH(0x3);

    public static RefreshMode fromValue(int i) {
        switch (i) {
            case 0x2:
                return PULL_UP_TO_REFRESH;
            case 0x3:
                return BOTH;
            default:
                // Any value other than 2 or 3 maps here, e.g. 0 or 7 both give
                // PULL_DOWN_TO_REFRESH.
                return PULL_DOWN_TO_REFRESH;
        }
    }

    private int mIntValue;


    RefreshMode(int i) {
        this.mIntValue = i;
    }


    boolean supportsPullDown() {
        // These checks compare constants rather than bits, so they cover the three defined values
        // only.
        return this == RefreshMode.PULL_DOWN_TO_REFRESH || this == RefreshMode.BOTH;
    }

    boolean supportsPullUp() {
        return this == RefreshMode.PULL_UP_TO_REFRESH || this == RefreshMode.BOTH;
    }

    int getValue() {
        return this.mIntValue;
    }
}
