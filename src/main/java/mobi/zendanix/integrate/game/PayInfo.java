/*
 * Carries a game's payment request: order ID, coin name, amount in yuan, coin ratio and whether
 * the amount may change, all stored as set with no checks.
 */
package mobi.zendanix.integrate.game;

/**
 * 游戏发起支付的参数
 */
public class PayInfo {

	/** CP订单号 */
	private String cpOrderId;

	/** 金币名称 */
	private String coinName;

	/** 充值金额（元） */
	private int totalFee;

	/** 金币兑换比例 */
	private int ratio;

	/** 是否允许修改金额 */
	private boolean change;

	public String getCpOrderId() {
		return cpOrderId;
	}

	public void setCpOrderId(String cpOrderId) {
		this.cpOrderId = cpOrderId;
	}

	public String getCoinName() {
		return coinName;
	}

	public void setCoinName(String coinName) {
		this.coinName = coinName;
	}

	public int getTotalFee() {
		return totalFee;
	}

	/**
	 * Whole yuan as an int, so fractional amounts cannot be expressed.
	 */
	public void setTotalFee(int totalFee) {
		this.totalFee = totalFee;
	}

	public int getRatio() {
		return ratio;
	}

	public void setRatio(int ratio) {
		this.ratio = ratio;
	}

	public boolean isChange() {
		return change;
	}

	public void setChange(boolean change) {
		this.change = change;
	}
}
