package com.ralnero.cheers.ui.live.bean;

import com.cheers.okhttplibrary.model.BaseResult;

/**
 * Answer of modifyShareResurrectCard (a share earns a resurrection card). The same class is
 * posted on the event bus after a successful WeChat share, so that the live room asks for it.
 */
public class MidifyResurrectCardBean extends BaseResult {
}
