/*
 * Defines the common view, model and presenter contract, in which a view receives each result or
 * error together with an int flag naming the action that produced it. The flags run from 0 to 10,
 * and the model and presenter add nothing to their base interfaces.
 */
package com.belrorel.dwarflab.mvp.com;

import com.belrorel.dwarflab.mvp.base.BaseModel;
import com.belrorel.dwarflab.mvp.base.BasePresenter;
import com.belrorel.dwarflab.mvp.base.BaseView;

public interface ComContract {

    //======== View ==========
    interface View extends BaseView {
        /**
         * actionFlag is one of the FLAG_ACTION_* constants, so a single view can tell apart the
         * results of different requests.
         */
        void actionSuccess(Object data, int actionFlag);
        void actionError(String error, int actionFlag);
    }

    // ======== Flag ==========
    // 默认
    int FLAG_ACTION_DEFAULT = 0;
    // 加载最新版本信息
    int FLAG_ACTION_LOAD_LATEST_VERSION = 1;
    // 加载官方精选
    int FLAG_ACTION_LOAD_OFFICIAL_SELECTIONS = 2;
    // 加载综合热门视频列表
    int FLAG_ACTION_LOAD_FEATURED_VIDEOS = 3;
    // 加载推荐用户
    int FLAG_ACTION_LOAD_RECOMMEND_USERS = 4;
    // 加载黑名单列表
    int FLAG_ACTION_LOAD_BLACKLIST = 5;
    // 添加用户到黑名单
    int FLAG_ACTION_BLACKLIST_ADD = 6;
    // 将用户从黑名单移除
    int FLAG_ACTION_BLACKLIST_REMOVE = 7;
    // 关注用户
    int FLAG_ACTION_FOLLOW = 8;
    // 搜索Tweet视频Url
    int FLAG_ACTION_FIND_TWEET_VIDEO_URL = 9;
    // 注销账号
    int FLAG_ACTION_LOGOUT = 10;

    // ===== MODEL =====
    interface Model extends BaseModel {
    }

    // ===== PRESENTER =====
    interface Presenter extends BasePresenter {
    }
}
