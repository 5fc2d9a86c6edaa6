/*
 * Carries a result extending BaseResult whose data holds a chat room id, live id, play URL, rule
 * text, point values, a server time string and a GameLivePage. The nesting runs from Data to
 * GameLivePage to QuestionList to AnswerList, each a non-static inner class, so every nested
 * object keeps a reference to the object enclosing it and cannot be created without it. Questions
 * are reached through getGameLivePage().getQuestionList() and options through each question's
 * getAnswerList(). Each step returns the stored reference, which is null when never set.
 */
package com.ralnero.cheers.ui.home.entity;

import com.cheers.okhttplibrary.model.BaseResult;

import java.io.Serializable;
import java.util.List;

/**
 * 竞猜的结果类型
 */
public class JoinLiveGameResult extends BaseResult {

    /**
     * Null until set; check it before reaching any nested field.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public class Data implements Serializable {

        /**
         * Held as a String, while liveId is an int.
         */
        private String chatRoomId;
        private GameLivePage gameLivePage;
        private int liveId;
        /**
         * nextIntegral is a String but nowIntegral is an int, so comparing them needs parsing
         * first.
         */
        private String nextIntegral;
        private int nowIntegral;
        private String playUrl;
        private String ruleText;
        /**
         * Time is kept as a String, like GameLivePage's startDate and endDate, so callers parse it
         * before doing arithmetic.
         */
        private String systemCurrentTime;

        public String getChatRoomId() {
            return chatRoomId;
        }

        public void setChatRoomId(String chatRoomId) {
            this.chatRoomId = chatRoomId;
        }

        public GameLivePage getGameLivePage() {
            return gameLivePage;
        }

        public void setGameLivePage(GameLivePage gameLivePage) {
            this.gameLivePage = gameLivePage;
        }

        public int getLiveId() {
            return liveId;
        }

        public void setLiveId(int liveId) {
            this.liveId = liveId;
        }

        public String getNextIntegral() {
            return nextIntegral;
        }

        public void setNextIntegral(String nextIntegral) {
            this.nextIntegral = nextIntegral;
        }

        /**
         * An int that reads 0 when never set.
         */
        public int getNowIntegral() {
            return nowIntegral;
        }

        public void setNowIntegral(int nowIntegral) {
            this.nowIntegral = nowIntegral;
        }

        public String getPlayUrl() {
            return playUrl;
        }

        public void setPlayUrl(String playUrl) {
            this.playUrl = playUrl;
        }

        public String getRuleText() {
            return ruleText;
        }

        public void setRuleText(String ruleText) {
            this.ruleText = ruleText;
        }

        public String getSystemCurrentTime() {
            return systemCurrentTime;
        }

        public void setSystemCurrentTime(String systemCurrentTime) {
            this.systemCurrentTime = systemCurrentTime;
        }

        /**
         * Game state for the live session: dates as Strings, a fail percent, gold, points, total
         * points, an int type and the question list.
         */
        public class GameLivePage implements Serializable {

            private String endDate;
            /**
             * Stored as a whole-number int, unlike AnswerList.percent, which is a String.
             */
            private int gameLiveFailPercent;
            private int gold;
            private int integral;
            private String startDate;
            private int totalIntegral;
            /**
             * type is an int code with no values defined in this class.
             */
            private int type;
            /**
             * Null until set; check it, and its size, before indexing.
             */
            private List<QuestionList> questionList;

            public String getEndDate() {
                return endDate;
            }

            public void setEndDate(String endDate) {
                this.endDate = endDate;
            }

            public int getGameLiveFailPercent() {
                return gameLiveFailPercent;
            }

            public void setGameLiveFailPercent(int gameLiveFailPercent) {
                this.gameLiveFailPercent = gameLiveFailPercent;
            }

            public int getGold() {
                return gold;
            }

            public void setGold(int gold) {
                this.gold = gold;
            }

            public int getIntegral() {
                return integral;
            }

            public void setIntegral(int integral) {
                this.integral = integral;
            }

            public String getStartDate() {
                return startDate;
            }

            public void setStartDate(String startDate) {
                this.startDate = startDate;
            }

            public int getTotalIntegral() {
                return totalIntegral;
            }

            public void setTotalIntegral(int totalIntegral) {
                this.totalIntegral = totalIntegral;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            /**
             * Returns the stored list itself, so mutating it changes this page.
             */
            public List<QuestionList> getQuestionList() {
                return questionList;
            }

            public void setQuestionList(List<QuestionList> questionList) {
                this.questionList = questionList;
            }

            /**
             * One question: questionId and questionIndex are separate ints, so ordering by
             * questionIndex need not follow questionId.
             */
            public class QuestionList implements Serializable {

                private int questionId;
                private int questionIndex;
                private String questionName;
                /**
                 * Options for this question; AnswerList is nested inside QuestionList, so each
                 * option instance belongs to one question object.
                 */
                private List<AnswerList> answerList;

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

                public List<AnswerList> getAnswerList() {
                    return answerList;
                }

                public void setAnswerList(List<AnswerList> answerList) {
                    this.answerList = answerList;
                }

                /**
                 * All four option fields are Strings, including isAnswer and percent, so testing
                 * isAnswer means comparing strings and percent needs parsing before it can be used
                 * as a number.
                 */
                public class AnswerList implements Serializable {

                    private String isAnswer;
                    private String optionContent;
                    private String optionType;
                    private String percent;

                    /**
                     * Returns the raw String; no boolean conversion happens here.
                     */
                    public String getIsAnswer() {
                        return isAnswer;
                    }

                    public void setIsAnswer(String isAnswer) {
                        this.isAnswer = isAnswer;
                    }

                    public String getOptionContent() {
                        return optionContent;
                    }

                    public void setOptionContent(String optionContent) {
                        this.optionContent = optionContent;
                    }

                    public String getOptionType() {
                        return optionType;
                    }

                    public void setOptionType(String optionType) {
                        this.optionType = optionType;
                    }

                    public String getPercent() {
                        return percent;
                    }

                    public void setPercent(String percent) {
                        this.percent = percent;
                    }
                }
            }
        }
    }

}
