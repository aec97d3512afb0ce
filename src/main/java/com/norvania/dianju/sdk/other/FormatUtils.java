/*
 * Converts dp values to pixels for the current display and formats byte counts as readable sizes.
 */
package com.norvania.dianju.sdk.other;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import java.text.DecimalFormat;

public class FormatUtils
{
	public static int dipToPx(Context ctx, float dip)
	{
		DisplayMetrics metrics = ctx.getResources().getDisplayMetrics();
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, metrics);
	}

	public static String formatSize(long value)
	{
		String size = "";
		// 1572864 gives "1.50M" with two decimals, 2048 gives "2K" and 1536 gives "1K", because
		// kilobytes use integer division; anything under 1024 is printed in bytes.
		if (value / (1024 * 1024) > 0)
		{
			DecimalFormat df = new DecimalFormat("#.00");
			size = df.format(value / (1024 * 1024f)) + "M";

		}
		else if (value / (1024) > 0)
		{
			size = value / 1024 + "K";
		}
		else
		{
			size = value + "B";
		}
		return size;
	}

	/**
	 * Input that cannot be parsed as a long, including null, returns "".
	 */
	public static String formatSize(String value)
	{
		String size = "";
		try
		{
			size = formatSize(Long.parseLong(value));
		}
		catch (Exception ex)
		{
		}
		return size;
	}

}
