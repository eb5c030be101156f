/*
 * Carries the text settings FlexLayoutCalculator copies from a node's style, and toJson turns them
 * into the JSON that is passed as a string to TextMeasurer.measure.
 */
package com.bytedance.sdk.openadsdk.core.dynamic.layout;

import org.json.JSONException;
import org.json.JSONObject;

class TextStyle {
    float fontSize;
    int letterSpacing;
    double lineHeight;
    float maxWidth;
    int fontWeight;

    TextStyle() {
    }

    static JSONObject toJson(TextStyle textStyle) {
        JSONObject jsonObject = new JSONObject();
        // put throws JSONException for a NaN or infinite number; the keys already put stay, and
        // the partial object is still returned.
        try {
            jsonObject.put("fontSize", textStyle.fontSize);
            jsonObject.put("letterSpacing", textStyle.letterSpacing);
            jsonObject.put("lineHeight", textStyle.lineHeight);
            jsonObject.put("maxWidth", textStyle.maxWidth);
            jsonObject.put("fontWeight", textStyle.fontWeight);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
