// Stand-in for the JMessage (Jiguang IM) SDK's cn.jpush.im.android.api.options.RegisterOptionalUserInfo.
package cn.jpush.im.android.api.options;

public class RegisterOptionalUserInfo {
    private String nickname;

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getNickname() {
        return nickname;
    }
}
