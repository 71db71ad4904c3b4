/*
 * Shows a course teacher's name, portrait and introduction. A caller must pass the teacher to
 * setDatas before the view is first created, because the entity is read only when the layout is
 * inflated. The inflated root view is cached, so later onCreateView calls return the same views
 * without reading the entity again.
 */
package com.elratra.trainingroom.module.course.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.elratra.trainingroom.R;
import com.elratra.trainingroom.module.course.entity.TeacherEntity;
import com.elratra.trainingroom.utils.glide.GlideUtils;

/**
 * 功能： 视频作者fragment<p>
 */

public class AuthorFragment extends Fragment {
    /**
     * Holds the inflated layout across onCreateView calls; while it is non-null, inflation and
     * data binding are skipped.
     */
    private View mRootView;
    private Context mContext;
    private TextView tvTeacher;
    private TextView TtvDoctorDesc;
    private ImageView teacherImg;
    /**
     * Set only through setDatas; it may be null, in which case every field is shown empty.
     */
    private TeacherEntity teacherEntity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation and binding happen only on the first call, so a teacher set after this point
        // is not shown.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.in_video_author_layout, container, false);
            mContext = getContext();
            initView();
        }
        return mRootView;
    }

    /**
     * The views must be looked up before initDatas runs, because initDatas writes straight into
     * them.
     */
    private void initView() {
        tvTeacher = (TextView) mRootView.findViewById(R.id.tv_teacher);
        TtvDoctorDesc = (TextView) mRootView.findViewById(R.id.tv_doctor_desc);
        teacherImg = (ImageView) mRootView.findViewById(R.id.iv_teacher);
        initDatas();
    }

    /**
     * Each field falls back to an empty string when the entity is null or the value is empty. For
     * example, a teacher with a name but no portrait shows the name and passes "" as the image
     * URL.
     */
    private void initDatas() {
        tvTeacher.setText(teacherEntity != null&&!TextUtils.isEmpty(teacherEntity.getName())?teacherEntity.getName():"");
        // The drawable is given to GlideUtils along with the portrait URL, which is "" when no
        // portrait is set.
        GlideUtils.setHttpImg(mContext, teacherEntity != null && !TextUtils.isEmpty(teacherEntity.getPortrait()) ? teacherEntity.getPortrait() : "", teacherImg, R.drawable.ic_doctor_header, 1);
        TtvDoctorDesc.setText(teacherEntity != null&&!TextUtils.isEmpty(teacherEntity.getIntroduction())?teacherEntity.getIntroduction() : "");
    }

    /**
     * Only stores the entity and does not touch the views, so it must be called before the
     * fragment's view is created.
     */
    public void setDatas(TeacherEntity entity) {
        this.teacherEntity = entity;

    }
}
