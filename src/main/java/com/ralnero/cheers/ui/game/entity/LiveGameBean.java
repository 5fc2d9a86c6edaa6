/*
 * Holds a nested response tree. LiveGameBean wraps one Data, which carries URLs, texts, card
 * counts, a product list and a list of SubBean entries. Each SubBean holds QuestionBean items, and
 * each of those holds a question text and its options. No method computes anything: every getter
 * returns the stored reference and every setter replaces it, so lists passed in or out are shared
 * with the caller, not copied. Every nested type is a non-static inner class, so an instance can
 * only be made through an existing outer one, as in bean.new Data(), and it keeps a reference to
 * that outer object.
 */
package com.ralnero.cheers.ui.game.entity;

import com.cheers.okhttplibrary.model.BaseResult;

import java.io.Serializable;
import java.util.List;

/**
 * 直播间互动游戏实体类
 */
public class LiveGameBean extends BaseResult implements Serializable{

    /**
     * Null until setData is called, and getData has no fallback, so callers must check it before
     * reading any nested field.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * Stores the given Data as is; a Data created from a different LiveGameBean keeps its own
     * enclosing reference.
     */
    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Because Data is an inner class, it implicitly references its enclosing LiveGameBean, and
     * Java serialization of a Data also writes that enclosing object. The public fields below can
     * be read or written directly or through their accessors; both paths touch the same field.
     */
    public class Data implements Serializable{
        //显示直播答题
        public boolean showLiveAnswer;
        //直播答题地址
        public String liveAnswerUrl;
        //商品导购地址
        public String shopUrl;
        //单次使用卡券数
        public String perUseCard;
        //总使用卡券数
        public String totalUseCard;

        private String advanceUrl;
        private String title;
        /**
         * startDate, endDate and currentSystemTime are plain strings with no format enforced here,
         * so comparing them as times needs parsing by the caller.
         */
        private String startDate;
        private String endDate;
        private String text;
        private String shareCover;
        /**
         * cardCount and discard, like perUseCard and totalUseCard, are kept as text; code doing
         * arithmetic on them must parse them and handle null or non-numeric values itself.
         */
        private String cardCount;
        private String discard;
        /**
         * productList and subList stay null until set, so iterate only after a null check.
         */
        private List<ProductBean> productList;
        /**
         * Reads 0 when never set, so 0 cannot be told apart from a missing id.
         */
        private int cmsLiveId;
        private String currentSystemTime;
        private String playUrl;
        private List<SubBean> subList;

        /**
         * Returns false when the field was never set, the default for a boolean.
         */
        public boolean isShowLiveAnswer() {
            return showLiveAnswer;
        }

        public String getLiveAnswerUrl() {
            return liveAnswerUrl;
        }

        public String getShopUrl() {
            return shopUrl;
        }

        public String getPerUseCard() {
            return perUseCard;
        }

        public String getTotalUseCard() {
            return totalUseCard;
        }

        public void setLiveAnswerUrl(String liveAnswerUrl) {
            this.liveAnswerUrl = liveAnswerUrl;
        }

        public void setPerUseCard(String perUseCard) {
            this.perUseCard = perUseCard;
        }

        public void setShopUrl(String shopUrl) {
            this.shopUrl = shopUrl;
        }

        public void setTotalUseCard(String totalUseCard) {
            this.totalUseCard = totalUseCard;
        }
        public void setShowLiveAnswer(boolean showLiveAnswer) {
            this.showLiveAnswer = showLiveAnswer;
        }

        public String getAdvanceUrl() {
            return advanceUrl;
        }

        public void setAdvanceUrl(String advanceUrl) {
            this.advanceUrl = advanceUrl;
        }

        public void setCardCount(String cardCount) {
            this.cardCount = cardCount;
        }

        public void setDiscard(String discard) {
            this.discard = discard;
        }

        public String getCardCount() {
            return cardCount;
        }

        public String getDiscard() {
            return discard;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getStartDate() {
            return startDate;
        }

        public void setStartDate(String startDate) {
            this.startDate = startDate;
        }

        public String getEndDate() {
            return endDate;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

        public String getShareCover() {
            return shareCover;
        }

        public void setShareCover(String shareCover) {
            this.shareCover = shareCover;
        }

        /**
         * Returns the stored list itself, or null; adding to or removing from it changes this
         * Data.
         */
        public List<ProductBean> getProductList() {
            return productList;
        }

        /**
         * Keeps the caller's list, not a copy, so later changes the caller makes are visible here
         * too.
         */
        public void setProductList(List<ProductBean> productList) {
            this.productList = productList;
        }

        public int getCmsLiveId() {
            return cmsLiveId;
        }

        public void setCmsLiveId(int cmsLiveId) {
            this.cmsLiveId = cmsLiveId;
        }

        public String getPlayUrl() {
            return playUrl;
        }

        public void setPlayUrl(String playUrl) {
            this.playUrl = playUrl;
        }

        public String getCurrentSystemTime() {
            return currentSystemTime;
        }

        public void setCurrentSystemTime(String currentSystemTime) {
            this.currentSystemTime = currentSystemTime;
        }


        /**
         * An inner class of Data, so one is created through a Data instance, as in data.new
         * ProductBean(). price and originalPrice are both text, so any difference shown between
         * them needs parsing by the caller.
         */
        public class ProductBean implements Serializable{
            private String title;
            private String cover;
            private String price;
            private String brand;
            private String url;
            private String originalPrice;
            /**
             * Reads 0 when never set; nothing here checks it against any SubBean.
             */
            private int subId;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public int getSubId() {
                return subId;
            }

            public void setSubId(int subId) {
                this.subId = subId;
            }

            public String getOriginalPrice() {
                return originalPrice;
            }

            public void setOriginalPrice(String originalPrice) {
                this.originalPrice = originalPrice;
            }

            public String getBrand() {
                return brand;
            }

            public void setBrand(String brand) {
                this.brand = brand;
            }

            public String getCover() {
                return cover;
            }

            public void setCover(String cover) {
                this.cover = cover;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }

        public List<SubBean> getSubList() {
            return subList;
        }

        public void setSubList(List<SubBean> subList) {
            this.subList = subList;
        }

        /**
         * Groups questions under one entry of subList. questionList is null until set, and the
         * four float fields read 0.0f until set.
         */
        public class SubBean implements Serializable{
            private String backgroundImg;
            private String subTitile;
            private int cmsLiveSubId;
            private List<QuestionBean> questionList;
            /**
             * errorFloat, rightFloat and the two lastQuestion location values are stored exactly
             * as given; no method here derives, scales or bounds them.
             */
            private float errorFloat;
            private float rightFloat;
            private float lastQuestionErrorLocation;
            private float lastQuestionRightLocation;

            public float getErrorFloat() {
                return errorFloat;
            }

            public void setErrorFloat(float errorFloat) {
                this.errorFloat = errorFloat;
            }

            public float getRightFloat() {
                return rightFloat;
            }

            public void setRightFloat(float rightFloat) {
                this.rightFloat = rightFloat;
            }
            public float getLastQuestionRightLocation() {
                return lastQuestionRightLocation;
            }

            public void setLastQuestionRightLocation(float lastQuestionRightLocation) {
                this.lastQuestionRightLocation = lastQuestionRightLocation;
            }

            public float getLastQuestionErrorLocation() {
                return lastQuestionErrorLocation;
            }

            public void setLastQuestionErrorLocation(float lastQuestionErrorLocation) {
                this.lastQuestionErrorLocation = lastQuestionErrorLocation;
            }

            public String getBackgroundImg() {
                return backgroundImg;
            }

            public void setBackgroundImg(String backgroundImg) {
                this.backgroundImg = backgroundImg;
            }

            public int getCmsLiveSubId() {
                return cmsLiveSubId;
            }

            public void setCmsLiveSubId(int cmsLiveSubId) {
                this.cmsLiveSubId = cmsLiveSubId;
            }

            public String getSubTitile() {
                return subTitile;
            }

            public void setSubTitile(String subTitile) {
                this.subTitile = subTitile;
            }

            /**
             * Returns the stored list itself, so changes made through it show up in this SubBean.
             */
            public List<QuestionBean> getQuestionList() {
                return questionList;
            }

            public void setQuestionList(List<QuestionBean> questionList) {
                this.questionList = questionList;
            }

            /**
             * Pairs one question-text holder, cmsLiveQuestion, with its option list.
             * cmsLiveQuestionId is a separate int, and nothing here keeps it equal to
             * cmsLiveQuestion's id.
             */
            public class QuestionBean implements Serializable{
                private CmsLiveQuestionBean cmsLiveQuestion;
                private List<QuestionOptionBean> questionOptionList;
                private int cmsLiveQuestionId;

                public CmsLiveQuestionBean getCmsLiveQuestion() {
                    return cmsLiveQuestion;
                }

                public void setCmsLiveQuestion(CmsLiveQuestionBean cmsLiveQuestion) {
                    this.cmsLiveQuestion = cmsLiveQuestion;
                }

                /**
                 * Null until set; the list is shared with whoever set it.
                 */
                public List<QuestionOptionBean> getQuestionOptionList() {
                    return questionOptionList;
                }

                public void setQuestionOptionList(List<QuestionOptionBean> questionOptionList) {
                    this.questionOptionList = questionOptionList;
                }

                public int getCmsLiveQuestionId() {
                    return cmsLiveQuestionId;
                }

                public void setCmsLiveQuestionId(int cmsLiveQuestionId) {
                    this.cmsLiveQuestionId = cmsLiveQuestionId;
                }

                /**
                 * isAnswer and percent are strings here, whereas AnswerBean in
                 * QuestionDetailResultData stores the same-named values as int, so code converting
                 * between the two must parse them.
                 */
                public class QuestionOptionBean  implements Serializable{
                    private String isAnswer;
                    private String optionContent;
                    private String optionType;
                    /**
                     * id and questionId both read 0 when never set, and questionId is not checked
                     * against the owning QuestionBean.
                     */
                    private int id;
                    private String percent;
                    private int questionId;

                    public int getId() {
                        return id;
                    }

                    public String getIsAnswer() {
                        return isAnswer;
                    }

                    public void setId(int id) {
                        this.id = id;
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

                    public int getQuestionId() {
                        return questionId;
                    }

                    public void setQuestionId(int questionId) {
                        this.questionId = questionId;
                    }
                }

                /**
                 * Nested inside QuestionBean four levels deep, so creating one by hand needs the
                 * whole chain of outer instances: LiveGameBean, Data, SubBean and QuestionBean.
                 */
                public class CmsLiveQuestionBean implements Serializable{
                    private String question;
                    private int id;

                    public int getId() {
                        return id;
                    }

                    public void setId(int id) {
                        this.id = id;
                    }

                    public String getQuestion() {
                        return question;
                    }

                    public void setQuestion(String question) {
                        this.question = question;
                    }
                }
            }
        }
    }

}
