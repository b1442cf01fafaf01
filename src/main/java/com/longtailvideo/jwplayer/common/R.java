package com.longtailvideo.jwplayer.common;

public final class R {

    private R() {
    }

    public static final class string {

        public static final int invalid_key_edition = 2131689588;
        public static final int jw_error_cast_loading_failed = 2131689592;
        public static final int jw_error_cast_loading_failed_no_connection = 2131689593;
        public static final int jw_error_cast_loading_failed_with_status_code = 2131689594;
        public static final int jw_error_cast_media_format_unsupported = 2131689595;
        public static final int jw_error_decoder_initialization_exception = 2131689596;
        public static final int jw_error_http_data_source_exception = 2131689597;
        public static final int jw_error_illegal_argument_exception = 2131689598;
        public static final int jw_error_invalid_response_code_exception = 2131689599;
        public static final int jw_error_io_exception = 2131689600;
        public static final int jw_error_unrecognized_input_format_exception = 2131689601;
        public static final int license_contains_expiration = 2131689602;
        public static final int license_edition_not_valid_for_player = 2131689603;
        public static final int license_error = 2131689604;
        public static final int license_has_expired = 2131689605;
        public static final int segmentation_log_tag = 2131689633;

        private string() {
        }
    }

    public static final class styleable {

        public static final int JWPlayerView_jw_autostart = 0;
        public static final int JWPlayerView_jw_captions_backgroundColor = 1;
        public static final int JWPlayerView_jw_captions_backgroundOpacity = 2;
        public static final int JWPlayerView_jw_captions_color = 3;
        public static final int JWPlayerView_jw_captions_edgeStyle = 4;
        public static final int JWPlayerView_jw_captions_fontFamily = 5;
        public static final int JWPlayerView_jw_captions_fontOpacity = 6;
        public static final int JWPlayerView_jw_captions_fontSize = 7;
        public static final int JWPlayerView_jw_captions_windowColor = 8;
        public static final int JWPlayerView_jw_captions_windowOpacity = 9;
        public static final int JWPlayerView_jw_controls = 10;
        public static final int JWPlayerView_jw_file = 11;
        public static final int JWPlayerView_jw_image = 12;
        public static final int JWPlayerView_jw_logo_file = 13;
        public static final int JWPlayerView_jw_logo_hide = 14;
        public static final int JWPlayerView_jw_logo_link = 15;
        public static final int JWPlayerView_jw_logo_margin = 16;
        public static final int JWPlayerView_jw_logo_position = 17;
        public static final int JWPlayerView_jw_mute = 18;
        public static final int JWPlayerView_jw_preload = 19;
        public static final int JWPlayerView_jw_related_autoplayMessage = 20;
        public static final int JWPlayerView_jw_related_autoplayTimer = 21;
        public static final int JWPlayerView_jw_related_file = 22;
        public static final int JWPlayerView_jw_related_heading = 23;
        public static final int JWPlayerView_jw_related_onComplete = 24;
        public static final int JWPlayerView_jw_repeat = 25;
        public static final int JWPlayerView_jw_skin_active = 26;
        public static final int JWPlayerView_jw_skin_background = 27;
        public static final int JWPlayerView_jw_skin_inactive = 28;
        public static final int JWPlayerView_jw_skin_name = 29;
        public static final int JWPlayerView_jw_skin_url = 30;
        public static final int JWPlayerView_jw_stretching = 31;
        public static final int JWPlayerView_jw_time_slider_above = 32;
        public static final int[] JWPlayerView = new int[]{R.attr.jw_autostart, R.attr.jw_captions_backgroundColor, R.attr.jw_captions_backgroundOpacity, R.attr.jw_captions_color, R.attr.jw_captions_edgeStyle, R.attr.jw_captions_fontFamily, R.attr.jw_captions_fontOpacity, R.attr.jw_captions_fontSize, R.attr.jw_captions_windowColor, R.attr.jw_captions_windowOpacity, R.attr.jw_controls, R.attr.jw_file, R.attr.jw_image, R.attr.jw_logo_file, R.attr.jw_logo_hide, R.attr.jw_logo_link, R.attr.jw_logo_margin, R.attr.jw_logo_position, R.attr.jw_mute, R.attr.jw_preload, R.attr.jw_related_autoplayMessage, R.attr.jw_related_autoplayTimer, R.attr.jw_related_file, R.attr.jw_related_heading, R.attr.jw_related_onComplete, R.attr.jw_repeat, R.attr.jw_skin_active, R.attr.jw_skin_background, R.attr.jw_skin_inactive, R.attr.jw_skin_name, R.attr.jw_skin_url, R.attr.jw_stretching, R.attr.jw_time_slider_above};

        private styleable() {
        }
    }

    public static final class attr {

        public static final int jw_autostart = 2130968799;
        public static final int jw_captions_backgroundColor = 2130968800;
        public static final int jw_captions_backgroundOpacity = 2130968801;
        public static final int jw_captions_color = 2130968802;
        public static final int jw_captions_edgeStyle = 2130968803;
        public static final int jw_captions_fontFamily = 2130968804;
        public static final int jw_captions_fontOpacity = 2130968805;
        public static final int jw_captions_fontSize = 2130968806;
        public static final int jw_captions_windowColor = 2130968807;
        public static final int jw_captions_windowOpacity = 2130968808;
        public static final int jw_controls = 2130968809;
        public static final int jw_file = 2130968810;
        public static final int jw_image = 2130968811;
        public static final int jw_logo_file = 2130968812;
        public static final int jw_logo_hide = 2130968813;
        public static final int jw_logo_link = 2130968814;
        public static final int jw_logo_margin = 2130968815;
        public static final int jw_logo_position = 2130968816;
        public static final int jw_mute = 2130968817;
        public static final int jw_preload = 2130968818;
        public static final int jw_related_autoplayMessage = 2130968819;
        public static final int jw_related_autoplayTimer = 2130968820;
        public static final int jw_related_file = 2130968821;
        public static final int jw_related_heading = 2130968822;
        public static final int jw_related_onComplete = 2130968823;
        public static final int jw_repeat = 2130968824;
        public static final int jw_skin_active = 2130968825;
        public static final int jw_skin_background = 2130968826;
        public static final int jw_skin_inactive = 2130968827;
        public static final int jw_skin_name = 2130968828;
        public static final int jw_skin_url = 2130968829;
        public static final int jw_stretching = 2130968830;
        public static final int jw_time_slider_above = 2130968831;

        private attr() {
        }
    }
}
