/*
 * Robolectric tests of group buying against the commerce test backend. They cover the group zone
 * list and its pull-to-refresh, starting a group, and joining an open group. They also check that
 * a second attempt is refused, and the group-progress screen's share dialog. Orders are checked
 * through the last row appended to the orders table. Prices are stored as integers, so a price
 * shown as ¥149.00 is stored as 14900.
 */
package com.elratra.trainingroom.module.groupbuying;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elratra.trainingroom.CommerceTestBase;
import com.elratra.trainingroom.R;
import com.elratra.trainingroom.dialog.GroupBuyingDialog;
import com.elratra.trainingroom.dialog.GroupBuyingUserListDialog;
import com.elratra.trainingroom.module.course.activity.VideoCourseActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import standin.backend.CommerceEndpoints;

public class GroupBuyingJobsTest extends CommerceTestBase {

    /** Course 403's page, which shows its group activity and the open groups. */
    private VideoCourseActivity openGroupCourse() {
        // The permission is granted to the test application before the course screen opens, so the
        // screen runs with it available.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_NETWORK_STATE);
        return open(VideoCourseActivity.class, new Intent().putExtra("id_course", "403"));
    }

    private JsonObject lastOrder() {
        // Returns the most recently appended order row. It expects at least one order, because an
        // empty table makes the index -1.
        return backend.table("orders").get(backend.table("orders").size() - 1).getAsJsonObject();
    }

    @Test
    public void groupZoneListsGroupCoursesAndPullToRefreshReloads() {
        GroupBuyingListActivity zone = open(GroupBuyingListActivity.class);
        assertTrue(textOf(zone), textOf(zone).contains("外科手术实操课") && textOf(zone).contains("拼团价:¥149.00"));

        SwipeRefreshLayout refresh = zone.findViewById(R.id.group_buying_swiperefreshlayout);
        try {
            // SwipeRefreshLayout exposes no call that fires its listener, so the private field is
            // read through reflection. A reflection failure becomes a test failure, and the
            // listener is invoked as a swipe would invoke it.
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        settle();
        // Two calls to the group-course endpoint mean the first load plus the one refresh.
        assertEquals(2, backend.calls().stream().filter(c -> c.endsWith("index-group-course")).count());

        clickText(zone, "外科手术实操课");
        Intent course = nextScreen(zone);
        assertEquals(VideoCourseActivity.class.getName(), course.getComponent().getClassName());
        assertEquals("403", course.getStringExtra("id_course"));
    }

    @Test
    public void startingAGroupCreatesAnUnpaidLeaderOrderOnlyOnce() {
        loginAs(DOCTOR);
        VideoCourseActivity course = openGroupCourse();
        assertTrue(textOf(course), textOf(course).contains("发起拼团") && textOf(course).contains("单独购买"));
        click(course, R.id.tvInitiateGroupBuying);
        // Starting a group opens the group pay screen, and submitting there creates the leader's
        // order.
        GroupBuyingPayActivity pay = follow(course, GroupBuyingPayActivity.class);
        click(pay, R.id.buycourse_submitbtn);
        JsonObject order = lastOrder();
        // A new group order is unpaid (state 1) at 12900, and the groups table grows from one row
        // to two.
        assertEquals(1, order.get("order_state").getAsInt());
        assertEquals(12900, order.get("actual_payment").getAsInt());
        assertEquals(2, backend.table("groups").size());

        VideoCourseActivity again = openGroupCourse();
        click(again, R.id.tvInitiateGroupBuying);
        assertEquals("您正在参与拼团活动,不可再次参加", toast());
        // The second attempt is refused with a toast, and no order is appended: the last order is
        // still the one made above.
        assertEquals(order, lastOrder());
    }

    @Test
    public void joiningAnOpenGroupOrdersWithItsIdAndNotTwice() {
        loginAs(DOCTOR);
        VideoCourseActivity course = openGroupCourse();
        assertTrue(textOf(course), textOf(course).contains("李同学"));
        click(course, R.id.tv_course_group_buying_more);
        // The dialogs are picked by type from all shown dialogs. get() throws if that dialog never
        // appeared, which fails the test.
        Dialog groups = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof GroupBuyingUserListDialog).findFirst().get();
        clickText(groups.getWindow().getDecorView(), "去参团");
        Dialog join = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof GroupBuyingDialog).findFirst().get();
        assertTrue(textOf(join.getWindow().getDecorView()), textOf(join.getWindow().getDecorView()).contains("2个"));
        join.findViewById(R.id.dialog_group_buying_btn).performClick();
        GroupBuyingPayActivity pay = follow(course, GroupBuyingPayActivity.class);
        click(pay, R.id.buycourse_submitbtn);
        JsonObject order = lastOrder();
        // Joining stores the open group's id 401 on the order, at 14900.
        assertEquals(401, order.get("group_order_id").getAsInt());
        assertEquals(14900, order.get("actual_payment").getAsInt());

        // Submitting again from the same pay screen is refused with the same message.
        click(pay, R.id.buycourse_submitbtn);
        assertEquals("您正在参与拼团活动,不可再次参加", toast());

        CommerceEndpoints.markPaid(backend, order.get("order_id").getAsString());
        // markPaid updates the stored row in place, so the order object held since the submit now
        // reads state 6.
        assertEquals(6, order.get("order_state").getAsInt());
    }

    @Test
    public void groupProgressShowsMembersAndInvitesThroughShare() {
        loginAs(DOCTOR);
        // group_order_id is passed as an int and order_id as a string.
        Intent intent = new Intent().putExtra("group_order_id", 401).putExtra("order_id", "G401");
        GroupBuyingDetailsActivity details = open(GroupBuyingDetailsActivity.class, intent);
        String shown = textOf(details);
        assertTrue(shown, shown.contains("外科手术实操课") && shown.contains("还差2人"));
        click(details, R.id.group_buying_details_btn);
        Dialog share = ShadowDialog.getLatestDialog();
        // The invite button opens a share dialog, and the test only checks that it is showing.
        assertTrue(share.isShowing());
    }
}
