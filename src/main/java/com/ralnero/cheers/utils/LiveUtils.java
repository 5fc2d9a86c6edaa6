/*
 * Decides the live quiz's revive-card dialogs and spectator state, finds questions and products in
 * the cached session, and uploads each round's result. The check methods compare revive-card use
 * against round-wide and per-round limits. The lookup methods read the cached session and return
 * null when it is missing. sendServer picks between a correct-answer upload (sendCorrent) and a
 * wrong-answer upload (NoGuanzhanLogicSendError, then sendError). Both uploads share
 * sendServerErrorCount for their retries.
 */
package com.ralnero.cheers.utils;

import android.text.TextUtils;

import com.cheers.okhttplibrary.request.callback.RequestCallback;
import com.cheers.okhttplibrary.cache.store.ObjectCache;
import com.cheers.okhttplibrary.cache.store.PrefsCache;
import com.ralnero.cheers.net.ParamsApi;
import com.ralnero.cheers.ui.live.bean.LiveInfoBean;
import com.ralnero.cheers.ui.live.bean.ModifyLiveQuestionAnswerBean;

import java.util.List;

/**
 * Static helpers for the live quiz. Counters come from PrefsCache, with 0 for a missing
 * key. Session data comes from ObjectCache under Constant.LIVE_INFO_CACHE.
 */
public class LiveUtils {
    /**
     * 检查复活卡
     */
    public static boolean checksubCard() {

        // Reads the round-wide limit and the per-round limit, then how many cards were used
        // against each.
        int live_all_xitong_count = PrefsCache.getInstance().getInt(Constant.LIVE_ALL_RESURRECTION, 0);
        int live_sub_xitong_count = PrefsCache.getInstance().getInt(Constant.LIVE_SUB_RESURRECTION, 0);

        int live_all_use = PrefsCache.getInstance().getInt(Constant.LIVE_ALL_RESURRECTION_USE_NUMBER, 0);
        int live_sub_use = PrefsCache.getInstance().getInt(Constant.LIVE_SUB_RESURRECTION_USE_NUMBER, 0);

        // Returns true only when one more use still fits both limits. Example: round-wide limit 3
        // with 2 used gives 3 > 3, which is false, so the per-round pair is checked next; with 3
        // used it returns false at once.
        if (live_all_use + 1 > live_all_xitong_count) {
            return false;
        } else if (live_sub_use + 1 > live_sub_xitong_count) {
            return false;

        }
        return true;
    }

    /**
     * 是否显示无资格弹框 和取消 本场
     */
    public static boolean isShowNo_qualification_coupon() {

        int live_all_xitong_count = PrefsCache.getInstance().getInt(Constant.LIVE_ALL_RESURRECTION, 0);
        int live_sub_xitong_count = PrefsCache.getInstance().getInt(Constant.LIVE_SUB_RESURRECTION, 0);

        int live_all_use = PrefsCache.getInstance().getInt(Constant.LIVE_ALL_RESURRECTION_USE_NUMBER, 0);
        //用来判断是否能使用复活卡的
        int live_sub_card_use = PrefsCache.getInstance().getInt(Constant.LIVE_SUB_RESURRECTION_USE_NUMBER, 0);

        int sub_error_num = PrefsCache.getInstance().getInt(Constant.LIVE_QUESTION_ERROR_NUM, 0);
        // The cached session is read only in the third branch below, and only after the error and
        // card-use checks have passed.
        LiveInfoBean liveInfoBean = (LiveInfoBean) ObjectCache.getInstance().get(Constant.LIVE_INFO_CACHE);
        // The branches run in order and the first true one wins: round-wide limit used up, then
        // per-round limit used up, then a wrong answer with no card used this round and a cached
        // card count that parses to 0.
        if (live_all_use >= live_all_xitong_count) {
            return true;
        }
        else if (live_sub_card_use >= live_sub_xitong_count) {
            return true;
        } else if (sub_error_num > 0 && live_sub_card_use == 0 && !TextUtils.isEmpty(liveInfoBean.getData().getCardCount()) && Integer.parseInt(liveInfoBean.getData().getCardCount()) == 0) {
            return true;
        }
        return false;
    }

    /**
     * 根据live_sub_id获取获取需要展示的subbean
     */
    public static LiveInfoBean.Data.SubBean getCurrentQuestionBySubId(int live_suid) {
        LiveInfoBean liveInfoBean = (LiveInfoBean) ObjectCache.getInstance().get(Constant.LIVE_INFO_CACHE);

        // Returns null when there is no cached session or its sub list is null.
        if (liveInfoBean != null && liveInfoBean.getData().getSubList() != null) {
            // Scans the list in order and returns the first entry whose id matches, so on
            // duplicate ids the earlier one wins.
            for (LiveInfoBean.Data.SubBean subBean : liveInfoBean.getData().getSubList()
                    ) {
                if (subBean.getCmsLiveSubId() == live_suid) {
                    return subBean;
                }
            }
        }
        return null;
    }

    /**
     * 通过suid ,和questionid获取到question对象
     *
     * @param live_suid
     * @param live_question_id
     */
    public static LiveInfoBean.Data.SubBean.QuestionBean getCurrentQuestionBySubIdAndQuestionId(int live_suid, int live_question_id) {
        // Resolves the sub first, so a missing session or an unknown sub id both give null here.
        LiveInfoBean.Data.SubBean subBean = getCurrentQuestionBySubId(live_suid);

        if (subBean != null) {
            // Returns the first question with a matching id, or null when none matches.
            for (LiveInfoBean.Data.SubBean.QuestionBean questionBean : subBean.getQuestionList()
                    ) {
                if (questionBean.getCmsLiveQuestionId() == live_question_id) {
                    return questionBean;
                }
            }
        }
        return null;
    }

    /**
     * 根据获取到的suid获取到对应的product对象
     *
     * @param suid
     */
    public static LiveInfoBean.Data.ProductBean getCurrentProductInfoBySubId(int suid) {
        // Returns null when the session or its product list is missing, without calling the
        // search.
        List<LiveInfoBean.Data.ProductBean> productList = getLiveProductInfo();
        if (productList != null) {

            // Passes the whole cached list and the id to BinarySearchUtils and returns its result
            // as is.
            LiveInfoBean.Data.ProductBean productBean = BinarySearchUtils.binarySearchProductBean(productList, suid);
            return productBean;
        } else {
            return null;
        }
    }

    /**
     * 获取缓存中的productList数据
     */
    public static List<LiveInfoBean.Data.ProductBean> getLiveProductInfo() {
        // Stays null when no session is cached, so callers must check for null.
        List<LiveInfoBean.Data.ProductBean> productBeanList = null;

        LiveInfoBean liveInfoBean = (LiveInfoBean) ObjectCache.getInstance().get(Constant.LIVE_INFO_CACHE);
        if (liveInfoBean != null) {
            productBeanList = liveInfoBean.getData().getProductList();

        }
        return productBeanList;
    }


    /**
     * 是否升席
     */
    public static boolean isGuanZhan() {

        // When the stored flag is set, the method returns true before it looks at the cards or
        // counters.
        boolean isGuanZhan = PrefsCache.getInstance().getBoolean(Constant.LIVE_GUANZAN, false);
        int sub_error_num = PrefsCache.getInstance().getInt(Constant.LIVE_QUESTION_ERROR_NUM, 0);

        int live_all_xitong_count = PrefsCache.getInstance().getInt(Constant.LIVE_ALL_RESURRECTION, 0);
        int live_sub_xitong_count = PrefsCache.getInstance().getInt(Constant.LIVE_SUB_RESURRECTION, 0);

        int live_all_use = PrefsCache.getInstance().getInt(Constant.LIVE_ALL_RESURRECTION_USE_NUMBER, 0);
        int live_sub_use = PrefsCache.getInstance().getInt(Constant.LIVE_SUB_RESURRECTION_USE_NUMBER, 0);
        //获取复活卡数量
        LiveInfoBean liveInfoBean = (LiveInfoBean) ObjectCache.getInstance().get(Constant.LIVE_INFO_CACHE);
        if (isGuanZhan) {
            return true;
        }

        // If there is no usable card count (empty, or parsed to 0 or less), the method returns
        // false.
        if (TextUtils.isEmpty(liveInfoBean.getData().getCardCount()) || Integer.parseInt(liveInfoBean.getData().getCardCount()) <= 0) {
            return false;
        }

        // Both counters must be strictly over their limits to reach true. Example: round-wide
        // limit 2 with 3 used, and per-round limit 1 with 2 used, gives true; equal counts give
        // false.
        if (live_all_use <= live_all_xitong_count) {
            return false;
        }

        if (live_sub_use <= live_sub_xitong_count) {
            return false;
        }
        return true;
    }

    /**
     * 是否弹出使用复活卡弹框
     */
    public static boolean isShowUseResurrection() {
        int live_all_xitong_count = PrefsCache.getInstance().getInt(Constant.LIVE_ALL_RESURRECTION, 0);
        int live_sub_xitong_count = PrefsCache.getInstance().getInt(Constant.LIVE_SUB_RESURRECTION, 0);

        int live_all_use = PrefsCache.getInstance().getInt(Constant.LIVE_ALL_RESURRECTION_USE_NUMBER, 0);
        int live_sub_use = PrefsCache.getInstance().getInt(Constant.LIVE_SUB_RESURRECTION_USE_NUMBER, 0);
        int sub_error_num = PrefsCache.getInstance().getInt(Constant.LIVE_QUESTION_ERROR_NUM, 0);
        LiveInfoBean liveInfoBean = (LiveInfoBean) ObjectCache.getInstance().get(Constant.LIVE_INFO_CACHE);
        // The card count is checked before the counters. Unlike isGuanZhan, the stored spectator
        // flag is not read here.
        if (TextUtils.isEmpty(liveInfoBean.getData().getCardCount()) || Integer.parseInt(liveInfoBean.getData().getCardCount()) <= 0) {
            return false;
        }
        // Returns true only when the user holds cards and a use remains under both limits, for
        // example limit 3 with 1 used and per-round limit 1 with 0 used.
        if (live_all_use >= live_all_xitong_count) {
            return false;
        }
        else if (live_sub_use >= live_sub_xitong_count) {
            return false;
        }
        return true;
    }

    /**
     * Shared by sendCorrent and sendError and kept across calls. Each failure adds 1 and retries
     * while the count is at most 3, so starting from 0 a request gets up to 4 attempts. Any
     * success, or giving up after the last attempt, sets it back to 0.
     */
    static int sendServerErrorCount = 0;//标记同一错误上传超过3次就不上传了

    /**
     * 上传本场答题结果
     */
    public static void sendServer(int count) {

        // count is the number of questions in the round; every branch below compares the answered
        // times and cards used against it.
        int live_all_xitong_count = PrefsCache.getInstance().getInt(Constant.LIVE_ALL_RESURRECTION, 0);
        int live_sub_xitong_count = PrefsCache.getInstance().getInt(Constant.LIVE_SUB_RESURRECTION, 0);

        int live_all_use = PrefsCache.getInstance().getInt(Constant.LIVE_ALL_RESURRECTION_USE_NUMBER, 0);
        int live_sub_card_use = PrefsCache.getInstance().getInt(Constant.LIVE_SUB_RESURRECTION_USE_NUMBER, 0);

        int sub_error_num = PrefsCache.getInstance().getInt(Constant.LIVE_QUESTION_ERROR_NUM, 0);

        // Holds the answer times as comma-separated integers, one per question answered normally;
        // an empty value means none was recorded.
        String question_time = PrefsCache.getInstance().getString(Constant.LIVE_QUESTION_TIME_LENGTH);
        System.out.println("---sendServer--live_all_xitong_count" + live_all_xitong_count + "-----live_sub_xitong_count" + live_sub_xitong_count + "-----live_all_use" + live_all_use + "----live_sub_use" + live_sub_card_use + "----sub_error_num" + sub_error_num + "---time" + question_time);

        // The live id and current sub id are sent along with whichever upload is chosen below.
        String liveId = PrefsCache.getInstance().getString(Constant.LIVE_ID);
        int currentSubId = PrefsCache.getInstance().getInt(Constant.LIVE_SUID, 0);

        if (!TextUtils.isEmpty(question_time)) {
            String[] times = question_time.split(",");
            int sum = 0;
            for (int i = 0; i < times.length; i++) {
                // Integer.parseInt throws on any piece that is not a plain integer, including the
                // empty piece from a trailing or doubled comma.
                sum += Integer.parseInt(times[i]);
            }
            // Integer average, truncated. Example: "3000,5000" sums to 8000 and averages 4000.
            int averageTime = sum / times.length;
            // If normal answers plus cards used equal count, the round counts as correct. If only
            // cards were used, the upload value is cards*50000. Otherwise the wrong-answer path is
            // taken.
            if (times.length+live_sub_card_use==count){
                //通过复活卡回答正确的
                if (times.length!=count){
                    // Adds 50000 for each card used only when a card filled a gap. Example: 2
                    // timed answers plus 1 card with count 3 gives 4000 + 50000 = 54000.
                    averageTime+=live_sub_card_use*50000;
                }
                // With no recorded times, the round counts as correct only when cards alone cover
                // count; otherwise the wrong-answer path gets a null times array.
                sendCorrent(liveId, averageTime, currentSubId+"");
            } else if (live_sub_card_use==count){
                //通过复活卡回答正确且从第一道开始
                sendCorrent(liveId, live_sub_card_use * 50000, currentSubId+"");
            } else {
                //没有回答正确
                NoGuanzhanLogicSendError(liveId, times, sub_error_num, currentSubId+"", count, live_sub_card_use);
            }
        } else {
           //开始之前就错误
            if (live_sub_card_use==count){
            //开始之前就通过复活卡回答正确

                sendCorrent(liveId, live_sub_card_use * 50000, currentSubId+"");
            }else{
              //都没有使用
                NoGuanzhanLogicSendError(liveId, null, sub_error_num, currentSubId+"", count, live_sub_card_use);
            }

        }

    }

    /**
     * 没有观战现象上传错误
     *
     * @param liveId
     * @param times
     * @param error_sub_num
     */
    private static void NoGuanzhanLogicSendError(String liveId, String[] times, int error_sub_num, String currentSubId, int count, int live_sub_card_use) {

        // Compares the stored answered-question count with count to decide how the wrong-answer
        // number is derived.
        int live_question_answer_num = PrefsCache.getInstance().getInt(Constant.LIVE_ANSWER_NUMBER, 0);
        String sub_error_num;
        // If the user answered every question, wrong = count minus normal answers, minus cards
        // used. Example: count 5, 3 timed answers and no cards gives 2; with 1 card it gives 1. A
        // non-null empty times array with no cards returns without uploading.
        if (live_question_answer_num == count) {
            //用是否回答了够所有题目判断是否弹出错误领取优惠券的弹框

            if (times != null) {
                if (live_sub_card_use == 0) {
                    if (times.length > 0) {
                        //通过正常手段答错的，并且没有从第一道开始使用复活卡
                        sub_error_num = (count - times.length) + "";
                    } else {
                        //没有正常手段答错的，并且没有使用复活卡上传的应该是0
                        return;
                    }
                } else {
                    //使用了复活卡，并且正常答题已经答录
                    if (times == null) {
                        //没有正常答题的状态下至少使用了一张复活卡
                        sub_error_num = (count - live_sub_card_use) + "";
                    } else {
                        //使用了复活卡，并且不是从第一道开始使用的
                        sub_error_num = (count - live_sub_card_use - times.length) + "";
                    }
                }
            } else {
                //没有正常答题记录
                sub_error_num = (count - live_sub_card_use) + "";
            }
        } else {
            //答错的次提数为本场题目数减去已经回答题目数
            sub_error_num = (count - live_question_answer_num) + "";
        }
        // The wrong-answer number is sent as a string, as are the sub id and live id.
        sendError(liveId, sub_error_num, currentSubId + "");
    }

    private static void sendCorrent(final String live_id, final int countAverage, final String subid) {
        // The average is stored before the request starts, so it stays stored even if every upload
        // attempt fails.
        PrefsCache.getInstance().putInt(Constant.LIVE_QUESTION_TIME_AVERAGE, countAverage);

        System.out.println("------sendError-----countAverage" + countAverage);
        ParamsApi.modifyLiveQuestionAnswerBean(live_id, countAverage + "", subid)
                .execute(new RequestCallback<ModifyLiveQuestionAnswerBean>() {
                    @Override
                    public void onRequestFailure(String code, String msg) {

                        // The counter is static and shared with sendError, so failures from both
                        // uploads add to the same count.
                        sendServerErrorCount++;

                        if (sendServerErrorCount <= 3) {
                            // Retries with the same arguments by building a new request; only the
                            // shared counter records the earlier failures.
                            sendCorrent(live_id, countAverage, subid);
                        } else {
                            sendServerErrorCount = 0;
                        }
                    }

                    @Override
                    public void onRequestSuccess(ModifyLiveQuestionAnswerBean modifyLiveQuestionAnswerBean, String msg) {
                        // A success resets the shared counter, so the next upload starts again
                        // with a full set of retries.
                        sendServerErrorCount = 0;
                    }
                });
    }

    /**
     * 上传答错信息
     *
     * @param live_id
     * @param sub_error_num
     */
    private static void sendError(final String live_id, final String sub_error_num, final String subid) {
        System.out.println("------sendError-----sub_error_num" + sub_error_num);
        // Uses the wrong-answer endpoint but parses its reply with the same
        // ModifyLiveQuestionAnswerBean type as sendCorrent.
        ParamsApi.modifyLiveQuestionErrorAnswerBean(live_id, sub_error_num, subid)
                .execute(new RequestCallback<ModifyLiveQuestionAnswerBean>() {

                    @Override
                    public void onRequestFailure(String code, String msg) {

                        // Same retry rule as sendCorrent. It uses the same shared counter, which
                        // is reset after the last retry fails.
                        sendServerErrorCount++;

                        if (sendServerErrorCount <= 3) {
                            sendError(live_id, sub_error_num, subid);
                        } else {
                            sendServerErrorCount = 0;
                        }
                    }

                    @Override
                    public void onRequestSuccess(ModifyLiveQuestionAnswerBean modifyLiveQuestionAnswerBean, String msg) {
                        // Any success resets the counter for later uploads.
                        sendServerErrorCount = 0;
                    }
                });

    }
}
