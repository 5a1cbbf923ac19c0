// Stand-in for the analytics SDK's game user record (not the real SDK).
package com.tencent.stat;

public class StatGameUser {
    private String worldName;
    private String account;
    private String level;

    public void setWorldName(String worldName) { this.worldName = worldName; }
    public String getWorldName() { return worldName; }
    public void setAccount(String account) { this.account = account; }
    public String getAccount() { return account; }
    public void setLevel(String level) { this.level = level; }
    public String getLevel() { return level; }
}
