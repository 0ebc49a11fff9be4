// Stand-in for the payment SDK's props item (outside code): what the game sells, at what price.
package com.bridetra.platform.single.item;

public class GamePropsInfo {

	private final String price;
	private String thirdPay;

	public GamePropsInfo(String propsId, String price, String title, String userData) {
		this.price = price;
	}

	public String getPrice() {
		return price;
	}

	public void setThirdPay(String thirdPay) {
		this.thirdPay = thirdPay;
	}
}
