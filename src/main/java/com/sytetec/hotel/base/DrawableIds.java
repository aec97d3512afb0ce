/*
 * Holds one public static int per name, all under a single final class, so callers read them as
 * DrawableIds.name. The values form one unbroken run from 2130837504 to 2130837626, rising by one
 * per field in the listed order, and the list itself runs in name order. If the run is to stay
 * unbroken, inserting a name in the middle shifts every later value by one. No field is final, so
 * none is a compile-time constant: they cannot serve as switch case labels, and an assignment
 * anywhere changes the value every reader sees.
 */
package com.sytetec.hotel.base;

public final class DrawableIds
{

  public static int arrow_right_s = 2130837504;
  public static int bg_baidumap_price = 2130837505;
  public static int bg_divider = 2130837506;
  public static int bg_divider_style = 2130837507;
  public static int bg_filter = 2130837508;
  public static int bg_hotelinfo_head = 2130837509;
  public static int bg_hotelinfo_room = 2130837510;
  public static int bg_map_hotel = 2130837511;
  /**
   * bg_map_price and bg_map_price_2x are two separate ids one apart, 2130837512 and 2130837513,
   * not one id with a variant.
   */
  public static int bg_map_price = 2130837512;
  public static int bg_map_price_2x = 2130837513;
  public static int bg_textedit_style = 2130837514;
  public static int bg_textinput = 2130837515;
  public static int bg_textselect = 2130837516;
  public static int bg_view_pub = 2130837517;
  public static int bg_voice_left = 2130837518;
  public static int bg_voice_right = 2130837519;
  public static int blue_bar = 2130837520;
  /**
   * Many names come in normal, pressed and style sets, as here at 2130837521, 2130837522 and
   * 2130837523; each is its own id, so swapping one name of a set for another selects a different
   * value.
   */
  public static int btn_back_normal = 2130837521;
  public static int btn_back_pressed = 2130837522;
  public static int btn_back_style = 2130837523;
  public static int btn_blue_bg = 2130837524;
  public static int btn_brand_normail = 2130837525;
  public static int btn_brand_pressed = 2130837526;
  public static int btn_call_normal = 2130837527;
  public static int btn_call_pressed = 2130837528;
  public static int btn_call_style = 2130837529;
  /**
   * The city, date and hotelname entries follow a bg, bg_pressed, row_style pattern, e.g.
   * 2130837530, 2130837531 and 2130837532 for city. The loc entries add btn_loc_pressed between
   * bg_pressed and row_style, at 2130837545.
   */
  public static int btn_city_bg = 2130837530;
  public static int btn_city_bg_pressed = 2130837531;
  public static int btn_city_row_style = 2130837532;
  public static int btn_date_bg = 2130837533;
  public static int btn_date_bg_pressed = 2130837534;
  public static int btn_date_row_style = 2130837535;
  public static int btn_disable = 2130837536;
  public static int btn_disable_long = 2130837537;
  public static int btn_down_indicator = 2130837538;
  public static int btn_gray_bg = 2130837539;
  public static int btn_hotelname_bg = 2130837540;
  public static int btn_hotelname_bg_pressed = 2130837541;
  public static int btn_hotelname_row_style = 2130837542;
  public static int btn_loc_bg = 2130837543;
  public static int btn_loc_bg_pressed = 2130837544;
  public static int btn_loc_pressed = 2130837545;
  public static int btn_loc_row_style = 2130837546;
  public static int btn_map_normal = 2130837547;
  /**
   * btn_map_opt2_norma1l (2130837548) and btn_map_opt2_normal (2130837549) are two separate
   * fields; the names differ by one character, so check which one a reference uses.
   */
  public static int btn_map_opt2_norma1l = 2130837548;
  public static int btn_map_opt2_normal = 2130837549;
  public static int btn_map_opt2_selected = 2130837550;
  public static int btn_map_opt3_normal = 2130837551;
  public static int btn_map_opt3_selected = 2130837552;
  public static int btn_map_pressed = 2130837553;
  public static int btn_map_style = 2130837554;
  public static int btn_nearsearch = 2130837555;
  public static int btn_price_normail = 2130837556;
  public static int btn_price_pressed = 2130837557;
  public static int btn_row_bg = 2130837558;
  public static int btn_select_blue_style = 2130837559;
  public static int btn_select_gray_style = 2130837560;
  public static int btn_sort_press = 2130837561;
  public static int btn_submitcall = 2130837562;
  /**
   * The btn_tab_ group spans 2130837563 to 2130837583. find, more, near, order and voice each have
   * normal, pressed and style fields, while comment, image and room have only normal and pressed.
   */
  public static int btn_tab_comment_normal = 2130837563;
  public static int btn_tab_comment_pressed = 2130837564;
  public static int btn_tab_find_normal = 2130837565;
  public static int btn_tab_find_pressed = 2130837566;
  public static int btn_tab_find_style = 2130837567;
  public static int btn_tab_image_normal = 2130837568;
  public static int btn_tab_image_pressed = 2130837569;
  public static int btn_tab_more_normal = 2130837570;
  public static int btn_tab_more_pressed = 2130837571;
  public static int btn_tab_more_style = 2130837572;
  public static int btn_tab_near_normal = 2130837573;
  public static int btn_tab_near_pressed = 2130837574;
  public static int btn_tab_near_style = 2130837575;
  public static int btn_tab_order_normal = 2130837576;
  public static int btn_tab_order_pressed = 2130837577;
  public static int btn_tab_order_style = 2130837578;
  public static int btn_tab_room_normal = 2130837579;
  public static int btn_tab_room_pressed = 2130837580;
  public static int btn_tab_voice_normal = 2130837581;
  public static int btn_tab_voice_pressed = 2130837582;
  public static int btn_tab_voice_style = 2130837583;
  public static int btn_title_bg = 2130837584;
  public static int btn_voice_style = 2130837585;
  public static int button_normal_bg = 2130837586;
  /**
   * Names such as city, date and hotelname also appear in other classes of this package with other
   * values; hotelname is 2131034225 in ViewIds but 2130837593 here, so qualify each reference with
   * its class.
   */
  public static int city = 2130837587;
  public static int city_search_bg = 2130837588;
  public static int date = 2130837589;
  public static int date_cell_bg = 2130837590;
  public static int date_view_bg = 2130837591;
  public static int hotel_default_img = 2130837592;
  public static int hotelname = 2130837593;
  public static int ic_launcher = 2130837594;
  public static int ic_voice_normal = 2130837595;
  public static int ic_voice_pressed = 2130837596;
  public static int icon = 2130837597;
  public static int icon_badview = 2130837598;
  public static int icon_commonview = 2130837599;
  public static int icon_date_tab = 2130837600;
  public static int icon_detailtab_normal = 2130837601;
  public static int icon_detailtab_selected = 2130837602;
  public static int icon_down = 2130837603;
  public static int icon_goodview = 2130837604;
  public static int icon_gou = 2130837605;
  public static int icon_up = 2130837606;
  public static int layoutbg = 2130837607;
  /**
   * level1 through level5 are consecutive, so levelN equals 2130837607 plus N; for level3 that
   * gives 2130837610, which matches the field.
   */
  public static int level1 = 2130837608;
  public static int level2 = 2130837609;
  public static int level3 = 2130837610;
  public static int level4 = 2130837611;
  public static int level5 = 2130837612;
  public static int loc = 2130837613;
  public static int logo = 2130837614;
  public static int next = 2130837615;
  public static int pin = 2130837616;
  public static int right = 2130837617;
  public static int search_button = 2130837618;
  public static int shape_black = 2130837619;
  public static int split_line = 2130837620;
  public static int toolbar_black = 2130837621;
  public static int txt_search_clear = 2130837622;
  public static int txt_search_default = 2130837623;
  /**
   * The three whiterounded entries close the run at 2130837624 to 2130837626; to keep the run
   * unbroken, a new name sorting after them would take 2130837627.
   */
  public static int whiterounded_bg = 2130837624;
  public static int whiterounded_bottom_bg = 2130837625;
  public static int whiterounded_top_bg = 2130837626;
}
