package cn.bravovio.learn;

public final class R {
  private R() {}

  public static final class color {
    public static int black = 2131034145;

    public static int purple_200 = 2131034189;

    public static int purple_500 = 2131034190;

    public static int purple_700 = 2131034191;

    public static int teal_200 = 2131034204;

    public static int teal_700 = 2131034205;

    public static int white = 2131034210;

    private color() {}
  }

  public static final class drawable {
    public static int ic_audio_cover = 2131165280;

    public static int ic_audio_notification = 2131165281;

    public static int ic_camera_alt = 2131165288;

    public static int ic_category = 2131165289;

    public static int ic_category_outlined = 2131165290;

    public static int ic_circle = 2131165291;

    public static int ic_close = 2131165292;

    public static int ic_crop_free = 2131165293;

    public static int ic_email = 2131165294;

    public static int ic_expand = 2131165295;

    public static int ic_feedback = 2131165296;

    public static int ic_info = 2131165297;

    public static int ic_launcher_background = 2131165298;

    public static int ic_launcher_foreground = 2131165299;

    public static int ic_minimize = 2131165300;

    public static int ic_minimize2 = 2131165301;

    public static int ic_next = 2131165302;

    public static int ic_no_repeat = 2131165303;

    public static int ic_notifications_off = 2131165304;

    public static int ic_notify = 2131165305;

    public static int ic_one_click_login = 2131165306;

    public static int ic_pause = 2131165307;

    public static int ic_pause_circle = 2131165308;

    public static int ic_phone = 2131165309;

    public static int ic_photo_library = 2131165310;

    public static int ic_play = 2131165311;

    public static int ic_play_circle = 2131165312;

    public static int ic_play_list = 2131165313;

    public static int ic_play_list2 = 2131165314;

    public static int ic_policy = 2131165315;

    public static int ic_previous = 2131165316;

    public static int ic_qq = 2131165317;

    public static int ic_qq_2 = 2131165318;

    public static int ic_qrcode = 2131165319;

    public static int ic_refresh = 2131165320;

    public static int ic_repeat = 2131165321;

    public static int ic_repeat_one = 2131165322;

    public static int ic_report = 2131165323;

    public static int ic_save = 2131165324;

    public static int ic_security = 2131165325;

    public static int ic_shuffle = 2131165326;

    public static int ic_undo = 2131165327;

    public static int ic_vip = 2131165328;

    public static int ic_visibility = 2131165329;

    public static int ic_visibility_off = 2131165330;

    public static int ic_volume_up = 2131165331;

    public static int ic_wechat = 2131165332;

    public static int ic_window_max = 2131165333;

    public static int ic_loop = 2131165334;

    public static int ic_pre = 2131165335;

    public static int outline_digit_one_hand_drawn_24 = 2131165336;

    public static int outline_keyboard_arrow_left_24 = 2131165337;

    private drawable() {}
  }

  public static final class id {
    public static int back_button = 2131230784;

    public static int loading_progress = 2131230852;

    public static int login_button = 2131230853;

    public static int number_text = 2131230866;

    public static int privacy_checkbox = 2131230871;

    public static int privacy_text = 2131230872;

    public static int slogan_text = 2131230898;

    private id() {}
  }

  public static final class layout {
    public static int activity_getui_login = 2131427356;

    private layout() {}
  }

  public static final class mipmap {
    public static int ic_launcher = 2131492864;

    public static int ic_launcher_foreground = 2131492865;

    public static int ic_launcher_round = 2131492866;

    private mipmap() {}
  }

  public static final class string {
    public static int app_name = 2131558428;

    public static int loading_more = 2131558429;

    public static int loading_previous = 2131558430;

    private string() {}
  }

  public static final class style {
    public static int OneClickLoginTheme = 2131624100;

    public static int Theme_AppCompat_Translucent = 2131624211;

    public static int Theme_Daibei = 2131624212;

    private style() {}
  }

  public static final class xml {
    public static int backup_rules = 2131755008;

    public static int data_extraction_rules = 2131755009;

    public static int network_security_config = 2131755010;

    private xml() {}
  }
}
