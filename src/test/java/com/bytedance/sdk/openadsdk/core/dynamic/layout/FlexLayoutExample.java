/*
 * Builds sample layout trees for the tests and, as a test of its own, lays out one card and prints
 * each node's size and each line's size. node and container build single nodes, and
 * FlexLayoutCalculatorTest imports them statically. card puts them together into a two-line tree.
 * run measures that tree with 360 by 640 bounds and then reads the stored sizes back line by line.
 */
package com.bytedance.sdk.openadsdk.core.dynamic.layout;

import com.bytedance.sdk.openadsdk.core.dynamic.model.LayoutElement;
import com.bytedance.sdk.openadsdk.core.dynamic.model.LayoutNode;
import com.bytedance.sdk.openadsdk.core.dynamic.model.NodeStyle;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's example: lays out a small card under Robolectric and prints the sizes.
 * Run it with: mvn -q test -Dtest=FlexLayoutExample
 */
@RunWith(RobolectricTestRunner.class)
public class FlexLayoutExample {

    /** A node with the given width and height types; text nodes use a 16 px font, others show an image. */
    static LayoutNode node(String id, String widthType, float width, String heightType, float height, String text) {
        NodeStyle style = new NodeStyle();
        style.setWidthType(widthType);
        style.setHeightType(heightType);
        style.setFontSize(16);
        style.setLineHeight(1.2);
        // A null text makes an image node whose contentData is the id plus ".png"; any other text,
        // even an empty one, makes a text node with no contentData.
        style.setContentData(text == null ? id + ".png" : null);
        LayoutElement element = new LayoutElement();
        element.setType(text == null ? "image" : "text");
        element.setText(text);
        element.setStyle(style);
        LayoutNode node = new LayoutNode();
        node.setId(id);
        node.setElement(element);
        node.setWidth(width);
        node.setHeight(height);
        return node;
    }

    /** A container of the given lines. */
    static LayoutNode container(String id, String widthType, float width, String heightType, float height, List<List<LayoutNode>> lines) {
        // A container starts as an image node, keeping that contentData; the new element type and
        // the child lines follow, and once lines are set, isLeaf is false.
        LayoutNode node = node(id, widthType, width, heightType, height, null);
        node.getElement().setType("container");
        node.setChildLines(lines);
        return node;
    }

    /** A card 320 wide: an icon, a title and a button over a description of at most 2 lines. */
    static LayoutNode card() {
        LayoutNode icon = node("icon", "fixed", 48, "fixed", 48, null);
        LayoutNode title = node("title", "flex", 1, "auto", 0, "Flexible layouts for small cards");
        title.getElement().getStyle().setFontWeight(700);
        LayoutNode button = node("button", "auto", 0, "auto", 0, "Open");
        button.setPaddingWidth(24);
        button.setPaddingHeight(12);
        LayoutNode description = node("description", "flex", 1, "auto", 0,
                "Each line shares its width among its nodes, and the text of each node is measured "
                        + "with the platform's own text layout, here capped at two lines.");
        // Caps the long description at two lines with an ellipsis, so its height stays bounded at
        // any width.
        description.getElement().getStyle().setMaxLines(2);
        description.getElement().getStyle().setEllipsis(true);
        LayoutNode root = container("card", "fixed", 320, "auto", 0,
                Arrays.asList(Arrays.asList(icon, title, button), Arrays.asList(description)));
        // With 24 of padding the lines get 320 − 24 = 296 of width, as the card test expects.
        root.setPaddingWidth(24);
        root.setPaddingHeight(24);
        return root;
    }

    @Test
    public void run() {
        LayoutNode root = card();
        FlexLayoutCalculator calculator = new FlexLayoutCalculator();
        // This layout must run first, because getNodeSize and getListSize only read what it
        // stored.
        System.out.println("card: " + calculator.getOrMeasureSize(root, 360, 640));
        int index = 0;
        for (List<LayoutNode> line : root.getChildLines()) {
            for (LayoutNode node : line) {
                System.out.println(node.getId() + ": " + calculator.getNodeSize(node));
            }
            // The pre-increment numbers the lines from 1.
            System.out.println("line " + ++index + ": " + calculator.getListSize(line));
        }
    }
}
