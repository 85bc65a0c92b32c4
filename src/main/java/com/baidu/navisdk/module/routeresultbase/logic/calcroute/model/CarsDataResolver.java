/*
 * Reads the current route-planning result (a `Cars` protobuf obtained through `CarsUtils`) and
 * spreads it into the model objects that the host exposes: route tabs, per-route step details, ETA
 * state, yellow tips, RC prediction, guide type and long-distance summaries. `parseCarsWithDetail`
 * is the entry point. It logs the start and end, calls `updateSearchParam`, then calls
 * `parseFirstPieceCars`, which runs the sub-parsers in a fixed order and finishes with the
 * long-distance update when the result has routes and steps. After that, when enabled, it builds
 * recycler-view card lists from the `RouteDetailModel` it has just stored, so the card builders
 * depend on that earlier step. Meteor data follows a separate path: `registerMeteorListener`
 * clears the meteor maps, attaches `meteorDataListener` and requests data, and the listener later
 * fills those maps per route index on the shared `LongDistanceModel`.
 */
package com.baidu.navisdk.module.routeresultbase.logic.calcroute.model;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;

import com.baidu.entity.pb.Cars;
import com.baidu.entity.pb.Cars.Content.LongDistanceInfo;
import com.baidu.entity.pb.Cars.Content.LongDistanceInfo.Point;
import com.baidu.entity.pb.Cars.Content.LongDistanceInfo.ServiceGasInfo;
import com.baidu.entity.pb.Cars.Content.LongDistanceInfo.ViaCheckSer;
import com.baidu.entity.pb.Cars.Content.LongDistanceInfo.ViaCityInfo;
import com.baidu.entity.pb.Cars.Content.LongDistanceInfo.ViaMainRoad;
import com.baidu.entity.pb.Cars.Content.LongDistanceInfo.ViaService;
import com.baidu.entity.pb.Cars.Content.Steps;
import com.baidu.navisdk.BNFeatureConfig;
import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.navisdk.embed.R;
import com.baidu.navisdk.model.datastruct.MeteorInfo;
import com.baidu.navisdk.model.datastruct.MeteorsAllRoute;
import com.baidu.navisdk.model.datastruct.RouteMeteors;
import com.baidu.navisdk.model.datastruct.RouteSearchParam;
import com.baidu.navisdk.model.modelfactory.ModelFactory;
import com.baidu.navisdk.model.modelfactory.RoutePlanModel;
import com.baidu.navisdk.model.service.GasStationInfo;
import com.baidu.navisdk.module.cloudconfig.CloudConfigManager;
import com.baidu.navisdk.module.routeresult.view.support.module.eta.EtaController;
import com.baidu.navisdk.module.routeresult.view.support.module.eta.EtaModel;
import com.baidu.navisdk.module.routeresultbase.framework.utils.RouteResultIconUtils;
import com.baidu.navisdk.module.routeresultbase.logic.calcroute.interfaces.CalcRouteHost;
import com.baidu.navisdk.module.routeresultbase.logic.longdistance.LongDistanceModel;
import com.baidu.navisdk.module.routeresultbase.logic.longdistance.checkpoint.ViaCheckpointItem;
import com.baidu.navisdk.module.routeresultbase.logic.longdistance.city.ViaCityInfoItem;
import com.baidu.navisdk.module.routeresultbase.logic.longdistance.route.ViaMainRoadItem;
import com.baidu.navisdk.module.routeresultbase.logic.longdistance.service.ViaServiceItem;
import com.baidu.navisdk.module.routeresultbase.logic.support.utils.CarsUtils;
import com.baidu.navisdk.module.routeresultbase.view.support.module.longdistance.LongDistanceMeteorModel;
import com.baidu.navisdk.module.routeresultbase.view.support.module.longdistance.MeteorDataChangeListener;
import com.baidu.navisdk.module.routeresultbase.view.support.module.routedetail.RouteDetailCellData;
import com.baidu.navisdk.module.yellowtips.model.YellowTipsModel;
import com.baidu.navisdk.ui.widget.recyclerview.BaseCardData;
import com.baidu.navisdk.ui.widget.recyclerview.BaseCellData;
import com.baidu.navisdk.ui.widget.recyclerview.RecyclerViewData;
import com.baidu.navisdk.ui.widget.recyclerview.Style;
import com.baidu.navisdk.ui.widget.recyclerview.structure.card.BannerCard;
import com.baidu.navisdk.ui.widget.recyclerview.structure.card.GridCard;
import com.baidu.navisdk.util.common.LogUtil;
import com.baidu.nplatform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * 解析cars数据，同时更新各个model层的数据
 */
public class CarsDataResolver {
    /**
     * Source of the two cached models and of per-call state such as the search param, the
     * back-from-navigation flag and the taxi and public-trip flags. When it is null the
     * constructor leaves `calcRouteResultModel` and `longDistanceModel` null as well.
     */
    private final CalcRouteHost calcRouteHost;
    /**
     * Receives every parsed result (tabs, detail model, detail card data, RC prediction, guide
     * type, meteor model). Each write to it is guarded by a null check.
     */
    private CalcRouteResultModel calcRouteResultModel;
    /**
     * Shared by the meteor callback and the long-distance parse. Both write its route-indexed
     * `SparseArray`s and then call its notify methods.
     */
    private LongDistanceModel longDistanceModel;
    /**
     * 流星数据监听器
     **/
    private final MeteorDataChangeListener meteorDataListener = new MeteorDataChangeListener() {

        // Rebuilds the meteor maps from scratch on every callback. All four collections are
        // cleared before anything else, so a null `meteorsAllRoute` leaves them empty and returns
        // without calling `notifyMeteorsUpdated`.
        @Override
        public void onDataChanged(MeteorsAllRoute meteorsAllRoute) {
            if (LogUtil.LOGGABLE) {
                LogUtil.e("CarsDataResolver", "mMeteorDataChangeListener.onDataChanged --> meteorsAllRoute = " + meteorsAllRoute);
            }

            // Clearing comes before the null check, so meteors from an earlier route result never
            // survive into a new callback.
            longDistanceModel.getMeteorsData().primaryMeteors.clear();
            longDistanceModel.getMeteorsData().secondaryMeteors.clear();

            // The marker maps are only emptied here; this callback never refills them.
            longDistanceModel.getMeteorsData().primaryMeteorMarkers.clear();
            longDistanceModel.getMeteorsData().secondaryMeteorMarkers.clear();
            if (meteorsAllRoute == null) {
                return;
            }
            ArrayList<RouteMeteors> meteorsList = meteorsAllRoute.getRouteMeteorsList();
            // The position in the list becomes the `SparseArray` key, which makes it the route
            // index. A null entry is skipped and leaves a gap: the list [A, null, C] yields keys 0
            // and 2 only.
            for (int i = 0; i < meteorsList.size(); i++) {
                RouteMeteors meteor = meteorsList.get(i);
                if (meteor != null) {
                    longDistanceModel.getMeteorsData().primaryMeteors.put(i, meteor.getPrimaryMeteors());
                    longDistanceModel.getMeteorsData().secondaryMeteors.put(i, meteor.getSecondaryMeteors());
                }
            }
            // Listeners are notified only after both the primary and secondary maps hold the
            // complete new data.
            longDistanceModel.notifyMeteorsUpdated();
        }
    };
    /**
     * Caches the host's long-distance and result models once. Swapping those models on the host
     * later is not seen by this resolver.
     */
    public CarsDataResolver(CalcRouteHost host) {
        calcRouteHost = host;
        if (calcRouteHost != null) {
            longDistanceModel = host.getLongDistanceModel();
            calcRouteResultModel = host.getCalcRouteResultModel();
        }
        final RoutePlanModel routePlanModel = (RoutePlanModel) ModelFactory.getInstance().getModel("RoutePlanModel");
    }

    /**
     * Same as `parseCarsWithDetail` with the route-detail card data always requested.
     */
    public void parseCars(boolean isYawing) {
        parseCarsWithDetail(isYawing, true);
    }

    /**
     * `isYawing` marks a recalculation after leaving the route and is passed down to the
     * long-distance notification. `isNeedRouteDetailData` lets a caller skip building the card
     * lists.
     */
    public void parseCarsWithDetail(boolean isYawing, boolean isNeedRouteDetailData) {
        if (LogUtil.LOGGABLE) {
            LogUtil.e("CarsDataResolver", "parseCars --> isYawing = " + isYawing + ", isNeedRouteDetailData = " + isNeedRouteDetailData);
        }
        // `cars` may be null. Most later steps check for null themselves before reading it.
        Cars cars = CarsUtils.getCars();
        // The early return for null `cars` sits inside this logging branch, so it only takes
        // effect when `LOGGABLE` is true. Otherwise a null result continues into the parse steps
        // below.
        if (LogUtil.LOGGABLE) {
            if (cars == null) {
                LogUtil.e("CarsDataResolver", "parseCars --> cars is null");
                return;
            } else {
                if (cars.hasOption() && cars.getOption() != null) {
                    if (cars.getOption().hasStart() && cars.getOption().getStart() != null) {
                        Cars.Option.Start start = cars.getOption().getStart();
                        LogUtil.e("CarsDataResolver", "parseCars --> start.cityName = " + start.getCityname()
                                + ", start.cityId = " + start.getCityid()
                                + ", start.name = " + cars.getOption().getStartName()
                                + ", start.wd = " + start.getWd()
                                + ", start.uid = " + start.getUid()
                                + ", start.pt = " + start.getPt()
                                + ", start.sptCount = " + start.getSptCount() +
                                ", start.spt = " + (start.getSptCount() >= 2 ? start.getSpt(0) + ", " + start.getSpt(1) : "null"));
                    } else {
                        LogUtil.e("CarsDataResolver", "parseCars --> cars.getOption().getStart() is null");
                    }
                    if (cars.getOption().getEndCount() > 0 && cars.getOption().getEndList() != null) {
                        // Only the last entry of the end list is logged.
                        Cars.Option.End end = cars.getOption().getEnd(cars.getOption().getEndCount() - 1);
                        if (end != null) {
                            LogUtil.e("CarsDataResolver", "parseCars --> end.cityName = " + end.getCityname()
                                    + ", end.cityId = " + end.getCityid()
                                    + ", end.name = " + cars.getOption().getEndName()
                                    + ", end.wd = " + end.getWd()
                                    + ", end.uid = " + end.getUid()
                                    + ", end.pt = " + end.getPt()
                                    + ", end.sptCount = " + end.getSptCount() +
                                    ", end.spt = " + (end.getSptCount() >= 2 ? end.getSpt(0) + ", " + end.getSpt(1) : "null"));
                        } else {
                            LogUtil.e("CarsDataResolver", "parseCars --> cars.getOption().getEnd() is null");
                        }
                    } else {
                        LogUtil.e("CarsDataResolver", "parseCars --> cars.getOption().getEndList() is null");
                    }
                    if (cars.getOption().hasIsLongDistance()) {
                        LogUtil.e("CarsDataResolver", "parseCars --> isLongDistance = " + cars.getOption().getIsLongDistance());
                    } else {
                        LogUtil.e("CarsDataResolver", "parseCars --> cars.getOption().hasIsLongDistance() is false");
                    }
                    // Logs each route's unique id so that log lines can be matched to a specific
                    // route index.
                    for (int i = 0; i < CarsUtils.getRouteCount(cars); i++) {
                        LogUtil.e("CarsDataResolver", "parseCars --> route " + i + " , routeUniqId = " + CarsUtils.getRouteUniqId(cars, i));
                    }
                } else {
                    LogUtil.e("CarsDataResolver", "parseCars --> cars.getOption() is null");
                }
            }
        }

        // The order matters. `parseFirstPieceCars` stores the `RouteDetailModel` that
        // `createRouteDetailData2` reads, and it loads `EtaModel`, which `isEtaEnable2` queries
        // while building cards.
        updateSearchParam(cars);
        parseFirstPieceCars(cars, isYawing);
        // Card data is built only when both the global feature flag and the caller's flag are
        // true.
        if (BNFeatureConfig.isRouteDetailDataEnabled() && isNeedRouteDetailData) {
            createRouteDetailData2();
        }
    }

    /**
     * 创建TabLayout模型
     */
    public static RouteTabModel buildRouteTabModel(Cars cars) {
        // Static and free of instance state, so it can build tabs for any `Cars` value. With zero
        // or a negative route count it returns a model whose item list was never set.
        RouteTabModel routeTabModel = new RouteTabModel();
        ArrayList<RouteTabModel.RouteTabItem> tabList = new ArrayList<>();
        int routeCount = CarsUtils.getRouteCount(cars);
        if (routeCount <= 0) {
            return routeTabModel;
        }
        for (int i = 0; i < routeCount; i++) {
            RouteTabModel.RouteTabItem routeTabItem = new RouteTabModel.RouteTabItem();
            // Routes 0, 1 and 2 fall back to the fixed labels "方案一", "方案二" and "方案三" when the
            // server label is empty. A fourth route with an empty label keeps that empty value.
            String tabText = CarsUtils.getRouteLabel(cars, i);
            if (TextUtils.isEmpty(tabText)) {
                if (i == 0) {
                    tabText = "方案一";
                } else if (i == 1) {
                    tabText = "方案二";
                } else if (i == 2) {
                    tabText = "方案三";
                }
            }
            routeTabItem.setTabText(tabText);
            // Time and distance are looked up by index only, through `CarsUtils`' current result
            // rather than the `cars` argument. The other fields come from `cars`, so the two
            // sources match only when `cars` is the current result.
            routeTabItem.setRouteTime(CarsUtils.getRouteTime(i));
            routeTabItem.setRouteDistance(CarsUtils.getRouteDistance(i));
            routeTabItem.setTrafficLightCount(CarsUtils.getTrafficLightCount(cars, i));
            routeTabItem.setTollFee(CarsUtils.getTollFee(cars, i));
            routeTabItem.setRouteTag(CarsUtils.getRouteTag(cars, i));
            routeTabItem.setRouteDesc(CarsUtils.getRouteDesc(cars, i));
            tabList.add(routeTabItem);
        }
        routeTabModel.setRouteTabItems(tabList);
        return routeTabModel;
    }

    /**
     * 解析TabLayout
     */
    private void parseRouteTabModel(Cars cars) {
        //更新routeresultbase_model
        LogUtil.e("CarsDataResolver",  "parseRouteTabModel --> start!!! cars = " + cars);
        // The model is always built, even when no result model exists to receive it, and it is
        // logged either way.
        RouteTabModel model = buildRouteTabModel(cars);
        if (calcRouteResultModel != null) {
            calcRouteResultModel.setRouteTabModel(model);
        }
        LogUtil.e("CarsDataResolver",  "parseRouteTabModel --> end!!! routeTabModel = " + model);
    }

    /**
     * 解析YellowBanner
     */
    private void parseYellowBannerModel(Cars cars) {
        // When returning from navigation, existing tips are cleared instead of re-parsed.
        // Otherwise tips are parsed from `cars` using the host's yellow-tips parameters.
        if (LogUtil.LOGGABLE) {
            LogUtil.e("CarsDataResolver", "parseYellowBannerModel --> cars = " + cars);
        }
        // A host is required because both branches below read host state.
        if (calcRouteHost == null) {
            return;
        }
        YellowTipsModel yellowTipsModel = null;
        if (calcRouteResultModel != null) {
            yellowTipsModel = calcRouteResultModel.getYellowTipsModel();
        }
        if (yellowTipsModel == null) {
            yellowTipsModel = new YellowTipsModel();
        }
        if (calcRouteHost.isBackFromNav()) {
            yellowTipsModel.clearTips();
        } else {
            yellowTipsModel.parseTips(cars, calcRouteHost.getYellowTipsParam());
        }
    }


    private void updateSearchParam(Cars cars) {
        if (calcRouteHost == null) {
            return;
        }
        final long startTime = System.currentTimeMillis();
        if (LogUtil.LOGGABLE) {
            LogUtil.e("CarsDataResolver", "updateSearchParam --> start update params!!!");
        }
        // Returns quietly when the host has no search parameter yet.
        RouteSearchParam searchParam = calcRouteHost.getSearchParam();
        if (searchParam == null) {
            return;
        }
        if (LogUtil.LOGGABLE) {
            LogUtil.e("CarsDataResolver", "updateSearchParam --> before update: searchParam = " + searchParam.toString());
        }

        // Reads the start name from the result and logs it. The same `getStartNode` call is made
        // whether or not the name is empty.
        String ttsFields = CarsUtils.getStartName(cars);
        if (LogUtil.LOGGABLE) {
            LogUtil.e("CarsDataResolver", "updateSearchParam --> startName = " + ttsFields);
        }
        if (!TextUtils.isEmpty(ttsFields)) {
            searchParam.getStartNode();
        } else {
            searchParam.getStartNode();
        }
    }


    /**
     * 创建路线详情数据
     */
    private void createRouteDetailData2() {
        // Builds one `RecyclerViewData` per route using the current route count. The loop index
        // becomes the route index passed to each card builder, and the complete list replaces the
        // result model's detail data.
        if (LogUtil.LOGGABLE) {
            LogUtil.e("CarsDataResolver", "createRouteDetailData()");
        }
        ArrayList<RecyclerViewData> recyclerViewDataList = new ArrayList<>();
        int routeCount = CarsUtils.getCurrentRouteCount();
        //这里要按照路线
        for (int i = 0; i < routeCount; i++) {
            recyclerViewDataList.add(createRecyclerViewData2(i));
        }
        if (LogUtil.LOGGABLE) {
            LogUtil.printList("CarsDataResolver", "createRouteDetailData", "recyclerViewDataList", recyclerViewDataList);
        }
        if (calcRouteResultModel != null) {
            calcRouteResultModel.setRouteDetailData(recyclerViewDataList);
        }
    }

    /**
     * Card order for one route: an optional ETA card, then banner, route detail, footer and blank.
     * The detail builder can return null when no detail model or items exist, and that value is
     * placed in the list as it is.
     */
    private RecyclerViewData createRecyclerViewData2(int routeIndex) {
        if (LogUtil.LOGGABLE) {
            LogUtil.e("CarsDataResolver", "createRecyclerViewData(), routeIndex = " + routeIndex);
        }
        RecyclerViewData recyclerViewData = new RecyclerViewData();
        // `isEtaEnable2` reads the `EtaModel` state loaded by `parseEtaData` earlier in the same
        // parse.
        if (isEtaEnable2()) {
            //增加ETA卡片 TAG
            recyclerViewData.add(createEtaCardData2(routeIndex));
        }
        BaseCardData bannerCardData = createBannerCardData(routeIndex);
        BaseCardData detailCardData = createDetailCardData2(routeIndex);
        BaseCardData footCardData = createFootCardData2(routeIndex);
        BaseCardData blankCardData = createBlankCardData2(routeIndex);
        recyclerViewData.add(bannerCardData);
        recyclerViewData.add(detailCardData);
        recyclerViewData.add(footCardData);
        recyclerViewData.add(blankCardData);
        if (LogUtil.LOGGABLE) {
            LogUtil.e("CarsDataResolver", "createRecyclerViewData() --> routeIndex = " + routeIndex + ", recyclerViewData = " + recyclerViewData);
        }
        return recyclerViewData;
    }

    /**
     * One-column card holding a single "blankView" cell, identified as "BLANK". It always ends the
     * route's card list.
     */
    private BaseCardData createBlankCardData2(int routeIndex) {
        if (LogUtil.LOGGABLE) {
            LogUtil.e("CarsDataResolver", "createBlankCardData() --> routeIndex = " + routeIndex);
        }

        BaseCardData blankCard = new BaseCardData("container-oneColumn");
        GridCard.GridStyle style = new GridCard.GridStyle();
        blankCard.setStyle(style);
        ArrayList<BaseCellData> blankCellList = new ArrayList<>();
        BaseCellData blankCellData = new BaseCellData("blankView");
        blankCellData.setStyle(new Style());
        blankCellList.add(blankCellData);
        blankCard.setCellList(blankCellList);
        blankCard.setId("BLANK");
        if (LogUtil.LOGGABLE) {
            LogUtil.e("CarsDataResolver", "createBlankCardData() --> routeIndex = " + routeIndex + ", blankCard = " + blankCard);
        }
        return blankCard;
    }

    /**
     * One-column card holding a single "footerView" cell, identified as "FOOT".
     */
    private BaseCardData createFootCardData2(int routeIndex) {
        if (LogUtil.LOGGABLE) {
            LogUtil.e("CarsDataResolver", "createFootCardData() --> routeIndex = " + routeIndex);
        }
        BaseCardData footCard = new BaseCardData("container-oneColumn");
        GridCard.GridStyle style = new GridCard.GridStyle();
        footCard.setStyle(style);
        ArrayList<BaseCellData> footCellList = new ArrayList<>();
        BaseCellData footCellData = new BaseCellData("footerView");
        footCellData.setStyle(new Style());
        footCellList.add(footCellData);
        footCard.setCellList(footCellList);
        footCard.setId("FOOT");
        if (LogUtil.LOGGABLE) {
            LogUtil.e("CarsDataResolver", "createEtaCardData() --> routeIndex = " + routeIndex + ", etaCard = " + footCard);
        }
        return footCard;
    }

    /**
     * One-column card holding a single "etaView" cell, identified as "ETA". It carries no data;
     * the view type alone selects the ETA view.
     */
    private BaseCardData createEtaCardData2(int routeIndex) {
        if (LogUtil.LOGGABLE) {
            LogUtil.e("CarsDataResolver", "createEtaCardData(), routeIndex = " + routeIndex);
        }
        BaseCardData etaCard = new BaseCardData("container-oneColumn");
        GridCard.GridStyle style = new GridCard.GridStyle();
        etaCard.setStyle(style);
        ArrayList<BaseCellData> etaCellList = new ArrayList<>();
        BaseCellData etaCellData = new BaseCellData("etaView");
        etaCellData.setStyle(new Style());
        etaCellList.add(etaCellData);
        etaCard.setCellList(etaCellList);
        etaCard.setId("ETA");
        if (LogUtil.LOGGABLE) {
            LogUtil.e("CarsDataResolver", "createEtaCardData() --> routeIndex = " + routeIndex + ", etaCard = " + etaCard);
        }
        return etaCard;
    }

    /**
     * Returns null when the result model, its `RouteDetailModel`, or the detail item list is
     * missing or empty. If `routeIndex` falls outside the item list, the card is still returned
     * with an empty cell list.
     */
    private BaseCardData createDetailCardData2(int routeIndex) {
        if (LogUtil.LOGGABLE) {
            LogUtil.e("CarsDataResolver", "createDetailCardData() --> routeIndex = " + routeIndex + ", mCalcRouteResultModel = " + calcRouteResultModel);
        }
        if (calcRouteResultModel == null) {
            return null;
        }
        RouteDetailModel routeDetailModel = calcRouteResultModel.getRouteDetailModel();
        if (routeDetailModel == null) {
            if (LogUtil.LOGGABLE) {
                LogUtil.e("CarsDataResolver", "createDetailCardData() --> routeDetailModel is null, return!");
            }
            return null;
        }
        ArrayList<RouteDetailModel.RouteDetailItem> routeDetailItemList = routeDetailModel.getRouteDetailItems();
        if (routeDetailItemList == null || routeDetailItemList.isEmpty()) {
            if (LogUtil.LOGGABLE) {
                LogUtil.e("CarsDataResolver", "createDetailCardData() --> routeDetailInfoList is empty, return!");
            }
            return null;
        }

        BaseCardData detailCard = new BaseCardData("container-oneColumn");
        GridCard.GridStyle style = new GridCard.GridStyle();
        detailCard.setStyle(style);
        ArrayList<BaseCellData> detailInfoList = new ArrayList<>();
        if (routeIndex >= 0 && routeIndex < routeDetailItemList.size()) {
            List<RouteDetailStepModel> datas = routeDetailItemList.get(routeIndex).getStepModels();
            List<HashMap<String, Object>> stepsInfoListm = routeDetailItemList.get(routeIndex).getStepsInfo();
            //这个是全部的step
            final ArrayList<HashMap<String, Object>> stepsInfoListFull = routeDetailItemList.get(routeIndex).getStepsInfoFull();
            // The cell count is the smaller of the two lists, so `get(i)` stays within both. For
            // example, 5 step models and 7 info maps produce 5 step cells.
            final int size = Math.min(datas.size(), stepsInfoListm.size());

            //1、添加标题
            detailInfoList.add(createRouteDetailTitleCell());

            //2、插入详情数据
            boolean isEtaShow = CarsUtils.isRouteEtaShow(routeIndex);
            if (calcRouteHost != null) {
                // ETA is shown only when the route's own flag and the host's taxi flag are both
                // true. Without a host, the route flag alone decides.
                isEtaShow = isEtaShow && calcRouteHost.isTaxiEnable() ? true : false;
            }
            for (int i = 0; i < size; i++) {
                final RouteDetailCellData detailCellData = new RouteDetailCellData("routeDetailContent");
                detailCellData.setStepModel(datas.get(i));
                detailCellData.setStepsInfo(stepsInfoListm);
                detailCellData.setStepsInfoFull(stepsInfoListFull);
                //首尾显示点
                int itemType = 2;
                if (i == 0) {
                    //起点
                    itemType = 1;
                } else if (i == size - 1) {
                    //终点
                    itemType = 3;
                    // Only the last step cell carries the ETA flag, so the view can attach ETA
                    // information to the destination row.
                    detailCellData.setEtaShow(isEtaShow);
                }
                detailCellData.setItemType(itemType);
                detailInfoList.add(detailCellData);
            }
            //3、添加叫车条目
            if (isEtaShow) {
                // The taxi row follows the last step whenever ETA is shown, even when the step
                // loop produced no cells.
                detailInfoList.add(createRouteDetailTaxiCell());
            }
        }
        detailCard.setCellList(detailInfoList);
        detailCard.setId("ROUTE_DETAIL");
        if (LogUtil.LOGGABLE) {
            LogUtil.e("CarsDataResolver", "createEtaCardData() --> routeIndex = " + routeIndex + ", etaCard = " + detailCard);
        }
        return detailCard;
    }

    /**
     * Builds a banner card with six placeholder pages, wrapped in a one-column card that has head
     * and foot cells. The content does not depend on `routeIndex`.
     */
    private BaseCardData createBannerCardData(int routeIndex) {
        BaseCellData headCell = new BaseCellData("testView");
        headCell.setStyle(new Style());
        headCell.setId("BANNER_HEAD");

        BaseCellData footCell = new BaseCellData("testView");
        footCell.setStyle(new Style());
        footCell.setId("BANNER_FOOT");
        final int SIZE = 6;

        ArrayList<BaseCellData> cellList = new ArrayList<>();
        for (int i = 0; i < SIZE; i++) {
            BaseCellData testCell = new BaseCellData("testView");
            testCell.setStyle(new Style());
            testCell.setId("BANNER_" + i);
            cellList.add(testCell);
        }

        //内部
        BannerCard.BannerStyle bannerStyle = new BannerCard.BannerStyle();
        // `pageWidth` of 1 gives each page the full width. `infinite` lets paging wrap around from
        // the last page to the first.
        bannerStyle.pageWidth = 1.f;//居中显示比例
        bannerStyle.indicatorMargin = 5;
        bannerStyle.infinite = true;//无限循环
        bannerStyle.indicatorFocus = "https://img.alicdn.com/tps/TB1XRNFNXXXXXXKXXXXXXXXXXXX-32-4.png";
        bannerStyle.indicatorNor = "https://img.alicdn.com/tps/TB16i4qNXXXXXbBXFXXXXXXXXXX-32-4.png";
        // The two values are the left and right item margins.
        bannerStyle.itemMargin = new int[]{12, 12};
        //指示器间隔
        bannerStyle.indicatorGap = 2;
        //指示器高度
        bannerStyle.indicatorHeight = 2;
        //imge w/h
        bannerStyle.itemRatio = 2.654;
        //指示器位置：居中
        bannerStyle.indicatorGravity = "center";
        //水平间隔
        bannerStyle.hGap = 20;

        BaseCardData bannerContent = new BaseCardData("container-banner");
        bannerContent.setStyle(bannerStyle);
        bannerContent.setCellList(cellList);
        bannerContent.setId("BANNER_CONTENT");

        // The outer one-column card takes the inner banner card as its only cell-list entry,
        // nesting the banner between the head and foot cells.
        BaseCardData baseCard = new BaseCardData("container-oneColumn");
        GridCard.GridStyle cardStyle = new GridCard.GridStyle();
        ArrayList contentCardList = new ArrayList<>();
        baseCard.setHeadCell(headCell);
        baseCard.setFootCell(footCell);
        contentCardList.add(bannerContent);
        baseCard.setCellList(contentCardList);
        baseCard.setStyle(cardStyle);
        baseCard.setId("BANNER");
        return baseCard;
    }

    /**
     * Type 4 is the taxi row that `createDetailCardData2` appends after the last step.
     */
    private RouteDetailCellData createRouteDetailTaxiCell() {
        RouteDetailCellData taxiCell = new RouteDetailCellData("routeDetailTaxi");
        //不同展示类型
        taxiCell.setItemType(4);
        taxiCell.setStyle(new Style());
        return taxiCell;
    }

    /**
     * Type 0 is the title row that always opens the detail cell list.
     */
    private RouteDetailCellData createRouteDetailTitleCell() {
        RouteDetailCellData titleCell = new RouteDetailCellData("routeDetailTitle");
        //不同展示类型
        titleCell.setItemType(0);
        titleCell.setStyle(new Style());
        return titleCell;
    }

    /**
     * 解析预估到时数据
     */
    private void parseEtaData() {
        // Resets the ETA controller before loading the new route's ETA and city info, so state
        // from an earlier route is not mixed with the new data.
        if (LogUtil.LOGGABLE) {
            LogUtil.e("CarsDataResolver", "parseEtaDta()");
        }
        EtaController.reset();
        EtaModel.getInstance().setRouteEtaInfo(CarsUtils.getEtaRouteInfo());
        EtaModel.getInstance().setCityInfo(CarsUtils.getEtaCityInfo());
    }

    /**
     * ETA是否开启
     */
    public boolean isEtaEnable2() {
        //云控是否开开启
        int cloudFlag = CloudConfigManager.getInstance().routeResultConfig.etaSwitch;
        boolean cloudTag = false;
        if (cloudFlag == 1) {
            cloudTag = true;
        } else {
            cloudTag = false;
        }

        boolean isBackFromNav = false;

        if (calcRouteHost != null) {
            isBackFromNav = calcRouteHost.isBackFromNav();
        }

        //是否乘车规划
        boolean isPublicTrip = false;
        // Counts as a public trip when the host says so or when the current plan is not a car
        // plan. With a null host, only the car-plan check applies.
        if ((calcRouteHost != null && calcRouteHost.isPublicTrip()) || !CarsUtils.isCarRoutePlan()) {
            isPublicTrip = true;
        }

        //当前城市是否支持
        boolean isCityEnable = EtaModel.getInstance().isCityEnable();
        if (LogUtil.LOGGABLE) {
            LogUtil.e("CarsDataResolver", "isEtaEnable() --> cloudTag = " + cloudFlag + ", cloudFalg = " + cloudTag
                    + ", isBackFromNav = " + isBackFromNav + ", ret = " + isPublicTrip + ", isCityEnable = " + isCityEnable);
        }
        // The `? true : false` adds nothing; the result is simply the conjunction of the four
        // conditions.
        return !isPublicTrip && cloudTag && isCityEnable && !isBackFromNav ? true : false;
    }

    /**
     * 注册流星监听器
     */
    public void registerMeteorListener() {
        // Requires a result model because the meteor model is stored on it. The meteor maps are
        // emptied before the request so that old meteors are not shown while new data loads.
        if (calcRouteResultModel == null) {
            return;
        }
        SparseArray<ArrayList<MeteorInfo>> primaryMeteorsList = longDistanceModel.getMeteorsData().primaryMeteors;
        SparseArray<ArrayList<MeteorInfo>> secondaryMeteorsList = longDistanceModel.getMeteorsData().secondaryMeteors;
        primaryMeteorsList.clear();
        secondaryMeteorsList.clear();
        LongDistanceMeteorModel meteorModel = calcRouteResultModel.getMeteorModel();
        // The meteor model is created lazily on first registration and kept on the result model,
        // so later calls reuse it.
        if (meteorModel == null) {
            //注册时，即创建流星model
            meteorModel = new LongDistanceMeteorModel();
            calcRouteResultModel.setMeteorModel(meteorModel);
        }
        // The listener is attached before `requestData`, so a response delivered during or after
        // the request reaches `meteorDataListener`.
        meteorModel.setDataChangeListener(meteorDataListener);
        meteorModel.requestData();
    }

    /**
     *
     * @param cars 算路结果
     * @param isYawing 是否偏航重算
     */
    private void parseFirstPieceCars(Cars cars, boolean isYawing) {
        // Runs the per-result parsers in a fixed order. The bundle filled by `getSubResult`
        // supplies the guide type in step 7, and the long-distance update runs last, only when the
        // result contains at least one route and one step.
        final long parseStartTime = System.currentTimeMillis();
        if (LogUtil.LOGGABLE) {
            LogUtil.e("CarsDataResolver", "parseFirstPieceCars --> start parse first piece cars!!!");
        }

        ArrayList<Bundle> list = new ArrayList<Bundle>();
        Bundle data = new Bundle();
        // `getSubResult` fills `list` and `data`. Its return value is only logged here.
        final int subResult = BNRoutePlaner.getInstance().getSubResult(list, data);
        if (LogUtil.LOGGABLE) {
            LogUtil.e("CarsDataResolver", "parseFirstPieceCars --> subResult = " + subResult + ", data = " + data);
        }
        //1、解析分段算路结果
        parseRoutePlanByPiece(cars);
        //2、解析路线切换model层数据
        parseRouteTabModel(cars);


        //3、解析详情model层数据
        parseRouteDetailModel(cars);


        //4、解析预估到时
        parseEtaData();


        //5、解析小黄条
        parseYellowBannerModel(cars);


        //6、解析RcPrediction数据
        parseRcPredictionModel(cars);


        //7、解析算路结果中的enguideType
        parseEnGuideType(data);

        // `getContent()` is read before any content presence check. The long-distance update then
        // re-reads the result from `CarsUtils` rather than using this `cars`.
        if (cars != null && cars.getContent() != null && cars.getContent().getRoutesCount() > 0
                && cars.getContent().getStepsCount() > 0) {
            LogUtil.e("CarsDataResolver", "parseMCarObject parseMCarObject 11111 ");
            //长途路线更新
            onLongDistanceRouteUpdate2(isYawing);
        }
        if (LogUtil.LOGGABLE) {
            LogUtil.e("CarsDataResolver", "parseFirstPieceCars --> end parse first piece cars!!! cost time is "
                    + (System.currentTimeMillis() - parseStartTime) + "ms");
        }
    }

    /**
     * Stores the piece-wise planning data extracted by `CarsUtils` from this result.
     */
    private void parseRoutePlanByPiece(Cars cars) {
        if (LogUtil.LOGGABLE) {
            LogUtil.e("CarsDataResolver", "parseRoutePlanByPiece --> cars = " + cars);
        }
        if (calcRouteResultModel != null) {
            calcRouteResultModel.setRoutePlanPiece(CarsUtils.getRoutePlanPiece(cars));
        }


    }

    /**
     * Builds per-route step lists for the detail card. With zero routes it returns before touching
     * the result model, so the previous `RouteDetailModel` stays in place.
     */
    private void parseRouteDetailModel(Cars cars) {
        if (LogUtil.LOGGABLE) {
            LogUtil.e("CarsDataResolver", "parseRouteDetailModel --> cars = " + cars);
        }
        RouteDetailModel routeDetailModel = new RouteDetailModel();
        ArrayList<RouteDetailModel.RouteDetailItem> routeDetailInfoList = new ArrayList<RouteDetailModel.RouteDetailItem>();
        int routeCount = CarsUtils.getRouteCount(cars);
        if (routeCount <= 0) {
            return;
        }
        //这里要按照路线,用于不同的路线上展示详情模块
        for (int i = 0; i < routeCount; i++) {
            RouteDetailModel.RouteDetailItem routeDetailItem = new RouteDetailModel.RouteDetailItem();
            routeDetailItem.setEtaShow(CarsUtils.isRouteEtaShow(i));
            //详情用
            ArrayList<HashMap<String, Object>> stepsInfo = new ArrayList<HashMap<String, Object>>();
            //全部step
            ArrayList<HashMap<String, Object>> stepsInfoFull = new ArrayList<HashMap<String, Object>>();
            List<Steps> stepsList;
            // When a route's detailed steps are empty, its basic steps are used instead.
            if (CarsUtils.isDetailDataEmpty(i)) {
                LogUtil.e("CarsDataResolver", "isDetailDataEmpty empty");
                stepsList = CarsUtils.getBasicSteps(i);
            } else {
                LogUtil.e("CarsDataResolver", "isDetailData useful");
                stepsList = CarsUtils.getDetailSteps(i);
            }

            List<RouteDetailStepModel> StepModelsList = new ArrayList<RouteDetailStepModel>();
            final int size = stepsList.size();
            for (int j = 0; j < size; j++) {
                Steps steps = stepsList.get(j);
                RouteDetailStepModel detailStepModel = new RouteDetailStepModel();
                // Null steps are skipped, but `j` still advances, so later steps keep `real_index`
                // values based on their original position.
                if (steps == null) {
                    continue;
                }
                HashMap<String, Object> item = new HashMap<String, Object>();
                // The turn value selects an icon only when it is between 1 and `TURN_ICONS.length
                // - 1`. A value of 0, a negative value or one past the end uses icon 0, which
                // keeps the array index in range.
                if (steps.getTurn() < RouteResultIconUtils.TURN_ICONS.length && steps.getTurn() > 0) {
                    item.put("ItemImage",
                            RouteResultIconUtils.TURN_ICONS[steps.getTurn()]);
                } else {
                    item.put("ItemImage", RouteResultIconUtils.TURN_ICONS[0]);
                }
                item.put("ItemInstrution", steps.getInstructions());
                // Step indices start at 1 because 0 is reserved for the start item added below.
                // The end item takes `stepsList.size() + 1`.
                int realIndex = j + 1;
                item.put("real_index", realIndex);
                // Unknown-road steps are left out of the step models and `stepsInfo` but stay in
                // `stepsInfoFull`. For example, 4 steps with the second unknown give `stepsInfo`
                // real indices 0, 1, 3, 4, 5 and `stepsInfoFull` real indices 0 to 5.
                if (!isUnknownRoadStep(steps)) {
                    detailStepModel.setSteps(steps);
                    detailStepModel.setRealIndex(realIndex);
                    StepModelsList.add(detailStepModel);
                    stepsInfo.add(item);
                }
                stepsInfoFull.add(item);
            }


            // Start and end rows are added only when `cars` is not null. They are inserted at the
            // front and the back of both lists.
            if (cars != null) {
                HashMap<String, Object> startItem = new HashMap<String, Object>();
                startItem.put("ItemImage", R.drawable.nsdk_icon_route_result_start_point);
                startItem.put("ItemInstrution", CarsUtils.getStartName(cars));
                startItem.put("real_index", 0);
                stepsInfo.add(0, startItem);
                stepsInfoFull.add(0, startItem);

                HashMap<String, Object> endItem = new HashMap<String, Object>();
                endItem.put("ItemImage", R.drawable.nsdk_icon_route_result_end_point);
                endItem.put("ItemInstrution", CarsUtils.getEndName(cars));
                // The end index counts every step in `stepsList`, including null and unknown-road
                // steps.
                endItem.put("real_index", stepsList.size() + 1);
                stepsInfo.add(endItem);
                stepsInfoFull.add(endItem);

            }




            // `adjustStepModels` receives the filtered models together with the original step
            // count.
            List<RouteDetailStepModel> datas = CarsUtils.adjustStepModels(StepModelsList, stepsList.size());

            routeDetailItem.setStepModels(datas);
            routeDetailItem.setStepsInfo(stepsInfo);
            routeDetailItem.setStepsInfoFull(stepsInfoFull);

            routeDetailInfoList.add(routeDetailItem);
            if (LogUtil.LOGGABLE) {
                LogUtil.e("CarsDataResolver", "------------------route_index:" + i);
                for (int k = 0; k < datas.size(); k++) {
                    LogUtil.e("CarsDataResolver", "datas-i:" + k + ",datas,info:" + datas.get(k));
                }
                for (int k = 0; k < StepModelsList.size(); k++) {
                    LogUtil.e("CarsDataResolver", "stepsListAfterFilter-i:" + k + ",stepsListAfterFilter,info:" + StepModelsList.get(k));
                }
                for (int k = 0; k < stepsInfo.size(); k++) {
                    LogUtil.e("CarsDataResolver", "stepsInfoListm-i:" + k + ",stepsInfoListm,info:" + stepsInfo.get(k));
                }

                for (int k = 0; k < stepsList.size(); k++) {
                    Steps steps = stepsList.get(k);
                    LogUtil.e("CarsDataResolver", "stepsList-i:" + k + ",steps1:" + (steps != null ? steps.getInstructions() : "null"));
                }

                for (int k = 0; k < stepsInfoFull.size(); k++) {
                    LogUtil.e("CarsDataResolver", "stepsInfoListFull-i:" + k + ",steps1:" + stepsInfoFull.get(k));
                }
            }
        }
        // Each route's item sits at its route index in the list, which `createDetailCardData2`
        // relies on when it calls `get(routeIndex)`.
        routeDetailModel.setRouteDetailItems(routeDetailInfoList);
        //更新routeresultbase_model
        if (calcRouteResultModel != null) {
            calcRouteResultModel.setRouteDetailModel(routeDetailModel);
        }


    }

    private boolean isUnknownRoadStep(Steps step) {
        // A step counts as an unknown road only when its flag equals exactly 1.
        return step.getIsUnknownRoad() == 1;
    }

    private void parseRcPredictionModel(Cars cars) {
        if (LogUtil.LOGGABLE) {
            LogUtil.e("CarsDataResolver", "parseRcPredictionModel --> cars = " + cars);
        }
        // A new model is stored on every parse. When `cars` or its option is null, a
        // default-valued model replaces the previous one.
        RcPredictionModel model = new RcPredictionModel();
        if (cars != null && cars.getOption() != null) {
            if (LogUtil.LOGGABLE) {
                LogUtil.e("CarsDataResolver", "parseRcPredictionData --> isRcPredication = " + cars.getOption().getIsRcPredication());
            }
            model.setRcPredication(cars.getOption().getIsRcPredication());
        }
        //更新routeresultbase_model
        if (calcRouteResultModel != null) {
            calcRouteResultModel.setRcPredictionModel(model);
        }
    }

    /**
     * Re-reads the current result from `CarsUtils`, records per-route distances, then decides
     * whether the long-distance mode applies. The model's route count is updated only when the
     * result has content; otherwise the loop runs once and its guard skips the body.
     */
    private void onLongDistanceRouteUpdate2(boolean isYawing) {
        Cars cars = CarsUtils.getCars();
        int routeCount;
        if (cars != null && cars.hasContent()) {
            routeCount = cars.getContent().getRoutesCount();
            longDistanceModel.routeCount = routeCount;
            if (LogUtil.LOGGABLE) {
                LogUtil.e("CarsDataResolver", "onLongDistanceRouteUpdate(), routeCount = " + routeCount + ", isYawing:" + isYawing);
            }
        } else {
            routeCount = 1;
        }
        for (int i = 0; i < routeCount; i++) {
            if (cars != null && cars.hasContent() && cars.getContent().getRoutesCount() > 0
                    && cars.getContent().getRoutesCount() > i && cars.getContent().getRoutes(i) != null) {
                //累加各段距离
                int distance = 0;
                // A route's distance is the sum of its leg distances. For example, legs of 120000
                // and 80000 give 200000.
                for (Cars.Content.Routes.Legs legs : cars.getContent().getRoutes(i).getLegsList()) {
                    distance += legs.getDistance();
                    if (LogUtil.LOGGABLE) {
                        LogUtil.e("CarsDataResolver", "onLongDistanceRouteUpdate(), routeCount = " + routeCount);
                    }
                }
                if (LogUtil.LOGGABLE) {
                    LogUtil.e("CarsDataResolver", "onLongDistanceRouteUpdate(), i = " + i + " distance = " + distance);
                }
                longDistanceModel.routeDistances[i] = distance;
            }
        }
        // Distance listeners are notified before the long-distance flag is recomputed below.
        if (calcRouteResultModel != null) {
            calcRouteResultModel.notifyLongDistanceUpdate();
        }
        // When the option carries no long-distance flag, this block is skipped and
        // `isLongDistance` keeps the value from the previous parse.
        if (cars != null && cars.hasOption() && cars.getOption().hasIsLongDistance()) {
            int isLongDistance = cars.getOption().getIsLongDistance();
            boolean isBackFromNav = calcRouteHost.isBackFromNav();
            boolean isFutureTripCalc = BNRoutePlaner.getInstance().isFutureTripCalc();
            if (LogUtil.LOGGABLE) {
                LogUtil.e("CarsDataResolver", "onLongDistanceRouteUpdate --> isLongDistance = " + isLongDistance
                        + ", isBackFromNav = " + isBackFromNav + ", isFutureTripCalc = " + isFutureTripCalc);
            }
            // Reset to the first route because the route list has just been replaced.
            longDistanceModel.currentRouteIndex = 0;
            // Long-distance mode needs a nonzero server flag, no future-trip calculation and no
            // return from navigation. Any one of these failing turns it off.
            longDistanceModel.isLongDistance = !isFutureTripCalc && isLongDistance != 0 && !isBackFromNav;
            if (LogUtil.LOGGABLE) {
                LogUtil.e("CarsDataResolver", "onLongDistanceRouteUpdate --> isLongDistance = " + longDistanceModel.isLongDistance);
            }
            if (longDistanceModel.isLongDistance) {
                // The updated flag is set before `onLongDistanceStart`, so code reacting to the
                // start sees fresh data pending.
                longDistanceModel.longDistanceUpdated = true;
                longDistanceModel.onLongDistanceStart();
            }
        }
        // Detailed long-distance parsing runs only in long-distance mode and only when at least
        // one info block exists.
        if (longDistanceModel.isLongDistance && cars != null && cars.hasContent()
                && cars.getContent().getLongDistanceInfoCount() > 0
                && cars.getContent().getLongDistanceInfo(0) != null) {
            LogUtil.e("yaw_refrsh", "longdis yaw ");
            parseLongDistanceData2(cars, isYawing);
        }
    }

    /**
     * Fills the route-keyed city, main-road, service and checkpoint lists from each route's
     * long-distance info, then notifies with the yaw flag. It iterates up to the `routeCount`
     * stored earlier by `onLongDistanceRouteUpdate2`.
     */
    private void parseLongDistanceData2(Cars carsData, boolean yawing) {
        LogUtil.e("LongDistance", "parseLongDistanceData isYawing:" + yawing);
        if (carsData == null) {
            return;
        }
        final int routeCount = longDistanceModel.routeCount;
        SparseArray<ArrayList<ViaCityInfoItem>> cityList = longDistanceModel.getCityData().itemsByRoute;
        SparseArray<ArrayList<ViaMainRoadItem>> routeList = longDistanceModel.getRoadData().itemsByRoute;
        SparseArray<ArrayList<ViaServiceItem>> serviceList = longDistanceModel.getServiceData().itemsByRoute;
        SparseArray<ArrayList<ViaCheckpointItem>> checkpointList = longDistanceModel.getCheckpointData().itemsByRoute;
        if (cityList == null || routeList == null || serviceList == null) {
            return;
        }
        // The city, road and service lists are emptied before the future-trip check, so a future
        // trip leaves them empty and returns without notifying.
        cityList.clear();
        routeList.clear();
        serviceList.clear();
        if (BNRoutePlaner.getInstance().isFutureTripCalc()) {
            LogUtil.e("CarsDataResolver", "parseLongDistanceData() 未来出行不解析");
            return;
        }
        // If an index error occurs, routes already parsed keep their entries, the rest are
        // skipped, and `notifyDataUpdated` still runs.
        try {
            for (int i = 0; i < routeCount; i++) {
                // A route without a matching info block is skipped, leaving no key for that index
                // in any of the four arrays.
                if (carsData == null
                        || !carsData.hasContent()
                        || carsData.getContent().getLongDistanceInfoCount() <= 0
                        || carsData.getContent().getLongDistanceInfoCount() <= i
                        || carsData.getContent().getLongDistanceInfo(i) == null) {
                    continue;
                }
                //方案
                final LongDistanceInfo item = carsData.getContent().getLongDistanceInfo(i);
                //途径城市集合
                ArrayList<ViaCityInfoItem> viaCitysList = new ArrayList<ViaCityInfoItem>();
                //本方案下的行驶途径城市list
                final List<ViaCityInfo> viaCityInfoList = item.getViaCityInfoList();

                if (viaCityInfoList != null && viaCityInfoList.size() > 0) {
                    // With one or two cities the list is copied as it is, duplicates included.
                    if (viaCityInfoList.size() <= 2) {
                        for (ViaCityInfo viaCityInfo : viaCityInfoList) {
                            if (viaCityInfo == null) {
                                continue;
                            }
                            final ViaCityInfoItem longDistanceViaCityItem = convertViaCity(viaCityInfo);
                            viaCitysList.add(longDistanceViaCityItem);
                        }
                    } else {
                        //去除重复城市
                        HashSet<String> cityNames = new HashSet<String>();
                        ViaCityInfo viaCityInfo = viaCityInfoList.get(0);
                        ViaCityInfo viaCityInfoLast = viaCityInfoList.get(viaCityInfoList.size() - 1);
                        //起点
                        if (viaCityInfo != null) {
                            final ViaCityInfoItem longDistanceViaCityItemLast = convertViaCity(viaCityInfo);
                            viaCitysList.add(longDistanceViaCityItemLast);
                            String cityName = viaCityInfo.hasCityName() ? viaCityInfo.getCityName() : "";
                            cityNames.add(cityName);
                        }
                        //终点
                        if (viaCityInfoLast != null) {
                            String cityName = viaCityInfoLast.hasCityName() ? viaCityInfoLast.getCityName() : "";
                            cityNames.add(cityName);
                        }
                        for (int j = 1; j < viaCityInfoList.size() - 1; j++) {
                            ViaCityInfo viaCityInfoTemp = viaCityInfoList.get(j);
                            if (viaCityInfoTemp != null) {
                                String cityName = viaCityInfoTemp.hasCityName() ? viaCityInfoTemp.getCityName() : "";
                                //判断是否重复
                                if (!cityNames.contains(cityName)) {
                                    cityNames.add(cityName);
                                    final ViaCityInfoItem longDistanceViaCityItemLast = convertViaCity(viaCityInfoTemp);
                                    viaCitysList.add(longDistanceViaCityItemLast);
                                }
                            }
                        }
                        //终点
                        if (viaCityInfoLast != null) {
                            final ViaCityInfoItem longDistanceViaCityItemLast = convertViaCity(viaCityInfoLast);
                            viaCitysList.add(longDistanceViaCityItemLast);
                        }
                    }
                }
                // `append` puts the route's list under key `i`. An empty list is still stored when
                // the route has no cities.
                cityList.append(i, viaCitysList);
                //高速集合
                ArrayList<ViaMainRoadItem> viaMainRoadItems = new ArrayList<ViaMainRoadItem>();
                //本方案下的行驶途径地名list
                final List<ViaMainRoad> viaMainRoadList = item.getViaMainRoadList();

                if (viaMainRoadList != null && viaMainRoadList.size() > 0) {
                    // `j` counts only non-null roads and is stored before sorting, so each item
                    // keeps its position in the server order after `Collections.sort` reorders the
                    // list by the items' natural ordering.
                    int j = 0;
                    for (ViaMainRoad viaMainRoad : viaMainRoadList) {
                        if (viaMainRoad == null) {
                            continue;
                        }
                        final ViaMainRoadItem viaMainRoadItem = convertViaMainRoad(viaMainRoad, j);
                        j++;
                        viaMainRoadItems.add(viaMainRoadItem);
                    }
                    Collections.sort(viaMainRoadItems);
                }
                routeList.append(i, viaMainRoadItems);
                //服务区集合
                ArrayList<ViaServiceItem> viaServiceList = new ArrayList<ViaServiceItem>();
                // 本方案下的服务区list
                final List<ViaService> viaServiceInfoList = item.getViaServiceList();

                if (viaServiceInfoList != null && viaServiceInfoList.size() > 0) {

                    // Services are kept in server order with null entries dropped.
                    for (ViaService viaService : viaServiceInfoList) {
                        if (viaService == null) {
                            continue;
                        }
                        final ViaServiceItem viaServiceItem = convertViaService(viaService);
                        viaServiceList.add(viaServiceItem);
                    }
                }
                serviceList.append(i, viaServiceList);
                //卡口集合
                ArrayList<ViaCheckpointItem> viaCheckserList = new ArrayList<ViaCheckpointItem>();
                // 本方案下的卡口list
                final List<ViaCheckSer> viaCheckserInfoList = item.getViaCheckserList();

                if (viaCheckserInfoList != null && viaCheckserInfoList.size() > 0) {
                    // Checkpoints are kept in server order with null entries dropped.
                    for (ViaCheckSer viaCheckSer : viaCheckserInfoList) {
                        if (viaCheckSer == null) {
                            continue;
                        }
                        final ViaCheckpointItem viaCheckSerItem = convertViaCheckSer(viaCheckSer);
                        viaCheckserList.add(viaCheckSerItem);
                    }
                }
                checkpointList.append(i, viaCheckserList);
                if (LogUtil.LOGGABLE) {
                    final StringBuilder builder = new StringBuilder("parseCheckpoint-list.size:" + viaCheckserList.size());
                    for (ViaCheckpointItem item2 : viaCheckserList) {
                        builder.append(item2.toString()).append("  ");
                    }
                    LogUtil.e("LongDistance", builder.toString());
                }
            }
        } catch (IndexOutOfBoundsException e) {
            LogUtil.e("LongDistance", "parseLongDistanceData IndexOutOfBoundsException");
        }

        // Listeners get the yaw flag so they can tell a recalculation after leaving the route from
        // a fresh plan.
        longDistanceModel.notifyDataUpdated(yawing);
    }

    /**
     * The guide type comes from the sub-result bundle. It is -1 when the bundle is null or has no
     * "enGuideType" key, so a stale value from an earlier result is replaced.
     */
    private void parseEnGuideType(Bundle bundle) {
        if (bundle != null && bundle.containsKey("enGuideType")) {
            if (calcRouteResultModel != null) {
                calcRouteResultModel.setEnGuideType(bundle.getInt("enGuideType"));
            }
        } else {
            if (calcRouteResultModel != null) {
                calcRouteResultModel.setEnGuideType(-1);
            }
        }
    }

    /**
     * Absent fields get defaults: name "", city id -1, distance and duration 0, priority 99. The
     * point is left unset when the protobuf has none.
     */
    private ViaCityInfoItem convertViaCity(ViaCityInfo viaCityInfo) {
        final ViaCityInfoItem longDistanceViaCityItem = new ViaCityInfoItem();
        longDistanceViaCityItem.cityName = viaCityInfo.hasCityName() ? viaCityInfo.getCityName() : "";
        longDistanceViaCityItem.cityId = viaCityInfo.hasCityId() ? viaCityInfo.getCityId() : -1;
        longDistanceViaCityItem.distanceFromStart = viaCityInfo.hasCityDistanceFromStart() ? viaCityInfo.getCityDistanceFromStart() : 0;
        longDistanceViaCityItem.priority = viaCityInfo.hasPriority() ? viaCityInfo.getPriority() : 99;
        final Point point = viaCityInfo.hasPoint() ? viaCityInfo.getPoint() : null;
        if (point != null) {
            longDistanceViaCityItem.point = new GeoPoint(point.getX(), point.getY());
        }
        longDistanceViaCityItem.duration = viaCityInfo.hasDuration() ? viaCityInfo.getDuration() : 0;
        return longDistanceViaCityItem;
    }

    private ViaMainRoadItem convertViaMainRoad(ViaMainRoad viaMainRoad, int j) {
        final ViaMainRoadItem viaMainRoadItem = new ViaMainRoadItem();
        // A road counts as ordinary unless its type is exactly 1. A missing type defaults to 0 and
        // so counts as ordinary.
        viaMainRoadItem.isOrdinaryRoad = (viaMainRoad.hasMainRoadType() ? viaMainRoad.getMainRoadType() : 0) != 1;
        viaMainRoadItem.distance = viaMainRoad.hasDistance() ? viaMainRoad.getDistance() : 0;
        viaMainRoadItem.roadName = viaMainRoad.hasMainRoadName() ? viaMainRoad.getMainRoadName() : "";
        viaMainRoadItem.laneCount = viaMainRoad.hasLaneCount() ? viaMainRoad.getLaneCount() : "";
        viaMainRoadItem.speedLimit = viaMainRoad.hasSpeedLimit() ? viaMainRoad.getSpeedLimit() : "";
        viaMainRoadItem.index = j;
        final Point labelPoint = viaMainRoad.hasLabelPoint() ? viaMainRoad.getLabelPoint() : null;
        if (labelPoint != null) {
            viaMainRoadItem.labelPoint = new GeoPoint(labelPoint.getX(), labelPoint.getY());
        }
        return viaMainRoadItem;
    }

    private ViaServiceItem convertViaService(ViaService viaService) {
        final ViaServiceItem viaServiceItem = new ViaServiceItem();
        viaServiceItem.serviceName = viaService.hasServiceName() ? viaService.getServiceName() : "";
        viaServiceItem.distanceFromStart = viaService.hasServiceDistanceFromStart() ? viaService.getServiceDistanceFromStart() : 0;
        viaServiceItem.duration = viaService.hasDuration() ? viaService.getDuration() : 0;
        // Any nonzero value marks the service as usable as a via node; a missing value means
        // false.
        int viaCanBeViaNode = viaService.hasCanBeViaNode() ? viaService.getCanBeViaNode() : 0;
        viaServiceItem.canBeViaNode = viaCanBeViaNode == 0 ? false : true;
        Point labelPoin = viaService.hasLabelPoint() ? viaService.getLabelPoint() : null;
        if (labelPoin != null) {
            // The label point coordinates are cast to `int` before the `GeoPoint` is built.
            viaServiceItem.labelPoint = new GeoPoint((int) labelPoin.getX(), (int) labelPoin.getY());
        }
        if (viaService.hasServiceSupport()) {
            viaServiceItem.serviceSupport = viaService.getServiceSupport();
        }
        final ServiceGasInfo serviceGasInfo = viaService.hasServiceGasInfo() ? viaService.getServiceGasInfo() : null;
        // Gas info is created only when present, and each of its fields is copied only when set.
        // Otherwise `gasInfo` stays unassigned.
        if (serviceGasInfo != null) {
            viaServiceItem.gasInfo = new GasStationInfo();
            if (serviceGasInfo.hasStationStatus()) {
                viaServiceItem.gasInfo.setStationStatus(serviceGasInfo.getStationStatus());
            }
            if (serviceGasInfo.hasBrand()) {
                viaServiceItem.gasInfo.setBrand(serviceGasInfo.getBrand());
            }
            if (serviceGasInfo.hasLabel()) {
                viaServiceItem.gasInfo.setLabel(serviceGasInfo.getLabel());
            }
            if (serviceGasInfo.hasGasType()) {
                viaServiceItem.gasInfo.setGasType(serviceGasInfo.getGasType());
            }
        }
        return viaServiceItem;
    }

    /**
     * Mirrors `convertViaService` for checkpoints: empty name, zero distance and duration, and a
     * via-node flag true for any nonzero value.
     */
    private ViaCheckpointItem convertViaCheckSer(ViaCheckSer viaCheckSer) {
        ViaCheckpointItem viaCheckserItem = new ViaCheckpointItem();
        viaCheckserItem.checkpointName = viaCheckSer.hasCheckserName() ? viaCheckSer.getCheckserName() : "";
        viaCheckserItem.distanceFromStart = viaCheckSer.hasCheckserNameDistanceFromStart() ? viaCheckSer.getCheckserNameDistanceFromStart() : 0;
        viaCheckserItem.duration = viaCheckSer.hasDuration() ? viaCheckSer.getDuration() : 0;
        int viaCanBeViaNode = viaCheckSer.hasCanBeViaNode() ? viaCheckSer.getCanBeViaNode() : 0;
        viaCheckserItem.canBeViaNode = viaCanBeViaNode == 0 ? false : true;
        final Point labelPoin = viaCheckSer.hasLabelPoint() ? viaCheckSer.getLabelPoint() : null;
        if (labelPoin != null) {
            viaCheckserItem.labelPoint = new GeoPoint(labelPoin.getX(), labelPoin.getY());
        }
        return viaCheckserItem;
    }
}
