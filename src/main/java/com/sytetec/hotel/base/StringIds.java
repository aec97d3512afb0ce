/*
 * Fourteen named int identifiers whose values fill 2131165184 to 2131165197, each value used once,
 * though the listing does not follow value order: app_name, third here, holds the lowest. As in
 * the sibling classes, the fields are not final.
 */
package com.sytetec.hotel.base;

public final class StringIds
{

  public static int app_descr = 2131165185;
  public static int app_id = 2131165191;
  public static int app_name = 2131165184;
  public static int appProdName = 2131165188;
  public static int currVersion = 2131165187;
  public static int preference_default_iat_engine = 2131165194;
  public static int preference_default_iat_rate = 2131165195;
  public static int preference_default_poi_city = 2131165197;
  public static int preference_default_poi_province = 2131165196;
  public static int preference_key_iat_engine = 2131165192;
  public static int preference_key_iat_rate = 2131165193;
  public static int unionagent = 2131165189;
  public static int unionagentOrder = 2131165190;
  public static int unionid = 2131165186;
}
