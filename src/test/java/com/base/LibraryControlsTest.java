/*
 * Tests the behaviour that callers of the shared controls depend on. Each test builds the control
 * on the application context from AppTestBase and checks its visible result: the counter text,
 * clamped progress values, list visibility and the footer state.
 */
package com.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.base.dropdownlist.ILoadingLayout;
import com.base.dropdownlist.PullToRefreshListView;
import com.elratra.trainingroom.AppTestBase;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The rules of the library controls (com.base) that their callers rest on. */
public class LibraryControlsTest extends AppTestBase {

    @Test
    public void editTextKeepsItsLimitCountsWordsAndReportsTheImeAction() {
        BaseEditText edit = new BaseEditText(context());
        TextView counter = new TextView(context());
        edit.setWordCountComponent(counter);
        // With a limit of 5, the counter starts at 0/5. A 7-character text is then cut to its
        // first five characters, and the counter reads 5/5.
        edit.setEditTextMaxLength(5);
        assertEquals("0/5", counter.getText().toString());

        edit.setText("犬猫影像学入门");
        assertEquals("犬猫影像学", edit.getText().toString());
        assertEquals("5/5", counter.getText().toString());

        List<BaseEditText> done = new ArrayList<>();
        edit.setOnKeyCallBack(done::add);
        edit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // Only the action matching the configured imeOptions reaches the callback, so one of the
        // two calls is counted.
        edit.onEditorAction(edit, EditorInfo.IME_ACTION_SEARCH, null);
        edit.onEditorAction(edit, EditorInfo.IME_ACTION_DONE, null);
        assertEquals(1, done.size());
    }

    @Test
    public void progressBarKeepsProgressWithinZeroAndMax() {
        CustomProgressBar bar = new CustomProgressBar(context());
        bar.setMax(80);
        // Progress is held within 0 to max. Lowering max below the current progress, here 60 to a
        // max of 50, pulls the progress down with it.
        bar.setProgress(120);
        assertEquals(80, bar.getProgress(), 0);
        bar.setProgress(-3);
        assertEquals(0, bar.getProgress(), 0);
        bar.setIntervaProgress(200);
        assertEquals(80, bar.getIntervaProgress(), 0);
        bar.setProgress(60);
        bar.setMax(50);
        assertEquals(50, bar.getProgress(), 0);
    }

    @Test
    public void pullToRefreshListShowsNoDataUntilRowsArriveAndStopsAtTheLastPage() {
        PullToRefreshListView list = new PullToRefreshListView(context());
        list.setNoDataText("暂无数据");
        List<String> rows = new ArrayList<>();
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context(), android.R.layout.simple_list_item_1, rows);
        list.setAdapter(adapter);
        // While the adapter is empty, the inner list is hidden and the no-data text is shown
        // instead.
        list.setCurrentPageAndTotalPages(1, 1);
        ListView inner = list.getRefreshableView();
        assertEquals(View.GONE, inner.getVisibility());
        assertTrue(textOf(list).contains("暂无数据"));

        rows.addAll(Arrays.asList("第一行", "第二行"));
        adapter.notifyDataSetChanged();
        list.setCurrentPageAndTotalPages(1, 2);
        assertEquals(View.VISIBLE, inner.getVisibility());
        list.setScrollLoadEnabled(true);
        // The footer reaches NO_MORE_DATA only once the current page equals the total: page 1 of 2
        // leaves more to load, page 2 of 2 does not.
        list.setCurrentPageAndTotalPages(1, 2);
        assertFalse(list.getFooterLoadingLayout().getState() == ILoadingLayout.State.NO_MORE_DATA);
        list.setCurrentPageAndTotalPages(2, 2);
        assertEquals(ILoadingLayout.State.NO_MORE_DATA, list.getFooterLoadingLayout().getState());
    }
}
