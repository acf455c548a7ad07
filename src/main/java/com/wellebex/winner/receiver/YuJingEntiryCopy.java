/*
 * Holds a list reply of alert records: a success flag, a message of any type and a list of
 * DataBean entries. Each entry carries the record's values, mostly as strings, along with
 * client-side state: an attached Stock, a price and change text, and several boolean flags that
 * start out true. Nothing here converts or validates values. Callers read and write them through
 * plain accessors.
 */
package com.wellebex.winner.receiver;

import com.wellebex.winner.model.Stock;

import java.util.List;

public class YuJingEntiryCopy {

        /**
         * False until set.
         */
        private boolean success;
        /**
         * Typed Object, so any value can be held and callers must cast it.
         */
        private Object msg;
        /**
         * Null until setData is called. getData returns this same list, so changes made through it
         * are seen by every holder.
         */
        private List<DataBean> data;

        public boolean isSuccess() {
            return success;
        }

        public void setSuccess(boolean success) {
            this.success = success;
        }

        public Object getMsg() {
            return msg;
        }

        public void setMsg(Object msg) {
            this.msg = msg;
        }

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * One alert record. Its fields are independent plain values, and setting one never changes
         * another.
         */
        public static class DataBean {
            /**
             * The only timestamp held as a number. The other time fields are typed Object and may
             * hold anything, including null.
             */
            private long createDatetime;

            /**
             * Zero until set, and strategyId is the same.
             */
            private int yjId;
            /**
             * userId and contractCode are free text, and nothing here checks them against the
             * attached Stock's code.
             */
            private String userId;
            private String contractCode;
            private String contractName;
            private String yjStatus;
            private int strategyId;
            private String marketType;
            /**
             * Price and range thresholds are kept as String, each beside a use-prefixed partner,
             * so no parsing or rounding happens here. Code that compares them must parse them
             * itself and handle null or empty text.
             */
            private String upPrice;
            private String useUpPrice;
            private String downPrice;
            private String useDownPrice;
            private String upRange;
            private String useUpRange;
            private String downRange;
            private String useDownRange;
            /**
             * lastAlertTime, expiryDatetime, updateDatetime and remark are typed Object, so their
             * shape depends on whoever fills them.
             */
            private Object lastAlertTime;
            private Object expiryDatetime;
            private Object updateDatetime;
            private String alertChannel;
            private Object remark;
            /**
             * Starts true. Together with isCould, the four check flags and isSave, it is one of
             * the boolean flags that a new entry gets as true, so no setter call is needed to
             * switch them on.
             */
            private boolean isEdit=true;
            private String accessToken;
            private String upDown;
            /**
             * newPrice and upDown are separate from the attached Stock, so updating that Stock
             * does not change them.
             */
            private String newPrice;
            private boolean isCould=true;
            /**
             * The accessors use the spelling sotck, and the field they use is declared just after
             * them.
             */
            public void setSotck(Stock sotck) {
                this.sotck = sotck;
            }

            public Stock getSotck() {
                return sotck;
            }

            private Stock sotck;
            public String getNewPrice() {
                return newPrice;
            }

            public void setNewPrice(String newPrice) {
                this.newPrice = newPrice;
            }

            public String getUpDown() {
                return upDown;
            }

            public void setUpDown(String upDown) {
                this.upDown = upDown;
            }



            public String getAccessToken() {
                return accessToken;
            }
            public void setAccessToken(String accessToken) {
                this.accessToken = accessToken;
            }


            /**
             * The getter is isCould and the setter setCould, so bean-style tools see a property
             * named could, not isCould.
             */
            public boolean isCould() {
                return isCould;
            }

            public void setCould(boolean could) {
                isCould = could;
            }

            public int getYjId() {
                return yjId;
            }

            public void setYjId(int yjId) {
                this.yjId = yjId;
            }

            public String getUserId() {
                return userId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public String getContractCode() {
                return contractCode;
            }

            public void setContractCode(String contractCode) {
                this.contractCode = contractCode;
            }

            public String getContractName() {
                return contractName;
            }

            public void setContractName(String contractName) {
                this.contractName = contractName;
            }

            public String getYjStatus() {
                return yjStatus;
            }

            public void setYjStatus(String yjStatus) {
                this.yjStatus = yjStatus;
            }

            public int getStrategyId() {
                return strategyId;
            }

            public void setStrategyId(int strategyId) {
                this.strategyId = strategyId;
            }

            public String getMarketType() {
                return marketType;
            }

            public void setMarketType(String marketType) {
                this.marketType = marketType;
            }

            public String getUpPrice() {
                return upPrice;
            }

            public void setUpPrice(String upPrice) {
                this.upPrice = upPrice;
            }

            public String getUseUpPrice() {
                return useUpPrice;
            }

            public void setUseUpPrice(String useUpPrice) {
                this.useUpPrice = useUpPrice;
            }

            public String getDownPrice() {
                return downPrice;
            }

            public void setDownPrice(String downPrice) {
                this.downPrice = downPrice;
            }

            public String getUseDownPrice() {
                return useDownPrice;
            }

            public void setUseDownPrice(String useDownPrice) {
                this.useDownPrice = useDownPrice;
            }

            public String getUpRange() {
                return upRange;
            }

            public void setUpRange(String upRange) {
                this.upRange = upRange;
            }

            public String getUseUpRange() {
                return useUpRange;
            }

            public void setUseUpRange(String useUpRange) {
                this.useUpRange = useUpRange;
            }

            public String getDownRange() {
                return downRange;
            }

            public void setDownRange(String downRange) {
                this.downRange = downRange;
            }

            public String getUseDownRange() {
                return useDownRange;
            }

            public void setUseDownRange(String useDownRange) {
                this.useDownRange = useDownRange;
            }

            public Object getLastAlertTime() {
                return lastAlertTime;
            }

            public void setLastAlertTime(Object lastAlertTime) {
                this.lastAlertTime = lastAlertTime;
            }

            public long getCreateDatetime() {
                return createDatetime;
            }

            public void setCreateDatetime(long createDatetime) {
                this.createDatetime = createDatetime;
            }

            public Object getExpiryDatetime() {
                return expiryDatetime;
            }

            public void setExpiryDatetime(Object expiryDatetime) {
                this.expiryDatetime = expiryDatetime;
            }

            public Object getUpdateDatetime() {
                return updateDatetime;
            }

            public void setUpdateDatetime(Object updateDatetime) {
                this.updateDatetime = updateDatetime;
            }

            public String getAlertChannel() {
                return alertChannel;
            }

            public void setAlertChannel(String alertChannel) {
                this.alertChannel = alertChannel;
            }

            public Object getRemark() {
                return remark;
            }

            public void setRemark(Object remark) {
                this.remark = remark;
            }



            public boolean isEdit() {
                return isEdit;
            }
            /**
             * Check flags one to four each have their own getter and setter, and their fields,
             * declared below, start true.
             */
            public boolean isCheck_one() {
                return isCheck_one;
            }

            public void setCheck_one(boolean check_one) {
                isCheck_one = check_one;
            }

            public boolean isCheck_two() {
                return isCheck_two;
            }

            public void setCheck_two(boolean check_two) {
                isCheck_two = check_two;
            }

            public boolean isCheck_three() {
                return isCheck_three;
            }

            public void setCheck_three(boolean check_three) {
                isCheck_three = check_three;
            }

            public boolean isCheck_four() {
                return isCheck_four;
            }

            public void setCheck_four(boolean check_four) {
                isCheck_four = check_four;
            }

            /**
             * Field initializers run at construction wherever they sit in the class, so these
             * start true even though their accessors come first.
             */
            private boolean isCheck_one=true;
            private boolean isCheck_two=true;
            private boolean isCheck_three=true;
            private boolean isCheck_four=true;
            /**
             * Pairs with isEdit above; both read and write the same field.
             */
            public void setEdit(boolean edit) {
                isEdit = edit;
            }

            /**
             * Starts true through the initializer at the end of the class.
             */
            public boolean isSave() {
                return isSave;
            }

            public void setSave(boolean save) {
                isSave = save;
            }

            private boolean isSave=true;
        }
}
