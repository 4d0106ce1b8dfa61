package com.itheima.wheelpicker;

public final class R {

    public static final class array {
        public static final int WheelArrayDefault = 2130903040;
        public static final int WheelArrayWeek = 2130903041;
    }

    public static final class attr {
        public static final int wheel_atmospheric = 2130969319;
        public static final int wheel_curtain = 2130969320;
        public static final int wheel_curtain_color = 2130969321;
        public static final int wheel_curved = 2130969322;
        public static final int wheel_cyclic = 2130969323;
        public static final int wheel_data = 2130969324;
        public static final int wheel_indicator = 2130969325;
        public static final int wheel_indicator_color = 2130969326;
        public static final int wheel_indicator_size = 2130969327;
        public static final int wheel_item_align = 2130969328;
        public static final int wheel_item_space = 2130969329;
        public static final int wheel_item_text_color = 2130969330;
        public static final int wheel_item_text_size = 2130969331;
        public static final int wheel_maximum_width_text = 2130969332;
        public static final int wheel_maximum_width_text_position = 2130969333;
        public static final int wheel_same_width = 2130969334;
        public static final int wheel_selected_item_position = 2130969335;
        public static final int wheel_selected_item_text_color = 2130969336;
        public static final int wheel_visible_item_count = 2130969337;
    }

    public static final class dimen {
        public static final int WheelIndicatorSize = 2131165184;
        public static final int WheelItemSpace = 2131165185;
        public static final int WheelItemTextSize = 2131165186;
        public static final int WheelMargins = 2131165187;
    }

    public static final class id {
        public static final int center = 2131296379;
        public static final int left = 2131296583;
        public static final int right = 2131296702;
        public static final int wheel_date_picker_day = 2131297029;
        public static final int wheel_date_picker_day_tv = 2131297030;
        public static final int wheel_date_picker_month = 2131297031;
        public static final int wheel_date_picker_month_tv = 2131297032;
        public static final int wheel_date_picker_year = 2131297033;
        public static final int wheel_date_picker_year_tv = 2131297034;
    }

    public static final class layout {
        public static final int view_wheel_date_picker = 2131427582;
    }

    public static final class string {
        public static final int Day = 2131689489;
        public static final int Month = 2131689536;
        public static final int Year = 2131689586;
    }

    public static final class styleable {
        public static final int WheelPicker_wheel_atmospheric = 0;
        public static final int WheelPicker_wheel_curtain = 1;
        public static final int WheelPicker_wheel_curtain_color = 2;
        public static final int WheelPicker_wheel_curved = 3;
        public static final int WheelPicker_wheel_cyclic = 4;
        public static final int WheelPicker_wheel_data = 5;
        public static final int WheelPicker_wheel_indicator = 6;
        public static final int WheelPicker_wheel_indicator_color = 7;
        public static final int WheelPicker_wheel_indicator_size = 8;
        public static final int WheelPicker_wheel_item_align = 9;
        public static final int WheelPicker_wheel_item_space = 10;
        public static final int WheelPicker_wheel_item_text_color = 11;
        public static final int WheelPicker_wheel_item_text_size = 12;
        public static final int WheelPicker_wheel_maximum_width_text = 13;
        public static final int WheelPicker_wheel_maximum_width_text_position = 14;
        public static final int WheelPicker_wheel_same_width = 15;
        public static final int WheelPicker_wheel_selected_item_position = 16;
        public static final int WheelPicker_wheel_selected_item_text_color = 17;
        public static final int WheelPicker_wheel_visible_item_count = 18;
        public static final int[] WheelPicker = {2130969319, 2130969320, 2130969321, 2130969322, 2130969323, 2130969324, 2130969325, 2130969326, 2130969327, 2130969328, 2130969329, 2130969330, 2130969331, 2130969332, 2130969333, 2130969334, 2130969335, 2130969336, 2130969337};
    }
}
