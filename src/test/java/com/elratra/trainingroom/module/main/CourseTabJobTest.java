package com.elratra.trainingroom.module.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.elratra.trainingroom.R;
import com.elratra.trainingroom.module.xiaoke.SmallShellVideoCourseActivity;
import com.elratra.trainingroom.module.main.activity.ClassifyIndexActivity;
import com.elratra.trainingroom.module.main.activity.SeriesCursesDetailsActivity;
import com.elratra.trainingroom.module.main.activity.TRHomeActivity;
import com.elratra.trainingroom.module.activities.activity.ActivitiesListActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;

/** jobs1 J13: the course tab and the category index. */
public class CourseTabJobTest extends CatalogueTestBase {

    /** The page the category index shows now. */
    private static View currentPage(ClassifyIndexActivity screen) {
        ViewPager pager = screen.findViewById(R.id.viewPager);
        return ((Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem())).getView();
    }

    @Test
    public void theCourseTabListsOnlineOfflineAndSeriesCourses() {
        loginAs("13800000001");
        TRHomeActivity home = open(TRHomeActivity.class);
        ((TabLayout) home.findViewById(R.id.bottom_tab_layout)).getTabAt(1).select();
        settle();
        View tab = home.getSupportFragmentManager().findFragmentByTag("tab1").getView();
        assertTrue(textOf(tab).contains("线上课\n线下课程\n系列课程"));

        // the first category chip (临床医学) is chosen: its courses, and the category button opens its index
        RecyclerView online = tab.findViewById(R.id.online_courselist_recycleview);
        assertTrue(textOf(row(online, 0)).contains("犬猫内科诊疗精讲"));
        assertEquals(3 + 1, online.getAdapter().getItemCount());
        click(tab.findViewById(R.id.tabhome_select_class_btn));
        Intent classify = nextScreen(home);
        assertEquals(ClassifyIndexActivity.class.getName(), classify.getComponent().getClassName());
        assertEquals("201", classify.getStringExtra("categorId"));

        ViewPager pager = tab.findViewById(R.id.tabhome_autofitviewpage);
        pager.setCurrentItem(1);
        settle();
        click(row(tab.findViewById(R.id.search_offline_recycleview), 0));
        Intent offline = nextScreen(home);
        assertEquals(ActivitiesListActivity.class.getName(), offline.getComponent().getClassName());
        assertEquals("261", offline.getStringExtra("id_course"));

        pager.setCurrentItem(2);
        settle();
        RecyclerView series = pager.getChildAt(2).findViewById(R.id.search_online_recycleview);
        assertTrue(textOf(row(series, 0)).contains("小动物内科系列课"));
        click(row(series, 0));
        assertEquals("231", nextScreen(home).getStringExtra("courseId"));
    }

    @Test
    public void theCategoryIndexFiltersAndSorts() {
        // as the course tab's category button opens it
        ClassifyIndexActivity screen = open(ClassifyIndexActivity.class,
                new Intent().putExtra("is_free", true).putExtra("categorId", "201"));
        View page = currentPage(screen);
        RecyclerView right = page.findViewById(R.id.tab_classify_right_recyclerview);
        assertTrue(textOf(row(right, 0)).contains("犬猫外科手术入门"));
        assertEquals(1, right.getAdapter().getItemCount());
        // newest first, all prices
        click(page.findViewById(R.id.tab_filter_new));
        assertTrue(textOf(row(right, 0)).contains("猫咪内科常见病"));
        assertEquals(3, right.getAdapter().getItemCount());
        click(row(right, 0));
        Intent next = nextScreen(screen);
        assertEquals(SmallShellVideoCourseActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("204", next.getStringExtra("id_course"));
    }

    @Test
    public void aSubCategoryFromTheHomePageOpensOnItsTab() {
        ClassifyIndexActivity screen = open(ClassifyIndexActivity.class, new Intent().putExtra("id", 212));
        View page = currentPage(screen);
        RecyclerView right = page.findViewById(R.id.tab_classify_right_recyclerview);
        assertTrue(textOf(screen).contains("临床医学\n影像诊断"));
        assertTrue(textOf(row(right, 0)).contains("犬猫外科手术入门"));
        assertEquals(1, right.getAdapter().getItemCount());
    }
}
