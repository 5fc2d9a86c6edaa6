package com.ralnero.cheers.ui.live.bean;

import com.cheers.okhttplibrary.model.BaseResult;

/**
 * Answer of modifyLiveQuestionAnswer and modifyLiveQuestionErrorAnswer (the answer statistics of
 * one live section); only the common envelope is read.
 */
public class ModifyLiveQuestionAnswerBean extends BaseResult {
}
