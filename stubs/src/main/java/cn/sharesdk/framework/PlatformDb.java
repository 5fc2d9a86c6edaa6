// Stand-in for ShareSDK's stored platform account (cn.sharesdk.framework.PlatformDb, not served):
// nobody is ever signed in, so the user id is null.
package cn.sharesdk.framework;

public class PlatformDb {
    public String getUserId() {
        return null;
    }
}
