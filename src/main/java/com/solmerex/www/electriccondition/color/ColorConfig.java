/*
 * Per-theme resource tables for the app's screens. Every array holds three entries, one for each
 * visual style. A screen reads the entry for the current style to get a color int, drawable,
 * mipmap, layout, style resource or boolean flag. Nothing here is computed or changes state. The
 * fields are static final, but the array elements themselves can still be written, and any write
 * would be seen by every reader. Callers must use the same style index across related tables so
 * that, for example, a background and its text color come from the same theme.
 */
package com.solmerex.www.electriccondition.color;

import com.solmerex.www.hbydjc.R;

/**
 * Has only constants and no methods. Entries that belong together sit in parallel arrays at the
 * same position.
 */
public class ColorConfig {
    /**
     * The style codes are 1, 2 and 3, but every table has length 3 and is indexed 0 to 2. Using
     * STYLE3 directly as an index throws ArrayIndexOutOfBoundsException, so a style code must be
     * mapped to a 0-based position before reading any table.
     */
    public static final int STYLE1 = 0x1;
    /**
     * Second style code. It is a distinct value from STYLE1 and STYLE3, so it can be compared
     * against a stored style choice.
     */
    public static final int STYLE2 = 0x2;
    /**
     * Third and highest style code. It equals the table length, which is one past the last valid
     * index.
     */
    public static final int STYLE3 = 0x3;
    //首页-渐变色
    public final static int[] HOME_TOP = {0x7fffffff, 0xa6000000, 0xff333333};
    /**
     * Selected-state counterpart of HOME_TOP. Read both at the same index so that selected and
     * unselected colors come from one theme.
     */
    public final static int[] HOME_TOP_SELECT = {0xffffffff, 0xff1c65f3, 0xff333333};
    //首页-背景色
    public final static int[] BG_COLOR = {0xff12192a, 0xfff3f3f3, 0xff333333};
    //首页-标题渐变色
    public final static int[] BG_TITLE_COLOR = {0xff0b1d37, 0xffeeeeee, 0xff333333};
    //首页-线条
    public final static int[] LINE_COLOR = {0x14ffffff, 0x14000000, 0xff333333};
    //首页-线条
    public final static int[] PAGE_LINE_COLOR = {0xffffffff, 0xffffffff, 0xff333333};

    //首页设备状态-方形上圆角蓝色背景
    public final static int[] HOME_ROUND_BG = {R.drawable.round_home_blue, R.drawable.round_home_white, R.drawable.round_home_white};
    //首页设备状态-方形上圆角蓝色模式字
    public final static int[] HOME_MODE_NUM = {0xffffffff, 0xff000000, 0xff000000};
    /**
     * Color ints use Android's ARGB layout, with alpha in the top byte. 0xa5 is 165 of 255 (about
     * 65% opaque) and 0x73 is 115 (about 45%). The second and third styles therefore share the
     * same half-transparent black.
     */
    public final static int[] HOME_MODE_INFO = {0xa5ffffff, 0x73000000, 0x73000000};
    //首页设备状态-表单白色圆角背景的标题字
    public final static int[] HOME_FORM_TITLE = {0xffffffff, 0xcc000000, 0x73000000};
    //首页设备状态-表单白色圆角背景的单位字
    public final static int[] HOME_FORM_UNIT = {0x80ffffff, 0x7f000000, 0x73000000};

    /**
     * In each HOME_HBJ_ICON table the second and third entries are the same mipmap, so those two
     * styles show an identical icon.
     */
    public final static int[] HOME_HBJ_ICON1 = {R.mipmap.icon_home1, R.mipmap.icon_home1w, R.mipmap.icon_home1w};

    public final static int[] HOME_HBJ_ICON2 = {R.mipmap.icon_home2, R.mipmap.icon_home2w, R.mipmap.icon_home2w};

    public final static int[] HOME_HBJ_ICON3 = {R.mipmap.icon_home3, R.mipmap.icon_home3w, R.mipmap.icon_home3w};

    public final static int[] HOME_HBJ_ICON4 = {R.mipmap.icon_home4, R.mipmap.icon_home4w, R.mipmap.icon_home4w};

    public final static int[] HOME_HBJ_ICON5 = {R.mipmap.icon_home5, R.mipmap.icon_home5w, R.mipmap.icon_home5w};

    public final static int[] HOME_HBJ_ICON6 = {R.mipmap.icon_home6, R.mipmap.icon_home6w, R.mipmap.icon_home6w};

    /**
     * Same resources as HOME_HBJ_ICON2, so changing one table's entries does not affect the other
     * even though they show the same images.
     */
    public final static int[] HOME_QY_ICON1 = {R.mipmap.icon_home2, R.mipmap.icon_home2w, R.mipmap.icon_home2w}; //电压

    public final static int[] HOME_QY_ICON2 = {R.mipmap.icon_home3, R.mipmap.icon_home3w, R.mipmap.icon_home3w}; //电顾

    /**
     * The only QY icon not shared with an HBJ table; it uses the icon_home7 set.
     */
    public final static int[] HOME_QY_ICON3 = {R.mipmap.icon_home7, R.mipmap.icon_home7w, R.mipmap.icon_home7w};  //气压

    public final static int[] HOME_QY_ICON4 = {R.mipmap.icon_home4, R.mipmap.icon_home4w, R.mipmap.icon_home4w};

    public final static int[] HOME_QY_ICON5 = {R.mipmap.icon_home5, R.mipmap.icon_home5w, R.mipmap.icon_home5w};

    public final static int[] HOME_QY_ICON6 = {R.mipmap.icon_home6, R.mipmap.icon_home6w, R.mipmap.icon_home6w};

    /**
     * The third entry falls back to an icon_home*w mipmap instead of the zhi_light image used by
     * the second style. This holds for all five ZHI tables.
     */
    public final static int[] ZHI_ICON1 = {R.mipmap.zhi_dark1, R.mipmap.zhi_light1, R.mipmap.icon_home1w}; //温度

    public final static int[] ZHI_ICON2 = {R.mipmap.zhi_dark2, R.mipmap.zhi_light2, R.mipmap.icon_home2w}; //湿度

    public final static int[] ZHI_ICON3 = {R.mipmap.zhi_dark3, R.mipmap.zhi_light3, R.mipmap.icon_home3w}; // O2

    public final static int[] ZHI_ICON4 = {R.mipmap.zhi_dark4, R.mipmap.zhi_light4, R.mipmap.icon_home4w};  //CO

    public final static int[] ZHI_ICON5 = {R.mipmap.zhi_dark5, R.mipmap.zhi_light5, R.mipmap.icon_home5w};//硫化氢


    //首页-查看历史记录线图片
    public final static int[] CHART_MV_LAYOUT = {R.layout.ec_marker_view_new, R.layout.ec_marker_view_new_w, R.layout.ec_marker_view_new_w};
    /**
     * The marker border drawables go with CHART_MV_LAYOUT. Read them at the same index as the
     * layout so the marker's frame pieces match the inflated marker view.
     */
    public final static int[] CHART_MV_CENTER = {R.drawable.border_center, R.drawable.border_center_w, R.drawable.border_center_w};
    public final static int[] CHART_MV_LEFT = {R.drawable.border_left, R.drawable.border_left_w, R.drawable.border_left_w};
    public final static int[] CHART_MV_RIGHT = {R.drawable.border_right, R.drawable.border_right_w, R.drawable.border_right_w};
    public final static int[] CHART_MV_DOWN = {R.drawable.border_down, R.drawable.border_down_w, R.drawable.border_down_w};
    /**
     * Text color inside the chart marker. The second and third styles use 0xa6 alpha (166 of 255,
     * about 65%) black.
     */
    public final static int[] CHART_MV_TEXT_COLOR = {0xffffffff, 0xa6000000, 0xa6000000};

    //一般页面文字色
    public final static int[] TEXT = {0xffffffff, 0xcc000000, 0xff333333};
    //一般页面输入框提示文字色
    public final static int[] HINT = {0xff464d5f, 0xffcccccc, 0xff333333};
    //一般页面输入框值
    public final static int[] VALUE = {0xffffffff, 0xff333333, 0xff333333};
    //一般页面输入框值不可输入色
    public final static int[] CANT_EDIT_VALUE = {0xff9da0a9, 0xff808080, 0xff333333};
    //一般页面可点击框值
    public final static int[] CLICK_VALUE = {0xffffffff, 0xff333333, 0xff333333};

    //一般页面-确定按钮图标
    public final static int[] ICON_CHOOSE = {R.mipmap.icon_choose_white, R.mipmap.icon_choose_black, R.mipmap.icon_choose_black};
    //时间选择-文字
    public final static int[] TIME_TEXT = {0xffffffff, 0xcc000000, 0xff333333};
    //时间选择-选择器文字
    public final static int[] TIME_NUM = {0xffffffff, 0xff000000, 0xff333333};
    //时间选择-按钮
    public final static int[] TIME_BUTTON = {0xffffffff, 0xff1c77ff, 0xff333333};
    //时间选择-线
    public final static int[] TIME_LINE = {0x26ffffff, 0x99000000, 0xff333333};
    //时间选择-背景
    public final static int[] TIME_BG = {R.drawable.round_time_dark, R.drawable.round_time_light, R.drawable.round_time_light};
    //时间选择-数字背景
    public final static int[] TIME_NUM_BG = {R.drawable.wheel_dark, R.drawable.wheel_light, R.drawable.wheel_light};
    //时间选择-数值背影色色
    public final static int[] TIME_NUM_BG_COLOR = {0x801c77ff, 0x1a1c77ff, 0x1a1c77ff};

    //右朝向箭头
    public final static int[] ARROW_RIGHT = {R.mipmap.right_light, R.mipmap.right_dark, R.mipmap.right_dark};
    //下朝向箭头
    public final static int[] ARROW_DOWN = {R.mipmap.down_light, R.mipmap.down_dark, R.mipmap.down_dark};
    //右朝向箭头
    public final static int[] EDIT_RIGHT = {R.mipmap.edit_right_dark, R.mipmap.edit_right_light, R.mipmap.edit_right_light};

   
    //主页--按钮颜色
    public final static int[] HOME_BUTTON = {0xff1e2744, 0xffffffff, 0xff1e2744};
    //主页--标题--背景颜色
    public final static int[] HOME_TITLE_BG = {0xff12192a, 0xff1c65f3, 0xff12192a};
    /**
     * All three entries are equal, so title text stays white whatever the style.
     */
    public final static int[] HOME_TITLE_TEXT = {0xffffffff, 0xffffffff, 0xffffffff};


    //---------------------------图标------------------------------

    //首页-底部按钮颜色
    public final static int[] HOME_BUTTON_IMG = {R.style.ec_botttom_tag_style, R.style.ec_botttom_tag_style1, R.style.ec_botttom_tag_style};
    /**
     * Unlike most tables, the third entry repeats the first rather than the second. This matches
     * HOME_BUTTON_IMG, so the third style uses the first style's bottom-tab resources.
     */
    public final static int[] HOME_BUTTON_SELECT1 = {R.drawable.rb_homepage_drawable_selector, R.drawable.rb_homepage_drawable_selector1, R.drawable.rb_homepage_drawable_selector};
    public final static int[] HOME_BUTTON_SELECT2 = {R.drawable.rb_alarm_drawable_selector, R.drawable.rb_alarm_drawable_selector1, R.drawable.rb_alarm_drawable_selector};
    public final static int[] HOME_BUTTON_SELECT3 = {R.drawable.rb_communicationr_drawable_selector, R.drawable.rb_communicationr_drawable_selector1, R.drawable.rb_communicationr_drawable_selector};
    public final static int[] HOME_BUTTON_SELECT4 = {R.drawable.rb_personalcenter_drawable_selector, R.drawable.rb_personalcenter_drawable_selector1, R.drawable.rb_personalcenter_drawable_selector};

    //----------------------我的页面------------------------------------
    //主页--菜单标题字色
    public final static int[] HOMEMENU_TITLE_TEXT = {0xffffffff, 0xcc000000, 0xff333333};

    /**
     * Remark text uses lower alpha than HOMEMENU_TITLE_TEXT (0xa6 vs 0xff in the first style), so
     * it reads as secondary.
     */
    public final static int[] HOMEMENU_REMARK_TEXT = {0xa6ffffff, 0x73000000, 0xff333333};

    /**
     * Divider color for menu rows. The second entry is the same dark value as CENTER_BG's second
     * entry.
     */
    public final static int[] HOMEMENU_LINE = {0xff202a44, 0xff0e182c, 0xff333333};

    /**
     * Page background behind the center section.
     */
    public final static int[] CENTER_BG = {0xff070d1b, 0xff0e182c, 0xff333333};

    /**
     * Background for the center section's text area.
     */
    public final static int[] CENTER_TEXT_BG_COLOR = {0xff06122f, 0xff0e182c, 0xff333333};

    /**
     * Same values as HOMEMENU_TITLE_TEXT.
     */
    public final static int[] CENTER_MENU_TEXT = {0xffffffff, 0xcc000000, 0xff333333};

    /**
     * Rounded background drawable for center menu rows.
     */
    public final static int[] CENTER_MENU_BG = {R.drawable.round_center_bg_blue, R.drawable.round_center_white, R.drawable.round_center_white};

    /**
     * Boolean flag table, read by the same style index. It is true for the first and third styles
     * and false for the second.
     */
    public final static boolean[] SHOW_CENTER_LEFT = {true, false, true};

    /**
     * Arrow mipmap at the right of each center menu row.
     */
    public final static int[] CENTER_MENU_RIGHT = {R.mipmap.right_white, R.mipmap.right_black, R.mipmap.right_black};

    /**
     * The third entry is white, as in the first style, while the second style uses black.
     */
    public final static int[] CENTER_NAME = {0xffffffff, 0xff000000, 0xffffffff};

    /**
     * Layout resource ids, meant for inflating the logout bottom dialog rather than for use as
     * colors.
     */
    public final static int[] CENTER_LOGOUT_LAYOUT = {R.layout.bottom_item_dialog_dark, R.layout.bottom_item_dialog, R.layout.bottom_item_dialog};

    /**
     * Boolean flag table. It is true for the second and third styles, the opposite pattern from
     * SHOW_CENTER_LEFT in the first two entries.
     */
    public final static boolean[] SHOW_CENTER_TOP_WHITE = {false, true, true};

    //-----------------------选择地区--------------------------
    public final static int[] CHOOSE_ORG_BG = {0xff1e2744, 0xffffffff, 0xff1e2744};
    /**
     * Text color for the first item in the organization chooser.
     */
    public final static int[] CHOOSE_ORG_FIRST_TEXT = {0xffffffff, 0xcc000000, 0xcc000000};
    /**
     * Other items use 0x99 alpha (153 of 255, about 60%), dimmer than the first item.
     */
    public final static int[] CHOOSE_ORG_OTHER_TEXT = {0x99ffffff, 0x99000000, 0x99000000};
    /**
     * Color for the chosen item. It equals CHOOSE_ORG_FIRST_TEXT in all three styles.
     */
    public final static int[] CHOOSE_ORG_CHOOSE_TEXT = {0xffffffff, 0xcc000000, 0xcc000000};
    /**
     * Rounded background drawable behind chooser text.
     */
    public final static int[] CHOOSE_TEXT_BG = {R.drawable.round_choose_org_dark, R.drawable.round_choose_org_light, R.drawable.round_choose_org_light};


    /**
     * Search icon for the company chooser.
     */
    public final static int[] CHOOSE_COMPANY_SEARCH = {R.mipmap.search_dark, R.mipmap.search_light, R.mipmap.search_light};
    /**
     * Company chooser text. The third style uses solid 0xff333333 instead of translucent black.
     */
    public final static int[] CHOOSE_COMPANY_TEXT = {0x99ffffff, 0x99000000, 0xff333333};

    //-------------------------查看数据-------------------
    //查看数据-模式背景
    public final static int[] CHECKINFO_MODE_BG = {0x801e2744, 0xffffffff, 0xffffffff};
    //查看数据-标题
    public final static int[] CHECKINFO_TITLE = {0x99f5f5f5, 0x99000000, 0xffffffff};
    //查看数据-表单-标题
    public final static int[] CHECKINFO_FORM_TITLE = {0xff1e2744, 0xfff3f3f3, 0xfff3f3f3};
    //查看数据-表单-值
    public final static int[] CHECKINFO_VALUE_TITLE = {0xff182037, 0xffffffff, 0xfff3f3f3};


    //查看数据-盖板
    public final static int[] POP_BG = {R.drawable.round_pop_dark, R.drawable.round_pop_light, R.drawable.round_pop_light};
    /**
     * Divider inside the popup drawn on POP_BG.
     */
    public final static int[] POP_LINE = {0xff696f7d, 0xffebebeb, 0xffebebeb};
    /**
     * Popup text color.
     */
    public final static int[] POP_TEXT = {0xffffffff, 0xff333333, 0xff333333};

    //-------------------------系统历史报警-------------------
    public final static int[] EXCEPTION_TIME = {0x99ffffff, 0x66000000, 0x66000000};//时间
    /**
     * Same values as EXCEPTION_TIME, so title and time text always match.
     */
    public final static int[] EXCEPTION_TITLE = {0x99ffffff, 0x66000000, 0x66000000};//标题字色
    /**
     * Alarm content text. Its alpha is higher than title and time (0xcc vs 0x99 in the first
     * style), so content stands out.
     */
    public final static int[] EXCEPTION_VALUE = {0xccffffff, 0x99000000, 0x99000000};//内容字色
    /**
     * Timeline color at low alpha (0x1a is 26 of 255, about 10%).
     */
    public final static int[] EXCEPTION_LINE = {0x1affffff, 0x14000000, 0x14000000};//时间线
    /**
     * Card background drawable for each alarm entry.
     */
    public final static int[] EXCEPTION_BG = {R.drawable.round_check_info_dark, R.drawable.round_check_info_light, R.drawable.round_check_info_light};

    //-------------------------GIS-------------------
    public final static int[] MAP_TOP_BG = {0x99000000, 0x66000000, 0x66000000};
    /**
     * Background drawable for the map search box.
     */
    public final static int[] MAP_SEARCH_BG = {R.drawable.round_gis_search_dark, R.drawable.round_gis_search_light, R.drawable.round_gis_search_light};
    /**
     * Background drawable for each search result row.
     */
    public final static int[] MAP_SEARCH_ITEM_BG = {R.drawable.round_search_item_dark, R.drawable.round_search_item_light, R.drawable.round_search_item_light};
    /**
     * Search icon on the map.
     */
    public final static int[] MAP_SEARCH_ICON = {R.mipmap.loc_search_dark, R.mipmap.loc_search_light, R.mipmap.loc_search_light};
    /**
     * Search input text.
     */
    public final static int[] MAP_SEARCH_TEXT = {0xffffffff, 0xff333333, 0xff333333};
    /**
     * Hint text shown in the empty search box.
     */
    public final static int[] MAP_SEARCH_HINT = {0xff8d8d8d, 0xffc7c7c7, 0xffc7c7c7};
    /**
     * Text color for each search result row.
     */
    public final static int[] MAP_SEARCH_ITEM_TEXT = {0xffababab, 0xff333333, 0xff333333};
    /**
     * Same values as LINE_COLOR.
     */
    public final static int[] MAP_LINE = {0x14ffffff, 0x14000000, 0x14000000};
    /**
     * Title in the map's bottom panel.
     */
    public final static int[] MAP_BOTTOM_TITLE = {0xffffffff, 0xff000000, 0xff000000};
    /**
     * Item text in the map's bottom panel.
     */
    public final static int[] MAP_BOTTOM_ITEM_TEXT = {0xffababab, 0xff333333, 0xff333333};
    /**
     * The third style uses a translucent black (0x14, about 8%) instead of the second style's
     * opaque light gray.
     */
    public final static int[] MAP_BOTTOM_ITEM_BG = {0xff2c2c2c, 0xfff3f3f3, 0x14000000};
    /**
     * Location label text.
     */
    public final static int[] MAP_LOC_TEXT = {0xffffffff, 0xff333333, 0xff333333};


    //------------------生产设备信息------------------------
    public final static int[] FILE_DELETE = {R.mipmap.file_delete_dark, R.mipmap.file_delete_light, R.mipmap.file_delete_light};


    //-----------------跑马灯表格--------
    public final static int[] GRID_S = {0xff1c77ff, 0xff1c77ff,0xff1c77ff};
    /**
     * Unselected grid color varies by style, while GRID_S is the same blue in all styles.
     */
    public final static int[] GRID_N = {0xff888c95, 0x80000000,0x80000000};


    //-----------------雷达图表格--------
    public final static int[] RADAR_LINE = {0xffffffff, 0xff333333,0xff333333};
    /**
     * Radar chart labels. They pair with RADAR_LINE at the same index.
     */
    public final static int[] RADAR_TEXT = {0xffffffff, 0xff000000,0xff000000};

    //-----------------配置表单--------
    public final static int[] FORM_TITLE= {0xff1e2744, 0xffffffff,0xff333333};
    /**
     * 0x80 alpha is 128 of 255, about 50%, over the same base colors as FORM_TITLE.
     */
    public final static int[] FORM_VALUE = {0x801e2744, 0x80ffffff,0xff333333};
    /**
     * Form divider. The third style uses the opaque 0xff333333 used throughout that column.
     */
    public final static int[] FORM_LINE = {0x14ffffff, 0x14000000,0xff333333};
    /**
     * Title text in form rows.
     */
    public final static int[] FORM_TITLE_TEXT = {0xccffffff, 0x99000000,0xff333333};
    /**
     * Value text, dimmer than title text in the first style (0x99 vs 0xcc).
     */
    public final static int[] FORM_VALUE_TEXT = {0x99ffffff, 0x99000000,0xff333333};

    /**
     * Form icons. In each of these tables the second and third entries share the light mipmap.
     */
    public final static int[] FORM_LEFT= {R.mipmap.form_left_dark, R.mipmap.form_left_light,R.mipmap.form_left_light};
    public final static int[] FORM_RIGHT = {R.mipmap.form_right_dark, R.mipmap.form_right_light,R.mipmap.form_right_light};
    public final static int[] FORM_POINT = {R.mipmap.form_point_dark, R.mipmap.form_point_light,R.mipmap.form_point_light};
    public final static int[] FORM_UP= {R.mipmap.form_up_dark, R.mipmap.form_up_light,R.mipmap.form_up_light};
    public final static int[] FORM_DOWN = {R.mipmap.form_down_dark, R.mipmap.form_down_light,R.mipmap.form_down_light};



}
