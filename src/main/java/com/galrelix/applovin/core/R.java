package com.galrelix.applovin.core;

public final class R {
  private R() {}

  public static final class color {
    public static int colorAccent = 2131099727;

    public static int colorBackground = 2131099729;

    public static int colorDarkBackground = 2131099731;

    public static int colorDarkHintText = 2131099732;

    public static int colorDarkText = 2131099733;

    public static int colorDivider = 2131099734;

    public static int colorPrimary = 2131099735;

    public static int colorPrimaryDark = 2131099736;

    public static int colorTextLight = 2131099737;

    public static int colorToastError = 2131099738;

    public static int colorToastInfo = 2131099739;

    public static int colorToastSuccess = 2131099740;

    public static int colorToastWarning = 2131099741;

    private color() {}
  }

  public static final class dimen {
    public static int banner_height = 2131165273;

    public static int banner_height_pad = 2131165274;

    private dimen() {}
  }

  public static final class id {
    public static int advertiser_text_view = 2131361878;

    public static int body_text_view = 2131362006;

    public static int cta_button = 2131362062;

    public static int icon_image_view = 2131362255;

    public static int media_view_container = 2131362736;

    public static int options_view = 2131362777;

    public static int star_rating_view = 2131362878;

    public static int text_view = 2131362914;

    public static int title_text_view = 2131362930;

    private id() {}
  }

  public static final class integer {
    public static int lib_native_banner_height = 2131427339;

    private integer() {}
  }

  public static final class layout {
    public static int native_custom_ad_view = 2131558759;

    private layout() {}
  }

  public static final class string {
    public static int app_name = 2131886109;

    public static int lib_admob_app_id = 2131886357;

    public static int yandex_mobileads_automatic_sdk_initialization = 2131886619;

    private string() {}
  }

  public static final class xml {
    public static int network_security_config = 2132082693;

    private xml() {}
  }
}
