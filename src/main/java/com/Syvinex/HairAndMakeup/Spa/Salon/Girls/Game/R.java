package com.Syvinex.HairAndMakeup.Spa.Salon.Girls.Game;

public final class R {

    public static final class attr {

        public static final int adSize = 2130771968;

        public static final int adSizes = 2130771969;

        public static final int adUnitId = 2130771970;

        public static final int buttonSize = 2130771974;

        public static final int circleCrop = 2130771973;

        public static final int colorScheme = 2130771975;

        public static final int imageAspectRatio = 2130771972;

        public static final int imageAspectRatioAdjust = 2130771971;

        public static final int scopeUris = 2130771976;
    }

    public static final class bool {

        public static final int isTablet = 2131099648;
    }

    public static final class color {

        public static final int common_google_signin_btn_text_dark = 2131230728;

        public static final int common_google_signin_btn_text_dark_default = 2131230720;

        public static final int common_google_signin_btn_text_dark_disabled = 2131230721;

        public static final int common_google_signin_btn_text_dark_focused = 2131230722;

        public static final int common_google_signin_btn_text_dark_pressed = 2131230723;

        public static final int common_google_signin_btn_text_light = 2131230729;

        public static final int common_google_signin_btn_text_light_default = 2131230724;

        public static final int common_google_signin_btn_text_light_disabled = 2131230725;

        public static final int common_google_signin_btn_text_light_focused = 2131230726;

        public static final int common_google_signin_btn_text_light_pressed = 2131230727;
    }

    public static final class drawable {

        public static final int app_icon = 2130837504;

        public static final int common_full_open_on_phone = 2130837505;

        public static final int common_google_signin_btn_icon_dark = 2130837506;

        public static final int common_google_signin_btn_icon_dark_disabled = 2130837507;

        public static final int common_google_signin_btn_icon_dark_focused = 2130837508;

        public static final int common_google_signin_btn_icon_dark_normal = 2130837509;

        public static final int common_google_signin_btn_icon_dark_pressed = 2130837510;

        public static final int common_google_signin_btn_icon_light = 2130837511;

        public static final int common_google_signin_btn_icon_light_disabled = 2130837512;

        public static final int common_google_signin_btn_icon_light_focused = 2130837513;

        public static final int common_google_signin_btn_icon_light_normal = 2130837514;

        public static final int common_google_signin_btn_icon_light_pressed = 2130837515;

        public static final int common_google_signin_btn_text_dark = 2130837516;

        public static final int common_google_signin_btn_text_dark_disabled = 2130837517;

        public static final int common_google_signin_btn_text_dark_focused = 2130837518;

        public static final int common_google_signin_btn_text_dark_normal = 2130837519;

        public static final int common_google_signin_btn_text_dark_pressed = 2130837520;

        public static final int common_google_signin_btn_text_light = 2130837521;

        public static final int common_google_signin_btn_text_light_disabled = 2130837522;

        public static final int common_google_signin_btn_text_light_focused = 2130837523;

        public static final int common_google_signin_btn_text_light_normal = 2130837524;

        public static final int common_google_signin_btn_text_light_pressed = 2130837525;

        public static final int cta_btn_bg = 2130837526;

        public static final int interstitial_video_text_bg = 2130837527;

        public static final int learn_more_bg = 2130837528;

        public static final int notification_icon = 2130837529;

        public static final int play_btn_bg = 2130837530;

        public static final int unityads_background_button_pause = 2130837531;

        public static final int unityads_icon_play = 2130837532;

        public static final int unityads_icon_speaker_base = 2130837533;

        public static final int unityads_icon_speaker_triangle = 2130837534;

        public static final int unityads_icon_speaker_waves = 2130837535;
    }

    public static final class id {

        public static final int adjust_height = 2131427328;

        public static final int adjust_width = 2131427329;

        public static final int auto = 2131427334;

        public static final int blackContainerR = 2131427337;

        public static final int containerR = 2131427338;

        public static final int dark = 2131427335;

        public static final int icon_only = 2131427331;

        public static final int imageView = 2131427339;

        public static final int light = 2131427336;

        public static final int none = 2131427330;

        public static final int standard = 2131427332;

        public static final int unityAdsAudioToggleView = 2131427350;

        public static final int unityAdsMuteButtonSpeakerWaves = 2131427340;

        public static final int unityAdsMuteButtonSpeakerX = 2131427341;

        public static final int unityAdsPauseButton = 2131427342;

        public static final int unityAdsVideoBufferingText = 2131427345;

        public static final int unityAdsVideoCountDown = 2131427346;

        public static final int unityAdsVideoSkipText = 2131427344;

        public static final int unityAdsVideoTimeLeftPrefix = 2131427347;

        public static final int unityAdsVideoTimeLeftSuffix = 2131427349;

        public static final int unityAdsVideoTimeLeftText = 2131427348;

        public static final int unityAdsVideoView = 2131427343;

        public static final int wide = 2131427333;
    }

    public static final class integer {

        public static final int google_play_services_version = 2131296256;
    }

    public static final class layout {

        public static final int activity_cmsinterstitial = 2130968576;

        public static final int unityads_button_audio_toggle = 2130968577;

        public static final int unityads_button_pause = 2130968578;

        public static final int unityads_view_video_paused = 2130968579;

        public static final int unityads_view_video_play = 2130968580;
    }

    public static final class mipmap {

        public static final int ic_ad_choices = 2130903040;
    }

    public static final class string {

        public static final int CMSfromServer = 2131034142;

        public static final int FlurryApiKey = 2131034143;

        public static final int accept = 2131034112;

        public static final int appLovinStartInterEmbed = 2131034144;

        public static final int appLovin_SDKKey = 2131034145;

        public static final int app_name = 2131034146;

        public static final int banner_get_it = 2131034147;

        public static final int cancel = 2131034148;

        public static final int cmsCurrentTimeAddress = 2131034149;

        public static final int cmsGetAds = 2131034150;

        public static final int cmsGetOptionAddress = 2131034151;

        public static final int cmsVersionName = 2131034152;

        public static final int common_google_play_services_enable_button = 2131034113;

        public static final int common_google_play_services_enable_text = 2131034114;

        public static final int common_google_play_services_enable_title = 2131034115;

        public static final int common_google_play_services_install_button = 2131034116;

        public static final int common_google_play_services_install_text = 2131034117;

        public static final int common_google_play_services_install_title = 2131034118;

        public static final int common_google_play_services_notification_ticker = 2131034119;

        public static final int common_google_play_services_unknown_issue = 2131034120;

        public static final int common_google_play_services_unsupported_text = 2131034121;

        public static final int common_google_play_services_update_button = 2131034122;

        public static final int common_google_play_services_update_text = 2131034123;

        public static final int common_google_play_services_update_title = 2131034124;

        public static final int common_google_play_services_updating_text = 2131034125;

        public static final int common_google_play_services_wear_update_text = 2131034126;

        public static final int common_open_on_phone = 2131034127;

        public static final int common_signin_button_text = 2131034128;

        public static final int common_signin_button_text_long = 2131034129;

        public static final int com_facebook_ads_learn_more = 2131034139;

        public static final int com_facebook_skip_ad = 2131034140;

        public static final int com_facebook_skip_ad_in = 2131034141;

        public static final int create_calendar_message = 2131034130;

        public static final int create_calendar_title = 2131034131;

        public static final int crossPromotion = 2131034153;

        public static final int debug_menu_ad_information = 2131034132;

        public static final int debug_menu_creative_preview = 2131034133;

        public static final int debug_menu_title = 2131034134;

        public static final int debug_menu_troubleshooting = 2131034135;

        public static final int decline = 2131034136;

        public static final int fbStartInterEmbed = 2131034154;

        public static final int goToSettings = 2131034155;

        public static final int link = 2131034156;

        public static final int linkPn = 2131034157;

        public static final int linkVal = 2131034158;

        public static final int no = 2131034159;

        public static final int permission_camera = 2131034160;

        public static final int permission_camera_settings = 2131034161;

        public static final int permission_denied = 2131034162;

        public static final int permission_storage = 2131034163;

        public static final int permission_storage_settings = 2131034164;

        public static final int store_picture_message = 2131034137;

        public static final int store_picture_title = 2131034138;

        public static final int unityads_buffering_text = 2131034165;

        public static final int unityads_default_video_length_text = 2131034166;

        public static final int unityads_lib_name = 2131034167;

        public static final int unityads_mute_character = 2131034168;

        public static final int unityads_skip_video_prefix = 2131034169;

        public static final int unityads_skip_video_suffix = 2131034170;

        public static final int unityads_skip_video_text = 2131034171;

        public static final int unityads_tap_to_continue = 2131034172;

        public static final int unityads_video_end_prefix = 2131034173;

        public static final int unityads_video_end_suffix = 2131034174;

        public static final int yes = 2131034175;
    }

    public static final class style {

        public static final int Theme_IAPTheme = 2131361792;
    }

    public static final class styleable {

        public static final int[] AdsAttrs = new int[] {
            2130771968,
            2130771969,
            2130771970
        };

        public static final int AdsAttrs_adSize = 0;

        public static final int AdsAttrs_adSizes = 1;

        public static final int AdsAttrs_adUnitId = 2;

        public static final int[] LoadingImageView = new int[] {
            2130771971,
            2130771972,
            2130771973
        };

        public static final int LoadingImageView_circleCrop = 2;

        public static final int LoadingImageView_imageAspectRatio = 1;

        public static final int LoadingImageView_imageAspectRatioAdjust = 0;

        public static final int[] SignInButton = new int[] {
            2130771974,
            2130771975,
            2130771976
        };

        public static final int SignInButton_buttonSize = 0;

        public static final int SignInButton_colorScheme = 1;

        public static final int SignInButton_scopeUris = 2;
    }
}
