/*
 * Turns a RouteCarYBannerInfo into a RouteCarYBannerModel. The info is attached and its tipType
 * copied, then per-type texts, priority, click actions, speed flag and group id are read from the
 * YellowTipsManager and YellowTipsConfigManager singletons. When no config provider is passed, a
 * switch on tipType fixes seven display flags: global, clickable, close button, animation, toolbox
 * visibility after dismissal, triggered halfway and calculation complete. Types without a case get
 * the default flag set, and a null info yields null without any lookups.
 */
package com.baidu.navisdk.module.yellowtips.model;

import com.baidu.navisdk.module.yellowtips.controller.YellowTipsManager;
import com.baidu.navisdk.module.yellowtips.model.config.BannerConfigProvider;

public class RouteCarYBannerModelFactory {
    /**
     * Every per-type lookup and the switch key on the same info.getTipType() value, so the model's
     * texts, priority, actions and flags all follow one type.
     */
    public static RouteCarYBannerModel buildBannerModel(RouteCarYBannerInfo info, BannerConfigProvider configProvider) {
        RouteCarYBannerModel routeCarYBannerModel;
        // With no info there is nothing to wrap; the method skips every lookup and reaches the
        // final return with null.
        if(info == null){
            routeCarYBannerModel = null;
        }else{
            // A fresh model starts with its default config, groupId -1, clickAction 0 and all
            // flags false; the steps below overwrite every one of these except the config.
            routeCarYBannerModel = new RouteCarYBannerModel();
            // The info is stored by reference, so later setter calls on it, such as changing
            // jumpFlag, show up in the model's canShowBanner, isInfoVisible and equals.
            routeCarYBannerModel.setRouteCarYBannerInfo(info);
            routeCarYBannerModel.setTipType(info.getTipType());
            // conformText comes from YellowTipsManager while cancelText comes from
            // YellowTipsConfigManager, so the two button texts are looked up in different
            // managers.
            routeCarYBannerModel.setConformText(YellowTipsManager.getInstance().getConformText(info.getTipType()));
            routeCarYBannerModel.setPreviewClickAction(YellowTipsManager.getInstance().getPreviewClickAction(info.getTipType()));
            // The model's priority comes from YellowTipsManager by type; the info's own priority
            // field is not read here.
            routeCarYBannerModel.setPriority(YellowTipsManager.getInstance().getPriority(info.getTipType()));
            // isSpeedy, cancelText and groupId are read from YellowTipsConfigManager rather than
            // YellowTipsManager.
            routeCarYBannerModel.setSpeedy(YellowTipsConfigManager.getInstance().isSpeedy(info.getTipType()));
            // clickAction is set before the switch and the switch never changes it, so a nonzero
            // value here makes canShowBanner true even for a type that the switch marks as not
            // clickable.
            routeCarYBannerModel.setClickAction(YellowTipsManager.getInstance().getClickAction(info.getTipType()));
            routeCarYBannerModel.setCancelText(YellowTipsConfigManager.getInstance().getCancelText(info.getTipType()));
            routeCarYBannerModel.setGroupId(YellowTipsConfigManager.getInstance().getGroupId(info.getTipType()));
            // The per-type switch below runs only when configProvider is null.
            if(configProvider != null){
                configProvider.getSingleBannerConfig(info.getTipType());
                throw null;
            }else{
                // Every branch sets all seven flags in the same order: global, clickable, close
                // view, animation, toolbox after dismiss, triggered halfway, calculation complete,
                // so no flag keeps its false starting value by omission.
                switch (info.getTipType()) {
                    // Type 0 sets every flag true except triggered halfway; type 37 receives the
                    // identical set.
                    case 0:
                        routeCarYBannerModel.setGlobal(true);
                        routeCarYBannerModel.setClickable(true);
                        routeCarYBannerModel.setHasCloseView(true);
                        routeCarYBannerModel.setHasAnimation(true);
                        routeCarYBannerModel.setShowInToolBoxAfterDismiss(true);
                        routeCarYBannerModel.setTriggerHalfway(false);// 不是补发
                        routeCarYBannerModel.setCalComplete(true);
                        break;
                    // Same as type 0 except not clickable; type 16 receives the identical set.
                    case 1:
                        routeCarYBannerModel.setGlobal(true);
                        routeCarYBannerModel.setClickable(false);
                        routeCarYBannerModel.setHasCloseView(true);
                        routeCarYBannerModel.setHasAnimation(true);
                        routeCarYBannerModel.setShowInToolBoxAfterDismiss(true);
                        routeCarYBannerModel.setTriggerHalfway(false);// 不是补发
                        routeCarYBannerModel.setCalComplete(true);
                        break;
                    // Triggered-halfway set: global with a close button, but no animation, hidden
                    // from the toolbox once dismissed and calculation not complete; types 11, 12
                    // and 17 share it exactly.
                    case 2:
                        routeCarYBannerModel.setGlobal(true);
                        routeCarYBannerModel.setClickable(false);
                        routeCarYBannerModel.setHasCloseView(true);
                        routeCarYBannerModel.setHasAnimation(false);
                        routeCarYBannerModel.setShowInToolBoxAfterDismiss(false);
                        routeCarYBannerModel.setTriggerHalfway(true);// 是补发
                        routeCarYBannerModel.setCalComplete(false);
                        break;
                    // Global and clickable with close button, animation and toolbox visibility,
                    // calculation not complete; types 23, 36, 39, 48, 50 to 53, 55, 63, 64 and 69
                    // use the same set.
                    case 3:
                        routeCarYBannerModel.setGlobal(true);
                        routeCarYBannerModel.setClickable(true);
                        routeCarYBannerModel.setHasCloseView(true);
                        routeCarYBannerModel.setHasAnimation(true);
                        routeCarYBannerModel.setShowInToolBoxAfterDismiss(true);
                        routeCarYBannerModel.setTriggerHalfway(false);// 不是补发
                        routeCarYBannerModel.setCalComplete(false);
                        break;
                    // Like type 3 but not global; types 43, 44 and 68 share this set.
                    case 4:
                        routeCarYBannerModel.setGlobal(false);
                        routeCarYBannerModel.setClickable(true);
                        routeCarYBannerModel.setHasCloseView(true);
                        routeCarYBannerModel.setHasAnimation(true);
                        routeCarYBannerModel.setShowInToolBoxAfterDismiss(true);
                        routeCarYBannerModel.setTriggerHalfway(false);// 不是补发
                        routeCarYBannerModel.setCalComplete(false);
                        break;
                    // Fall-through makes 5 and 6 share one branch: global but not clickable, with
                    // the usual close button, animation and toolbox visibility; 20, 22, 24 to 26,
                    // 49 and 62 repeat it.
                    case 5:
                    case 6:
                        routeCarYBannerModel.setGlobal(true);
                        routeCarYBannerModel.setClickable(false);
                        routeCarYBannerModel.setHasCloseView(true);
                        routeCarYBannerModel.setHasAnimation(true);
                        routeCarYBannerModel.setShowInToolBoxAfterDismiss(true);
                        routeCarYBannerModel.setTriggerHalfway(false);// 不是补发
                        routeCarYBannerModel.setCalComplete(false);
                        break;
                    // Type 7's flags equal the default branch's, as do those of 9, 10, 14, 15, 27,
                    // 42, 45, 46 and 56 to 61; because they are listed, editing the default leaves
                    // them unchanged.
                    case 7:
                        routeCarYBannerModel.setGlobal(false);
                        routeCarYBannerModel.setClickable(false);
                        routeCarYBannerModel.setHasCloseView(true);
                        routeCarYBannerModel.setHasAnimation(true);
                        routeCarYBannerModel.setShowInToolBoxAfterDismiss(true);
                        routeCarYBannerModel.setTriggerHalfway(false);// 不是补发
                        routeCarYBannerModel.setCalComplete(false);
                        break;
                    // Like type 2 but with no close button; together with type 13 it is one of
                    // only two types whose model has hasCloseView false.
                    case 8:
                        routeCarYBannerModel.setGlobal(true);
                        routeCarYBannerModel.setClickable(false);
                        routeCarYBannerModel.setHasCloseView(false);
                        routeCarYBannerModel.setHasAnimation(false);
                        routeCarYBannerModel.setShowInToolBoxAfterDismiss(false);
                        routeCarYBannerModel.setTriggerHalfway(true);// 是补发
                        routeCarYBannerModel.setCalComplete(false);
                        break;
                    // Same flags as the default branch; 9 and 10 share this branch.
                    case 9:
                    case 10:
                        routeCarYBannerModel.setGlobal(false);
                        routeCarYBannerModel.setClickable(false);
                        routeCarYBannerModel.setHasCloseView(true);
                        routeCarYBannerModel.setHasAnimation(true);
                        routeCarYBannerModel.setShowInToolBoxAfterDismiss(true);
                        routeCarYBannerModel.setTriggerHalfway(false);// 不是补发
                        routeCarYBannerModel.setCalComplete(false);
                        break;
                    // 11 and 12 repeat type 2's triggered-halfway set.
                    case 11:
                    case 12:
                        routeCarYBannerModel.setGlobal(true);
                        routeCarYBannerModel.setClickable(false);
                        routeCarYBannerModel.setHasCloseView(true);
                        routeCarYBannerModel.setHasAnimation(false);
                        routeCarYBannerModel.setShowInToolBoxAfterDismiss(false);
                        routeCarYBannerModel.setTriggerHalfway(true);// 是补发
                        routeCarYBannerModel.setCalComplete(false);
                        break;
                    // Like type 3 but without the close button, the second of the two types that
                    // have none.
                    case 13:
                        routeCarYBannerModel.setGlobal(true);
                        routeCarYBannerModel.setClickable(true);
                        routeCarYBannerModel.setHasCloseView(false);
                        routeCarYBannerModel.setHasAnimation(true);
                        routeCarYBannerModel.setShowInToolBoxAfterDismiss(true);
                        routeCarYBannerModel.setTriggerHalfway(false);// 不是补发
                        routeCarYBannerModel.setCalComplete(false);
                        break;
                    // 14 and 15 match the default set.
                    case 14:
                    case 15:
                        routeCarYBannerModel.setGlobal(false);
                        routeCarYBannerModel.setClickable(false);
                        routeCarYBannerModel.setHasCloseView(true);
                        routeCarYBannerModel.setHasAnimation(true);
                        routeCarYBannerModel.setShowInToolBoxAfterDismiss(true);
                        routeCarYBannerModel.setTriggerHalfway(false);// 不是补发
                        routeCarYBannerModel.setCalComplete(false);
                        break;
                    // Same as type 1: not clickable but calculation complete.
                    case 16:
                        routeCarYBannerModel.setGlobal(true);
                        routeCarYBannerModel.setClickable(false);
                        routeCarYBannerModel.setHasCloseView(true);
                        routeCarYBannerModel.setHasAnimation(true);
                        routeCarYBannerModel.setShowInToolBoxAfterDismiss(true);
                        routeCarYBannerModel.setTriggerHalfway(false);// 不是补发
                        routeCarYBannerModel.setCalComplete(true);
                        break;
                    // Repeats type 2's triggered-halfway set.
                    case 17:
                        routeCarYBannerModel.setGlobal(true);
                        routeCarYBannerModel.setClickable(false);
                        routeCarYBannerModel.setHasCloseView(true);
                        routeCarYBannerModel.setHasAnimation(false);
                        routeCarYBannerModel.setShowInToolBoxAfterDismiss(false);
                        routeCarYBannerModel.setTriggerHalfway(true);// 是补发
                        routeCarYBannerModel.setCalComplete(false);
                        break;
                    // Types 18 and 19 have no case and fall to the default, which differs from
                    // this branch only in being non-global.
                    case 20:
                        routeCarYBannerModel.setGlobal(true);
                        routeCarYBannerModel.setClickable(false);
                        routeCarYBannerModel.setHasCloseView(true);
                        routeCarYBannerModel.setHasAnimation(true);
                        routeCarYBannerModel.setShowInToolBoxAfterDismiss(true);
                        routeCarYBannerModel.setTriggerHalfway(false);// 不是补发
                        routeCarYBannerModel.setCalComplete(false);
                        break;
                    // Global and clickable but with neither animation nor toolbox visibility while
                    // not triggered halfway; no other case produces this combination.
                    case 21:
                        routeCarYBannerModel.setGlobal(true);
                        routeCarYBannerModel.setClickable(true);
                        routeCarYBannerModel.setHasCloseView(true);
                        routeCarYBannerModel.setHasAnimation(false);
                        routeCarYBannerModel.setShowInToolBoxAfterDismiss(false);
                        routeCarYBannerModel.setTriggerHalfway(false);// 不是补发
                        routeCarYBannerModel.setCalComplete(false);
                        break;
                    // Same set as type 20.
                    case 22:
                        routeCarYBannerModel.setGlobal(true);
                        routeCarYBannerModel.setClickable(false);
                        routeCarYBannerModel.setHasCloseView(true);
                        routeCarYBannerModel.setHasAnimation(true);
                        routeCarYBannerModel.setShowInToolBoxAfterDismiss(true);
                        routeCarYBannerModel.setTriggerHalfway(false);// 不是补发
                        routeCarYBannerModel.setCalComplete(false);
                        break;
                    // Same set as type 3.
                    case 23:
                        routeCarYBannerModel.setGlobal(true);
                        routeCarYBannerModel.setClickable(true);
                        routeCarYBannerModel.setHasCloseView(true);
                        routeCarYBannerModel.setHasAnimation(true);
                        routeCarYBannerModel.setShowInToolBoxAfterDismiss(true);
                        routeCarYBannerModel.setTriggerHalfway(false);// 不是补发
                        routeCarYBannerModel.setCalComplete(false);
                        break;
                    // Three types share the type 5 set.
                    case 24:
                    case 25:
                    case 26:
                        routeCarYBannerModel.setGlobal(true);
                        routeCarYBannerModel.setClickable(false);
                        routeCarYBannerModel.setHasCloseView(true);
                        routeCarYBannerModel.setHasAnimation(true);
                        routeCarYBannerModel.setShowInToolBoxAfterDismiss(true);
                        routeCarYBannerModel.setTriggerHalfway(false);// 不是补发
                        routeCarYBannerModel.setCalComplete(false);
                        break;
                    // Matches the default set; 28 to 31 have no case and also reach the default.
                    case 27:
                        routeCarYBannerModel.setGlobal(false);
                        routeCarYBannerModel.setClickable(false);
                        routeCarYBannerModel.setHasCloseView(true);
                        routeCarYBannerModel.setHasAnimation(true);
                        routeCarYBannerModel.setShowInToolBoxAfterDismiss(true);
                        routeCarYBannerModel.setTriggerHalfway(false);// 不是补发
                        routeCarYBannerModel.setCalComplete(false);
                        break;
                    // Among the triggered-halfway types this is the only clickable one and the
                    // only one that keeps animation and marks calculation complete; like all of
                    // them it is hidden from the toolbox after dismissal.
                    case 32:
                        routeCarYBannerModel.setGlobal(true);
                        routeCarYBannerModel.setClickable(true);
                        routeCarYBannerModel.setHasCloseView(true);
                        routeCarYBannerModel.setHasAnimation(true);
                        routeCarYBannerModel.setShowInToolBoxAfterDismiss(false);
                        routeCarYBannerModel.setTriggerHalfway(true);// 是补发
                        routeCarYBannerModel.setCalComplete(true);
                        break;
                    // Same set as type 3; types 33 to 35 have no case and fall to the default.
                    case 36:
                        routeCarYBannerModel.setGlobal(true);
                        routeCarYBannerModel.setClickable(true);
                        routeCarYBannerModel.setHasCloseView(true);
                        routeCarYBannerModel.setHasAnimation(true);
                        routeCarYBannerModel.setShowInToolBoxAfterDismiss(true);
                        routeCarYBannerModel.setTriggerHalfway(false);// 不是补发
                        routeCarYBannerModel.setCalComplete(false);
                        break;
                    // Same set as type 0, with calculation complete.
                    case 37:
                        routeCarYBannerModel.setGlobal(true);
                        routeCarYBannerModel.setClickable(true);
                        routeCarYBannerModel.setHasCloseView(true);
                        routeCarYBannerModel.setHasAnimation(true);
                        routeCarYBannerModel.setShowInToolBoxAfterDismiss(true);
                        routeCarYBannerModel.setTriggerHalfway(false);// 不是补发
                        routeCarYBannerModel.setCalComplete(true);
                        break;
                    // Same set as type 3; type 38 falls to the default.
                    case 39:
                        routeCarYBannerModel.setGlobal(true);
                        routeCarYBannerModel.setClickable(true);
                        routeCarYBannerModel.setHasCloseView(true);
                        routeCarYBannerModel.setHasAnimation(true);
                        routeCarYBannerModel.setShowInToolBoxAfterDismiss(true);
                        routeCarYBannerModel.setTriggerHalfway(false);// 不是补发
                        routeCarYBannerModel.setCalComplete(false);
                        break;
                    // Matches the default set; 40 and 41 fall to the default anyway.
                    case 42:
                        routeCarYBannerModel.setGlobal(false);
                        routeCarYBannerModel.setClickable(false);
                        routeCarYBannerModel.setHasCloseView(true);
                        routeCarYBannerModel.setHasAnimation(true);
                        routeCarYBannerModel.setShowInToolBoxAfterDismiss(true);
                        routeCarYBannerModel.setTriggerHalfway(false);// 不是补发
                        routeCarYBannerModel.setCalComplete(false);
                        break;
                    // Non-global but clickable, like type 4.
                    case 43:
                    case 44:
                        routeCarYBannerModel.setGlobal(false);
                        routeCarYBannerModel.setClickable(true);
                        routeCarYBannerModel.setHasCloseView(true);
                        routeCarYBannerModel.setHasAnimation(true);
                        routeCarYBannerModel.setShowInToolBoxAfterDismiss(true);
                        routeCarYBannerModel.setTriggerHalfway(false);// 不是补发
                        routeCarYBannerModel.setCalComplete(false);
                        break;
                    // Matches the default set.
                    case 45:
                    case 46:
                        routeCarYBannerModel.setGlobal(false);
                        routeCarYBannerModel.setClickable(false);
                        routeCarYBannerModel.setHasCloseView(true);
                        routeCarYBannerModel.setHasAnimation(true);
                        routeCarYBannerModel.setShowInToolBoxAfterDismiss(true);
                        routeCarYBannerModel.setTriggerHalfway(false);// 不是补发
                        routeCarYBannerModel.setCalComplete(false);
                        break;
                    // Same set as type 3; type 47 falls to the default.
                    case 48:
                        routeCarYBannerModel.setGlobal(true);
                        routeCarYBannerModel.setClickable(true);
                        routeCarYBannerModel.setHasCloseView(true);
                        routeCarYBannerModel.setHasAnimation(true);
                        routeCarYBannerModel.setShowInToolBoxAfterDismiss(true);
                        routeCarYBannerModel.setTriggerHalfway(false);// 不是补发
                        routeCarYBannerModel.setCalComplete(false);
                        break;
                    // Same set as type 5.
                    case 49:
                        routeCarYBannerModel.setGlobal(true);
                        routeCarYBannerModel.setClickable(false);
                        routeCarYBannerModel.setHasCloseView(true);
                        routeCarYBannerModel.setHasAnimation(true);
                        routeCarYBannerModel.setShowInToolBoxAfterDismiss(true);
                        routeCarYBannerModel.setTriggerHalfway(false);// 不是补发
                        routeCarYBannerModel.setCalComplete(false);
                        break;
                    // Five types share type 3's set; 54 is not in this list and so gets the
                    // non-global, non-clickable default instead.
                    case 50:
                    case 51:
                    case 52:
                    case 53:
                    case 55:
                        routeCarYBannerModel.setGlobal(true);
                        routeCarYBannerModel.setClickable(true);
                        routeCarYBannerModel.setHasCloseView(true);
                        routeCarYBannerModel.setHasAnimation(true);
                        routeCarYBannerModel.setShowInToolBoxAfterDismiss(true);
                        routeCarYBannerModel.setTriggerHalfway(false);// 不是补发
                        routeCarYBannerModel.setCalComplete(false);
                        break;
                    // Six consecutive types whose flags match the default set.
                    case 56:
                    case 57:
                    case 58:
                    case 59:
                    case 60:
                    case 61:
                        routeCarYBannerModel.setGlobal(false);
                        routeCarYBannerModel.setClickable(false);
                        routeCarYBannerModel.setHasCloseView(true);
                        routeCarYBannerModel.setHasAnimation(true);
                        routeCarYBannerModel.setShowInToolBoxAfterDismiss(true);
                        routeCarYBannerModel.setTriggerHalfway(false);// 不是补发
                        routeCarYBannerModel.setCalComplete(false);
                        break;
                    // Same set as type 5.
                    case 62:
                        routeCarYBannerModel.setGlobal(true);
                        routeCarYBannerModel.setClickable(false);
                        routeCarYBannerModel.setHasCloseView(true);
                        routeCarYBannerModel.setHasAnimation(true);
                        routeCarYBannerModel.setShowInToolBoxAfterDismiss(true);
                        routeCarYBannerModel.setTriggerHalfway(false);// 不是补发
                        routeCarYBannerModel.setCalComplete(false);
                        break;
                    // Same set as type 3.
                    case 63:
                    case 64:
                        routeCarYBannerModel.setGlobal(true);
                        routeCarYBannerModel.setClickable(true);
                        routeCarYBannerModel.setHasCloseView(true);
                        routeCarYBannerModel.setHasAnimation(true);
                        routeCarYBannerModel.setShowInToolBoxAfterDismiss(true);
                        routeCarYBannerModel.setTriggerHalfway(false);// 不是补发
                        routeCarYBannerModel.setCalComplete(false);
                        break;
                    // Same set as type 4; 65 to 67 fall to the default.
                    case 68:
                        routeCarYBannerModel.setGlobal(false);
                        routeCarYBannerModel.setClickable(true);
                        routeCarYBannerModel.setHasCloseView(true);
                        routeCarYBannerModel.setHasAnimation(true);
                        routeCarYBannerModel.setShowInToolBoxAfterDismiss(true);
                        routeCarYBannerModel.setTriggerHalfway(false);// 不是补发
                        routeCarYBannerModel.setCalComplete(false);
                        break;
                    // Same set as type 3.
                    case 69:
                        routeCarYBannerModel.setGlobal(true);
                        routeCarYBannerModel.setClickable(true);
                        routeCarYBannerModel.setHasCloseView(true);
                        routeCarYBannerModel.setHasAnimation(true);
                        routeCarYBannerModel.setShowInToolBoxAfterDismiss(true);
                        routeCarYBannerModel.setTriggerHalfway(false);// 不是补发
                        routeCarYBannerModel.setCalComplete(false);
                        break;
                    // Catches every other value, including an unset tipType of -1, the gaps such
                    // as 54 and any type above 69: not global, not clickable, with close button,
                    // animation and toolbox visibility, neither triggered halfway nor calculation
                    // complete.
                    default:
                        routeCarYBannerModel.setGlobal(false);
                        routeCarYBannerModel.setClickable(false);
                        routeCarYBannerModel.setHasCloseView(true);
                        routeCarYBannerModel.setHasAnimation(true);
                        routeCarYBannerModel.setShowInToolBoxAfterDismiss(true);
                        routeCarYBannerModel.setTriggerHalfway(false);// 不是补发
                        routeCarYBannerModel.setCalComplete(false);
                        break;
                }
                // Returns the model built on the switch path.
                return routeCarYBannerModel;
            }
        }
        // Reached only when info is null, so the value returned here is null.
        return routeCarYBannerModel;
    }
}
