package com.bytedance.sdk.openadsdk.core.dynamic.layout;

import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Measures text with Android's TextPaint and StaticLayout. The style is the JSON string that
 * TextStyle.toJson writes.
 */
class TextMeasurer {

    private TextMeasurer() {
    }

    /**
     * Returns the widest kept line's width, rounded up, and the height of the kept lines. maxLines
     * above 0 caps the lines unless expand is true. letterSpacing is in pixels and lineHeight is a
     * multiple of the font's line height. A style that fails to parse gives 0x0.
     */
    static UnitSize measure(String content, String type, String style, boolean ellipsis, boolean expand, int maxLines) {
        float fontSize;
        int letterSpacing;
        double lineHeight;
        float maxWidth;
        int fontWeight;
        try {
            JSONObject json = new JSONObject(style);
            fontSize = (float) json.getDouble("fontSize");
            letterSpacing = json.getInt("letterSpacing");
            lineHeight = json.getDouble("lineHeight");
            maxWidth = (float) json.getDouble("maxWidth");
            fontWeight = json.getInt("fontWeight");
        } catch (JSONException e) {
            e.printStackTrace();
            return new UnitSize();
        }
        TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        paint.setTextSize(fontSize);
        paint.setLetterSpacing(letterSpacing / fontSize);
        if (fontWeight > 0) {
            paint.setTypeface(Typeface.create(Typeface.DEFAULT, fontWeight, false));
        }
        String text = content == null ? "" : content;
        boolean capped = maxLines > 0 && !expand;
        StaticLayout.Builder builder = StaticLayout.Builder
                .obtain(text, 0, text.length(), paint, (int) maxWidth)
                .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                .setLineSpacing(0.0f, (float) lineHeight);
        if (capped && ellipsis) {
            builder.setEllipsize(TextUtils.TruncateAt.END).setMaxLines(maxLines);
        }
        StaticLayout layout = builder.build();
        int lines = capped ? Math.min(layout.getLineCount(), maxLines) : layout.getLineCount();
        float width = 0.0f;
        for (int i = 0; i < lines; i++) {
            width = Math.max(width, layout.getLineWidth(i));
        }
        return new UnitSize((float) Math.ceil(width), layout.getLineTop(lines));
    }
}
