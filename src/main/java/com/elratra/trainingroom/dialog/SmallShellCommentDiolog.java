/*
 * Shows a bottom-anchored comment composer with a text box, a three-column grid of picked images
 * plus an add tile, a close button and a publish button. The dialog keeps no image logic of its
 * own: every tap is forwarded to the callback, and the host pushes the updated path list back
 * through setImageData or resets everything with clearData. The grid list mixes String paths with
 * one Integer resource id for the add tile, and the adapter tells them apart by type. Views are
 * bound in onCreate, so clearData and setImageData work only after the dialog has been shown once.
 */
package com.elratra.trainingroom.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elratra.trainingroom.R;
import com.elratra.trainingroom.baseclass.adapter.base.CommonAdapter;
import com.elratra.trainingroom.baseclass.adapter.base.ViewHolder;
import com.elratra.trainingroom.utils.Utils;
import com.elratra.trainingroom.view.GridDecoration;
import com.elratra.trainingroom.widget.DeleteImageView;

import java.util.ArrayList;
import java.util.List;

public class SmallShellCommentDiolog extends Dialog {

    private Context                        context;
    /**
     * Applied to the window in show(); nothing else changes it, so the dialog always sits at the
     * bottom of the screen.
     */
    private int                            gravity  = Gravity.BOTTOM;
    private EditText                       dialogComment;
    private CommonAdapter                  commonAdapter;
    /**
     * Shared with the adapter by reference, so changing this list and then calling
     * notifyDataSetChanged redraws the grid. Entries are String image paths or the Integer
     * add-tile resource id.
     */
    private List<Object>                   datas    = new ArrayList<>();
    /**
     * May be null; every click handler checks it before calling.
     */
    private OnSmallShellCommentDiologCallback callback;

    /**
     * 外部接口
     */
    public interface OnSmallShellCommentDiologCallback {

        /**
         * 添加图片点击回调
         */
        void onAddCallback();

        /**
         * 移除图片点击回调
         */
        void onRemmoveCallback(int index);

        /**
         * 查看图片点击回调
         */
        void onLookOverCallback(int index);

        /**
         * 点击发布回调
         */
        void onPushCallback(String comment);

        /**
         * 点击关闭
         */
        void onColseCallback();
    }

    public SmallShellCommentDiolog(@NonNull Context context, OnSmallShellCommentDiologCallback callback) {
        super(context, R.style.style_dialog);
        this.context = context;
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_smallshell_comment);
        initView();
    }

    /**
     * 清空输入内容
     */
    public void clearData() {
        // The reset leaves exactly one item, the add tile, so the grid never shows as empty.
        datas.clear();
        datas.add(R.mipmap.add_image);
        dialogComment.setText("");
        commonAdapter.notifyDataSetChanged();
    }

    /**
     * 添加图片
     */
    public void setImageData(List<String> strings) {
        datas.clear();
        datas.addAll(strings);
        // The add tile is appended only while there are fewer than nine images. For example, 4
        // paths give 5 cells, and 9 paths give 9 cells with no add tile.
        if(datas.size() < 9) {
            datas.add(R.mipmap.add_image);
        }
        commonAdapter.notifyDataSetChanged();
    }


    private void initView() {
        ImageView close = (ImageView) findViewById(R.id.dilogColse);
        dialogComment = (EditText) findViewById(R.id.dialogComment);
        RecyclerView dialogRV = (RecyclerView) findViewById(R.id.dialogRV);
        TextView push = (TextView) findViewById(R.id.dilogPublish);

        // Seeds the add tile before the adapter is built, so the first bind has one cell.
        datas.add(R.mipmap.add_image);

        // 初始化RecyclerView
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
        gridLayoutManager.setSmoothScrollbarEnabled(true);
        gridLayoutManager.setAutoMeasureEnabled(true);
        dialogRV.setLayoutManager(gridLayoutManager);

        // 添加分隔条
        GridDecoration dividerGridItemDecoration = new GridDecoration(3, Utils.dip2px(context, 10), Utils.dip2px(context, 10));
        // The 10dp spacing is converted to pixels for the current density and uses the same three
        // columns as the layout manager.
        dialogRV.addItemDecoration(dividerGridItemDecoration);
        dialogRV.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // convert is left empty; onBindViewHolder is overridden instead, so each cell reads datas
        // directly and wires its own listeners.
        commonAdapter = new CommonAdapter(context, R.layout.item_dialog_smallshell_comment, datas) {
            @Override
            protected void convert(ViewHolder holder, Object o, int position) {

            }

            @Override
            public void onBindViewHolder(ViewHolder holder, final int position) {
                DeleteImageView deceleImage = holder.getView(R.id.deceleImage);

                // Passes either a path or the add-tile resource id; DeleteImageView decides how to
                // render each.
                deceleImage.setImageValue(context, datas.get(position));

                // 添加图片点击回调和查看图片回调
                deceleImage.setOnImageClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(callback != null) {
                            // A String cell is an existing image and opens the viewer, while the
                            // Integer add tile asks for a new image. For example, with [path,
                            // path, addTile], tapping position 2 calls onAddCallback.
                            if(datas.get(position) instanceof String) {
                                callback.onLookOverCallback(position);
                            } else {
                                callback.onAddCallback();
                            }
                        }
                    }
                });

                // 移除图片点击回调
                deceleImage.setDeleteListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(callback != null) {
                            // Only reports the index; the host must remove the image and call
                            // setImageData to refresh the grid.
                            callback.onRemmoveCallback(position);
                        }
                    }
                });
            }
        };

        dialogRV.setAdapter(commonAdapter);
        // 离开页面
        close.setOnClickListener(view -> {
            if(callback != null) {
                callback.onColseCallback();
            }
        });

        // 点击发布
        push.setOnClickListener(v -> {
            if(callback != null) {
                // Sends the current text as it is, possibly empty; the dialog stays open until the
                // host closes it.
                callback.onPushCallback(dialogComment.getText().toString());
            }
        });
    }

    @Override
    public void show() {
        // Attributes are changed after super.show(), so they apply to the window that now exists.
        super.show();
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = gravity;
        Point size = new Point();
        getWindow().getWindowManager().getDefaultDisplay().getSize(size);
        lp.width = size.x;
        // Height is 70% of the display height truncated to an int, so 1920 px gives 1344 px; width
        // spans the full display.
        lp.height = (int) (size.y * 0.7);
        window.setAttributes(lp);
        // Keeps the keyboard hidden when the dialog appears, even though it contains an EditText.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }
}
