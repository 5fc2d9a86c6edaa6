// Stand-in for ijkplayer's tv.danmaku.ijk.media.player.IjkMediaPlayer: the native library loading and profiling the
// older version's player views call; there is no native library, so they do nothing.
package tv.danmaku.ijk.media.player;

public class IjkMediaPlayer {
    public static void loadLibrariesOnce(Object libLoader) {
    }

    public static void native_profileBegin(String libName) {
    }

    public static void native_profileEnd() {
    }
}
