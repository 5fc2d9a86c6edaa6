// Stand-in for the Aliyun player's aliyun.player.download.core.AliyunConfig: the download settings; the app downloads
// nothing, so they go unused.
package aliyun.player.download.core;

public class AliyunConfig {
    public void setEncryptedAppPath(String encryptedAppPath) {
    }

    public void setSavePath(String savePath) {
    }

    public void setLogLevel(int logLevel) {
    }
}
