package com.bridetra.platform.single.ui.bind;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.EditText;

import com.bridetra.platform.single.PayServer;
import com.bridetra.platform.single.util.ResourceHelper;
import com.valberio.fish.AppActivity;
import com.valberio.fish.Game;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PayPageTest {

	private AppActivity activity;
	private final List<String> answers = new ArrayList<>();

	@Before
	public void setUp() {
		activity = Game.start();
	}

	@After
	public void tearDown() throws Exception {
		Game.reset();
	}

	private PayPage page() {
		return new PayPage(activity, "6", answers::add);
	}

	private boolean paid() throws Exception {
		return Game.received("doPay").getBoolean("success");
	}

	private boolean marked(EditText field) {
		return shadowOf(field.getBackground()).getCreatedFromResId()
				== ResourceHelper.getDrawableId(activity, "dk_payment_edittext_error");
	}

	// Confirm pays with the bound card, and the game is told.
	@Test
	public void confirmPaysWithTheBoundCard() throws Exception {
		PayServer.setAnswer(3010);
		Game.unit().doPay(Game.PAY);
		Game.tap("确认支付");
		assertTrue(paid());
	}

	// The code is submitted, and a paid answer reaches the game.
	@Test
	public void submitSendsTheCode() throws Exception {
		PayServer.setAnswer(3010);
		Game.unit().doPay(Game.PAY);
		Game.<EditText>find("请输入验证码").setText(" 123 ");
		Game.tap("提交");
		assertTrue(paid());
	}

	// A new code is asked for, and the player is told it was sent.
	@Test
	public void resendAsksForANewCode() {
		Game.unit().doPay(Game.PAY);
		Game.<EditText>find("请输入预留手机号").setText("13800000000");
		Game.tap("重新发送");
		assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
	}

	// The agreement toggles confirm off and on again.
	@Test
	public void agreementTogglesConfirm() {
		Game.unit().doPay(Game.PAY);
		Game.tap("我已阅读并同意支付协议");
		assertFalse(Game.find("确认支付").isEnabled());
		Game.tap("我已阅读并同意支付协议");
		assertTrue(Game.find("确认支付").isEnabled());
	}

	// Retry from the failure dialog sends the payment again.
	@Test
	public void retryPaysAgain() throws Exception {
		Game.unit().doPay(Game.PAY);
		Game.tap("确认支付");
		PayServer.setAnswer(3010);
		Game.tap("重试");
		assertTrue(paid());
	}

	// Each confirm has a fresh order id and reads the card from the store (type 0 when none); a
	// tap too soon after the last is dropped.
	@Test
	public void confirmRules() {
		PayPage page = page();
		BindConfirmListener confirm = new BindConfirmListener(page);
		String id = page.presenter.getOrderId();
		confirm.onClick(null);
		assertNotEquals(id, id = page.presenter.getOrderId());
		assertEquals("0", page.params.get("intBindCardType"));
		assertEquals("", page.params.get("strBindBankName"));
		activity.getSharedPreferences("dk_single_sdk", Context.MODE_PRIVATE).edit()
				.putString("bankname", "bank1").putInt("cardtype", 2).commit();
		confirm.onClick(null);
		assertEquals(id, page.presenter.getOrderId());
		Game.pause();
		confirm.onClick(null);
		assertNotEquals(id, page.presenter.getOrderId());
		assertEquals("2", page.params.get("intBindCardType"));
		assertEquals("bank1", page.params.get("strBindBankName"));
	}

	// An empty code or phone sends nothing and marks its field; resend clears the three codes.
	@Test
	public void fieldRules() {
		PayPage page = page();
		Game.tap("提交");
		assertTrue(marked(Game.find("请输入验证码")));
		Game.tap("重新发送");
		assertTrue(marked(page.inputView));
		assertNull(ShadowToast.getLatestToast());
		assertNull(page.params.get("strOrderId"));
		page.inputView.setText("13800000000");
		page.params.put("strCreditVerifyCode", "1");
		page.params.put("strDebitVerifyCode", "2");
		Game.tap("重新发送");
		assertEquals("", page.params.get("strCreditVerifyCode"));
		assertEquals("", page.params.get("strDebitVerifyCode"));
		assertFalse(marked(page.inputView));
	}

	// A failed code is kept and marked, and retry sends it again.
	@Test
	public void retrySendsTheKeptCode() {
		PayPage page = page();
		EditText code = Game.find("请输入验证码");
		code.setText("123");
		Game.tap("提交");
		assertTrue(marked(code));
		page.params.put("strBindVerifyCode", "");
		Game.tap("重试");
		assertEquals("123", page.params.get("strBindVerifyCode"));
	}

	// The pay callback gets one answer a page: paid, a failure then cancelled, or closed.
	@Test
	public void oneAnswerPerPage() {
		PayServer.setAnswer(3010);
		PayPage page = page();
		Game.tap("确认支付");
		page.onAnswer("{\"function_status_code\":3010}");
		PayServer.setAnswer(3012);
		page();
		Game.tap("确认支付");
		Game.tap("取消");
		page();
		Game.tap("关闭");
		assertEquals(List.of("{\"function_status_code\":3010}", "{\"function_status_code\":3012}",
				"{\"function_status_code\":3014}"), answers);
	}
}
