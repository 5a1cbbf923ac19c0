// Stand-in for the QQ wtlogin SDK's listener (not the real SDK): callers override what they need.
package oicq.wlogin_sdk.request;

public class WtloginListener {
    public void OnGetStWithPasswd(String userAccount, long dwSrcAppid, int dwMainSigMap,
            long dwSubDstAppid, String userPasswd, WUserSigInfo userSigInfo, int ret) {
    }

    public void OnGetStWithoutPasswd(String userAccount, long dwSrcAppid, long dwDstAppid,
            int dwMainSigMap, long dwSubDstAppid, WUserSigInfo userSigInfo, int ret) {
    }

    public void OnCheckPictureAndGetSt(String userAccount, byte[] userInput, WUserSigInfo userSigInfo, int ret) {
    }

    public void OnRefreshPictureData(String userAccount, byte[] pictureData, int ret) {
    }

    public void OnException(Exception e, int cmd) {
    }
}
