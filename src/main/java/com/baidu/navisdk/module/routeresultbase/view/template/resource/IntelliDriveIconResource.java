/*
 * Serves two fixed lookup tables keyed by icon type code: one maps to a bundled drawable resource
 * id, the other to a download URL. init fills both maps once under lock and only then sets
 * initialized. getIconResId and getIconUrl test that flag first, answering -1 or "" before init,
 * and -1 or null for a code absent from the table. The tables are constants in code, so every init
 * builds the same contents.
 */
package com.baidu.navisdk.module.routeresultbase.view.template.resource;

import com.baidu.navisdk.embed.R;

import java.util.HashMap;

/**
 * 智驾图标数据
 */
class IntelliDriveIconResource {

    /**
     * Used only by init, so the filling of both maps happens once even when several threads call
     * it.
     */
    private final Object lock = new Object();
    /**
     * Filled only inside init; after that it is only read, through getIconUrl.
     */
    private final HashMap<String, String> iconUrls = new HashMap<>();
    /**
     * Holds 15 codes, each of which also has a URL entry, so for these codes both getters return a
     * value; every other code in iconUrls has no drawable.
     */
    private final HashMap<String, Integer> iconResIds = new HashMap<>();

    /**
     * Set at the start of init, so a second caller skips the whole block even while the first is
     * still filling the maps; that caller then sees initialized false and gets the default answers
     * until loading ends.
     */
    private volatile boolean resourcesLoading = false;// 是否已加载模块资源
    /**
     * Written last in init; because it is volatile, a reader that sees true also sees every put
     * made before it, which is why the getters test it before touching the maps. Package-visible,
     * so other classes here can read it.
     */
    volatile boolean initialized = false;// 是否已初始化

    /**
     * 加载本地图标图片ResId
     */
    private void loadIconResIds() {
        // Clearing first means a repeated call rebuilds the map rather than merging into it; init
        // calls it only once.
        iconResIds.clear();
        iconResIds.put("1100101", R.drawable.nsdk_drawable_route_result_slide_bar_route_detail); // 路线详情
        iconResIds.put("1020101", R.drawable.nsdk_drawable_route_result_slide_bar_illegal_camera); // 违法抓拍
        iconResIds.put("1010101", R.drawable.nsdk_drawable_route_result_slide_bar_time); // 限行
        iconResIds.put("1040101", R.drawable.nsdk_drawable_route_result_slide_bar_weather); // 天气
        iconResIds.put("1030101", R.drawable.nsdk_drawable_route_result_slide_bar_parking); // 目的地停车
        // This weather code has a drawable, while 1040202 to 1040229 only have URLs, so
        // getIconResId("1040202") returns -1 even after init.
        iconResIds.put("1040201", R.drawable.nsdk_drawable_route_result_intelli_drive_weather_default); // 天气
        // Codes 1000001 to 1000009 form a run that matches the first nine URL entries in
        // loadIconUrls.
        iconResIds.put("1000001", R.drawable.nsdk_drawable_route_result_drive_suggest); // 驾驶建议
        iconResIds.put("1000002", R.drawable.nsdk_drawable_route_result_back_to_map); // 回到地图
        iconResIds.put("1000003", R.drawable.nsdk_route_result_intelli_drive_add_service_area); // 添加服务区
        iconResIds.put("1000004", R.drawable.nsdk_route_result_intelli_drive_add); // 添加1
        iconResIds.put("1000005", R.drawable.nsdk_route_result_intelli_drive_add_success); // 添加2
        iconResIds.put("1000006", R.drawable.nsdk_route_result_intelli_drive_right_arrow); // 向右箭头
        iconResIds.put("1000007", R.drawable.nsdk_route_result_intelli_drive_add_scenic_area); // 添加景点
        iconResIds.put("1000008", R.drawable.nsdk_route_result_intelli_drive_add_scenic_area_unselected); // 查看景点
        iconResIds.put("1000009", R.drawable.nsdk_route_result_intelli_drive_map_bubble_service); // 地图服务区气泡
    }

    /**
     * 加载图标下载链接
     */
    private void loadIconUrls() {
        // Rebuilds on each call like loadIconResIds; init runs this first, though neither map
        // depends on the other.
        iconUrls.clear();
        // Each value is a full URL that getIconUrl returns as is, with no prefix added.
        iconUrls.put("1000001", "https://cdn.navi.example/base/online/20200619162207/1000001@3x.png");// 驾驶建议
        iconUrls.put("1000002", "https://cdn.navi.example/base/online/20200619162315/1000002@3x.png");// 回到地图
        iconUrls.put("1000003", "https://cdn.navi.example/base/online/20200619162330/1000003@3x.png");// 添加服务区
        iconUrls.put("1000004", "https://cdn.navi.example/base/online/20200619162338/1000004@3x.png");// 添加1
        iconUrls.put("1000005", "https://cdn.navi.example/base/online/20200619162347/1000005@3x.png");// 添加2
        iconUrls.put("1000006", "https://cdn.navi.example/base/online/20200619162358/1000006@3x.png");// 向右箭头
        iconUrls.put("1000007", "https://cdn.navi.example/base/online/20200619162409/1000007@3x.png");// 添加景点
        iconUrls.put("1000008", "https://cdn.navi.example/base/online/20200619162419/1000008@3x.png");// 查看景点
        iconUrls.put("1000009", "https://cdn.navi.example/base/online/20200629100923/1000009.png");// 地图服务区气泡
        // Codes 1000010 to 1000014 have no local drawable, so only their URL is available.
        iconUrls.put("1000010", "https://cdn.navi.example/base/online/20200702162702/1000010@3x.png");
        iconUrls.put("1000011", "https://cdn.navi.example/base/online/20200720114244/1000011@3x.png");
        iconUrls.put("1000012", "https://cdn.navi.example/base/online/20200720114254/1000012@3x.png");
        iconUrls.put("1000013", "https://cdn.navi.example/base/online/20200720114304/1000013@3x.png");
        iconUrls.put("1000014", "https://cdn.navi.example/base/online/20200720114312/1000014@3x.png");
        // Insertion order does not matter: HashMap keeps no order and each key appears once, so
        // reordering these lines changes nothing.
        iconUrls.put("1010101", "https://cdn.navi.example/base/online/20200619162431/1010101@3x.png");// 限行
        iconUrls.put("1020101","https://cdn.navi.example/base/online/20200619162441/1020101@3x.png");// 违法抓拍
        iconUrls.put("1030101", "https://cdn.navi.example/base/online/20200619162448/1030101@3x.png");// 目的地停车
        iconUrls.put("1040101", "https://cdn.navi.example/base/online/20200619162458/1040101@3x.png");// 天气
        iconUrls.put("1040201", "https://cdn.navi.example/base/online/20200619162526/1040201@3x.png");// 天气
        // Weather codes 1040202 to 1040229 each get one URL; among the weather codes only 1040201
        // also has a drawable.
        iconUrls.put("1040202", "https://cdn.navi.example/base/online/20200701143122/1040202@1x.png");// 天气
        iconUrls.put("1040203", "https://cdn.navi.example/base/online/20200701143141/1040203@1x.png");// 天气
        iconUrls.put("1040204", "https://cdn.navi.example/base/online/20200701143158/1040204@1x.png");// 天气
        iconUrls.put("1040205", "https://cdn.navi.example/base/online/20200701143215/1040205@1x.png");// 天气
        iconUrls.put("1040206", "https://cdn.navi.example/base/online/20200701143248/1040206@1x.png");// 天气
        iconUrls.put("1040207", "https://cdn.navi.example/base/online/20200701143306/1040207@1x.png");// 天气
        iconUrls.put("1040208", "https://cdn.navi.example/base/online/20200701143323/1040208@1x.png");// 天气
        iconUrls.put("1040209", "https://cdn.navi.example/base/online/20200701143341/1040209@1x.png");// 天气
        iconUrls.put("1040210", "https://cdn.navi.example/base/online/20200701143409/1040210@1x.png");// 天气
        iconUrls.put("1040211", "https://cdn.navi.example/base/online/20200701143426/1040211@1x.png");// 天气
        iconUrls.put("1040212", "https://cdn.navi.example/base/online/20200701143441/1040212@1x.png");// 天气
        iconUrls.put("1040213", "https://cdn.navi.example/base/online/20200701143454/1040213@1x.png");// 天气
        iconUrls.put("1040214", "https://cdn.navi.example/base/online/20200701143506/1040214@1x.png");// 天气
        iconUrls.put("1040215", "https://cdn.navi.example/base/online/20200701143519/1040215@1x.png");// 天气
        iconUrls.put("1040216", "https://cdn.navi.example/base/online/20200701143532/1040216@1x.png");// 天气
        iconUrls.put("1040217", "https://cdn.navi.example/base/online/20200701143544/1040217@1x.png");// 天气
        iconUrls.put("1040218", "https://cdn.navi.example/base/online/20200701143555/1040218@1x.png");// 天气
        iconUrls.put("1040219", "https://cdn.navi.example/base/online/20200701143728/1040219@1x.png");// 天气
        iconUrls.put("1040220", "https://cdn.navi.example/base/online/20200701143742/1040220@1x.png");// 天气
        iconUrls.put("1040221", "https://cdn.navi.example/base/online/20200701143755/1040221@1x.png");// 天气
        iconUrls.put("1040222", "https://cdn.navi.example/base/online/20200701143809/1040222@1x.png");// 天气
        iconUrls.put("1040223", "https://cdn.navi.example/base/online/20200701143820/1040223@1x.png");// 天气
        iconUrls.put("1040224", "https://cdn.navi.example/base/online/20200701143833/1040224@1x.png");// 天气
        iconUrls.put("1040225", "https://cdn.navi.example/base/online/20200701143844/1040225@1x.png");// 天气
        iconUrls.put("1040226", "https://cdn.navi.example/base/online/20200701143856/1040226@1x.png");// 天气
        iconUrls.put("1040227", "https://cdn.navi.example/base/online/20200701143910/1040227@1x.png");// 天气
        iconUrls.put("1040228", "https://cdn.navi.example/base/online/20200701143921/1040228@1x.png");// 天气
        iconUrls.put("1040229", "https://cdn.navi.example/base/online/20200701143933/1040229@1x.png");// 天气
        // Uncommented codes are served exactly like the rest; lookup depends only on the key
        // string.
        iconUrls.put("1050101", "https://cdn.navi.example/base/online/20200701142907/1050101@3x.png");
        iconUrls.put("1060101", "https://cdn.navi.example/base/online/20200701142934/1060101@3x.png");
        iconUrls.put("1070101", "https://cdn.navi.example/base/online/20200701143004/1070101@3x.png");
        iconUrls.put("1080101", "https://cdn.navi.example/base/online/20200701143023/1080101@3x.png");
        iconUrls.put("1090101", "https://cdn.navi.example/base/online/20200701143043/1090101@3x.png");
        iconUrls.put("1100101", "https://cdn.navi.example/base/online/20200619162546/1100101@3x.png");// 路线详情
        iconUrls.put("1110101", "https://cdn.navi.example/base/online/20200702161727/1110101@3x.png");
        // Keys ending in "_1" are separate entries beside the plain codes; getIconUrl neither adds
        // nor strips the suffix, so a caller must pass, say, "1040202_1" itself to reach this set.
        iconUrls.put("1040201_1", "https://cdn.navi.example/base/online/20200714155633/1040208_1@3x.png");// 天气
        iconUrls.put("1040202_1", "https://cdn.navi.example/base/online/20200714155208/1040202_1@3x.png");// 1天气
        iconUrls.put("1040203_1", "https://cdn.navi.example/base/online/20200714155402/1040203_1@3x.png");// 2天气
        iconUrls.put("1040204_1", "https://cdn.navi.example/base/online/20200714155536/1040204_1@3x.png");// 3天气
        iconUrls.put("1040205_1", "https://cdn.navi.example/base/online/20200714155606/1040205_1@3x.png");// 4天气
        iconUrls.put("1040206_1", "https://cdn.navi.example/base/online/20200714155616/1040206_1@3x.png");// 5天气
        iconUrls.put("1040207_1", "https://cdn.navi.example/base/online/20200714155625/1040207_1@3x.png");// 6天气
        iconUrls.put("1040208_1", "https://cdn.navi.example/base/online/20200714155633/1040208_1@3x.png");// 7天气
        iconUrls.put("1040209_1", "https://cdn.navi.example/base/online/20200714155639/1040209_1@3x.png");// 8天气
        iconUrls.put("1040210_1", "https://cdn.navi.example/base/online/20200714155648/1040210_1@3x.png");// 9天气
        iconUrls.put("1040211_1", "https://cdn.navi.example/base/online/20200714155656/1040211_1@3x.png");// 10天气
        iconUrls.put("1040212_1", "https://cdn.navi.example/base/online/20200714155739/1040212_1@3x.png");// 11天气
        iconUrls.put("1040213_1", "https://cdn.navi.example/base/online/20200714155747/1040213_1@3x.png");// 12天气
        iconUrls.put("1040214_1", "https://cdn.navi.example/base/online/20200714155755/1040214_1@3x.png");// 13天气
        iconUrls.put("1040215_1", "https://cdn.navi.example/base/online/20200714155803/1040215_1@3x.png");// 14天气
        iconUrls.put("1040216_1", "https://cdn.navi.example/base/online/20200714155810/1040216_1@3x.png");// 15天气
        iconUrls.put("1040217_1", "https://cdn.navi.example/base/online/20200714155819/1040217_1@3x.png");// 16天气
        iconUrls.put("1040218_1", "https://cdn.navi.example/base/online/20200714155826/1040218_1@3x.png");// 17天气
        iconUrls.put("1040219_1", "https://cdn.navi.example/base/online/20200714155832/1040219_1@3x.png");// 18天气
        iconUrls.put("1040220_1", "https://cdn.navi.example/base/online/20200714155840/1040220_1@3x.png");// 19天气
        iconUrls.put("1040221_1", "https://cdn.navi.example/base/online/20200714155847/1040221_1@3x.png");// 20天气
        iconUrls.put("1040222_1", "https://cdn.navi.example/base/online/20200714155855/1040222_1@3x.png");// 21天气
        iconUrls.put("1040223_1", "https://cdn.navi.example/base/online/20200714155902/1040223_1@3x.png");// 22天气
        iconUrls.put("1040224_1", "https://cdn.navi.example/base/online/20200714155909/1040224_1@3x.png");// 23天气
        iconUrls.put("1040225_1", "https://cdn.navi.example/base/online/20200714155916/1040225_1@3x.png");// 24天气
        iconUrls.put("1040226_1", "https://cdn.navi.example/base/online/20200714155923/1040226_1@3x.png");// 25天气
        iconUrls.put("1040227_1", "https://cdn.navi.example/base/online/20200714155929/1040227_1@3x.png");// 26天气
        iconUrls.put("1040228_1", "https://cdn.navi.example/base/online/20200714155935/1040228_1@3x.png");// 27天气
        iconUrls.put("1040229_1", "https://cdn.navi.example/base/online/20200714155942/1040229_1@3x.png");// 28天气

        // Entries after the blank line are ordinary entries of the same map.
        iconUrls.put("1140101", "https://cdn.navi.example/base/online/20200901155607/1140101-2@3x.png");
        iconUrls.put("1000015", "https://cdn.navi.example/base/online/20200820114946/1000015@3x.png");
        iconUrls.put("1070102", "https://cdn.navi.example/base/online/20200820114957/1070102@3x.png");
        iconUrls.put("1070103", "https://cdn.navi.example/base/online/20200820115007/1070103@3x.png");
        iconUrls.put("1150101","https://cdn.navi.example/base/online/20201127163331/1150101@3x.png");
        iconUrls.put("1150102", "https://cdn.navi.example/base/online/20201029111601/1150102@3x.png");
        iconUrls.put("1150103", "https://cdn.navi.example/base/online/20201029112342/1150103@3x.png");
        iconUrls.put("1150104", "https://cdn.navi.example/base/online/20201029205355/1150104@3x.png");
        iconUrls.put("1160101", "https://cdn.navi.example/base/online/20201124145846/1160101@3x.png");
    }

    /**
     * 初始化
     */
    public void init() {
        // Unsynchronized check first so calls after the first return without taking the lock; the
        // recheck inside the lock stops two racing callers from both loading.
        if (!resourcesLoading) {
            synchronized (lock) {
                if (!resourcesLoading) {
                    // Raised before loading, so this flag means loading has started, not that it
                    // is done; readiness is signalled by initialized.
                    resourcesLoading = true;

                    // 加载本地图资源
                    loadIconUrls();
                    loadIconResIds();

                    // 初始化
                    initialized = true;
                }
            }
        }
    }

    public int getIconResId(String type) {
        // -1 both before init and for unknown codes, so callers cannot tell not-yet-loaded from
        // no-drawable; e.g. after init "1000004" yields its mapped drawable, while "1150101"
        // yields -1 because it exists only in the URL table.
        if (!initialized) {
            return -1;
        }
        Integer resId = iconResIds.get(type);
        // Unboxes only a non-null result; returning the Integer directly would throw on a missing
        // code.
        return resId == null ? -1 : resId;
    }

    public String getIconUrl(String type) {
        // Before init the answer is "", but after init an unknown code yields null from the map,
        // so callers see two different empty results; e.g. "1160101" returns its URL, "1160102"
        // returns null.
        if (!initialized) {
            return "";
        }

        return iconUrls.get(type);
    }
}
