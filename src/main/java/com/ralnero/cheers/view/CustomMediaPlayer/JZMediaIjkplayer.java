package com.ralnero.cheers.view.CustomMediaPlayer;

import cn.jzvd.JZMediaSystem;

/**
 * 视频列表播放用的播放内核(Jzvd.setMediaInterface)。
 * ijkplayer的原生库不在构建里，播放交给android.media.MediaPlayer，与JZMediaSystem相同: 准备、播放、
 * 暂停、拖动、音量、倍速和各个回调都由它转给Jzvd。
 */
public class JZMediaIjkplayer extends JZMediaSystem {
}
