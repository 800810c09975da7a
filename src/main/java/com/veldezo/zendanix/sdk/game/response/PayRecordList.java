/*
 * Turns a pay-record JSON reply into three lists: every record, the successful ones and the failed
 * ones. parse reads the top-level result code, then builds one PayRecord per element of the
 * records array. Each record is copied into the full list and into exactly one of the two outcome
 * lists, so the success and fail counts always add up to the full count. The getters hand out the
 * live lists, so callers read them after parse has run.
 */
package com.veldezo.zendanix.sdk.game.response;

import mobi.zendanix.integrate.util.LogUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * desc : 充值记录列表
 */
public class PayRecordList {

    /**
     * Server status code copied from the top-level result key; it stays 0 until parse succeeds in
     * reading it.
     */
    private int result;

    /**
     * Holds every parsed record in array order; the same PayRecord objects also sit in successList
     * or failList.
     */
    private ArrayList<PayRecord> totalList = new ArrayList<PayRecord>();

    /**
     * Records whose PAY_RESULT string equals "1".
     */
    private ArrayList<PayRecord> successList = new ArrayList<PayRecord>();

    /**
     * Records whose PAY_RESULT is anything other than "1", for example "0" or "2".
     */
    private ArrayList<PayRecord> failList = new ArrayList<PayRecord>();

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    /**
     * 游戏充值记录信息JSON解析
     */
    public void parse(String json) {
        // The lists are never cleared, so calling parse twice on one instance appends the second
        // reply's records after the first.
        try {
            LogUtil.logDebug(json);
            JSONObject jsonObj = new JSONObject(json);
            // result is set before the array is read, so it keeps its value even if a later record
            // fails to parse.
            setResult(jsonObj.getInt("result"));

            // A missing records key throws JSONException here, which leaves all three lists empty.
            JSONArray jsonArray = jsonObj.getJSONArray("records");
            for (int i = 0; i < jsonArray.length(); i++) {
                PayRecord item = new PayRecord();
                JSONObject jsonItem = jsonArray.getJSONObject(i);
                item.setAmount(jsonItem.getString("AMOUNT"));
                item.setOrderId(jsonItem.getString("ORDER_ID"));
                item.setOrderTime(jsonItem.getString("ORDER_TIME"));
                item.setPayResult(jsonItem.getString("PAY_RESULT"));
                item.setPayway(jsonItem.getString("PAYWAY_NAME"));
                item.setGameName(jsonItem.getString("GAME_NAME"));

                // A missing key in record i aborts the loop, but records 0 to i-1 stay in the
                // lists already filled.
                this.totalList.add(item);
                // The match is an exact string comparison: "1" counts as success, while " 1" or
                // "01" land in failList.
                if (jsonItem.getString("PAY_RESULT").equals("1")) {
                    this.successList.add(item);
                } else {
                    this.failList.add(item);
                }
            }
            LogUtil.logDebug("totalList length = " + this.totalList.size());
            LogUtil.logDebug("successList length = " + this.successList.size());
            LogUtil.logDebug("failList length = " + this.failList.size());
        } catch (JSONException e) {
            // The error is only printed; a half-filled object is left behind, and callers see no
            // signal that it failed.
            e.printStackTrace();
        }
    }

    /**
     * Returns the field itself, not a copy, so changes made by the caller alter this object's
     * lists.
     */
    public ArrayList<PayRecord> getTotalList() {
        return totalList;
    }

    public ArrayList<PayRecord> getSuccessList() {
        return successList;
    }

    public ArrayList<PayRecord> getFailList() {
        return failList;
    }

    public static class PayRecord {
        /**
         * 订单号
         */
        private String orderId;

        /**
         * 消费金额
         */
        private String amount;

        /**
         * 充值方式
         */
        private String payway;

        /**
         * 充值时间
         */
        private String orderTime;

        /**
         * 充值结果，"1"为支付成功
         */
        private String payResult;

        /**
         * 游戏名
         */
        private String gameName;

        public String getGameName() {
            return gameName;
        }

        public void setGameName(String gameName) {
            this.gameName = gameName;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getPayway() {
            return payway;
        }

        public void setPayway(String payway) {
            this.payway = payway;
        }

        public String getOrderTime() {
            return orderTime;
        }

        public void setOrderTime(String orderTime) {
            this.orderTime = orderTime;
        }

        public String getPayResult() {
            return payResult;
        }

        public void setPayResult(String payResult) {
            this.payResult = payResult;
        }

    }
}
