/*
 * Handles the confirm tap for paying with a previously bound card. After a double-tap guard, it
 * gives the presenter a fresh order id and clears the stored verify codes. It then copies the
 * saved card details from preferences into the page's request parameters, shows a progress tip and
 * starts the bound-card payment with those same values.
 */
package com.bridetra.platform.single.ui.bind;

import android.view.View;

import com.bridetra.platform.single.util.ClickGuard;
import com.bridetra.platform.single.util.IdGenerator;
import com.bridetra.platform.single.util.PreferenceStore;
import com.bridetra.platform.single.util.ResourceHelper;

import java.util.HashMap;

class BindConfirmListener implements View.OnClickListener {

	final PayPage page;

	BindConfirmListener(PayPage paypage) {
		page = paypage;
	}

	@Override
	public void onClick(View view) {
		if (ClickGuard.isFastDoubleClick())
			return;
		// Every tap that passes the guard replaces the presenter's order id with a newly generated
		// one, so two confirms never share an id.
		page.presenter.setOrderId(IdGenerator.generate(15));
		page.params.put("strBindVerifyCode", "");
		page.params.put("strCreditVerifyCode", "");
		page.params.put("strDebitVerifyCode", "");
		if (page.params == null)
			page.params = new HashMap<>();
		// bound card details saved from the previous payment
		String bindId = PreferenceStore.getInstance(page.context).getString("bindid");
		String bankName = PreferenceStore.getInstance(page.context).getString("bankname");
		String lastNumber = PreferenceStore.getInstance(page.context).getString("lastnum");
		String payType = PreferenceStore.getInstance(page.context).getString("paytype");
		// A card type that was never saved reads as 0.
		int cardType = PreferenceStore.getInstance(page.context).getInt("cardtype", 0);
		page.params.put("strBindBindId", bindId);
		page.params.put("strBindPayAmount", page.presenter.getPayAmount());
		page.params.put("strBindVerifyCode", "");
		page.params.put("strBindBankName", bankName);
		page.params.put("strBindLastNumber", lastNumber);
		page.params.put("strBindPayType", payType);
		// The params map holds text only, so the card type is stored as its decimal string, while
		// payWithBoundCard below receives the int itself.
		page.params.put("intBindCardType", String.valueOf(cardType));
		String tip = page.context.getString(ResourceHelper.getStringId(page.context, "dk_tip_progress_pay_info"));
		page.showProgress(tip, false);
		// The values just written to params are passed again directly, with an empty verify code
		// that matches the blanked strBindVerifyCode.
		page.payWithBoundCard(bindId, page.presenter.getPayAmount(), "", bankName, lastNumber, payType, cardType);
	}
}
