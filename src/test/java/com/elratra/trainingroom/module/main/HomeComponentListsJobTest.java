/*
 * Tests the list screens the home page opens for a component. Each screen is opened directly with
 * the extras the home page's menus would set, and componentsId selects the component's course
 * data. The tests read rows with row, click them, and check either the next screen's Intent or the
 * latest toast. The last test checks that the label picker saves the ticked labels to the backend
 * and finishes with a result code.
 */
package com.elratra.trainingroom.module.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.elratra.trainingroom.R;
import com.elratra.trainingroom.module.main.activity.CourseRecommendActivity;
import com.elratra.trainingroom.module.main.activity.HomeCourseLiveListActivity;
import com.elratra.trainingroom.module.main.activity.SelectClassActivity;
import com.elratra.trainingroom.module.main.activity.SelectClassListActivity;
import com.elratra.trainingroom.module.main.activity.SeriesCursesDetailsActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

/** jobs1 J14: course lists of a home component. */
public class HomeComponentListsJobTest extends CatalogueTestBase {

    @Test
    public void aRecommendedListOpensEachKindOfCourse() {
        // what the home page's menu 6 builds
        CourseRecommendActivity screen = open(CourseRecommendActivity.class,
                new Intent().putExtra("componentsId", 299).putExtra("headerName", "精选好课"));
        RecyclerView list = screen.findViewById(R.id.hotknow_list_recycleview);
        assertTrue(textOf(screen).contains("精选好课"));
        assertTrue(textOf(row(list, 0)).contains("犬猫内科诊疗精讲"));
        // One list mixes kinds of course, with an offline course at row 2.
        assertTrue(textOf(row(list, 2)).contains("北京犬猫超声实操班"));
        click(row(list, 1));
        Intent next = nextScreen(screen);
        // The series row at position 1 opens SeriesCursesDetailsActivity with id 231.
        assertEquals(SeriesCursesDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("231", next.getStringExtra("courseId"));
        click(row(list, 4));
        // Row 4 opens nothing and shows the same no-data hint that the live list shows.
        assertEquals(context().getString(R.string.live_video_no_data_hint), ShadowToast.getTextOfLatestToast());
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void aSystematicListShowsEachClassOnItsPage() {
        // what the home page's menu 5 builds
        SelectClassListActivity screen = open(SelectClassListActivity.class, new Intent().putExtra("componentsId", 299)
                .putExtra("classMenu", "[{\"name\":\"内科\"},{\"name\":\"超声\"}]"));
        assertTrue(textOf(screen).contains("内科\n超声"));
        RecyclerView list = screen.findViewById(R.id.tabhome_class_recycleview);
        assertTrue(textOf(row(list, 0)).contains("犬猫内科诊疗精讲"));
        // the row holds its course only, not other lists' empty slots
        assertTrue(row(list, 0).getHeight() < list.getHeight() / 2);
        // Scrolling to the end leaves a single row for the first class.
        assertEquals(1, rowsToTheEnd(list));
        click(row(list, 0));
        assertEquals("201", nextScreen(screen).getStringExtra("id_course"));
    }

    @Test
    public void liveListItemsAreNotAvailable() {
        HomeCourseLiveListActivity screen = open(HomeCourseLiveListActivity.class, new Intent().putExtra("componentsId", 298));
        RecyclerView list = screen.findViewById(R.id.search_online_recycleview);
        assertTrue(textOf(row(list, 0)).contains("周三直播：犬皮肤病"));
        click(row(list, 0));
        assertEquals(context().getString(R.string.live_video_no_data_hint), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void chooseCourseLabels() {
        loginAs("13800000001");
        // The label chosen before arrives as a string-list extra.
        Intent intent = new Intent().putStringArrayListExtra("classTagDatas", new ArrayList<>(Arrays.asList("外科")));
        SelectClassActivity screen = open(SelectClassActivity.class, intent);
        RecyclerView labels = screen.findViewById(R.id.selectclasss_recycle);
        // the label chosen before comes ticked; unticking it leaves nothing to save
        View surgery = row(labels, 1).findViewById(R.id.selectclass_item_titlename);
        // Row 1 holds that label, and its title view comes selected.
        assertTrue(surgery.isSelected());
        click(row(labels, 1));
        click(screen.findViewById(R.id.save_btn));
        // Saving with nothing ticked shows a toast and stores nothing.
        assertEquals("请选择后再保存", ShadowToast.getTextOfLatestToast());
        click(row(labels, 0));
        click(screen.findViewById(R.id.save_btn));
        // The user's lable field is stored as a JSON array holding only the newly ticked name,
        // compared here by its JSON text.
        assertEquals("[{\"name\":\"内科\"}]", backend.find("student_labels", "user_id", "1").get("lable").toString());
        // After saving, the screen sets result code 1023 for its caller and finishes.
        assertEquals(1023, org.robolectric.Shadows.shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
    }
}
