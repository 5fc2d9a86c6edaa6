/*
 * Models a live-session response as a tree of serializable holders. The outer bean extends
 * BaseResult and carries one Data. Data holds session fields plus a list of ProductBean and a list
 * of SubBean; each SubBean holds QuestionBean entries, and each of those holds one
 * CmsLiveQuestionBean and a list of QuestionOptionBean. Every nested class is a non-static inner
 * class, so each instance keeps a hidden reference to the object enclosing it and cannot be built
 * without one. No accessor copies, checks or converts anything, and unset fields stay null, 0 or
 * false.
 */
package com.ralnero.cheers.ui.live.bean;

import com.cheers.okhttplibrary.model.BaseResult;

import java.io.Serializable;
import java.util.List;

public class LiveInfoBean extends BaseResult implements Serializable {

    /**
     * The only payload: getData returns null until setData is called, so callers must check it
     * before reaching into any nested field.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Session-level fields. Java serialization of a Data also writes the LiveInfoBean that
     * encloses it, through the inner-class reference, which works because the outer class
     * implements Serializable.
     */
    public class Data implements Serializable {

        private String chatRoomId;
        private int cmsLiveId;
        /**
         * currentSystemTime, startDate and endDate are kept as raw strings; nothing here parses or
         * compares them, so any timing logic must convert them in the format the source supplies.
         */
        private String currentSystemTime;
        private String discard;
        private String endDate;
        /**
         * showLiveAnswer, perUseCard, totalUseCard, liveAnswerUrl and shopUrl are public, so they
         * can be read or written directly as well as through their accessors; both routes touch
         * the same field.
         */
        public boolean showLiveAnswer;
        private String playUrl;
        private String ruleText;
        private String shareCover;
        private String startDate;
        private String text;
        private String title;
        /**
         * Both lists are stored as handed in, null when never set; the getters return that same
         * list, so changes made through a returned list show up in this Data.
         */
        private List<ProductBean> productList;
        private List<SubBean> subList;
        /**
         * perUseCard, totalUseCard and cardCount are strings, not numbers, so any arithmetic needs
         * parsing first and must cope with null or non-numeric text.
         */
        public String perUseCard;
        public String totalUseCard;
        private String cardCount;
        public String liveAnswerUrl;
        private String advanceUrl;
        public String shopUrl;

        public String getShopUrl() {
            return shopUrl;
        }

        public void setShopUrl(String shopUrl) {
            this.shopUrl = shopUrl;
        }

        public String getAdvanceUrl() {
            return advanceUrl;
        }

        public void setAdvanceUrl(String advanceUrl) {
            this.advanceUrl = advanceUrl;
        }

        public String getChatRoomId() {
            return chatRoomId;
        }

        /**
         * cmsLiveId is a primitive int, so an absent value reads as 0 and cannot be told apart
         * from a real 0.
         */
        public int getCmsLiveId() {
            return cmsLiveId;
        }

        public String getCurrentSystemTime() {
            return currentSystemTime;
        }

        /**
         * discard is passed through unchanged; nothing in this class reads or interprets it.
         */
        public String getDiscard() {
            return discard;
        }

        public String getEndDate() {
            return endDate;
        }

        public String getPlayUrl() {
            return playUrl;
        }

        public String getRuleText() {
            return ruleText;
        }

        public String getShareCover() {
            return shareCover;
        }

        public String getStartDate() {
            return startDate;
        }

        public String getText() {
            return text;
        }

        public String getTitle() {
            return title;
        }


        public void setChatRoomId(String chatRoomId) {
            this.chatRoomId = chatRoomId;
        }

        public void setCmsLiveId(int cmsLiveId) {
            this.cmsLiveId = cmsLiveId;
        }

        public void setCurrentSystemTime(String currentSystemTime) {
            this.currentSystemTime = currentSystemTime;
        }

        public void setDiscard(String discard) {
            this.discard = discard;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

        public void setPlayUrl(String playUrl) {
            this.playUrl = playUrl;
        }

        public void setRuleText(String ruleText) {
            this.ruleText = ruleText;
        }

        public void setShareCover(String shareCover) {
            this.shareCover = shareCover;
        }

        public void setStartDate(String startDate) {
            this.startDate = startDate;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * Returns the stored reference, possibly null; callers iterating it should guard against
         * null as well as an empty list.
         */
        public List<ProductBean> getProductList() {
            return productList;
        }

        public List<SubBean> getSubList() {
            return subList;
        }

        /**
         * Replaces the reference outright; passing null clears the list rather than emptying it.
         */
        public void setProductList(List<ProductBean> productList) {
            this.productList = productList;
        }

        public void setSubList(List<SubBean> subList) {
            this.subList = subList;
        }

        public String getCardCount() {
            return cardCount;
        }

        public void setCardCount(String cardCount) {
            this.cardCount = cardCount;
        }

        /**
         * Uses the is-prefix form for the boolean field; returns false until
         * setShowLiveAnswer(true) or a direct write to the public field.
         */
        public boolean isShowLiveAnswer() {
            return showLiveAnswer;
        }

        public void setShowLiveAnswer(boolean showLiveAnswer) {
            this.showLiveAnswer = showLiveAnswer;
        }

        public String getLiveAnswerUrl() {
            return liveAnswerUrl;
        }

        public void setLiveAnswerUrl(String liveAnswerUrl) {
            this.liveAnswerUrl = liveAnswerUrl;
        }

        public String getPerUseCard() {
            return perUseCard;
        }

        public void setPerUseCard(String perUseCard) {
            this.perUseCard = perUseCard;
        }

        public String getTotalUseCard() {
            return totalUseCard;
        }

        public void setTotalUseCard(String totalUseCard) {
            this.totalUseCard = totalUseCard;
        }

        /**
         * One product entry. price, originalPrice and discount are strings, so comparing or
         * computing with them needs parsing first; nothing here relates discount to the two
         * prices.
         */
        public class ProductBean implements Serializable {

            private String brand;
            private String cover;
            private String discount;
            private String originalPrice;
            private String price;
            /**
             * subId is an int that defaults to 0; nothing in this class links it to a SubBean's
             * cmsLiveSubId, so any matching between them is done by callers.
             */
            private int subId;
            private String title;
            private String url;

            public String getBrand() {
                return brand;
            }

            public String getCover() {
                return cover;
            }

            public String getDiscount() {
                return discount;
            }

            public String getOriginalPrice() {
                return originalPrice;
            }

            /**
             * Returns the price text exactly as stored, null if never set.
             */
            public String getPrice() {
                return price;
            }

            public int getSubId() {
                return subId;
            }

            public String getTitle() {
                return title;
            }

            public String getUrl() {
                return url;
            }

            public void setBrand(String brand) {
                this.brand = brand;
            }

            public void setCover(String cover) {
                this.cover = cover;
            }

            public void setDiscount(String discount) {
                this.discount = discount;
            }

            public void setOriginalPrice(String originalPrice) {
                this.originalPrice = originalPrice;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public void setSubId(int subId) {
                this.subId = subId;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }

        /**
         * One sub-section of the session, with a background image, a title and its own question
         * list.
         */
        public class SubBean implements Serializable {

            private String backgroundImg;
            private int cmsLiveSubId;
            /**
             * errorFloat, rightFloat and the two lastQuestion location values are floats that
             * default to 0f and are stored without range checks.
             */
            private float errorFloat;
            private float lastQuestionErrorLocation;
            private float lastQuestionRightLocation;
            private float rightFloat;
            /**
             * The field and its accessors share the spelling subTitile, so renaming the field also
             * renames getSubTitile and setSubTitile and changes any mapping done by field name.
             */
            private String subTitile;
            /**
             * Held by reference like the lists in Data; null when never set.
             */
            private List<QuestionBean> questionList;

            public String getBackgroundImg() {
                return backgroundImg;
            }

            public int getCmsLiveSubId() {
                return cmsLiveSubId;
            }

            public float getErrorFloat() {
                return errorFloat;
            }

            public float getLastQuestionErrorLocation() {
                return lastQuestionErrorLocation;
            }

            public float getLastQuestionRightLocation() {
                return lastQuestionRightLocation;
            }

            public float getRightFloat() {
                return rightFloat;
            }

            public String getSubTitile() {
                return subTitile;
            }

            public void setBackgroundImg(String backgroundImg) {
                this.backgroundImg = backgroundImg;
            }

            public void setCmsLiveSubId(int cmsLiveSubId) {
                this.cmsLiveSubId = cmsLiveSubId;
            }

            public void setErrorFloat(float errorFloat) {
                this.errorFloat = errorFloat;
            }

            public void setLastQuestionErrorLocation(float lastQuestionErrorLocation) {
                this.lastQuestionErrorLocation = lastQuestionErrorLocation;
            }

            public void setLastQuestionRightLocation(float lastQuestionRightLocation) {
                this.lastQuestionRightLocation = lastQuestionRightLocation;
            }

            public void setRightFloat(float rightFloat) {
                this.rightFloat = rightFloat;
            }

            public void setSubTitile(String subTitile) {
                this.subTitile = subTitile;
            }

            public List<QuestionBean> getQuestionList() {
                return questionList;
            }

            public void setQuestionList(List<QuestionBean> questionList) {
                this.questionList = questionList;
            }

            /**
             * One question entry; its id appears both as cmsLiveQuestionId and inside
             * cmsLiveQuestion, and nothing here keeps the two equal.
             */
            public class QuestionBean implements Serializable {

                private CmsLiveQuestionBean cmsLiveQuestion;
                private int cmsLiveQuestionId;
                private List<QuestionOptionBean> questionOptionList;

                /**
                 * May return null, in which case the question text is unavailable even when
                 * cmsLiveQuestionId is set.
                 */
                public CmsLiveQuestionBean getCmsLiveQuestion() {
                    return cmsLiveQuestion;
                }

                public int getCmsLiveQuestionId() {
                    return cmsLiveQuestionId;
                }

                /**
                 * Returns the option list by reference; null when never set.
                 */
                public List<QuestionOptionBean> getQuestionOptionList() {
                    return questionOptionList;
                }

                public void setCmsLiveQuestion(CmsLiveQuestionBean cmsLiveQuestion) {
                    this.cmsLiveQuestion = cmsLiveQuestion;
                }

                public void setCmsLiveQuestionId(int cmsLiveQuestionId) {
                    this.cmsLiveQuestionId = cmsLiveQuestionId;
                }

                public void setQuestionOptionList(List<QuestionOptionBean> questionOptionList) {
                    this.questionOptionList = questionOptionList;
                }

                /**
                 * Holds the question's id and text; id defaults to 0 when unset.
                 */
                public class CmsLiveQuestionBean implements Serializable {

                    private int id;
                    private String question;

                    public int getId() {
                        return id;
                    }

                    public String getQuestion() {
                        return question;
                    }

                    public void setId(int id) {
                        this.id = id;
                    }

                    public void setQuestion(String question) {
                        this.question = question;
                    }
                }

                /**
                 * One answer option. isAnswer is a string rather than a boolean, and percent is
                 * text as well, so callers compare or parse the text themselves.
                 */
                public class QuestionOptionBean implements Serializable {

                    private int id;
                    private String isAnswer;
                    private String optionContent;
                    private String optionType;
                    private String percent;
                    /**
                     * questionId is stored independently of the enclosing QuestionBean; nothing
                     * checks that it matches that bean's id.
                     */
                    private int questionId;

                    public int getId() {
                        return id;
                    }

                    /**
                     * Returns the raw text; a null result means the value was never set.
                     */
                    public String getIsAnswer() {
                        return isAnswer;
                    }

                    public String getOptionContent() {
                        return optionContent;
                    }

                    public String getOptionType() {
                        return optionType;
                    }

                    /**
                     * Returns the percentage text unparsed; display or arithmetic code must
                     * convert it and handle null.
                     */
                    public String getPercent() {
                        return percent;
                    }

                    public int getQuestionId() {
                        return questionId;
                    }

                    public void setId(int id) {
                        this.id = id;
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

                    public void setQuestionId(int questionId) {
                        this.questionId = questionId;
                    }
                }
            }
        }
    }
}
