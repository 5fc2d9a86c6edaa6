/*
 * A response model for a video product. BaseResult wraps VodData, which links the current and next
 * content. VodData holds a list of timed QuestionData, and each question holds its own list of
 * AnswerData options. The shape is a strict tree: response, data, questions, answers. Callers walk
 * it top-down and must null-check each list. Every level is a plain holder: setters store what
 * they get and getters return the same references, with no copying or checks.
 */
package com.ralnero.cheers.ui.vod.entity;

import com.cheers.okhttplibrary.model.BaseResult;

import java.util.List;

public class VodProdInfo extends BaseResult {

    private VodData data;

    public VodData getData() {
        return data;
    }

    public void setData(VodData data) {
        this.data = data;
    }

    public static class VodData {
        /**
         * This and nextContentId are primitive ints. When nothing sets them they read 0, so 0 is
         * also what a missing next item looks like.
         */
        private int contentId;
        private String cover;
        private int nextContentId;
        private String nextContentUrl;
        private String productUrl;
        /**
         * This can be null when unset. getQuestionList returns this same list object, so a caller
         * that edits it changes the model.
         */
        private List<QuestionData> questionList;
        private String shareCover;
        /**
         * An int status with no codes defined here. It defaults to 0 until set.
         */
        private int status;

        public int getContentId() {
            return contentId;
        }

        public String getCover() {
            return cover;
        }

        public int getNextContentId() {
            return nextContentId;
        }

        public String getNextContentUrl() {
            return nextContentUrl;
        }

        public String getProductUrl() {
            return productUrl;
        }

        public List<QuestionData> getQuestionList() {
            return questionList;
        }

        public String getShareCover() {
            return shareCover;
        }

        public int getStatus() {
            return status;
        }

        public void setContentId(int contentId) {
            this.contentId = contentId;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public void setNextContentId(int nextContentId) {
            this.nextContentId = nextContentId;
        }

        public void setNextContentUrl(String nextContentUrl) {
            this.nextContentUrl = nextContentUrl;
        }

        public void setProductUrl(String productUrl) {
            this.productUrl = productUrl;
        }

        public void setQuestionList(List<QuestionData> questionList) {
            this.questionList = questionList;
        }

        public void setShareCover(String shareCover) {
            this.shareCover = shareCover;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        /**
         * One timed question. discount and startTime are kept as text, so any caller that needs a
         * number or time must parse them. duration is an int with no unit given here.
         */
        public static class QuestionData {
            /**
             * This may be null. Like the outer list, the getter hands out the stored reference
             * rather than a copy.
             */
            private List<AnswerData> answerList;
            private String discount;
            private int duration;
            private String question;
            /**
             * A primitive int, so an unset id reads 0. Avoid using 0 as a real id when matching
             * answers to questions.
             */
            private int questionId;
            private String startTime;

            public List<AnswerData> getAnswerList() {
                return answerList;
            }

            public String getDiscount() {
                return discount;
            }

            public int getDuration() {
                return duration;
            }

            public String getQuestion() {
                return question;
            }

            public int getQuestionId() {
                return questionId;
            }

            public String getStartTime() {
                return startTime;
            }

            public void setAnswerList(List<AnswerData> answerList) {
                this.answerList = answerList;
            }

            public void setDiscount(String discount) {
                this.discount = discount;
            }

            public void setDuration(int duration) {
                this.duration = duration;
            }

            public void setQuestion(String question) {
                this.question = question;
            }

            public void setQuestionId(int questionId) {
                this.questionId = questionId;
            }

            public void setStartTime(String startTime) {
                this.startTime = startTime;
            }

            /**
             * One answer option. All three fields are Strings, including isAnswer, so checks on
             * whether an option is correct must compare text and guard against null, not test a
             * boolean.
             */
            public static class AnswerData {
                private String isAnswer;
                private String optionContent;
                private String optionType;

                public String getIsAnswer() {
                    return isAnswer;
                }

                public String getOptionContent() {
                    return optionContent;
                }

                public String getOptionType() {
                    return optionType;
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
            }
        }
    }
}
