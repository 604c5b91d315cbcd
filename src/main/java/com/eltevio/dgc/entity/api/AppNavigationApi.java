/*
 * Response for the home navigation. list holds the NavigationType tabs. NavigationList is a
 * separate shape for the content under a tab and reuses MainRecommended's status and list beans.
 * NavigationType is Parcelable, so a tab can be handed to another component.
 */
package com.eltevio.dgc.entity.api;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 首页导航栏目
 */

public class AppNavigationApi extends ResultApi {
    public List<NavigationType> list;

    /**
     * 导航栏目类型
     */
    public static class NavigationType implements Parcelable {
        public String n_name;//栏目名称
        public int type;
        public int vip;
        public String n_value;//栏目对应的频道类型值

        public NavigationType() {
        }

        /**
         * The reads must follow the write order in writeToParcel: n_name, type, vip, n_value.
         * Reordering either side shifts every later value.
         */
        protected NavigationType(Parcel in) {
            this.n_name = in.readString();
            this.type = in.readInt();
            this.vip = in.readInt();
            this.n_value = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.n_name);
            dest.writeInt(this.type);
            dest.writeInt(this.vip);
            dest.writeString(this.n_value);
        }

        /**
         * The platform looks up this field to rebuild NavigationType from a Parcel, so it must
         * stay public, static, final and named CREATOR.
         */
        public static final Creator<NavigationType> CREATOR = new Creator<NavigationType>() {
            @Override
            public NavigationType createFromParcel(Parcel source) {
                return new NavigationType(source);
            }

            @Override
            public NavigationType[] newArray(int size) {
                return new NavigationType[size];
            }
        };
    }

    /**
     * 导航栏目下的内容列表
     */
    public static class NavigationList {
        /**
         * NavigationList does not extend ResultApi, so it declares its own error_code.
         */
        public int error_code;
        public Global global;
        public List<MainRecommended.StatusBean> status;

        /**
         * Paging counters sit inside global next to lists rather than at the top level of
         * NavigationList.
         */
        public static class Global {
            public int page_index;
            public int page_all;
            public List<MainRecommended.ListsBean> lists;
        }
    }
}
