/*
 * Holds one data set for RadarView. The values list is copied on construction and is fixed, as is
 * the colour. The other fields are plain settings that RadarView reads on each draw: the outline
 * width, the corner dots and their size, and the value labels with their size and colour.
 */
package com.elratra.trainingroom.module.mine.view.radarview;

import java.util.ArrayList;
import java.util.List;

/**
 * One data set of a RadarView: a value per vertex, drawn as a filled polygon in the given
 * colour, with an outline width, optional dots ("fillets") at its corners and optional value
 * labels.
 */
public class RadarData {

    /**
     * A private copy made in the constructor, so later changes to the caller's list do not affect
     * it; getValues hands out this same list.
     */
    private final List<Float> values;
    /**
     * A colour of 0 makes RadarView pick a random colour for this set and keep it.
     */
    private final int color;
    private float lineWidth = 1f;
    private boolean valueTextEnable = false;
    private int valueTextSize = 24;
    /**
     * Defaults to the data colour, set in the constructor.
     */
    private int valueTextColor;
    private boolean valueFilletEnable = false;
    /**
     * Used both as the dot diameter and as the distance the value label is lifted above its
     * corner.
     */
    private int filletSize = 6;

    public RadarData(List<Float> values, int color) {
        // A null list becomes empty, so RadarView can always iterate it; individual entries may
        // still be null.
        this.values = values == null ? new ArrayList<Float>() : new ArrayList<>(values);
        this.color = color;
        this.valueTextColor = color;
    }

    public List<Float> getValues() {
        return values;
    }

    public int getColor() {
        return color;
    }

    /** Width of the polygon outline in px. */
    public void setLineWidth(float lineWidth) {
        // 0 or less draws no outline, because RadarView strokes only widths above 0.
        this.lineWidth = lineWidth;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    /** Whether each value is written next to its corner. */
    public void setValueTextEnable(boolean valueTextEnable) {
        this.valueTextEnable = valueTextEnable;
    }

    public boolean isValueTextEnable() {
        return valueTextEnable;
    }

    /** Size of the value labels in px. */
    public void setValueTextSize(int valueTextSize) {
        this.valueTextSize = valueTextSize;
    }

    public int getValueTextSize() {
        return valueTextSize;
    }

    /**
     * Sets the colour of the value labels only; the polygon keeps its own colour.
     */
    public void setVauleTextColor(int valueTextColor) {
        this.valueTextColor = valueTextColor;
    }

    public int getValueTextColor() {
        return valueTextColor;
    }

    /** Whether a dot is drawn at each corner of the polygon. */
    public void setValueFilletEnable(boolean valueFilletEnable) {
        this.valueFilletEnable = valueFilletEnable;
    }

    public boolean isValueFilletEnable() {
        return valueFilletEnable;
    }

    /** Diameter of the corner dots in px. */
    public void setFilletSize(int filletSize) {
        this.filletSize = filletSize;
    }

    public int getFilletSize() {
        return filletSize;
    }
}
