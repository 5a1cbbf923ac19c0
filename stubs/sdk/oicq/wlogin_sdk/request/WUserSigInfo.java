// Stand-in for the QQ wtlogin SDK's signature holder (not the real SDK).
package oicq.wlogin_sdk.request;

public class WUserSigInfo {
    /** Session key; filled by WtloginHelper only when a sign-in answer is 0 (success). */
    public byte[] _sKey = new byte[0];
}
