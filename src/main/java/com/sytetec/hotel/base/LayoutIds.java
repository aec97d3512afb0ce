/*
 * Maps each name to a public static int; the 87 values run without gaps from 2130903040 to
 * 2130903126 in listed order, and the list is in name order. The fields are static but not final,
 * so they are not constant expressions and cannot be switch case labels.
 */
package com.sytetec.hotel.base;

public final class LayoutIds

{
    public static int about = 2130903040;
    /**
     * A base name is usually followed by its suffixed entries in name order, each one value
     * higher, e.g. appadv 2130903041, appadv_item 2130903042, appadv_title 2130903043.
     */
    public static int appadv = 2130903041;
    public static int appadv_item = 2130903042;
    public static int appadv_title = 2130903043;
    public static int baidumap_title = 2130903044;
    public static int baidumapview = 2130903045;
    public static int baidupopview = 2130903046;
    public static int book = 2130903047;
    public static int book_title = 2130903048;
    public static int bookresult = 2130903049;
    public static int bookresult_title = 2130903050;
    /**
     * cbdlist spans six consecutive values, 2130903051 to 2130903056, for the base name and its
     * _item, _locationitem, _section, _title and _toolbar entries. datelist uses the same suffixes
     * at 2130903062 to 2130903067, but has _dayitem in place of _locationitem.
     */
    public static int cbdlist = 2130903051;
    public static int cbdlist_item = 2130903052;
    public static int cbdlist_locationitem = 2130903053;
    public static int cbdlist_section = 2130903054;
    public static int cbdlist_title = 2130903055;
    public static int cbdlist_toolbar = 2130903056;
    public static int city_title = 2130903057;
    /**
     * cityitem and citysection also exist in ViewIds with other values (2131034181 and
     * 2131034185), so the class name must be written to pick the right one.
     */
    public static int cityitem = 2130903058;
    public static int cityposition = 2130903059;
    public static int cityquery = 2130903060;
    public static int citysection = 2130903061;
    public static int datelist = 2130903062;
    public static int datelist_dayitem = 2130903063;
    public static int datelist_item = 2130903064;
    public static int datelist_section = 2130903065;
    public static int datelist_title = 2130903066;
    public static int datelist_toolbar = 2130903067;
    public static int errorinfo = 2130903068;
    public static int fankui = 2130903069;
    public static int fankui_title = 2130903070;
    public static int fankuiresult = 2130903071;
    public static int fankuiresult_title = 2130903072;
    /**
     * home and its seven home_ entries occupy 2130903073 to 2130903080 in name order, so
     * home_title falls between home_order and home_voice.
     */
    public static int home = 2130903073;
    public static int home_activity_tab = 2130903074;
    public static int home_index = 2130903075;
    public static int home_more = 2130903076;
    public static int home_near = 2130903077;
    public static int home_order = 2130903078;
    public static int home_title = 2130903079;
    public static int home_voice = 2130903080;
    public static int hotelinfo = 2130903081;
    public static int hotelinfo_comment = 2130903082;
    public static int hotelinfo_desc = 2130903083;
    public static int hotelinfo_imglist = 2130903084;
    public static int hotelinfo_roomlist = 2130903085;
    public static int hotelinfo_roomnofind = 2130903086;
    public static int hotelinfo_title = 2130903087;
    public static int hotelinfo_toolbar = 2130903088;
    public static int hotelist_filterbar = 2130903089;
    public static int hotellist = 2130903090;
    public static int hotellist_item = 2130903091;
    public static int hotellist_item_noimage = 2130903092;
    public static int hotellist_more = 2130903093;
    public static int hotellist_nofind = 2130903094;
    public static int hotellist_title = 2130903095;
    public static int hotellistmap_popview = 2130903096;
    public static int hotellistmap_title = 2130903097;
    public static int hotellistmap_view = 2130903098;
    public static int imageplayer = 2130903099;
    public static int imageplayer_title = 2130903100;
    public static int indaylist = 2130903101;
    public static int indaylist_item = 2130903102;
    public static int indaylist_title = 2130903103;
    public static int liansuolist = 2130903104;
    public static int liansuolist_item = 2130903105;
    public static int liansuolist_title = 2130903106;
    public static int main = 2130903107;
    public static int needvisacard = 2130903108;
    public static int needvisacard_title = 2130903109;
    public static int orderlist = 2130903110;
    public static int orderlist_item = 2130903111;
    public static int orderlist_notfind = 2130903112;
    public static int orderlist_title = 2130903113;
    public static int pricelist = 2130903114;
    public static int pricelist_item = 2130903115;
    public static int pricelist_title = 2130903116;
    public static int sortlist = 2130903117;
    public static int sortlist_item = 2130903118;
    public static int sortlist_title = 2130903119;
    public static int spinner = 2130903120;
    public static int visacardhelp = 2130903121;
    public static int visacardhelp_item = 2130903122;
    public static int visacardhelp_title = 2130903123;
    public static int voice = 2130903124;
    public static int web = 2130903125;
    public static int web_title = 2130903126;
}
