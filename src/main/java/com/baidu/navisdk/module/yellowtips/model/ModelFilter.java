package com.baidu.navisdk.module.yellowtips.model;

/**
 * Predicate over banner models; accept returns true for a model that passes.
 */
public interface ModelFilter {
    /**
     * @param bannerModel 要过滤的 RouteCarYBannerModel
     * @return 是否接受 {@code bannerModel}
     */
    boolean accept(RouteCarYBannerModel bannerModel);
}
