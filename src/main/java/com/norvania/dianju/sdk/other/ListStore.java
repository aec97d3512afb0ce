/*
 * Abstract store that saves a list of values under a string key.
 */
package com.norvania.dianju.sdk.other;

import android.content.Context;

import java.util.List;

public abstract class ListStore {

	public abstract boolean save(Context context, String key, List<?> values,
			Object... refs);
}
