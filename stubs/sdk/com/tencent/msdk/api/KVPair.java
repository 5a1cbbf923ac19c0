// Stand-in for an MSDK key/value pair (not the real SDK).
package com.tencent.msdk.api;

public class KVPair {
    public String key = "";
    public String value = "";

    public KVPair() {
    }

    public KVPair(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
