package com.bytedance.sdk.openadsdk.core.dynamic.layout;

import java.util.ArrayList;
import java.util.List;

/**
 * Shares a total length among FlexItems. Fixed items keep their size, and flexible items share
 * what the fixed items leave in proportion to their flex values.
 */
class FlexDistributor {

    private FlexDistributor() {
    }

    /**
     * Returns a clone of each item, in the same order, with its final size. The input items are
     * not changed. When the flex values add up to 0, the flexible items get 0.
     */
    static List<FlexItem> distribute(float total, List<FlexItem> items) {
        float fixedTotal = 0.0f;
        float flexTotal = 0.0f;
        for (FlexItem item : items) {
            if (item.fixed) {
                fixedTotal += item.size;
            } else {
                flexTotal += item.size;
            }
        }
        float free = Math.max(total - fixedTotal, 0.0f);
        List<FlexItem> result = new ArrayList<>();
        for (FlexItem item : items) {
            FlexItem share = (FlexItem) item.clone();
            if (!share.fixed) {
                share.size = flexTotal > 0.0f ? free * item.size / flexTotal : 0.0f;
            }
            result.add(share);
        }
        return result;
    }
}
