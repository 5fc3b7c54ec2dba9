package com.seltetec.comforttv;

public final class R {
    public static final class attr {
    }
    public static final class color {
        public static final int mediacontroller_bg=0x7f050002;
        public static final int mediacontroller_bg_pressed=0x7f050001;
        public static final int transparent=0x7f050000;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f080000;
        public static final int activity_vertical_margin=0x7f080001;
    }
    public static final class drawable {
        public static final int ic_launcher=0x7f020000;
        public static final int mediacontroller_button=0x7f020001;
        public static final int mediacontroller_pause=0x7f020002;
        public static final int mediacontroller_play=0x7f020003;
        public static final int mediacontroller_screen_fit=0x7f020004;
        public static final int mediacontroller_screen_size=0x7f020005;
        public static final int mediacontroller_sreen_size_100=0x7f020006;
        public static final int mediacontroller_sreen_size_crop=0x7f020007;
        public static final int scrubber_control_disabled_holo=0x7f020008;
        public static final int scrubber_control_focused_holo=0x7f020009;
        public static final int scrubber_control_normal_holo=0x7f02000a;
        public static final int scrubber_control_pressed_holo=0x7f02000b;
        public static final int scrubber_control_selector_holo=0x7f02000c;
        public static final int scrubber_primary_holo=0x7f02000d;
        public static final int scrubber_progress_horizontal_holo_dark=0x7f02000e;
        public static final int scrubber_secondary_holo=0x7f02000f;
        public static final int scrubber_track_holo_dark=0x7f020010;
    }
    public static final class id {
        public static final int action_settings=0x7f0a0008;
        public static final int dd=0x7f0a0000;
        public static final int mediacontroller_file_name=0x7f0a0007;
        public static final int mediacontroller_play_pause=0x7f0a0003;
        public static final int mediacontroller_seekbar=0x7f0a0006;
        public static final int mediacontroller_time_current=0x7f0a0004;
        public static final int mediacontroller_time_total=0x7f0a0005;
        public static final int myWebView=0x7f0a0002;
        public static final int surface_view=0x7f0a0001;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
        public static final int mediacontroller=0x7f030001;
    }
    public static final class menu {
        public static final int main=0x7f090000;
    }
    public static final class raw {
        public static final int libarm=0x7f040000;
    }
    public static final class string {
        public static final int VideoView_error_button=0x7f06000b;
        public static final int VideoView_error_text_invalid_progressive_playback=0x7f060009;
        public static final int VideoView_error_text_unknown=0x7f06000a;
        public static final int VideoView_error_title=0x7f060008;
        public static final int action_settings=0x7f06000f;
        public static final int app_name=0x7f06000d;
        public static final int hello_world=0x7f06000e;
        public static final int mediacontroller_play_pause=0x7f06000c;
        public static final int permission_group_tools_description=0x7f060003;
        public static final int permission_group_tools_label=0x7f060002;
        public static final int permission_receive_messages_description=0x7f060005;
        public static final int permission_receive_messages_label=0x7f060004;
        public static final int permission_write_providers_description=0x7f060007;
        public static final int permission_write_providers_label=0x7f060006;
        public static final int vitamio_init_decoders=0x7f060001;
        public static final int vitamio_library_app_name=0x7f060000;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f070002;
        public static final int AppTheme=0x7f070003;
        public static final int MediaController_SeekBar=0x7f070000;
        public static final int MediaController_Text=0x7f070001;
    }
}
