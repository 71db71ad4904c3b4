/*
 * Spider chart view that derives all its geometry in onDraw. The vertex count is the larger of the
 * label count and the longest value list. The radius leaves room of three text heights for labels,
 * and every point comes from point(), which applies the shared rotation angle. Drawing goes rings,
 * spokes, data polygons, labels, then the empty hint. buildPolygon writes into one shared Path
 * that each step draws right after building it. Most setters store state and invalidate; touch
 * handling updates rotation.
 */
package com.elratra.trainingroom.module.mine.view.radarview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.elratra.trainingroom.module.mine.view.radarview.util.RandomColor;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * Radar (spider) chart. The web has one corner per vertex label and one ring per layer colour
 * (outermost first); data sets (RadarData) are drawn as translucent polygons scaled against the
 * maximum value. Labels (may hold spaces and line breaks to shift them) and optional icons sit
 * outside the corners. With rotation enabled the chart turns with a dragging finger. Without data
 * the empty hint is shown in the middle.
 */
public class RadarView extends View {

    private final Paint layerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dataPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused for every ring and data polygon; each buildPolygon call resets it, so it must be
     * drawn before the next build.
     */
    private final Path path = new Path();

    private final List<RadarData> dataList = new ArrayList<>();
    private List<Integer> layerColors = new ArrayList<>();
    private List<String> vertexText = new ArrayList<>();
    private final List<Bitmap> vertexIcons = new ArrayList<>();
    private String emptyHint = "";
    /**
     * 0 means the scale comes from the data (see effectiveMax).
     */
    private float maxValue = 0;
    private int vertexLineWidth = 1;
    private int layerLineWidth = 1;
    private boolean rotationEnable = true;
    private float rotation = 0f;
    /**
     * Finger angle of the previous touch event, in degrees around the centre; the chart turns by
     * the difference.
     */
    private float lastTouchAngle;
    private RandomColor randomColor;
    /**
     * Random colours keyed by the RadarData instance, so a colour once picked stays with that data
     * set on every redraw.
     */
    private final Map<RadarData, Integer> randomColors = new IdentityHashMap<>();

    public RadarView(Context context) {
        this(context, null);
    }

    public RadarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RadarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // scaledDensity makes the label size of 12 follow the user's font scale, i.e. 12 sp.
        float scaled = getResources().getDisplayMetrics().scaledDensity;
        layerPaint.setStyle(Paint.Style.FILL);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(Color.parseColor("#CCCCCC"));
        textPaint.setColor(Color.parseColor("#666666"));
        textPaint.setTextSize(12 * scaled);
        textPaint.setTextAlign(Paint.Align.CENTER);
        valuePaint.setTextAlign(Paint.Align.CENTER);
        addDefaultLayers();
    }

    private void addDefaultLayers() {
        // Five rings from the outermost inwards, each a little lighter: i = 0 gives (235, 240,
        // 240) and i = 4 gives (251, 252, 252).
        for (int i = 0; i < 5; i++) {
            layerColors.add(Color.argb(255, 235 + i * 4, 240 + i * 3, 240 + i * 3));
        }
    }

    /** Puts the data set at index (replacing the one there) or appends it at the end. */
    public void addData(RadarData data, int index) {
        if (data == null) {
            return;
        }
        // Any other index, negatives included, appends; a replaced set's random colour is dropped
        // together with it.
        if (index >= 0 && index < dataList.size()) {
            randomColors.remove(dataList.set(index, data));
        } else {
            dataList.add(data);
        }
        invalidate();
    }

    /** Value drawn at the outer ring; 0 scales against the largest value in the data. */
    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
        invalidate();
    }

    public void setEmptyHint(String emptyHint) {
        this.emptyHint = emptyHint == null ? "" : emptyHint;
        invalidate();
    }

    /** One colour per ring, outermost first; the number of colours is the number of rings. */
    public void setLayerColor(List<Integer> colors) {
        // Copies the list, so later changes by the caller have no effect; an empty list leaves one
        // ring with an outline but no fill.
        this.layerColors = colors == null ? new ArrayList<Integer>() : new ArrayList<>(colors);
        invalidate();
    }

    public void setVertexText(List<String> texts) {
        this.vertexText = texts == null ? new ArrayList<String>() : new ArrayList<>(texts);
        invalidate();
    }

    public void setVertexTextColor(int color) {
        textPaint.setColor(color);
        invalidate();
    }

    /** Icons drawn above the labels, one per vertex. */
    public void setVertexIconResid(List<Integer> resIds) {
        vertexIcons.clear();
        // A null id keeps a null slot, so icons stay lined up with their vertex index; each icon
        // is decoded from resources on every call.
        for (Integer id : resIds == null ? new ArrayList<Integer>() : resIds) {
            vertexIcons.add(id == null ? null : BitmapFactory.decodeResource(getResources(), id));
        }
        invalidate();
    }

    /** Width of the spokes from the centre to each corner (0: none). */
    public void setVertexLineWidth(int width) {
        this.vertexLineWidth = width;
        invalidate();
    }

    /** Width of the ring outlines (0: none). */
    public void setLayerLineWidth(int width) {
        this.layerLineWidth = width;
        invalidate();
    }

    public void setRotationEnable(boolean enable) {
        // Takes effect on the next touch and does not redraw.
        this.rotationEnable = enable;
    }

    private int vertexCount() {
        // Example: 5 labels and one data set of 6 values give 6 corners, and the sixth has no
        // label.
        int count = vertexText.size();
        for (RadarData data : dataList) {
            count = Math.max(count, data.getValues().size());
        }
        return count;
    }

    private float effectiveMax() {
        // Otherwise the largest non-null value of all data sets is used, with 1 as a fallback when
        // there is none or none is above 0, so later divisions never divide by zero.
        if (maxValue > 0) {
            return maxValue;
        }
        float max = 0;
        for (RadarData data : dataList) {
            for (Float v : data.getValues()) {
                if (v != null) {
                    max = Math.max(max, v);
                }
            }
        }
        return max > 0 ? max : 1;
    }

    /** Point at fraction (0..1) of the radius on the spoke of vertex i. */
    private PointF point(float cx, float cy, float radius, int i, int count, float fraction) {
        // Subtracting 90° puts vertex 0 straight above the centre; the other vertices follow
        // clockwise at equal steps, e.g. 72° apart for 5 corners, and all are shifted by rotation.
        double angle = Math.toRadians(rotation - 90 + 360.0 * i / count);
        return new PointF((float) (cx + Math.cos(angle) * radius * fraction),
                (float) (cy + Math.sin(angle) * radius * fraction));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        int count = vertexCount();
        // Example: with 36 px label text, a 600 px wide view gets radius 300 - 108 = 192.
        float labelRoom = textPaint.getTextSize() * 3f;
        float radius = Math.min(getWidth(), getHeight()) / 2f - labelRoom;
        // A web needs at least three corners; otherwise only the hint is shown.
        if (count < 3 || radius <= 0) {
            drawEmptyHint(canvas, cx, cy);
            return;
        }
        int layers = Math.max(1, layerColors.size());
        // Rings from the outside in, each filled with its colour.
        for (int layer = 0; layer < layers; layer++) {
            // With 5 rings the fractions are 1, 0.8, 0.6, 0.4 and 0.2; the outer ring is drawn
            // first, so each smaller ring paints over it.
            float fraction = 1f - (float) layer / layers;
            buildPolygon(cx, cy, radius, count, null, fraction);
            // With no colours, layers is 1 and only that ring's outline is drawn.
            if (layer < layerColors.size()) {
                layerPaint.setColor(layerColors.get(layer));
                canvas.drawPath(path, layerPaint);
            }
            if (layerLineWidth > 0) {
                linePaint.setStrokeWidth(layerLineWidth);
                canvas.drawPath(path, linePaint);
            }
        }
        if (vertexLineWidth > 0) {
            linePaint.setStrokeWidth(vertexLineWidth);
            for (int i = 0; i < count; i++) {
                PointF p = point(cx, cy, radius, i, count, 1f);
                canvas.drawLine(cx, cy, p.x, p.y, linePaint);
            }
        }
        float max = effectiveMax();
        // Data sets are drawn in list order, so later sets lie over earlier ones.
        for (RadarData data : dataList) {
            drawData(canvas, data, cx, cy, radius, count, max);
        }
        drawLabels(canvas, cx, cy, radius, count);
        // With labels but no data, the web is drawn and the hint is written over its centre.
        if (dataList.isEmpty()) {
            drawEmptyHint(canvas, cx, cy);
        }
    }

    /**
     * Polygon through the spokes: at fraction of the radius on every spoke when values is null,
     * else at value / max on each spoke.
     */
    private void buildPolygon(float cx, float cy, float radius, int count, List<Float> values, float fractionOrMax) {
        path.reset();
        for (int i = 0; i < count; i++) {
            float f = fractionOrMax;
            if (values != null) {
                // Missing or null values sit at the centre. Example with max 100: 50 lands
                // halfway, 150 is clamped to the outer ring and -5 to the centre.
                Float v = i < values.size() ? values.get(i) : null;
                f = v == null ? 0 : Math.max(0, Math.min(1f, v / fractionOrMax));
            }
            PointF p = point(cx, cy, radius, i, count, f);
            if (i == 0) {
                path.moveTo(p.x, p.y);
            } else {
                path.lineTo(p.x, p.y);
            }
        }
        path.close();
    }

    private void drawData(Canvas canvas, RadarData data, float cx, float cy, float radius, int count, float max) {
        int color = data.getColor();
        // Colour 0 gets a random colour, picked once per data set and then reused.
        if (color == 0) {
            Integer picked = randomColors.get(data);
            if (picked == null) {
                if (randomColor == null) {
                    randomColor = new RandomColor();
                }
                picked = randomColor.randomColor();
                randomColors.put(data, picked);
            }
            color = picked;
        }
        buildPolygon(cx, cy, radius, count, data.getValues(), max);
        dataPaint.setStyle(Paint.Style.FILL);
        dataPaint.setColor(color);
        // setAlpha comes after setColor because setColor also replaces the alpha; the fill is half
        // transparent (0x80), while the outline below is opaque.
        dataPaint.setAlpha(0x80);
        canvas.drawPath(path, dataPaint);
        if (data.getLineWidth() > 0) {
            dataPaint.setStyle(Paint.Style.STROKE);
            dataPaint.setAlpha(0xFF);
            dataPaint.setStrokeWidth(data.getLineWidth());
            canvas.drawPath(path, dataPaint);
        }
        List<Float> values = data.getValues();
        // Only corners that exist and are within the values list get a dot or a label.
        for (int i = 0; i < count && i < values.size(); i++) {
            Float v = values.get(i);
            float f = v == null ? 0 : Math.max(0, Math.min(1f, v / max));
            PointF p = point(cx, cy, radius, i, count, f);
            if (data.isValueFilletEnable()) {
                dataPaint.setStyle(Paint.Style.FILL);
                dataPaint.setAlpha(0xFF);
                canvas.drawCircle(p.x, p.y, data.getFilletSize() / 2f, dataPaint);
            }
            if (data.isValueTextEnable() && v != null) {
                valuePaint.setColor(data.getValueTextColor());
                valuePaint.setTextSize(data.getValueTextSize());
                // Whole numbers drop the fraction: 80.0 is written as 80, while 72.5 stays 72.5.
                String text = v == Math.floor(v) ? String.valueOf(Math.round(v)) : String.valueOf(v);
                // Lifted filletSize pixels above the corner so the label clears the dot.
                canvas.drawText(text, p.x, p.y - data.getFilletSize(), valuePaint);
            }
        }
    }

    private void drawLabels(Canvas canvas, float cx, float cy, float radius, int count) {
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float lineHeight = fm.descent - fm.ascent;
        for (int i = 0; i < count; i++) {
            // Label anchors sit one text line beyond the outer ring.
            PointF p = point(cx, cy, radius + lineHeight, i, count, 1f);
            Bitmap icon = i < vertexIcons.size() ? vertexIcons.get(i) : null;
            String label = i < vertexText.size() ? vertexText.get(i) : null;
            // The -1 limit keeps trailing empty lines, so "A\n" gives two lines, and the block,
            // centred on the anchor, moves "A" up by half a line.
            String[] lines = label == null ? new String[0] : label.split("\n", -1);
            float blockHeight = lines.length * lineHeight + (icon != null ? icon.getHeight() : 0);
            float top = p.y - blockHeight / 2f;
            if (icon != null) {
                canvas.drawBitmap(icon, p.x - icon.getWidth() / 2f, top, null);
                top += icon.getHeight();
            }
            for (String line : lines) {
                // ascent is negative, so subtracting it puts the baseline one ascent below top.
                canvas.drawText(line, p.x, top - fm.ascent, textPaint);
                top += lineHeight;
            }
        }
    }

    private void drawEmptyHint(Canvas canvas, float cx, float cy) {
        if (emptyHint.isEmpty()) {
            return;
        }
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        canvas.drawText(emptyHint, cx, cy - (fm.ascent + fm.descent) / 2f, textPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!rotationEnable) {
            return super.onTouchEvent(event);
        }
        // Finger angle around the view centre, in degrees from -180 to 180.
        float angle = (float) Math.toDegrees(Math.atan2(event.getY() - getHeight() / 2f, event.getX() - getWidth() / 2f));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchAngle = angle;
                // Keeps a scrolling parent from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                // When the finger crosses the ±180° line the difference jumps by about 360°, which
                // on a circle is the same small turn: going from 179° to -179° adds -358°, drawn
                // exactly like +2°.
                rotation = (rotation + angle - lastTouchAngle) % 360f;
                lastTouchAngle = angle;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                return true;
            default:
                // Consumes every other event of the gesture as well.
                return true;
        }
    }
}
