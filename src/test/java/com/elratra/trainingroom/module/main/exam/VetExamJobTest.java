/*
 * Exercises the vet exam-prep screens: the exam screen's learn pager with practice subjects and
 * real papers, its course and news tabs, and the learn screen's wrong-question and collected
 * pages. Each test opens a screen, taps list rows through the base class helpers, and checks the
 * web URL handed to the next screen and the backend rows the taps write. Pages are taken from the
 * pager by child index, so the checks rely on the pager holding its pages in tab order.
 */
package com.elratra.trainingroom.module.main.exam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.elratra.trainingroom.R;
import com.elratra.trainingroom.module.main.CatalogueTestBase;
import com.elratra.trainingroom.module.main.activity.exam.ExamCousultFragment;
import com.elratra.trainingroom.module.main.activity.exam.ExamLearnActivity;
import com.elratra.trainingroom.module.main.activity.exam.PractisingVeterinarianExamActivity;
import com.elratra.trainingroom.module.main.activity.exam.RealTestPaperActivity;

import org.junit.Test;

/** jobs1 J28: exam prep: practice subjects, real papers, wrong book, collections and exam courses. */
public class VetExamJobTest extends CatalogueTestBase {

    @Test
    public void practiseASubjectAndSitARealPaper() {
        loginAs("13800000001");
        // what the home menu 14 builds
        PractisingVeterinarianExamActivity screen = open(PractisingVeterinarianExamActivity.class,
                new Intent().putExtra("title", "执兽考试题库").putExtra("tid", "290"));
        String shown = textOf(screen);
        // Each subject title carries its question count in brackets.
        assertTrue(shown, shown.contains("兽医基础科目(2)") && shown.contains("动物解剖学(12)") && shown.contains("兽医内科学(5)"));

        ViewPager pager = screen.findViewById(R.id.tabhome_autofitviewpage);
        RecyclerView practise = pager.getChildAt(0).findViewById(R.id.mRecyclerView);
        // Tapping the first practice row expands it. Its child subject list exists only
        // afterwards, so it is looked up after the click.
        click(row(practise, 0));
        RecyclerView subjects = row(practise, 0).findViewById(R.id.childRecyclerView);
        click(row(subjects, 0).findViewById(R.id.exam_practise_btn));
        // type=1 is plain practice. The same tap records an exam_starts row for subject 211 under
        // user 1.
        assertTrue(nextScreen(screen).getStringExtra("webUrl").endsWith("practiceExams?paperName=动物解剖学&subject_id=211&type=1&identity=2"));
        assertEquals("211", backend.find("exam_starts", "user_id", "1").get("subject_id").getAsString());

        RecyclerView papers = pager.getChildAt(1).findViewById(R.id.mRecyclerView);
        click(row(papers, 0));
        Intent next = nextScreen(screen);
        assertEquals(231, next.getIntExtra("category_id", 0));
        // The paper's category id 231 travels in the intent, and the test opens the paper screen
        // with that intent.
        RealTestPaperActivity paper = open(RealTestPaperActivity.class, next);
        RecyclerView parts = paper.findViewById(R.id.mRecyclerView);
        assertTrue(textOf(row(parts, 0)).contains("练习人数：35"));
        click(row(parts, 0));
        assertTrue(nextScreen(paper).getStringExtra("webUrl").contains("paper_id=231&category_id=241&identity=2"));
        // The settle lets the practice count update land: the paper's first category goes from the
        // 35 shown to 36.
        settle();
        assertEquals(36, backend.table("exam_papers").get(0).getAsJsonObject().getAsJsonArray("categories")
                .get(0).getAsJsonObject().get("practise_num").getAsInt());
    }

    @Test
    public void theCourseAndNewsTabsListTheExamComponents() {
        PractisingVeterinarianExamActivity screen = open(PractisingVeterinarianExamActivity.class,
                new Intent().putExtra("tid", "290"));
        click(screen.findViewById(R.id.exam_course));
        // the assembly's course component names category 201, class 211
        String courses = textOf(pastHeader(screen.findViewById(R.id.course_recycleview)));
        assertTrue(courses, courses.contains("犬猫内科诊疗精讲") && !courses.contains("腹部超声诊断实战"));
        click(screen.findViewById(R.id.exam_cousult));
        // The news page is found among all the manager's fragments by type and visibility.
        View news = screen.getSupportFragmentManager().getFragments().stream().filter(f -> f.isVisible()
                && f instanceof ExamCousultFragment).findFirst().get().getView();
        assertTrue(textOf(pastHeader(news.findViewById(R.id.course_recycleview))).contains("犬呕吐的鉴别诊断要点"));
    }

    /** Scrolls the list past its banner header to its first row, as a user does. */
    private static RecyclerView pastHeader(RecyclerView list) {
        // Position 0 is the banner header, so scrolling to 1 makes the list bind its first real
        // row.
        list.scrollToPosition(1);
        settle();
        return list;
    }

    @Test
    public void theWrongBookAndCollectionsReopenTheirQuestions() {
        loginAs("13800000001");
        // ExamLearnActivity has no caller; it holds the same four pages as the exam screen's learn tab
        ExamLearnActivity screen = open(ExamLearnActivity.class);
        ViewPager pager = screen.findViewById(R.id.tabhome_autofitviewpage);
        // Page 2 is the wrong-question book, and its practice link uses type=2. Page 3, the
        // collections, uses type=3.
        RecyclerView wrong = pager.getChildAt(2).findViewById(R.id.mRecyclerView);
        assertTrue(textOf(row(wrong, 0)).contains("动物解剖学(12)\n复习"));
        click(row(wrong, 0).findViewById(R.id.exam_practise_btn));
        assertTrue(nextScreen(screen).getStringExtra("webUrl").endsWith("practiceExams?paperName=动物解剖学&subject_id=211&type=2&identity=2"));
        RecyclerView collected = pager.getChildAt(3).findViewById(R.id.mRecyclerView);
        click(row(collected, 0).findViewById(R.id.exam_practise_btn));
        assertTrue(nextScreen(screen).getStringExtra("webUrl").endsWith("practiceExams?paperName=兽医内科学&subject_id=221&type=3&identity=2"));
    }
}
