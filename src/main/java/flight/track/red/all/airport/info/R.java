package flight.track.red.all.airport.info;

public final class R {
    private R() {
    }

    public static final class id {
        public static final int ImgAppLogo = 2131296261;
        public static final int ImgAppPromo = 2131296262;
        public static final int ImgClose = 2131296263;
        public static final int LL_MainAddArea1 = 2131296264;
        public static final int LL_MainAddArea2 = 2131296265;
        public static final int MainContainer = 2131296267;
        public static final int ad_advertiser = 2131296333;
        public static final int ad_app_icon = 2131296334;
        public static final int ad_body = 2131296335;
        public static final int ad_call_to_action = 2131296336;
        public static final int ad_headline = 2131296337;
        public static final int ad_media = 2131296338;
        public static final int ad_price = 2131296339;
        public static final int ad_stars = 2131296340;
        public static final int ad_store = 2131296341;
        public static final int arrAirportName = 2131296355;
        public static final int arrGate = 2131296356;
        public static final int arrIataCode = 2131296357;
        public static final int arrTerminal = 2131296358;
        public static final int bottombtn = 2131296373;
        public static final int btnAirline = 2131296384;
        public static final int btnAirports = 2131296385;
        public static final int btnFindFlight = 2131296386;
        public static final int btnFlightByNo = 2131296387;
        public static final int btnFlightByRoute = 2131296388;
        public static final int btnNo = 2131296389;
        public static final int btnSearchFlight = 2131296390;
        public static final int btnSearchHistory = 2131296391;
        public static final int btnYes = 2131296392;
        public static final int change_consent = 2131296408;
        public static final int closeAd = 2131296417;
        public static final int confirmexit = 2131296433;
        public static final int customframelayout = 2131296447;
        public static final int depAirportName = 2131296456;
        public static final int depGate = 2131296457;
        public static final int depIataCode = 2131296458;
        public static final int depTerminal = 2131296459;
        public static final int edDateNo = 2131296488;
        public static final int edFlightNo = 2131296489;
        public static final int edFrom = 2131296490;
        public static final int edSearch = 2131296491;
        public static final int edSearchAirline = 2131296492;
        public static final int edTo = 2131296493;
        public static final int exitno = 2131296503;
        public static final int exitrate = 2131296504;
        public static final int exityes = 2131296505;
        public static final int fl_adplaceholder1 = 2131296519;
        public static final int fromActDep = 2131296524;
        public static final int fromSchDep = 2131296525;
        public static final int header = 2131296539;
        public static final int imageview = 2131296554;
        public static final int imgBack = 2131296555;
        public static final int img_square = 2131296556;
        public static final int ivAircraftLogo = 2131296566;
        public static final int ivAirlineLogo = 2131296567;
        public static final int ivIata = 2131296568;
        public static final int lin_all_inter = 2131296578;
        public static final int lin_main_data = 2131296579;
        public static final int llClearAll = 2131296585;
        public static final int llInfo = 2131296586;
        public static final int llMainView = 2131296587;
        public static final int lldetail = 2131296588;
        public static final int map = 2131296590;
        public static final int native_add = 2131296650;
        public static final int rate = 2131296702;
        public static final int rlMainView = 2131296712;
        public static final int rlSwap = 2131296713;
        public static final int rvAirlineRelated = 2131296716;
        public static final int rvAirlines = 2131296717;
        public static final int rvAirportList = 2131296718;
        public static final int rvFlightStatus = 2131296719;
        public static final int rvLiveFlight = 2131296720;
        public static final int rvSearchHistory = 2131296721;
        public static final int sample = 2131296722;
        public static final int share = 2131296747;
        public static final int ss1 = 2131296776;
        public static final int startbtn_start = 2131296782;
        public static final int startprivacy = 2131296783;
        public static final int startqurekaad = 2131296784;
        public static final int startrate = 2131296785;
        public static final int startshare = 2131296786;
        public static final int title = 2131296827;
        public static final int tmep = 2131296830;
        public static final int toActArr = 2131296831;
        public static final int toSchArr = 2131296832;
        public static final int toolbar = 2131296834;
        public static final int tvAircraftName = 2131296846;
        public static final int tvAirlineName = 2131296847;
        public static final int tvAirportCity = 2131296848;
        public static final int tvAirportCode = 2131296849;
        public static final int tvAirportCountry = 2131296850;
        public static final int tvAirportLocation = 2131296851;
        public static final int tvAirportName = 2131296852;
        public static final int tvAirportPhone = 2131296853;
        public static final int tvAirportPostal = 2131296854;
        public static final int tvAirportState = 2131296855;
        public static final int tvCode = 2131296856;
        public static final int tvDate = 2131296857;
        public static final int tvDateTime = 2131296858;
        public static final int tvFlightNo = 2131296859;
        public static final int tvFlightStatus = 2131296860;
        public static final int tvFrom = 2131296861;
        public static final int tvFromCityCode = 2131296862;
        public static final int tvFromCityName = 2131296863;
        public static final int tvLabel = 2131296864;
        public static final int tvNoSearch = 2131296865;
        public static final int tvRegNo = 2131296866;
        public static final int tvStreetName = 2131296867;
        public static final int tvStreetNumber = 2131296868;
        public static final int tvTo = 2131296869;
        public static final int tvToCityCode = 2131296870;
        public static final int tvToCityName = 2131296871;
        public static final int tvType = 2131296872;
        public static final int tvValue = 2131296873;
        public static final int tvValue2 = 2131296874;
        public static final int tvWebsite = 2131296875;
        public static final int wvPrivacyPolicy = 2131296899;

        private id() {
        }
    }

    public static final class drawable {
        public static final int ads_border = 2131165299;
        public static final int ads_i_ads_close = 2131165300;
        public static final int ads_ic_star_black_24dp = 2131165301;
        public static final int ads_install = 2131165302;
        public static final int ads_sponcer = 2131165303;
        public static final int airline = 2131165304;
        public static final int airplane_ic = 2131165305;
        public static final int airport = 2131165306;
        public static final int airport_home = 2131165307;
        public static final int bg_main3 = 2131165310;
        public static final int bg_start = 2131165311;
        public static final int bottom_round_corner = 2131165312;
        public static final int btn_exit_bg = 2131165317;
        public static final int btn_exit_no = 2131165318;
        public static final int btn_start_bg = 2131165323;
        public static final int btn_start_bgg = 2131165324;
        public static final int dialog_background = 2131165372;
        public static final int grey_rounded_bg = 2131165375;
        public static final int history = 2131165376;
        public static final int ic_airport_on_map_icon = 2131165377;
        public static final int ic_airport_pin_icon = 2131165378;
        public static final int ic_arrow_start = 2131165379;
        public static final int ic_back_arrow = 2131165380;
        public static final int ic_baseline_add_circle_24 = 2131165381;
        public static final int ic_delete_ = 2131165383;
        public static final int ic_done_icon = 2131165384;
        public static final int ic_enter_flight_name_icon = 2131165385;
        public static final int ic_exit = 2131165386;
        public static final int ic_more = 2131165391;
        public static final int ic_more_white = 2131165392;
        public static final int ic_plane_vector = 2131165398;
        public static final int ic_search = 2131165399;
        public static final int ic_shareicon = 2131165400;
        public static final int ic_start = 2131165401;
        public static final int ic_translate = 2131165402;
        public static final int info = 2131165403;
        public static final int inter_qureka_banner = 2131165404;
        public static final int logo = 2131165405;
        public static final int main_plane_bg = 2131165414;
        public static final int map = 2131165415;
        public static final int native_install_btn_normal = 2131165472;
        public static final int native_install_btn_press = 2131165473;
        public static final int native_install_btn_selector = 2131165474;
        public static final int privacyicon = 2131165488;
        public static final int qureka_small_banner1 = 2131165489;
        public static final int rateicon = 2131165490;
        public static final int round_bg_blue = 2131165491;
        public static final int round_bg_fgrey = 2131165492;
        public static final int round_bg_fgrey_stroke = 2131165493;
        public static final int round_bg_orange = 2131165494;
        public static final int round_bg_theme_bottom = 2131165495;
        public static final int round_theme = 2131165496;
        public static final int round_view = 2131165497;
        public static final int roundbg = 2131165498;
        public static final int splash_bg = 2131165499;
        public static final int start_splash = 2131165500;
        public static final int text_view_back = 2131165502;

        private drawable() {
        }
    }

    public static final class color {
        public static final int black = 2131034145;
        public static final int blue_theme = 2131034146;
        public static final int colorPrimary = 2131034163;
        public static final int colorPrimaryDark = 2131034164;
        public static final int colortrans = 2131034165;
        public static final int light_grey = 2131034242;
        public static final int native_install_btn_color = 2131034729;
        public static final int native_install_btn_press_color = 2131034730;
        public static final int native_rating_empty_color = 2131034731;
        public static final int native_rating_fill_color = 2131034732;
        public static final int native_text_color_summery = 2131034733;
        public static final int orange = 2131034737;
        public static final int purple_500 = 2131034746;
        public static final int purple_700 = 2131034747;
        public static final int teal_200 = 2131034760;
        public static final int teal_700 = 2131034761;
        public static final int text_grey = 2131034762;
        public static final int theme = 2131034763;
        public static final int white = 2131034766;
        public static final int yellow = 2131034767;

        private color() {
        }
    }

    public static final class style {
        public static final int NativeAdRatingBar = 2131886389;
        public static final int Theme_FlightTracker = 2131886616;
        public static final int Theme_FlightTracker_AdAttribution = 2131886617;
        public static final int ToolbarStyle = 2131886797;
        public static final int fulldialog = 2131887165;

        private style() {
        }
    }

    public static final class xml {
        public static final int backup_rules = 2132017152;
        public static final int data_extraction_rules = 2132017153;

        private xml() {
        }
    }

    public static final class font {
        public static final int cairo_variable_font_wght = 2131230720;
        public static final int roboto_bold = 2131230721;
        public static final int roboto_light = 2131230722;
        public static final int roboto_medium = 2131230723;
        public static final int roboto_regular = 2131230724;

        private font() {
        }
    }

    public static final class layout {
        public static final int activity_airline_detail_activity = 2131492892;
        public static final int activity_airline_related_flight = 2131492893;
        public static final int activity_airport = 2131492894;
        public static final int activity_airport_detail = 2131492895;
        public static final int activity_airport_selection = 2131492896;
        public static final int activity_flight_details = 2131492897;
        public static final int activity_main = 2131492898;
        public static final int activity_search_by_flight_no = 2131492899;
        public static final int activity_search_by_flight_route = 2131492900;
        public static final int activity_search_history = 2131492901;
        public static final int activity_web = 2131492902;
        public static final int ads_interstitial_qureka = 2131492904;
        public static final int ads_our_native_ad_layout_01 = 2131492905;
        public static final int ads_our_nativebanner_ad_layout_01 = 2131492906;
        public static final int amcustominterstitial = 2131492907;
        public static final int custominterstitialdialog = 2131492916;
        public static final int dialog_clear_all = 2131492932;
        public static final int item_airline = 2131492933;
        public static final int item_airport_list = 2131492934;
        public static final int item_airports_select = 2131492935;
        public static final int item_flight_by_no = 2131492936;
        public static final int item_search_by_route = 2131492937;
        public static final int item_search_history = 2131492938;
        public static final int layout_native_ad = 2131492939;
        public static final int splashactivity = 2131493013;
        public static final int start_activity = 2131493014;
        public static final int thankyou_activity = 2131493016;

        private layout() {
        }
    }

    public static final class menu {
        public static final int menu_main = 2131623936;

        private menu() {
        }
    }

    public static final class string {
        public static final int app_name = 2131820572;
        public static final int default_web_client_id = 2131820626;
        public static final int gcm_defaultSenderId = 2131820636;
        public static final int google_api_key = 2131820637;
        public static final int google_app_id = 2131820638;
        public static final int google_crash_reporting_api_key = 2131820639;
        public static final int google_maps_key_new = 2131820640;
        public static final int google_storage_bucket = 2131820641;
        public static final int privacy_link = 2131820757;
        public static final int project_id = 2131820758;

        private string() {
        }
    }
}
