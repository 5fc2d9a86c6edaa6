/*
 * Holds one question's name, its option texts and a list of integer option types. Nothing links
 * the two lists, so a caller pairing them by position must check that their sizes match.
 */
package com.ralnero.cheers.ui.game.entity;

import java.util.List;

/*
 * 题目内容: 题目名称、选项及选项类型
 */
public class QuestionDataInfo {
    /**
     * The setter assigns this capitalised field without "this." because the parameter's name
     * differs in case.
     */
    private List<Integer> OptionTypes;

    private List<String> options;
    private String questionName;

    public List<Integer> getOptionTypes() {
        return OptionTypes;
    }

    public void setOptionTypes(List<Integer> optionTypes) {
        OptionTypes = optionTypes;
    }

    public List<String> getOptions() {
        return options;
    }

    public void setOptions(List<String> options) {
        this.options = options;
    }

    public String getQuestionName() {
        return questionName;
    }

    public void setQuestionName(String questionName) {
        this.questionName = questionName;
    }
}
