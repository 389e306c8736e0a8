package com.norradex.sawasdee;

public final class R {
    private R() {
    }

    public static final class color {
        public static int black = 0x7f050021;
        public static int blue_background = 0x7f050022;
        public static int blue_background_main = 0x7f050023;
        public static int blue_title_line = 0x7f050024;
        public static int blue_title_menu_banner = 0x7f050025;
        public static int colorAccent = 0x7f050036;
        public static int colorPrimary = 0x7f050037;
        public static int colorPrimaryDark = 0x7f050038;
        public static int green_background = 0x7f050072;
        public static int green_background_main = 0x7f050073;
        public static int green_title_line = 0x7f050074;
        public static int green_title_menu_banner = 0x7f050075;
        public static int grid_state_focused = 0x7f050076;
        public static int grid_state_pressed = 0x7f050077;
        public static int magenta_background = 0x7f05022a;
        public static int magenta_background_main = 0x7f05022b;
        public static int magenta_title_line = 0x7f05022c;
        public static int magenta_title_menu_banner = 0x7f05022d;
        public static int orange_background = 0x7f05030b;
        public static int orange_background_main = 0x7f05030c;
        public static int orange_title_line = 0x7f05030d;
        public static int orange_title_menu_banner = 0x7f05030e;
        public static int pink_background = 0x7f05030f;
        public static int pink_background_main = 0x7f050310;
        public static int pink_title_line = 0x7f050311;
        public static int pink_title_menu_banner = 0x7f050312;
        public static int red_background = 0x7f05031b;
        public static int red_background_main = 0x7f05031c;
        public static int red_title_line = 0x7f05031d;
        public static int red_title_menu_banner = 0x7f05031e;
        public static int white = 0x7f05032d;
        public static int yellow_background = 0x7f05032e;
        public static int yellow_background_main = 0x7f05032f;
        public static int yellow_box_font_color = 0x7f050330;
        public static int yellow_title_line = 0x7f050331;
        public static int yellow_title_menu_banner = 0x7f050332;

        private color() {
        }
    }

    public static final class dimen {
        public static int activity_horizontal_margin = 0x7f060051;
        public static int activity_vertical_margin = 0x7f060052;
        public static int horizontal_page_margin = 0x7f06009e;
        public static int image_thumbnail_size = 0x7f06009f;
        public static int image_thumbnail_spacing = 0x7f0600a0;
        public static int margin_huge = 0x7f060222;
        public static int margin_large = 0x7f060223;
        public static int margin_medium = 0x7f060224;
        public static int margin_small = 0x7f060225;
        public static int margin_tiny = 0x7f060226;
        public static int vertical_page_margin = 0x7f060328;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int bt_1 = 0x7f07007b;
        public static int bt_2 = 0x7f07007c;
        public static int bt_3 = 0x7f07007d;
        public static int bt_4 = 0x7f07007e;
        public static int bt_5 = 0x7f07007f;
        public static int bt_6 = 0x7f070080;
        public static int bt_7 = 0x7f070081;
        public static int bt_8 = 0x7f070082;
        public static int bt_button_yellow = 0x7f070083;
        public static int empty_photo = 0x7f0700a4;
        public static int ic_action_share = 0x7f0700a7;
        public static int ic_dhamasawasdee_link = 0x7f0700ab;
        public static int ic_launcher = 0x7f0700ad;
        public static int ic_launcher_update = 0x7f0700ae;
        public static int ic_playstore = 0x7f0700b6;
        public static int iv_line_yellow = 0x7f0700b8;
        public static int iv_menu_back = 0x7f0700b9;
        public static int iv_menu_rate = 0x7f0700ba;
        public static int iv_menu_share = 0x7f0700bb;
        public static int iv_swipe = 0x7f0700bc;
        public static int menu_1_off = 0x7f0700d2;
        public static int menu_1_on = 0x7f0700d3;
        public static int menu_2_off = 0x7f0700d4;
        public static int menu_2_on = 0x7f0700d5;
        public static int menu_3_off = 0x7f0700d6;
        public static int menu_3_on = 0x7f0700d7;
        public static int menu_4_off = 0x7f0700d8;
        public static int menu_4_on = 0x7f0700d9;
        public static int menu_5_off = 0x7f0700da;
        public static int menu_5_on = 0x7f0700db;
        public static int menu_6_off = 0x7f0700dc;
        public static int menu_6_on = 0x7f0700dd;
        public static int menu_7_off = 0x7f0700de;
        public static int menu_7_on = 0x7f0700df;
        public static int menu_8_off = 0x7f0700e0;
        public static int menu_8_on = 0x7f0700e1;
        public static int myshape = 0x7f070107;
        public static int photogrid_list_selector = 0x7f070115;
        public static int tile = 0x7f070117;

        private drawable() {
        }
    }

    public static final class id {
        public static int adView = 0x7f080046;
        public static int bt_update_version_ok = 0x7f08006a;
        public static int button1 = 0x7f08006b;
        public static int button2 = 0x7f08006c;
        public static int button3 = 0x7f08006d;
        public static int button4 = 0x7f08006e;
        public static int button5 = 0x7f08006f;
        public static int button6 = 0x7f080070;
        public static int button7 = 0x7f080071;
        public static int button8 = 0x7f080072;
        public static int gridView = 0x7f0800dd;
        public static int ic_dhamasawasdee_link = 0x7f0800e7;
        public static int imageView = 0x7f0800ef;
        public static int iv_playstore = 0x7f0800f8;
        public static int iv_rate = 0x7f0800f9;
        public static int iv_share = 0x7f0800fa;
        public static int iv_share_photo = 0x7f0800fb;
        public static int iv_swipe = 0x7f0800fc;
        public static int ll_1 = 0x7f08010a;
        public static int ll_2 = 0x7f08010b;
        public static int ll_3 = 0x7f08010c;
        public static int ll_4 = 0x7f08010d;
        public static int ll_banner = 0x7f08010e;
        public static int ll_body_scrool = 0x7f08010f;
        public static int ll_menu = 0x7f080110;
        public static int ll_rate = 0x7f080111;
        public static int ll_share = 0x7f080112;
        public static int pager = 0x7f080176;
        public static int rl_body = 0x7f080190;
        public static int rl_bottom_line = 0x7f080191;
        public static int rl_bottom_line2 = 0x7f080192;
        public static int rl_bottom_line_menu = 0x7f080193;
        public static int rl_bottom_line_menu2 = 0x7f080194;
        public static int rl_layout = 0x7f080195;
        public static int rl_menu = 0x7f080196;
        public static int rl_title_bar = 0x7f080197;
        public static int rl_title_bar_line = 0x7f080198;
        public static int scrollView = 0x7f0801a3;
        public static int scrollView1 = 0x7f0801a4;
        public static int textView2 = 0x7f0801ee;
        public static int textView3 = 0x7f0801ef;
        public static int tv_rate = 0x7f080209;
        public static int tv_share = 0x7f08020a;
        public static int tv_title = 0x7f08020b;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_main = 0x7f0b001c;
        public static int dialog_update_version = 0x7f0b0030;
        public static int image_detail_fragment = 0x7f0b0031;
        public static int image_detail_pager = 0x7f0b0032;
        public static int image_grid_fragment = 0x7f0b0033;

        private layout() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 0x7f0d0000;
        public static int ic_launcher_round = 0x7f0d0001;

        private mipmap() {
        }
    }

    public static final class raw {
        public static int s_click = 0x7f0f0001;

        private raw() {
        }
    }

    public static final class string {
        public static int action_settings = 0x7f10001b;
        public static int ad_test_device1 = 0x7f10001c;
        public static int ad_test_device2 = 0x7f10001d;
        public static int ad_test_device3 = 0x7f10001e;
        public static int ad_test_device4 = 0x7f10001f;
        public static int ad_test_device5 = 0x7f100020;
        public static int ad_unit_id_interstitial = 0x7f100021;
        public static int admob_app_id = 0x7f100022;
        public static int app_name = 0x7f100024;
        public static int app_this_ver_detail = 0x7f100025;
        public static int banner_ad_unit_id = 0x7f100027;
        public static int clear_cache_complete_toast = 0x7f100031;
        public static int clear_cache_menu = 0x7f100032;
        public static int imageview_description = 0x7f100051;
        public static int msg_ok = 0x7f100079;
        public static int no_network_connection_toast = 0x7f1000bb;
        public static int s_com_name = 0x7f1000d2;
        public static int s_day1 = 0x7f1000d3;
        public static int s_day2 = 0x7f1000d4;
        public static int s_day3 = 0x7f1000d5;
        public static int s_day4 = 0x7f1000d6;
        public static int s_day5 = 0x7f1000d7;
        public static int s_day6 = 0x7f1000d8;
        public static int s_day7 = 0x7f1000d9;
        public static int s_menu_rate = 0x7f1000da;
        public static int s_menu_share = 0x7f1000db;
        public static int s_share_detail = 0x7f1000dc;
        public static int s_share_error = 0x7f1000dd;
        public static int s_share_subject = 0x7f1000de;
        public static int s_share_title = 0x7f1000df;
        public static int title_activity_main = 0x7f1000e7;
        public static int tracking_id = 0x7f1000e8;
        public static int url_check_version = 0x7f1000e9;

        private string() {
        }
    }

    public static final class style {
        public static int AppTheme = 0x7f11000b;
        public static int Base_Theme_Sawasdee2024 = 0x7f110079;
        public static int PhotoGridLayout = 0x7f110138;
        public static int Theme_Sawasdee2024 = 0x7f110275;
        public static int Widget = 0x7f1102e8;
        public static int Widget_SampleMessage = 0x7f110461;
        public static int Widget_SampleMessageTile = 0x7f110462;
        public static int styleDialog = 0x7f110464;
        public static int styleFontComName = 0x7f110465;
        public static int styleFontIcon = 0x7f110466;
        public static int styleFontTitle = 0x7f110467;

        private style() {
        }
    }

    public static final class xml {
        public static int backup_rules = 0x7f130000;
        public static int data_extraction_rules = 0x7f130001;
        public static int network_security_config = 0x7f130005;
        public static int provider_paths = 0x7f130006;

        private xml() {
        }
    }
}
