/*
 * Holds one public static int per name, listed in name order but not in value order, so a field's
 * position says nothing about its value. Related names are mostly numbered in adjacent blocks,
 * such as a layout, its button and that button's text, so nearby values show which fields belong
 * together. Some names differ only by case or suffix, and some reappear in other classes of this
 * package with different values. The fields are static but not final, so they are not compile-time
 * constants, and any assignment changes the value for every reader.
 */
package com.sytetec.hotel.base;

public final class ViewIds

{
    /**
     * Listing order is not value order: Daily_price is 2131034331, while the next field,
     * ScrollView01, is 2131034133.
     */
    public static int Daily_price = 2131034331;
    public static int ScrollView01 = 2131034133;
    public static int aboutAppVersin = 2131034236;
    public static int adslbed = 2131034272;
    public static int allNeedCard = 2131034270;
    public static int appAdv91Row = 2131034232;
    public static int appAdvRow = 2131034231;
    public static int appDescr = 2131034124;
    public static int appImg = 2131034122;
    public static int appName = 2131034123;
    /**
     * area, cbd and dt each form a FilterLayout, Btn, BtnText triple with the layout first, e.g.
     * areaFilterLayout 2131034172, areaBtn 2131034173, areaBtnText 2131034174; cbd continues at
     * 2131034175 and dt at 2131034178.
     */
    public static int areaBtn = 2131034173;
    public static int areaBtnText = 2131034174;
    public static int areaFilterLayout = 2131034172;
    public static int areafloor = 2131034271;
    public static int arriveValue = 2131034139;
    public static int backBtn = 2131034125;
    /**
     * blue, brown, green, orange, rosy and black hold 2131034116 to 2131034121 in that order. They
     * come right after pushup, pushleft, fade and hyperspace, which hold 2131034112 to 2131034115.
     */
    public static int black = 2131034121;
    public static int blue = 2131034116;
    public static int bmapView = 2131034128;
    public static int bookResultDesc = 2131034160;
    public static int bookSumbitBtn = 2131034158;
    public static int booktitle = 2131034275;
    public static int brandFilterLayout = 2131034285;
    public static int brandiconFilterBtn = 2131034295;
    public static int brandtext = 2131034296;
    public static int brown = 2131034117;
    public static int btn_home_voice = 2131034212;
    public static int carBtn = 2131034252;
    public static int carddesc = 2131034157;
    public static int carddescLine = 2131034156;
    public static int categoty = 2131034247;
    public static int cbdBtn = 2131034176;
    public static int cbdBtnText = 2131034177;
    public static int cbdFilterLayout = 2131034175;
    public static int cbdListTitle = 2131034171;
    public static int cbdName = 2131034165;
    public static int cbdRowLayout = 2131034164;
    public static int cbdlist_toolbar_Layout = 2131034163;
    public static int cbdsection = 2131034170;
    public static int cityName = 2131034218;
    public static int cityRow = 2131034217;
    /**
     * cityitem and citysection share names with fields in LayoutIds that hold different values, so
     * always qualify them with the class.
     */
    public static int cityitem = 2131034181;
    public static int cityletter = 2131034182;
    public static int citysection = 2131034185;
    public static int clearOrderBtn = 2131034324;
    public static int commentContent = 2131034264;
    public static int commentHaopingImage = 2131034261;
    public static int commentTime = 2131034263;
    public static int commentUsername = 2131034262;
    /**
     * The three month selectors each use a Layout, Btn, BtnText triple in consecutive values: curr
     * at 2131034195 to 2131034197, next at 2131034198 to 2131034200, and nextNext at 2131034201 to
     * 2131034203.
     */
    public static int currMonthBtn = 2131034196;
    public static int currMonthBtnText = 2131034197;
    public static int currMonthLayout = 2131034195;
    public static int daodian = 2131034328;
    public static int dateName = 2131034191;
    public static int dateRowLayout = 2131034190;
    public static int dateiconGou = 2131034192;
    public static int datesection = 2131034193;
    public static int dayDesc = 2131034309;
    /**
     * The day and date rows each run RowLayout, Name, iconGou in consecutive values, 2131034187 to
     * 2131034189 for day and 2131034190 to 2131034192 for date; dayListLayout sits just before
     * them at 2131034186.
     */
    public static int dayListLayout = 2131034186;
    public static int dayName = 2131034188;
    public static int dayRowLayout = 2131034187;
    public static int dayiconGou = 2131034189;
    public static int ditieInHotelDateRow = 2131034207;
    public static int dtBtn = 2131034179;
    public static int dtBtnText = 2131034180;
    public static int dtFilterLayout = 2131034178;
    public static int errorInfo = 2131034204;
    public static int fade = 2131034114;
    public static int fanKuiContext = 2131034205;
    public static int fanKuiEmail = 2131034206;
    public static int fanKuiMobile = 2131034208;
    public static int fanKuiSendBtn = 2131034209;
    public static int fangxing = 2131034327;
    public static int fankuiResultDesc = 2131034210;
    public static int formid = 2131034323;
    public static int funkuiRow = 2131034229;
    public static int gallery = 2131034306;
    public static int green = 2131034118;
    public static int haopingpercent = 2131034302;
    public static int headTilteDescr = 2131034258;
    public static int helpTitle = 2131034338;
    public static int helpdescr = 2131034339;
    public static int hnDoneBtn = 2131034311;
    public static int home_tilte = 2131034245;
    /**
     * hotelAddr (2131034326) and hotelAddress (2131034251) are different identifiers despite their
     * similar names.
     */
    public static int hotelAddr = 2131034326;
    public static int hotelAddress = 2131034251;
    /**
     * The Btn and BtnText pairs for room price, description, comment and image sit at
     * 2131034280/281, 283/284, 286/287 and 288/289. locFilterLayout, priceFilterLayout and
     * brandFilterLayout are interleaved at 2131034279, 2131034282 and 2131034285, and mapBtn
     * follows at 2131034290.
     */
    public static int hotelCommentBtn = 2131034286;
    public static int hotelCommentBtnText = 2131034287;
    /**
     * The five TitleBtn fields are consecutive: roomPrice 2131034253, hotelDescr 2131034254,
     * hotelComment 2131034255, hotelImage 2131034256 and hotelMap 2131034257.
     */
    public static int hotelCommentTitleBtn = 2131034255;
    public static int hotelDateRowLayout = 2131034259;
    public static int hotelDesc = 2131034266;
    public static int hotelDescrBtn = 2131034283;
    public static int hotelDescrBtnText = 2131034284;
    public static int hotelDescrTitleBtn = 2131034254;
    public static int hotelImageBtn = 2131034288;
    public static int hotelImageBtnText = 2131034289;
    public static int hotelImageTitleBtn = 2131034256;
    public static int hotelImg = 2131034267;
    public static int hotelImgName = 2131034268;
    public static int hotelInOutDate = 2131034136;
    public static int hotelInfoTitle = 2131034159;
    public static int hotelLevelImg = 2131034250;
    public static int hotelListTitle = 2131034126;
    public static int hotelMapTitleBtn = 2131034257;
    /**
     * hotelName (2131034249) and hotelname (2131034225) differ only in case and hold different
     * values; Java treats them as separate fields.
     */
    public static int hotelName = 2131034249;
    public static int hotelPrice = 2131034301;
    public static int hotelTitle = 2131034265;
    public static int hotelname = 2131034225;
    public static int hotelnameRow = 2131034224;
    public static int hyperspace = 2131034115;
    public static int iconDownUp = 2131034166;
    public static int iconGou = 2131034314;
    public static int idcard = 2131034142;
    public static int idcardLine = 2131034143;
    public static int idcardRow = 2131034141;
    public static int imageTitle = 2131034307;
    public static int imageswitcher = 2131034305;
    /**
     * Each date Row sits one below its value field: inHotelDateRow 2131034219 then inHotelDate
     * 2131034220, and outHotelDateRow 2131034221 then outHotelDate 2131034222. The Near copies
     * repeat this at 2131034238 to 2131034241, followed by searchBtnNear at 2131034242.
     */
    public static int inHotelDate = 2131034220;
    public static int inHotelDateNear = 2131034239;
    public static int inHotelDateRow = 2131034219;
    public static int inHotelDateRowNear = 2131034238;
    public static int inHotelDateSelBtn = 2131034260;
    /**
     * keyname (2131034162) is far from keynameRow (2131034223), so a Row suffix alone does not
     * mean the two values are neighbors.
     */
    public static int keyname = 2131034162;
    public static int keynameRow = 2131034223;
    public static int liansuoListTitle = 2131034315;
    public static int liansuoName = 2131034313;
    public static int liansuoRowLayout = 2131034312;
    public static int lidian = 2131034329;
    public static int linearLayout_city = 2131034183;
    public static int locFilterLayout = 2131034279;
    public static int locationAddess = 2131034169;
    public static int locationName = 2131034168;
    public static int locationRowLayout = 2131034167;
    /**
     * The loc, price, brand and sort icon/text pairs fill 2131034291 to 2131034299, with
     * sortFilterLayout at 2131034297 between brandtext and sorticonFilterBtn.
     */
    public static int lociconFilterBtn = 2131034291;
    public static int loctext = 2131034292;
    public static int loveRow = 2131034230;
    public static int lovetipText = 2131034227;
    public static int main_activity_tab_image = 2131034214;
    public static int main_activity_tab_text = 2131034215;
    public static int mapBtn = 2131034290;
    public static int mapHotelAddress = 2131034132;
    public static int mapHotelLinearLayout = 2131034129;
    public static int mapHotelName = 2131034130;
    public static int mapTipText = 2131034131;
    public static int menshiPrice = 2131034274;
    public static int mobile = 2131034140;
    public static int moreHotelLoading = 2131034303;
    public static int nextMonthBtn = 2131034199;
    public static int nextMonthBtnText = 2131034200;
    public static int nextMonthLayout = 2131034198;
    public static int nextNextMonthBtn = 2131034202;
    public static int nextNextMonthBtnText = 2131034203;
    public static int nextNextMonthLayout = 2131034201;
    public static int nofindtitle = 2131034276;
    public static int notice = 2131034134;
    public static int okBtn = 2131034194;
    public static int orange = 2131034119;
    public static int orderTableLayout = 2131034322;
    public static int outHotelDate = 2131034222;
    public static int outHotelDateNear = 2131034241;
    public static int outHotelDateRow = 2131034221;
    public static int outHotelDateRowNear = 2131034240;
    /**
     * personName2 to personName6 each have a Row field exactly one lower, e.g. personName2Row
     * 2131034145 and personName2 2131034146. personName itself (2131034144) has no Row field and
     * directly follows idcardRow, idcard and idcardLine at 2131034141 to 2131034143.
     */
    public static int personName = 2131034144;
    public static int personName2 = 2131034146;
    public static int personName2Row = 2131034145;
    public static int personName3 = 2131034148;
    public static int personName3Row = 2131034147;
    public static int personName4 = 2131034150;
    public static int personName4Row = 2131034149;
    public static int personName5 = 2131034152;
    public static int personName5Row = 2131034151;
    public static int personName6 = 2131034154;
    public static int personName6Row = 2131034153;
    public static int phoneBtn = 2131034335;
    public static int priceFilterLayout = 2131034282;
    public static int priceListTitle = 2131034310;
    public static int priceName = 2131034336;
    public static int priceiconFilterBtn = 2131034293;
    public static int pricttext = 2131034294;
    /**
     * By value the pu fields run pucardno 2131034316, puyearValue 2131034317, pumonthValue
     * 2131034318, pucode 2131034319, puname 2131034320, puidno 2131034321, which differs from the
     * order they are listed in.
     */
    public static int pucardno = 2131034316;
    public static int pucode = 2131034319;
    public static int puidno = 2131034321;
    public static int pumonthValue = 2131034318;
    public static int puname = 2131034320;
    public static int pushleft = 2131034113;
    public static int pushup = 2131034112;
    public static int puyearValue = 2131034317;
    public static int remark = 2131034155;
    public static int rmBtn = 2131034184;
    public static int roomCountSpinner = 2131034137;
    public static int roomCountTip = 2131034138;
    public static int roomName = 2131034135;
    public static int roomPrice = 2131034273;
    public static int roomPriceBtn = 2131034280;
    public static int roomPriceBtnText = 2131034281;
    public static int roomPriceTitleBtn = 2131034253;
    public static int roomRow = 2131034269;
    public static int rosy = 2131034120;
    public static int ruzhuren = 2131034332;
    public static int searchBtn = 2131034226;
    public static int searchBtnNear = 2131034242;
    public static int searchOrderBtn = 2131034244;
    public static int serviceCallRow = 2131034234;
    public static int serviceCallShow = 2131034235;
    public static int shangyequ = 2131034300;
    public static int sortFilterLayout = 2131034297;
    public static int sortName = 2131034337;
    public static int sorticonFilterBtn = 2131034298;
    public static int sorttext = 2131034299;
    /**
     * The digit in tab1 to tab5 does not follow value order: tab1 is 2131034216, tab5 2131034228,
     * tab2 2131034237, tab3 2131034243 and tab4 2131034246.
     */
    public static int tab1 = 2131034216;
    public static int tab2 = 2131034237;
    public static int tab3 = 2131034243;
    public static int tab4 = 2131034246;
    public static int tab5 = 2131034228;
    public static int tabhostmain = 2131034211;
    public static int tabsLayout = 2131034213;
    public static int telBookBtn = 2131034308;
    public static int telBtn = 2131034127;
    public static int telCallBtn = 2131034278;
    public static int telServiceBtn = 2131034334;
    public static int telServiceText = 2131034333;
    public static int text2 = 2131034248;
    public static int toBackBtn = 2131034277;
    public static int toHomeBtn = 2131034304;
    public static int toOrderBtn = 2131034161;
    public static int txt_result = 2131034340;
    public static int visaCardHelpRow = 2131034233;
    public static int webview = 2131034341;
    public static int zhuangtai = 2131034325;
    /**
     * orderTableLayout through phoneBtn fill 2131034322 to 2131034335 but are scattered through
     * the listing; zongjia here is 2131034330, one below Daily_price at 2131034331.
     */
    public static int zongjia = 2131034330;
}
