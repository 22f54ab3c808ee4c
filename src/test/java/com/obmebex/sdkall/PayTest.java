/*
 * Drives the pay flow from the _pay bridge call to the result the SDK reports to the game. pay()
 * calls the bridge and returns the pay dialog then showing. press() taps its button and settles,
 * so server answers and recharges finish before the checks. Sdk.results() is taken before paying,
 * so its list records each onPay code. Balances, failing endpoints, revoked tokens and the apexp
 * flag are set on SdkServer to pick the branch each test reaches.
 */
package com.obmebex.sdkall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.TextView;

import com.game.buluolmz.start.Host;
import com.obmebex.sdkall.dexutils.ShwoActivity;
import com.obmebex.sdkall.entity.QYPayInfo;
import com.obmebex.sdkall.response.Response;
import com.obmebex.sdkall.sdk.request.YybPayDialog;
import com.tencent.tmgp.oasis.mnzj.R;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.module.user.UserLoginRet;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.SdkServer;

/** Issue 4: pay through the balance check, the pay dialog, deduction and recharge, and the QY pay page. */
@RunWith(RobolectricTestRunner.class)
public class PayTest {

    private Host host;

    @After
    public void close() throws Exception {
        if (host != null) {
            host.close();
        }
    }

    /**
     * Returns null when no pay dialog shows, so the tests that expect an early error code call the
     * bridge directly instead.
     */
    private YybPayDialog pay(String order) {
        host.call("_pay", order);
        return Sdk.shown(YybPayDialog.class);
    }

    private void press(YybPayDialog dialog) {
        dialog.findViewById(R.id.sdk_pay_button).performClick();
        host.settle();
    }

    private static String text(YybPayDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void payShowsTheDialogWithTheAmountsTheRatiosGive() throws Exception {
        host = Sdk.loggedIn();
        YybPayDialog dialog = pay(Sdk.ORDER);
        // ORDER has gameGold 元宝 and money 6, so the goods line shows that currency times 6 and the
        // cost is 6. The empty balance reads 0.0, and the button offers a recharge of 6.
        assertEquals("商品：元宝*6", text(dialog, R.id.sdk_pay_goods));
        assertEquals("需支付游戏币：6", text(dialog, R.id.sdk_pay_cost));
        assertEquals("游戏币余额：0.0", text(dialog, R.id.sdk_pay_balance));
        assertEquals("游戏币余额不足，立即充值6元", text(dialog, R.id.sdk_pay_button));
    }

    @Test
    public void enoughBalanceIsDeductedAndReportedAsPay0() throws Exception {
        host = Sdk.loggedIn();
        List<String> results = Sdk.results();
        SdkServer.balances.put(Sdk.openId(), 100);
        press(pay(Sdk.ORDER));
        assertEquals(List.of("onPay 0"), results);
        // 100 minus 40 is 60, which is money 6 times rate 10 from ORDER; the same 60 appears in
        // the recharge call of the next test.
        assertEquals(40, (int) SdkServer.balances.get(Sdk.openId()));
        // The SDK's preference file is expected to hold nothing after a completed deduction.
        assertTrue(host.main().getSharedPreferences("sdk_storeges", Context.MODE_PRIVATE).getAll().isEmpty());
    }

    @Test
    public void emptyBalanceGoesToRechargeWhichAnswersUnpaid() throws Exception {
        host = Sdk.loggedIn();
        List<String> results = Sdk.results();
        press(pay(Sdk.ORDER));
        // With no balance the button recharges, and "recharge 1 60 YYB" again carries 60 for money
        // 6 at rate 10. The recharge stays unpaid here, unlike in deductionBranches, which calls
        // setRechargePays(true), so the result is -36.
        assertEquals(1, Sdk.count(YSDKApi.calls, "recharge 1 60 YYB"));
        assertEquals(List.of("onPay -36"), results);
    }

    @Test
    public void missingRoleNameGivesMinus31() throws Exception {
        host = Sdk.loggedIn();
        List<String> results = Sdk.results();
        // The roleName pair is removed together with its trailing comma, so the rest of the order
        // is unchanged and only the missing field leads to -31.
        host.call("_pay", Sdk.ORDER.replace("'roleName':'hero',", ""));
        assertEquals(List.of("onPay -31"), results);
    }

    @Test
    public void payBeforeLoginGivesMinus33() throws Exception {
        host = Host.launch();
        host.call("_initSdk", "");
        List<String> results = Sdk.results();
        host.call("_pay", Sdk.ORDER);
        assertEquals(List.of("onPay -33"), results);
    }

    @Test
    public void withApexp1TheButtonOpensTheQyPayPageWithTheNineFields() throws Exception {
        host = Host.launch();
        // Set after launch but before login and paying, so that pressing the pay button opens the
        // QY pay page instead of deducting.
        SdkServer.apexp = "1";
        Sdk.login(host);
        press(pay(Sdk.ORDER));
        assertTrue(host.front() instanceof ShwoActivity);
        // The nine fields are joined with '#'. They include the open id, serverId s1, roleId r1
        // and roleName hero, channel 160136 as in the login message, money 6 and callBackStr cb.
        assertEquals(Sdk.openId() + "#mnzj#s1#160136#r1#hero#6#cb#1", host.front().getIntent().getStringExtra("data"));
    }

    @Test
    public void deductionBranches() throws Exception {
        host = Sdk.loggedIn();
        List<String> results = Sdk.results();
        // A paid recharge is deducted at once.
        YSDKApi.setRechargePays(true);
        press(pay(Sdk.ORDER));
        assertEquals(List.of("onPay 0"), results);
        // An answer other than code 15 resends the deduction: this order is paid now (ret 1001).
        QYManager.getInstace().getRequest().loadData2(3, new Response(500, "busy"));
        host.settle();
        assertEquals(List.of("onPay 0", "onPay -36"), results);
        // A failed login check (ret 1018) fails the pay without recharge.
        YybPayDialog dialog = pay(Sdk.ORDER);
        UserLoginRet ret = new UserLoginRet();
        // The current login record is read so that its access token can be revoked on SdkServer,
        // which makes the next login check fail.
        YSDKApi.getLoginRecord(ret);
        SdkServer.revokedTokens.add(ret.getAccessToken());
        // Cleared here so the zero recharge count covers only this press, not the recharge of the
        // first branch.
        YSDKApi.calls.clear();
        press(dialog);
        assertEquals(List.of("onPay 0", "onPay -36", "onPay -36"), results);
        assertEquals(0, Sdk.count(YSDKApi.calls, "recharge"));
    }

    @Test
    public void aDeductionTheServerKeepsRefusingIsResentThreeTimesThenFails() throws Exception {
        host = Sdk.loggedIn();
        List<String> results = Sdk.results();
        SdkServer.balances.put(Sdk.openId(), 100);
        SdkServer.failing.add("cost");
        YybPayDialog dialog = pay(Sdk.ORDER);
        // The toast count is taken before pressing, so the difference counts only this deduction's
        // toasts: one for each of the three resends.
        int toasts = ShadowToast.shownToastCount();
        press(dialog);
        assertEquals(List.of("onPay -36"), results);
        assertEquals("请求扣费失败再次请求中", ShadowToast.getTextOfLatestToast());
        assertEquals(3, ShadowToast.shownToastCount() - toasts);
        // The balance stays at 100 because every cost request failed, so nothing was deducted.
        assertEquals(100, (int) SdkServer.balances.get(Sdk.openId()));
    }

    @Test
    public void payChecks() throws Exception {
        host = Sdk.loggedIn();
        List<String> results = Sdk.results();
        QYPayInfo info = new QYPayInfo();
        info.setRoleName("hero");
        info.setNoticeUrl("http://game.example/notify");
        // The same info object is reused, so each call adds one change. The first lacks roleId and
        // gives -31. The second has a 256-character callBackStr and gives -31. The third, at 255
        // characters, passes that check but its ftp notice URL gives -32.
        QYManager.getInstace().pay(info);
        info.setRoleId("r1");
        info.setCallBackStr("x".repeat(256));
        QYManager.getInstace().pay(info);
        info.setCallBackStr("x".repeat(255));
        info.setNoticeUrl("ftp://game.example/notify");
        QYManager.getInstace().pay(info);
        assertEquals(List.of("onPay -31", "onPay -31", "onPay -32"), results);
    }
}
