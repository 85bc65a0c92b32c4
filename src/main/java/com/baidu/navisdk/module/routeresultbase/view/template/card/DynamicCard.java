/*
 * Base for route-result cards that a map dynamic overlay can notify on click; each click is
 * reduced to its index and passed to onCellClicked, which subclasses override.
 */
package com.baidu.navisdk.module.routeresultbase.view.template.card;

import com.baidu.navisdk.comapi.mapcontrol.BNDynamicOverlay;
import com.baidu.navisdk.module.routeresultbase.view.template.CardTemplate;
import com.baidu.navisdk.module.routeresultbase.view.template.model.CardModel;
import com.baidu.navisdk.ui.widget.recyclerview.BaseCardData;
import com.baidu.nplatform.comapi.MapItem;

public abstract class DynamicCard extends BaseCardData implements BNDynamicOverlay.OnClickListener {
    /**
     * Nothing in this class assigns it, so getCardTemplate returns whatever a subclass stores
     * here, or null.
     */
    protected CardTemplate cardTemplate;

    protected DynamicCard() {
        super(null);
    }

    public CardTemplate getCardTemplate() {
        return cardTemplate;
    }

    public abstract CardModel getCardModel();

    @Override
    public void onClicked(int layer, int index, String id, MapItem item) {
        // Only the index is forwarded; layer, id and item are dropped, so a subclass needing them
        // must override onClicked itself.
        onCellClicked(index);
    }

    /**
     * No-op by default, so clicks on a subclass that does not override this are ignored.
     */
    public void onCellClicked(int index) {
        // do nothing
    }

    @Override
    public String toString() {
        // Combines the subclass's getCardModel result with fields inherited from BaseCardData; a
        // null model prints as null.
        return "DynamicCard{" +
                "mCardModel=" + getCardModel() +
                ", type=" + type +
                ", id=" + id +
                ", loadMore=" + loadMore +
                ", load=" + load +
                ", loaded=" + loaded +
                ", maxChildren=" + maxChildren +
                ", headCell=" + headCell +
                ", cellList=" + cellList +
                ", footCell=" + footCell +
                ", style=" + style +
                '}';
    }
}
