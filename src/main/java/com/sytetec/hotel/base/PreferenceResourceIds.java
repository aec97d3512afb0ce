/*
 * Two named int identifiers, consecutive at 2131230720 and 2131230721.
 */
package com.sytetec.hotel.base;

public final class PreferenceResourceIds

{
    public static int preference_entries_iat_engine = 2131230720;
    public static int preference_values_iat_engine = 2131230721;
}
