/*
 * Holds one entry for FlexDistributor: a size, whether it is fixed or flexible, and a flexible
 * entry's natural measured size.
 */
package com.bytedance.sdk.openadsdk.core.dynamic.layout;

class FlexItem implements Cloneable {
    float size;
    boolean fixed; //是确定尺寸 还是弹性
    float flexSize; // 本来就是flex的 原始大小

    FlexItem() {
    }

    @Override
    public Object clone() {
        FlexItem o = null;
        try {
            o = (FlexItem) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }
}
