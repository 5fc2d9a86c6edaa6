/*
 * Wraps one QuestionDetailData in a BaseResult subclass. That data holds a question's id, index
 * and name, an integral value, an optionOdds value and a list of AnswerBean options. Every
 * accessor stores or returns the value as given, so nothing here computes odds or percentages from
 * the answers.
 */
package com.ralnero.cheers.ui.game.entity;

import com.cheers.okhttplibrary.model.BaseResult;

import java.util.List;

public class QuestionDetailResultData extends BaseResult {

    /**
     * Null until setData is called, so callers must check it before use.
     */
    private QuestionDetailData data;

    public QuestionDetailData getData() {
        return data;
    }

    public void setData(QuestionDetailData data) {
        this.data = data;
    }

    /**
     * Static, so it needs no outer instance. answerList is null until set, and the numeric fields
     * read 0 or 0.0f.
     */
    public static class QuestionDetailData {
        private List<AnswerBean> answerList;
        private int integral;
        private float optionOdds;
        private int questionId;
        private int questionIndex;
        private String questionName;

        /**
         * Returns the stored list itself, or null; changes made through it affect this object.
         */
        public List<AnswerBean> getAnswerList() {
            return answerList;
        }

        public void setAnswerList(List<AnswerBean> answerList) {
            this.answerList = answerList;
        }

        public int getIntegral() {
            return integral;
        }

        public void setIntegral(int integral) {
            this.integral = integral;
        }

        public float getOptionOdds() {
            return optionOdds;
        }

        public void setOptionOdds(float optionOdds) {
            this.optionOdds = optionOdds;
        }

        public int getQuestionId() {
            return questionId;
        }

        public void setQuestionId(int questionId) {
            this.questionId = questionId;
        }

        public int getQuestionIndex() {
            return questionIndex;
        }

        public void setQuestionIndex(int questionIndex) {
            this.questionIndex = questionIndex;
        }

        public String getQuestionName() {
            return questionName;
        }

        public void setQuestionName(String questionName) {
            this.questionName = questionName;
        }

        /**
         * Unlike QuestionOptionBean in LiveGameBean, isAnswer, optionType and percent are ints
         * here. No parsing is needed, but a missing value reads as 0, the same as an explicit
         * zero.
         */
        public static class AnswerBean {
            private int isAnswer;
            private String optionContent;
            private int optionType;
            private int percent;

            public int getIsAnswer() {
                return isAnswer;
            }

            public void setIsAnswer(int isAnswer) {
                this.isAnswer = isAnswer;
            }

            public String getOptionContent() {
                return optionContent;
            }

            public void setOptionContent(String optionContent) {
                this.optionContent = optionContent;
            }

            public int getOptionType() {
                return optionType;
            }

            public void setOptionType(int optionType) {
                this.optionType = optionType;
            }

            public int getPercent() {
                return percent;
            }

            public void setPercent(int percent) {
                this.percent = percent;
            }
        }
    }
}
