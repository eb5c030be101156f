package com.bytedance.sdk.openadsdk.core.dynamic.model;

/**
 * What a LayoutNode shows: its element type, its text and its style.
 */
public class LayoutElement {
    private String type;
    private String text;
    private NodeStyle style;

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getText() {
        return this.text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public NodeStyle getStyle() {
        return this.style;
    }

    public void setStyle(NodeStyle style) {
        this.style = style;
    }
}
