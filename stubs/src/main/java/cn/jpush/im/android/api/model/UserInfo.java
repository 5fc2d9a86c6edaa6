// Stand-in for the JMessage (Jiguang IM) SDK's cn.jpush.im.android.api.model.UserInfo.
package cn.jpush.im.android.api.model;

/**
 * Holds only name, nickname and app key; the SDK's UserInfo holds more profile fields.
 */
public class UserInfo {
    private final String userName;
    private final String nickname;
    private final String appKey;

    public UserInfo(String userName, String nickname, String appKey) {
        this.userName = userName;
        this.nickname = nickname;
        this.appKey = appKey;
    }

    public String getUserName() {
        return userName;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAppKey() {
        return appKey;
    }
}
