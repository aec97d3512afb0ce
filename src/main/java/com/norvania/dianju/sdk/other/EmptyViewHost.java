package com.norvania.dianju.sdk.other;

import android.view.View;

/**
 * 显示空数据
 */
public interface EmptyViewHost {
    /**
     * [显示空数据]
     */
    void setEmptyViewInternal(View emptyView);
}
