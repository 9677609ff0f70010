package com.zalroro.mobile;

public final class R {

    public static final class anim {
        public static final int fade_in = 2130968576;
        public static final int fade_out = 2130968577;
    }

    public static final class attr {
        public static final int adSize = 2130771968;
        public static final int adSizes = 2130771969;
        public static final int adUnitId = 2130771970;
        public static final int cameraBearing = 2130771972;
        public static final int cameraTargetLat = 2130771973;
        public static final int cameraTargetLng = 2130771974;
        public static final int cameraTilt = 2130771975;
        public static final int cameraZoom = 2130771976;
        public static final int mapType = 2130771971;
        public static final int uiCompass = 2130771977;
        public static final int uiRotateGestures = 2130771978;
        public static final int uiScrollGestures = 2130771979;
        public static final int uiTiltGestures = 2130771980;
        public static final int uiZoomControls = 2130771981;
        public static final int uiZoomGestures = 2130771982;
        public static final int useViewLifecycle = 2130771983;
        public static final int zOrderOnTop = 2130771984;
    }

    public static final class color {
        public static final int activity_background = 2131165184;
        public static final int back_button = 2131165185;
        public static final int common_action_bar_splitter = 2131165186;
        public static final int common_signin_btn_dark_text_default = 2131165187;
        public static final int common_signin_btn_dark_text_disabled = 2131165188;
        public static final int common_signin_btn_dark_text_focused = 2131165189;
        public static final int common_signin_btn_dark_text_pressed = 2131165190;
        public static final int common_signin_btn_default_background = 2131165191;
        public static final int common_signin_btn_light_text_default = 2131165192;
        public static final int common_signin_btn_light_text_disabled = 2131165193;
        public static final int common_signin_btn_light_text_focused = 2131165194;
        public static final int common_signin_btn_light_text_pressed = 2131165195;
        public static final int common_signin_btn_text_dark = 2131165201;
        public static final int common_signin_btn_text_light = 2131165202;
        public static final int dark_gray = 2131165196;
        public static final int dropdown_background = 2131165197;
        public static final int homepage_header = 2131165198;
        public static final int open_activity_background = 2131165199;
        public static final int text = 2131165200;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131230720;
        public static final int activity_vertical_margin = 2131230721;
    }

    public static final class drawable {
        public static final int activity_background = 2130837504;
        public static final int back_new = 2130837505;
        public static final int blue_arrow = 2130837506;
        public static final int bottom_bar_background = 2130837507;
        public static final int button_drop_down = 2130837508;
        public static final int button_open_activity = 2130837509;
        public static final int button_select_something = 2130837510;
        public static final int common_signin_btn_icon_dark = 2130837511;
        public static final int common_signin_btn_icon_disabled_dark = 2130837512;
        public static final int common_signin_btn_icon_disabled_focus_dark = 2130837513;
        public static final int common_signin_btn_icon_disabled_focus_light = 2130837514;
        public static final int common_signin_btn_icon_disabled_light = 2130837515;
        public static final int common_signin_btn_icon_focus_dark = 2130837516;
        public static final int common_signin_btn_icon_focus_light = 2130837517;
        public static final int common_signin_btn_icon_light = 2130837518;
        public static final int common_signin_btn_icon_normal_dark = 2130837519;
        public static final int common_signin_btn_icon_normal_light = 2130837520;
        public static final int common_signin_btn_icon_pressed_dark = 2130837521;
        public static final int common_signin_btn_icon_pressed_light = 2130837522;
        public static final int common_signin_btn_text_dark = 2130837523;
        public static final int common_signin_btn_text_disabled_dark = 2130837524;
        public static final int common_signin_btn_text_disabled_focus_dark = 2130837525;
        public static final int common_signin_btn_text_disabled_focus_light = 2130837526;
        public static final int common_signin_btn_text_disabled_light = 2130837527;
        public static final int common_signin_btn_text_focus_dark = 2130837528;
        public static final int common_signin_btn_text_focus_light = 2130837529;
        public static final int common_signin_btn_text_light = 2130837530;
        public static final int common_signin_btn_text_normal_dark = 2130837531;
        public static final int common_signin_btn_text_normal_light = 2130837532;
        public static final int common_signin_btn_text_pressed_dark = 2130837533;
        public static final int common_signin_btn_text_pressed_light = 2130837534;
        public static final int consultant_item_divider = 2130837535;
        public static final int drop_down = 2130837536;
        public static final int drop_down_icon = 2130837537;
        public static final int email = 2130837538;
        public static final int facebook = 2130837539;
        public static final int fax = 2130837540;
        public static final int ic_launcher = 2130837541;
        public static final int ic_plusone_medium_off_client = 2130837542;
        public static final int ic_plusone_small_off_client = 2130837543;
        public static final int ic_plusone_standard_off_client = 2130837544;
        public static final int ic_plusone_tall_off_client = 2130837545;
        public static final int linkedin = 2130837546;
        public static final int loading_bg_2 = 2130837547;
        public static final int location_map = 2130837548;
        public static final int logo_screen = 2130837549;
        public static final int logo_white = 2130837550;
        public static final int menu_icon_consultants = 2130837551;
        public static final int menu_icon_consultants_gray = 2130837552;
        public static final int menu_icon_groups = 2130837553;
        public static final int menu_icon_groups_gray = 2130837554;
        public static final int menu_icon_homepage = 2130837555;
        public static final int menu_icon_homepage_gray = 2130837556;
        public static final int menu_icon_locations = 2130837557;
        public static final int menu_icon_locations_gray = 2130837558;
        public static final int menu_icon_services = 2130837559;
        public static final int menu_icon_services_gray = 2130837560;
        public static final int navbar_backgroundselector = 2130837561;
        public static final int navbar_consultants_selector = 2130837562;
        public static final int navbar_groups_selector = 2130837563;
        public static final int navbar_homepage_selector = 2130837564;
        public static final int navbar_locations_selector = 2130837565;
        public static final int navbar_services_selector = 2130837566;
        public static final int navbar_text_selector = 2130837567;
        public static final int search_button = 2130837568;
        public static final int skype = 2130837569;
        public static final int slideshare = 2130837570;
        public static final int telephone = 2130837571;
        public static final int top_logo = 2130837572;
        public static final int twitter = 2130837573;
        public static final int vcard = 2130837574;
        public static final int xing = 2130837575;
        public static final int youtube = 2130837576;
    }

    public static final class id {
        public static final int action_settings = 2131427410;
        public static final int backButton = 2131427408;
        public static final int bottomMenu = 2131427390;
        public static final int btnConsultants = 2131427393;
        public static final int btnGroups = 2131427395;
        public static final int btnHomepage = 2131427391;
        public static final int btnLocations = 2131427392;
        public static final int btnServices = 2131427394;
        public static final int clientService = 2131427382;
        public static final int consultantArticle = 2131427341;
        public static final int consultantDetailContainer = 2131427340;
        public static final int consultantEmailButton = 2131427342;
        public static final int consultantFacebookButton = 2131427346;
        public static final int consultantFaxButton = 2131427344;
        public static final int consultantIndustry = 2131427399;
        public static final int consultantItemId = 2131427400;
        public static final int consultantLinkedinButton = 2131427345;
        public static final int consultantLocationDesc = 2131427398;
        public static final int consultantName = 2131427396;
        public static final int consultantPositionDesc = 2131427397;
        public static final int consultantSkypeButton = 2131427348;
        public static final int consultantTelephoneButton = 2131427343;
        public static final int consultantVCardButton = 2131427349;
        public static final int consultantYoutubeButton = 2131427347;
        public static final int consultantsButton = 2131427366;
        public static final int consultantsList = 2131427357;
        public static final int consultantsSearchResultList = 2131427358;
        public static final int homeArticlesList = 2131427360;
        public static final int homeButtonLayout = 2131427361;
        public static final int homepageAboutUsButton = 2131427362;
        public static final int homepageAboutUsContent = 2131427336;
        public static final int homepageArticleContent = 2131427338;
        public static final int homepageArticleHeader = 2131427337;
        public static final int homepageArticlePerex = 2131427401;
        public static final int hybrid = 2131427328;
        public static final int imageView = 2131427387;
        public static final int imageView2 = 2131427385;
        public static final int industryContent = 2131427364;
        public static final int industryGroupsList = 2131427359;
        public static final int industryHeader = 2131427363;
        public static final int industrySubpageContent = 2131427368;
        public static final int industrySubpageHeader = 2131427367;
        public static final int industrySubpageList = 2131427365;
        public static final int locationCitiesList = 2131427369;
        public static final int locationConsultantsButton = 2131427375;
        public static final int locationDetail = 2131427371;
        public static final int locationDetailRelayLayout = 2131427370;
        public static final int locationEmailButton = 2131427374;
        public static final int locationFaxButton = 2131427373;
        public static final int locationHeader = 2131427403;
        public static final int locationMap = 2131427377;
        public static final int locationMapButton = 2131427380;
        public static final int locationRegionsList = 2131427378;
        public static final int locationTelephoneButton = 2131427372;
        public static final int logoImage = 2131427402;
        public static final int map = 2131427376;
        public static final int mediaContact = 2131427339;
        public static final int moreAboutIndustryPractisesButton = 2131427381;
        public static final int none = 2131427329;
        public static final int normal = 2131427330;
        public static final int relativeLayout = 2131427384;
        public static final int satellite = 2131427331;
        public static final int sciIntelligenceButton = 2131427335;
        public static final int scroll = 2131427333;
        public static final int searchByNameButton = 2131427352;
        public static final int searchByNameEditText = 2131427351;
        public static final int searchConsultantButton = 2131427356;
        public static final int searchConsultantLayout = 2131427350;
        public static final int sectionHeader = 2131427404;
        public static final int sectionId = 2131427405;
        public static final int sectionsList = 2131427334;
        public static final int selectGroupButton = 2131427355;
        public static final int selectLocationButton = 2131427354;
        public static final int selectRegionButton = 2131427353;
        public static final int serviceContent = 2131427379;
        public static final int serviceHeader = 2131427406;
        public static final int serviceId = 2131427407;
        public static final int servicesList = 2131427383;
        public static final int splash_text_0 = 2131427386;
        public static final int splash_text_1 = 2131427388;
        public static final int splash_text_2 = 2131427389;
        public static final int terrain = 2131427332;
        public static final int titleBar = 2131427409;
    }

    public static final class integer {
        public static final int google_play_services_version = 2131296256;
    }

    public static final class layout {
        public static final int activity_about_us = 2130903040;
        public static final int activity_article = 2130903041;
        public static final int activity_consultant_detail = 2130903042;
        public static final int activity_consultants = 2130903043;
        public static final int activity_consultants_by_seniority = 2130903044;
        public static final int activity_consultants_search_result = 2130903045;
        public static final int activity_groups = 2130903046;
        public static final int activity_homepage = 2130903047;
        public static final int activity_industry = 2130903048;
        public static final int activity_industry_sub_page = 2130903049;
        public static final int activity_location_cities = 2130903050;
        public static final int activity_location_detail = 2130903051;
        public static final int activity_location_map = 2130903052;
        public static final int activity_locations = 2130903053;
        public static final int activity_service = 2130903054;
        public static final int activity_services = 2130903055;
        public static final int activity_splash = 2130903056;
        public static final int bottom_menu = 2130903057;
        public static final int consultant_item = 2130903058;
        public static final int homepage_article_item = 2130903059;
        public static final int homepage_top_bar = 2130903060;
        public static final int industry_button = 2130903061;
        public static final int industry_item = 2130903062;
        public static final int location_city_item = 2130903063;
        public static final int location_region_item = 2130903064;
        public static final int section_item = 2130903065;
        public static final int service_item = 2130903066;
        public static final int top_bar = 2130903067;
    }

    public static final class menu {
        public static final int location_map = 2131361792;
    }

    public static final class string {
        public static final int action_settings = 2131034138;
        public static final int app_name = 2131034139;
        public static final int auth_client_needs_enabling_title = 2131034112;
        public static final int auth_client_needs_installation_title = 2131034113;
        public static final int auth_client_needs_update_title = 2131034114;
        public static final int auth_client_play_services_err_notification_msg = 2131034115;
        public static final int auth_client_requested_by_msg = 2131034116;
        public static final int auth_client_using_bad_version_title = 2131034117;
        public static final int back = 2131034140;
        public static final int board_of_directors_button = 2131034141;
        public static final int business_excellence_button = 2131034142;
        public static final int common_google_play_services_enable_button = 2131034118;
        public static final int common_google_play_services_enable_text = 2131034119;
        public static final int common_google_play_services_enable_title = 2131034120;
        public static final int common_google_play_services_install_button = 2131034121;
        public static final int common_google_play_services_install_text_phone = 2131034122;
        public static final int common_google_play_services_install_text_tablet = 2131034123;
        public static final int common_google_play_services_install_title = 2131034124;
        public static final int common_google_play_services_invalid_account_text = 2131034125;
        public static final int common_google_play_services_invalid_account_title = 2131034126;
        public static final int common_google_play_services_network_error_text = 2131034127;
        public static final int common_google_play_services_network_error_title = 2131034128;
        public static final int common_google_play_services_unknown_issue = 2131034129;
        public static final int common_google_play_services_unsupported_date_text = 2131034130;
        public static final int common_google_play_services_unsupported_text = 2131034131;
        public static final int common_google_play_services_unsupported_title = 2131034132;
        public static final int common_google_play_services_update_button = 2131034133;
        public static final int common_google_play_services_update_text = 2131034134;
        public static final int common_google_play_services_update_title = 2131034135;
        public static final int common_signin_button_text = 2131034136;
        public static final int common_signin_button_text_long = 2131034137;
        public static final int consultants_button = 2131034143;
        public static final int contact_a_sci_office_near_you = 2131034144;
        public static final int download_vcard_button = 2131034145;
        public static final int email_button = 2131034146;
        public static final int executive_search_consultants = 2131034147;
        public static final int facebook_button = 2131034148;
        public static final int global_practice_leaders_button = 2131034149;
        public static final int governance_committee_button = 2131034150;
        public static final int hello_world = 2131034151;
        public static final int home_page_about_us = 2131034152;
        public static final int home_page_media_contact = 2131034153;
        public static final int home_page_open_positions = 2131034154;
        public static final int home_page_sci_intelligence = 2131034155;
        public static final int homepage_static_content = 2131034156;
        public static final int homepage_static_header = 2131034157;
        public static final int industry_practice_expertise = 2131034158;
        public static final int industry_type_1 = 2131034159;
        public static final int industry_type_2 = 2131034160;
        public static final int industry_type_3 = 2131034161;
        public static final int industry_type_4 = 2131034162;
        public static final int industry_type_5 = 2131034163;
        public static final int industry_type_6 = 2131034164;
        public static final int industry_type_7 = 2131034165;
        public static final int industry_type_8 = 2131034166;
        public static final int industry_type_9 = 2131034167;
        public static final int linkedin_button = 2131034168;
        public static final int loading = 2131034169;
        public static final int loading_data = 2131034170;
        public static final int more_about_industry_practises = 2131034171;
        public static final int more_news = 2131034172;
        public static final int navbarConsultantsTitle = 2131034173;
        public static final int navbarGroupsTitle = 2131034174;
        public static final int navbarHomepageTitle = 2131034175;
        public static final int navbarLocationsTitle = 2131034176;
        public static final int navbarServicesTitle = 2131034177;
        public static final int no_app_for_vcard_open = 2131034178;
        public static final int no_connection = 2131034179;
        public static final int no_connection_on_load = 2131034180;
        public static final int read_more = 2131034181;
        public static final int regional_vice_president_button = 2131034182;
        public static final int search = 2131034183;
        public static final int search_by_name = 2131034184;
        public static final int search_no_result = 2131034185;
        public static final int select_group = 2131034186;
        public static final int select_location = 2131034187;
        public static final int select_region = 2131034188;
        public static final int skype_button = 2131034189;
        public static final int stanton_chase_office = 2131034190;
        public static final int title_activity_about_us = 2131034191;
        public static final int title_activity_consultants = 2131034192;
        public static final int title_activity_groups = 2131034193;
        public static final int title_activity_homepage = 2131034194;
        public static final int title_activity_industry_sub_page = 2131034195;
        public static final int title_activity_location_map = 2131034196;
        public static final int title_activity_locations = 2131034197;
        public static final int title_activity_open_positions = 2131034198;
        public static final int title_activity_services = 2131034199;
        public static final int title_activity_splash = 2131034200;
        public static final int underline_text = 2131034201;
        public static final int your_leadership_partner = 2131034202;
        public static final int youtube_button = 2131034203;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131099648;
        public static final int AppTheme = 2131099649;
        public static final int home_page_header = 2131099652;
        public static final int navbar_button = 2131099650;
        public static final int top_bar_text = 2131099651;
    }

    public static final class styleable {
        public static final int[] AdsAttrs = {R.attr.adSize, R.attr.adSizes, R.attr.adUnitId};
        public static final int AdsAttrs_adSize = 0;
        public static final int AdsAttrs_adSizes = 1;
        public static final int AdsAttrs_adUnitId = 2;
        public static final int[] MapAttrs = {R.attr.mapType, R.attr.cameraBearing, R.attr.cameraTargetLat, R.attr.cameraTargetLng, R.attr.cameraTilt, R.attr.cameraZoom, R.attr.uiCompass, R.attr.uiRotateGestures, R.attr.uiScrollGestures, R.attr.uiTiltGestures, R.attr.uiZoomControls, R.attr.uiZoomGestures, R.attr.useViewLifecycle, R.attr.zOrderOnTop};
        public static final int MapAttrs_cameraBearing = 1;
        public static final int MapAttrs_cameraTargetLat = 2;
        public static final int MapAttrs_cameraTargetLng = 3;
        public static final int MapAttrs_cameraTilt = 4;
        public static final int MapAttrs_cameraZoom = 5;
        public static final int MapAttrs_mapType = 0;
        public static final int MapAttrs_uiCompass = 6;
        public static final int MapAttrs_uiRotateGestures = 7;
        public static final int MapAttrs_uiScrollGestures = 8;
        public static final int MapAttrs_uiTiltGestures = 9;
        public static final int MapAttrs_uiZoomControls = 10;
        public static final int MapAttrs_uiZoomGestures = 11;
        public static final int MapAttrs_useViewLifecycle = 12;
        public static final int MapAttrs_zOrderOnTop = 13;
    }
}
