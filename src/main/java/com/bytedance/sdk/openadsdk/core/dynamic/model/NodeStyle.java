/*
 * Plain mutable holder for one element's text settings and sizing modes; each field has a getter
 * and a setter, and nothing here checks or derives a value.
 */
package com.bytedance.sdk.openadsdk.core.dynamic.model;

/**
 * The style of a LayoutElement: its text settings and how its width and height are sized
 * ("fixed", "flex", "auto" or "scale").
 */
public class NodeStyle {
    private String textAlign;
    /**
     * Text size; the example nodes set 16 to get a 16 px font.
     */
    private float fontSize;
    private int letterSpacing;
    /**
     * Multiplier of the font's line height; the example nodes use 1.2.
     */
    private double lineHeight;
    private int fontWeight;
    private boolean ellipsis;
    private boolean expandable;
    /**
     * A positive value caps the text lines. In the tests, setting 2 makes a long text measure
     * shorter, with or without ellipsis, and setting expandable to true brings back the uncapped
     * height.
     */
    private int maxLines;
    /**
     * How the node's width value is read: the tests use "fixed" for a size in pixels, "flex" for a
     * weight that shares the free width of a line, and "auto" for a size taken from the content.
     */
    private String widthType;
    /**
     * Besides "fixed", "flex" and "auto", "scale" makes the node's height value a width-to-height
     * ratio, so width 320 with ratio 2 gives height 160 in the tests.
     */
    private String heightType;
    private int positionType;
    /**
     * The example fills this with the node id plus ".png" for image nodes and leaves it null for
     * text nodes.
     */
    private String contentData;

    public String getTextAlign() {
        return this.textAlign;
    }

    public void setTextAlign(String textAlign) {
        this.textAlign = textAlign;
    }

    public float getFontSize() {
        return this.fontSize;
    }

    public void setFontSize(float fontSize) {
        this.fontSize = fontSize;
    }

    public int getLetterSpacing() {
        return this.letterSpacing;
    }

    public void setLetterSpacing(int letterSpacing) {
        this.letterSpacing = letterSpacing;
    }

    public double getLineHeight() {
        return this.lineHeight;
    }

    public void setLineHeight(double lineHeight) {
        this.lineHeight = lineHeight;
    }

    public int getFontWeight() {
        return this.fontWeight;
    }

    public void setFontWeight(int fontWeight) {
        this.fontWeight = fontWeight;
    }

    public boolean isEllipsis() {
        return this.ellipsis;
    }

    public void setEllipsis(boolean ellipsis) {
        this.ellipsis = ellipsis;
    }

    public boolean isExpandable() {
        return this.expandable;
    }

    public void setExpandable(boolean expandable) {
        this.expandable = expandable;
    }

    public int getMaxLines() {
        return this.maxLines;
    }

    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
    }

    public String getWidthType() {
        return this.widthType;
    }

    public void setWidthType(String widthType) {
        this.widthType = widthType;
    }

    public String getHeightType() {
        return this.heightType;
    }

    public void setHeightType(String heightType) {
        this.heightType = heightType;
    }

    public int getPositionType() {
        return this.positionType;
    }

    public void setPositionType(int positionType) {
        this.positionType = positionType;
    }

    public String getContentData() {
        return this.contentData;
    }

    public void setContentData(String contentData) {
        this.contentData = contentData;
    }
}
