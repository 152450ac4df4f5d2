package com.renvolix.devicesdk;

public final class R {

    public static final class color {
        public static final int background_yellow = 2131689484;
        public static final int colorAccent = 2131689512;
        public static final int colorPrimary = 2131689513;
        public static final int colorPrimaryDark = 2131689514;
        public static final int textColorWhite = 2131689617;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131427357;
        public static final int activity_vertical_margin = 2131427419;
        public static final int activity_vertical_margin_bottom = 2131427420;
        public static final int device_icon_size = 2131427478;
        public static final int listitem_padding_bottom = 2131427527;
        public static final int listitem_padding_top = 2131427528;
    }

    public static final class drawable {
        public static final int ic_action_notify_cancel = 2130837717;
        public static final int ic_device_bg = 2130837718;
        public static final int ic_device_other = 2130837719;
        public static final int ic_stat_notify_dfu = 2130837721;
    }

    public static final class id {
        public static final int device_address = 2131820997;
        public static final int device_connection_status = 2131820999;
        public static final int device_name = 2131820996;
        public static final int device_rssi = 2131820998;
        public static final int device_type = 2131821000;
        public static final int img_bluetooth = 2131820995;
    }

    public static final class layout {
        public static final int listitem_device = 2130968736;
    }

    public static final class string {
        public static final int action_connect = 2131362386;
        public static final int action_disconnect = 2131362387;
        public static final int action_settings = 2131362388;
        public static final int action_start_scan = 2131362389;
        public static final int action_stop_scan = 2131362390;
        public static final int app_name = 2131362391;
        public static final int ble_not_supported = 2131362393;
        public static final int cancel = 2131362395;
        public static final int dfu_action_abort = 2131362403;
        public static final int dfu_status_aborted = 2131362404;
        public static final int dfu_status_aborted_msg = 2131362405;
        public static final int dfu_status_aborting = 2131362406;
        public static final int dfu_status_completed = 2131362407;
        public static final int dfu_status_completed_msg = 2131362408;
        public static final int dfu_status_connecting = 2131362409;
        public static final int dfu_status_connecting_msg = 2131362410;
        public static final int dfu_status_disconnecting = 2131362411;
        public static final int dfu_status_disconnecting_msg = 2131362412;
        public static final int dfu_status_error = 2131362413;
        public static final int dfu_status_error_msg = 2131362414;
        public static final int dfu_status_initializing = 2131362415;
        public static final int dfu_status_starting = 2131362416;
        public static final int dfu_status_starting_msg = 2131362417;
        public static final int dfu_status_switching_to_dfu = 2131362418;
        public static final int dfu_status_switching_to_dfu_msg = 2131362419;
        public static final int dfu_status_uploading = 2131362420;
        public static final int dfu_status_uploading_msg = 2131362421;
        public static final int dfu_status_uploading_part = 2131362422;
        public static final int dfu_status_validating = 2131362423;
        public static final int dfu_status_validating_msg = 2131362424;
        public static final int dfu_unknown_name = 2131362425;
        public static final int error_msg = 2131362426;
        public static final int jdeferred = 2131362433;
        public static final int ok = 2131362458;
        public static final int please_connect = 2131362464;
        public static final int rationale_location_cancel_message = 2131362465;
        public static final int rationale_location_message = 2131362466;
        public static final int rationale_location_permission_denied = 2131362467;
        public static final int rationale_title = 2131362468;
        public static final int turn_off = 2131362469;
        public static final int turn_on = 2131362470;
        public static final int unknown_device = 2131362471;
    }
}
