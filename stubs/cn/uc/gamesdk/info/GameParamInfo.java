/*
 * Stand-in for the UC game SDK (a sign-in and billing SDK that no registry serves): only the
 * members the UC plugins call, with no UI. It is not the real SDK.
 */
package cn.uc.gamesdk.info;

public class GameParamInfo {
    private int cpId;
    private int gameId;

    public int getCpId() {
        return cpId;
    }

    public void setCpId(int cpId) {
        this.cpId = cpId;
    }

    public int getGameId() {
        return gameId;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    /** The stand-in has one server: not read. */
    public void setServerId(int serverId) {
    }

    /** Not read: see FeatureSwitch. */
    public void setFeatureSwitch(FeatureSwitch featureSwitch) {
    }
}
