// Stand-in for ijkplayer's tv.danmaku.ijk.media.player.IMediaPlayer: only its completion listener is named (by the
// older version's player views).
package tv.danmaku.ijk.media.player;

public interface IMediaPlayer {
    interface OnCompletionListener {
        void onCompletion(IMediaPlayer mp);
    }
}
