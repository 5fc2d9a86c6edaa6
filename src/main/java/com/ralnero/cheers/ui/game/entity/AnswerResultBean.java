/*
 * Holds the reply to an answered question: an outer result carrying one data object, which nests
 * the question with its option list plus three integer counters. Every level is a plain field
 * holder with one getter and one setter per field and no checks. A caller walks getData(), then
 * getLivequestion(), then getAnswerList(), and any of those steps may yield null when nothing was
 * set.
 */
package com.ralnero.cheers.ui.game.entity;

import com.cheers.okhttplibrary.model.BaseResult;

import java.util.List;

public class AnswerResultBean extends BaseResult {

    /**
     * Null until setData is called; getData hands back this same reference, so changes made
     * through it show in this result.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Numeric fields default to 0 when never set, so a zero status or total cannot be told apart
     * from an absent one.
     */
    public static class DataBean {
        private LiveQuestionBean livequestion;
        private int nextIntrgral;
        private int status;
        private int totalIntegral;

        public LiveQuestionBean getLivequestion() {
            return livequestion;
        }

        public int getNextIntrgral() {
            return nextIntrgral;
        }

        public int getStatus() {
            return status;
        }

        public int getTotalIntegral() {
            return totalIntegral;
        }

        public void setLivequestion(LiveQuestionBean livequestion) {
            this.livequestion = livequestion;
        }

        public void setNextIntrgral(int nextIntrgral) {
            this.nextIntrgral = nextIntrgral;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setTotalIntegral(int totalIntegral) {
            this.totalIntegral = totalIntegral;
        }

        public static class LiveQuestionBean {
            /**
             * The getter returns the stored list itself, so its order and any null entries are
             * whatever the setter was given; it is null if never set.
             */
            private List<AnswerListBean> answerList;
            private String questionName;

            public List<AnswerListBean> getAnswerList() {
                return answerList;
            }

            public String getQuestionName() {
                return questionName;
            }

            public void setAnswerList(List<AnswerListBean> answerList) {
                this.answerList = answerList;
            }

            public void setQuestionName(String questionName) {
                this.questionName = questionName;
            }

            public static class AnswerListBean {
                /**
                 * All four option fields are kept as strings, percent included, so any numeric use
                 * needs parsing by the caller; nothing here checks the text.
                 */
                private String isAnswer;
                private String optionContent;
                private String optionType;
                private String percent;

                public String getIsAnswer() {
                    return isAnswer;
                }

                public String getOptionContent() {
                    return optionContent;
                }

                public String getOptionType() {
                    return optionType;
                }

                public String getPercent() {
                    return percent;
                }

                public void setIsAnswer(String isAnswer) {
                    this.isAnswer = isAnswer;
                }

                public void setOptionContent(String optionContent) {
                    this.optionContent = optionContent;
                }

                public void setOptionType(String optionType) {
                    this.optionType = optionType;
                }

                public void setPercent(String percent) {
                    this.percent = percent;
                }
            }
        }
    }
}
