/*
 * Maps a numeric report type to drawable resource ids, display strings and list selections. Four
 * icon tables (main, in-navigation, default and full) and a type-to-string map are static. Each is
 * built on its first lookup and then reused. The string map and the selection helpers read their
 * lists from the UgcDataManager singleton. The selection helpers scan a list for the first item
 * whose type matches and wrap the list, the item and its index in a UgcItemSelection, returning
 * null when nothing matches. getTypeIcon is a fixed switch that needs no table.
 */
package com.baidu.navisdk.module.ugc.report.data.datarepository;

import android.text.TextUtils;
import android.util.SparseIntArray;

import com.baidu.navisdk.embed.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 根据类型查找icon图标
 */
public class UgcIconResolver {

    /**
     * Each icon table maps a type to a drawable id and stays null until its getter first runs the
     * matching init method.
     */
    private static SparseIntArray mainIconMap;

    private static SparseIntArray naviIconMap;

    private static SparseIntArray fullIconMap;

    private static SparseIntArray defaultIconMap;

    /**
     * Filled from the data manager's lists on the first getTypeName call, so later changes to
     * those lists are not picked up.
     */
    private static Map<Integer, String> typeNameMap;

    /**
     * SparseIntArray.get returns 0 for a type with no entry, so callers get 0, not an exception,
     * for unknown types. The same holds for the other three icon getters.
     */
    public static int getMainIcon(int type) {
        if (mainIconMap == null) {
            initMainIcons();
        }
        return mainIconMap.get(type);
    }

    public static int getNaviIcon(int type) {
        if (naviIconMap == null) {
            initNaviIcons();
        }
        return naviIconMap.get(type);
    }

    public static int getDefaultIcon(int type) {
        if (defaultIconMap == null) {
            initDefaultIcons();
        }
        return defaultIconMap.get(type);
    }

    public static int getFullIcon(int type) {
        if (fullIconMap == null) {
            initFullIcons();
        }
        return fullIconMap.get(type);
    }

    /**
     * Returns null for a type the map lacks. The stored values come from iconUrl for list entries
     * and from title only for type 4096 (see initTypeNames).
     */
    public static String getTypeName(int type) {
        if(typeNameMap == null){
            initTypeNames();
        }
        return typeNameMap.get(type);
    }

    /**
     * 按类型在类型列表中查找选中项
     */
    public static UgcItemSelection findSelectionByType(int selectedType) {
        // Scans the manager's type list for the first item whose type equals selectedType. When
        // types repeat, only the earliest index wins.
        ArrayList<UgcBaseDataModel> data = UgcDataManager.getInstance().getTypeList();
        int position = -1;
        UgcBaseDataModel item = null;

        for (int index = 0; index < data.size(); ++index) {
            if (data.get(index).type == selectedType) {
                position = index;
                item =  data.get(index);
                break;
            }
        }

        // No match yields null rather than a selection with index -1, so the -1 start value is
        // never passed on.
        if (item == null) {
            return null;
        }

        // The selection carries both the first-level list and the type list, together with the
        // match and its index in the type list.
        return new UgcItemSelection(UgcDataManager.getInstance().getFirstList(), data, item, position);
    }

    /**
     * 使用默认列表，无选中项
     */
    public static UgcItemSelection createDefaultSelection() {
        // Uses the same two lists as findSelectionByType but with no item and index -1, which
        // shows the lists with nothing selected.
        return new UgcItemSelection(UgcDataManager.getInstance().getFirstList(), UgcDataManager.getInstance().getTypeList(), null, -1);
    }

    /**
     * 按类型在一级列表中查找选中项
     */
    public static UgcItemSelection findFirstSelectionByType(int selectedType) {
        ArrayList<UgcBaseDataModel> data = UgcDataManager.getInstance().getFirstList();
        // An empty first list returns null at once. Null entries inside the list are skipped by
        // the loop below.
        if (data.isEmpty()) {
            return null;
        }
        int position = 0;
        UgcBaseDataModel item = null;

        for (int index = 0; index < data.size(); ++index) {
            UgcBaseDataModel candidate = data.get(index);
            if (candidate != null && candidate.type == selectedType) {
                position = index;
                item = candidate;
                break;
            }
        }

        if (item == null) {
            return null;
        }

        // Uses the three-argument selection form with just the searched list, the item and its
        // index. For example, a match at index 2 gives position 2.
        return new UgcItemSelection(UgcDataManager.getInstance().getFirstList(), item, position);
    }

    /**
     * 按类型在二级列表中查找选中项
     */
    public static UgcItemSelection findSecondSelectionByType(int selectedType) {
        // Mirrors findFirstSelectionByType against the second-level list, returning null for an
        // empty list or when nothing matches.
        ArrayList<UgcBaseDataModel> data = UgcDataManager.getInstance().getSecondList();
        if (data.isEmpty()) {
            return null;
        }
        int position = 0;
        UgcBaseDataModel item = null;

        for (int index = 0; index < data.size(); ++index) {
            UgcBaseDataModel candidate = data.get(index);
            if (candidate != null && candidate.type == selectedType) {
                position = index;
                item = candidate;
                break;
            }
        }

        if (item == null) {
            return null;
        }

        return new UgcItemSelection(UgcDataManager.getInstance().getSecondList(), item, position);
    }

    /**
     * Builds the table read by getMainIcon. Its keys cover the fixed entries 4096 to 4102, the
     * traffic types 2 to 55, their offset copies from 61444, the map-point and road types from
     * 57345, and the truck types from 3104.
     */
    private static void initMainIcons() {
        // The capacity of 64 is only a sizing hint, and SparseIntArray grows if more keys are
        // added.
        mainIconMap = new SparseIntArray(64);
        //my upload
        mainIconMap.put(4096, R.drawable.nsdk_ugc_upload);
        //innavi
        mainIconMap.put(4102, R.drawable.nsdk_rg_ic_ugc_report_innavi);
        //camera
        mainIconMap.put(4098, R.drawable.nsdk_ugc_report_camera_icon);

        // 4099 shares the camera drawable with 4098.
        mainIconMap.put(4099, R.drawable.nsdk_ugc_report_camera_icon);
        //poi icon
        mainIconMap.put(4100, R.drawable.nsdk_ugc_report_map_point_icon);

        //first traffic line
        //新增道路
        mainIconMap.put(40, R.drawable.nsdk_type_default_new_road);
        //交通法规
        mainIconMap.put(2, R.drawable.nsdk_type_default_trafic_rule);
        //电子眼
        mainIconMap.put(3, R.drawable.nsdk_type_default_electron_eye);
        //拥挤缓行
        mainIconMap.put(4, R.drawable.nsdk_type_default_trafic_jam);
        //交通事故
        mainIconMap.put(5, R.drawable.nsdk_type_default_trafic_accident);
        //道路施工
        mainIconMap.put(6, R.drawable.nsdk_type_default_road_build);
        //封闭管制
        mainIconMap.put(7, R.drawable.nsdk_type_default_road_closed);
        //积水
        mainIconMap.put(51, R.drawable.nsdk_type_default_ponding);
        //积雪
        mainIconMap.put(53, R.drawable.nsdk_type_default_snows);
        //结冰
        mainIconMap.put(54, R.drawable.nsdk_type_default_freeze);
        // 大雾 低能见度
        mainIconMap.put(55, R.drawable.nsdk_type_default_fog);


        // Keys from 61444 up equal a traffic type plus 61440, the same offset initTypeNames
        // applies to extra-list types. For example, 5 + 61440 = 61445 gets the same accident
        // drawable as type 5.
        mainIconMap.put(61445, R.drawable.nsdk_type_default_trafic_accident);
        mainIconMap.put(61444, R.drawable.nsdk_type_default_trafic_jam);
        mainIconMap.put(61449, R.drawable.nsdk_type_default_road_police);
        mainIconMap.put(61450, R.drawable.nsdk_type_default_dangerous);
        mainIconMap.put(61446, R.drawable.nsdk_type_default_road_build);
        mainIconMap.put(61447, R.drawable.nsdk_type_default_road_closed);
        //积水
        mainIconMap.put(61491, R.drawable.nsdk_type_default_ponding);
        //积雪
        mainIconMap.put(61493, R.drawable.nsdk_type_default_snows);
        //结冰
        mainIconMap.put(61494, R.drawable.nsdk_type_default_freeze);
        // 大雾 低能见度
        mainIconMap.put(61495, R.drawable.nsdk_type_default_fog);





        //交通管制
        mainIconMap.put(8, R.drawable.nsdk_ugc_default_traffic_regulate);
        //交警
        mainIconMap.put(9, R.drawable.nsdk_type_default_road_police);
        //隐患
        mainIconMap.put(10, R.drawable.nsdk_type_default_dangerous);
        //限速
        mainIconMap.put(15, R.drawable.nsdk_type_default_limited_speed);

        //poi icon
        //its poi 新增位置
        mainIconMap.put(57345, R.drawable.nsdk_ugc_map_main_new_position);
        //its poi 位置纠错
        mainIconMap.put(57346, R.drawable.nsdk_ugc_map_main_err_position);
        //its poi 车位检测
        mainIconMap.put(57347, R.drawable.nsdk_ugc_map_main_check);
        //its poi 门店标识
        mainIconMap.put(57351, R.drawable.nsdk_ugc_map_main_store_identification);

        //road icon
        //道路不存在
        mainIconMap.put(57353, R.drawable.nsdk_ugc_map_main_road_nonexist);
        //新增道路
        mainIconMap.put(57352, R.drawable.nsdk_ugc_map_main_add_road);
        //道路名称
        mainIconMap.put(57354, R.drawable.nsdk_ugc_map_main_road_name);
        //交通标识错误
        mainIconMap.put(57355, R.drawable.nsdk_ugc_map_main_traffic_signs_error);
        //涉及限速
        mainIconMap.put(57356, R.drawable.nsdk_ugc_map_main_speed_limit);
        //其他错误
        mainIconMap.put(57357, R.drawable.nsdk_ugc_map_main_other_road_problem);
        //公交错误
        mainIconMap.put(57350, R.drawable.nsdk_ugc_map_main_bus_error);
        //新增道路
        mainIconMap.put(57348, R.drawable.nsdk_ugc_map_main_add_road);
        //道路错误
        mainIconMap.put(57349, R.drawable.nsdk_ugc_map_main_road_error_report);

        // 卡车大类
        // 偷油漏气
        mainIconMap.put(3104,R.drawable.nsdk_truck_ugc_icon_stealing_oil);
        // 违规
        mainIconMap.put(3105,R.drawable.nsdk_truck_ugc_icon_break_rules);
        // 优惠加油
        mainIconMap.put(3106,R.drawable.nsdk_truck_ugc_icon_discount_oil);
        // 修理维保
        mainIconMap.put(3108,R.drawable.nsdk_truck_ugc_icon_repair_maintain);
        // 空气补给
        mainIconMap.put(3110,R.drawable.nsdk_truck_ugc_icon_add_water_air);
        // 抢行
        mainIconMap.put(3113,R.drawable.nsdk_truck_ugc_icon_rush_through);
        // 吃的
        mainIconMap.put(3114,R.drawable.nsdk_truck_ugc_icon_food);
        // 休闲娱乐
        mainIconMap.put(3115,R.drawable.nsdk_truck_ugc_icon_entertainment);
    }

    /**
     * 导航内上报列表图标
     */
    public static void initNaviIcons() {
        // Table for getNaviIcon. Key 40 here uses the road-nonexist drawable, while the main table
        // gives 40 the new-road drawable, so the same type can look different depending on which
        // getter is used.
        naviIconMap = new SparseIntArray(8);
        //禁止左转
        naviIconMap.put(2, R.drawable.nsdk_ugc_report_navi_mayi_ic_forbidden);
        naviIconMap.put(13, R.drawable.nsdk_route_report_icon_parent_4);
        //缺失道路
        naviIconMap.put(40, R.drawable.nsdk_ugc_map_main_road_nonexist);
        //限速
        naviIconMap.put(15, R.drawable.nsdk_ugc_map_main_speed_limit);
        //车道信息
        naviIconMap.put(47, R.drawable.nsdk_ugc_report_navi_mayi_chedaoxinxi);
        naviIconMap.put(12, R.drawable.nsdk_route_report_icon_parent_2);
        //路口放大图
        naviIconMap.put(48, R.drawable.nsdk_ugc_report_navi_mayi_ic_lukou);
        //其他道路问题
        naviIconMap.put(45, R.drawable.nsdk_ugc_map_main_other_road_problem);

    }

    /**
     * Table for getDefaultIcon with seven keys. Type 13 is absent, so getDefaultIcon(13) returns 0
     * even though the navi and full tables have it.
     */
    public static void initDefaultIcons() {
        defaultIconMap = new SparseIntArray(8);
        //禁止左转
        defaultIconMap.put(2, R.drawable.nsdk_type_default_first_jinxing);
        //缺失道路
        defaultIconMap.put(40, R.drawable.nsdk_type_default_new_road);
        //限速
        defaultIconMap.put(15, R.drawable.nsdk_type_default_limited_speed);
        //车道信息
        defaultIconMap.put(47, R.drawable.nsdk_type_default_daoxiang);
        //路口大图
        defaultIconMap.put(48, R.drawable.nsdk_type_default_datu);
        // 其他问题
        defaultIconMap.put(45,R.drawable.nsdk_type_default_qita);
        //导航播报错误
        defaultIconMap.put(12, R.drawable.nsdk_type_playerr);
    }

    /**
     * 导航内上报地标列表icon
     */
    public static void initFullIcons() {
        // Table for getFullIcon. It holds the in-navigation keys except 40, plus traffic types 4
        // to 10, 51, 53, 54 and 55, and the truck types. Keys 8 and 9 use the _color variants of
        // their drawables.
        fullIconMap = new SparseIntArray(32);

        //禁止左转
        fullIconMap.put(2, R.drawable.nsdk_ugc_report_navi_mayi_ic_forbidden);
        fullIconMap.put(13, R.drawable.nsdk_route_report_icon_parent_4);
        //限速
        fullIconMap.put(15, R.drawable.nsdk_ugc_map_main_speed_limit);
        //车道信息
        fullIconMap.put(47, R.drawable.nsdk_ugc_report_navi_mayi_chedaoxinxi);
        fullIconMap.put(12, R.drawable.nsdk_route_report_icon_parent_2);
        //路口放大图
        fullIconMap.put(48, R.drawable.nsdk_ugc_report_navi_mayi_ic_lukou);
        //其他道路问题
        fullIconMap.put(45, R.drawable.nsdk_ugc_map_main_other_road_problem);

        //拥挤缓行
        fullIconMap.put(4, R.drawable.nsdk_type_default_trafic_jam);
        //交通事故
        fullIconMap.put(5, R.drawable.nsdk_type_default_trafic_accident);
        //道路施工
        fullIconMap.put(6, R.drawable.nsdk_type_default_road_build);
        //封闭管制
        fullIconMap.put(7, R.drawable.nsdk_type_default_road_closed);
        //交通管制
        fullIconMap.put(8, R.drawable.nsdk_ugc_default_traffic_regulate_color);
        //交警
        fullIconMap.put(9, R.drawable.nsdk_type_default_road_police_color);
        //隐患
        fullIconMap.put(10, R.drawable.nsdk_type_default_dangerous);
        //积水
        fullIconMap.put(51, R.drawable.nsdk_type_default_ponding);
        //积雪
        fullIconMap.put(53, R.drawable.nsdk_type_default_snows);
        //结冰
        fullIconMap.put(54, R.drawable.nsdk_type_default_freeze);
        // 大雾 低能见度
        fullIconMap.put(55, R.drawable.nsdk_type_default_fog);

        // 卡车大类
        // 偷油漏气
        fullIconMap.put(3104,R.drawable.nsdk_truck_ugc_icon_stealing_oil);
        // 违规
        fullIconMap.put(3105,R.drawable.nsdk_truck_ugc_icon_break_rules);
        // 优惠加油
        fullIconMap.put(3106,R.drawable.nsdk_truck_ugc_icon_discount_oil);
        // 修理维保
        fullIconMap.put(3108,R.drawable.nsdk_truck_ugc_icon_repair_maintain);
        // 空气补给
        fullIconMap.put(3110,R.drawable.nsdk_truck_ugc_icon_add_water_air);
        // 抢行
        fullIconMap.put(3113,R.drawable.nsdk_truck_ugc_icon_rush_through);
        // 吃的
        fullIconMap.put(3114,R.drawable.nsdk_truck_ugc_icon_food);
        // 休闲娱乐
        fullIconMap.put(3115,R.drawable.nsdk_truck_ugc_icon_entertainment);

    }

    /**
     * Builds typeNameMap from three sources in order: first-list items keyed by their own type,
     * extra-list items keyed by type + 61440, then the fixed keys 4096 and 4102. A later put with
     * an equal key replaces the earlier one.
     */
    private static void initTypeNames() {
        typeNameMap = new HashMap<Integer, String>();
        ArrayList<UgcBaseDataModel> firstData = UgcDataManager.getInstance().getFirstList();
        if (firstData != null) {
            for (int index = 0; index < firstData.size(); ++index) {
                // Null items and items without an iconUrl are skipped. The value stored is the
                // item's iconUrl, so getTypeName returns that string for these types.
                if (firstData.get(index) == null || firstData.get(index).iconUrl == null) {
                    continue;
                }
                typeNameMap.put(firstData.get(index).type, firstData.get(index).iconUrl);
            }
        }
        ArrayList<UgcBaseDataModel> extraData = UgcDataManager.getInstance().getExtraList();
        if (extraData != null) {
            for (int index = 0; index < extraData.size(); ++index) {
                if (extraData.get(index) == null || extraData.get(index).iconUrl == null) {
                    continue;
                }
                // The offset keeps extra-list keys apart from first-list keys of the same raw
                // type. For example, extra type 7 is stored under 61447, the key the main icon
                // table uses.
                typeNameMap.put(extraData.get(index).type+61440, extraData.get(index).iconUrl);
            }
        }

        // 4096 takes the top item's title, but only when the top item exists and its title is
        // non-empty; otherwise getTypeName(4096) returns null.
        if (UgcDataManager.getInstance().getTopItem() != null && (!TextUtils.isEmpty(UgcDataManager.getInstance().getTopItem().title))) {
            typeNameMap.put(4096,UgcDataManager.getInstance().getTopItem().title);
        }

        // 4102 is added only when the in-navigation URL is non-empty.
        if (!TextUtils.isEmpty(UgcDataManager.getInstance().getInnaviIconUrl())) {
            typeNameMap.put(4102,UgcDataManager.getInstance().getInnaviIconUrl());
        }
    }

    /**
     * 使用二级列表，无选中项
     */
    public static UgcItemSelection getDefaultSelection() {
        // Unlike createDefaultSelection, this wraps only the second-level list, with no item and
        // index -1.
        return new UgcItemSelection(UgcDataManager.getInstance().getSecondList(), null, -1);
    }

    /**
     * A fixed mapping that needs no lazy table. isBig matters only for type 8 and the fallback,
     * which pick big or small drawables; every other case returns the same id for both sizes.
     */
    public static int getTypeIcon(int type, boolean isBig) {
        int icon;

        switch (type) {
            case 4:
                icon = R.drawable.nsdk_type_default_trafic_jam;
                break;
            case 5:
                icon = R.drawable.nsdk_type_default_trafic_accident;
                break;
            case 6:
                icon = R.drawable.nsdk_type_default_road_build;
                break;
            case 7:
                icon = R.drawable.nsdk_type_default_road_closed;
                break;
            case 8:
                icon = isBig ? R.drawable.nsdk_ugc_interaction_big_guanzhi : R.drawable.nsdk_ugc_interaction_small_guanzhi;
                break;
            case 10:
                icon = R.drawable.nsdk_type_default_dangerous;
                break;
            case 51:
                icon = R.drawable.nsdk_type_default_ponding;
                break;
            // 53 and 54 share the snow drawable here, unlike the main table, where 54 has its own
            // freeze icon.
            case 53:
            case 54:
                icon = R.drawable.nsdk_type_default_snows;
                break;
            // 52 falls through, with any unlisted type, to the gonggao drawable; for example,
            // getTypeIcon(9, true) returns the big gonggao icon. Case 55 sits after default, but
            // switch order does not matter, so 55 still gets the fog drawable.
            case 52:
            default:
                icon = isBig ? R.drawable.nsdk_ugc_interaction_big_gonggao : R.drawable.nsdk_ugc_interaction_small_gonggao;
                break;
            case 55:
                // 55: 大雾 低能见度
                icon = R.drawable.nsdk_type_default_fog;
                break;
        }
        return icon;
    }
}
