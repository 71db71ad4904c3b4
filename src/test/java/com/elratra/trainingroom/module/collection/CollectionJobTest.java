/*
 * Robolectric tests that act on an article detail screen and then read the collection and
 * browse-history screens one ViewPager tab at a time through tab(). Each test logs in first, so
 * the lists belong to the logged-in user. Every list screen a test opens is added to opened, and
 * the @After method walks those screens to take their bus-receiving fragments off the static bus
 * before the next test runs.
 */
package com.elratra.trainingroom.module.collection;

import static com.elratra.trainingroom.module.article.ArticleJobTest.detailIntent;
import static com.elratra.trainingroom.module.article.ArticleJobTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.viewpager.widget.ViewPager;

import com.elratra.trainingroom.AppTestBase;
import com.elratra.trainingroom.R;
import com.elratra.trainingroom.module.article.activity.ArticleNewDetailActivity;
import com.elratra.trainingroom.module.browsehistory.activity.BrowseHistoryActivity;
import com.elratra.trainingroom.module.collection.activity.CollectionActivity;

import com.project.busEvent.BusManagerUtils;
import com.project.busEvent.IBusReceiver;

import org.junit.After;
import org.junit.Test;

public class CollectionJobTest extends AppTestBase {

    /**
     * Holds the screens whose fragments need taking off the bus. Only screens added here are
     * cleaned up; the detail screens opened in these tests are never added.
     */
    private final java.util.List<androidx.fragment.app.FragmentActivity> opened = new java.util.ArrayList<>();

    /** The list fragments stay on the static bus (they never unregister): later tests must not hear them. */
    @After
    public void leaveTheBus() {
        for (androidx.fragment.app.FragmentActivity screen : opened) {
            // Only fragments attached directly to the activity's support fragment manager are
            // checked; child fragments nested inside them are not walked.
            for (androidx.fragment.app.Fragment f : screen.getSupportFragmentManager().getFragments()) {
                if (f instanceof IBusReceiver) {
                    BusManagerUtils.unregister((IBusReceiver) f);
                }
            }
        }
    }

    /**
     * Package-level helper that other tests can reuse. It switches the pager to the given page,
     * settles so that page can load and draw its list, then returns all visible text. Pages are
     * counted from 0 in pager order.
     */
    static String tab(android.app.Activity screen, int index) {
        ((ViewPager) screen.findViewById(R.id.viewPager)).setCurrentItem(index);
        settle();
        return shown(screen);
    }

    @Test
    public void myCollectionShowsWhatTheUserCollected() {
        loginAs("13800000001");
        ArticleNewDetailActivity detail = open(ArticleNewDetailActivity.class, detailIntent("502"));
        // Collecting article 502 and settling before the collection screen opens means the collect
        // request has been handled by the time the list is fetched.
        detail.findViewById(R.id.collect_icon).performClick();
        settle();

        CollectionActivity collection = open(CollectionActivity.class);
        opened.add(collection);
        String shown = tab(collection, 0);
        // Each tab is checked for an item that must be there and, where given, one that must not
        // be, so a tab showing another tab's items fails. The full shown text is the failure
        // message.
        assertTrue(shown, shown.contains("我的收藏") && shown.contains("犬猫影像学入门") && !shown.contains("小动物麻醉实操"));
        shown = tab(collection, 1);
        assertTrue(shown, shown.contains("猫泌尿系统疾病的处理") && !shown.contains("幼犬喂养指南"));
        shown = tab(collection, 2);
        assertTrue(shown, shown.contains("一例猫糖尿病的治疗"));
    }

    @Test
    public void browseHistoryListsVisitedArticlesCoursesAndEvents() {
        loginAs("13800000001");
        // Opening the detail screen is the only action taken here; it is what the visit count at
        // the end measures.
        open(ArticleNewDetailActivity.class, detailIntent("503"));

        BrowseHistoryActivity history = open(BrowseHistoryActivity.class);
        opened.add(history);
        assertTrue(tab(history, 0).contains("小动物麻醉实操"));
        assertTrue(tab(history, 1).contains("幼犬喂养指南"));
        assertTrue(tab(history, 2).contains("华东兽医线下实操营"));
        // Exactly one article_visits row for user "1" means opening article 503 recorded one
        // visit, not one per screen lifecycle step.
        assertEquals(1, backend.where("article_visits", "user_id", "1").size());
    }
}
