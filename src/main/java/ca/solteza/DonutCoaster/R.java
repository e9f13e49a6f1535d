package ca.solteza.DonutCoaster;

public final class R {
    public static final class attr {
        public static final int adSize=0x7f010007;
        public static final int adUnitId=0x7f010008;
        public static final int backgroundColor=0x7f010002;
        public static final int keywords=0x7f010005;
        public static final int maxValue=0x7f010001;
        public static final int minValue=0x7f010000;
        public static final int primaryTextColor=0x7f010003;
        public static final int refreshInterval=0x7f010006;
        public static final int secondaryTextColor=0x7f010004;
    }
    public static final class color {
        public static final int gray_color=0x7f070001;
        public static final int white_color=0x7f070000;
    }
    public static final class drawable {
        public static final int dice=0x7f020000;
        public static final int icon=0x7f020001;
    }
    public static final class id {
        public static final int RelativeAdLocation=0x7f08000a;
        public static final int adLayout=0x7f080000;
        public static final int banner_adview=0x7f08000b;
        public static final int buttonRandom=0x7f080005;
        public static final int color_picker_view=0x7f080001;
        public static final int current_value=0x7f080006;
        public static final int editTextRandom=0x7f080004;
        public static final int max_value=0x7f080009;
        public static final int min_value=0x7f080008;
        public static final int new_color_panel=0x7f080003;
        public static final int old_color_panel=0x7f080002;
        public static final int seek_bar=0x7f080007;
    }
    public static final class integer {
        public static final int COLOR_BLACK=0x7f050000;
        public static final int COLOR_GREEN=0x7f050001;
    }
    public static final class layout {
        public static final int admob_preference=0x7f030000;
        public static final int dialog_color_picker=0x7f030001;
        public static final int dialog_edittext_random=0x7f030002;
        public static final int dialog_slider=0x7f030003;
        public static final int settings_layout=0x7f030004;
    }
    public static final class string {
        public static final int app_name=0x7f060000;
        public static final int buttonRandomText=0x7f060006;
        public static final int color1_summary=0x7f06000b;
        public static final int color1_title=0x7f06000a;
        public static final int color2_summary=0x7f06000d;
        public static final int color2_title=0x7f06000c;
        public static final int color3_summary=0x7f06000f;
        public static final int color3_title=0x7f06000e;
        public static final int color4_summary=0x7f060011;
        public static final int color4_title=0x7f060010;
        public static final int dialog_color_picker=0x7f060007;
        public static final int largePosition_dialog=0x7f060005;
        public static final int largePosition_summary=0x7f060004;
        public static final int largePosition_title=0x7f060003;
        public static final int pref_category=0x7f060009;
        public static final int press_color_to_apply=0x7f060008;
        public static final int wallpaper_description=0x7f060001;
        public static final int wallpaper_settings=0x7f060002;
    }
    public static final class styleable {
        public static final int com_admob_android_ads_AdView_adSize=5;
        public static final int com_admob_android_ads_AdView_adUnitId=6;
        public static final int com_admob_android_ads_AdView_backgroundColor=0;
        public static final int com_admob_android_ads_AdView_keywords=3;
        public static final int com_admob_android_ads_AdView_primaryTextColor=1;
        public static final int com_admob_android_ads_AdView_refreshInterval=4;
        public static final int com_admob_android_ads_AdView_secondaryTextColor=2;
        public static final int com_mnm_seekbarpreference_SeekBarPreference_maxValue=1;
        public static final int com_mnm_seekbarpreference_SeekBarPreference_minValue=0;
        public static final int[] com_admob_android_ads_AdView={ 0x7f010002, 0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007, 0x7f010008 };
        public static final int[] com_mnm_seekbarpreference_SeekBarPreference={ 0x7f010000, 0x7f010001 };
    }
    public static final class xml {
        public static final int wallpaper=0x7f040000;
        public static final int wallpaper_settings=0x7f040001;
    }
}
