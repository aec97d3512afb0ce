/*
 * Three named int identifiers, numbered consecutively from 2130968576 in listed order.
 */
package com.sytetec.hotel.base;

public final class ArrayIds
{

  public static int citys = 2130968576;
  public static int searchable = 2130968577;
  public static int visahelp = 2130968578;
}
