/*
 * Checks the sizes that FlexLayoutCalculator gives, under Robolectric so that Android text
 * measurement runs in a local JVM. Each test builds a small tree with FlexLayoutExample's node and
 * container helpers and lays it out with getOrMeasureSize, computeSize or measureClamped. It then
 * reads the stored results back with getNodeSize and getListSize, so the layout call has to come
 * first. The calculator keeps results between calls, so a test either calls clearCache or uses a
 * fresh calculator before it measures again.
 */
package com.bytedance.sdk.openadsdk.core.dynamic.layout;

import static com.bytedance.sdk.openadsdk.core.dynamic.layout.FlexLayoutExample.container;
import static com.bytedance.sdk.openadsdk.core.dynamic.layout.FlexLayoutExample.node;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bytedance.sdk.openadsdk.core.dynamic.model.LayoutNode;
import com.bytedance.sdk.openadsdk.core.dynamic.model.NodeStyle;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FlexLayoutCalculatorTest {
    /**
     * Long enough to wrap into more lines at width 100 than at width 1000.
     */
    private static final String TEXT = "Each line shares its width among its nodes and each text is measured";

    /**
     * JUnit creates a new test instance for each test method, so this calculator and what it keeps
     * are shared only within one test.
     */
    private final FlexLayoutCalculator calculator = new FlexLayoutCalculator();

    private static void assertSize(float width, float height, UnitSize size) {
        assertEquals(width, size.width, 0.001f);
        assertEquals(height, size.height, 0.001f);
    }

    /** Lays the line out in a "fixed" container of the given width and height. */
    private UnitSize layOutLine(float width, float height, LayoutNode... nodes) {
        List<LayoutNode> line = Arrays.asList(nodes);
        // The fixed root gives the line its width and height, so the 1000 by 1000 bounds do not
        // limit it; getListSize then reads the line size that this call stored.
        calculator.getOrMeasureSize(container("root", "fixed", width, "fixed", height, Arrays.asList(line)), 1000, 1000);
        return calculator.getListSize(line);
    }

    @Test
    public void laysOutCard() {
        LayoutNode root = FlexLayoutExample.card();
        UnitSize size = calculator.getOrMeasureSize(root, 360, 640);
        List<LayoutNode> top = root.getChildLines().get(0);
        UnitSize first = calculator.getListSize(top);
        UnitSize second = calculator.getListSize(root.getChildLines().get(1));
        assertSize(296, 48, first);
        assertEquals(296, second.width, 0);
        assertTrue(second.height > 0);
        // The card keeps its fixed width 320. Its auto height is both lines plus paddingHeight 24,
        // and the first line is 320 − 24 = 296 wide, so each padding value counts both sides
        // together.
        assertSize(320, first.height + second.height + 24, size);
        float button = calculator.getNodeSize(top.get(2)).width;
        assertTrue(button > 24);
        // The flex title gets what the line leaves: 320 minus padding 24, the icon's 48 and the
        // button's measured width.
        assertEquals(320 - 24 - 48 - button, calculator.getNodeSize(top.get(1)).width, 0);
    }

    @Test
    public void sharesLineWidthAmongFlexNodes() {
        LayoutNode one = node("one", "flex", 1, "fixed", 20, null);
        LayoutNode two = node("two", "flex", 2, "fixed", 20, null);
        // The fixed node takes 60 of 300, and the 240 left is split 1:2, giving 80 and 160.
        assertSize(300, 20, layOutLine(300, 100, node("fixed", "fixed", 60, "fixed", 20, null), one, two));
        assertEquals(80, calculator.getNodeSize(one).width, 0.001f);
        assertEquals(160, calculator.getNodeSize(two).width, 0.001f);

        // An "auto" node whose "auto" child holds a line of flex nodes is flexible too.
        LayoutNode inner = container("inner", "auto", 1, "auto", 0, Arrays.asList(Arrays.asList(
                node("a", "flex", 1, "fixed", 20, null), node("b", "flex", 1, "fixed", 20, null))));
        LayoutNode outer = container("outer", "auto", 1, "auto", 0, Arrays.asList(Arrays.asList(inner)));
        // Drops what the first layout stored, so that it is not reused for the second tree.
        calculator.clearCache();
        assertSize(300, 20, layOutLine(300, 100, outer, node("side", "fixed", 100, "fixed", 20, null)));
        // The side node takes 100, and outer gets the remaining 200 because the content under it
        // is flexible.
        assertEquals(200, calculator.getNodeSize(outer).width, 0.001f);
    }

    @Test
    public void shrinksOverflowingShrinkableNodes() {
        LayoutNode first = node("first", "fixed", 80, "fixed", 20, null);
        LayoutNode second = node("second", "fixed", 60, "fixed", 20, null);
        LayoutNode rigid = node("rigid", "fixed", 30, "fixed", 20, null);
        LayoutNode flex = node("flex", "flex", 1, "fixed", 20, null);
        first.setShrinkable(true);
        second.setShrinkable(true);
        // The fixed widths total 170 against 100. The 70 overflow is taken in equal parts of 35
        // from the two shrinkable nodes (80 to 45, 60 to 25), rigid keeps 30, and the flex node
        // ends up 0 by 0.
        assertSize(100, 20, layOutLine(100, 100, first, second, rigid, flex));
        assertEquals(45, calculator.getNodeSize(first).width, 0.001f);
        assertEquals(25, calculator.getNodeSize(second).width, 0.001f);
        assertEquals(30, calculator.getNodeSize(rigid).width, 0.001f);
        assertSize(0, 0, calculator.getNodeSize(flex));
    }

    @Test
    public void flexLineTakesHeightThatFixedLinesLeave() {
        List<LayoutNode> flexLine = Arrays.asList(node("fill", "flex", 1, "flex", 0, null));
        LayoutNode root = container("root", "fixed", 100, "auto", 0, Arrays.asList(
                Arrays.asList(node("top", "fixed", 100, "fixed", 30, null)),
                Arrays.asList(node("middle", "fixed", 100, "fixed", 40, null)), flexLine));
        // Because it has a flex line, the auto-height root fills the 100 bound, and the flex line
        // gets 100 − 30 − 40 = 30.
        assertSize(100, 100, calculator.getOrMeasureSize(root, 100, 100));
        assertSize(100, 30, calculator.getListSize(flexLine));
        assertSize(100, 30, calculator.getNodeSize(flexLine.get(0)));
    }

    @Test
    public void measuresTextWithinBounds() {
        LayoutNode text = node("text", "flex", 1, "auto", 0, TEXT);
        UnitSize narrow = calculator.measureClamped(text, 100, 1000);
        UnitSize wide = calculator.measureClamped(text, 1000, 1000);
        assertTrue(narrow.width <= 100 && narrow.width < wide.width);
        assertTrue(narrow.height > wide.height && wide.height > 0);
        // A height bound of 10 clips the measured height to 10 and leaves the width as it is.
        assertSize(narrow.width, 10, calculator.measureClamped(text, 100, 10));

        text.getElement().setStyle(null);
        // A node without a style measures as 0 by 0.
        assertSize(0, 0, calculator.measureClamped(text, 100, 1000));
    }

    @Test
    public void sizesLeafByWidthType() {
        LayoutNode fixed = node("fixed", "fixed", 200, "auto", 0, TEXT);
        fixed.setPaddingWidth(10);
        fixed.setPaddingHeight(10);
        float textHeight = calculator.measureClamped(fixed, 190, 990).height;
        // The text is measured inside the bounds minus padding (190 by 990). The fixed width 200
        // already includes the padding, and the auto height adds it.
        assertSize(200, textHeight + 10, calculator.computeSize(fixed, 360, 1000));

        LayoutNode auto = node("auto", "auto", 0, "auto", 0, "Open");
        auto.setPaddingWidth(24);
        auto.setPaddingHeight(12);
        UnitSize label = calculator.measureClamped(auto, 336, 988);
        assertTrue(label.width > 0 && label.width < 336);
        // The auto width is the label measured in 360 − 24 = 336, plus the padding.
        assertSize(label.width + 24, label.height + 12, calculator.computeSize(auto, 360, 1000));

        LayoutNode scale = node("scale", "fixed", 320, "scale", 2, null);
        scale.setMarginWidth(20);
        scale.setMarginHeight(10);
        // 320 / 2 = 160; the margins do not change the node's own size.
        assertSize(320, 160, calculator.computeSize(scale, 360, 640));

        LayoutNode empty = node("empty", "fixed", 100, "fixed", 20, "");
        assertSize(0, 0, calculator.computeSize(empty, 360, 640));
        LayoutNode bait = node("bait", "fixed", 100, "fixed", 20, null);
        bait.getElement().setType("creative-playable-bait");
        // An empty text and this element type both give 0 by 0, even with fixed sizes.
        assertSize(0, 0, calculator.computeSize(bait, 360, 640));
    }

    @Test
    public void capsTextLinesUnlessExpandable() {
        LayoutNode text = node("text", "flex", 1, "auto", 0, TEXT);
        NodeStyle style = text.getElement().getStyle();
        // A fresh calculator for each measurement, so that a result stored before a style change
        // is not returned after it.
        float uncapped = new FlexLayoutCalculator().measureClamped(text, 100, 1000).height;
        style.setMaxLines(2);
        float plain = new FlexLayoutCalculator().measureClamped(text, 100, 1000).height;
        style.setEllipsis(true);
        float ellipsized = new FlexLayoutCalculator().measureClamped(text, 100, 1000).height;
        assertTrue(plain < uncapped && ellipsized > 0 && ellipsized < uncapped);
        style.setExpandable(true);
        assertEquals(uncapped, new FlexLayoutCalculator().measureClamped(text, 100, 1000).height, 0.001f);
    }

    @Test
    public void clearCacheLetsLayoutTakeNewBounds() {
        LayoutNode root = container("root", "flex", 1, "auto", 0,
                Arrays.asList(Arrays.asList(node("fill", "flex", 1, "fixed", 20, null))));
        assertSize(300, 20, calculator.getOrMeasureSize(root, 300, 100));
        // With the 200 bound the result is still the stored 300, which shows the cache; only after
        // clearCache does the flex root take 200.
        assertSize(300, 20, calculator.getOrMeasureSize(root, 200, 100));
        calculator.clearCache();
        assertSize(200, 20, calculator.getOrMeasureSize(root, 200, 100));
    }
}
