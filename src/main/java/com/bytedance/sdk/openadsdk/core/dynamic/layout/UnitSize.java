/*
 * Width and height pair that FlexLayoutCalculator returns and caches, where 0 by 0 means not yet
 * measured.
 */
package com.bytedance.sdk.openadsdk.core.dynamic.layout;

class UnitSize {
    float width;
    float height;

    public UnitSize() {
    }

    public UnitSize(float width, float height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public String toString() {
        return "UnitSize{width=" + this.width + ", height=" + this.height + '}';
    }
}
