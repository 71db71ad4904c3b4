package com.elratra.trainingroom.module.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.elratra.trainingroom.R;
import com.elratra.trainingroom.module.main.CatalogueTestBase;
import com.elratra.trainingroom.module.search.activity.SearchActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** jobs1 J15: search courses by keyword. */
public class SearchJobTest extends CatalogueTestBase {

    @Test
    public void keywordFindsMatchingCourses() {
        SearchActivity screen = open(SearchActivity.class);
        ((EditText) screen.findViewById(R.id.search_top_searchtv)).setText("内科");
        click(screen.findViewById(R.id.search_top_search));

        RecyclerView list = screen.findViewById(R.id.search_online_recycleview);
        String shown = textOf(row(list, 0)) + textOf(row(list, 1));
        assertTrue(shown, shown.contains("犬猫内科诊疗精讲") && shown.contains("猫咪内科常见病"));
        assertEquals(2 + 1, list.getAdapter().getItemCount());
        assertFalse(textOf(screen).contains("腹部超声诊断实战"));
    }

    @Test
    public void emptyKeywordIsRefused() {
        SearchActivity screen = open(SearchActivity.class);
        ((EditText) screen.findViewById(R.id.search_top_searchtv)).setText("  ");
        click(screen.findViewById(R.id.search_top_search));
        assertEquals("搜索关键字不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(backend.calls().toString().contains("online-course-list"));
    }
}
