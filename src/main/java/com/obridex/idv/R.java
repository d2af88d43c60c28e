package com.obridex.idv;

public final class R {
    private R() {
    }

    public static final class array {
        public static int preloaded_fonts = 2130903060;
        public static int com_google_android_gms_fonts_certs_dev = 2130903044;
        public static int com_google_android_gms_fonts_certs_prod = 2130903045;
        public static int com_google_android_gms_fonts_certs = 2130903043;

        private array() {
        }
    }

    public static final class layout {
        public static int details_list_item = 2131558510;
        public static int smartui_activity_layout = 2131558817;
        public static int smartui_end_activity_layout = 2131558818;
        public static int t_s_base_fragment = 2131558821;
        public static int t_s_base_view = 2131558822;
        public static int t_s_camera_loading_view = 2131558823;
        public static int t_s_camera_view_layout = 2131558824;
        public static int t_s_consent_fragment = 2131558825;
        public static int t_s_preparation_fragment = 2131558826;
        public static int t_s_preview_view_layout = 2131558827;
        public static int t_s_regular_base_view = 2131558828;
        public static int t_s_scan_completed_view_layout = 2131558829;
        public static int t_s_selfie_camera_view_layout = 2131558830;
        public static int t_s_smartui_processing_view_layout = 2131558831;
        public static int t_s_verification_completed_result = 2131558832;
        public static int t_s_verification_failed_result = 2131558833;
        public static int t_s_verification_processing_result = 2131558834;
        public static int t_s_verification_recapture_result = 2131558835;
        public static int t_s_vid_wizard_activity_layout = 2131558836;
        public static int ts_consent_us_scrolling_fragment = 2131558838;
        public static int ts_document_animation_layout = 2131558839;
        public static int ts_smart_ui_camera_permission_rquierd_view = 2131558840;
        public static int ts_smart_ui_completed_view = 2131558841;
        public static int ts_smart_ui_details_list_view = 2131558842;
        public static int ts_smart_ui_fragment = 2131558843;
        public static int ts_smart_ui_regular_title_icon_description_view = 2131558844;
        public static int ts_smart_ui_retry_view = 2131558845;
        public static int view_icon_with_text = 2131558846;

        private layout() {
        }
    }

    public static final class anim {
        public static int slide_in_right = 2130772024;
        public static int slide_out_left = 2130772027;
        public static int slide_down = 2130772020;
        public static int slide_up = 2130772031;

        private anim() {
        }
    }

    public static final class color {
        public static int camera_background_color = 2131099708;
        public static int colorPrimary = 2131099714;

        private color() {
        }
    }

    public static final class drawable {
        public static int clone_duotone = 2131230880;
        public static int selfie_icon = 2131231322;
        public static int vector = 2131231336;
        public static int clear_captured_icon = 2131230878;
        public static int ic_red_exclamation_mark = 2131231085;
        public static int calendar = 2131230873;
        public static int button_rounded_corners = 2131230872;
        public static int transmit_main_logo = 2131231333;
        public static int ts_camera_button = 2131231334;
        public static int ic_camera_permission = 2131231042;
        public static int ic_document_classic = 2131231051;
        public static int completed_screen_icon = 2131230901;
        public static int ic_check_mark = 2131231046;
        public static int ic_selfie_document = 2131231087;
        public static int ic_easily_read = 2131231055;
        public static int ic_photocopies = 2131231081;
        public static int dialog_background = 2131230913;
        public static int front_document = 2131231003;
        public static int proccess_competion = 2131231309;
        public static int warnnig_sign = 2131231339;
        public static int ic_document_restricted = 2131231053;
        public static int ic_selfie_in_frame = 2131231088;
        public static int back_id_card_icon = 2131230860;
        public static int back_document = 2131230859;
        public static int to_do_list = 2131231329;
        public static int well_lighten_icon = 2131231341;
        public static int acme = 2131230847;
        public static int ic_document_no_border = 2131231052;
        public static int ic_blue_exclamation_mark = 2131231034;
        public static int consent_scrolling_dialog_cancel = 2131230902;

        private drawable() {
        }
    }

    public static final class animator {
        public static int back_animator = 2130837504;
        public static int front_animator = 2130837514;

        private animator() {
        }
    }

    public static final class style {
        public static int BottomSheet = 2132017445;
        public static int TSIDV_SafeDialogTheme = 2132017716;
        public static int DialogAnimation = 2132017452;
        public static int text = 2132018459;
        public static int Button_Blue = 2132017447;
        public static int title = 2132018460;
        public static int BaseBottomSheetDialog = 2132017443;
        public static int BottomSheetDialogTheme = 2132017446;
        public static int description = 2132018453;
        public static int Theme_AppCompat_Translucent = 2132017868;

        private style() {
        }
    }

    public static final class font {
        public static int inter = 2131296256;
        public static int inter_medium = 2131296258;
        public static int inter_bold = 2131296257;
        public static int inter_semi_bold = 2131296259;

        private font() {
        }
    }

    public static final class xml {
        public static int provider_paths = 2132148230;

        private xml() {
        }
    }

    public static final class Id {
        public static int smart_ui_screen_container_icon = 2131363686;
        public static int recapture_button = 2131363480;
        public static int consent_us_scrolling_container = 2131362439;
        public static int document_selfie = 2131362565;
        public static int ts_smart_ui_completed_title = 2131363888;
        public static int ts_smart_ui_session_expired_container = 2131363898;
        public static int progressBar = 2131363444;
        public static int document_back = 2131362562;
        public static int camera_loading_container = 2131362293;
        public static int ts_smart_ui_icon = 2131363894;
        public static int ts_vector = 2131363903;
        public static int ts_smart_ui_regular_description = 2131363895;
        public static int ts_smart_ui_regular_title = 2131363897;
        public static int ts_smart_ui_regular_icon = 2131363896;
        public static int ts_consent_dismiss = 2131363871;
        public static int ts_consent_ui_description = 2131363878;
        public static int icon = 2131362879;
        public static int screen_title = 2131363564;
        public static int error_message = 2131362661;
        public static int error_msg_container = 2131362662;
        public static int ts_take_picture = 2131363899;
        public static int ts_scan_completed_msg = 2131363881;
        public static int document_title = 2131362566;
        public static int ts_consent_title = 2131363876;
        public static int image_detail = 2131362897;
        public static int nav_host_fragment = 2131363164;
        public static int ts_take_selfie_msg = 2131363900;
        public static int selfie_title = 2131363619;
        public static int document_image = 2131362564;
        public static int app_bar_layout = 2131362125;
        public static int base_fragment_container = 2131362196;
        public static int smart_ui_loading_description = 2131363681;
        public static int capture_image_view = 2131362300;
        public static int ts_smart_ui_details_list_title = 2131363893;
        public static int sub_title = 2131363733;
        public static int text_detail = 2131363790;
        public static int ts_smart_ui_camera_permission_description = 2131363882;
        public static int constraintLayout = 2131362442;
        public static int ts_icon = 2131363880;
        public static int ts_smart_ui_customer_message = 2131363889;
        public static int ts_smart_ui_description = 2131363890;
        public static int preparation_instructions_list = 2131363419;
        public static int info_box = 2131362913;
        public static int verification_result_title = 2131363990;
        public static int camera_header = 2131362292;
        public static int ts_smart_ui_completed_icon = 2131363887;
        public static int ts_consent_ui_custom_message = 2131363877;
        public static int ts_consent_icon1 = 2131363872;
        public static int smart_ui_screen_container_continue_button = 2131363685;
        public static int title = 2131363813;
        public static int camera_footer = 2131362291;
        public static int ts_smart_ui_details_list = 2131363891;
        public static int ts_smart_ui_details_list_sub_title = 2131363892;
        public static int camera_container = 2131362290;
        public static int ts_consent_icon2 = 2131363873;
        public static int dismiss = 2131362550;
        public static int regular_base_view_container = 2131363492;
        public static int smart_ui_loading_title = 2131363683;
        public static int ts_consent_us_accept = 2131363879;
        public static int description = 2131362526;
        public static int prepartion_start_Button = 2131363420;
        public static int button_accept = 2131362263;
        public static int result_button = 2131363524;
        public static int failed_button = 2131362731;
        public static int ts_consent_message = 2131363875;
        public static int ts_smart_ui_completed_container = 2131363885;
        public static int camera_screen = 2131362296;
        public static int conset_content = 2131362440;
        public static int document_front = 2131362563;
        public static int smart_ui_screen_container = 2131363684;
        public static int termsAndConditionsTitle = 2131363779;
        public static int base_view_container = 2131362197;
        public static int smart_ui_loading_progress_bar = 2131363682;
        public static int preparation_fragment_container = 2131363418;
        public static int camera_preview = 2131362294;
        public static int preview_view_container = 2131363424;
        public static int transmit_logo = 2131363867;
        public static int ts_title_and_close_container = 2131363902;
        public static int ts_smart_ui_camera_permission_icon = 2131363883;
        public static int take_picture = 2131363778;
        public static int ts_camera_screen_title = 2131363870;
        public static int ts_smart_ui_camera_permission_title = 2131363884;
        public static int ts_title = 2131363901;
        public static int ts_consent_icons = 2131363874;
        public static int ts_smart_ui_completed_continue = 2131363886;
        public static int ts_camera_screen_description = 2131363869;

        private Id() {
        }
    }

    public static final class string {
        public static int glare_title = 2131952319;
        public static int cancel_session_alert_stay_button_title = 2131951818;
        public static int please_try_again_message = 2131953460;
        public static int document_back = 2131952066;
        public static int terms_and_conditions = 2131953793;
        public static int processing_title = 2131953497;
        public static int other_error_code_title = 2131953284;
        public static int selfie = 2131953649;
        public static int smart_ui_end_screen_continue = 2131953700;
        public static int face_not_found_title = 2131952245;
        public static int consent_content = 2131951952;
        public static int wrong_document_side_title = 2131953975;
        public static int selfie_img = 2131953650;
        public static int blurry_title = 2131951787;
        public static int instruction1 = 2131952428;
        public static int position_face_center_below = 2131953482;
        public static int document_solid_surface = 2131952075;
        public static int title = 2131953816;
        public static int stop_close_button = 2131953723;
        public static int document_not_supported_message = 2131952073;
        public static int failure_title = 2131952255;
        public static int take_selfie = 2131953763;
        public static int document_img = 2131952068;
        public static int instruction2 = 2131952429;
        public static int instruction3 = 2131952430;
        public static int info_consent = 2131952426;
        public static int instruction4 = 2131952431;
        public static int please_continue_to_app = 2131953450;
        public static int recapture_title = 2131953529;
        public static int ts_smart_ui_session_expired_description = 2131953851;
        public static int ts_smart_ui_session_expired_title = 2131953852;
        public static int document_front = 2131952067;
        public static int document_not_supported_title = 2131952074;
        public static int consent_sub_title = 2131951953;
        public static int scan_is_clear_details_are_visible = 2131953597;
        public static int obstructed_title = 2131953260;
        public static int completion_title = 2131951922;
        public static int start_button = 2131953709;
        public static int description = 2131952011;
        public static int document_not_matching_title = 2131952072;
        public static int consent_us_scrolling_dialog_accept = 2131951954;
        public static int document_not_matching_message = 2131952071;
        public static int accept_and_continue_button = 2131951647;
        public static int document_not_found_title = 2131952070;
        public static int consent_us_scrolling_dialog_title = 2131951955;
        public static int completion_sub_title = 2131951921;
        public static int cancel_session_alert_leave_button_title = 2131951816;
        public static int cancel_session_alert_title = 2131951819;
        public static int ts_smart_ui_completed_title = 2131953850;
        public static int cancel_session_alert_message = 2131951817;

        private string() {
        }
    }
}
