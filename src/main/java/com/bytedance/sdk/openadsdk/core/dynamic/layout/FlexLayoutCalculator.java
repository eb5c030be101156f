/*
 * Computes the width and height of a tree of LayoutNodes in which each container holds lines of
 * children: nodes in a line sit side by side, and lines stack vertically. getOrMeasureSize is the
 * entry point; on a cache miss it calls layoutNode, which sizes a leaf through computeSize and
 * text measurement. A container is sized by resolving each of its lines with computeListSize,
 * which spreads the width with FlexDistributor and recurses into getOrMeasureSize for each child.
 * The three maps are shared by every call and keyed by node ids, so entries last until clearCache,
 * and removeNodeSize and removeListSize evict a subtree when its bounds change.
 */
package com.bytedance.sdk.openadsdk.core.dynamic.layout;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.core.dynamic.model.LayoutNode;
import com.bytedance.sdk.openadsdk.core.dynamic.model.NodeStyle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class FlexLayoutCalculator {
    private double salt;
    public Map nodeSizes;  //保存节点尺寸  Map<节点id, UnitSize>
    public Map listSizes;  //保存行尺寸  Map<行内节点id拼接, UnitSize>
    /**
     * Text measurements keyed by node id plus both bounds, so one node measured under different
     * bounds gets separate entries. Only clearCache empties it, so a re-layout under bounds seen
     * before reuses the stored measurement.
     */
    public Map measureCache;

    public FlexLayoutCalculator() {
        this.nodeSizes = new HashMap();
        this.listSizes = new HashMap();
        this.measureCache = new HashMap();
        this.salt = Math.random();
    }

    private String nodeKey(LayoutNode node) {
        return node.getId();
    }

    private void storeNodeSize(LayoutNode node, UnitSize size) {
        this.nodeSizes.put(nodeKey(node), size);
    }

    /**
     * Joins the line's node ids in order with "-", e.g. ids a, b, c give "a-b-c".
     */
    private String listKey(List nodes) {
        StringBuilder buffer = new StringBuilder();
        for (int i = 0; i < nodes.size(); i++) {
            String str = ((LayoutNode) nodes.get(i)).getId();
            if (i < nodes.size() - 1) {
                str = str + "-";
            }
            buffer.append(str);
        }
        return buffer.toString();
    }

    private void storeListSize(List nodes, UnitSize size) {
        this.listSizes.put(listKey(nodes), size);
    }

    public UnitSize getListSize(List nodes) {
        return (UnitSize) this.listSizes.get(listKey(nodes));
    }

    private UnitSize measureCached(LayoutNode node, float maxWidth, float maxHeight) {
        String key = node.getId() + "_" + maxWidth + "_" + maxHeight;
        if (this.measureCache.containsKey(key)) {
            return (UnitSize) this.measureCache.get(key);
        }
        UnitSize size = measureNode(node, maxWidth, maxHeight);
        this.measureCache.put(key, size);
        return size;
    }

    /**
     * A node without a style gets 0 by 0. Otherwise the measured size is capped at the bounds,
     * e.g. text measuring 150 by 30 within 120 by 40 yields 120 by 30, in a new object that leaves
     * the cached one unchanged.
     */
    public UnitSize measureClamped(LayoutNode node, float maxWidth, float maxHeight) {
        UnitSize result = new UnitSize();
        if (node.getElement().getStyle() == null) {
            return result;
        }
        UnitSize measured = measureCached(node, maxWidth, maxHeight);
        result.width = Math.min(measured.width, maxWidth);
        result.height = Math.min(measured.height, maxHeight);
        return result;
    }

    /**
     * Only maxWidth reaches the measurer, through TextStyle; maxHeight serves just to separate
     * cache entries in measureCached.
     */
    private UnitSize measureNode(LayoutNode node, float maxWidth, float maxHeight) {
        NodeStyle style = node.getElement().getStyle();
        TextStyle textStyle = new TextStyle();
        textStyle.fontSize = style.getFontSize();
        textStyle.letterSpacing = style.getLetterSpacing();
        textStyle.fontWeight = style.getFontWeight();
        textStyle.lineHeight = style.getLineHeight();
        textStyle.maxWidth = maxWidth;
        return measureText(node.getElement().getText(), textStyle, style.isEllipsis(), style.isExpandable(), style.getMaxLines(), node);
    }

    private UnitSize measureText(String content, TextStyle textStyle, boolean ellipsis, boolean expand, int maxLines, LayoutNode node) {
        JSONObject styleJson = TextStyle.toJson(textStyle);
        return TextMeasurer.measure(content, node.getElement().getType(), styleJson.toString(), ellipsis, expand, maxLines);
    }

    public UnitSize getNodeSize(LayoutNode node) {
        return (UnitSize) this.nodeSizes.get(nodeKey(node));
    }

    /**
     * True as soon as any node has width type flex. Otherwise it looks at auto-width nodes with
     * child lines and is true only if every one of those lines passes, recursively; each such node
     * overwrites the answer, so the last one with non-empty lines decides.
     */
    private boolean hasFlexDescendant(List nodes) {
        boolean hasFlex;
        Iterator it = nodes.iterator();
        while (true) {
            if (it.hasNext()) {
                if (TextUtils.equals(((LayoutNode) it.next()).getElement().getStyle().getWidthType(), "flex")) {
                    hasFlex = true;
                    break;
                }
            } else {
                hasFlex = false;
                break;
            }
        }
        if (!hasFlex) {
            boolean allLinesFlex = false;
            Iterator it2 = nodes.iterator();
            while (it2.hasNext()) {
                LayoutNode child = (LayoutNode) it2.next();
                if (!TextUtils.equals(child.getElement().getStyle().getWidthType(), "auto")) {
                    continue;
                }
                List<List<LayoutNode>> lines = child.getChildLines();
                if (lines != null) {
                    int index = 0;
                    for (List line : lines) {
                        index++;
                        if (!hasFlexDescendant(line)) {
                            allLinesFlex = false;
                            break;
                        } else if (index == lines.size()) {
                            allLinesFlex = true;
                        }
                    }
                }
            }
            return allLinesFlex;
        }
        return true;
    }

    private UnitSize computeListSize(List nodes, float maxWidth, float maxHeight) {
        UnitSize result = new UnitSize();
        List positionedNodes = new ArrayList();
        List flowNodes = new ArrayList();
        for (LayoutNode node : (List<LayoutNode>) nodes) {
            NodeStyle style = node.getElement().getStyle();
            // Nodes with position type 1 or 2 are sized against the full bounds so that their
            // sizes are cached, but they add nothing to the line's width or height.
            if (style.getPositionType() == 1 || style.getPositionType() == 2) {
                positionedNodes.add(node);
            }
            if (style.getPositionType() != 1 && style.getPositionType() != 2) {
                flowNodes.add(node);
            }
        }
        for (LayoutNode node : (List<LayoutNode>) positionedNodes) {
            getOrMeasureSize(node, maxWidth, maxHeight);
        }
        List naturalWidths = new ArrayList();
        // A line with no flow nodes stays 0 by 0, which resolveListSize treats as uncached, so it
        // is computed again on each lookup.
        if (flowNodes.size() > 0) {
            for (LayoutNode node : (List<LayoutNode>) flowNodes) {
                // Natural width: each flow node laid out against the full maxWidth, which also
                // stores its size in nodeSizes for the passes below.
                naturalWidths.add(Float.valueOf(getOrMeasureSize(node, maxWidth, maxHeight).width));
            }
            List<FlexItem> flexItems = new ArrayList<>();
            for (int i = 0; i < flowNodes.size(); i++) {
                LayoutNode node = (LayoutNode) flowNodes.get(i);
                String widthType = node.getElement().getStyle().getWidthType();
                float flexValue = node.getWidth();
                boolean flexible = TextUtils.equals(widthType, "flex");
                // An auto-width container counts as flexible when any of its child lines has a
                // flex descendant; one with no child lines stays fixed.
                if (TextUtils.equals(widthType, "auto")) {
                    List<List<LayoutNode>> lines = node.getChildLines();
                    if (lines != null && lines.size() > 0) {
                        Iterator it = lines.iterator();
                        while (true) {
                            if (!it.hasNext()) {
                                break;
                            }
                            if (hasFlexDescendant((List) it.next())) {
                                flexible = true;
                                break;
                            }
                        }
                    } else {
                        flexible = false;
                    }
                }
                FlexItem item = new FlexItem();
                // Flexible items pass the node's own width to FlexDistributor and keep the natural
                // width in flexSize; fixed items use the natural width with flexSize 0. E.g. a
                // flex node with width 1 and natural width 80 becomes size 1, flexSize 80.
                item.size = flexible ? flexValue : ((Float) naturalWidths.get(i)).floatValue();
                item.fixed = !flexible;
                item.flexSize = !flexible ? 0.0f : ((Float) naturalWidths.get(i)).floatValue();
                flexItems.add(item);
            }
            // Fixed items that overflow are shrunk first. FlexDistributor then returns one final
            // width per item, in the same order as flowNodes.
            shrinkFlexItems(flexItems, maxWidth, flowNodes);
            List<FlexItem> distributed = FlexDistributor.distribute(maxWidth, flexItems);
            float totalWidth = 0.0f;
            for (int i = 0; i < flowNodes.size(); i++) {
                totalWidth += distributed.get(i).size;
                // A node whose final width differs from its natural width loses the cached sizes
                // of its whole subtree, so the next getOrMeasureSize lays it out again at the new
                // width; unchanged nodes keep the size measured above.
                if (((Float) naturalWidths.get(i)).floatValue() != distributed.get(i).size) {
                    removeNodeSize((LayoutNode) flowNodes.get(i));
                }
            }
            // allFlex is true only when every node is flex by isFlexNode. In that case the line
            // takes the full maxHeight.
            int index = 0;
            boolean allFlex = false;
            for (LayoutNode node : (List<LayoutNode>) flowNodes) {
                index++;
                if (!isFlexNode(node)) {
                    allFlex = false;
                    break;
                } else if (index == flowNodes.size()) {
                    allFlex = true;
                } else {
                    allFlex = false;
                }
            }
            float lineHeight = 0.0f;
            if (allFlex) {
                lineHeight = maxHeight;
            }
            List sizeList = new ArrayList();
            for (int i = 0; i < flowNodes.size(); i++) {
                LayoutNode node = (LayoutNode) flowNodes.get(i);
                // A node still cached from the natural-width pass is returned as is, whatever
                // bounds are passed here, so these bounds only affect evicted nodes. Flex-height
                // nodes do not raise lineHeight.
                UnitSize unitSize = getOrMeasureSize(node, distributed.get(i).size, maxHeight);
                if (!isFlexNode(node)) {
                    lineHeight = Math.max(lineHeight, unitSize.height);
                }
                sizeList.add(unitSize);
            }
            List<Float> heights = new ArrayList<>();
            Iterator<UnitSize> it = sizeList.iterator();
            while (it.hasNext()) {
                heights.add(Float.valueOf(it.next().height));
            }
            if (!allFlex) {
                // Flex-height nodes whose height differs from the line's are evicted and laid out
                // again with the line height as their limit. E.g. non-flex heights 30 and 50 and a
                // flex node at 200 give lineHeight 50, and the flex node is redone with maxHeight
                // 50; the new size lands only in nodeSizes.
                for (int i = 0; i < flowNodes.size(); i++) {
                    LayoutNode child = (LayoutNode) flowNodes.get(i);
                    if (!isFlexNode(child)) {
                        continue;
                    } else if (heights.get(i).floatValue() != lineHeight) {
                        removeNodeSize(child);
                        getOrMeasureSize(child, distributed.get(i).size, lineHeight);
                    }
                }
            }
            result.width = totalWidth;
            result.height = lineHeight;
        }
        return result;
    }

    /**
     * Flex in the vertical sense: height type flex, or an auto-height container that
     * isAutoWrapFlex accepts. A null node is not flex.
     */
    private boolean isFlexNode(LayoutNode node) {
        if (node == null) {
            return false;
        }
        String heightType = node.getElement().getStyle().getHeightType();
        if (TextUtils.equals(heightType, "flex")) {
            return true;
        }
        if (isAutoWrapFlex(node)) {
            return true;
        }
        return false;
    }

    /**
     * Leaves never qualify, nor do containers without auto height or without lines. With exactly
     * one line, every node in it must be flex by isFlexNode; with several lines, one line holding
     * flex content is enough.
     */
    private boolean isAutoWrapFlex(LayoutNode node) {
        if (node.isLeaf()) {
            return false;
        }
        if (TextUtils.equals(node.getElement().getStyle().getHeightType(), "auto")) {
            List<List<LayoutNode>> lines = node.getChildLines();
            if (lines == null || lines.size() <= 0) {
                return false;
            }
            if (lines.size() == 1) {
                for (LayoutNode n : lines.get(0)) {
                    if (!isFlexNode(n)) {
                        return false;
                    }
                }
                return true;
            }
            for (List<LayoutNode> line : lines) {
                if (hasFlexContent(line, true)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Checks the nodes' own height types first, then recurses into each node through
     * isAutoWrapFlex; an empty list gives false.
     */
    private boolean hasFlexContent(List nodes, boolean autoWrap) {
        boolean flex = false;
        Iterator it = nodes.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            String heightType = ((LayoutNode) it.next()).getElement().getStyle().getHeightType();
            if (TextUtils.equals(heightType, "flex")) {
                flex = true;
                break;
            } else if (autoWrap && TextUtils.equals(heightType, "flex")) {
                flex = true;
                break;
            }
        }
        if (flex) {
            return true;
        }
        for (LayoutNode node : (List<LayoutNode>) nodes) {
            if (isAutoWrapFlex(node)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Changes the items in place before distribution. When fixed items sum past maxWidth, the
     * excess is split evenly among fixed items whose nodes are shrinkable, each share rounded up
     * to three decimals. E.g. fixed widths 100, 80 and 30 against 200, all shrinkable: excess 10,
     * share ceil(3333.33) / 1000 = 3.334. Flexible items are never changed, and with no shrinkable
     * fixed item nothing is. Items and nodes are paired by index.
     */
    private void shrinkFlexItems(List flexItems, float maxWidth, List nodes) {
        float totalWidth = 0.0f;
        Iterator it = flexItems.iterator();
        while (it.hasNext()) {
            FlexItem item = (FlexItem) it.next();
            if (item.fixed) {
                totalWidth += item.size;
            }
        }
        if (totalWidth > maxWidth) {
            int shrinkableCount = 0;
            for (int i = 0; i < nodes.size(); i++) {
                if (((FlexItem) flexItems.get(i)).fixed && ((LayoutNode) nodes.get(i)).isShrinkable()) {
                    shrinkableCount++;
                }
            }
            if (shrinkableCount > 0) {
                float shrink = (float) (Math.ceil(((totalWidth - maxWidth) / shrinkableCount) * 1000.0f) / 1000.0d);
                for (int i = 0; i < nodes.size(); i++) {
                    FlexItem item = (FlexItem) flexItems.get(i);
                    if (item.fixed && ((LayoutNode) nodes.get(i)).isShrinkable()) {
                        item.size -= shrink;
                    }
                }
            }
        }
    }

    /**
     * Evicts the node and, through removeListSize, every line and node below it, so the next
     * lookup rebuilds the whole subtree; measureCache is kept.
     */
    private void removeNodeSize(LayoutNode layoutNode) {
        this.nodeSizes.remove(nodeKey(layoutNode));
        List<List<LayoutNode>> children = layoutNode.getChildLines();
        if (children != null && children.size() > 0) {
            for (List nodes : children) {
                removeListSize(nodes);
            }
        }
    }

    private void removeListSize(List nodes) {
        if (nodes != null && nodes.size() > 0) {
            this.listSizes.remove(listKey(nodes));
            Iterator it = nodes.iterator();
            while (it.hasNext()) {
                removeNodeSize((LayoutNode) it.next());
            }
        }
    }

    /**
     * Shares maxHeight among lines when their content overflows. Lines with flex content become
     * flexible items of size 1, the rest keep their current height as fixed items, and
     * FlexDistributor returns one height per line. A line whose item size differs from its new
     * height is evicted and laid out again with that height as its limit, so a flex line is redone
     * unless it gets exactly 1.
     */
    private void adjustFlexLines(List lines, float lineMaxWidth, float maxHeight) {
        if (lines != null && lines.size() > 0) {
            boolean hasFlexLine = false;
            Iterator it = lines.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                } else if (hasFlexContent((List) it.next(), false)) {
                    hasFlexLine = true;
                    break;
                }
            }
            List<FlexItem> flexLines = new ArrayList<>();
            for (List nodes : (List<List>) lines) {
                FlexItem item = new FlexItem();
                boolean hasFlex = hasFlexContent(nodes, !hasFlexLine);
                // This returns the line cached by layoutNode's first pass, since resolveListSize
                // ignores the bounds on a hit.
                UnitSize originSize = resolveListSize(nodes, lineMaxWidth, maxHeight);
                item.size = hasFlex ? 1.0f : originSize.height;
                item.fixed = !hasFlex;
                flexLines.add(item);
            }
            List<FlexItem> distributed = FlexDistributor.distribute(maxHeight, flexLines);
            for (int i = 0; i < lines.size(); i++) {
                float newHeight = distributed.get(i).size;
                if (flexLines.get(i).size != newHeight) {
                    List list = (List) lines.get(i);
                    removeListSize(list);
                    resolveListSize(list, lineMaxWidth, newHeight);
                }
            }
        }
    }

    /**
     * A missing or 0 by 0 entry is computed and stored; a stored entry is returned whatever bounds
     * are passed.
     */
    private UnitSize resolveListSize(List nodes, float maxWidth, float maxHeight) {
        UnitSize listSize = getListSize(nodes);
        if (listSize == null || (listSize.width == 0.0f && listSize.height == 0.0f)) {
            listSize = computeListSize(nodes, maxWidth, maxHeight);
            storeListSize(nodes, listSize);
        }
        return listSize;
    }

    /**
     * Same cache rule for nodes: a 0 by 0 entry counts as missing, and a stored size is returned
     * whatever bounds are passed, which is why callers evict before re-laying a node at new
     * bounds. A null node gives null.
     */
    public UnitSize getOrMeasureSize(LayoutNode node, float maxWidth, float maxHeight) {
        if (node == null) {
            return null;
        }
        UnitSize size = getNodeSize(node);
        if (size == null || (size.width == 0.0f && size.height == 0.0f)) {
            size = layoutNode(node, maxWidth, maxHeight);
            storeNodeSize(node, size);
        }
        return size;
    }

    public UnitSize layoutNode(LayoutNode node, float maxWidth, float maxHeight) {
        UnitSize size = new UnitSize();
        // Non-positive bounds give 0 by 0, which the caches treat as missing, so the node is tried
        // again on the next lookup.
        if (maxHeight <= 0.0f || maxWidth <= 0.0f) {
            size.width = 0.0f;
            size.height = 0.0f;
            return size;
        } else if (node.isLeaf()) {
            return computeSize(node, maxWidth, maxHeight);
        } else {
            float defaultWidth = node.getWidth();
            float defaultHeight = node.getHeight();
            float paddingWidth = node.getPaddingWidth();
            float paddingHeight = node.getPaddingHeight();
            NodeStyle style = node.getElement().getStyle();
            String widthType = style.getWidthType();
            String heightType = style.getHeightType();
            float layoutWidth = maxWidth;
            if (!TextUtils.equals(widthType, "flex") && !TextUtils.equals(widthType, "auto")) {
                layoutWidth = Math.min(defaultWidth, maxWidth);
            }
            float viewWidth = layoutWidth - paddingWidth;
            float layoutHeight = maxHeight;
            // For scale, the node's height acts as a width-to-height ratio. E.g. viewWidth 300,
            // ratio 1.5 and padding 10 give 200 + 10 = 210; against maxHeight 150 the height
            // becomes 150 and viewWidth round(140 * 1.5) = 210.
            if (TextUtils.equals(heightType, "scale")) {
                layoutHeight = Math.round(viewWidth / defaultHeight) + paddingHeight;
                if (layoutHeight > maxHeight) {
                    layoutHeight = maxHeight;
                    viewWidth = Math.round((layoutHeight - paddingHeight) * defaultHeight);
                }
            } else if (!TextUtils.equals(heightType, "auto") && !TextUtils.equals(heightType, "flex")) {
                layoutHeight = Math.min(defaultHeight, maxHeight);
            }
            float viewHeight = layoutHeight - paddingHeight;
            float contentWidth = 0.0f;
            float flexLineCount = 0.0f;
            // 各行高度之和
            float totalHeight = 0.0f;
            // contentWidth tracks the widest line without a flex descendant, and
            // flexLineCount counts the lines that have one.
            List<List<LayoutNode>> children = node.getChildLines();
            for (List nodes : children) {
                UnitSize originSize = resolveListSize(nodes, viewWidth, viewHeight);
                if (hasFlexDescendant(nodes)) {
                    flexLineCount += 1.0f;
                } else {
                    contentWidth = Math.max(contentWidth, originSize.width);
                }
                totalHeight += originSize.height;
            }
            // When every line has a flex descendant, an auto-width container takes the full
            // maxWidth. Otherwise the widest non-flex line sets the width and every line is
            // evicted and laid out again within it, so flex lines fill that width; totalHeight
            // keeps the first pass's sum.
            if (TextUtils.equals(widthType, "auto")) {
                if (flexLineCount == children.size()) {
                    contentWidth = maxWidth;
                } else {
                    for (List nodes : children) {
                        removeListSize(nodes);
                        resolveListSize(nodes, contentWidth, viewHeight);
                    }
                }
            } else {
                contentWidth = viewWidth;
            }
            // Auto height keeps the summed line heights unless they exceed maxHeight, when lines
            // are squeezed into the view height. Fixed or flex height squeezes only when lines
            // overflow the view height; in every other case, scale included, the result is the
            // view height even if lines are shorter.
            if (TextUtils.equals(heightType, "auto")) {
                if (totalHeight > maxHeight) {
                    adjustFlexLines(children, contentWidth, viewHeight);
                    totalHeight = viewHeight;
                }
            } else if ((TextUtils.equals(heightType, "fixed") || TextUtils.equals(heightType, "flex")) && viewHeight < totalHeight) {
                adjustFlexLines(children, contentWidth, viewHeight);
                totalHeight = viewHeight;
            } else {
                totalHeight = viewHeight;
            }
            UnitSize result = new UnitSize();
            result.width = contentWidth + paddingWidth;
            result.height = totalHeight + paddingHeight;
            return result;
        }
    }

    /**
     * Sizes a leaf. Empty text with no content data, or element type "creative-playable-bait",
     * gives 0 by 0. Width: fixed is capped at maxWidth, auto is the measured text width plus
     * padding, flex takes maxWidth, and any other type uses the node's width uncapped. With a
     * fixed, auto or flex width, an auto height becomes the measured text height plus padding.
     */
    public UnitSize computeSize(LayoutNode node, float maxWidth, float maxHeight) {
        if (TextUtils.isEmpty(node.getElement().getText()) && node.getElement().getStyle().getContentData() == null) {
            return new UnitSize(0.0f, 0.0f);
        }
        if (TextUtils.equals(node.getElement().getType(), "creative-playable-bait")) {
            return new UnitSize(0.0f, 0.0f);
        }
        float newWidth = maxWidth;
        float newHeight = maxHeight;
        float defaultWidth = node.getWidth();
        float defaultHeight = node.getHeight();
        NodeStyle style = node.getElement().getStyle();
        String widthType = style.getWidthType();
        String heightType = style.getHeightType();
        float marginWidth = node.getMarginWidth();
        float marginHeight = node.getMarginHeight();
        float paddingWidth = node.getPaddingWidth();
        float paddingHeight = node.getPaddingHeight();
        if (TextUtils.equals(widthType, "fixed")) {
            newWidth = Math.min(defaultWidth, maxWidth);
            if (TextUtils.equals(heightType, "auto")) {
                defaultHeight = measureClamped(node, newWidth - paddingWidth, maxHeight - paddingHeight).height + paddingHeight;
            }
        } else if (TextUtils.equals(widthType, "auto")) {
            // E.g. maxWidth 200 and padding 20: the text is measured within 180, and a measured
            // width of 150 gives 170.
            UnitSize unitSize = measureClamped(node, maxWidth - paddingWidth, maxHeight - paddingHeight);
            newWidth = unitSize.width + paddingWidth;
            if (TextUtils.equals(heightType, "auto")) {
                defaultHeight = unitSize.height + paddingHeight;
            }
        } else if (!TextUtils.equals(widthType, "flex")) {
            newWidth = defaultWidth;
        } else if (TextUtils.equals(heightType, "auto")) {
            defaultHeight = measureClamped(node, newWidth - paddingWidth, maxHeight - paddingHeight).height + paddingHeight;
        }
        // Scale treats the node's height as a ratio, with margins outside it. E.g. width 210,
        // margin width 10, ratio 2 and margin height 4 give round(200 / 2) + 4 = 104; above
        // maxHeight the height is capped and the width recomputed from it.
        if (TextUtils.equals(heightType, "scale")) {
            float scaleHeight = Math.round((newWidth - marginWidth) / defaultHeight) + marginHeight;
            if (scaleHeight > maxHeight) {
                newHeight = maxHeight;
                newWidth = Math.round((newHeight - marginHeight) * defaultHeight) + marginWidth;
            } else {
                newHeight = scaleHeight;
            }
        } else if (TextUtils.equals(heightType, "fixed")) {
            // Fixed height includes the margin and is capped at maxHeight; flex keeps maxHeight,
            // and any other type uses defaultHeight.
            newHeight = Math.min(defaultHeight + marginHeight, maxHeight);
        } else if (!TextUtils.equals(heightType, "flex")) {
            newHeight = defaultHeight;
        }
        UnitSize realSize = new UnitSize();
        realSize.width = newWidth;
        realSize.height = newHeight;
        return realSize;
    }

    /**
     * Every entry is keyed by node id, so stored sizes are reused until this runs.
     */
    public void clearCache() {
        this.measureCache.clear();
        this.nodeSizes.clear();
        this.listSizes.clear();
    }
}
