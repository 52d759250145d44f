package com.welrolia.android.jqcm.zqfpxzxt;

public final class R {
    private R() {}
    
    public static final class anim {
        public static final int kf_dialog_enter_anim = 0x7f010000;// 弹框进入动画
        public static final int kf_dialog_exit_anim = 0x7f010001;//弹框退出动画
        public static final int kf_flow_account_anim = 0x7f010002;
        public static final int kf_flow_centre_anim = 0x7f010003;
        public static final int kf_flow_leftaccount_anim = 0x7f010004;
        public static final int kf_flow_leftwelfare_anim = 0x7f010005;
        public static final int kf_flow_service_anim = 0x7f010006;
        public static final int kf_flow_welfare_anim = 0x7f010007;
        public static final int kf_load_animation = 0x7f010008;//界面加载动画
        public static final int kf_slid_left_in = 0x7f010009;
        public static final int kf_slid_left_out = 0x7f01000a;
        public static final int kf_slid_right_out = 0x7f01000b;

        private anim() {}
    }
    
    public static final class color {
        public static final int colorAccent = 0x7f020000;
        public static final int colorPrimary = 0x7f020001;
        public static final int colorPrimaryDark = 0x7f020002;
        public static final int kf_baby_blue = 0x7f020003;
        public static final int kf_black = 0x7f020004;
        public static final int kf_cancel_btn_gray = 0x7f020005;
        public static final int kf_colorAccent = 0x7f020006;
        public static final int kf_colorPrimary = 0x7f020007;
        public static final int kf_colorPrimaryDark = 0x7f020008;
        public static final int kf_common_red = 0x7f020009;
        public static final int kf_frame_gray_white = 0x7f02000a;
        public static final int kf_gray = 0x7f02000b;
        public static final int kf_list_item_click_drawable = 0x7f02000c;
        public static final int kf_list_item_click_pressed = 0x7f02000d;
        public static final int kf_little_gray = 0x7f02000e;
        public static final int kf_load_tip_background_dark = 0x7f02000f;
        public static final int kf_lv_pressed = 0x7f020010;
        public static final int kf_main_color_driver = 0x7f020011;
        public static final int kf_pink_blue = 0x7f020012;
        public static final int kf_red_bag_bar = 0x7f020013;
        public static final int kf_text_blue = 0x7f020014;
        public static final int kf_text_color_dark = 0x7f020015;
        public static final int kf_text_color_light = 0x7f020016;
        public static final int kf_text_color_normal = 0x7f020017;
        public static final int kf_text_gray_white_hint = 0x7f020018;
        public static final int kf_translucent = 0x7f020019;
        public static final int kf_white = 0x7f02001a;

        private color() {}
    }
    
    public static final class dimen {
        public static final int activity_horizontal_margin = 0x7f030000;
        public static final int activity_vertical_margin = 0x7f030001;
        public static final int fab_margin = 0x7f030002;
        public static final int kf_root_height = 0x7f030003;
        public static final int kf_root_reg_height = 0x7f030004;
        public static final int kf_root_width = 0x7f030005;

        private dimen() {}
    }
    
    public static final class drawable {
        public static final int arrow_down = 0x7f040001;
        public static final int arrow_up = 0x7f040002;
        public static final int certificate_logo = 0x7f040003;
        public static final int deleteall = 0x7f040004;
        public static final int ic_launcher_background = 0x7f040005;
        public static final int ic_launcher_foreground = 0x7f040006;
        public static final int kf_about = 0x7f040007;
        public static final int kf_activity_icon = 0x7f040008;
        public static final int kf_agreement_bg = 0x7f040009;
        public static final int kf_bind_iv_phone = 0x7f04000a;
        public static final int kf_bind_iv_verify_code = 0x7f04000b;
        public static final int kf_btn_back = 0x7f04000c;
        public static final int kf_cancel_btn_bg = 0x7f04000d;
        public static final int kf_center_float = 0x7f04000e;
        public static final int kf_centre_logo = 0x7f04000f;
        public static final int kf_changefloat = 0x7f040010;
        public static final int kf_common_rounded_corner_btn = 0x7f040011;
        public static final int kf_comtoast_bg = 0x7f040012;
        public static final int kf_customer_service = 0x7f040013;
        public static final int kf_dialog_bg = 0x7f040014;
        public static final int kf_float_logo = 0x7f040015;
        public static final int kf_forget_lock = 0x7f040016;
        public static final int kf_forget_password_logo = 0x7f040017;
        public static final int kf_icon_account_pressunfold = 0x7f040018;
        public static final int kf_icon_account_unfold = 0x7f040019;
        public static final int kf_icon_arrow_right = 0x7f04001a;
        public static final int kf_icon_back = 0x7f04001b;
        public static final int kf_icon_bind_phone = 0x7f04001c;
        public static final int kf_icon_certification = 0x7f04001d;
        public static final int kf_icon_service = 0x7f04001e;
        public static final int kf_icon_setting_pwd = 0x7f04001f;
        public static final int kf_icon_sms = 0x7f040020;
        public static final int kf_image_float_left = 0x7f040021;
        public static final int kf_image_float_right = 0x7f040022;
        public static final int kf_jx_logo = 0x7f040023;
        public static final int kf_jxservice_logo = 0x7f040024;
        public static final int kf_loading = 0x7f040025;
        public static final int kf_loading_bg = 0x7f040026;
        public static final int kf_loading_more = 0x7f040027;
        public static final int kf_login_logo = 0x7f040028;
        public static final int kf_login_password_logo = 0x7f040029;
        public static final int kf_lv_user_item_click = 0x7f04002a;
        public static final int kf_menu_account = 0x7f04002b;
        public static final int kf_menu_account_change = 0x7f04002c;
        public static final int kf_menu_bg = 0x7f04002d;
        public static final int kf_model_settings = 0x7f04002e;
        public static final int kf_money = 0x7f04002f;
        public static final int kf_no_data = 0x7f040030;
        public static final int kf_no_welfare_logo = 0x7f040031;
        public static final int kf_notice_btn_bg = 0x7f040032;
        public static final int kf_problem_logo = 0x7f040033;
        public static final int kf_qq_logo = 0x7f040034;
        public static final int kf_question = 0x7f040035;
        public static final int kf_rechange_icon = 0x7f040036;
        public static final int kf_red_bag = 0x7f040037;
        public static final int kf_register_logo = 0x7f040038;
        public static final int kf_request_close = 0x7f040039;
        public static final int kf_request_iv_phone = 0x7f04003a;
        public static final int kf_request_sms = 0x7f04003b;
        public static final int kf_reset_lock = 0x7f04003c;
        public static final int kf_right_arrow = 0x7f04003d;
        public static final int kf_save_selector_color_btn = 0x7f04003e;
        public static final int kf_secret_agreement = 0x7f04003f;
        public static final int kf_selector_color_agreetv = 0x7f040040;
        public static final int kf_selector_color_btn = 0x7f040041;
        public static final int kf_selector_color_refusetv = 0x7f040042;
        public static final int kf_selector_color_sureouttv = 0x7f040043;
        public static final int kf_selector_color_tv = 0x7f040044;
        public static final int kf_selector_lv_item_account = 0x7f040045;
        public static final int kf_service_float = 0x7f040046;
        public static final int kf_shake = 0x7f040047;
        public static final int kf_shape_bg = 0x7f040048;
        public static final int kf_shape_edit_text = 0x7f040049;
        public static final int kf_shape_lv_bg = 0x7f04004a;
        public static final int kf_shape_viewbg = 0x7f04004b;
        public static final int kf_submit_btn_bg = 0x7f04004c;
        public static final int kf_tilt_bag_left = 0x7f04004d;
        public static final int kf_tilt_bag_right = 0x7f04004e;
        public static final int kf_tips_shape_bg = 0x7f04004f;
        public static final int kf_toast = 0x7f040050;
        public static final int kf_tourist_login_logo = 0x7f040051;
        public static final int kf_unlock_logo = 0x7f040052;
        public static final int kf_user_agreement = 0x7f040053;
        public static final int kf_version_text_bg = 0x7f040054;
        public static final int kf_wel_change_shape_bg = 0x7f040055;
        public static final int kf_welcome_toast_bg = 0x7f040056;
        public static final int kf_welfare = 0x7f040057;
        public static final int kf_wx_logo = 0x7f040058;
        public static final int progress_background = 0x7f040059;
        public static final int qq_logo = 0x7f04005a;
        public static final int switch_custom_thumb_off = 0x7f04005b;
        public static final int switch_custom_thumb_on = 0x7f04005c;
        public static final int switch_custom_thumb_selector = 0x7f04005d;
        public static final int switch_custom_track_off = 0x7f04005e;
        public static final int switch_custom_track_on = 0x7f04005f;
        public static final int switch_custom_track_selector = 0x7f040060;
        public static final int wechat_logo = 0x7f040061;

        private drawable() {}
    }
    
    public static final class id {
        public static final int glide_custom_view_target_tag = 0x7f050000;
        public static final int jx_logo = 0x7f050001;
        public static final int kf_about_ll = 0x7f050002;
        public static final int kf_about_logo = 0x7f050003;
        public static final int kf_account = 0x7f050004;
        public static final int kf_account_del = 0x7f050005;
        public static final int kf_account_unfold = 0x7f050006;
        public static final int kf_acount = 0x7f050007;
        public static final int kf_agreementtv = 0x7f050008;
        public static final int kf_arrow_logo = 0x7f050009;
        public static final int kf_auto_login_switch = 0x7f05000a;
        public static final int kf_auto_login_tv = 0x7f05000b;
        public static final int kf_back_rl = 0x7f05000c;
        public static final int kf_back_view = 0x7f05000d;
        public static final int kf_bind_btn_submit = 0x7f05000e;
        public static final int kf_btn_account_item_icon = 0x7f05000f;
        public static final int kf_btn_account_item_image = 0x7f050010;
        public static final int kf_btn_account_item_layout = 0x7f050011;
        public static final int kf_btn_account_item_name = 0x7f050012;
        public static final int kf_btn_account_item_remind = 0x7f050013;
        public static final int kf_btn_check_init = 0x7f050014;
        public static final int kf_btn_check_pay = 0x7f050015;
        public static final int kf_btn_clear_pay = 0x7f050016;
        public static final int kf_btn_continue_game = 0x7f050017;
        public static final int kf_btn_enter_game = 0x7f050018;
        public static final int kf_btn_exit_game = 0x7f050019;
        public static final int kf_btn_forget_modify_pwd = 0x7f05001a;
        public static final int kf_btn_forget_password_get_verification_code = 0x7f05001b;
        public static final int kf_btn_media = 0x7f05001c;
        public static final int kf_btn_ok = 0x7f05001d;
        public static final int kf_btn_pay_cancel = 0x7f05001e;
        public static final int kf_btn_pay_continue = 0x7f05001f;
        public static final int kf_btn_reg_one_reg = 0x7f050020;
        public static final int kf_btn_reg_reg = 0x7f050021;
        public static final int kf_btn_stop_check = 0x7f050022;
        public static final int kf_cancel_iv = 0x7f050023;
        public static final int kf_cancel_rl = 0x7f050024;
        public static final int kf_cancel_tips = 0x7f050025;
        public static final int kf_center_content = 0x7f050026;
        public static final int kf_center_float = 0x7f050027;
        public static final int kf_center_logo = 0x7f050028;
        public static final int kf_center_name = 0x7f050029;
        public static final int kf_cer_copy = 0x7f05002a;
        public static final int kf_cer_iv = 0x7f05002b;
        public static final int kf_change_float = 0x7f05002c;
        public static final int kf_check_init_result = 0x7f05002d;
        public static final int kf_check_media_tv = 0x7f05002e;
        public static final int kf_check_pay_result = 0x7f05002f;
        public static final int kf_checkbtn = 0x7f050030;
        public static final int kf_code = 0x7f050031;
        public static final int kf_common_webview = 0x7f050032;
        public static final int kf_container_layout_main_frame = 0x7f050033;
        public static final int kf_content = 0x7f050034;
        public static final int kf_copy_order_btn = 0x7f050035;
        public static final int kf_copy_success_tv = 0x7f050036;
        public static final int kf_dialog_view = 0x7f050037;
        public static final int kf_drop_down = 0x7f050038;
        public static final int kf_etx_forget_verify_code = 0x7f050039;
        public static final int kf_etx_login_account = 0x7f05003a;
        public static final int kf_etx_login_pwd = 0x7f05003b;
        public static final int kf_etx_reg_account = 0x7f05003c;
        public static final int kf_etx_reg_pwd = 0x7f05003d;
        public static final int kf_exittv = 0x7f05003e;
        public static final int kf_extra_info = 0x7f05003f;
        public static final int kf_float_btn_account_bind_phone_code = 0x7f050040;
        public static final int kf_float_btn_account_bind_phone_get_code = 0x7f050041;
        public static final int kf_float_btn_account_bind_phone_number = 0x7f050042;
        public static final int kf_float_btn_account_real_name_name = 0x7f050043;
        public static final int kf_float_btn_account_real_name_number = 0x7f050044;
        public static final int kf_float_btn_account_reset_pass_new_pass = 0x7f050045;
        public static final int kf_float_btn_account_reset_pass_new_pass_two = 0x7f050046;
        public static final int kf_float_btn_account_reset_pass_old_pass = 0x7f050047;
        public static final int kf_float_btn_account_reset_pass_user_name = 0x7f050048;
        public static final int kf_float_switch = 0x7f050049;
        public static final int kf_float_switch_tv = 0x7f05004a;
        public static final int kf_flow_rl = 0x7f05004b;
        public static final int kf_forget = 0x7f05004c;
        public static final int kf_forget_view_one = 0x7f05004d;
        public static final int kf_forget_view_three = 0x7f05004e;
        public static final int kf_forget_view_two = 0x7f05004f;
        public static final int kf_icon_back = 0x7f050050;
        public static final int kf_iv_account_unfold = 0x7f050051;
        public static final int kf_iv_back = 0x7f050052;
        public static final int kf_jx_loading = 0x7f050053;
        public static final int kf_jx_logo = 0x7f050054;
        public static final int kf_linearLayout1 = 0x7f050055;
        public static final int kf_linearLayout3 = 0x7f050056;
        public static final int kf_linearLayout4 = 0x7f050057;
        public static final int kf_loading_more = 0x7f050058;
        public static final int kf_login_account_line = 0x7f050059;//用户名线
        public static final int kf_login_password_line = 0x7f05005a;//密码线
        public static final int kf_lv_account = 0x7f05005b;
        public static final int kf_lv_user_center = 0x7f05005c;
        public static final int kf_model_adaptation = 0x7f05005d;
        public static final int kf_money_icon = 0x7f05005e;
        public static final int kf_next_btn = 0x7f05005f;
        public static final int kf_no_data_logo = 0x7f050060;
        public static final int kf_no_data_rl = 0x7f050061;
        public static final int kf_no_welfare_img = 0x7f050062;
        public static final int kf_no_welfare_rl = 0x7f050063;
        public static final int kf_null_view = 0x7f050064;
        public static final int kf_nullview = 0x7f050065;
        public static final int kf_order_id = 0x7f050066;
        public static final int kf_parent_flow = 0x7f050067;
        public static final int kf_password = 0x7f050068;
        public static final int kf_password_del = 0x7f050069;
        public static final int kf_pay_amount = 0x7f05006a;
        public static final int kf_phone_logo = 0x7f05006b;
        public static final int kf_prompt_tv = 0x7f05006c;
        public static final int kf_qq_copy = 0x7f05006d;
        public static final int kf_qq_iv = 0x7f05006e;
        public static final int kf_qq_tv = 0x7f05006f;
        public static final int kf_question = 0x7f050070;
        public static final int kf_real_name_btn_save = 0x7f050071;
        public static final int kf_real_name_id_card = 0x7f050072;
        public static final int kf_real_name_name = 0x7f050073;
        public static final int kf_recharge_item = 0x7f050074;
        public static final int kf_red_bag_float = 0x7f050075;
        public static final int kf_refresh_view = 0x7f050076;
        public static final int kf_reg = 0x7f050077;
        public static final int kf_reg_delete_account = 0x7f050078;
        public static final int kf_reg_delete_pwd = 0x7f050079;
        public static final int kf_request_phone_submit = 0x7f05007a;
        public static final int kf_reset_pwd_btn_submit = 0x7f05007b;
        public static final int kf_rl_frame = 0x7f05007c;
        public static final int kf_scrollView1 = 0x7f05007d;
        public static final int kf_secret_agreement = 0x7f05007e;
        public static final int kf_secret_info = 0x7f05007f;
        public static final int kf_secret_rl = 0x7f050080;
        public static final int kf_secrettv = 0x7f050081;
        public static final int kf_service_float = 0x7f050082;
        public static final int kf_service_iv = 0x7f050083;
        public static final int kf_service_web = 0x7f050084;
        public static final int kf_settings_btn = 0x7f050085;
        public static final int kf_settings_page = 0x7f050086;
        public static final int kf_show_tips = 0x7f050087;
        public static final int kf_sure = 0x7f050088;
        public static final int kf_sv = 0x7f050089;
        public static final int kf_tencent_web = 0x7f05008a;
        public static final int kf_tips = 0x7f05008b;
        public static final int kf_tips_tv = 0x7f05008c;
        public static final int kf_top_view = 0x7f05008d;
        public static final int kf_tourist = 0x7f05008e;
        public static final int kf_tourist_login_rl = 0x7f05008f;
        public static final int kf_toward_service_btn = 0x7f050090;
        public static final int kf_tv_account_item = 0x7f050091;
        public static final int kf_tv_forget_pwd = 0x7f050092;
        public static final int kf_tv_msg = 0x7f050093;
        public static final int kf_tv_register_account = 0x7f050094;
        public static final int kf_tv_title = 0x7f050095;
        public static final int kf_user_agreement = 0x7f050096;
        public static final int kf_user_rl = 0x7f050097;
        public static final int kf_ver_submit = 0x7f050098;
        public static final int kf_web_notice = 0x7f050099;
        public static final int kf_web_red_bag = 0x7f05009a;
        public static final int kf_webpay = 0x7f05009b;
        public static final int kf_wechat_iv = 0x7f05009c;
        public static final int kf_wel_change_tv = 0x7f05009d;
        public static final int kf_wel_toast = 0x7f05009e;
        public static final int kf_welfare = 0x7f05009f;
        public static final int kf_welfare_rl = 0x7f0500a0;
        public static final int kf_wx_copy = 0x7f0500a1;
        public static final int kf_wx_tv = 0x7f0500a2;
        public static final int ll_btn = 0x7f0500a3;
        public static final int package_version = 0x7f0500a4;
        public static final int pj_float_view = 0x7f0500a5;
        public static final int pj_float_view_icon_imageView = 0x7f0500a6;
        public static final int progesssbar = 0x7f0500a7;
        public static final int refuse = 0x7f0500a8;
        public static final int rltitle = 0x7f0500a9;
        public static final int save_tv = 0x7f0500aa;
        public static final int sdk_version = 0x7f0500ab;
        public static final int suredown = 0x7f0500ac;
        public static final int suregrant = 0x7f0500ad;
        public static final int sureout = 0x7f0500ae;
        public static final int test = 0x7f0500af;
        public static final int tip = 0x7f0500b0;
        public static final int title_view = 0x7f0500b1;
        public static final int usercentrell = 0x7f0500b2;

        private id() {}
    }
    
    public static final class layout {
        public static final int activity_splash = 0x7f060000;
        public static final int activity_web = 0x7f060001;
        public static final int kf_activity_check_sdk = 0x7f060002;
        public static final int kf_activity_common_fragment_container = 0x7f060003;//fragment的容器
        public static final int kf_activity_common_webview = 0x7f060004;//webview界面
        public static final int kf_activity_exit = 0x7f060005;
        public static final int kf_activity_forget_pwd = 0x7f060006;
        public static final int kf_activity_game_act = 0x7f060007;
        public static final int kf_activity_login = 0x7f060008;
        public static final int kf_activity_notice = 0x7f060009;
        public static final int kf_activity_pay = 0x7f06000a;
        public static final int kf_activity_register = 0x7f06000b;
        public static final int kf_activity_user_agreement = 0x7f06000c;
        public static final int kf_activity_user_center = 0x7f06000d;
        public static final int kf_activity_welfare = 0x7f06000e;
        public static final int kf_dialog_cancel_area = 0x7f06000f;
        public static final int kf_dialog_failinit = 0x7f060010;
        public static final int kf_dialog_pay_quit = 0x7f060011;
        public static final int kf_dialog_permission = 0x7f060012;//申请权限弹窗
        public static final int kf_dialog_request_bind_phone = 0x7f060013;
        public static final int kf_dialog_request_bind_ver = 0x7f060014;
        public static final int kf_dialog_save_account_remind = 0x7f060015;
        public static final int kf_drop_down_refresh = 0x7f060016;
        public static final int kf_drop_up_refresh = 0x7f060017;
        public static final int kf_fragment_about = 0x7f060018;
        public static final int kf_fragment_bind_phone = 0x7f060019;
        public static final int kf_fragment_recharge_record = 0x7f06001a;
        public static final int kf_fragment_reset_pass = 0x7f06001b;
        public static final int kf_fragment_rn_verification = 0x7f06001c;
        public static final int kf_fragment_service = 0x7f06001d;
        public static final int kf_fragment_settings = 0x7f06001e;
        public static final int kf_loading_dialog = 0x7f06001f;
        public static final int kf_loading_tip_layout = 0x7f060020;
        public static final int kf_lv_account = 0x7f060021;
        public static final int kf_lv_account_item = 0x7f060022;
        public static final int kf_lv_user_center_item = 0x7f060023;
        public static final int kf_notification_dialog = 0x7f060024;
        public static final int kf_order_to_service = 0x7f060025;
        public static final int kf_rechange_item = 0x7f060026;
        public static final int kf_toast = 0x7f060027;
        public static final int kf_viewpager_model_adaptation = 0x7f060028;
        public static final int kf_viewpager_switch = 0x7f060029;
        public static final int kf_welcome_change_dialog = 0x7f06002a;
        public static final int kf_welcome_toast = 0x7f06002b;
        public static final int kf_widget_float_logo = 0x7f06002c;//logo浮窗
        public static final int kf_widget_float_view = 0x7f06002d;
        public static final int kf_widget_left_float_view = 0x7f06002e;
        public static final int kf_widget_right_float_view = 0x7f06002f;

        private layout() {}
    }
    
    public static final class mipmap {
        public static final int ic_launcher = 0x7f070000;
        public static final int ic_launcher_round = 0x7f070001;
        public static final int icon = 0x7f070002;

        private mipmap() {}
    }
    
    public static final class string {
        public static final int app_name = 0x7f080000;
        public static final int kf_account_filter = 0x7f080001;//帐号过滤器
        public static final int kf_btn_get_verify_code = 0x7f080002;
        public static final int kf_forget_pwd = 0x7f080003;//忘记密码
        public static final int kf_forget_verify_code = 0x7f080004;
        public static final int kf_input_phone = 0x7f080005;//请输入手机号码
        public static final int kf_login_input_account = 0x7f080006;//请输入用户名
        public static final int kf_login_input_pwd = 0x7f080007;//请输入密码
        public static final int kf_next = 0x7f080008;
        public static final int kf_order_request_service = 0x7f080009;
        public static final int kf_permission = 0x7f08000a;
        public static final int kf_privacy_agreement = 0x7f08000b;
        public static final int kf_reg_input_account = 0x7f08000c;//请输入注册账号
        public static final int kf_reg_input_pwd = 0x7f08000d;//请输入注册密码
        public static final int kf_register_account = 0x7f08000e;//注册账号

        private string() {}
    }
    
    public static final class style {
        public static final int DialogTheme = 0x7f090000;
        public static final int UserDialog = 0x7f090001;
        public static final int dialogWindowAnim = 0x7f090002;//动画样式
        public static final int kf_H5_translucent = 0x7f090003;
        public static final int kf_base_edittext = 0x7f090004;
        public static final int kf_common_btn = 0x7f090005;
        public static final int kf_frame_llyt = 0x7f090006;
        public static final int kf_loading_dialog = 0x7f090007;
        public static final int kf_login_edittext = 0x7f090008;
        public static final int kf_register_edittext = 0x7f090009;
        public static final int kf_root = 0x7f09000a;
        public static final int kf_translucent = 0x7f09000b;//窗口透明
        public static final int kf_translucent_full = 0x7f09000c;
        public static final int kf_translucent_pay = 0x7f09000d;

        private style() {}
    }
    
    public static final class xml {
        public static final int kf_file_paths = 0x7f0a0000;
        public static final int network_security_config = 0x7f0a0001;

        private xml() {}
    }
}
