/*
 * Checks the vet calculator screens: a tapped tool in the list opens its detail screen, which
 * checks its inputs, names the first missing field by toast and shows the computed result.
 * openTool takes the detail intent from the list and opens it, so each test starts on one tool's
 * detail screen.
 */
package com.elratra.trainingroom.module.main.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.elratra.trainingroom.R;
import com.elratra.trainingroom.module.main.CatalogueTestBase;
import com.elratra.trainingroom.module.main.activity.tool.DoctorsUtilityActivity;
import com.elratra.trainingroom.module.main.activity.tool.DoctorsUtilityDetailActivty;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** jobs1 J29: vet calculators. */
public class VetToolsJobTest extends CatalogueTestBase {

    private DoctorsUtilityDetailActivty openTool(int position) {
        DoctorsUtilityActivity tools = open(DoctorsUtilityActivity.class);
        // Position picks the tool by list order: 0 is the first formula tool, 1 the one asking for
        // weight and expected PCV.
        click(row(tools.findViewById(R.id.group_buying_recyclerview), position));
        Intent next = nextScreen(tools);
        assertEquals(DoctorsUtilityDetailActivty.class.getName(), next.getComponent().getClassName());
        return open(DoctorsUtilityDetailActivty.class, next);
    }

    @Test
    public void bicarbonateToolComputesTheDose() {
        DoctorsUtilityDetailActivty tool = openTool(0);
        ((EditText) tool.findViewById(R.id.etDoctorsUtilityDetail1)).setText("10");
        ((EditText) tool.findViewById(R.id.etDoctorsUtilityDetail2)).setText("5");
        // With inputs 10 and 5: 15 - 10 = 5, times 5 is 25, times 0.4 is 10, times 1.66 is 16.60,
        // shown with two decimals.
        click(tool.findViewById(R.id.etDoctorsUtilityDetailSubmit));
        // (15 - 10) x 5 x 0.4 x 1.66
        assertTrue(textOf(tool.findViewById(R.id.tvCalculationResults)).contains("16.60"));
    }

    @Test
    public void emptyFieldsAreNamed() {
        DoctorsUtilityDetailActivty tool = openTool(1);
        EditText weight = tool.findViewById(R.id.etDoctorsUtilityDetail2);
        // onClick is called directly on the activity, which acts as its own click listener. Weight
        // is checked before expected PCV, and neither missing field sends a tools-query call.
        tool.onClick(tool.findViewById(R.id.etDoctorsUtilityDetailSubmit));
        assertEquals("请输入体重", ShadowToast.getTextOfLatestToast());
        weight.setText("10");
        tool.onClick(tool.findViewById(R.id.etDoctorsUtilityDetailSubmit));
        assertEquals("请输入预期PCV", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.calls().stream().noneMatch(c -> c.contains("tools-query")));
    }

    @Test
    public void toolOpenedWithoutItsDataSaysSo() {
        // With no extras the screen has no tool data and says so by toast.
        open(DoctorsUtilityDetailActivty.class);
        assertEquals("列表数据传入错误", ShadowToast.getTextOfLatestToast());
    }
}
