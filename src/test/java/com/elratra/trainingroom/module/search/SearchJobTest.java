/*
 * Tests of the search screen: a keyword is typed, the search button is clicked, and each result
 * list is checked against the backend's tables. Expected counts come from counting the matching
 * rows in those tables, so they follow the seed data. Each list holds one adapter item more than
 * its matching rows. Blank and special keywords are checked to send no course-list request.
 */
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
        // Rows 0 and 1 are read together, so the two matching names may appear in either order.
        String shown = textOf(row(list, 0)) + textOf(row(list, 1));
        assertTrue(shown, shown.contains("犬猫内科诊疗精讲") && shown.contains("猫咪内科常见病"));
        // Counts courses whose name contains the keyword; with two such courses the adapter must
        // report 3 items.
        int matching = 0;
        for (com.google.gson.JsonElement course : backend.table("courses")) {
            matching += course.getAsJsonObject().get("name").getAsString().contains("内科") ? 1 : 0;
        }
        assertEquals(matching + 1, list.getAdapter().getItemCount());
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

    @Test
    public void theAnnualReportKeywordOpensTheReport() {
        SearchActivity screen = open(SearchActivity.class);
        ((EditText) screen.findViewById(R.id.search_top_searchtv)).setText("年度报告");
        click(screen.findViewById(R.id.search_top_search));
        assertTrue(nextScreen(screen).getStringExtra("webUrl").endsWith("annualReport/index?source=1"));
        assertFalse(backend.calls().toString().contains("online-course-list"));
    }

    /** How many rows of the backend's table hold the keyword in one of the fields. */
    private int storeMatches(String table, String keyword, String... fields) {
        int n = 0;
        for (com.google.gson.JsonElement e : backend.table(table)) {
            for (String field : fields) {
                com.google.gson.JsonElement v = e.getAsJsonObject().get(field);
                if (v != null && !v.isJsonNull() && v.getAsString().contains(keyword)) {
                    n++;
                    break;
                }
            }
        }
        return n;
    }

    /** The page of the search pager at this position (only the shown tab loads). */
    private static android.view.View tab(SearchActivity screen, int tabLayout, int position) {
        click(screen.findViewById(tabLayout));
        androidx.viewpager.widget.ViewPager pager = screen.findViewById(R.id.search_viewpager);
        return ((androidx.fragment.app.Fragment) pager.getAdapter().instantiateItem(pager, position)).getView();
    }

    @Test
    public void offlineCoursesArticlesAndCasesFindTheKeywordToo() {
        loginAs("13800000001");
        SearchActivity screen = open(SearchActivity.class);
        ((EditText) screen.findViewById(R.id.search_top_searchtv)).setText("犬");
        click(screen.findViewById(R.id.search_top_search));

        // Offline results must include the matching course and leave out the unmatched one;
        // tapping the first row passes its id as "id_course".
        RecyclerView offline = tab(screen, R.id.search_offlinecouselayout, 1).findViewById(R.id.search_offline_recycleview);
        assertTrue(textOf(row(offline, 0)).contains("北京犬猫超声实操班"));
        assertFalse(textOf(offline).contains("上海猫科内科研讨会"));
        click(row(offline, 0));
        assertEquals("261", nextScreen(screen).getStringExtra("id_course"));
        RecyclerView articles = tab(screen, R.id.search_article_couselayout, 2).findViewById(R.id.search_article_recycleview);
        assertTrue(textOf(row(articles, 0)).contains("犬呕吐的鉴别诊断要点"));
        assertEquals(storeMatches("articles", "犬", "title") + 1, articles.getAdapter().getItemCount());
        click(row(articles, 0));
        assertTrue(nextScreen(screen).getComponent().getClassName().endsWith("ArticleNewDetailActivity"));
        RecyclerView cases = tab(screen, R.id.search_community_layout, 3).findViewById(R.id.search_online_recycleview);
        assertTrue(textOf(row(cases, 0)).contains("犬"));
        // Cases are matched on title or summary, and only an upper bound of the matches plus one
        // is checked.
        assertTrue(cases.getAdapter().getItemCount() <= storeMatches("cards", "犬", "title", "summary") + 1);
        click(row(cases, 0));
        assertTrue(nextScreen(screen).getIntExtra("communityId", 0) > 0);
    }
}
