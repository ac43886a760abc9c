/*
 * Groups fixed string keys under nested interfaces so callers can write
 * ValueOf.SensorsData.COMMENT. SensorsData holds event names and event property keys, and AppInfo
 * holds one package-name string. Every value is a const val, so the compiler copies each literal
 * into the code that uses it. After changing a value, recompile every caller or it keeps the old
 * string.
 */
package com.jalvetec.laihuacommon.contants

/**
 * Works only as a namespace. It declares no members to implement, and all of its data sits in the
 * companion objects of the nested interfaces.
 */
interface ValueOf {
    /*值所为的所有的key，均在此定义*/
    interface SensorsData{
        /**
         * Only a companion object can carry const val inside an interface, and each const must be
         * a compile-time String literal.
         */
        companion object {
            const val COMMENT = "comment"	//评论
            const val LIKE = "like"	//点赞
            const val SHARE = "share"	//分享
            const val COLLECT_CONTENT = "collectContent"//收藏
            const val VIDEO_PLAY = "videoPlay"	//视频播放
            /**
             *画笔
             */
            const val PAINT_BRUSH = "paintBrush"	//画笔

            const val CLICKPERFOOVIPPURCHASE = "clickPerfooVipPurchase"
            const val PERFOOSHARE = "perfooShare"
            //乐画动注册登录按钮点击
            const val REGISTER_LOGIN_BUTTON_CLICK = "registerLoginButtonClick"//注册登录按钮点击
            /**
             * Values mix camelCase and snake_case. Each string is used exactly as written, so a
             * change in spelling or case makes it a different key.
             */
            const val IS_LOGIN = "is_login"//是否已登陆
            const val FREELY_CREATE_VIDEO = "freelyCreateVideo"//自由创作视频
            const val RECORDPERFOOFILE = "recordPerfooFile"	//录音并上传Perfoo事件
            const val USE_TEMPLATE_BY_PURCHASE_VIP = "useTemplateByPurchaseVip"	//通过开通VIP购买模板事件
            const val CREATEPERFOOENTRY = "createPerfooEntry"	//新建发音并上传Perfoo事件
            const val TEMPLATE_BUY_NOW = "templateBuyNow"	//立即购买模板事件
            const val TRY_AI_DUBBING_APP = "tryAIdubbingAPP"	//尝试AI智能配音APP
            const val EXPORTPERFOOFILE = "exportPerfooFile"	//导出并上传Perfoo事件
            /**
             * Some values are Chinese text rather than identifiers, and that text is the value
             * itself. Translating it changes the key, the same as renaming it.
             */
            const val LOGIN = "登录"
            const val ADD_AI_DUBBING_APP = "addAIdubbingAPP"	//添加AI智能配音APP
            /**
             * Differs from TEMPLATE_ID below, even though both are described as a template id. The
             * two strings are distinct keys.
             */
            const val SOOM_VIDEO_TEMPLATE_ID = "soomvideo_template_id"	//template_id,模板 id
            const val USEPERFOOTEMPLATE = "usePerfooTemplate"	//使用模板并上传Perfoo事件
            const val USE_TEMPLATE = "useTemplate"	//使用模板事件
            const val REGISTER_PASSWORD = "注册"
            //新老用户启动APP
            const val APPSTART = "AppStart"
            const val HOME_PAGE_RECOMMEND_CATEGORY = "homePageRecommendCategory"	//首页/推荐模版分类
            const val GET_CODE = "getCode"	//获取验证码
            /**
             * The existing comment gives wx, qq and weibo as the expected values for this key.
             */
            const val PLATFORM_TYPE = "platform_type"	//点击后所属的第三方平台	wx/qq/weibo
            const val SEARCH_CLICK = "searchClick"	//首页/搜索入口点击
            const val SAVE_DRAFT = "saveDraft"	//保存草稿事件
            const val EDITOR_PROPS = "编辑器道具栏"
            const val SEARCH_SOURCE = "search_source"	//搜索关键字来源
            const val BANNER_CLICK = "bannerClick"	//推荐页/banner 点击
            const val PERFOOSEARCHRESULT = "perfooSearchResult"
            const val SERVICE_TYPE = "service_type"	//乐画配音APP:点击后所属的服务类型   daogou/dubbing/ppt/record/teacher/course
            const val USE_SOOM_VIDEO_TEMPLATE = "useSoomVideoTemplate"
            const val KEYWORD_TYPE = "keywordType"	//首页/搜索-关键字类型	推荐/模版名称/用户名
            const val START_SOOM_VIDEO_SHOW = "startSoomVideoShow"
            const val HOME_PAGE_CREATION_ENTRY_CLICK = "homePageCreationEntryClick"	//首页/创作入口点击
            const val SOOMVIDEO_PPT_SIZE = "soomvideo_PPT_size"	//PPT 页数
            const val BUY_VIP = "webPurchaseVip"	//web 端购买 vip 按钮点击
            const val VIP_TYPE = "vip_type"	//购买/开通 vip 按钮点击
            const val SEARCH_RESULT = "searchResult"	//首页/搜索结果展示
            const val APP_TOOL_CLICK = "appToolClick"	//首页/工具点击事件
            const val PROMOTE_CHANNEL_ID = "promote_channel_id"	//视频广告渠道号
            /**
             * The existing comment limits the value to one of mine, course, share or create.
             */
            const val SOURCE = "source"	//从哪个模块进入登录注册功能,以下值四选一 mine course share create
            const val SOOMVIDEO_ENTRY_TYPE = "soomvideo_entry_type"	//模板入口类型	vip_mide/all_mide/video_type等等
            const val SAVEPERFOODRAFT = "savePerfooDraft"	//保存草稿并上传Perfoo事件
            const val TEMPLATE_DETAIL = "templateDetail"	//模板详情事件
            const val APPLICATIONACTIVE = "applicationActive"
            const val TEMPLATE_ID = "template_id"	//template_id,模板 id
            const val EXPORT_VIDEO = "exportVideo"	//导出视频
            const val RECORD_SOOM_VIDEO = "recordSoomVideo"	//录音
            const val APPLICATIONSTART = "applicationStart"
            const val APP_TOOL_EXPORT = "appToolExport"
            const val RECHARGE_COIN = "rechargeCoin"
            const val APP_TOOL_USE = "appToolUse"	//首页/功能使用事件
            const val RECOVER_PASSWORD = "找回密码"
            const val MY_PAGE_CLICK = "myPageClick"
            const val APP_TOOL_IMPORT = "appToolImport"
            const val UPLOAD_PPT = "uploadPPT"	//上传ppt

            /**
             * 所有事件均含有的属性
             */
            const val  JIGUANG_ID = "jpush_id"
            const val  PUSH_ID = "push_id"
            const val  EQUIPMENT_ID = "equipment_id"
            const val  PUSH_AUTHORIZED = "push_authorized"

            /*
            *课程
            */

            const val  LESSONS_VIEW  = "browseDetailsPage"
            const val  LESSONS_SIGN_UP  = "registerCourse"
            const val  SUBMIT_COURSE_ORDER  = "submitCourseOrder"

            /**
             * 搜索结果页
             */
            const val  SEARCH_RESULT_CLICK  = "searchResultClick"
            /**
             * These two labels carry Chinese text as their values, the same as LOGIN above.
             */
            const val  LABEL_FAILED  = "失败"
            const val  LABEL_SUCCEED  = "成功"
            const val ENTRY_SOOM_VIDEO_CLICK  = "entry_soomvideo_click"

            const val AREA_TYPE  = "area_type"
            const val PUSH_CLICK  = "pushClick"
            const val PUSH_SHOW  = "pushShow"

        }
    }

    interface AppInfo{
        companion object{
            /**
             * The name is lowerCamel, unlike the other constants. The value is a different package
             * from this module's own com.jalvetec.laihuacommon.
             */
            const val packName  = "com.jalvetec.present"
        }
    }
}
