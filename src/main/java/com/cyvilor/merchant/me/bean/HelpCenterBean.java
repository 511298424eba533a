/*
 * Typed reply of the help center: BaseBean carries HelpCenterData, which holds three lists of
 * question and subclass records. The classes only hold data, with private fields, getters and no
 * setters, so their values come from deserializing the reply. Any list or text missing from the
 * reply stays null.
 */
package com.cyvilor.merchant.me.bean;

import android.os.Parcel;

import com.cyvilor.merchant.base.BaseBean;

import java.util.List;

/**
 * Reply of /user/helpcenter: one page of all questions, the common questions and the subclass
 * buttons shown above them.
 */
public class HelpCenterBean extends BaseBean<HelpCenterBean.HelpCenterData> {

    /**
     * Only hands the parcel to BaseBean; HelpCenterData does not implement Parcelable.
     */
    protected HelpCenterBean(Parcel in) {
        super(in);
    }

    public static class HelpCenterData {
        /**
         * One page of the questions of the chosen subclass.
         */
        private List<CommonAllBean> commonAll;
        /**
         * Common questions, kept apart from the paged commonAll list.
         */
        private List<CommonBean> common;
        private List<SubclassBean> subclass;

        public List<CommonAllBean> getCommonAll() {
            return commonAll;
        }

        public List<CommonBean> getCommon() {
            return common;
        }

        public List<SubclassBean> getSubclass() {
            return subclass;
        }

        /**
         * A question of the paged list.
         */
        public static class CommonAllBean {
            /**
             * Same shape as CommonBean, but a separate type for the paged list.
             */
            private String title;
            private String content;

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }
        }

        /**
         * A common question.
         */
        public static class CommonBean {
            private String title;
            private String content;

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }
        }

        /**
         * A help subclass; its id is sent back as "id" to load its questions.
         */
        public static class SubclassBean {
            /**
             * Kept as a String, as the reply gives it.
             */
            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }
}
