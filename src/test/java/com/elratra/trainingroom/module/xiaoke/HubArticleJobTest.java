/*
 * Tests the hub article screens: each test logs in, opens a list activity with intent extras built
 * by component(), checks the visible text, then clicks a row and checks which screen and article
 * id come next. Together they check that only the chosen category's articles show, that a reply
 * for a category already left does not leak into the current list, and that the hub detail screen
 * records a view.
 */
package com.elratra.trainingroom.module.xiaoke;

import static com.elratra.trainingroom.module.article.ArticleJobTest.clickRow;
import static com.elratra.trainingroom.module.article.ArticleJobTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.elratra.trainingroom.AppTestBase;
import com.elratra.trainingroom.R;
import com.elratra.trainingroom.module.article.activity.ArticleNewDetailActivity;
import com.elratra.trainingroom.module.cooperate.model.CooperateChilModel;
import com.elratra.trainingroom.module.cooperate.model.CooperateModel;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;

public class HubArticleJobTest extends AppTestBase {

    /** The extras SmallShellHomeActivity puts on a component's screen (its first child selected). */
    static Intent component(String name, CooperateChilModel... children) {
        // The children become the model's categories, and the one flagged true is the one
        // selected.
        CooperateModel model = new CooperateModel();
        model.setName(name);
        // Arrays.asList gives a fixed-size list, so it is copied into an ArrayList before being
        // stored on the model.
        model.setChildren(new ArrayList<>(Arrays.asList(children)));
        return new Intent().putExtra("tid", "501").putExtra("cooperateModel", model);
    }

    @Test
    public void hubLiteratureListOpensArticleDetail() {
        loginAs("13800000001");
        SmallShellInternalLiteratureActivity list = open(SmallShellInternalLiteratureActivity.class, component("文献内刊",
                new CooperateChilModel("0", "502", "养宠知识", true), new CooperateChilModel("0", "501", "临床技术", false)));
        String shown = shown(list);
        // The screen text is passed as the assertion message, so a failure prints what was
        // actually shown.
        assertTrue(shown, shown.contains("幼犬喂养指南") && !shown.contains("猫泌尿系统疾病的处理"));

        clickRow(list.findViewById(R.id.examination_list_recycler), 0);
        Intent next = nextScreen(list);
        // Rows in the literature list open the shared article detail screen rather than the hub
        // one.
        assertEquals(ArticleNewDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("503", next.getStringExtra("id_article"));
    }

    @Test
    public void aLateReplyOfTheCategoryLeftDoesNotMixIntoTheOneChosen() throws InterruptedException {
        loginAs("13800000001");
        SmallShellArticleListActivity list = open(SmallShellArticleListActivity.class, component("资讯",
                new CooperateChilModel("0", "511", "病例", true), new CooperateChilModel("0", "512", "养宠", false)));
        RecyclerView tabs = list.findViewById(R.id.tabflowlayout);
        // 养宠 tapped, and 病例 again before 养宠's list arrived
        tapAndLetTheReplyWait(tabs, 1);
        tapAndLetTheReplyWait(tabs, 0);
        // Lets the delayed replies finish before the screen text is read.
        settle();
        String shown = shown(list);
        // After returning to 病例, its article must show and the 养宠 article from the earlier reply
        // must not.
        assertTrue(shown, shown.contains("犬细小病毒的早期诊断") && !shown.contains("幼犬喂养指南"));
    }

    @Test
    public void hubArticleListOpensTheHubDetailWhichCountsTheView() {
        loginAs("13800000001");
        SmallShellArticleListActivity list = open(SmallShellArticleListActivity.class, component("资讯",
                new CooperateChilModel("0", "511", "病例", true)));
        String shown = shown(list);
        assertTrue(shown, shown.contains("犬细小病毒的早期诊断") && !shown.contains("幼犬喂养指南"));

        // The row at index 1 is the one for article 502, whose visit count is checked below.
        clickRow(list.findViewById(R.id.examination_list_recycler), 1);
        Intent next = nextScreen(list);
        assertEquals(SmallShellArticleDetailActivity.class.getName(), next.getComponent().getClassName());
        open(SmallShellArticleDetailActivity.class, next);
        // Opening the detail screen with that intent should leave article 502's stored visit_num
        // at 31.
        assertEquals(31, backend.find("articles", "id", "502").get("visit_num").getAsInt());
    }
}
