package com.ralnero.cheers.ui.live.bean;

import com.cheers.okhttplibrary.model.BaseResult;

/**
 * Answer of modifyResurrectCardCount (a resurrection card used or returned); only the common
 * envelope is read.
 */
public class ModifyLiveCardBean extends BaseResult {
}
