/*
 * Clips a RelativeLayout's whole drawing, children included, to a Path described by a small text
 * shape language. The layout reads a shape code and a gravity from XML, or takes a PathShape
 * through setClipPath, and asks that PathShape to rebuild its Path whenever the view size changes.
 * PathShape keeps the code as semicolon-separated segments. Each segment is a type letter, a colon
 * and comma-separated numbers with optional unit suffixes. ShapeCode parses one segment, and
 * unitToValue turns each number into pixels against the view size or an optional viewport size.
 * draw() then clips the canvas to the built Path before the normal drawing pass.
 */
package com.elratra.trainingroom.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;

import com.elratra.trainingroom.R;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ClipLayout extends RelativeLayout {

    private static final String TAG = ClipLayout.class.getSimpleName();
    /**
     * Shape whose Path is rebuilt on every size change; null means no clipping.
     */
    private PathShape mClipPath;

    public ClipLayout(Context context) {
        this(context, null);
    }

    public ClipLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClipLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // ViewGroups skip draw() by default and go straight to dispatchDraw, so without this the
        // clipping override below would not run.
        setWillNotDraw(false);
        if (attrs != null) {
            readAttr(context, attrs);
        }
    }

    protected void readAttr(Context context, AttributeSet attrs) {
        // Index 2 holds the shape code string and index 1 the gravity value; the TypedArray is
        // recycled once both are read.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ClipLayout);
        String clipPath = a.getString(2);
        if (!TextUtils.isEmpty(clipPath)) {

            // The codes "0" and "1" pick built-in shapes instead of parsing. "0" builds
            // "r:0.0,0.0,1.0vw,1.0vh,8.0px,8.0px,8.0px,8.0px;", so on a 200x100 view it is the
            // rectangle 0,0,200,100 with 8 px corners; the unit-less zeros are read as dp.
            if (clipPath.equals("0")) {
                mClipPath = new PathShape();
                mClipPath.addRect(0, 0, 0, 0, 1, 5, 1, 6, new float[]{8, 8, 8, 8});
            } else if (clipPath.equals("1")) {
                // Builds "o:-0.5vw,-1.0vh,1.5vw,1.0vh,1.0vw;", an oval half a width wider than the
                // view on each side and twice its height; the fifth number is parsed but the oval
                // branch reads only the first four.
                mClipPath = new PathShape();
                mClipPath.addOval(-0.5f, 5, -1f, 6, 1.5f, 5, 1f, 6, 1f, 5);
            } else {
                mClipPath = new PathShape(clipPath);
            }
        }
        // Values 1 to 5 map to a gravity; 0 or any other value keeps PathShape's default of
        // Gravity.LEFT.
        int clipPathGravity = a.getInt(1, 0);
        if (mClipPath != null) {
            switch (clipPathGravity) {
                case 1:
                    mClipPath.setGravity(Gravity.LEFT);
                    break;
                case 2:
                    mClipPath.setGravity(Gravity.TOP);
                    break;
                case 3:
                    mClipPath.setGravity(Gravity.RIGHT);
                    break;
                case 4:
                    mClipPath.setGravity(Gravity.BOTTOM);
                    break;
                case 5:
                    mClipPath.setGravity(Gravity.CENTER);
                    break;
            }
        }
        a.recycle();
    }

    @Override
    public void draw(Canvas canvas) {
        // Clips only once a Path has been built; save and restore keep the clip from reaching
        // whatever the canvas draws after this view.
        if (mClipPath != null && !mClipPath.isEmpty()) {
            canvas.save();
            canvas.clipPath(mClipPath.getPath());
            super.draw(canvas);
            canvas.restore();
        } else {
            super.draw(canvas);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mClipPath != null) {
            // Relative units depend on the size, so the Path is rebuilt from the stored code each
            // time.
            mClipPath.onSizeChanged(getContext(), w, h);
        }
    }

    public void setClipPath(PathShape path) {
        mClipPath = path;
        if (path != null) {
            // Builds at once with the current size, which is 0 by 0 before the first layout;
            // onSizeChanged rebuilds it later with the real size.
            path.onSizeChanged(getContext(), getWidth(), getHeight());
        }
        invalidate();
    }

    /**
     * Only stores the gravity; the offset it causes is applied the next time the Path is rebuilt
     * by onSizeChanged or setClipPath.
     */
    public void setClipGravity(int gravity) {
        if (mClipPath != null) {
            mClipPath.setGravity(gravity);
        }
    }

    /**
     * One parsed segment such as "r:10dp,0,0.5%,1%": type is the text before the first colon, and
     * values and units hold one entry per comma-separated item after it.
     */
    protected static class ShapeCode {
        String type;
        float[] values;
        String[] units;

        public ShapeCode() {

        }

        public ShapeCode(String code) {
            if (code != null && code.length() > 0) {
                // Text after a second colon is dropped; without any colon, type, values and units
                // all stay null.
                String[] codes = code.split(":");
                if (codes != null && codes.length >= 2) {
                    type = codes[0];
                    codes = codes[1].split(",");
                    if (codes != null) {
                        // Group 1 is the leading signed decimal and group 4 the optional unit
                        // suffix. An item that fails to match keeps value 0 and unit null, and a
                        // number with no known suffix also gets a null unit.
                        Pattern p = Pattern.compile("(^(\\-|\\+)?\\d+(\\.\\d+)?)((px)|(dp)|(%p)|(%)|(vh)|(vw)|(ph)|(pw)$)?");
                        values = new float[codes.length];
                        units = new String[codes.length];
                        for (int i = 0; i < codes.length; i++) {
                            String c = codes[i];
                            Matcher m = p.matcher(c);
                            if (m.find()) {
                                float size = Float.valueOf(m.group(1));
                                values[i] = size;
                                units[i] = m.group(4);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Holds the shape code as text and the Path last built from it; the add methods only append
     * code, and no Path exists until onSizeChanged parses the code.
     */
    public static class PathShape {
        /**
         * Unit kinds for the add methods, turned into suffixes by typeToUnit: ABS none, SELF %,
         * VIEW %p, SELF_W pw, SELF_H ph, VIEW_W vw, VIEW_H vh.
         */
        public static final int TYPE_ABS = 0;
        public static final int TYPE_SELF = 1;
        public static final int TYPE_VIEW = 2;
        public static final int TYPE_SELF_W = 3;
        public static final int TYPE_SELF_H = 4;
        public static final int TYPE_VIEW_W = 5;
        public static final int TYPE_VIEW_H = 6;

        private Path path;
        private StringBuffer shapeCode;
        /**
         * Decides where the box bounding all shapes is placed inside the view when the Path is
         * built.
         */
        private int mGravity = Gravity.LEFT;

        public PathShape() {
            shapeCode = new StringBuffer();
        }

        public PathShape(String shapeCode) {
            this();
            setShapeCode(shapeCode);
        }

        public void setGravity(int gravity) {
            mGravity = gravity;
        }

        /**
         * Replaces all stored code, viewport included, but keeps the last built Path until the
         * next rebuild.
         */
        public void setShapeCode(String code) {
            shapeCode = new StringBuffer();
            addShapeCode(code);
        }

        public void addShapeCode(String code) {
            // After clearPath the buffer is null, so appends and setViewPort are ignored until
            // setShapeCode makes a new one.
            if (shapeCode == null) {
                return;
            }
            shapeCode.append(code);
        }

        /**
         * Example: addRect(0,0,100,50) appends "r:0.0,0.0,100.0,50.0,0px,0px,0px,0px;", whose four
         * sides are read as dp and which builds a round rect with zero radii.
         */
        public void addRect(float left, float top, float right, float bottom) {
            addRect(left, TYPE_ABS, top, TYPE_ABS, right, TYPE_ABS, bottom, TYPE_ABS, null);
        }

        public void addRect(float left, float top, float right, float bottom, float[] radiou) {
            addRect(left, TYPE_ABS, top, TYPE_ABS, right, TYPE_ABS, bottom, TYPE_ABS, radiou);
        }

        /**
         * Radii are always written in px and need at least four entries, else all four are 0. In
         * the Path they become top-left, top-right, bottom-right and bottom-left, each used for
         * both x and y.
         */
        public void addRect(float left, int left_type, float top, int top_type, float right, int right_type, float bottom, int bottom_type, float[] radiou) {
            String code = "r:";
            code += typeToUnit(left, left_type) + ",";
            code += typeToUnit(top, top_type) + ",";
            code += typeToUnit(right, right_type) + ",";
            code += typeToUnit(bottom, bottom_type) + ",";
            if (radiou == null || radiou.length < 4) {
                code += "0px,0px,0px,0px";
            } else {
                code += radiou[0] + "px," + radiou[1] + "px," + radiou[2] + "px," + radiou[3] + "px";
            }
            code += ";";
            addShapeCode(code);
        }

        /**
         * Stores the oval bounds plus a radius entry; the radius is not used when the Path is
         * built.
         */
        public void addOval(float cx, float cy, float radius) {
            addOval(cx - radius, cy - radius, cx + radius, cy + radius, radius);
        }

        public void addOval(float left, float top, float right, float bottom, float radius) {
            addOval(left, TYPE_ABS, top, TYPE_ABS, right, TYPE_ABS, bottom, TYPE_ABS, radius, TYPE_ABS);
        }

        public void addOval(float left, int left_type, float top, int top_type, float right, int right_type, float bottom, int bottom_type, float radius, int radius_type) {
            String code = "o:";
            code += typeToUnit(left, left_type) + ",";
            code += typeToUnit(top, top_type) + ",";
            code += typeToUnit(right, right_type) + ",";
            code += typeToUnit(bottom, bottom_type) + ",";
            code += typeToUnit(radius, radius_type) + ";";
            addShapeCode(code);
        }

        /**
         * Prepends "v:w,h;". With a viewport, %, pw and ph are multiplied by these plain numbers
         * instead of the view size, and the rectangle 0,0,w,h joins the bounds used for gravity.
         */
        public void setViewPort(float w, float h) {
            if (shapeCode == null) {
                return;
            }
            String code;
            code = "v:" + w + "," + h + ";";
            shapeCode.insert(0, code);
        }

        /**
         * Splits on semicolons; String.split drops the trailing empty segment. The result is null
         * for an empty or blank buffer. A viewport segment is moved to index 0 so onSizeChanged
         * sees it before any shape; if several appear, only the last is kept.
         */
        protected ArrayList<ShapeCode> parseCode() throws Exception {
            if (TextUtils.isEmpty(shapeCode)) {
                return null;
            }
            String code = shapeCode.toString().trim();
            if (TextUtils.isEmpty(code)) {
                return null;
            }
            String[] shaps = code.split(";");
            if (shaps == null) {
                return null;
            }
            ShapeCode viewPort = null;
            ArrayList<ShapeCode> shapes = new ArrayList<ShapeCode>();
            for (String ss : shaps) {
                ShapeCode shapecode = new ShapeCode(ss);
                if ("v".equals(shapecode.type)) {
                    viewPort = shapecode;
                } else {
                    shapes.add(shapecode);
                }
            }
            if (viewPort != null) {
                if (shapes.isEmpty()) {
                    shapes.add(viewPort);
                } else {
                    shapes.add(0, viewPort);
                }
            }
            return shapes;
        }

        /**
         * Builds a fresh Path for a w by h view and assigns it only at the end, so an exception or
         * empty code leaves the previous Path in place. r starts empty and, through RectF.union,
         * becomes the bounds of all shapes plus any viewport box. Segments whose type is not r, c
         * or o add nothing.
         */
        protected void onSizeChanged(Context context, int w, int h) {
            try {
                ArrayList<ShapeCode> shaps = parseCode();
                if (shaps == null || shaps.isEmpty()) {
                    return;
                }
                Resources res = context.getResources();
                Path shape = new Path();
                // vw and vh stay the view size and serve %p, vw and vh; scaleX and scaleY serve %,
                // pw and ph and switch to the viewport size when one is set.
                float vw = w;
                float vh = h;
                float scaleX = w;
                float scaleY = h;
                RectF r = new RectF(0, 0, 0, 0);
                for (ShapeCode sp : shaps) {
                    if ("v".equals(sp.type)) {
                        scaleX = sp.values[0];
                        scaleY = sp.values[1];
                        r.right = sp.values[0];
                        r.bottom = sp.values[1];
                    } else {
                        float[] values = getShapeValues(sp.values, sp.units, scaleX, scaleY, vw, vh, res);
                        if ("r".equals(sp.type)) {

                            if (values.length < 8) {
                                shape.addRect(values[0], values[1], values[2], values[3], Path.Direction.CCW);
                            } else {
                                // Expands the four corner radii into the x,y pairs
                                // Path.addRoundRect expects; a rect with 5 to 7 values takes the
                                // plain branch and its extra values go unused.
                                float[] r2 = new float[]{values[4], values[4], values[5], values[5], values[6], values[6], values[7], values[7]};
                                shape.addRoundRect(new RectF(values[0], values[1], values[2], values[3]), r2, Path.Direction.CCW);
                            }

                            r.union(new RectF(values[0], values[1], values[2], values[3]));

                        } else if ("c".equals(sp.type)) {
                            if (values.length >= 3) {

                                // Circle segment c:cx,cy,radius; under % the radius scales with
                                // the height, since getShapeValues marks only the first of three
                                // values as horizontal.
                                shape.addCircle(values[0], values[1], values[2], Path.Direction.CCW);

                                r.union(new RectF(values[0] - values[2], values[1] - values[2], values[0] + values[2], values[1] + values[2]));
                            }
                        } else if ("o".equals(sp.type)) {
                            if (values.length >= 4) {

                                shape.addOval(new RectF(values[0], values[1], values[2], values[3]), Path.Direction.CCW);

                                r.union(new RectF(values[0], values[1], values[2], values[3]));
                            }
                        }
                    }
                }

                Rect result = new Rect();
                // Example: on a 200x100 view, "r:0.25%,0%,0.75%,1%" gives the rectangle
                // 50,0,150,100. With Gravity.LEFT the 100x100 box lands at 0,0, so the Path is
                // shifted by -50,0. The int casts drop any fractional width or height.
                Gravity.apply(mGravity, (int) r.width(), (int) r.height(), new Rect(0, 0, w, h), result);
                //修正shape指定Gravity
                shape.offset(result.left - r.left, result.top - r.top);
                path = shape;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public Path getPath() {
            return path;
        }

        /**
         * Drops both the Path and the code buffer, so draw() stops clipping until a new code and a
         * rebuild.
         */
        public void clearPath() {
            path = null;
            shapeCode = null;
        }

        /**
         * True until a build succeeds, and again after clearPath.
         */
        public boolean isEmpty() {
            return path == null;
        }

        /**
         * Writes the number in Java's float form, so 0.5f becomes "0.5". TYPE_ABS adds no suffix,
         * so unitToValue reads it as dp; only an unknown type gets px.
         */
        public String typeToUnit(float val, int type) {
            String code = val + "";
            switch (type) {
                case TYPE_ABS:
                    code += "";
                    break;
                case TYPE_SELF:
                    code += "%";
                    break;
                case TYPE_VIEW:
                    code += "%p";
                    break;
                case TYPE_SELF_W:
                    code += "pw";
                    break;
                case TYPE_SELF_H:
                    code += "ph";
                    break;
                case TYPE_VIEW_W:
                    code += "vw";
                    break;
                case TYPE_VIEW_H:
                    code += "vh";
                    break;
                default:
                    code += "px";
                    break;
            }
            return code;
        }

        /**
         * hor tells unitToValue whether % and %p use width or height. For 4 or 8 values that is
         * entries 0 and 2 (left and right); for 3 values only entry 0; for any other count, such
         * as an oval's five, every entry uses height. The result is null when the segment had no
         * values.
         */
        protected float[] getShapeValues(float[] values, String[] units, float pW, float pH, float vw, float vh, Resources res) {
            if (values != null && units != null) {
                float vs[] = new float[values.length];
                for (int i = 0; i < values.length; i++) {
                    boolean hor = false;
                    if (values.length == 4 || values.length == 8) {
                        hor = i == 0 || i == 2;
                    } else if (values.length == 3) {
                        hor = i == 0;
                    }

                    vs[i] = unitToValue(pW, pH, vw, vh, res, values[i], units[i], hor);
                }
                return vs;
            }
            return null;
        }

        /**
         * % and %p choose an axis by hor, while pw, ph, vw and vh fix it. Sizes are multiplied,
         * not divided by 100, so 0.5% of a 200 px width is 100 px.
         */
        public float unitToValue(float pW, float pH, float vw, float vh, Resources res, float size, String unit, boolean hor) {
            if ("px".equals(unit)) {
                return size;
            } else if ("%".equals(unit)) {
                return hor ? size * pW : size * pH;
            } else if ("pw".equals(unit)) {
                return size * pW;
            } else if ("ph".equals(unit)) {
                return size * pH;
            } else if ("%p".equals(unit)) {
                return hor ? size * vw : size * vh;
            } else if ("vw".equals(unit)) {
                return size * vw;
            } else if ("vh".equals(unit)) {
                return size * vh;
            } else {
                // no unit or "dp": treat as dp
                return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size, res.getDisplayMetrics());
            }
        }

        /**
         * Shows the raw code buffer after a "code:" prefix, or the default object form once
         * clearPath has dropped the buffer.
         */
        @Override
        public String toString() {
            if (shapeCode != null) {
                return "code:" + shapeCode.toString();
            }
            return super.toString();
        }

        public float[] measureSize(Context context, int vw, int vh) {
            return null;
        }
    }
}
