/*
 * Builds the bound-card pay page as a dialog over the game. It shows the amount and the card from
 * the preference store, phone and code fields with their buttons, an agreement box, confirm, the
 * expandable list of pay ways and close. Every request goes through send, which stamps the order
 * id into the shared params map and hands it to PayServer.pay. Answers reach onAnswer, which
 * finishes on PAID or opens a PayDialog whose retry resends and whose cancel finishes with the
 * failed code. The listener classes in this package work through the page's package-private fields
 * and methods.
 */
package com.bridetra.platform.single.ui.bind;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.bridetra.platform.single.PayServer;
import com.bridetra.platform.single.callback.IDKSDKCallBack;
import com.bridetra.platform.single.ui.expand.ExpandablePanel;
import com.bridetra.platform.single.ui.expand.PayDialog;
import com.bridetra.platform.single.util.IdGenerator;
import com.bridetra.platform.single.util.PreferenceStore;
import com.bridetra.platform.single.util.ResourceHelper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.HashMap;

// The pay page with the bound card, shown over the game. It gives the pay callback exactly one
// answer: {"function_status_code":N}.
public class PayPage {

	/**
	 * Values of function_status_code: PAID ends the page, CLOSED is reported when the page dialog
	 * is cancelled, and BROKEN is what statusOf gives for an answer it cannot read.
	 */
	static final int PAID = 3010;
	static final int CLOSED = 3014;
	static final int BROKEN = 3013;

	final Context context;
	final PayPresenter presenter;
	/**
	 * One request map for the page's whole life: each step adds keys and nothing here removes
	 * them, so the pay way, code and card fields from earlier steps go out again with later
	 * requests.
	 */
	HashMap<String, String> params = new HashMap<>();
	/**
	 * Set by SubmitCallback after a failed code submit, to strBindVerifyCode and the code that was
	 * sent, so a retry can put that code back.
	 */
	String retryKey;
	String retryValue;
	/**
	 * Starts true, so the box shows checked and confirm starts enabled.
	 */
	boolean selected = true;
	View clearView;
	EditText inputView;

	private final Dialog dialog;
	private final LinearLayout layout;
	private final CheckBox toggleView;
	private final Button confirmView;
	private ProgressDialog progress;
	private IDKSDKCallBack callback;

	public PayPage(Activity activity, String payAmount, IDKSDKCallBack payCallback) {
		context = activity;
		callback = payCallback;
		presenter = new PayPresenter(payAmount);
		// A 15-digit random order id exists before any request, because send reads it on every
		// call.
		presenter.setOrderId(IdGenerator.generate(15));
		dialog = new Dialog(context);
		layout = new LinearLayout(context);
		// Views are added top to bottom in the order of the calls below, so that order is the
		// page's layout.
		layout.setOrientation(LinearLayout.VERTICAL);
		PreferenceStore store = PreferenceStore.getInstance(context);
		addText(text("dk_pay_amount", payAmount));
		// A store with no bound card gives "" for both values, never null.
		addText(text("dk_bound_card", store.getString("bankname"), store.getString("lastnum")));
		inputView = addField("dk_hint_phone", InputType.TYPE_CLASS_PHONE);
		clearView = addButton("dk_clear", v -> inputView.setText(""));
		EditText codeView = addField("dk_hint_code", InputType.TYPE_CLASS_NUMBER);
		addButton("dk_resend", new ResendCodeListener(this));
		addButton("dk_submit", new EditTextSubmitListener(this, codeView));
		toggleView = new CheckBox(context);
		toggleView.setText(text("dk_agreement"));
		toggleView.setChecked(selected);
		toggleView.setOnClickListener(new ToggleFlagListener(this));
		layout.addView(toggleView);
		confirmView = addButton("dk_confirm_pay", new BindConfirmListener(this));
		String[] ways = context.getResources().getStringArray(ResourceHelper.getArrayId(context, "dk_pay_ways"));
		// Choosing a way stores it as strPayWay and pays at once with whatever params already
		// hold; no progress dialog is shown for this path.
		layout.addView(new ExpandablePanel(context, Arrays.asList(ways), way -> {
			params.put("strPayWay", way);
			send(this::onAnswer);
		}));
		addButton("dk_close", v -> dialog.cancel());
		ScrollView scrollView = new ScrollView(context);
		scrollView.addView(layout);
		dialog.setContentView(scrollView);
		// Fires for the close button or back. finish dismisses rather than cancels, so this
		// listener does not run after a paid answer.
		dialog.setOnCancelListener(d -> finish(CLOSED));
		dialog.show();
	}

	/**
	 * Finds the string by resource name and formats it, e.g. text("dk_pay_amount", "6") fills the
	 * amount into that string.
	 */
	private String text(String name, Object... args) {
		return context.getString(ResourceHelper.getStringId(context, name), args);
	}

	private void addText(String s) {
		TextView view = new TextView(context);
		view.setText(s);
		layout.addView(view);
	}

	private EditText addField(String hint, int inputType) {
		EditText field = new EditText(context);
		field.setHint(text(hint));
		field.setInputType(inputType);
		field.setBackgroundResource(ResourceHelper.getDrawableId(context, "dk_payment_edittext_selector"));
		layout.addView(field);
		return field;
	}

	private Button addButton(String label, View.OnClickListener listener) {
		Button button = new Button(context);
		button.setText(text(label));
		button.setOnClickListener(listener);
		layout.addView(button);
		return button;
	}

	/**
	 * An answer that is not JSON or lacks the key gives BROKEN. For example,
	 * {"function_status_code":3012} gives 3012, and "oops" gives 3013.
	 */
	static int statusOf(String answer) {
		try {
			return new JSONObject(answer).getInt("function_status_code");
		} catch (JSONException e) {
			return BROKEN;
		}
	}

	private void send(IDKSDKCallBack answer) {
		// The id is written on every send, so an id replaced in the presenter between sends is the
		// one that goes out.
		params.put("strOrderId", presenter.getOrderId());
		PayServer.pay(params, answer);
	}

	// Every answer to a payment ends here: paid closes the page, a failure offers a retry.
	void onAnswer(String answer) {
		// progress is null when nothing showed a progress dialog, for example when a way was
		// chosen from the panel.
		if (progress != null)
			progress.dismiss();
		final int code = statusOf(answer);
		if (code == PAID) {
			finish(code);
			return;
		}
		// Cancelling the failure dialog finishes with the failed code, e.g. 3012, and not with
		// CLOSED.
		PayDialog payDialog = new PayDialog(context, text("dk_tip_pay_failed", code), d -> finish(code));
		// The retry listener is set after show because the alert's buttons exist only once it is
		// shown. It replaces the button's own handler, so tapping retry no longer closes the alert
		// by itself, and the listener is given payDialog.
		payDialog.show(new DismissAndRetryListener(this, payDialog));
	}

	/**
	 * The callback is cleared before it is called, so any later finish returns at once and the
	 * caller gets one answer per page. For example, code 3014 is sent as
	 * {"function_status_code":3014}.
	 */
	private void finish(int code) {
		if (callback == null)
			return;
		IDKSDKCallBack payCallback = callback;
		callback = null;
		dialog.dismiss();
		payCallback.onResponse("{\"function_status_code\":" + code + "}");
	}

	boolean isInputValid() {
		// Only the phone field is checked here.
		return checkInput(inputView);
	}

	void resendVerifyCode() {
		// The phone is trimmed before it is stored, so " 138… " goes out without the blanks.
		params.put("strBindPhone", inputView.getText().toString().trim());
		PayServer.sendCode(params, answer -> {
			// This expects showProgress to have run before the request, since progress is
			// dismissed here directly. The toast shows whatever the answer holds.
			progress.dismiss();
			Toast.makeText(context, text("dk_tip_code_sent"), Toast.LENGTH_SHORT).show();
		});
	}

	// Shows a progress dialog with tip until the answer comes.
	void showProgress(String tip, boolean cancelable) {
		// The dialog is not indeterminate, and cancelable decides whether back closes it. Each
		// call replaces the stored reference.
		progress = ProgressDialog.show(context, null, tip, false, cancelable);
	}

	// Sends the payment with the bound card.
	void payWithBoundCard(String bindId, String amount, String verifyCode, String bankName,
			String lastNumber, String payType, int cardType) {
		params.put("strBindBindId", bindId);
		params.put("strBindPayAmount", amount);
		params.put("strBindVerifyCode", verifyCode);
		params.put("strBindBankName", bankName);
		params.put("strBindLastNumber", lastNumber);
		params.put("strBindPayType", payType);
		// The card type is sent as text: 2 becomes "2", and the tests see "0" when the store holds
		// none.
		params.put("intBindCardType", String.valueOf(cardType));
		send(this::onAnswer);
	}

	// True when the field holds more than blanks; else it is marked and focused.
	boolean checkInput(EditText editText) {
		// Blanks alone fail, so " " is rejected while " 123 " passes.
		if (editText.getText().toString().trim().length() > 0)
			return true;
		// The error background stays until other code resets it.
		editText.setBackgroundResource(ResourceHelper.getDrawableId(context, "dk_payment_edittext_error"));
		editText.requestFocus();
		return false;
	}

	// Sends the payment with the verification code.
	void submitVerifyCode(String code, IDKSDKCallBack answer) {
		params.put("strBindVerifyCode", code);
		// The answer handler is chosen by the caller, so a SubmitCallback can mark the code field
		// before onAnswer runs.
		send(answer);
	}

	// The agreement: confirm works only while it is agreed.
	void toggleAgreement(boolean agreed) {
		// The new state is the opposite of the flag passed in: toggleAgreement(true) unchecks the
		// box and disables confirm.
		selected = !agreed;
		toggleView.setChecked(selected);
		confirmView.setEnabled(selected);
	}

	// Sends the payment again with key=value.
	void retry(String key, String value) {
		// This may overwrite a key already held, such as strBindVerifyCode with the kept code.
		params.put(key, value);
		send(this::onAnswer);
	}
}
