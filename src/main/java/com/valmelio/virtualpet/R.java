package com.valmelio.virtualpet;

public final class R {
    private R() {
    }

    public static final class anim {
        public static int slide_in_right = 2130772012;
        public static int slide_out_left = 2130772013;

        private anim() {
        }
    }

    public static final class drawable {
        public static int bg_button_green = 2131165305;
        public static int bg_button_orange = 2131165306;
        public static int bg_button_white = 2131165307;
        public static int bg_button_yellow = 2131165308;
        public static int bg_edittext_normal = 2131165309;
        public static int bg_notification_banner = 2131165310;
        public static int bg_progress_green = 2131165311;
        public static int bg_progress_yellow = 2131165312;
        public static int bg_rounded_blue = 2131165313;
        public static int bg_rounded_green = 2131165314;
        public static int bg_rounded_orange = 2131165315;
        public static int bg_rounded_pink = 2131165316;
        public static int bg_rounded_white = 2131165317;
        public static int bg_rounded_yellow = 2131165318;
        public static int ic_arrow_down = 2131165333;
        public static int ic_arrow_right = 2131165334;
        public static int ic_arrow_up = 2131165335;
        public static int ic_home = 2131165344;
        public static int ic_launcher_foreground = 2131165346;
        public static int ic_mine = 2131165350;
        public static int ic_pet_logo = 2131165355;
        public static int ic_task = 2131165357;
        public static int pet_dog_cute = 2131165431;
        public static int pet_dog_sleepy = 2131165432;
        public static int pet_dog_starved = 2131165433;
        public static int progress_horizontal = 2131165434;

        private drawable() {
        }
    }

    public static final class id {
        public static int bottomNavigation = 2131230814;
        public static int btnAddChild = 2131230819;
        public static int btnEditProfile = 2131230820;
        public static int btnFeed = 2131230821;
        public static int btnLogin = 2131230822;
        public static int btnLogout = 2131230823;
        public static int btnRegister = 2131230824;
        public static int btnRevivePet = 2131230825;
        public static int btnSubmit = 2131230826;
        public static int btnSwitchChild = 2131230827;
        public static int cardPet = 2131230832;
        public static int etConfirmPassword = 2131230910;
        public static int etNickname = 2131230911;
        public static int etPassword = 2131230912;
        public static int etPhone = 2131230913;
        public static int etUsername = 2131230914;
        public static int fragmentContainer = 2131230932;
        public static int ivClose = 2131230966;
        public static int ivPet = 2131230967;
        public static int ivPetAvatar = 2131230968;
        public static int nav_home = 2131231041;
        public static int nav_mine = 2131231042;
        public static int nav_tasks = 2131231043;
        public static int notificationBanner = 2131231059;
        public static int notificationContainer = 2131231060;
        public static int progressBar = 2131231100;
        public static int progressHunger = 2131231101;
        public static int rvChildren = 2131231115;
        public static int rvNotifications = 2131231116;
        public static int rvTasks = 2131231117;
        public static int tabLayout = 2131231179;
        public static int tvChildAvatar = 2131231226;
        public static int tvChildInfo = 2131231227;
        public static int tvChildName = 2131231228;
        public static int tvChildNickname = 2131231229;
        public static int tvEmpty = 2131231230;
        public static int tvFoodCount = 2131231231;
        public static int tvFoodTotal = 2131231232;
        public static int tvGoLogin = 2131231233;
        public static int tvGoRegister = 2131231234;
        public static int tvHungerValue = 2131231235;
        public static int tvNotifIcon = 2131231236;
        public static int tvNotifItem = 2131231237;
        public static int tvParentNickname = 2131231238;
        public static int tvPetName = 2131231239;
        public static int tvPetStatus = 2131231240;
        public static int tvTaskDesc = 2131231241;
        public static int tvTaskReward = 2131231242;
        public static int tvTaskStatus = 2131231243;
        public static int tvTaskTitle = 2131231244;

        private id() {
        }
    }

    public static final class string {
        public static int add_child = 2131755035;
        public static int adopt_pet = 2131755036;
        public static int app_name = 2131755038;
        public static int cancel = 2131755053;
        public static int change_nickname = 2131755054;
        public static int confirm = 2131755059;
        public static int confirm_delete = 2131755060;
        public static int confirm_password = 2131755061;
        public static int cycle_daily = 2131755062;
        public static int cycle_once = 2131755063;
        public static int cycle_weekly = 2131755064;
        public static int delete_child = 2131755065;
        public static int edit_profile = 2131755066;
        public static int feed = 2131755072;
        public static int feed_success = 2131755073;
        public static int food_count = 2131755074;
        public static int go_login = 2131755075;
        public static int go_register = 2131755076;
        public static int has_account = 2131755077;
        public static int hint_nickname = 2131755079;
        public static int hint_password = 2131755080;
        public static int hint_phone = 2131755081;
        public static int hint_username = 2131755082;
        public static int home = 2131755083;
        public static int hunger_value = 2131755084;
        public static int loading = 2131755087;
        public static int login = 2131755088;
        public static int login_failed = 2131755089;
        public static int login_success = 2131755090;
        public static int logout = 2131755091;
        public static int mine = 2131755130;
        public static int network_error = 2131755193;
        public static int nickname = 2131755194;
        public static int no_account = 2131755195;
        public static int no_tasks = 2131755196;
        public static int operation_failed = 2131755197;
        public static int operation_success = 2131755198;
        public static int password = 2131755199;
        public static int password_not_match = 2131755200;
        public static int pending_tasks = 2131755206;
        public static int pet_hungry = 2131755207;
        public static int pet_name = 2131755208;
        public static int pet_normal = 2131755209;
        public static int pet_revived = 2131755210;
        public static int pet_sad = 2131755211;
        public static int pet_starved = 2131755212;
        public static int pet_type = 2131755213;
        public static int phone = 2131755214;
        public static int please_input_nickname = 2131755215;
        public static int please_input_password = 2131755216;
        public static int please_input_phone = 2131755217;
        public static int please_input_username = 2131755218;
        public static int register = 2131755219;
        public static int register_failed = 2131755220;
        public static int register_success = 2131755221;
        public static int revive = 2131755222;
        public static int revive_success = 2131755223;
        public static int reward_food = 2131755224;
        public static int select_child = 2131755229;
        public static int server_error = 2131755230;
        public static int submit_success = 2131755234;
        public static int switch_child = 2131755235;
        public static int tab_home = 2131755236;
        public static int tab_mine = 2131755237;
        public static int tab_tasks = 2131755238;
        public static int tap_pet = 2131755239;
        public static int tap_success = 2131755240;
        public static int task_approved = 2131755241;
        public static int task_completed = 2131755242;
        public static int task_detail = 2131755243;
        public static int task_pending = 2131755244;
        public static int task_rejected = 2131755245;
        public static int task_submit = 2131755246;
        public static int task_submitted = 2131755247;
        public static int task_title = 2131755248;
        public static int username = 2131755249;
        public static int welcome_subtitle = 2131755250;
        public static int welcome_title = 2131755251;

        private string() {
        }
    }

    public static final class color {
        public static int background_light = 2131034143;
        public static int divider = 2131034202;
        public static int macaron_blue = 2131034622;
        public static int macaron_deep_green = 2131034623;
        public static int macaron_green = 2131034624;
        public static int macaron_orange = 2131034625;
        public static int macaron_pink = 2131034626;
        public static int macaron_yellow = 2131034627;
        public static int progress_background = 2131034849;
        public static int progress_danger = 2131034850;
        public static int progress_warning = 2131034851;
        public static int text_hint = 2131034864;
        public static int text_primary = 2131034865;
        public static int text_secondary = 2131034866;
        public static int white = 2131034869;

        private color() {
        }
    }

    public static final class layout {
        public static int activity_child_login = 2131427356;
        public static int activity_login = 2131427357;
        public static int activity_main = 2131427358;
        public static int activity_register = 2131427359;
        public static int activity_splash = 2131427360;
        public static int dialog_task_detail = 2131427377;
        public static int fragment_home = 2131427378;
        public static int fragment_mine = 2131427379;
        public static int fragment_task = 2131427380;
        public static int item_notification = 2131427383;
        public static int item_pet_card = 2131427384;
        public static int item_task_card = 2131427385;
        public static int layout_notification_banner = 2131427386;

        private layout() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131623936;
        public static int ic_launcher_round = 2131623937;

        private mipmap() {
        }
    }

    public static final class menu {
        public static int bottom_nav_menu = 2131558400;

        private menu() {
        }
    }

    public static final class style {
        public static int Theme_VirtualPet = 2131821169;
        public static int Theme_VirtualPet_NoActionBar = 2131821170;
        public static int Theme_VirtualPet_Splash = 2131821171;

        private style() {
        }
    }
}
