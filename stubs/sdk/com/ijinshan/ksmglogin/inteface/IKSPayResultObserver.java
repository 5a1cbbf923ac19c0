// Stand-in for the Ks channel SDK's payment observer (not the real SDK).
package com.ijinshan.ksmglogin.inteface;

public interface IKSPayResultObserver {
    void payResult(boolean isPayFinished);
}
