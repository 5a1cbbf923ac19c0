// Stand-in for the UC game SDK's game ids (not the real SDK): holds what it is given.
package cn.uc.gamesdk.info;

public class GameParamInfo {
    public int cpId, gameId, serverId;

    public void setCpId(int id) { cpId = id; }
    public void setGameId(int id) { gameId = id; }
    public void setServerId(int id) { serverId = id; }
}
