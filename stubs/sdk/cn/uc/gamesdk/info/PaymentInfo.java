// Stand-in for the UC game SDK's payment request (not the real SDK): holds what it is given.
package cn.uc.gamesdk.info;

public class PaymentInfo {
    public boolean allowContinuousPay;
    public String customInfo;
    public float amount;

    public void setAllowContinuousPay(boolean allow) { allowContinuousPay = allow; }
    public void setCustomInfo(String info) { customInfo = info; }
    public void setAmount(float a) { amount = a; }
}
