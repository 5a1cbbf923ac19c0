// Stand-in for the QQ wtlogin SDK's last-error holder (not the real SDK).
package oicq.wlogin_sdk.request;

public class WtloginErrMsg {
    private final String message;

    public WtloginErrMsg(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
