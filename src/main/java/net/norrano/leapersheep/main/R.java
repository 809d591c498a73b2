package net.norrano.leapersheep.main;

/** Resource identifiers. */
public final class R {

  public static final class attr {
  }
  public static final class bool {
    public static final int ga_autoActivityTracking=0x7f040000;
    public static final int ga_reportUncaughtExceptions=0x7f040001;
  }
  public static final class dimen {
    public static final int activity_horizontal_margin=0x7f050000;
    public static final int activity_vertical_margin=0x7f050001;
  }
  public static final class drawable {
    public static final int ic_launcher=0x7f020000;
  }
  public static final class string {
    public static final int action_settings=0x7f030002;
    public static final int app_name=0x7f030001;
    public static final int ga_trackingId=0x7f030000;
  }
  public static final class style {
    public static final int AppBaseTheme=0x7f060000;
    /** Application theme. */
    public static final int AppTheme=0x7f060001;
  }
}
