package com.bytedance.sdk.openadsdk.core.dynamic.model;

import java.util.List;

/**
 * A node of the layout tree. A container holds child lines, stacked vertically, and the nodes of a
 * line sit side by side. For a "flex" width, width is the flex value; for a "scale" height, height
 * is the width-to-height ratio.
 */
public class LayoutNode {
    private String id;
    private LayoutElement element;
    private List<List<LayoutNode>> childLines;
    private float width;
    private float height;
    private float paddingWidth;
    private float paddingHeight;
    private float marginWidth;
    private float marginHeight;
    private boolean shrinkable;

    /**
     * A node without child lines is a leaf.
     */
    public boolean isLeaf() {
        return this.childLines == null;
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public LayoutElement getElement() {
        return this.element;
    }

    public void setElement(LayoutElement element) {
        this.element = element;
    }

    public List<List<LayoutNode>> getChildLines() {
        return this.childLines;
    }

    public void setChildLines(List<List<LayoutNode>> childLines) {
        this.childLines = childLines;
    }

    public float getWidth() {
        return this.width;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public float getHeight() {
        return this.height;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public float getPaddingWidth() {
        return this.paddingWidth;
    }

    public void setPaddingWidth(float paddingWidth) {
        this.paddingWidth = paddingWidth;
    }

    public float getPaddingHeight() {
        return this.paddingHeight;
    }

    public void setPaddingHeight(float paddingHeight) {
        this.paddingHeight = paddingHeight;
    }

    public float getMarginWidth() {
        return this.marginWidth;
    }

    public void setMarginWidth(float marginWidth) {
        this.marginWidth = marginWidth;
    }

    public float getMarginHeight() {
        return this.marginHeight;
    }

    public void setMarginHeight(float marginHeight) {
        this.marginHeight = marginHeight;
    }

    public boolean isShrinkable() {
        return this.shrinkable;
    }

    public void setShrinkable(boolean shrinkable) {
        this.shrinkable = shrinkable;
    }
}
