// Stand-in for the Ks channel SDK's login observer (not the real SDK).
package com.ijinshan.ksmglogin.inteface;

public interface IKSLoginResultObserver {
    void loginResult(boolean loginSuccess, String uid, String utk, String guid);

    void onCancel();
}
