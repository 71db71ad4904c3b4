/*
 * Robolectric test that drives the online-course list screen against the test backend. It checks
 * the default ordering and filters through the two-column category popup. It then resets the
 * filter to the top-level entry and taps a row to check that the video-course screen is launched
 * with that course's id. The popup's child list is looked up once and reused after the popup
 * reopens, so the test checks that this same view is cleared.
 */
package com.elratra.trainingroom.module.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.elratra.trainingroom.R;
import com.elratra.trainingroom.module.course.activity.OnlineCourseListActivity;
import com.elratra.trainingroom.module.course.activity.VideoCourseActivity;
import com.elratra.trainingroom.module.main.CatalogueTestBase;

import org.junit.Test;

/** jobs2 J1: the online-course catalogue, filtered by category and sorted. */
public class OnlineCourseCatalogueJobTest extends CatalogueTestBase {

    @Test
    public void browseFilterByCategoryAndOpenACourse() {
        OnlineCourseListActivity screen = open(OnlineCourseListActivity.class);
        RecyclerView list = screen.findViewById(R.id.online_courselist_recycleview);
        // "最多学习" first: the most visited course leads
        assertTrue(textOf(row(list, 0)).contains("腹部超声诊断实战"));
        // The adapter always holds one item more than the courses table has rows, so an unfiltered
        // list of N courses reports N + 1.
        assertEquals(backend.table("courses").size() + 1, list.getAdapter().getItemCount());

        click(screen.findViewById(R.id.online_courselist_choice_class));
        PopupWindow popup = latestPopup();
        RecyclerView parents = popup.getContentView().findViewById(R.id.online_course_parentclass_recycleview);
        // Parent row 2 is the category whose first child is the ultrasound category checked next;
        // picking a parent fills the child column, so the child list is looked up only after this
        // click.
        click(row(parents, 2));
        RecyclerView children = popup.getContentView().findViewById(R.id.online_course_childclass_recycleview);
        assertTrue(textOf(row(children, 0)).contains("超声"));
        click(row(children, 0));
        assertTrue(textOf(row(list, 0)).contains("腹部超声诊断实战"));
        // After filtering, only one course matches, and the same extra item is still counted: 1 +
        // 1.
        assertEquals(1 + 1, list.getAdapter().getItemCount());
        assertFalse(textOf(screen).contains("犬猫内科诊疗精讲"));

        // back to 全部, which has no second level: reopened, the child column holds no stale rows
        click(screen.findViewById(R.id.online_courselist_choice_class));
        // Row 0 is the top-level entry with no second level. Choosing it both clears the filter
        // and closes the popup, so the next click reopens it.
        click(row(parents, 0));
        click(screen.findViewById(R.id.online_courselist_choice_class));
        // The child column fetched before the reset is asserted empty, so rows left over from the
        // earlier category would fail here.
        assertEquals(0, children.getChildCount());
        // This click closes the popup again, so the next tap reaches the course list and not the
        // popup.
        click(screen.findViewById(R.id.online_courselist_choice_class));

        // With the filter cleared, row 0 is the most visited course, and its id is expected as the
        // launch extra.
        click(row(list, 0));
        Intent next = nextScreen(screen);
        assertEquals(VideoCourseActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("203", next.getStringExtra("id_course"));
    }
}
