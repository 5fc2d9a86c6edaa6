// Stand-in for the Aliyun player's aliyun.player.download.core.AliyunManager: the app starts no download, so the
// configuration goes unused.
package aliyun.player.download.core;

import android.content.Context;

public class AliyunManager {
    private static final AliyunManager INSTANCE = new AliyunManager();

    public static AliyunManager getInstance(Context context) {
        return INSTANCE;
    }

    public void setConfig(AliyunConfig config) {
    }
}
