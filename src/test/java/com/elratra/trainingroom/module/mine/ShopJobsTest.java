/*
 * Tests of the points shop as a user works it: browsing goods, redeeming with an address, and the
 * refusals for points, stock and exchange limit. They also cover adding, editing and deleting
 * addresses. Screens are opened directly with the intents the app would send. Where one screen
 * returns a result to another, the test carries the result back itself with receiveResult. Each
 * check reads a toast, the backend's tables or the user's points.
 */
package com.elratra.trainingroom.module.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.elratra.trainingroom.CommerceTestBase;
import com.elratra.trainingroom.R;
import com.elratra.trainingroom.module.mine.info.AddressEditActivity;
import com.elratra.trainingroom.module.mine.info.AddressManageActivity;
import com.elratra.trainingroom.module.mine.info.ExchangeRecordActivity;
import com.elratra.trainingroom.module.mine.info.IntegralShopActivity;
import com.elratra.trainingroom.module.mine.info.IntegralShopDetailsActivity;
import com.elratra.trainingroom.module.mine.info.SuccessfullyRedeemedActivity;
import com.google.gson.JsonObject;

import org.junit.Test;

public class ShopJobsTest extends CommerceTestBase {

    /**
     * Opens the detail screen for one goods id, passed as the int extra "shopId".
     */
    private IntegralShopDetailsActivity goods(int id) {
        return open(IntegralShopDetailsActivity.class, new Intent().putExtra("shopId", id));
    }

    /** Types a quantity into the amount picker, as the user does. */
    private static void amount(Activity screen, String n) {
        ViewGroup picker = screen.findViewById(R.id.drug_buynum);
        ((EditText) picker.getChildAt(1)).setText(n);
        settle();
    }

    @Test
    public void redeemingPhysicalGoodsNeedsAnAddressAndDeductsPoints() {
        loginAs(DOCTOR);
        IntegralShopActivity shop = open(IntegralShopActivity.class);
        // The failure message carries the whole screen text, so a mismatch shows what was
        // displayed.
        assertTrue(textOf(shop), textOf(shop).contains("兽医听诊器") && textOf(shop).contains("50积分"));
        clickText(shop, "兽医听诊器");
        IntegralShopDetailsActivity detail = follow(shop, IntegralShopDetailsActivity.class);
        assertTrue(textOf(detail), textOf(detail).contains("目前拥有积分120积分") && textOf(detail).contains("实物商品"));

        // Submitting with a quantity but no address is refused.
        amount(detail, "2");
        click(detail, R.id.shopDetailSubmit);
        assertEquals("请选择收货地址!", toast());

        // Choosing the address opens the address list for a result. The test opens that screen
        // with the same intent, taps an address, and hands the result code and intent back to the
        // detail screen, because Robolectric does not pass results between activities.
        click(detail, R.id.shopDetailUserName);
        Intent pick = nextScreen(detail);
        AddressManageActivity addresses = open(AddressManageActivity.class, pick);
        clickText(addresses, "中关村大街1号");
        shadowOf(detail).receiveResult(pick, shadowOf(addresses).getResultCode(), shadowOf(addresses).getResultIntent());
        assertTrue(textOf(detail).contains("北京市北京市海淀区中关村大街1号"));

        click(detail, R.id.shopDetailSubmit);
        SuccessfullyRedeemedActivity redeemed = follow(detail, SuccessfullyRedeemedActivity.class);
        click(redeemed, R.id.return_shop);
        assertTrue(redeemed.isFinishing());
        // Two items at 50 points each cost 100, so the 120 points shown earlier fall to 20; the
        // stock of goods 401 ends at 3.
        assertEquals(20, points(DOCTOR));
        assertEquals(3, backend.find("points_goods", "id", "401").get("stock").getAsInt());

        ExchangeRecordActivity records = open(ExchangeRecordActivity.class);
        assertTrue(textOf(records), textOf(records).contains("兽医听诊器"));
    }

    @Test
    public void notEnoughPointsOutOfStockAndTheLimitAreRefused() {
        loginAs(DOCTOR);
        // Goods 403 costs more than the 120 points held, so typing 1 is refused at once. The later
        // submit is then refused for having no quantity.
        IntegralShopDetailsActivity dear = goods(403);
        amount(dear, "1");
        assertEquals("积分不够兑换1个商品", toast());
        click(dear, R.id.shopDetailSubmit);
        assertEquals("请选择兑换数量!", toast());

        IntegralShopDetailsActivity soldOut = goods(402);
        amount(soldOut, "1");
        click(soldOut, R.id.shopDetailSubmit);
        assertEquals("库存不足", toast());
        // Neither refusal spends any points.
        assertEquals(120, points(DOCTOR));

        // Points are raised to 500 so that only the exchange limit can refuse. A recorded exchange
        // of 2 of goods 401 for user "1" is added first. The address comes back from the picker as
        // the row with id 401 under the "AddressModel" extra.
        user(DOCTOR).addProperty("points", 500);
        JsonObject bought = new JsonObject();
        bought.addProperty("user_id", "1");
        bought.addProperty("goods_id", "401");
        bought.addProperty("quantity", 2);
        backend.table("points_exchanges").add(bought);
        IntegralShopDetailsActivity limited = goods(401);
        assertTrue(textOf(limited).contains("2"));
        amount(limited, "1");
        click(limited, R.id.shopDetailUserName);
        shadowOf(limited).receiveResult(nextScreen(limited), Activity.RESULT_OK,
                new Intent().putExtra("AddressModel", new com.google.gson.Gson().fromJson(
                        backend.find("addresses", "id", "401"), com.elratra.trainingroom.module.mine.model.AddressManageModel.class)));
        click(limited, R.id.shopDetailSubmit);
        assertEquals("超出兑换限制", toast());
        assertEquals(500, points(DOCTOR));
    }

    @Test
    public void addressesAreAddedCheckedEditedAndDeleted() {
        loginAs(DOCTOR);
        AddressManageActivity manage = open(AddressManageActivity.class);
        AddressEditActivity add = open(AddressEditActivity.class);
        click(add, R.id.shipping_address_save);
        assertEquals("请输入收货人", toast());
        type(add, R.id.receiver_edit, "王医生");
        type(add, R.id.receiver_call_edit, "1390000");
        click(add, R.id.shipping_address_save);
        assertEquals("手机号输入错误", toast());
        type(add, R.id.receiver_call_edit, "13900000002");
        click(add, R.id.shipping_address_save);
        assertEquals("请选择收货人地区", toast());
        click(add, R.id.select_area_tv);
        clickText(add, "确定");
        click(add, R.id.shipping_address_save);
        assertEquals("请输入详细地址", toast());
        type(add, R.id.address_edit, "长安街2号");
        click(add, R.id.shipping_address_save);
        assertEquals("新增地址成功!", toast());
        JsonObject row = backend.find("addresses", "name", "王医生");
        assertEquals("东城区", row.get("district").getAsString());

        // The edit screen receives the stored row as an AddressManageModel under "AdressModel",
        // with "isAddAddress" false. The same intent opens both the edit and the delete.
        Intent edit = new Intent().putExtra("isAddAddress", false).putExtra("AdressModel",
                new com.google.gson.Gson().fromJson(row, com.elratra.trainingroom.module.mine.model.AddressManageModel.class));
        AddressEditActivity editing = open(AddressEditActivity.class, edit);
        type(editing, R.id.address_edit, "长安街8号");
        click(editing, R.id.shipping_address_save);
        assertEquals("修改地址成功!", toast());
        assertEquals("长安街8号", row.get("address").getAsString());

        AddressEditActivity deleting = open(AddressEditActivity.class, edit);
        // Deleting asks for confirmation in a dialog. After OK the row is gone, while the list
        // screen still shows the seeded address.
        click(deleting, R.id.tv_right);
        com.elratra.trainingroom.AppTestBase.settle();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
        settle();
        assertEquals("删除地址成功!", toast());
        assertNull(backend.find("addresses", "name", "王医生"));
        assertTrue(textOf(manage).contains("中关村大街1号"));
    }
}
