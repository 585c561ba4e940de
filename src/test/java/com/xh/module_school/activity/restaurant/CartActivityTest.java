/*
 * Starts CartActivity with a JSON cart and a price sum passed as intent extras. The tests check
 * the quantity buttons, order placement and the refusals. The parent sign-in passes the real-name
 * check, while the teacher sign-in is sent to the real-name screen. notPaid reads the user's
 * orders back through BoredMeetApi to confirm what the server kept.
 */
package com.xh.module_school.activity.restaurant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.xh.module.base.entity.DiningOrderResponse;
import com.xh.module.base.entity.OrderList;
import com.xh.module.base.repository.DataRepository;
import com.xh.module.base.repository.api.BoredMeetApi;
import com.xh.module.base.retrofit.response.SimpleResponse;
import com.xh.module_me.activity.UploadUserRealAuthActivity;
import com.xh.module_school.R;
import com.xh.school.AppTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.List;

import school.server.SchoolServer;

/** The cart: quantities, placing the order (the server keeps it and starts its payment), the checks. */
@RunWith(RobolectricTestRunner.class)
public class CartActivityTest {

    /**
     * One item at 12.5 with number 1; the cart starts at one portion, so the total begins at 12.5.
     */
    private static final String PORK = "[{\"id\":3,\"foodName\":\"红烧肉\",\"diningName\":\"午餐\",\"typeName\":\"荤菜\","
            + "\"foodWindow\":\"2\",\"price\":12.5,\"supplierId\":1,\"number\":1,\"isHeader\":false}]";

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer(0);
    }

    @After
    public void tearDown() {
        AppTestSupport.close();
        SchoolServer.stop();
    }

    private static CartActivity cart(String countList, String priceSum) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CartActivity.class);
        intent.putExtra("countList", countList);
        intent.putExtra("priceSum", priceSum);
        return AppTestSupport.start(CartActivity.class, intent);
    }

    @Test
    public void moreOfAFood_thenTheOrderIsPlacedWithItsTotal() {
        AppTestSupport.signIn("parent", "parent123");
        CartActivity cart = cart(PORK, "12.5");
        // The 15-minute payment notice shows that the cart has rendered.
        AppTestSupport.waitFor(cart.getWindow().getDecorView(), "请在15分钟内完成订单支付");
        // The order is placed only after the real-name answer has arrived, which getRealauth
        // reflects.
        AppTestSupport.idleUntil(() -> cart.getRealauth() != null);

        cart.findViewById(R.id.minusMoneyTv).performClick();
        // At one portion, minus is refused with a toast instead of going to zero.
        assertEquals("不能再减少了哦", ShadowToast.getTextOfLatestToast());
        cart.findViewById(R.id.addMoneyTv).performClick();
        assertEquals("2 份", ((TextView) cart.findViewById(R.id.countTv)).getText().toString());
        // Two portions at 12.5 give 25.
        assertEquals("25 ￥", ((TextView) cart.findViewById(R.id.moneySumTv)).getText().toString());

        cart.findViewById(R.id.toPayLl).performClick();
        AppTestSupport.idleUntil(() -> notPaid().size() == 1);
        // compareTo ignores scale, so 25 and 25.00 both match.
        assertEquals(0, new BigDecimal("25").compareTo(notPaid().get(0).getPaymentAmount()));
    }

    @Test
    public void emptyCart_isRefused() {
        AppTestSupport.signIn("parent", "parent123");
        // An empty JSON array with sum 0 is refused with a dialog.
        CartActivity cart = cart("[]", "0");
        cart.findViewById(R.id.toPayLl).performClick();
        assertTrue(AppTestSupport.dialogText().contains("购物车不能为空哦"));
    }

    @Test
    public void withoutRealName_opensTheRealNameCheck() {
        AppTestSupport.signIn("teacher", "teach123");
        CartActivity cart = cart(PORK, "12.5");
        // For the teacher, the cart shows the 未实名认证 dialog as soon as it opens.
        AppTestSupport.idleUntil(() -> AppTestSupport.dialogText().contains("未实名认证"));
        cart.findViewById(R.id.toPayLl).performClick();
        assertTrue(AppTestSupport.dialogText().contains("请先在我的-支付-实名认证里面进行实名认证"));
        // Paying also starts UploadUserRealAuthActivity, which the shadow application records as
        // the next started activity.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(UploadUserRealAuthActivity.class.getName(), next.getComponent().getClassName());
    }

    /** The user's orders whose payment was not made (支付失败): the payment service answers unpaid. */
    static List<OrderList> notPaid() {
        // Reads the first page (up to ten) with filter 2 and an empty second argument.
        return AppTestSupport.<SimpleResponse<DiningOrderResponse>>await(cb -> BoredMeetApi.getInstance()
                .getDiningOrderList(DataRepository.userInfo.getUid(), "", 2, 1, 10, cb)).getData().getList();
    }
}
