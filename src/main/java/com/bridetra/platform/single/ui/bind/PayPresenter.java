package com.bridetra.platform.single.ui.bind;

// The order the page pays: its id and amount.
class PayPresenter {

	private final String payAmount;
	private String orderId;

	PayPresenter(String amount) {
		payAmount = amount;
	}

	void setOrderId(String id) {
		orderId = id;
	}

	String getOrderId() {
		return orderId;
	}

	String getPayAmount() {
		return payAmount;
	}
}
