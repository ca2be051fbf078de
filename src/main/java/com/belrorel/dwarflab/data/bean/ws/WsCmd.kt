/*
 * Defines a fixed catalogue of numbered commands as enum constants, each pairing a symbolic name
 * with the integer code held in cmd. The codes are grouped into numeric blocks, and getModuleId
 * maps a code back to a WsModuleId by testing which block contains it, so a constant's module
 * follows from its number alone and not from where it sits in the list. Every constant carries the
 * same messageType, WsMessageType.request, because that property is set once in the enum body.
 * Nothing here holds mutable state, and getModuleId depends only on cmd.
 */
package com.belrorel.dwarflab.data.bean.ws

/**
 * The suppressions only silence IDE inspections for spelling and enum entry naming on the
 * constants below and change nothing at run time. Constants are mostly in ascending code order,
 * but several sit away from their numeric block. Examples are CMD_RGB_POWER_REBOOT(13505) after
 * the notify entries and the two focus constants 15011 and 15012 after the panorama block. Kotlin
 * assigns ordinal and values() order by declaration, so anything that iterates or indexes by
 * ordinal sees this source order, not ascending cmd order.
 */
@Suppress("SpellCheckingInspection", "EnumEntryName")
enum class WsCmd(
    val cmd: Int,
) {
    // Tele
    CMD_CAMERA_TELE_OPEN_CAMERA(10000),
    /**
     * Tele camera codes start at 10000 and run without gaps to 10051, all inside the 10000..10499
     * range tested first in getModuleId. For example, 10001 matches that first branch and yields
     * MODULE_CAMERA_TELE. Tele codes do not follow the wide numbering by a fixed offset: tele
     * photograph is 10002 while wide photograph is 12022.
     */
    CMD_CAMERA_TELE_CLOSE_CAMERA(10001),
    CMD_CAMERA_TELE_PHOTOGRAPH(10002),
    CMD_CAMERA_TELE_BURST(10003),
    CMD_CAMERA_TELE_STOP_BURST(10004),
    CMD_CAMERA_TELE_START_RECORD(10005),
    CMD_CAMERA_TELE_STOP_RECORD(10006),
    CMD_CAMERA_TELE_SET_EXP_MODE(10007),
    CMD_CAMERA_TELE_GET_EXP_MODE(10008),
    CMD_CAMERA_TELE_SET_EXP(10009),
    CMD_CAMERA_TELE_GET_EXP(10010),
    CMD_CAMERA_TELE_SET_GAIN_MODE(10011),
    CMD_CAMERA_TELE_GET_GAIN_MODE(10012),
    CMD_CAMERA_TELE_SET_GAIN(10013),
    CMD_CAMERA_TELE_GET_GAIN(10014),
    CMD_CAMERA_TELE_SET_BRIGHTNESS(10015),
    CMD_CAMERA_TELE_GET_BRIGHTNESS(10016),
    CMD_CAMERA_TELE_SET_CONTRAST(10017),
    CMD_CAMERA_TELE_GET_CONTRAST(10018),
    CMD_CAMERA_TELE_SET_SATURATION(10019),
    CMD_CAMERA_TELE_GET_SATURATION(10020),
    CMD_CAMERA_TELE_SET_HUE(10021),
    CMD_CAMERA_TELE_GET_HUE(10022),
    CMD_CAMERA_TELE_SET_SHARPNESS(10023),
    CMD_CAMERA_TELE_GET_SHARPNESS(10024),
    CMD_CAMERA_TELE_SET_WB_MODE(10025),
    CMD_CAMERA_TELE_GET_WB_MODE(10026),
    CMD_CAMERA_TELE_SET_WB_SCENE(10027),
    CMD_CAMERA_TELE_GET_WB_SCENE(10028),
    CMD_CAMERA_TELE_SET_WB_CT(10029),
    CMD_CAMERA_TELE_GET_WB_CT(10030),
    CMD_CAMERA_TELE_SET_IRCUT(10031),
    CMD_CAMERA_TELE_GET_IRCUT(10032),
    CMD_CAMERA_TELE_START_TIMELAPSE_PHOTO(10033),
    CMD_CAMERA_TELE_STOP_TIMELAPSE_PHOTO(10034),
    CMD_CAMERA_TELE_SET_ALL_PARAMS(10035),
    CMD_CAMERA_TELE_GET_ALL_PARAMS(10036),
    CMD_CAMERA_TELE_SET_FEATURE_PARAM(10037),      //设置与相机相关的（特征）参数
    CMD_CAMERA_TELE_GET_ALL_FEATURE_PARAMS(10038), //获取长曝、延时拍、连拍、滤镜、水印、并摄等功能的参数数据
    CMD_CAMERA_TELE_GET_SYSTEM_WORKING_STATE(10039), //预留
    CMD_CAMERA_TELE_SET_JPG_QUALITY(10040), //设置jpg图像质量
    CMD_CAMERA_TELE_PHOTO_RAW(10041),  //拍Raw图
    CMD_CAMERA_TELE_SET_RTSP_BITRATE_TYPE(10042), //设置rtsp视频流的码率模式
    CMD_CAMERA_TELE_DISABLE_ALL_ISP_PROCESSING(10043), //关闭ISP后处理（ISP后处理包含6个参数和ISP模块的设置参数）//废弃，改用 CMD_CAMERA_TELE_SET_ISP_MODULE_STATE
    CMD_CAMERA_TELE_ENABLE_ALL_ISP_PROCESSING(10044),  //打开ISP后处理（ISP后处理包含6个参数和ISP模块的设置参数）//废弃，改用 CMD_CAMERA_TELE_SET_ISP_MODULE_STATE
    CMD_CAMERA_TELE_SET_ISP_MODULE_STATE(10045), //设置ISP模组相关的开关、相关性判断。
    CMD_CAMERA_TELE_GET_ISP_MODULE_STATE(10046), // 查询ISP 的模块开关和相关性判断。
    CMD_CAMERA_TELE_SWITCH_RESOLUTION(10047),         // 调节分辨率
    CMD_CAMERA_TELE_SWITCH_FRAMERATE(10048),          // 调节切换帧率
    CMD_CAMERA_TELE_SWITCH_CROP_RATIO(10049),         // 调节crop裁剪比率
    CMD_CAMERA_TELE_SET_PREVIEW_QUALITY(10050),
    /**
     * This is the highest tele code. 10052..10499 is unused but still inside the tele range, so a
     * constant added there maps to MODULE_CAMERA_TELE without any change to getModuleId. A
     * constant given 10500 or more, up to 10999, matches no branch and yields MODULE_NONE.
     */
    CMD_CAMERA_TELE_SET_ND_FILTER(10051),

    // astro
    CMD_ASTRO_START_CALIBRATION(11000),                 // 开始校准
    /**
     * Astro codes run from 11000 to 11050 with no gaps and map to MODULE_ASTRO through the
     * 11000..11499 branch. Start and stop commands come in adjacent pairs, but getModuleId treats
     * each number independently, so nothing links a start code to its stop code.
     */
    CMD_ASTRO_STOP_CALIBRATION(11001),                  // 结束校准
    CMD_ASTRO_START_GOTO_DSO(11002),                    // 开始Goto深空天体
    CMD_ASTRO_START_GOTO_SOLAR_SYSTEM(11003),           // 开始Goto太阳系天体
    CMD_ASTRO_STOP_GOTO(11004),                         // 结束Goto
    CMD_ASTRO_START_CAPTURE_RAW_LIVE_STACKING(11005),   // 开始Live stacking
    CMD_ASTRO_STOP_CAPTURE_RAW_LIVE_STACKING(11006),    // 结束Live stacking
    CMD_ASTRO_START_CAPTURE_RAW_DARK(11007),            // 开始拍摄暗场
    CMD_ASTRO_STOP_CAPTURE_RAW_DARK(11008),             // 结束拍摄暗场
    CMD_ASTRO_CHECK_GOT_DARK(11009),                    // 检查暗场
    CMD_ASTRO_GO_LIVE(11010),                           // gotoDso 结束后进入live stacking 模式
    CMD_ASTRO_START_TRACK_SPECIAL_TARGET(11011),        // 跟踪移动天体
    CMD_ASTRO_STOP_TRACK_SPECIAL_TARGET(11012),         // 结束跟踪移动天体
    CMD_ASTRO_START_ONE_CLICK_GOTO_DSO(11013),          // 一键观星
    CMD_ASTRO_START_ONE_CLICK_GOTO_SOLAR_SYSTEM(11014), // 一键观星-太阳系天体
    CMD_ASTRO_STOP_ONE_CLICK_GOTO(11015),               // 停止一键观星
    CMD_ASTRO_START_WIDE_CAPTURE_LIVE_STACKING(11016),  // 开始并摄Live Stacking
    CMD_ASTRO_STOP_WIDE_CAPTURE_LIVE_STACKING(11017),   // 停止并摄Live Stacking
    CMD_ASTRO_START_EQ_SOLVING(11018),                  // 开始赤道仪校准
    CMD_ASTRO_STOP_EQ_SOLVING(11019),                   // 停止赤道仪校准
    CMD_ASTRO_WIDE_GO_LIVE(11020),                      // 并摄进入live stacking 模式
    CMD_ASTRO_START_CAPTURE_RAW_DARK_WITH_PARAM(11021),       // 开始拍摄主摄暗场
    CMD_ASTRO_STOP_CAPTURE_RAW_DARK_WITH_PARAM(11022),        // 停止拍摄主摄暗场
    CMD_ASTRO_GET_DARK_FRAME_LIST(11023),                     // 获取暗场列表
    CMD_ASTRO_DEL_DARK_FRAME_LIST(11024),                     // 删除暗场
    CMD_ASTRO_START_CAPTURE_WIDE_RAW_DARK_WITH_PARAM(11025),  // 开始拍摄并摄暗场
    CMD_ASTRO_STOP_CAPTURE_WIDE_RAW_DARK_WITH_PARAM(11026),   // 停止拍摄并摄暗场
    CMD_ASTRO_GET_WIDE_DARK_FRAME_LIST(11027),                // 获取并摄暗场列表
    CMD_ASTRO_DEL_WIDE_DARK_FRAME_LIST(11028),                // 删除并摄暗场
    CMD_ASTRO_START_AI_ENHANCE(11029),                        // 开始AI增强
    CMD_ASTRO_STOP_AI_ENHANCE(11030),                         // 停止AI增强
    CMD_ASTRO_START_TELE_MOSAIC(11031),                       // 开始望远拼接
    CMD_ASTRO_CHECK_IF_RESTACKABLE(11032),                    // 判断是否可以重新Stacking
    CMD_ASTRO_START_MAKE_FITS_THUMB(11033),                   // 开始制作FITS的缩略图
    CMD_ASTRO_STOP_MAKE_FITS_THUMB(11034),                    // 停止制作FITS的缩略图
    CMD_ASTRO_START_RESTACKED(11035),                         // 开始重新Stacking
    CMD_ASTRO_STOP_RESTACKED(11036),                          // 停止重新Stacking
    CMD_ASTRO_FAST_STOP_CAPTURE_RAW_LIVE_STACKING(11037),     // 立即停止主摄live stacking
    CMD_ASTRO_FAST_STOP_WIDE_CAPTURE_LIVE_STACKING(11038),    // 立即停止并摄live stacking
    CMD_ASTRO_GET_ASTRO_SHOOTING_TIME(11039),                 // 获取星野拍摄时间
    CMD_ASTRO_GET_QUICK_SET_LIST(11040),                      // 获取快捷设置列表
    CMD_ASTRO_SET_QUICK_SET(11041),                           // 快捷设置
    CMD_ASTRO_START_ONE_CLICK_SHOOTING(11042),                // 一键拍摄
    CMD_ASTRO_GET_CALI_FRAME_LIST(11043),                     // 获取标定帧列表
    CMD_ASTRO_DEL_CALI_FRAME_LIST(11044),                     // 删除标定帧
    CMD_ASTRO_START_CAPTURE_CALI_FRAME(11045),                // 开始拍摄标定帧
    CMD_ASTRO_STOP_CAPTURE_CALI_FRAME(11046),                 // 停止拍摄标定帧
    CMD_ASTRO_START_SKY_TARGET_FINDER(11047),                 // 开始找星功能
    CMD_ASTRO_STOP_SKY_TARGET_FINDER(11048),                  // 停止找星功能
    CMD_ASTRO_GET_GYRO_ATTITUDE(11049),                       // 获取陀螺仪姿态
    /**
     * Astro codes end here. 11051..11499 remain inside the astro range, while 11500..11999 belongs
     * to no branch and would return MODULE_NONE.
     */
    CMD_ASTRO_CONTINUE_SHOOTING(11050),                       // 继续拍摄


    // wide
    CMD_CAMERA_WIDE_OPEN_CAMERA(12000),                   // 打开宽角相机
    /**
     * Wide camera codes start at 12000 and map to MODULE_CAMERA_WIDE through 12000..12499. The
     * order of parameters differs from the tele block, where exposure mode is 10007 against 12002
     * here, so a wide code cannot be computed from a tele code by adding a constant.
     */
    CMD_CAMERA_WIDE_CLOSE_CAMERA(12001),                  // 关闭宽角相机
    CMD_CAMERA_WIDE_SET_EXP_MODE(12002),                  // 设置曝光模式
    CMD_CAMERA_WIDE_GET_EXP_MODE(12003),                  // 获取宽角相机曝光模式
    CMD_CAMERA_WIDE_SET_EXP(12004),                       // 设置曝光值
    CMD_CAMERA_WIDE_GET_EXP(12005),                       // 获取宽角相机曝光值
    CMD_CAMERA_WIDE_SET_GAIN(12006),                      // 设置增益值
    CMD_CAMERA_WIDE_GET_GAIN(12007),                      // 获取宽角相机增益值
    CMD_CAMERA_WIDE_SET_BRIGHTNESS(12008),                // 设置亮度值
    CMD_CAMERA_WIDE_GET_BRIGHTNESS(12009),                // 获取宽角相机亮度值
    CMD_CAMERA_WIDE_SET_CONTRAST(12010),                  // 设置对比度值
    CMD_CAMERA_WIDE_GET_CONTRAST(12011),                  // 获取宽角相机对比度值
    CMD_CAMERA_WIDE_SET_SATURATION(12012),                // 设置饱和度值
    CMD_CAMERA_WIDE_GET_SATURATION(12013),                // 获取宽角相机饱和度值
    CMD_CAMERA_WIDE_SET_HUE(12014),                       // 设置色度值
    CMD_CAMERA_WIDE_GET_HUE(12015),                       // 获取宽角相机色度值
    CMD_CAMERA_WIDE_SET_SHARPNESS(12016),                 // 设置锐化值
    CMD_CAMERA_WIDE_GET_SHARPNESS(12017),                 // 获取宽角相机锐化值
    CMD_CAMERA_WIDE_SET_WB_MODE(12018),                   // 设置白平衡模式
    CMD_CAMERA_WIDE_GET_WB_MODE(12019),                   // 获取宽角相机白平衡模式
    CMD_CAMERA_WIDE_SET_WB_CT(12020),                     // 设置白平衡色温值
    CMD_CAMERA_WIDE_GET_WB_CT(12021),                     // 获取宽角相机白平衡色温值
    CMD_CAMERA_WIDE_PHOTOGRAPH(12022),                    // 拍摄
    CMD_CAMERA_WIDE_BURST(12023),                         // 连拍
    CMD_CAMERA_WIDE_STOP_BURST(12024),                    // 停止连拍
    CMD_CAMERA_WIDE_START_TIMELAPSE_PHOTO(12025),         // 开始延时拍摄
    CMD_CAMERA_WIDE_STOP_TIMELAPSE_PHOTO(12026),          // 停止延时拍摄
    CMD_CAMERA_WIDE_GET_ALL_PARAMS(12027),                // 获取宽角所有参数
    CMD_CAMERA_WIDE_SET_ALL_PARAMS(12028),                // 设置宽角所有参数
    CMD_CAMERA_WIDE_PHOTO_RAW(12029),                     // 拍摄raw图片
    CMD_CAMERA_WIDE_START_RECORD(12030),                  // 开始录制
    CMD_CAMERA_WIDE_STOP_RECORD(12031),                   // 结束录制
    CMD_CAMERA_WIDE_SET_RTSP_BITRATE_TYPE(12032),         // 设置rtsp码率
    /**
     * No constant uses 12033, 12034 or 12037, so the wide run skips from 12032 to 12035 and from
     * 12036 to 12038. Any of those numbers would still map to MODULE_CAMERA_WIDE if assigned
     * later.
     */
    CMD_CAMERA_WIDE_SET_WB_SCENE(12035),
    CMD_CAMERA_WIDE_SET_PREVIEW_QUALITY(12036),
    CMD_CAMERA_WIDE_SET_ND_FILTER(12038),

    // home
    CMD_SYSTEM_SET_TIME(13000),               // 设置系统时间
    /**
     * System codes 13000..13010 map to MODULE_SYSTEM through the 13000..13299 branch. 13300..13499
     * lies between the system and RGB ranges and yields MODULE_NONE.
     */
    CMD_SYSTEM_SET_TIME_ZONE(13001),          // 设置时区
    CMD_SYSTEM_SET_MTP_MODE(13002),           // 设置MTP模式
    CMD_SYSTEM_SET_CPU_MODE(13003),           // 设置CPU模式
    CMD_SYSTEM_SET_MASTER(13004),             // 主控协议
    CMD_SYSTEM_GET_DEVICE_ACTIVATE_INFO(13005),     // 获取设备激活信息
    CMD_SYSTEM_DEVICE_ACTIVATE_WRITE_FILE(13006),   // 激活设备
    CMD_SYSTEM_DEVICE_ACTIVATE_NOTIFY_ACTIVATE_SUCCESSFULL(13007),   // 通知设备已经激活
    CMD_SYSTEM_FACTORY_TEST_UN_ACTIVATE(13008),     // 消除设备激活
    CMD_SYSTEM_SET_LOW_TEMP_PROTECTION_MODE(13009), // 设置低温保护模式
    CMD_SYSTEM_SET_LOCATION(13010),           // 设置设备位置信息

    // rgb Power
    CMD_RGB_POWER_OPEN_RGB(13500),            // 打开RGB灯
    /**
     * RGB and power codes map to MODULE_RGB_POWER through 13500..13799. 13505 is missing from this
     * run and appears further down as CMD_RGB_POWER_REBOOT, which still lands in the same module
     * because only its number is tested.
     */
    CMD_RGB_POWER_CLOSE_RGB(13501),           // 关闭RGB灯
    CMD_RGB_POWER_POWER_DOWN(13502),          // 关机
    CMD_RGB_POWER_POWERIND_ON(13503),         // 打开电源灯
    CMD_RGB_POWER_POWERIND_OFF(13504),        // 关闭电源灯
    CMD_RGB_POWER_SET_BRIGHTNESS(13506),      // RGB灯亮度设置

    // device
    CMD_DEVICE_SHOOTING_DO_NOT_DISTURB(17006), // 拍摄免打扰

    // Notify
    CMD_NOTIFY_SHOOTING_DO_NOT_DISTURB_STATE(15308), //通知拍摄免打扰状态
    /**
     * These three notify codes, 15308 to 15310, are declared apart from the main notify list but
     * fall in 15200..15499, so they map to MODULE_NOTIFY. The related request
     * CMD_DEVICE_SHOOTING_DO_NOT_DISTURB has code 17006 and maps to MODULE_DEVICE, so a feature's
     * command and its state notification can belong to different modules.
     */
    CMD_NOTIFY_CAMERA_STATE(15309), // 广播相机状态
    CMD_NOTIFY_ASTRO_LENS_RAISE_STATE(15310), //广播镜头升降状态

    // rgb Power
    CMD_RGB_POWER_REBOOT(13505),

    // Step Motor
    CMD_STEP_MOTOR_RUN(14000),                          // 设置电机运动到绝对位置
    /**
     * Step motor codes map to MODULE_MOTOR through 14000..14499. 14001, 14003, 14004 and 14005 are
     * not used by any constant, so the run jumps from 14000 to 14002 and then to 14006.
     */
    CMD_STEP_MOTOR_STOP(14002),                         // 停止
    CMD_STEP_MOTOR_SERVICE_JOYSTICK(14006),             // 使用摇杆移动电机
    CMD_STEP_MOTOR_SERVICE_JOYSTICK_FIXED_ANGLE(14007), // 按照摇杆方向角度移动
    CMD_STEP_MOTOR_SERVICE_JOYSTICK_STOP(14008),        // 结束摇杆移动
    CMD_STEP_MOTOR_SERVICE_DUAL_CAMERA_LINKAGE(14009),  // 摇杆双摄联动
    CMD_STEP_MOTOR_RUN_IN_PULSE(14010),                 // 根据脉冲值运动
    CMD_STEP_MOTOR_GET_POSITION(14011),                 // 读取电机当前位置
    CMD_STEP_MOTOR_START_ATTITUDE_NOTIFY(14012),        // 开始发送陀螺仪姿态
    CMD_STEP_MOTOR_STOP_ATTITUDE_NOTIFY(14013),         // 停止发送陀螺仪姿态
    CMD_STEP_MOTOR_LEVEL_CALIBRATION_MOVE(14014),       // 水平校准移动
    CMD_STEP_MOTOR_SAVE_LEVEL_CALIBRATION_OFFSET(14015),// 保存水平校准偏值
    CMD_STEP_MOTOR_RESET_LEVEL_CALIBRATION_DEFAULT(14016),// 恢复默认水平校准

    // Track
    CMD_TRACK_START_TRACK(14800),
    /**
     * Every tracking code from 14800 to 14812, including the sentry, multi-target and UFO entries,
     * falls in 14800..14899 and maps to MODULE_TRACK. That range holds only a hundred codes.
     * 14500..14799 and 14900..14999 match no branch and yield MODULE_NONE.
     */
    CMD_TRACK_STOP_TRACK(14801),
    CMD_SENTRY_MODE_START(14802),
    CMD_SENTRY_MODE_STOP(14803),
    CMD_MOT_START(14804),         // 开始多目标跟踪
    CMD_MOT_TRACK_ONE(14805),     // 多目标跟踪中跟踪单个目标
    CMD_UFOTRACK_MODE_START(14806),   // UFO
    CMD_UFOTRACK_MODE_STOP(14807),      // UFO
    CMD_MOT_WIDE_TRACK_ONE(14808),      // 宽角多目标跟踪中跟踪单个目标
    CMD_SWITCH_MAIN_PREVIEW(14809),        // 主副摄切换
    CMD_UFO_HAND_AOTO_MODE(14810),   // UFO手动 0： 手动 1：自动
    CMD_SENTRY_SCENE_SELECT(14811),
    CMD_TRACK_START_CLICK(14812),

    //Mfocus
    CMD_FOCUS_AUTO_FOCUS(15000),//望远自动对焦
    /**
     * Tele focus (15000..15006), wide focus (15014..15020) and guide focus (15027..15034) share
     * the 15000..15199 range. Guide focus constants such as 15029 therefore map to MODULE_FOCUS,
     * not MODULE_CAMERA_GUIDE, which covers only 16900..16999.
     */
    CMD_FOCUS_MANUAL_SINGLE_STEP_FOCUS(15001),//望远镜头单步调焦
    CMD_FOCUS_START_MANUAL_CONTINU_FOCUS(15002),//望远镜头开始长按连续调焦
    CMD_FOCUS_STOP_MANUAL_CONTINU_FOCUS(15003),   //望远镜头结束长按连续调焦
    CMD_FOCUS_START_ASTRO_AUTO_FOCUS(15004),//望远星空自动对焦
    CMD_FOCUS_STOP_ASTRO_AUTO_FOCUS(15005),//取消望远星空自动对焦
    CMD_FOCUS_AUTO_INFINITY_FOCUS(15006),//星空变焦模式
    CMD_WIDE_FOCUS_AUTO_FOCUS(15014),//宽角自动对焦
    CMD_WIDE_FOCUS_MANUAL_SINGLE_STEP_FOCUS(15015),//宽角镜头单步调焦
    CMD_WIDE_FOCUS_START_MANUAL_CONTINU_FOCUS(15016),//宽角镜头开始长按连续调焦
    CMD_WIDE_FOCUS_STOP_MANUAL_CONTINU_FOCUS(15017),   //宽角镜头结束长按连续调焦
    CMD_WIDE_FOCUS_START_ASTRO_AUTO_FOCUS(15018),//宽角星空自动对焦
    CMD_WIDE_FOCUS_STOP_ASTRO_AUTO_FOCUS(15019),//取消宽角星空自动对焦
    CMD_WIDE_FOCUS_AUTO_INFINITY_FOCUS(15020),//宽角星空变焦模式
    CMD_GUIDE_FOCUS_SET_USER_INFINITY_POS(15027),//设置导星自定义星空变焦位置
    CMD_GUIDE_FOCUS_GET_USER_INFINITY_POS(15028),//获取导星自定义星空变焦位置
    CMD_GUIDE_FOCUS_MANUAL_SINGLE_STEP_FOCUS(15029),//导星镜头单步调焦
    CMD_GUIDE_FOCUS_START_MANUAL_CONTINU_FOCUS(15030),//导星镜头开始长按连续调焦
    CMD_GUIDE_FOCUS_STOP_MANUAL_CONTINU_FOCUS(15031),   //导星镜头结束长按连续调焦
    CMD_GUIDE_FOCUS_START_ASTRO_AUTO_FOCUS(15032),//导星镜头开始星空自动对焦
    CMD_GUIDE_FOCUS_AUTO_INFINITY_FOCUS(15033),//导星星空变焦模式
    CMD_GUIDE_FOCUS_STOP_ASTRO_AUTO_FOCUS(15034),     // 停止导星镜头自动对焦

    // Panorama
    CMD_PANORAMA_START_GRID(15500),               // 开始格网
    /**
     * Panorama codes map to MODULE_PANORAMA through 15500..15599. No constant uses 15502, so the
     * list steps from 15501 to 15503.
     */
    CMD_PANORAMA_STOP(15501),                // 结束格网
    CMD_PANORAMA_START_STITCH_UPLOAD(15503), // 开始拼接上传
    CMD_PANORAMA_STOP_STITCH_UPLOAD(15504),  // 结束拼接上传
    CMD_PANORAMA_GET_CURRENT_UPLOAD_STATE(15505),// 获取当前拼接上传状态
    CMD_PANORAMA_GET_UPLOAD_PREDICT(15506),      // 获取拼接上传预计耗时
    CMD_PANORAMA_START_COMPRESS(15507),          // 开启压缩
    CMD_PANORAMA_STOP_COMPRESS(15508),           // 关闭压缩
    CMD_PANORAMA_START_FRAMING(15509),           // 开启构图
    CMD_PANORAMA_STOP_FRAMING(15510),            // 停止构图
    CMD_PANORAMA_RESET_FRAMING(15511),           // 重置构图
    CMD_PANORAMA_UPDATE_FRAMING_RECT(15512),           // 更新构图框选区域
    CMD_PANORAMA_STOP_FRAMEING_AND_START_GRID(15513), //停止构图并开始格网

    // Focus
    CMD_FOCUS_GET_USER_INFINITY_POS(15011),//获取望远自定义星空变焦点
    /**
     * These two focus constants are declared after the panorama block, but their codes, 15011 and
     * 15012, lie in 15000..15199, so getModuleId returns MODULE_FOCUS for both.
     */
    CMD_FOCUS_SET_USER_INFINITY_POS(15012),//设置望远自定义星空变焦点

    // Notify
    CMD_NOTIFY_TELE_WIDE_PICTURE_MATCHING(15200),//望远与宽角的画面匹配
    /**
     * Notification codes from 15200 upward map to MODULE_NOTIFY through 15200..15499. Their
     * messageType is still WsMessageType.request, as for every constant, because no constant
     * overrides the property set in the enum body.
     */
    CMD_NOTIFY_ELE(15201),                    // 电量信息
    CMD_NOTIFY_CHARGE(15202),                 // 充电状态
    CMD_NOTIFY_SDCARD_INFO(15203),            // SD卡信息
    CMD_NOTIFY_TELE_RECORD_TIME(15204),       // 望远录制时间
    CMD_NOTIFY_TELE_TIMELAPSE_OUT_TIME(15205),// 望远延时拍摄时间
    CMD_NOTIFY_STATE_CAPTURE_RAW_DARK(15206),        // 暗场拍摄状态
    CMD_NOTIFY_PROGRASS_CAPTURE_RAW_DARK(15207),     // 暗场拍摄进度
    CMD_NOTIFY_STATE_CAPTURE_RAW_LIVE_STACKING(15208),     // live stacking 状态
    CMD_NOTIFY_PROGRASS_CAPTURE_RAW_LIVE_STACKING(15209),     // live stacking 进度
    CMD_NOTIFY_STATE_ASTRO_CALIBRATION(15210),                 // 校准阶段状态
    CMD_NOTIFY_STATE_ASTRO_GOTO(15211),                        // Goto阶段状态
    CMD_NOTIFY_STATE_ASTRO_TRACKING(15212),                    // 跟踪阶段状态
    CMD_NOTIFY_TELE_SET_PARAM(15213),                          // 望远广播拍摄参数
    CMD_NOTIFY_WIDE_SET_PARAM(15214),                          // 宽角广播拍摄参数
    CMD_NOTIFY_TELE_FUNCTION_STATE(15215),                     // 望远广播功能状态
    CMD_NOTIFY_WIDE_FUNCTION_STATE(15216),                     // 宽角广播功能状态
    CMD_NOTIFY_SET_FEATURE_PARAM(15217),                       // 广播特征参数
    CMD_NOTIFY_TELE_BURST_PROGRESS(15218),                     // 望远连拍进度
    CMD_NOTIFY_PANORAMA_PROGRESS(15219),                       // 全景进度
    CMD_NOTIFY_WIDE_BURST_PROGRESS(15220),                     // 宽角连拍进度
    CMD_NOTIFY_RGB_STATE(15221),                          // RGB灯状态
    CMD_NOTIFY_POWER_IND_STATE(15222),                  // 电源指示灯状态
    CMD_NOTIFY_WS_HOST_SLAVE_MODE(15223),                // 广播ws主从状态
    CMD_NOTIFY_MTP_STATE(15224),                         // 广播mtp状态
    CMD_NOTIFY_TRACK_RESULT(15225),                         // 广播跟踪结果
    CMD_NOTIFY_WIDE_TIMELAPSE_OUT_TIME(15226),// 宽角延时拍摄时间
    CMD_NOTIFY_CPU_MODE(15227),         // 广播CPU运行模式
    CMD_NOTIFY_STATE_ASTRO_TRACKING_SPECIAL(15228),     // 跟踪移动目标阶段状态
    CMD_NOTIFY_POWER_OFF(15229),        // 系统关机
    CMD_NOTIFY_ALBUM_UPDATE(15230),        // 通知刷新相册
    CMD_NOTIFY_SENTRY_MODE_STATE(15231),
    CMD_NOTIFY_SENTRY_MODE_TRACK_RESULT(15232),
    CMD_NOTIFY_STATE_ASTRO_ONE_CLICK_GOTO(15233),        //一键观星状态
    CMD_NOTIFY_STREAM_TYPE(15234),        // 当前推流类型
    CMD_NOTIFY_WIDE_RECORD_TIME(15235),       // 宽角录制时间
    CMD_NOTIFY_STATE_WIDE_CAPTURE_RAW_LIVE_STACKING(15236),     // 宽角live stacking 状态
    CMD_NOTIFY_PROGRASS_WIDE_CAPTURE_RAW_LIVE_STACKING(15237),  // 宽角live stacking 进度
    CMD_NOTIFY_MULTI_TRACK_RESULT(15238),                       //广播多目标跟踪结果
    CMD_NOTIFY_EQ_SOLVING_STATE(15239),                     //赤道仪校准状态
    CMD_NOTIFY_UFO_MODE_STATE(15240),                       //ufo 模式状态
    CMD_NOTIFY_TELE_LONG_EXP_PROGRESS(15241),   //望远长曝光拍摄进度
    CMD_NOTIFY_WIDE_LONG_EXP_PROGRESS(15242),   //宽角长曝光拍摄进度
    CMD_NOTIFY_TEMPERATURE(15243),              //广播温度
    CMD_NOTIFY_PANORAMA_UPLOAD_COMPRESS_PROGRESS(15244), //全景图压缩进度
    CMD_NOTIFY_PANORAMA_UPLOAD_UPLOAD_PROGRESS(15245), //全景图上传进度
    CMD_NOTIFY_PANORAMA_UPLOAD_COMPLETE(15245), //全景图像上传完成
    CMD_NOTIFY_STATE_CAPTURE_WIDE_RAW_DARK(15247),    // 宽角暗场拍摄状态
    CMD_NOTIFY_SHOOTING_SCHEDULE_RESULT_AND_STATE(15248),    //拍摄计划结果与状态
    CMD_NOTIFY_SHOOTING_TASK_STATE(15249),                 //拍摄任务状态
    CMD_NOTIFY_SKY_SEACHER_STATE(15250), // 找星状态
    CMD_NOTIFY_WIDE_MULTI_TRACK_RESULT(15251),          //广播宽角多目标跟踪结果
    CMD_NOTIFY_WIDE_TRACK_RESULT(15252),                       //广播宽角跟踪结果
    CMD_NOTIFY_STATE_AI_ENHANCE(15253),                     // AI增强状态
    CMD_NOTIFY_PROGRESS_AI_ENHANCE(15254),                  // AI增强进度
    CMD_NOTIFY_WAIT_SHOOTING_PROGRESS(15255),  // 拍摄倒计时进度
    CMD_NOTIFY_CALIBRATION_RESULT(15256),               // 广播校准结果
    CMD_NOTIFY_FOCUS_POSITION(15257),                   // 广播望远对焦位置
    CMD_NOTIFY_UFO_AUTO_HAND_MODE(15258),               // 广播UFO手动、自动模式状态
    CMD_NOTIFY_CURRENT_PANORAMA_UPLOAD_STATE(15259),    //广播全景上传状态
    CMD_NOTIFY_LOW_TEMP_PROTECTION_MODE(15260),            // 广播低温保护模式
    CMD_NOTIFY_EXCLUSIVE_SYSTEM_IO_TASK_STATE(15261),  // 占用系统资源任务执行状态
    CMD_NOTIFY_BODY_STATUS(15262),                         //主机状态
    CMD_NOTIFY_PROGRESS_CAPTURE_MOSAIC(15263),  // 拼接拍摄进度
    CMD_NOTIFY_GENERAL_INT_PARAM(15264),         //通用整数参数
    CMD_NOTIFY_GENERAL_FLOAT_PARAM(15265),        //通用浮点参数
    CMD_NOTIFY_GENERAL_BOOL_PARAM(15266), //通用bool参数
    CMD_NOTIFY_SWITCH_SHOOTING_MODE(15267),  // 切换拍摄模式
    CMD_NOTIFY_TELE_SWITCH_CROP_RATIO(15268),//望远切换裁剪比率
    CMD_NOTIFY_TELE_SHOOTING_TECH_STATE(15269),//广播望远拍摄技巧状态
    CMD_NOTIFY_WB(15270),//广播白平衡
    CMD_NOTIFY_WIDE_SHOOTING_TECH_STATE(15271),//广播宽角拍摄技巧状态
    CMD_NOTIFY_RESOLUTION_PARAM(15272),//广播分辨率参数
    CMD_NOTIFY_PHOTO_STATE(15273),//拍照状态
    CMD_NOTIFY_BURST_STATE(15274),//连拍状态
    CMD_NOTIFY_RECORD_STATE(15275),//录制状态
    CMD_NOTIFY_TIMELAPSE_STATE(15276),// 延时拍摄状态
    CMD_NOTIFY_PANORAMA_STATE(15277),//全景拍摄状态
    CMD_NOTIFY_ASTRO_AUTO_FOCUS_STATE(15278),//星空自动对焦状态
    CMD_NOTIFY_NORMAL_AUTO_FOCUS_STATE(15279),     //自动对焦状态
    CMD_NOTIFY_ASTRO_AUTO_FOCUS_FAST_STATE(15280),//快速星空自动对焦状态
    CMD_NOTIFY_AREA_AUTO_FOCUS_STATE(15281),       //区域自动对焦状态
    CMD_NOTIFY_DUAL_CAMERA_LINKAGE_STATE(15282),//双摄联动状态
    CMD_NOTIFY_RESOLUTION_FPS_STATE(15283),//分辨率、帧率
    CMD_NOTIFY_NORMAL_TRACK_STATE(15284),//跟踪状态
    CMD_NOTIFY_BURST_PROGRESS(15285),//连拍进度
    CMD_NOTIFY_RECORD_TIME(15286),       // 录制时间
    CMD_NOTIFY_TIMELAPSE_OUT_TIME(15287),// 延时拍摄时间
    CMD_NOTIFY_LONG_EXP_PROGRESS(15288),   //长曝光拍摄进度
    CMD_NOTIFY_SENTRY_MOTOR_STATE(15289),       //哨兵电机状态
    CMD_NOTIFY_STATE_CAPTURE_CALI_FRAME(15290),        // 标定帧拍摄状态
    CMD_NOTIFY_PROGRESS_CAPTURE_CALI_FRAME(15291),     // 标定帧拍摄进度
    CMD_NOTIFY_CMOS_TEMPERATURE(15292),// 广播CMOS温度
    CMD_NOTIFY_PANORAMA_COMPRESS_PROGRESS(15293), //全景图压缩进度
    CMD_NOTIFY_PANORAMA_COMPRESS_COMPLETE(15294), //全景图像压缩完成
    CMD_NOTIFY_SKY_TARGET_FINDER_STATE(15296), // 广播找星模式状态
    /**
     * Declared after 15296 although its code is lower. Declaration order affects only ordinal and
     * values() order, never the module, and both codes map to MODULE_NOTIFY.
     */
    CMD_NOTIFY_DEVICE_ATTITUDE(15295), //陀螺仪数据
    CMD_NOTIFY_PANO_FRAMING_RECT_UPDATE(15297), //广播全景构图rect
    CMD_NOTIFY_PANO_FRAMING_THUMBNAIL_UPDATE(15298), //广播全景构图缩略图
    CMD_NOTIFY_PANO_FRAMING_STATE(15299), //广播全景构图状态
    CMD_NOTIFY_WIDE_FOCUS_POSITION(15300),                   // 广播宽角对焦位置
    CMD_NOTIFY_LENS_DEFOG_STATE(15301), //广播镜头除雾状态
    CMD_NOTIFY_AUTO_COOLING_STATE(15302), //广播自动冷却状态
    CMD_NOTIFY_AUTO_SHUTDOWN_STATE(15303), //自动关机状态
    CMD_NOTIFY_ROLL_LEVEL_CALIBRATION_ANGLE(15304), // 通知水平校准角度
    CMD_NOTIFY_GUIDE_FOCUS_POSITION(15305), //通知导星对焦位置
    CMD_NOTIFY_ANTI_TANGLE_STATE(15306), //防缠绕状态通知
    /**
     * The main notify list ends at 15307. The three notify codes declared higher up go to 15310,
     * and 15311..15499 remain unused inside the notify range.
     */
    CMD_NOTIFY_POWER_SOUND_STATE(15307), //通知开机声音状态

    // iTips
    CMD_ITIPS_GET(15700),              // 获取iTips数据
    // Factory
    CMD_FACTORY_TEST_GET_CAMERA_AND_FOCUS_INFO(15860),// 工厂模式获取相机和镜头信息

    // ShootingSchedule
    CMD_SYNC_SHOOTING_SCHEDULE(16100),              // 同步拍摄计划列表
    /**
     * Shooting schedule codes map to MODULE_SHOOTING_SCHEDULE through 16100..16399. No constant
     * uses 16104, so the list moves from 16103 to 16105.
     */
    CMD_CANCEL_SHOOTING_SCHEDULE(16101),            // 取消拍摄计划
    CMD_GET_ALL_SHOOTING_SCHEDULE(16102),           // 获取全部拍摄计划
    CMD_GET_SHOOTING_SCHEDULE_BY_ID(16103),         // 根据拍摄计划ID获取拍摄计划
    CMD_REPLACE_SHOOTING_SCHEDULE(16105),           // 替换拍摄计划
    CMD_UNLOCK_SHOOTING_SCHEDULE(16106),            // 解锁拍摄计划
    CMD_LOCK_SHOOTING_SCHEDULE(16107),              // 上锁拍摄计划
    CMD_DELETE_SHOOTING_SCHEDULE(16108),            // 删除拍摄计划

    // TaskManager
    CMD_GLOBAL_TASK_MANAGER_START_TASK(16400),         // 开始全局任务
    /**
     * Task manager codes 16400..16406 map to MODULE_TASK_CENTER through 16400..16599. As a result
     * CMD_GLOBAL_VOICE_ASSISTANT_TASK(16406) belongs to the task center, while
     * CMD_VOICE_ASSISTANT_TASK(16800) below belongs to MODULE_VOICE_ASSISTANT through
     * 16800..16899.
     */
    CMD_GLOBAL_TASK_MANAGER_STOP_TASK(16401),          // 结束全局任务
    CMD_GLOBAL_TASK_MANAGER_SWITCH_SHOOTING_MODE(16402),  // 切换拍摄模式
    CMD_GLOBAL_TASK_MANAGER_SWITCH_SHOOTING_TECH(16403),   // 切换拍摄技巧
    CMD_GLOBAL_TASK_MANAGER_ENTER_CAMERA(16404),           // 进入相机功能
    CMD_GLOBAL_TASK_GET_DEVICE_STATE_INFO(16405),      // 获取设备状态信息
    CMD_GLOBAL_VOICE_ASSISTANT_TASK(16406),            // 语音助手任务

    //Voice
    CMD_VOICE_ASSISTANT_TASK(16800),        //语音助手任务

    //Params
    CMD_PARAM_SET_EXPOSURE(16700),//同步曝光
    /**
     * Param codes 16700..16706 map to MODULE_PARAM through 16700..16799. Setters here and
     * notifications with matching names sit in different modules:
     * CMD_PARAM_SET_GENERAL_INT_PARAM(16703) gives MODULE_PARAM, while
     * CMD_NOTIFY_GENERAL_INT_PARAM(15264) gives MODULE_NOTIFY.
     */
    CMD_PARAM_SET_GAIN(16701),       //同步gain
    CMD_PARAM_SET_WB(16702),       //同步白平衡
    CMD_PARAM_SET_GENERAL_INT_PARAM(16703),    //通用整数参数
    CMD_PARAM_SET_GENERAL_FLOAT_PARAM(16704),   //通用浮点参数
    CMD_PARAM_SET_GENERAL_BOOL_PARAM(16705),    //通用bool参数
    CMD_PARAM_SET_AUTO_PARAMS(16706),    //设置自动参数

    // Guide Camera 导星相机
    CMD_CAMERA_GUIDE_SET_EXP(16900),       // 设置曝光值
    /**
     * The four guide camera codes 16900..16903 are the only constants that map to
     * MODULE_CAMERA_GUIDE. Guide focus control sits in the focus range instead.
     */
    CMD_CAMERA_GUIDE_GET_EXP(16901),       // 获取导星相机曝光值
    CMD_CAMERA_GUIDE_SET_GAIN(16902),    // 设置增益值
    CMD_CAMERA_GUIDE_GET_GAIN(16903),    // 获取导星相机增益值

    // device
    CMD_DEVICE_LENS_DEFOG(17000),      //镜头除雾
    /**
     * Device codes map to MODULE_DEVICE through 17000..17099, including 17006 declared near the
     * top of the list.
     */
    CMD_DEVICE_AUTO_COOLING(17001),      //设备自动冷却
    CMD_DEVICE_SET_POWER_SOUND(17004), // 设置开机声音
    CMD_DEVICE_GET_POWER_SOUND(17005), // 获取开机声音状态

    /**
     * These two are declared after 17004 and 17005 but carry the lower codes 17002 and 17003.
     * getModuleId gives them MODULE_DEVICE from the number alone, while ordinal and values()
     * follow this source order.
     */
    CMD_DEVICE_AUTO_SHUTDOWN(17002),     // 设备自动关机
    /**
     * The semicolon closes the constant list. The property and function after it are shared
     * members of every constant.
     */
    CMD_DEVICE_ANTI_TANGLE(17003);      //防缠绕功能

    /**
     * This property is declared in the enum body instead of as a constructor parameter, so no
     * constant can supply its own value and every WsCmd reports WsMessageType.request.
     */
    val messageType: WsMessageType = WsMessageType.request // 直接初始化

    // Maps the command number range to its module
    fun getModuleId(): WsModuleId {
        // Branches are tested top to bottom, and the ranges do not overlap, so at most one range
        // matches and the order of the branches does not change any result. Example:
        // CMD_PANORAMA_STOP has cmd 15501; it fails every earlier range, including 15200..15499,
        // matches 15500..15599 and returns MODULE_PANORAMA. Codes in the gaps, such as
        // 10500..10999, 13800..13999, 15600..15699, 15900..16099 and 16600..16699, or above 17099,
        // fall to else. Every constant declared here lies inside some range, so MODULE_NONE comes
        // only from a code added outside them.
        return when (cmd) {
            in 10000..10499 -> WsModuleId.MODULE_CAMERA_TELE
            in 11000..11499 -> WsModuleId.MODULE_ASTRO
            in 12000..12499 -> WsModuleId.MODULE_CAMERA_WIDE
            in 13000..13299 -> WsModuleId.MODULE_SYSTEM
            in 13500..13799 -> WsModuleId.MODULE_RGB_POWER
            in 14000..14499 -> WsModuleId.MODULE_MOTOR
            in 14800..14899 -> WsModuleId.MODULE_TRACK
            in 15000..15199 -> WsModuleId.MODULE_FOCUS
            in 15200..15499 -> WsModuleId.MODULE_NOTIFY
            in 15500..15599 -> WsModuleId.MODULE_PANORAMA
            in 15700..15799 -> WsModuleId.MODULE_ITIPS
            in 15800..15899 -> WsModuleId.MODULE_FACTORY_TEST
            in 16100..16399 -> WsModuleId.MODULE_SHOOTING_SCHEDULE
            in 16400..16599 -> WsModuleId.MODULE_TASK_CENTER
            in 16700..16799 -> WsModuleId.MODULE_PARAM
            in 16800..16899 -> WsModuleId.MODULE_VOICE_ASSISTANT
            in 16900..16999 -> WsModuleId.MODULE_CAMERA_GUIDE
            in 17000..17099 -> WsModuleId.MODULE_DEVICE
            else -> WsModuleId.MODULE_NONE
        }
    }
}
