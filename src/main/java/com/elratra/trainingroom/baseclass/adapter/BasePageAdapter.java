/*
 * Base for grid adapters that show items in fixed pages of LINE_NUMBERS rows by COLUMN_NUMBERS
 * columns. Subclasses get their data through setEntityList, which refreshes the view. getCount
 * pads the list size up to whole pages through computeCount. After the GridView has been laid out,
 * setGridview records its size and spacing so that setPageLayoutParams can size each cell to fill
 * one page exactly.
 */
package com.elratra.trainingroom.baseclass.adapter;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;

import java.util.List;

public abstract class BasePageAdapter<T> extends BaseAdapter {
    protected Context context;
    protected List<T> entityList;
    protected int LINE_NUMBERS = 7;           //行数
    protected int COLUMN_NUMBERS = 3;           //列数

    private int gridviewHeight = 0;
    private int verticalSpacing = 0;
    private int gridviewWidth = 0;
    private int horizontalSpacing = 0;

    public BasePageAdapter(Context context) {
        this.context = context;
    }


    /**
     * 设置每页的行数和列数
     *
     * @param row   行数
     * @param colum 列数
     */
    public void setColumAndLine(int row, int colum) {
        // Both values feed the page size in computeCount and the cell sizes, so set them before
        // the list and the grid size are supplied.
        this.COLUMN_NUMBERS = colum;
        this.LINE_NUMBERS = row;
    }

    @Override
    public int getCount() {
        return entityList == null ? 0 : computeCount();
    }

    @Override
    public Object getItem(int position) {
        return entityList == null ? null : entityList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    /**
     * A GridView reports zero width and height before layout, so call this after layout; zeros
     * leave cells at their inflated size.
     */
    public void setGridview(GridView gridview) {
        gridviewHeight = gridview.getHeight();
        gridviewWidth = gridview.getWidth();
        verticalSpacing = gridview.getVerticalSpacing();
        horizontalSpacing = gridview.getHorizontalSpacing();
    }

    public void setEntityList(List<T> entityList) {
        this.entityList = entityList;
        notifyDataSetChanged();
    }

    /**
     * With 7 rows of 3 a page holds 21 items; a list of 25 gives 25 + (21 - 25 % 21) = 42, two
     * full pages, while a list of up to 21 is returned as is.
     */
    public int computeCount() {
        if (entityList.size() == 0) {
            return 0;
        } else {
            int size = entityList.size();
            int countMax = LINE_NUMBERS * COLUMN_NUMBERS;
            if (size <= countMax) {
                return size;
            } else {
                return size + (countMax - (size % countMax));
            }
        }
    }

    /**
     * Splits the height left after the row gaps evenly; for height 700, spacing 10 and 7 rows,
     * (700 - 60) / 7 = 91 after integer division, and -1 while no height is known.
     */
    private int computeItemHeight() {
        if (gridviewHeight == 0) {
            return -1;
        } else {
            return (gridviewHeight - verticalSpacing * (LINE_NUMBERS - 1)) / LINE_NUMBERS;
        }
    }

    private int computeItemWidth() {
        if (gridviewWidth == 0) {
            return -1;
        } else {
            return (gridviewWidth - horizontalSpacing * (COLUMN_NUMBERS - 1)) / COLUMN_NUMBERS;
        }
    }

    protected void setPageLayoutParams(View convertView) {
        int height = computeItemHeight();
        int width = computeItemWidth();
        if (height != -1 && width != -1) {
            convertView.setLayoutParams(new AbsListView.LayoutParams(width, height));
        }

    }
}
